/*
 * The outer class holds no fields; each history row binds to DataBean, where num is the only
 * numeric field and the rest are strings.
 */
package com.example.dc.zupubao.model.entity;

/**
 * A page of the view-count history.
 */
public class UserOperEntity {

    /** One change of the view count: type "1" a view used, "2" views bought, "3" a share's gift. */
    public static class DataBean {
        private String id;
        /**
         * Compared as text with "1", "2" or "3"; any other value, null included, matches none of
         * them.
         */
        private String type;
        /**
         * An int, so a row whose JSON lacks num reads as 0 rather than failing.
         */
        private int num;
        private String title;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

/*
 * Holds one page of the user's system messages parsed from the server's JSON. The list sits under
 * data, and each entry is a DataBean whose fields are all strings, so codes such as type and
 * status are compared as text and never as numbers.
 */
package com.example.dc.zupubao.model.entity;

import java.util.List;

/**
 * A page of the user's system messages: {"data":[DataBean…]}.
 */
public class MsgEntity {

    /**
     * Java leaves this null until setData runs, so a reply with no data key gives callers null
     * rather than an empty list; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message. type "0" leads somewhere: createtype "1" to the shop shopid, "2" to the article
     * whose URL shopid holds. status "1" once read.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * Compared as text with equals, so "0" and a missing key, which leaves null, are different
         * cases.
         */
        private String type;
        private String createtype;
        /**
         * Holds a shop id or an article URL depending on createtype, so its format can only be
         * judged after reading createtype.
         */
        private String shopid;
        private String createTime;
        /**
         * Held as text; a missing key leaves null, which equals no status string.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreatetype() {
            return createtype;
        }

        public void setCreatetype(String createtype) {
            this.createtype = createtype;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

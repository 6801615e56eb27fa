package com.example.dc.zupubao.model.entity;

/**
 * A page of the user's rent-wanted posts; the list reply is {"serviceTel", "publishList": [PublishListBean]}.
 */
public class FbQzEntity {

    /** One rent-wanted post. */
    public static class PublishListBean {

        private String id;
        /** district */
        private String qyName;
        /** intended business */
        private String jyName;
        /** shop type */
        private String lxName;
        /** area from, m² */
        private String mj1;
        /** area to, m² */
        private String mj2;
        /** rent from, yuan a month */
        private String zj1;
        /** rent to, yuan a month */
        private String zj2;
        /** review state: "0" under review, "1" published, "2" refused */
        private String status;
        /** why the review refused it */
        private String reason;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQyName() {
            return qyName;
        }

        public void setQyName(String qyName) {
            this.qyName = qyName;
        }

        public String getJyName() {
            return jyName;
        }

        public void setJyName(String jyName) {
            this.jyName = jyName;
        }

        public String getLxName() {
            return lxName;
        }

        public void setLxName(String lxName) {
            this.lxName = lxName;
        }

        public String getMj1() {
            return mj1;
        }

        public void setMj1(String mj1) {
            this.mj1 = mj1;
        }

        public String getMj2() {
            return mj2;
        }

        public void setMj2(String mj2) {
            this.mj2 = mj2;
        }

        public String getZj1() {
            return zj1;
        }

        public void setZj1(String zj1) {
            this.zj1 = zj1;
        }

        public String getZj2() {
            return zj2;
        }

        public void setZj2(String zj2) {
            this.zj2 = zj2;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

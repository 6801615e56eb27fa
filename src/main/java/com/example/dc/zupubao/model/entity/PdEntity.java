package com.example.dc.zupubao.model.entity;

/**
 * A page of the user's shop-photo submissions, as the server lists them.
 */
public class PdEntity {

    /** One submission: the owner's phone, the address where it was shot, the photo URLs
     * (comma-joined), when it was sent, its review state ("1" under review, "2" approved, "3"
     * rejected) and the reason of a rejection. */
    public static class DataBean {
        private String id;
        private String phone;
        private String address;
        private String imgUrls;
        private String createTime;
        private String status;
        private String reason;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}

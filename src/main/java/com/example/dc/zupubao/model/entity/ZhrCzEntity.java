/*
 * Describes a page of the user's own transfer and lease posts. Only the nested PublishListBean has
 * fields, each kept as the text the server sent, so area, rent and fee must be parsed before
 * arithmetic and codes are compared as strings.
 */
package com.example.dc.zupubao.model.entity;

/**
 * A page of the user's transfer or lease posts; the list reply is {"serviceTel", "publishList": [PublishListBean]}.
 */
public class ZhrCzEntity {

    /** One transfer or lease post. */
    public static class PublishListBean {

        private String id;
        /** district */
        private String qyName;
        private String address;
        /** area, m² */
        private String mj;
        /** monthly rent, yuan */
        private String yzj;
        /** transfer fee, 10k yuan; transfer posts only */
        private String zrf;
        /** "1" when the fee is negotiable */
        private String my;
        /** review state: "0" under review, "1" published, "2" refused */
        private String status;
        /** why the review refused it */
        private String reason;
        /** "1" while placed on top */
        private String isTop;
        private String topArea;
        private String topDate;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * With area in m² and rent in yuan, mj "80" and yzj "6000" work out to 75 yuan per m² each
         * month once both are parsed.
         */
        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getYzj() {
            return yzj;
        }

        public void setYzj(String yzj) {
            this.yzj = yzj;
        }

        /**
         * Counted in units of 10,000 yuan, so "12.5" means 125,000 yuan; lease posts may carry no
         * value, so check before parsing.
         */
        public String getZrf() {
            return zrf;
        }

        public void setZrf(String zrf) {
            this.zrf = zrf;
        }

        public String getMy() {
            return my;
        }

        public void setMy(String my) {
            this.my = my;
        }

        /**
         * These codes differ from PdEntity's ("0", "1", "2" here against "1", "2", "3" there), so
         * checks written for one must not be reused for the other.
         */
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

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getTopArea() {
            return topArea;
        }

        public void setTopArea(String topArea) {
            this.topArea = topArea;
        }

        public String getTopDate() {
            return topDate;
        }

        public void setTopDate(String topDate) {
            this.topDate = topDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

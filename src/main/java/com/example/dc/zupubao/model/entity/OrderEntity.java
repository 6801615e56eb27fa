/*
 * Wraps the record type for each order. The outer class carries no fields of its own, and every
 * field of an order is kept as the text the server sent.
 */
package com.example.dc.zupubao.model.entity;

/**
 * The user's orders; a page of them is a list of DataBean.
 */
public class OrderEntity {

    public static class DataBean {
        private String orderNo;
        private String orderName;
        /**
         * Text, not a number; parse it before any arithmetic, and expect a null or non-numeric
         * value to fail parsing.
         */
        private String orderMoney;
        /** "0" unpaid, "1" paid. */
        private String status;
        /**
         * Kept exactly as sent, and no date parsing happens here.
         */
        private String createTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

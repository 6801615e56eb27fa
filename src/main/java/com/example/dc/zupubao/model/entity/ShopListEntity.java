/*
 * Binds one page of the shop list reply. There are only getters, so values come solely from the
 * JSON and cannot be changed through this class after parsing.
 */
package com.example.dc.zupubao.model.entity;

import java.util.List;

/**
 * One page of shops as the server's list answers it (read with Gson, so the field names are the
 * JSON keys).
 */
public class ShopListEntity {

    /**
     * Null if the reply lacks the list key; an empty JSON array gives an empty list instead.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String address;
        /**
         * District, circle and business type arrive as names, not ids, so they suit display but
         * can't be matched against SearchConditonEntity ids.
         */
        private String areaName;
        private String circleName;
        private String businessTypeName;
        /**
         * Size, rent and fee are text as sent, and any sorting or summing needs them parsed first.
         */
        private String acreage;
        private String monthlyRent;
        private String transferFee;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getMonthlyRent() {
            return monthlyRent;
        }

        public String getTransferFee() {
            return transferFee;
        }
    }
}

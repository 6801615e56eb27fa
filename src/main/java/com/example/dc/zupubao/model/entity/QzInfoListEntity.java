/*
 * Describes a page of the city's rent-wanted posts. The outer class has no fields, so each entry
 * binds straight to ShopListBean, a lighter form of a post than the detail reply.
 */
package com.example.dc.zupubao.model.entity;

/**
 * A page of the city's rent-wanted posts: {"shopList": [ShopListBean]}.
 */
public class QzInfoListEntity {

    /** One post as the list shows it. */
    public static class ShopListBean {

        private String id;
        private String title;
        /**
         * Area, rent and business area stay strings, so sorting them as text misorders values, for
         * example "100" before "20".
         */
        private String areas;
        private String rent;
        private String businessArea;
        /**
         * Kept as the server's text, with no date parsing or time-zone handling here.
         */
        private String time;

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

        public String getAreas() {
            return areas;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public String getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(String businessArea) {
            this.businessArea = businessArea;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

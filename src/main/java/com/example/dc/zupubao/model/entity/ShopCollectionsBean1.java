/*
 * The outer class holds no fields; each favourite in a page binds to the nested
 * ShopCollectionsBean, whose values are all strings.
 */
package com.example.dc.zupubao.model.entity;

/**
 * A page of the user's favourites.
 */
public class ShopCollectionsBean1 {

    /** One favourite: its own id (what a delete sends) and the shop it keeps. */
    public static class ShopCollectionsBean {
        /**
         * This is the favourite's id; the entry has no separate field for the shop's own id.
         */
        private String id;
        private String title;
        /**
         * Area and rent are text as sent, so any units or formatting are left to whatever displays
         * them.
         */
        private String area;
        private String rent;
        private String address;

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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

/*
 * Binds the reply for one rent-wanted post, with all of its details nested under detail. Every
 * value is kept as the text the server sent, and each field has a getter and a setter, so a
 * bean-based JSON binder can fill it.
 */
package com.example.dc.zupubao.model.entity;

/**
 * One rent-wanted post: {"detail": DetailBean}. The phone is masked; the full number comes
 * through the membership check.
 */
public class QzInfoDetailsEntity {

    /**
     * Null until setDetail runs; a reply without a detail key leaves getDetail returning null, so
     * check before reading any field.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private String id;
        private String title;
        private String count;
        private String areas;
        /**
         * Text, not a number, so parse it before comparing or sorting; for example "900" sorts
         * before "1200" when compared as text.
         */
        private String rent;
        private String businessArea;
        private String marketing;
        private String type;
        /**
         * Holds the number in the masked form the reply gives, so it is not the one to dial.
         */
        private String phone;
        private String serviceTel;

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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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

        public String getMarketing() {
            return marketing;
        }

        public void setMarketing(String marketing) {
            this.marketing = marketing;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}

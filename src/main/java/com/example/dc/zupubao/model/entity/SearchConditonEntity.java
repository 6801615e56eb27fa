/*
 * Holds every filter choice the shop list offers for one city, in five lists. Districts carry
 * their business circles, and business-type groups carry their types; both nested lists key
 * children by childId rather than id, so a choice there is two levels deep. The size, rent and
 * transfer-fee brackets are flat and share OptionBean, because each carries only an id and a name.
 */
package com.example.dc.zupubao.model.entity;

import java.util.List;

/**
 * The shop list's filter options of a city (read with fastjson, so the setters name the JSON
 * keys). Each list starts with a "不限" entry whose id is "".
 */
public class SearchConditonEntity {

    /**
     * In server order; a district's circles come from its own childList, not from a separate list.
     */
    private List<AreasBean> areas;
    /**
     * Same two-level shape as areas, with each group holding its types in childList.
     */
    private List<ShopBusinessTypesBean> shopBusinessTypes;
    /**
     * These three lists reuse one option type, and an option does not record which list it came
     * from, so the caller has to track that.
     */
    private List<OptionBean> acreageList;
    private List<OptionBean> monthlyList;
    private List<OptionBean> transferList;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public List<ShopBusinessTypesBean> getShopBusinessTypes() {
        return shopBusinessTypes;
    }

    public void setShopBusinessTypes(List<ShopBusinessTypesBean> shopBusinessTypes) {
        this.shopBusinessTypes = shopBusinessTypes;
    }

    public List<OptionBean> getAcreageList() {
        return acreageList;
    }

    public void setAcreageList(List<OptionBean> acreageList) {
        this.acreageList = acreageList;
    }

    public List<OptionBean> getMonthlyList() {
        return monthlyList;
    }

    public void setMonthlyList(List<OptionBean> monthlyList) {
        this.monthlyList = monthlyList;
    }

    public List<OptionBean> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<OptionBean> transferList) {
        this.transferList = transferList;
    }

    /** A district with its business circles. */
    public static class AreasBean {

        /**
         * The district's own id; its circles are told apart by childId, not by this field.
         */
        private String id;
        private String name;
        /**
         * Null when the JSON has no childList for this district, so check it before listing
         * circles.
         */
        private List<ChildListBeanX> childList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            this.childList = childList;
        }

        /** A business circle. */
        public static class ChildListBeanX {

            /**
             * Named childId, not id, so a JSON key called id would not fill it.
             */
            private String childId;
            private String childName;

            public String getChildId() {
                return childId;
            }

            public void setChildId(String childId) {
                this.childId = childId;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }
        }
    }

    /** A group of business types with its types. */
    public static class ShopBusinessTypesBean {

        /**
         * The group's id, one level above the childId of each type inside it.
         */
        private String id;
        private String name;
        /**
         * Null when the group has no childList in the JSON.
         */
        private List<ChildListBean> childList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        /** A business type. */
        public static class ChildListBean {

            /**
             * Same shape as a business circle but a separate class, so a type can't be put into a
             * circle list by mistake.
             */
            private String childId;
            private String childName;

            public String getChildId() {
                return childId;
            }

            public void setChildId(String childId) {
                this.childId = childId;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }
        }
    }

    /** A size, rent or transfer-fee bracket. */
    public static class OptionBean {

        /**
         * Since the first entry of each list is the no-limit option, a real bracket starts at
         * index 1.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

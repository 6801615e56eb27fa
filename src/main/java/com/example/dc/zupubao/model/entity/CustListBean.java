/*
 * A page of a city's customers, each with id, phone, user name and head image.
 */
package com.example.dc.zupubao.model.entity;

import java.util.List;

/**
 * A page of the city's customers: {"list":[ListBean…]}.
 */
public class CustListBean {

    private List<ListBean> list;

    /**
     * Returns null when the reply carried no list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String phone;
        private String userName;
        private String headImg;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}

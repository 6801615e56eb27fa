/*
 * Binds the stored list of chat partners. Each lagbean keeps a name, a portrait and an id behind
 * getters only, so entries are filled by parsing or by the three-argument constructor.
 */
package com.example.dc.zupubao.model.entity;

import java.util.List;

/**
 * The chat partners whose names and portraits are kept on the phone: {"list":[lagbean…]}.
 */
public class ltBean {

    private List<lagbean> list;

    public List<lagbean> getList() {
        return list;
    }

    public static class lagbean {
        private String username;
        private String img;
        private String id;

        /**
         * The empty constructor lets a JSON binder create an entry before filling its fields.
         */
        public lagbean() {
        }

        /**
         * WebUrl.ltBeans is a list of this type, so entries built here can be added to it.
         */
        public lagbean(String username, String img, String id) {
            this.username = username;
            this.img = img;
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }
    }
}

package com.example.dc.zupubao.model.entity;

/**
 * A chat user's public details as the server answers them: {"user":{…}}.
 */
public class UserBeanlag {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;
        /** The phone number. */
        private String account;
        private String userName;
        private String headImg;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}

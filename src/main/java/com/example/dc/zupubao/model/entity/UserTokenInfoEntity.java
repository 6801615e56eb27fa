/*
 * Holds the login reply as plain strings: the user's id, phone, display name and portrait,
 * guWenId, the membership type and the token.
 */
package com.example.dc.zupubao.model.entity;

/**
 * The logged-in user as the server answers it, with the token sent on every later call.
 */
public class UserTokenInfoEntity {

    private String id;
    /**
     * Nothing here checks expiry; when the server answers 401, BasePresenterImpl reports 202 to
     * the screen, and that is where an invalid token surfaces.
     */
    private String token;
    private String phone;
    private String userName;
    private String headImg;
    private String guWenId;
    private String memberType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getGuWenId() {
        return guWenId;
    }

    public void setGuWenId(String guWenId) {
        this.guWenId = guWenId;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }
}

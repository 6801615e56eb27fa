/*
 * Carries the membership check reply: member level and type as text, and the remaining view count
 * as an int.
 */
package com.example.dc.zupubao.model.entity;

/**
 * The user's membership and today's remaining shop views. memberType "0" means a member.
 */
public class ShopCheckRecordEntity {

    private String memberLevel;
    private String memberType;
    /**
     * An int, so a missing key reads as 0, the same as no views left, rather than null.
     */
    private int count;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

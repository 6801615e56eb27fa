package com.example.dc.zupubao.model.entity;

/**
 * Whether a customer may be handed over: flag "1" when the customer has no adviser.
 */
public class CustBean {

    private String flag;

    public String getFlag() {
        return flag;
    }
}

package com.example.dc.zupubao.model.entity;

/**
 * Whether the message list has news to show ("true" or "false").
 */
public class MsgTypeEntity {

    private String type;

    public MsgTypeEntity() {
    }

    public MsgTypeEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

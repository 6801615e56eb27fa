package com.example.dc.zupubao.model.entity;

/**
 * Event for the shop tab: type 1 carries a search text to show, type 2 says the city changed.
 */
public class PuEveEntity {

    private int type;
    private String search;

    public PuEveEntity(int type, String search) {
        this.type = type;
        this.search = search;
    }

    public int getType() {
        return type;
    }

    public String getSearch() {
        return search;
    }
}

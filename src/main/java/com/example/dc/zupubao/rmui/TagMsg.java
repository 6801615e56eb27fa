package com.example.dc.zupubao.rmui;

/**
 * The chat partner of the open conversation, and whether a tap on a shop sends it to that chat ("1").
 */
public class TagMsg {

    public static String targetId = "";

    public static String sendShopTag = "0";
}

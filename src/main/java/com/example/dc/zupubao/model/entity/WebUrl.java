package com.example.dc.zupubao.model.entity;

import com.example.dc.zupubao.api.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses of the server's web pages that the screens open.
 */
public class WebUrl {

    /** A shop's details page; the shop's id is added. */
    public static String url = Constants.BASE_URL + "h5/shopDetails?id=";

    /** The shop report shown from a chat. */
    public static String ckbg = Constants.BASE_URL + "h5/report";

    /** The user's service adviser's page. */
    public static String guwen = Constants.BASE_URL + "h5/adviser";

    /** Chat partners saved on the phone before any list was stored. */
    public static List<ltBean.lagbean> ltBeans = new ArrayList<>();
}

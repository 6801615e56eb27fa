/*
 * Turns any object into JSON text with a new default Gson instance on each call.
 */
package com.example.dc.zupubao.alipay;

import com.google.gson.Gson;

public class GsonUtilsed {

    public static String toString(Object object) {
        return new Gson().toJson(object);
    }
}

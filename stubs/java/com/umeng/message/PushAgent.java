package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push 6.0.1). The served AAR's class is
 * class-file version 51 without stack map frames, so the JVM the tests run on refuses to load it
 * (VerifyError); Android's runtime doesn't check those frames. One agent per application.
 */
public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }
}

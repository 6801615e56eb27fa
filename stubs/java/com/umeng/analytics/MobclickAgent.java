package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common 9.5.6). The served AAR's
 * class is class-file version 51 without stack map frames, so the JVM the tests run on refuses to
 * load it (VerifyError). It logs page visits and events and counts each event; nothing is sent.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> events = new HashMap<>();

    public static void onResume(Context context) {
        Log.d(TAG, "page start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "page end: " + context.getClass().getSimpleName());
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        Integer count = events.get(eventId);
        events.put(eventId, count == null ? 1 : count + 1);
        Log.d(TAG, "event " + eventId + " (" + label + ") #" + events.get(eventId));
    }
}

package com.example.dc.zupubao.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open screens that a flow closes together.
 */
public class BaseApplication extends Application {

    public static List<Activity> list = new ArrayList<>();
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        list.add(activity);
    }

    /** Finishes every screen added with addActivity. */
    public static void finishActivity() {
        for (Activity activity : list) {
            activity.finish();
        }
        list.clear();
    }
}

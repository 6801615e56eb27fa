package com.example.dc.zupubao.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.util.Tool;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open screens that a flow closes together, and connects the chat as the
 * saved user.
 */
public class BaseApplication extends Application {

    public static List<Activity> list = new ArrayList<>();
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        UserTokenInfoEntity user = Tool.getUser(this);
        if (user != null) {
            RongIM.connect(user.getToken());
        }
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

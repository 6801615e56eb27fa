/*
 * Keeps a list of live screens by listening to the application's lifecycle events: a screen joins
 * the list when it is created and leaves when it is destroyed, and finishAllActivity finishes
 * every listed one.
 */
package com.example.dc.zupubao.rmui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.dc.zupubao.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that a flow can close them all. It follows the screens created after its
 * first use.
 */
public class AppManagers implements Application.ActivityLifecycleCallbacks {

    private static AppManagers instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Registers itself with the application as it is built, so BaseApplication.getContext() must
     * return the Application object itself.
     */
    private AppManagers() {
        ((Application) BaseApplication.getContext()).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Synchronized so that only one instance ever registers; a second one would list each screen
     * twice.
     */
    public static synchronized AppManagers getAppManager() {
        if (instance == null) {
            instance = new AppManagers();
        }
        return instance;
    }

    /** Finishes every open screen it follows. */
    public void finishAllActivity() {
        // Walks a copy, so a destroy callback that removes a screen meanwhile cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Looks up ShopListActivity's title text, back button and right-hand title text by id in a root
 * view, writes them into its fields, and clears them again on unbind.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class ShopListActivity_ViewBinding<T extends ShopListActivity> implements Unbinder {
    /**
     * Holds the bound activity; unbind resets it to null, which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ShopListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.tv_app_title_title = Utils.findRequiredViewAsType(source,
                R.id.tv_app_title_title, "field 'tv_app_title_title'",
                TextView.class);
        target.rl_app_title_return = Utils.findRequiredViewAsType(source,
                R.id.rl_app_title_return, "field 'rl_app_title_return'",
                RelativeLayout.class);
        target.tv_app_title_right_text = Utils.findRequiredViewAsType(source,
                R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared through the local copy because this.target is already null.
        target.tv_app_title_title = null;
        target.rl_app_title_return = null;
        target.tv_app_title_right_text = null;

    }
}

package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

/**
 * 个人信息
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or has the wrong type. The quoted
        // field name appears in that error message.
        target.tv_app_title_title = Utils.findRequiredViewAsType(source,
                R.id.tv_app_title_title, "field 'tv_app_title_title'",
                TextView.class);
        target.rl_app_title_return = Utils.findRequiredViewAsType(source,
                R.id.rl_app_title_return, "field 'rl_app_title_return'",
                RelativeLayout.class);
        target.rl_activity_user_info_photo = Utils.findRequiredViewAsType(source,
                R.id.rl_activity_user_info_photo, "field 'rl_activity_user_info_photo'",
                RelativeLayout.class);
    }

    /**
     * Clears UserInfoActivity's three view fields, which the constructor looked up by id; target
     * is set to null first.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_app_title_title = null;
        target.rl_app_title_return = null;
        target.rl_activity_user_info_photo = null;

    }
}

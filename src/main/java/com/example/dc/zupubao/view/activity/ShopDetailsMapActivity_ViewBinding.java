/*
 * Finds the title text, back button and map view by id in the given root view and stores them in
 * ShopDetailsMapActivity's package-visible fields; unbind sets those fields back to null.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.dc.zupubao.R;

/**
 * 商铺位置
 */
public class ShopDetailsMapActivity_ViewBinding<T extends ShopDetailsMapActivity> implements Unbinder {
    /**
     * Keeps the activity until unbind; null means the bindings have already been cleared.
     */
    protected T target;

    @UiThread
    public ShopDetailsMapActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.tv_app_title_title = Utils.findRequiredViewAsType(source,
                R.id.tv_app_title_title, "field 'tv_app_title_title'",
                TextView.class);

        target.rl_app_title_return = Utils.findRequiredViewAsType(source,
                R.id.rl_app_title_return, "field 'rl_app_title_return'",
                RelativeLayout.class);
        target.mapv_activity_shop_details_map = Utils.findRequiredViewAsType(source,
                R.id.mapv_activity_shop_details_map, "field 'mapv_activity_shop_details_map'",
                MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so any later unbind sees the cleared state.
        this.target = null;

        target.tv_app_title_title = null;
        target.rl_app_title_return = null;
        target.mapv_activity_shop_details_map = null;

    }
}

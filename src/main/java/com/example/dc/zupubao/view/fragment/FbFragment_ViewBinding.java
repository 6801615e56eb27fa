/*
 * Binds and releases the views of an FbFragment. The constructor looks up each of the eight
 * annotated fields in the inflated root view by resource id, checks its type, and assigns it
 * straight to the fragment's fields, which is why those fields are not private. unbind sets the
 * same fields to null and drops the target, so a second unbind call throws.
 */
package com.example.dc.zupubao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class FbFragment_ViewBinding<T extends FbFragment> implements Unbinder {
    /**
     * Holds the fragment between binding and unbind; null after unbind and used as the marker that
     * unbinding already happened.
     */
    protected T target;

    @UiThread
    public FbFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type, so a layout change surfaces at bind time,
        // not on first use.
        target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
        target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
        target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
        target.rl_fragment_fb_spzr = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fb_spzr, "field 'rl_fragment_fb_spzr'", RelativeLayout.class);
        target.rl_fragment_fb_zdfw = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fb_zdfw, "field 'rl_fragment_fb_zdfw'", RelativeLayout.class);
        target.rl_fragment_fb_kthy = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fb_kthy, "field 'rl_fragment_fb_kthy'", RelativeLayout.class);
        target.rl_fragment_fb_spcz = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fb_spcz, "field 'rl_fragment_fb_spcz'", RelativeLayout.class);
        target.rl_fragment_fb_spqz = Utils.findRequiredViewAsType(source, R.id.rl_fragment_fb_spqz, "field 'rl_fragment_fb_spqz'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind: after the first call target is null, so a second call
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the fragment drop its references to views of the destroyed
        // layout.
        target.tv_app_title_title = null;
        target.rl_app_title_return = null;
        target.tv_app_title_right_text = null;
        target.rl_fragment_fb_spzr = null;
        target.rl_fragment_fb_zdfw = null;
        target.rl_fragment_fb_kthy = null;
        target.rl_fragment_fb_spcz = null;
        target.rl_fragment_fb_spqz = null;

        this.target = null;
    }
}

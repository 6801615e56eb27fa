/*
 * Butter Knife binding for ZhuanCustActivity: the constructor finds the title bar's three views in
 * source and stores them in the target's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType fails when a view is missing or has another type.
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

public class ZhuanCustActivity_ViewBinding<T extends ZhuanCustActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanCustActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.tv_app_title_right_text = null;

    this.target = null;
  }
}

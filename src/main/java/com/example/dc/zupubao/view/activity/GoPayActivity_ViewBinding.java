/*
 * Connects the activity's annotated view fields to the views of a layout and releases them again.
 * The constructor looks up each of the eight views by id in source and casts it to the field's
 * type. unbind later sets the same fields to null and clears target, so it must run exactly once,
 * after construction.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class GoPayActivity_ViewBinding<T extends GoPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and its message names the field.
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_go_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_go_pay_money, "field 'tv_go_pay_money'", TextView.class);
    target.rl_activity_go_pay_order_wx = Utils.findRequiredViewAsType(source, R.id.rl_activity_go_pay_order_wx, "field 'rl_activity_go_pay_order_wx'", RelativeLayout.class);
    target.rl_activity_go_pay_order_zfb = Utils.findRequiredViewAsType(source, R.id.rl_activity_go_pay_order_zfb, "field 'rl_activity_go_pay_order_zfb'", RelativeLayout.class);
    target.iv_activity_go_pay_order_icon_issel_wx = Utils.findRequiredViewAsType(source, R.id.iv_activity_go_pay_order_icon_issel_wx, "field 'iv_activity_go_pay_order_icon_issel_wx'", ImageView.class);
    target.iv_activity_go_pay_order_icon_issel_zfb = Utils.findRequiredViewAsType(source, R.id.iv_activity_go_pay_order_icon_issel_zfb, "field 'iv_activity_go_pay_order_icon_issel_zfb'", ImageView.class);
    target.btn_activity_select_pay_pay = Utils.findRequiredViewAsType(source, R.id.btn_activity_select_pay_pay, "field 'btn_activity_select_pay_pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.tv_go_pay_money = null;
    target.rl_activity_go_pay_order_wx = null;
    target.rl_activity_go_pay_order_zfb = null;
    target.iv_activity_go_pay_order_icon_issel_wx = null;
    target.iv_activity_go_pay_order_icon_issel_zfb = null;
    target.btn_activity_select_pay_pay = null;

    // Dropping the reference means this binder no longer keeps the activity reachable.
    this.target = null;
  }
}

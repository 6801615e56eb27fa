/*
 * Connects the article list activity's title bar, refresh layout, list and empty-view fields to
 * the views in its layout. unbind clears them again and drops the target.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class RealTimeActivity_ViewBinding<T extends RealTimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent from
    // source or the view has another type.
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.srl_activity_user_balance_yemx = Utils.findRequiredViewAsType(source, R.id.srl_activity_user_balance_yemx, "field 'srl_activity_user_balance_yemx'", SwipeRefreshLayout.class);
    target.rcv_activity_user_balance_yemx = Utils.findRequiredViewAsType(source, R.id.rcv_activity_user_balance_yemx, "field 'rcv_activity_user_balance_yemx'", RecyclerView.class);
    target.rl_app_no_data = Utils.findRequiredViewAsType(source, R.id.rl_app_no_data, "field 'rl_app_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.srl_activity_user_balance_yemx = null;
    target.rcv_activity_user_balance_yemx = null;
    target.rl_app_no_data = null;
  }
}

/*
 * Binds six views from the activity's layout to its fields by id, and clears them again on unbind.
 * The constructor looks up each id under source and casts the view to the field's type. unbind
 * nulls the same fields and the stored target, so a second call throws IllegalStateException.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class UserNumberListActivity_ViewBinding<T extends UserNumberListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserNumberListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with the quoted field name when an id is missing
    // from source or has another type.
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    // The ids differ from the field names: srl_fragment_order fills srl_activity_brand_list, and
    // rcv_activity_qz_info_list fills rcv_activity_brand, as in the activity's @BindView
    // annotations.
    target.srl_activity_brand_list = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_activity_brand_list'", SwipeRefreshLayout.class);
    target.rcv_activity_brand = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_brand'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.srl_activity_brand_list = null;
    target.rcv_activity_brand = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;

    this.target = null;
  }
}

/*
 * Connects the five view fields of FbCzFragment to views in an inflated layout and later clears
 * them. The constructor looks up each id in source and casts the view to the field's type. If a
 * view is missing or has another type, ButterKnife throws an error naming the field. unbind sets
 * the fields and target to null, so a callback that runs after unbinding finds those fields null.
 */
package com.example.dc.zupubao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class FbCzFragment_ViewBinding<T extends FbCzFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FbCzFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
    target.tv_app_no_data_line2 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line2, "field 'tv_app_no_data_line2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so unbinding a second time is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_fragment_order = null;
    target.rcv_activity_qz_info_list = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;
    target.tv_app_no_data_line2 = null;

    this.target = null;
  }
}

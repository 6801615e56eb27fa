/*
 * Connects OrderYzfFragment to its layout: the constructor looks up four views by id in source and
 * stores them in the fragment's fields, and unbind nulls those fields again.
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

public class OrderYzfFragment_ViewBinding<T extends OrderYzfFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderYzfFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field.
    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_fragment_order = null;
    target.rcv_activity_qz_info_list = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;

    // Nulling target last is what lets the next unbind detect that the bindings are already
    // cleared.
    this.target = null;
  }
}

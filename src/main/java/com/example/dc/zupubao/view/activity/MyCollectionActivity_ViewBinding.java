/*
 * Fills the nine view fields of MyCollectionActivity from a root view and clears them again. The
 * constructor looks up each id with ButterKnife's findRequiredViewAsType, which fails when a view
 * is absent or of another type, so the layout must hold all nine. unbind nulls the same fields and
 * drops the target.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. Each description string names its field in the error raised when that
   * lookup fails.
   */
  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.btn_activity_my_collection_del = Utils.findRequiredViewAsType(source, R.id.btn_activity_my_collection_del, "field 'btn_activity_my_collection_del'", Button.class);
    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
    target.btn_app_no_data = Utils.findRequiredViewAsType(source, R.id.btn_app_no_data, "field 'btn_app_no_data'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_right_text = null;
    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.btn_activity_my_collection_del = null;
    target.srl_fragment_order = null;
    target.rcv_activity_qz_info_list = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;
    target.btn_app_no_data = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}

/*
 * Connects the list activity's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each id inside source and assigns the matching field on the
 * target. unbind drops the stored target first and then nulls every field, so the activity holds
 * no view references afterwards.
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

public class QzInfoListActivity_ViewBinding<T extends QzInfoListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QzInfoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is missing from the
    // layout or the view has another type, and the message uses the description string to name the
    // field.
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
    target.btn_activity_qz_info_list_fb = Utils.findRequiredViewAsType(source, R.id.btn_activity_qz_info_list_fb, "field 'btn_activity_qz_info_list_fb'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.rcv_activity_qz_info_list = null;
    target.srl_fragment_order = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;
    target.btn_activity_qz_info_list_fb = null;
  }
}

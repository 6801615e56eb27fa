/*
 * Binds the seven views that MsgFragment declares with @BindView into its fields from the inflated
 * layout, and nulls them on unbind. Every lookup is required, so the layout must hold each id with
 * a matching view type or construction fails. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.example.dc.zupubao.view.fragment;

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

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  /**
   * The lookups run in a different order from the fragment's field declarations, which does not
   * matter since each view is found by id.
   */
  @UiThread
  public MsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.tv_app_title_right_text = null;
    // Once these are null, the fragment's null checks on srl_fragment_order and the list skip
    // their work instead of failing.
    target.srl_fragment_order = null;
    target.rcv_activity_qz_info_list = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;

    // Clearing target is what the check above uses to reject a second call.
    this.target = null;
  }
}

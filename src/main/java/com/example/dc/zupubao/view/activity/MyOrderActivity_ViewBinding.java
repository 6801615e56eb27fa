/*
 * Copies twelve views out of MyOrderActivity's layout into its @BindView fields, and nulls them
 * again on unbind. These are the title bar's return row and title, plus a row, a label and an
 * underline for each of the three order tabs, and the ViewPagerSlide. The constructor fetches each
 * id under source and casts all but the three underlines, which stay plain Views. unbind clears
 * the same fields and then the target, so it may run only once.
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
import com.example.dc.zupubao.view.diy.viewpager.ViewPagerSlide;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws here and names the
   * quoted field. This happens before initEvent can use any of these fields.
   */
  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_activity_my_order_all = Utils.findRequiredViewAsType(source, R.id.rl_activity_my_order_all, "field 'rl_activity_my_order_all'", RelativeLayout.class);
    target.rl_activity_my_order_dzf = Utils.findRequiredViewAsType(source, R.id.rl_activity_my_order_dzf, "field 'rl_activity_my_order_dzf'", RelativeLayout.class);
    target.rl_activity_my_order_yzf = Utils.findRequiredViewAsType(source, R.id.rl_activity_my_order_yzf, "field 'rl_activity_my_order_yzf'", RelativeLayout.class);
    target.tv_activity_my_order_all = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_order_all, "field 'tv_activity_my_order_all'", TextView.class);
    target.tv_activity_my_order_dzf = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_order_dzf, "field 'tv_activity_my_order_dzf'", TextView.class);
    target.tv_activity_my_order_yzf = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_order_yzf, "field 'tv_activity_my_order_yzf'", TextView.class);
    // Uses findRequiredView without a type, because these fields are plain View, so any view class
    // in the layout fits them.
    target.v_activity_my_order_all = Utils.findRequiredView(source, R.id.v_activity_my_order_all, "field 'v_activity_my_order_all'");
    target.v_activity_my_order_dzf = Utils.findRequiredView(source, R.id.v_activity_my_order_dzf, "field 'v_activity_my_order_dzf'");
    target.v_activity_my_order_yzf = Utils.findRequiredView(source, R.id.v_activity_my_order_yzf, "field 'v_activity_my_order_yzf'");
    target.vp_activity_order = Utils.findRequiredViewAsType(source, R.id.vp_activity_order, "field 'vp_activity_order'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.rl_activity_my_order_all = null;
    target.rl_activity_my_order_dzf = null;
    target.rl_activity_my_order_yzf = null;
    target.tv_activity_my_order_all = null;
    target.tv_activity_my_order_dzf = null;
    target.tv_activity_my_order_yzf = null;
    target.v_activity_my_order_all = null;
    target.v_activity_my_order_dzf = null;
    target.v_activity_my_order_yzf = null;
    target.vp_activity_order = null;

    // Clearing the target last releases the activity and arms the check above.
    this.target = null;
  }
}

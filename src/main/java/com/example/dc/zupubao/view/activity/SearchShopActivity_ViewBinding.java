/*
 * Binds the eight views of the shop search screen into SearchShopActivity's @BindView fields
 * through ButterKnife, and unbind clears them again. Construction must come after the layout is
 * set, since each lookup needs its id to exist under source, and unbind may be called once only.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

/**
 * T lets subclasses of SearchShopActivity reuse this binding. The fields written below must be
 * visible to this package.
 */
public class SearchShopActivity_ViewBinding<T extends SearchShopActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread. A missing or wrongly typed view makes the lookup throw, with the
   * quoted field name in the message.
   */
  @UiThread
  public SearchShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The search box must be an EditText because the activity reads its text and sets its
    // selection.
    target.et_activity_head_serch = Utils.findRequiredViewAsType(source, R.id.et_activity_head_serch, "field 'et_activity_head_serch'", EditText.class);
    target.rl_activity_search_shop_clear_et = Utils.findRequiredViewAsType(source, R.id.rl_activity_search_shop_clear_et, "field 'rl_activity_search_shop_clear_et'", RelativeLayout.class);
    target.rl_fragment_home_search_phone = Utils.findRequiredViewAsType(source, R.id.rl_fragment_home_search_phone, "field 'rl_fragment_home_search_phone'", RelativeLayout.class);
    target.rl_activity_search_shop_history_text = Utils.findRequiredViewAsType(source, R.id.rl_activity_search_shop_history_text, "field 'rl_activity_search_shop_history_text'", RelativeLayout.class);
    target.rl_activity_search_shop_clear_all = Utils.findRequiredViewAsType(source, R.id.rl_activity_search_shop_clear_all, "field 'rl_activity_search_shop_clear_all'", RelativeLayout.class);
    target.lv_activity_search_shop_history = Utils.findRequiredViewAsType(source, R.id.lv_activity_search_shop_history, "field 'lv_activity_search_shop_history'", ListView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference means the activity keeps no views from its layout after
    // unbinding.
    target.et_activity_head_serch = null;
    target.rl_activity_search_shop_clear_et = null;
    target.rl_fragment_home_search_phone = null;
    target.rl_activity_search_shop_history_text = null;
    target.rl_activity_search_shop_clear_all = null;
    target.lv_activity_search_shop_history = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;

    // Cleared after the fields so that any later unbind call is rejected by the check above.
    this.target = null;
  }
}

/*
 * Butterknife binding for PuFragment. The constructor looks up nine views by id in source: a
 * DropDownMenu, search and city text fields, a clear-text container, a return-to-top container,
 * and the same refresh layout, list and empty-state views that PdTgFragment uses. unbind sets each
 * of those fields back to null and drops the target, and a second call throws
 * IllegalStateException. findRequiredViewAsType fails if any id is absent or bound to a different
 * view class, so the fragment's layout must provide all nine.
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
import com.example.dc.zupubao.view.diy.dropdownmenu.DropDownMenu;

public class PuFragment_ViewBinding<T extends PuFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view class is the app's own DropDownMenu type, so the layout must declare that class
    // under this id.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.rl_activity_search_shop_clear_et = Utils.findRequiredViewAsType(source, R.id.rl_activity_search_shop_clear_et, "field 'rl_activity_search_shop_clear_et'", RelativeLayout.class);
    target.tv_fragment_home_search_text = Utils.findRequiredViewAsType(source, R.id.tv_fragment_home_search_text, "field 'tv_fragment_home_search_text'", TextView.class);
    target.tv_fragment_home_search_city = Utils.findRequiredViewAsType(source, R.id.tv_fragment_home_search_city, "field 'tv_fragment_home_search_city'", TextView.class);
    target.srl_fragment_order = Utils.findRequiredViewAsType(source, R.id.srl_fragment_order, "field 'srl_fragment_order'", SwipeRefreshLayout.class);
    // Unlike PdTgFragment's binding, no tv_app_no_data_line2 is bound here, so PuFragment's empty
    // state has only one text line.
    target.rcv_activity_qz_info_list = Utils.findRequiredViewAsType(source, R.id.rcv_activity_qz_info_list, "field 'rcv_activity_qz_info_list'", RecyclerView.class);
    target.cl_app_no_data_all = Utils.findRequiredViewAsType(source, R.id.cl_app_no_data_all, "field 'cl_app_no_data_all'", ConstraintLayout.class);
    target.tv_app_no_data_line1 = Utils.findRequiredViewAsType(source, R.id.tv_app_no_data_line1, "field 'tv_app_no_data_line1'", TextView.class);
    target.rl_fragment_pu_return_top = Utils.findRequiredViewAsType(source, R.id.rl_fragment_pu_return_top, "field 'rl_fragment_pu_return_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dropDownMenu = null;
    target.rl_activity_search_shop_clear_et = null;
    target.tv_fragment_home_search_text = null;
    target.tv_fragment_home_search_city = null;
    target.srl_fragment_order = null;
    target.rcv_activity_qz_info_list = null;
    target.cl_app_no_data_all = null;
    target.tv_app_no_data_line1 = null;
    // Every field bound in the constructor is cleared here, so views do not outlive the binding
    // through the fragment.
    target.rl_fragment_pu_return_top = null;

    this.target = null;
  }
}

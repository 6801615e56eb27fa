/*
 * Implements ButterKnife's Unbinder for DelegateShopActivity. The constructor finds each of the
 * activity's ten @BindView views in source by id and assigns it to the matching field, and unbind
 * sets the same ten fields back to null and then drops the target. Every lookup uses
 * findRequiredViewAsType, so a layout that lacks one of these ids, or holds a view of another type
 * under it, fails when binding rather than leaving a field null that onClick or onResume would
 * later use.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class DelegateShopActivity_ViewBinding<T extends DelegateShopActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  protected T target;

  @UiThread
  public DelegateShopActivity_ViewBinding(T target, View source) {
    // Stored first so unbind can reach the same activity.
    this.target = target;

    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.btn_delegate_shop_now = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_now, "field 'btn_delegate_shop_now'", Button.class);
    // The view found under this id is checked against EditText, the type that onClick and onResume
    // rely on.
    target.et_delegate_shop_phone = Utils.findRequiredViewAsType(source, R.id.et_delegate_shop_phone, "field 'et_delegate_shop_phone'", EditText.class);
    target.btn_delegate_shop_commit = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_commit, "field 'btn_delegate_shop_commit'", Button.class);
    target.btn_delegate_shop_money_1 = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_money_1, "field 'btn_delegate_shop_money_1'", Button.class);
    target.btn_delegate_shop_money_2 = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_money_2, "field 'btn_delegate_shop_money_2'", Button.class);
    target.btn_delegate_shop_money_3 = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_money_3, "field 'btn_delegate_shop_money_3'", Button.class);
    target.btn_delegate_shop_money_4 = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_money_4, "field 'btn_delegate_shop_money_4'", Button.class);
    target.btn_delegate_shop_money_5 = Utils.findRequiredViewAsType(source, R.id.btn_delegate_shop_money_5, "field 'btn_delegate_shop_money_5'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.btn_delegate_shop_now = null;
    target.et_delegate_shop_phone = null;
    target.btn_delegate_shop_commit = null;
    target.btn_delegate_shop_money_1 = null;
    target.btn_delegate_shop_money_2 = null;
    target.btn_delegate_shop_money_3 = null;
    target.btn_delegate_shop_money_4 = null;
    target.btn_delegate_shop_money_5 = null;

    // Releases the activity so this binding no longer holds it.
    this.target = null;
  }
}

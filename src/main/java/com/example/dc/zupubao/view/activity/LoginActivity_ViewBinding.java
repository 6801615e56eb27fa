/*
 * Copies ten views out of the login layout into a LoginActivity's fields, and clears them again on
 * unbind. The constructor looks up each id under the given source view and casts it to the field's
 * type. unbind nulls the same ten fields and then drops the target. A binding is therefore used
 * once: it is constructed, then unbound at most once.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

/**
 * Typed by T so that a subclass of LoginActivity can use the same binding. The fields it writes
 * are assigned directly, so they cannot be private.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing under source or the view
   * has another class, and the quoted field name goes into that error. A layout change that drops
   * or retypes one of these views therefore fails here at bind time.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_activity_login_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_verification_code, "field 'tv_activity_login_verification_code'", TextView.class);
    target.btn_activity_login_login = Utils.findRequiredViewAsType(source, R.id.btn_activity_login_login, "field 'btn_activity_login_login'", Button.class);
    target.tv_activity_login_msg = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_msg, "field 'tv_activity_login_msg'", TextView.class);
    target.et_activity_login_phone = Utils.findRequiredViewAsType(source, R.id.et_activity_login_phone, "field 'et_activity_login_phone'", EditText.class);
    target.et_activity_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_activity_login_pwd, "field 'et_activity_login_pwd'", EditText.class);
    target.iv_activity_login_phone_clear = Utils.findRequiredViewAsType(source, R.id.iv_activity_login_phone_clear, "field 'iv_activity_login_phone_clear'", ImageView.class);
    target.iv_wx_login = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'iv_wx_login'", ImageView.class);
    target.ll_activity_login_wx = Utils.findRequiredViewAsType(source, R.id.ll_activity_login_wx, "field 'll_activity_login_wx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.tv_activity_login_verification_code = null;
    target.btn_activity_login_login = null;
    target.tv_activity_login_msg = null;
    target.et_activity_login_phone = null;
    target.et_activity_login_pwd = null;
    target.iv_activity_login_phone_clear = null;
    target.iv_wx_login = null;
    target.ll_activity_login_wx = null;

    // Dropping the reference last releases the activity and arms the check above for any repeat
    // call.
    this.target = null;
  }
}

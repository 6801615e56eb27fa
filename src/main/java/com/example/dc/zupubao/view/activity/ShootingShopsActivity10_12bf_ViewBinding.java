/*
 * Connects a ShootingShopsActivity10_12bf to its inflated views: the constructor looks up 25 ids
 * under source and writes each view straight into a matching field of target, and unbind later
 * sets the same 25 fields back to null. target is held only between those two calls, so unbind
 * works once and a second call throws. The fields are written from this class, so each must stay
 * non-private on the activity and keep the view type used here, or this class no longer compiles.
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
import com.example.dc.zupubao.view.diy.gridview.MyGridView;

/**
 * Binds the shoot-a-shop screen's 25 view fields from source and clears them again on unbind.
 */
public class ShootingShopsActivity10_12bf_ViewBinding<T extends ShootingShopsActivity10_12bf> implements Unbinder {
  /**
   * Bound activity, set in the constructor and cleared by unbind; its null value tells unbind the
   * bindings are already gone.
   */
  protected T target;

  /**
   * Meant for the main thread since it touches views; T can be the activity class or a subclass of
   * it.
   */
  @UiThread
  public ShootingShopsActivity10_12bf_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts it to the class given; a missing
    // id or a different view type throws IllegalStateException naming the quoted field, so a
    // layout lacking any of these 25 views fails here at bind time.
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
    target.et_activity_shoot_shop_phone = Utils.findRequiredViewAsType(source, R.id.et_activity_shoot_shop_phone, "field 'et_activity_shoot_shop_phone'", EditText.class);
    target.tv_fragment_me_jwd = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_jwd, "field 'tv_fragment_me_jwd'", TextView.class);
    target.tv_fragment_me_address = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_address, "field 'tv_fragment_me_address'", TextView.class);
    target.iv_activity_shoot_shop_info = Utils.findRequiredViewAsType(source, R.id.iv_activity_shoot_shop_info, "field 'iv_activity_shoot_shop_info'", ImageView.class);
    target.rl_activity_shoot_shop_info = Utils.findRequiredViewAsType(source, R.id.rl_activity_shoot_shop_info, "field 'rl_activity_shoot_shop_info'", RelativeLayout.class);
    target.rl_activity_shoot_shop_re = Utils.findRequiredViewAsType(source, R.id.rl_activity_shoot_shop_re, "field 'rl_activity_shoot_shop_re'", RelativeLayout.class);
    target.tv_activity_shoot_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_activity_shoot_shop_info, "field 'tv_activity_shoot_shop_info'", TextView.class);
    target.tv_shoot_shop_add_group = Utils.findRequiredViewAsType(source, R.id.tv_shoot_shop_add_group, "field 'tv_shoot_shop_add_group'", TextView.class);
    target.btn_activity_shoot_shop_commit = Utils.findRequiredViewAsType(source, R.id.btn_activity_shoot_shop_commit, "field 'btn_activity_shoot_shop_commit'", Button.class);
    // img_1 to img_8 are eight separate MyGridView fields, looked up one by one; each id must be
    // present in the layout.
    target.gv_activity_shoot_shop_img_1 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_1, "field 'gv_activity_shoot_shop_img_1'", MyGridView.class);
    target.gv_activity_shoot_shop_img_2 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_2, "field 'gv_activity_shoot_shop_img_2'", MyGridView.class);
    target.gv_activity_shoot_shop_img_3 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_3, "field 'gv_activity_shoot_shop_img_3'", MyGridView.class);
    target.gv_activity_shoot_shop_img_4 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_4, "field 'gv_activity_shoot_shop_img_4'", MyGridView.class);
    target.gv_activity_shoot_shop_img_5 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_5, "field 'gv_activity_shoot_shop_img_5'", MyGridView.class);
    target.gv_activity_shoot_shop_img_6 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_6, "field 'gv_activity_shoot_shop_img_6'", MyGridView.class);
    target.gv_activity_shoot_shop_img_7 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_7, "field 'gv_activity_shoot_shop_img_7'", MyGridView.class);
    target.gv_activity_shoot_shop_img_8 = Utils.findRequiredViewAsType(source, R.id.gv_activity_shoot_shop_img_8, "field 'gv_activity_shoot_shop_img_8'", MyGridView.class);
    target.ll_activity_shoot_shop_add1 = Utils.findRequiredViewAsType(source, R.id.ll_activity_shoot_shop_add1, "field 'll_activity_shoot_shop_add1'", LinearLayout.class);
    target.ll_activity_shoot_shop_add2 = Utils.findRequiredViewAsType(source, R.id.ll_activity_shoot_shop_add2, "field 'll_activity_shoot_shop_add2'", LinearLayout.class);
    target.rl_activity_shoot_shop_drow = Utils.findRequiredViewAsType(source, R.id.rl_activity_shoot_shop_drow, "field 'rl_activity_shoot_shop_drow'", RelativeLayout.class);
    target.iv_activity_shoot_shop_gg = Utils.findRequiredViewAsType(source, R.id.iv_activity_shoot_shop_gg, "field 'iv_activity_shoot_shop_gg'", ImageView.class);
    // Last lookup; the constructor attaches no listeners and only fills fields.
    target.rl_activity_shoot_shop_phone_error = Utils.findRequiredViewAsType(source, R.id.rl_activity_shoot_shop_phone_error, "field 'rl_activity_shoot_shop_phone_error'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any view is cleared, so a repeated call
    // finds null and throws rather than clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, dropping the activity's hold on the old
    // views; a field added to the constructor needs its own line here too.
    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.tv_app_title_right_text = null;
    target.et_activity_shoot_shop_phone = null;
    target.tv_fragment_me_jwd = null;
    target.tv_fragment_me_address = null;
    target.iv_activity_shoot_shop_info = null;
    target.rl_activity_shoot_shop_info = null;
    target.rl_activity_shoot_shop_re = null;
    target.tv_activity_shoot_shop_info = null;
    target.tv_shoot_shop_add_group = null;
    target.btn_activity_shoot_shop_commit = null;
    target.gv_activity_shoot_shop_img_1 = null;
    target.gv_activity_shoot_shop_img_2 = null;
    target.gv_activity_shoot_shop_img_3 = null;
    target.gv_activity_shoot_shop_img_4 = null;
    target.gv_activity_shoot_shop_img_5 = null;
    target.gv_activity_shoot_shop_img_6 = null;
    target.gv_activity_shoot_shop_img_7 = null;
    target.gv_activity_shoot_shop_img_8 = null;
    target.ll_activity_shoot_shop_add1 = null;
    target.ll_activity_shoot_shop_add2 = null;
    target.rl_activity_shoot_shop_drow = null;
    target.iv_activity_shoot_shop_gg = null;
    // From here on the activity's view fields read null, so code running on the activity after
    // unbind must not use them.
    target.rl_activity_shoot_shop_phone_error = null;
  }
}

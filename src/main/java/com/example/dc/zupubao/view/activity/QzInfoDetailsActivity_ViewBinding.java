/*
 * Connects each bound view field of QzInfoDetailsActivity to its view inside a given layout root
 * and later drops those references. The constructor looks up every field by resource id and
 * expected class, and it keeps the activity as target. unbind sets the same fields and the target
 * to null. A second call to unbind throws instead of repeating the work.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

/**
 * T allows the binding to serve QzInfoDetailsActivity or a subclass; target is the instance whose
 * fields were set.
 */
public class QzInfoDetailsActivity_ViewBinding<T extends QzInfoDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. findRequiredViewAsType fails when an id is absent from source or
   * its view has another class, and the quoted field name passed with each lookup identifies the
   * field in that error.
   */
  @UiThread
  public QzInfoDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.ll_activity_qz_info_details_fx = Utils.findRequiredViewAsType(source, R.id.ll_activity_qz_info_details_fx, "field 'll_activity_qz_info_details_fx'", LinearLayout.class);
    target.ll_activity_qz_info_details_kf = Utils.findRequiredViewAsType(source, R.id.ll_activity_qz_info_details_kf, "field 'll_activity_qz_info_details_kf'", LinearLayout.class);
    target.tv_activity_qz_info_details_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_title, "field 'tv_activity_qz_info_details_title'", TextView.class);
    target.tv_activity_qz_info_details_time_lll = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_time_lll, "field 'tv_activity_qz_info_details_time_lll'", TextView.class);
    target.tv_activity_qz_info_details_qzmj = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_qzmj, "field 'tv_activity_qz_info_details_qzmj'", TextView.class);
    target.tv_activity_qz_info_details_zjys = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_zjys, "field 'tv_activity_qz_info_details_zjys'", TextView.class);
    target.tv_activity_qz_info_details_qwqy = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_qwqy, "field 'tv_activity_qz_info_details_qwqy'", TextView.class);
    target.tv_activity_qz_info_details_jhjy = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_jhjy, "field 'tv_activity_qz_info_details_jhjy'", TextView.class);
    target.tv_activity_qz_info_details_splx = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_splx, "field 'tv_activity_qz_info_details_splx'", TextView.class);
    target.tv_activity_qz_info_details_user_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_user_name, "field 'tv_activity_qz_info_details_user_name'", TextView.class);
    target.tv_activity_qz_info_details_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_user_phone, "field 'tv_activity_qz_info_details_user_phone'", TextView.class);
    target.tv_activity_qz_info_details_kf = Utils.findRequiredViewAsType(source, R.id.tv_activity_qz_info_details_kf, "field 'tv_activity_qz_info_details_kf'", TextView.class);
    target.btn_activity_qz_info_details_get_phone = Utils.findRequiredViewAsType(source, R.id.btn_activity_qz_info_details_get_phone, "field 'btn_activity_qz_info_details_get_phone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so the activity stops holding the view
    // tree and must not use these fields afterwards.
    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.ll_activity_qz_info_details_fx = null;
    target.ll_activity_qz_info_details_kf = null;
    target.tv_activity_qz_info_details_title = null;
    target.tv_activity_qz_info_details_time_lll = null;
    target.tv_activity_qz_info_details_qzmj = null;
    target.tv_activity_qz_info_details_zjys = null;
    target.tv_activity_qz_info_details_qwqy = null;
    target.tv_activity_qz_info_details_jhjy = null;
    target.tv_activity_qz_info_details_splx = null;
    target.tv_activity_qz_info_details_user_name = null;
    target.tv_activity_qz_info_details_user_phone = null;
    target.tv_activity_qz_info_details_kf = null;
    target.btn_activity_qz_info_details_get_phone = null;

    // Cleared last so the null check above detects any later call.
    this.target = null;
  }
}

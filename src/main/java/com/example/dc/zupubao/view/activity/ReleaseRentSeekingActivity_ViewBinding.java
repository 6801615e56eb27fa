/*
 * Connects the rent-seeking release screen to its layout through ButterKnife. The constructor
 * finds fifteen views by resource id under the given root view and stores each one in the matching
 * field of the target activity. unbind later clears those same fields. The two steps pair up:
 * construct once when the layout is in place, and call unbind once when the views are no longer
 * needed, because a second unbind throws.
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

/**
 * Typed on T so the same binding serves ReleaseRentSeekingActivity and any subclass of it. The
 * fields written here must be reachable from this package, so none of them can be private.
 */
public class ReleaseRentSeekingActivity_ViewBinding<T extends ReleaseRentSeekingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread, after the layout holding every listed id is part of source's view
   * tree.
   */
  @UiThread
  public ReleaseRentSeekingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // If the view is missing or of another type it throws, and the quoted text names the field in
    // that error. A layout edit that drops or retypes one of these views therefore fails here at
    // binding, not later as a null field.
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.activity_popup = Utils.findRequiredViewAsType(source, R.id.activity_popup, "field 'activity_popup'", RelativeLayout.class);
    target.rl_activity_release_rent_seek_qy = Utils.findRequiredViewAsType(source, R.id.rl_activity_release_rent_seek_qy, "field 'rl_activity_release_rent_seek_qy'", RelativeLayout.class);
    target.tv_activity_release_rent_seek_qy_v = Utils.findRequiredViewAsType(source, R.id.tv_activity_release_rent_seek_qy_v, "field 'tv_activity_release_rent_seek_qy_v'", TextView.class);
    target.rl_activity_release_rent_seek_jy = Utils.findRequiredViewAsType(source, R.id.rl_activity_release_rent_seek_jy, "field 'rl_activity_release_rent_seek_jy'", RelativeLayout.class);
    target.tv_activity_release_rent_seek_jhjy_v = Utils.findRequiredViewAsType(source, R.id.tv_activity_release_rent_seek_jhjy_v, "field 'tv_activity_release_rent_seek_jhjy_v'", TextView.class);
    target.rl_activity_release_rent_seek_lx = Utils.findRequiredViewAsType(source, R.id.rl_activity_release_rent_seek_lx, "field 'rl_activity_release_rent_seek_lx'", RelativeLayout.class);
    target.tv_activity_release_rent_seek_lx_v = Utils.findRequiredViewAsType(source, R.id.tv_activity_release_rent_seek_lx_v, "field 'tv_activity_release_rent_seek_lx_v'", TextView.class);
    // The mj and zj inputs are each bound as two separate EditText ids, _1 and _2. Renaming either
    // id in the layout needs the matching change here and in unbind.
    target.et_activity_release_rent_seek_mj_1 = Utils.findRequiredViewAsType(source, R.id.et_activity_release_rent_seek_mj_1, "field 'et_activity_release_rent_seek_mj_1'", EditText.class);
    target.et_activity_release_rent_seek_mj_2 = Utils.findRequiredViewAsType(source, R.id.et_activity_release_rent_seek_mj_2, "field 'et_activity_release_rent_seek_mj_2'", EditText.class);
    target.et_activity_release_rent_seek_zj_1 = Utils.findRequiredViewAsType(source, R.id.et_activity_release_rent_seek_zj_1, "field 'et_activity_release_rent_seek_zj_1'", EditText.class);
    target.et_activity_release_rent_seek_zj_2 = Utils.findRequiredViewAsType(source, R.id.et_activity_release_rent_seek_zj_2, "field 'et_activity_release_rent_seek_zj_2'", EditText.class);
    target.et_activity_release_rent_seek_lxr = Utils.findRequiredViewAsType(source, R.id.et_activity_release_rent_seek_lxr, "field 'et_activity_release_rent_seek_lxr'", EditText.class);
    target.btn_activity_release_rent_seek_commit = Utils.findRequiredViewAsType(source, R.id.btn_activity_release_rent_seek_commit, "field 'btn_activity_release_rent_seek_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view reference is dropped so the activity no longer points at views from its old layout
    // once unbinding is done.
    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.activity_popup = null;
    target.rl_activity_release_rent_seek_qy = null;
    target.tv_activity_release_rent_seek_qy_v = null;
    target.rl_activity_release_rent_seek_jy = null;
    target.tv_activity_release_rent_seek_jhjy_v = null;
    target.rl_activity_release_rent_seek_lx = null;
    target.tv_activity_release_rent_seek_lx_v = null;
    target.et_activity_release_rent_seek_mj_1 = null;
    target.et_activity_release_rent_seek_mj_2 = null;
    target.et_activity_release_rent_seek_zj_1 = null;
    target.et_activity_release_rent_seek_zj_2 = null;
    target.et_activity_release_rent_seek_lxr = null;
    target.btn_activity_release_rent_seek_commit = null;

    // Cleared last, after the fields, which makes the null check above catch any later call.
    this.target = null;
  }
}

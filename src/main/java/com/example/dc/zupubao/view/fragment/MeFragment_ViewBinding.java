/*
 * Copies eighteen views from a fragment's inflated layout into the fragment's fields by resource
 * id, and clears them again. The constructor does every lookup in one pass, so the layout must
 * contain each id with a matching view type. unbind then sets each of those fields to null and
 * drops the target. The constructor must come before unbind, and unbind may run only once per
 * binding object.
 */
package com.example.dc.zupubao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

/**
 * T may be MeFragment or any subclass, so the same binding fills the inherited fields of a
 * subclass.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Takes the root view as source. A missing id or a view of another type fails here, and the
   * quoted field text names the field in that error.
   */
  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_fragment_me_user_name = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_user_name, "field 'tv_fragment_me_user_name'", TextView.class);
    target.tv_fragment_me_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_user_phone, "field 'tv_fragment_me_user_phone'", TextView.class);
    target.rl_fragment_me_wddd = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_wddd, "field 'rl_fragment_me_wddd'", RelativeLayout.class);
    target.rl_fragment_me_wdff = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_wdff, "field 'rl_fragment_me_wdff'", RelativeLayout.class);
    target.rl_fragment_me_kpcs = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_kpcs, "field 'rl_fragment_me_kpcs'", RelativeLayout.class);
    target.tv_fragment_me_kpcs_count = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_kpcs_count, "field 'tv_fragment_me_kpcs_count'", TextView.class);
    target.iv_fragment_me_kpcs_go = Utils.findRequiredViewAsType(source, R.id.iv_fragment_me_kpcs_go, "field 'iv_fragment_me_kpcs_go'", ImageView.class);
    target.rl_fragment_me_wdsc = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_wdsc, "field 'rl_fragment_me_wdsc'", RelativeLayout.class);
    target.rl_fragment_me_hyfw = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_hyfw, "field 'rl_fragment_me_hyfw'", RelativeLayout.class);
    target.rl_fragment_me_about = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_about, "field 'rl_fragment_me_about'", RelativeLayout.class);
    target.btn_fragment_me_exit_user = Utils.findRequiredViewAsType(source, R.id.btn_fragment_me_exit_user, "field 'btn_fragment_me_exit_user'", Button.class);
    target.tv_fragment_me_version = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_version, "field 'tv_fragment_me_version'", TextView.class);
    target.tv_fragment_me_version_cache = Utils.findRequiredViewAsType(source, R.id.tv_fragment_me_version_cache, "field 'tv_fragment_me_version_cache'", TextView.class);
    target.rl_fragment_me_setting = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_setting, "field 'rl_fragment_me_setting'", RelativeLayout.class);
    target.iv_fragment_me_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_fragment_me_user_photo, "field 'iv_fragment_me_user_photo'", ImageView.class);
    target.iv_fragment_me_open_vip = Utils.findRequiredViewAsType(source, R.id.iv_fragment_me_open_vip, "field 'iv_fragment_me_open_vip'", ImageView.class);
    target.rl_fragment_me_yjfx = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_yjfx, "field 'rl_fragment_me_yjfx'", RelativeLayout.class);
    target.rl_fragment_me_jmzpb = Utils.findRequiredViewAsType(source, R.id.rl_fragment_me_jmzpb, "field 'rl_fragment_me_jmzpb'", RelativeLayout.class);
  }

  /**
   * Subclass bindings that override unbind must call this version so that these fields are cleared
   * too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the fragment no longer keeps the old view tree reachable through
    // these references.
    target.tv_fragment_me_user_name = null;
    target.tv_fragment_me_user_phone = null;
    target.rl_fragment_me_wddd = null;
    target.rl_fragment_me_wdff = null;
    target.rl_fragment_me_kpcs = null;
    target.tv_fragment_me_kpcs_count = null;
    target.iv_fragment_me_kpcs_go = null;
    target.rl_fragment_me_wdsc = null;
    target.rl_fragment_me_hyfw = null;
    target.rl_fragment_me_about = null;
    target.btn_fragment_me_exit_user = null;
    target.tv_fragment_me_version = null;
    target.tv_fragment_me_version_cache = null;
    target.rl_fragment_me_setting = null;
    target.iv_fragment_me_user_photo = null;
    target.iv_fragment_me_open_vip = null;
    target.rl_fragment_me_yjfx = null;
    target.rl_fragment_me_jmzpb = null;

    // Clearing the reference is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}

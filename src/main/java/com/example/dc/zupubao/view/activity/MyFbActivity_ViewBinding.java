/*
 * Copies thirteen views out of MyFbActivity's layout into its fields, and nulls them again on
 * unbind. Besides the title bar, three tab rows (zhr, cz, qz) each supply a clickable row, a label
 * and an underline view, next to a ViewPagerSlide and a commit button. The constructor fetches
 * each id under source and casts all but the three underlines, which stay plain Views. unbind
 * clears the same fields and then the target, so it can run only once.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.view.diy.viewpager.ViewPagerSlide;

/**
 * Binds MyFbActivity's views to its fields.
 */
public class MyFbActivity_ViewBinding<T extends MyFbActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws here and names the
   * quoted field, so the layout must keep every id listed.
   */
  @UiThread
  public MyFbActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_activity_me_fb_zhr = Utils.findRequiredViewAsType(source, R.id.rl_activity_me_fb_zhr, "field 'rl_activity_me_fb_zhr'", RelativeLayout.class);
    target.rl_activity_me_fb_cz = Utils.findRequiredViewAsType(source, R.id.rl_activity_me_fb_cz, "field 'rl_activity_me_fb_cz'", RelativeLayout.class);
    target.rl_activity_me_fb_qz = Utils.findRequiredViewAsType(source, R.id.rl_activity_me_fb_qz, "field 'rl_activity_me_fb_qz'", RelativeLayout.class);
    target.tv_activity_me_fb_zhr = Utils.findRequiredViewAsType(source, R.id.tv_activity_me_fb_zhr, "field 'tv_activity_me_fb_zhr'", TextView.class);
    target.tv_activity_me_fb_cz = Utils.findRequiredViewAsType(source, R.id.tv_activity_me_fb_cz, "field 'tv_activity_me_fb_cz'", TextView.class);
    target.tv_activity_me_fb_qz = Utils.findRequiredViewAsType(source, R.id.tv_activity_me_fb_qz, "field 'tv_activity_me_fb_qz'", TextView.class);
    // Uses findRequiredView without a type: the underline fields are plain View, so any view class
    // in the layout fits them.
    target.v_activity_me_fb_cz = Utils.findRequiredView(source, R.id.v_activity_me_fb_cz, "field 'v_activity_me_fb_cz'");
    target.v_activity_me_fb_qz = Utils.findRequiredView(source, R.id.v_activity_me_fb_qz, "field 'v_activity_me_fb_qz'");
    target.v_activity_me_fb_zhr = Utils.findRequiredView(source, R.id.v_activity_me_fb_zhr, "field 'v_activity_me_fb_zhr'");
    target.vp_activity_order = Utils.findRequiredViewAsType(source, R.id.vp_activity_order, "field 'vp_activity_order'", ViewPagerSlide.class);
    target.btn_activity_me_fb_commit = Utils.findRequiredViewAsType(source, R.id.btn_activity_me_fb_commit, "field 'btn_activity_me_fb_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.rl_activity_me_fb_zhr = null;
    target.rl_activity_me_fb_cz = null;
    target.rl_activity_me_fb_qz = null;
    target.tv_activity_me_fb_zhr = null;
    target.tv_activity_me_fb_cz = null;
    target.tv_activity_me_fb_qz = null;
    target.v_activity_me_fb_cz = null;
    target.v_activity_me_fb_qz = null;
    target.v_activity_me_fb_zhr = null;
    target.vp_activity_order = null;
    target.btn_activity_me_fb_commit = null;

    // Clearing the target last releases the activity and arms the check above.
    this.target = null;
  }
}

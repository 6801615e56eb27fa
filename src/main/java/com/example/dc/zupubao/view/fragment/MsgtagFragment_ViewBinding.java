/*
 * Binds the three title bar views that MsgtagFragment declares with @BindView, and nulls them on
 * unbind. xtmsg is looked up by the fragment itself and is not handled here. Each lookup is
 * required, and unbind throws if it is called a second time.
 */
package com.example.dc.zupubao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;

public class MsgtagFragment_ViewBinding<T extends MsgtagFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgtagFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_right_text = Utils.findRequiredViewAsType(source, R.id.tv_app_title_right_text, "field 'tv_app_title_right_text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_title_title = null;
    target.rl_app_title_return = null;
    target.tv_app_title_right_text = null;

    this.target = null;
  }
}

/*
 * Connects the transfer-lease release screen to its layout through ButterKnife. The constructor
 * looks up fourteen views by id under the root view, including a custom grid and a Switch, and
 * assigns them to the activity's fields. unbind sets the same fields back to null. Binding must
 * happen after the layout exists, and unbind may run only once per binding.
 */
package com.example.dc.zupubao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.view.diy.gridview.MyGridView;

/**
 * Generic on T so subclasses of ReleaseTransferLeaseActivity can reuse this binding. Every field
 * assigned below must be visible to this package.
 */
public class ReleaseTransferLeaseActivity_ViewBinding<T extends ReleaseTransferLeaseActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on that to reject a repeated call.
   */
  protected T target;

  /**
   * Main-thread only; source must already contain every id listed below, or the first missing one
   * throws.
   */
  @UiThread
  public ReleaseTransferLeaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_app_title_return = Utils.findRequiredViewAsType(source, R.id.rl_app_title_return, "field 'rl_app_title_return'", RelativeLayout.class);
    target.tv_app_title_title = Utils.findRequiredViewAsType(source, R.id.tv_app_title_title, "field 'tv_app_title_title'", TextView.class);
    // MyGridView is the app's own grid class, and the lookup casts to it. A plain GridView under
    // this id would fail the type check with an error naming this field.
    target.gv_activity_release_transfer_lease = Utils.findRequiredViewAsType(source, R.id.gv_activity_release_transfer_lease, "field 'gv_activity_release_transfer_lease'", MyGridView.class);
    target.activity_popup = Utils.findRequiredViewAsType(source, R.id.activity_popup, "field 'activity_popup'", RelativeLayout.class);
    target.ll_activity_release_transfer_lease_gone = Utils.findRequiredViewAsType(source, R.id.ll_activity_release_transfer_lease_gone, "field 'll_activity_release_transfer_lease_gone'", LinearLayout.class);
    // This field and its id carry the rent-seek screen's name, but the lookup runs against this
    // screen's source view. This activity's layout must therefore contain a view with that id.
    target.tv_activity_release_rent_seek_qy_v = Utils.findRequiredViewAsType(source, R.id.tv_activity_release_rent_seek_qy_v, "field 'tv_activity_release_rent_seek_qy_v'", TextView.class);
    target.rl_activity_release_transfer_lease_areas = Utils.findRequiredViewAsType(source, R.id.rl_activity_release_transfer_lease_areas, "field 'rl_activity_release_transfer_lease_areas'", RelativeLayout.class);
    target.et_activity_release_transfer_lease_address = Utils.findRequiredViewAsType(source, R.id.et_activity_release_transfer_lease_address, "field 'et_activity_release_transfer_lease_address'", EditText.class);
    target.et_activity_release_transfer_lease_mj = Utils.findRequiredViewAsType(source, R.id.et_activity_release_transfer_lease_mj, "field 'et_activity_release_transfer_lease_mj'", EditText.class);
    target.et_activity_release_transfer_lease_yzj = Utils.findRequiredViewAsType(source, R.id.et_activity_release_transfer_lease_yzj, "field 'et_activity_release_transfer_lease_yzj'", EditText.class);
    target.et_activity_release_transfer_lease_zrf = Utils.findRequiredViewAsType(source, R.id.et_activity_release_transfer_lease_zrf, "field 'et_activity_release_transfer_lease_zrf'", EditText.class);
    // The view under R.id.witch_my must be a Switch or a subclass of it, or the cast check throws.
    target.witch_my = Utils.findRequiredViewAsType(source, R.id.witch_my, "field 'witch_my'", Switch.class);
    target.et_activity_release_transfer_lease_lxr = Utils.findRequiredViewAsType(source, R.id.et_activity_release_transfer_lease_lxr, "field 'et_activity_release_transfer_lease_lxr'", EditText.class);
    target.btn_activity_release_transfer_lease_commit = Utils.findRequiredViewAsType(source, R.id.btn_activity_release_transfer_lease_commit, "field 'btn_activity_release_transfer_lease_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's hold on the views of the layout it was bound to.
    target.rl_app_title_return = null;
    target.tv_app_title_title = null;
    target.gv_activity_release_transfer_lease = null;
    target.activity_popup = null;
    target.ll_activity_release_transfer_lease_gone = null;
    target.tv_activity_release_rent_seek_qy_v = null;
    target.rl_activity_release_transfer_lease_areas = null;
    target.et_activity_release_transfer_lease_address = null;
    target.et_activity_release_transfer_lease_mj = null;
    target.et_activity_release_transfer_lease_yzj = null;
    target.et_activity_release_transfer_lease_zrf = null;
    target.witch_my = null;
    target.et_activity_release_transfer_lease_lxr = null;
    target.btn_activity_release_transfer_lease_commit = null;

    // Done after all fields are cleared, so a later unbind sees null and fails fast.
    this.target = null;
  }
}

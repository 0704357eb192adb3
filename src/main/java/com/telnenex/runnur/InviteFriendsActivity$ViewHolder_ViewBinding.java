/*
 * Fills the six view fields of InviteFriendsActivity.ViewHolder from one row view, and clears them
 * again. The constructor looks up each id in source and assigns it, failing when a view is absent
 * or, for typed lookups, of another class. The photo must be a CircleImageView. unbind clears
 * target before the fields, so it can succeed only once and a second call throws.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind.
   */
  private InviteFriendsActivity.ViewHolder target;

  @UiThread
  public InviteFriendsActivity$ViewHolder_ViewBinding(InviteFriendsActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.ivFriendsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_friends_photo, "field 'ivFriendsPhoto'", CircleImageView.class);
    target.tvFriendsName = Utils.findRequiredViewAsType(source, R.id.tv_friends_name, "field 'tvFriendsName'", TextView.class);
    target.ivFriendsStatus = Utils.findRequiredViewAsType(source, R.id.iv_friends_status, "field 'ivFriendsStatus'", ImageView.class);
    target.tvFriendsStatus = Utils.findRequiredViewAsType(source, R.id.tv_friends_status, "field 'tvFriendsStatus'", TextView.class);
    // Both footers are kept as plain View, with no type check.
    target.thickFooter = Utils.findRequiredView(source, R.id.thick_footer, "field 'thickFooter'");
    target.thinFooter = Utils.findRequiredView(source, R.id.thin_footer, "field 'thinFooter'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set in the constructor, so unbinding only drops the field references.
    target.ivFriendsPhoto = null;
    target.tvFriendsName = null;
    target.ivFriendsStatus = null;
    target.tvFriendsStatus = null;
    target.thickFooter = null;
    target.thinFooter = null;
  }
}

/*
 * Finds the six child views of one friend row and stores them on an
 * InviteFriendsForChallengeActivity.ViewHolder; unbind nulls them again. No listeners are
 * attached, so unbinding only clears fields.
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

public class InviteFriendsForChallengeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Row holder. unbind nulls it, which makes a second unbind throw IllegalStateException.
   */
  private InviteFriendsForChallengeActivity.ViewHolder target;

  @UiThread
  public InviteFriendsForChallengeActivity$ViewHolder_ViewBinding(
      InviteFriendsForChallengeActivity.ViewHolder target, View source) {
    this.target = target;

    target.ivFriendsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_friends_photo, "field 'ivFriendsPhoto'", CircleImageView.class);
    target.tvFriendsName = Utils.findRequiredViewAsType(source, R.id.tv_friends_name, "field 'tvFriendsName'", TextView.class);
    target.ivFriendsStatus = Utils.findRequiredViewAsType(source, R.id.iv_friends_status, "field 'ivFriendsStatus'", ImageView.class);
    target.tvFriendsStatus = Utils.findRequiredViewAsType(source, R.id.tv_friends_status, "field 'tvFriendsStatus'", TextView.class);
    // Both footers are bound as plain View with no cast, so a view of any type with these ids is
    // accepted.
    target.thinFooter = Utils.findRequiredView(source, R.id.thin_footer, "field 'thinFooter'");
    target.thickFooter = Utils.findRequiredView(source, R.id.thick_footer, "field 'thickFooter'");
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteFriendsForChallengeActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriendsPhoto = null;
    target.tvFriendsName = null;
    target.ivFriendsStatus = null;
    target.tvFriendsStatus = null;
    target.thinFooter = null;
    target.thickFooter = null;
  }
}

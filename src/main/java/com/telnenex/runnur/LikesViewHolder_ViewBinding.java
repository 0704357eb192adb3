/*
 * Assigns the six views of a likes row to LikesViewHolder's fields and nulls them on unbind. No
 * click wiring is done here; the holder sets its own listener in setData. Each lookup throws,
 * naming the field, if its id is missing from the row layout.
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

public class LikesViewHolder_ViewBinding implements Unbinder {
  private LikesViewHolder target;

  @UiThread
  public LikesViewHolder_ViewBinding(LikesViewHolder target, View source) {
    this.target = target;

    target.ivFriendsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_friends_photo, "field 'ivFriendsPhoto'", CircleImageView.class);
    target.tvFriendsName = Utils.findRequiredViewAsType(source, R.id.tv_friends_name, "field 'tvFriendsName'", TextView.class);
    target.tvFriendsInvited = Utils.findRequiredViewAsType(source, R.id.tv_friends_status_invited, "field 'tvFriendsInvited'", TextView.class);
    target.ivFriendStatus = Utils.findRequiredViewAsType(source, R.id.iv_friends_status, "field 'ivFriendStatus'", ImageView.class);
    // The two footers are taken as plain views with no type check, so any view class at these ids
    // is accepted.
    target.thinFooter = Utils.findRequiredView(source, R.id.thin_footer, "field 'thinFooter'");
    target.thickFooter = Utils.findRequiredView(source, R.id.thick_footer, "field 'thickFooter'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFriendsPhoto = null;
    target.tvFriendsName = null;
    target.tvFriendsInvited = null;
    target.ivFriendStatus = null;
    target.thinFooter = null;
    target.thickFooter = null;
  }
}

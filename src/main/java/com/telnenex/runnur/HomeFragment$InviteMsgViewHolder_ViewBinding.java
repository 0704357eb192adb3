/*
 * Binds an InviteMsgViewHolder to its item view by looking up five typed views and one untyped
 * container in source and storing them in the holder. unbind nulls the same six fields and can run
 * only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragment$InviteMsgViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.InviteMsgViewHolder target;

  @UiThread
  public HomeFragment$InviteMsgViewHolder_ViewBinding(HomeFragment.InviteMsgViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or, when a
    // class is given, if the view is of another type; later fields stay unset after a failure.
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'tvInviteDesc'", TextView.class);
    target.tvInviteLink = Utils.findRequiredViewAsType(source, R.id.tv_invite_link, "field 'tvInviteLink'", TextView.class);
    target.ivInviteIcon = Utils.findRequiredViewAsType(source, R.id.iv_invite_icon, "field 'ivInviteIcon'", ImageView.class);
    target.tvShareBtn = Utils.findRequiredViewAsType(source, R.id.tv_share_btn, "field 'tvShareBtn'", TextView.class);
    // rlInviteMsg is stored as a plain View, so no type check is made.
    target.rlInviteMsg = Utils.findRequiredView(source, R.id.rl_invite_msg, "field 'rlInviteMsg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.InviteMsgViewHolder target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteTitle = null;
    target.tvInviteDesc = null;
    target.tvInviteLink = null;
    target.ivInviteIcon = null;
    target.tvShareBtn = null;
    target.rlInviteMsg = null;
  }
}

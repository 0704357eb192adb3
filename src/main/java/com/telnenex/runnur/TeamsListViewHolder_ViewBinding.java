/*
 * Binds the four views of a team list row (photo, name, member count, join button) into a
 * TeamsListViewHolder by resource id, and clears them again on unbind. The constructor fills the
 * holder's fields from the row view; unbind drops the holder and nulls each field so the row's
 * views are no longer reachable through it.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamsListViewHolder_ViewBinding implements Unbinder {
  private TeamsListViewHolder target;

  @UiThread
  public TeamsListViewHolder_ViewBinding(TeamsListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class, so a layout change fails at bind time.
    target.ivContributorsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivContributorsPhoto'", CircleImageView.class);
    target.tvContributorsName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvContributorsName'", TextView.class);
    target.tvMembersCount = Utils.findRequiredViewAsType(source, R.id.tv_members_count, "field 'tvMembersCount'", TextView.class);
    target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_invite, "field 'btJoin'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsListViewHolder target = this.target;
    // A second unbind on the same binder throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContributorsPhoto = null;
    target.tvContributorsName = null;
      target.tvMembersCount = null;
      target.btJoin = null;
  }
}

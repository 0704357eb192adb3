/*
 * Fills an InformativeViewHolder's message, date and user picture fields from its row view. These
 * are the same three ids the actionable row uses, without the accept or cancel images. unbind
 * clears them and may run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationsFragment$NotificationsAdapter$InformativeViewHolder_ViewBinding implements Unbinder {
  private NotificationsFragment.NotificationsAdapter.InformativeViewHolder target;

  @UiThread
  public NotificationsFragment$NotificationsAdapter$InformativeViewHolder_ViewBinding(
      NotificationsFragment.NotificationsAdapter.InformativeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment.NotificationsAdapter.InformativeViewHolder target = this.target;
    // Clearing target first makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvDate = null;
    target.ivUserPic = null;
  }
}

/*
 * Fills the five view fields of a NotificationsFragment.ActionableViewHolder from its row: the
 * message and date texts, the user picture, and the accept and cancel images. Each lookup throws
 * an exception naming the field if the row lacks the id or holds the wrong view type. unbind nulls
 * the fields and may run only once.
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

public class NotificationsFragment$ActionableViewHolder_ViewBinding implements Unbinder {
  private NotificationsFragment.ActionableViewHolder target;

  /**
   * source is the row view; only it and its children are searched.
   */
  @UiThread
  public NotificationsFragment$ActionableViewHolder_ViewBinding(NotificationsFragment.ActionableViewHolder target,
      View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.ivAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'ivAccept'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment.ActionableViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvDate = null;
    target.ivUserPic = null;
    target.ivAccept = null;
    target.ivCancel = null;
  }
}

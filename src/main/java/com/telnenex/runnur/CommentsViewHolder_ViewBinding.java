/*
 * Binds the four views of a comment row into a CommentsViewHolder and later clears them. The
 * constructor looks up each view by id under the given root and casts it to the field's type;
 * Utils.findRequiredViewAsType fails with a message naming the field when a view is missing.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsViewHolder_ViewBinding implements Unbinder {
  private CommentsViewHolder target;

  @UiThread
  public CommentsViewHolder_ViewBinding(CommentsViewHolder target, View source) {
    this.target = target;

    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.ivUserPic = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.tvComment = null;
  }
}

/*
 * Binds the views of one activity-feed row into an ActivityTabFragment.ActivityViewHolder and
 * later releases them. The constructor looks up each view by id inside the row's root view and
 * stores it in the matching holder field. unbind clears those same fields and drops the holder
 * reference. It may run only once, since a second call finds the reference already null and
 * throws.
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

public class ActivityTabFragment$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind nulls it, using null as the
   * already-unbound marker.
   */
  private ActivityTabFragment.ActivityViewHolder target;

  @UiThread
  public ActivityTabFragment$ActivityViewHolder_ViewBinding(ActivityTabFragment.ActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view found is not of the
    // given class, the lookup throws and the quoted field name shows which binding failed. Layout
    // changes must therefore keep these ids and types.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvKCal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKCal'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon, "field 'ivActivityIcon'", ImageView.class);
    target.llLikes = Utils.findRequiredView(source, R.id.ll_likes, "field 'llLikes'");
    target.llOtherLikes = Utils.findRequiredView(source, R.id.ll_other_likes, "field 'llOtherLikes'");
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
    target.ivLikes = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLikes'", ImageView.class);
    target.tvOtherLikes = Utils.findRequiredViewAsType(source, R.id.tv_other_likes, "field 'tvOtherLikes'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.llComments = Utils.findRequiredView(source, R.id.ll_comments, "field 'llComments'");
    // The llWorkout field is bound to the view with id linearLayout5, so renaming that id in the
    // layout breaks this binding even though the field name stays the same.
    target.llWorkout = Utils.findRequiredView(source, R.id.linearLayout5, "field 'llWorkout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is nulled, so the fields below can still be
    // cleared while any later unbind call hits the null check.
    ActivityTabFragment.ActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPic = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.tvActivityName = null;
    target.tvDuration = null;
    target.tvDistance = null;
    target.tvKCal = null;
    target.ivActivityIcon = null;
    target.llLikes = null;
    target.llOtherLikes = null;
    target.tvLikes = null;
    target.ivLikes = null;
    target.tvOtherLikes = null;
    target.tvComments = null;
    target.llComments = null;
    target.llWorkout = null;
  }
}

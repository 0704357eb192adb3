/*
 * Fills the eight view fields of a leaderboard DefaultViewHolder from a row's view, and clears
 * them again in unbind. Every lookup is required and typed. A row layout that lacks one of these
 * ids, or has a different view class under it, fails in the constructor.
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

public class LeaderboardFragment$DefaultViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. Its null value is how a repeated unbind is detected and rejected.
   */
  private LeaderboardFragment.DefaultViewHolder target;

  @UiThread
  public LeaderboardFragment$DefaultViewHolder_ViewBinding(
      LeaderboardFragment.DefaultViewHolder target, View source) {
    this.target = target;

    // ivUserPic is checked as a CircleImageView, so the row layout must use that class for
    // iv_user_pic, not a plain ImageView.
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivParamType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'ivParamType'", ImageView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.ivActivityType = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'ivActivityType'", ImageView.class);
    target.tvTotalActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_activity, "field 'tvTotalActivity'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivUserActive = Utils.findRequiredViewAsType(source, R.id.iv_user_active, "field 'ivUserActive'", ImageView.class);
  }

  /**
   * Throws if called a second time. Otherwise it nulls each field the constructor set, so the
   * holder keeps no views once released.
   */
  @Override
  @CallSuper
  public void unbind() {
    LeaderboardFragment.DefaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPic = null;
    target.tvUserName = null;
    target.ivParamType = null;
    target.tvTotalDistance = null;
    target.ivActivityType = null;
    target.tvTotalActivity = null;
    target.tvRank = null;
    target.ivUserActive = null;
  }
}

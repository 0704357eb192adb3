/*
 * Binds the top-three header of a leaderboard. For each of ranks 1, 2 and 3 it fills a picture,
 * name, distance, activity text, container, active marker and activity icon field on a
 * ToppersViewHolder, twenty-one fields in all. unbind nulls the same set. Lookups run in the
 * constructor, so a missing id or a mismatched class fails as soon as the holder is bound, and
 * unbind may run only once.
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

public class LeaderboardFragment$ToppersViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings were already released, and a further unbind
   * throws.
   */
  private LeaderboardFragment.ToppersViewHolder target;

  @UiThread
  public LeaderboardFragment$ToppersViewHolder_ViewBinding(
      LeaderboardFragment.ToppersViewHolder target, View source) {
    this.target = target;

    // Rank 2 is looked up before ranks 1 and 3. The order does not affect the result, because each
    // lookup writes a separate field.
    target.ivUserPicRank2 = Utils.findRequiredViewAsType(source, R.id.iv_user_pic_rank2, "field 'ivUserPicRank2'", CircleImageView.class);
    target.tvUserNameRank2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name_rank2, "field 'tvUserNameRank2'", TextView.class);
    target.tvTotalDistanceRank2 = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_rank2, "field 'tvTotalDistanceRank2'", TextView.class);
    target.tvTotalActivityRank2 = Utils.findRequiredViewAsType(source, R.id.tv_total_activity_rank2, "field 'tvTotalActivityRank2'", TextView.class);
    target.ivUserPicRank1 = Utils.findRequiredViewAsType(source, R.id.iv_user_pic_rank1, "field 'ivUserPicRank1'", CircleImageView.class);
    target.tvUserNameRank1 = Utils.findRequiredViewAsType(source, R.id.tv_user_name_rank1, "field 'tvUserNameRank1'", TextView.class);
    target.tvTotalDistanceRank1 = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_rank1, "field 'tvTotalDistanceRank1'", TextView.class);
    target.tvTotalActivityRank1 = Utils.findRequiredViewAsType(source, R.id.tv_total_activity_rank1, "field 'tvTotalActivityRank1'", TextView.class);
    target.ivUserPicRank3 = Utils.findRequiredViewAsType(source, R.id.iv_user_pic_rank3, "field 'ivUserPicRank3'", CircleImageView.class);
    target.tvUserNameRank3 = Utils.findRequiredViewAsType(source, R.id.tv_user_name_rank3, "field 'tvUserNameRank3'", TextView.class);
    target.tvTotalDistanceRank3 = Utils.findRequiredViewAsType(source, R.id.tv_total_distance_rank3, "field 'tvTotalDistanceRank3'", TextView.class);
    target.tvTotalActivityRank3 = Utils.findRequiredViewAsType(source, R.id.tv_total_activity_rank3, "field 'tvTotalActivityRank3'", TextView.class);
    // The three rank containers use findRequiredView with no type check. Any View class is
    // accepted under ll_rank1 to ll_rank3, so the layout may change container type freely.
    target.llRank1 = Utils.findRequiredView(source, R.id.ll_rank1, "field 'llRank1'");
    target.llRank2 = Utils.findRequiredView(source, R.id.ll_rank2, "field 'llRank2'");
    target.llRank3 = Utils.findRequiredView(source, R.id.ll_rank3, "field 'llRank3'");
    // Active markers and activity icons are checked only as ImageView, so unlike the rank pictures
    // they need not be CircleImageView.
    target.ivUserActive1 = Utils.findRequiredViewAsType(source, R.id.iv_user_active1, "field 'ivUserActive1'", ImageView.class);
    target.ivUserActive2 = Utils.findRequiredViewAsType(source, R.id.iv_user_active2, "field 'ivUserActive2'", ImageView.class);
    target.ivUserActive3 = Utils.findRequiredViewAsType(source, R.id.iv_user_active3, "field 'ivUserActive3'", ImageView.class);
    target.ivActivityIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon1, "field 'ivActivityIcon1'", ImageView.class);
    target.ivActivityIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon2, "field 'ivActivityIcon2'", ImageView.class);
    target.ivActivityIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon3, "field 'ivActivityIcon3'", ImageView.class);
  }

  /**
   * Nulls all twenty-one fields in the same grouping as the constructor. A field added to one
   * method but not the other leaves either a view reference that outlives the holder or a field
   * that is never filled.
   */
  @Override
  @CallSuper
  public void unbind() {
    LeaderboardFragment.ToppersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPicRank2 = null;
    target.tvUserNameRank2 = null;
    target.tvTotalDistanceRank2 = null;
    target.tvTotalActivityRank2 = null;
    target.ivUserPicRank1 = null;
    target.tvUserNameRank1 = null;
    target.tvTotalDistanceRank1 = null;
    target.tvTotalActivityRank1 = null;
    target.ivUserPicRank3 = null;
    target.tvUserNameRank3 = null;
    target.tvTotalDistanceRank3 = null;
    target.tvTotalActivityRank3 = null;
    target.llRank1 = null;
    target.llRank2 = null;
    target.llRank3 = null;
    target.ivUserActive1 = null;
    target.ivUserActive2 = null;
    target.ivUserActive3 = null;
    target.ivActivityIcon1 = null;
    target.ivActivityIcon2 = null;
    target.ivActivityIcon3 = null;
  }
}

/*
 * Looks up each view the leaderboard fragment needs in an inflated layout and stores it into that
 * fragment's fields, then clears those fields again on unbind. The constructor fills every view
 * field and also a color resolved from the layout's context. unbind nulls the view fields and
 * refuses to run a second time. One binding instance serves one fragment and should be unbound
 * exactly once.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaderboardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as spent, and that is how a
   * repeated unbind is detected.
   */
  private LeaderboardFragment target;

  @UiThread
  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type. A layout change therefore surfaces at bind time rather than later as
    // a null.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Looked up without a type check, so any view class at this id is accepted.
    target.llMyRank = Utils.findRequiredView(source, R.id.ll_my_rank, "field 'llMyRank'");
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivParamType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'ivParamType'", ImageView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.ivActivityType = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'ivActivityType'", ImageView.class);
    target.tvTotalActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_activity, "field 'tvTotalActivity'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    // The field name and the id differ here: swipeLayout is read from swipe_container1.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container1, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.ivUserActive = Utils.findRequiredViewAsType(source, R.id.iv_user_active, "field 'ivUserActive'", ImageView.class);

    // The color is resolved once from the layout's context, so it is a fixed int for the life of
    // this binding rather than a view reference.
    Context context = source.getContext();
    // unbind does not reset colorGrey, because it is a plain int and holds no view.
    target.colorGrey = ContextCompat.getColor(context, R.color.dark_gray_v2);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardFragment target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views, so they can be collected once
    // the view hierarchy is discarded.
    target.progress = null;
    target.recyclerview = null;
    target.llMyRank = null;
    target.ivUserPic = null;
    target.tvUserName = null;
    target.ivParamType = null;
    target.tvTotalDistance = null;
    target.ivActivityType = null;
    target.tvTotalActivity = null;
    target.tvRank = null;
    target.noInternet = null;
    target.swipeLayout = null;
    target.tvError = null;
    target.error = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.ivUserActive = null;
  }
}

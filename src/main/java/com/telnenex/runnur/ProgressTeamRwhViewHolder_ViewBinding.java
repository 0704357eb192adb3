/*
 * Attaches the eight @BindView fields of a ProgressTeamRwhViewHolder to views found by id in a row
 * layout, and unbind nulls them again. Each lookup throws if its id is missing or holds a view of
 * another class, and unbind can run only once per binding.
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

public class ProgressTeamRwhViewHolder_ViewBinding implements Unbinder {
  private ProgressTeamRwhViewHolder target;

  /**
   * source must be the row root containing every id below, and the constructor must run on the UI
   * thread.
   */
  @UiThread
  public ProgressTeamRwhViewHolder_ViewBinding(ProgressTeamRwhViewHolder target, View source) {
    this.target = target;

    // The quoted field name only feeds the exception message when a lookup fails.
    target.ivContributorsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivContributorsPhoto'", CircleImageView.class);
    target.tvContributorsName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvContributorsName'", TextView.class);
    target.tvContribAmount = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised, "field 'tvContribAmount'", TextView.class);
    target.tvStepsCount = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tvStepsCount'", TextView.class);
    target.tvUpdatedTime = Utils.findRequiredViewAsType(source, R.id.tv_steps_updated, "field 'tvUpdatedTime'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.paramType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'paramType'", ImageView.class);
    target.ivStepsUpdated = Utils.findRequiredViewAsType(source, R.id.iv_steps_updated, "field 'ivStepsUpdated'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressTeamRwhViewHolder target = this.target;
    // A second call finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are cleared here; this class registers no listeners, so it has nothing
    // else to detach.
    target.ivContributorsPhoto = null;
    target.tvContributorsName = null;
    target.tvContribAmount = null;
    target.tvStepsCount = null;
    target.tvUpdatedTime = null;
    target.tvRank = null;
    target.paramType = null;
    target.ivStepsUpdated = null;
  }
}

/*
 * Looks up the seven row views of ProgressCcfRwhViewHolder by id inside the item view and assigns
 * them to the holder's fields. unbind nulls them again and may run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressCcfRwhViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ProgressCcfRwhViewHolder target;

  @UiThread
  public ProgressCcfRwhViewHolder_ViewBinding(ProgressCcfRwhViewHolder target, View source) {
    this.target = target;

    // Each call throws if the id is missing from the item layout or the view is not of the
    // requested class, naming the field in the message.
    target.ivContributorsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivContributorsPhoto'", CircleImageView.class);
    target.tvContributorsName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvContributorsName'", TextView.class);
    target.tvContribAmount = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised, "field 'tvContribAmount'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvDistance'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.paramType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'paramType'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.rl_single_view, "field 'cardView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressCcfRwhViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws instead of silently succeeding.
    this.target = null;

    target.ivContributorsPhoto = null;
    target.tvContributorsName = null;
    target.tvContribAmount = null;
    target.tvDistance = null;
    target.tvRank = null;
    target.paramType = null;
    target.cardView = null;
  }
}

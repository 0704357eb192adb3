/*
 * Binds PubGroupFitViewHolder's ten view fields from the row view and clears them on unbind. All
 * lookups happen in the constructor, and findRequiredViewAsType throws when an id is absent or its
 * view has an unexpected type. unbind drops the target first, so calling it a second time throws
 * instead of clearing twice.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PubGroupFitViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's check relies on it becoming null.
   */
  private PubGroupFitViewHolder target;

  @UiThread
  public PubGroupFitViewHolder_ViewBinding(PubGroupFitViewHolder target, View source) {
    this.target = target;

    // Ids and types mirror the holder's @BindView fields; the quoted name only appears in the
    // exception text.
    target.ivCallengePic = Utils.findRequiredViewAsType(source, R.id.iv_callenge_pic, "field 'ivCallengePic'", ImageView.class);
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvChallengeName'", TextView.class);
    target.tvChallengeDesc = Utils.findRequiredViewAsType(source, R.id.tv_challenge_description, "field 'tvChallengeDesc'", TextView.class);
    target.tvContribCount = Utils.findRequiredViewAsType(source, R.id.tv_contrib_count, "field 'tvContribCount'", TextView.class);
    target.tvGoalAmnt = Utils.findRequiredViewAsType(source, R.id.tv_goal_amt, "field 'tvGoalAmnt'", TextView.class);
    target.tvPotAmount = Utils.findRequiredViewAsType(source, R.id.tv_pot_amount, "field 'tvPotAmount'", TextView.class);
    target.tvChallengePeriod = Utils.findRequiredViewAsType(source, R.id.tv_challenge_period, "field 'tvChallengePeriod'", TextView.class);
    target.donorTitle = Utils.findRequiredViewAsType(source, R.id.tv_donorTitle, "field 'donorTitle'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.tv_separator, "field 'separator'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubGroupFitViewHolder target = this.target;
    // Cleared bindings make a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCallengePic = null;
    target.tvChallengeName = null;
    target.tvChallengeDesc = null;
    target.tvContribCount = null;
    target.tvGoalAmnt = null;
    target.tvPotAmount = null;
    target.tvChallengePeriod = null;
    target.donorTitle = null;
    target.separator = null;
    target.progressBar = null;
  }
}

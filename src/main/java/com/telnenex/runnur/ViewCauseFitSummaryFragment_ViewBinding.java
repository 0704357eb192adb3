/*
 * Wires a fragment's layout into its annotated fields. The constructor looks up each view by
 * resource ID under the given root view, checks its class and stores it on the fragment. It also
 * attaches a debounced click handler to the description layout and copies two string resources
 * onto the fragment. Every lookup is required, so a layout missing any of these IDs, or holding a
 * view of the wrong class under one, fails during construction instead of leaving a null field.
 * unbind must run once after the views are no longer wanted; it nulls every view field and
 * detaches the click handler, and a second call throws.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butterknife-generated bindings for {@link ViewCauseFitSummaryFragment}.
 */
public class ViewCauseFitSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets this to null, and a later unbind uses that null
   * to detect the repeat.
   */
  private ViewCauseFitSummaryFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View llDescriptionView;

  @UiThread
  public ViewCauseFitSummaryFragment_ViewBinding(final ViewCauseFitSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view by ID under source and casts it to the given class. The quoted text only
    // names the field in the exception raised when the view is absent or of the wrong type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.svCauseFitSummary = Utils.findRequiredViewAsType(source, R.id.sv_causefit_summary, "field 'svCauseFitSummary'", NestedScrollView.class);
    target.tvAmtPerMileLabel = Utils.findRequiredViewAsType(source, R.id.tv_amt_per_mile_label, "field 'tvAmtPerMileLabel'", TextView.class);
    target.llCauseFitGoal = Utils.findRequiredViewAsType(source, R.id.ll_causefit_type, "field 'llCauseFitGoal'", LinearLayout.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // handler, as the message text records.
    view = Utils.findRequiredView(source, R.id.ll_description, "field 'llDescription' and method 'onReadMoreClicked'");
    target.llDescription = Utils.castView(view, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    llDescriptionView = view;
    // The debouncing listener collapses rapid repeated taps, so onReadMoreClicked runs once per
    // burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadMoreClicked();
      }
    });
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'tvTaskDesc'", TextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.ll_rewards, "field 'llReward'", LinearLayout.class);
    target.tvRewardDesc = Utils.findRequiredViewAsType(source, R.id.tv_reward_description, "field 'tvRewardDesc'", TextView.class);
    // Declared as a plain View, so no class check is applied and any view type under this ID is
    // accepted.
    target.rewardDivider = Utils.findRequiredView(source, R.id.ll_reward_divider, "field 'rewardDivider'");
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.ivActivityType = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'ivActivityType'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", TextView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.rlSummaryImage = Utils.findRequiredViewAsType(source, R.id.rl_summary_image, "field 'rlSummaryImage'", RelativeLayout.class);
    target.tvChallengePeriod = Utils.findRequiredViewAsType(source, R.id.tv_challenge_period, "field 'tvChallengePeriod'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.descFooter = Utils.findRequiredView(source, R.id.desc_footer, "field 'descFooter'");
    target.tvDesctitle = Utils.findRequiredViewAsType(source, R.id.tv_desctitle, "field 'tvDesctitle'", TextView.class);
    target.tvGoalAmt = Utils.findRequiredViewAsType(source, R.id.tv_goal_amt, "field 'tvGoalAmt'", TextView.class);
    target.tvBetAmtPerMile = Utils.findRequiredViewAsType(source, R.id.tv_bet_amt_per_mile, "field 'tvBetAmtPerMile'", TextView.class);
    target.tvCauseLabel = Utils.findRequiredViewAsType(source, R.id.tv_cause_label, "field 'tvCauseLabel'", TextView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tv_charity_name, "field 'tvCharityName'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creater_name, "field 'tvCreatorName'", TextView.class);
    target.ivCreatorPic = Utils.findRequiredViewAsType(source, R.id.iv_creater_pic, "field 'ivCreatorPic'", ImageView.class);
    target.betAmtHeader = Utils.findRequiredViewAsType(source, R.id.tv_param_title, "field 'betAmtHeader'", TextView.class);
    target.charityLogoImage = Utils.findRequiredViewAsType(source, R.id.iv_charity_icon, "field 'charityLogoImage'", ImageView.class);
    target.ivCauseFitIcon = Utils.findRequiredViewAsType(source, R.id.iv_causefit_icon, "field 'ivCauseFitIcon'", ImageView.class);
    target.tvNumParticipantsLabel = Utils.findRequiredViewAsType(source, R.id.tv_num_participants_label, "field 'tvNumParticipantsLabel'", TextView.class);
    target.tvNumParticipants = Utils.findRequiredViewAsType(source, R.id.tv_num_participants, "field 'tvNumParticipants'", TextView.class);
    target.llNumOfParticipants = Utils.findRequiredViewAsType(source, R.id.ll_num_of_participants, "field 'llNumOfParticipants'", LinearLayout.class);
    // The strings are resolved through the root view's context, so they follow that context's
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both labels are loaded up front, whichever one the fragment later shows.
    target.perMileLabel = res.getString(R.string.label_amt_per_mile);
    target.perThousandStepsLabel = res.getString(R.string.label_amt_per_thousand_steps);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCauseFitSummaryFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is what the field resets below work on.
    this.target = null;

    target.progress = null;
    target.svCauseFitSummary = null;
    target.tvAmtPerMileLabel = null;
    target.llCauseFitGoal = null;
    target.llTask = null;
    target.llDescription = null;
    target.tvTaskDesc = null;
    target.llReward = null;
    target.tvRewardDesc = null;
    target.rewardDivider = null;
    target.ivNoInternet = null;
    target.ivActivityType = null;
    target.tvNoInternet = null;
    target.noInternet = null;
    target.ivError = null;
    target.tvError = null;
    target.error = null;
    target.rlSummaryImage = null;
    target.tvChallengePeriod = null;
    target.tvDesc = null;
    target.descFooter = null;
    target.tvDesctitle = null;
    target.tvGoalAmt = null;
    target.tvBetAmtPerMile = null;
    target.tvCauseLabel = null;
    target.tvCharityName = null;
    target.tvCreatorName = null;
    target.ivCreatorPic = null;
    target.betAmtHeader = null;
    target.charityLogoImage = null;
    target.ivCauseFitIcon = null;
    target.tvNumParticipantsLabel = null;
    target.tvNumParticipants = null;
    target.llNumOfParticipants = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment, so
    // the view no longer keeps the fragment reachable.
    llDescriptionView.setOnClickListener(null);
    llDescriptionView = null;
  }
}

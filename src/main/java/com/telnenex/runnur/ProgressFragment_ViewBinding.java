/*
 * Connects a ProgressFragment to its inflated layout. The constructor looks up each required view
 * in the source tree by resource id and stores it in the fragment's fields. It also wires three
 * clickable views to the fragment's team handlers and loads two label strings from resources.
 * unbind reverses this by nulling every view field and detaching the three click listeners, and a
 * second call throws. The three *ClickView fields exist so unbind can still reach the views whose
 * listeners it must clear, so construction has to come first, on the UI thread.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ProgressFragment target;

  /**
   * The same view object is also stored in target.llBtnCurrentTeam, but unbind nulls that field
   * first, so this reference is what lets it remove the listener afterwards.
   */
  private View currentTeamBtnClickView;

  /**
   * Held for the same reason as currentTeamBtnClickView, for the create-team button.
   */
  private View createTeamBtnClickView;

  /**
   * Held for the same reason as currentTeamBtnClickView, for the join-team button.
   */
  private View joinTeamBtnClickView;

  /**
   * source must be a root that contains every id used below. Each lookup throws if its id is
   * missing or the view has a different class, so a layout change that drops or retypes one of
   * these views fails here instead of leaving a null field.
   */
  @UiThread
  public ProgressFragment_ViewBinding(final ProgressFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the listener is set on
    // the same object that was cast into the field.
    View view;
    // The quoted string only names the field in the exception message if the lookup fails; it has
    // no effect on the binding itself.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.yourProgressBar = Utils.findRequiredViewAsType(source, R.id.your_progress_bar, "field 'yourProgressBar'", ProgressBar.class);
    target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.team_progress_bar, "field 'teamProgressBar'", ProgressBar.class);
    target.raceProgressBar = Utils.findRequiredViewAsType(source, R.id.race_progress_bar, "field 'raceProgressBar'", ProgressBar.class);
    target.tvRaceProgress = Utils.findRequiredViewAsType(source, R.id.raceProgress, "field 'tvRaceProgress'", TextView.class);
    target.tvRaceDistance = Utils.findRequiredViewAsType(source, R.id.raceDistance, "field 'tvRaceDistance'", TextView.class);
    target.tvTeamDistance = Utils.findRequiredViewAsType(source, R.id.teamDistance, "field 'tvTeamDistance'", TextView.class);
    target.tvYourDistance = Utils.findRequiredViewAsType(source, R.id.yourDistance, "field 'tvYourDistance'", TextView.class);
    target.tvRaceProgressPercent = Utils.findRequiredViewAsType(source, R.id.raceProgressPercent, "field 'tvRaceProgressPercent'", TextView.class);
    target.tvYourProgress = Utils.findRequiredViewAsType(source, R.id.yourProgress, "field 'tvYourProgress'", TextView.class);
    target.tvYourProgressPercent = Utils.findRequiredViewAsType(source, R.id.yourProgressPercent, "field 'tvYourProgressPercent'", TextView.class);
    target.llSpinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'llSpinner'", LinearLayout.class);
    target.tvTeamProgress = Utils.findRequiredViewAsType(source, R.id.teamProgress, "field 'tvTeamProgress'", TextView.class);
    target.tvTeamProgressPercent = Utils.findRequiredViewAsType(source, R.id.teamProgressPercent, "field 'tvTeamProgressPercent'", TextView.class);
    target.tvYourCharityName = Utils.findRequiredViewAsType(source, R.id.tv_charity_name, "field 'tvYourCharityName'", TextView.class);
    target.tvPendingApproval = Utils.findRequiredViewAsType(source, R.id.tv_pending_approval, "field 'tvPendingApproval'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.llEventSummary = Utils.findRequiredViewAsType(source, R.id.ll_event_summary, "field 'llEventSummary'", LinearLayout.class);
    target.llProgressOverview = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'llProgressOverview'", LinearLayout.class);
    target.tvContributors = Utils.findRequiredViewAsType(source, R.id.tv_contributors, "field 'tvContributors'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container1, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", MyTextView.class);
    target.ivUserPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", MyTextView.class);
    target.ivParamType = Utils.findRequiredViewAsType(source, R.id.iv_param_type, "field 'ivParamType'", ImageView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
    target.ivActivityType = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'ivActivityType'", ImageView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.ivTeamProfile = Utils.findRequiredViewAsType(source, R.id.iv_team_pic, "field 'ivTeamProfile'", ImageView.class);
    target.tvTotalActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_activity, "field 'tvTotalActivity'", TextView.class);
    target.tvContributedAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt_raised, "field 'tvContributedAmt'", MyTextView.class);
    target.totalProgressHeading = Utils.findRequiredViewAsType(source, R.id.total_progress_heading, "field 'totalProgressHeading'", MyTextView.class);
    target.totalProgressvalue = Utils.findRequiredViewAsType(source, R.id.total_progress_value, "field 'totalProgressvalue'", MyTextView.class);
    target.dayRemainingValue = Utils.findRequiredViewAsType(source, R.id.day_remaining_value, "field 'dayRemainingValue'", MyTextView.class);
    // Stored as a plain View, so no class check is made for this one.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.llRaceProgressView = Utils.findRequiredViewAsType(source, R.id.raceProgressView, "field 'llRaceProgressView'", LinearLayout.class);
    target.llTeamProgressView = Utils.findRequiredViewAsType(source, R.id.teamProgressView, "field 'llTeamProgressView'", LinearLayout.class);
    target.llYourProgressView = Utils.findRequiredViewAsType(source, R.id.yourProgressView, "field 'llYourProgressView'", LinearLayout.class);
    target.llTeamBtns = Utils.findRequiredViewAsType(source, R.id.ll_vr_teambtns, "field 'llTeamBtns'", LinearLayout.class);
    target.llCurrentTeam = Utils.findRequiredViewAsType(source, R.id.ll_current_team, "field 'llCurrentTeam'", LinearLayout.class);
    // Looked up untyped first and cast in the next step, so a failure message can name both the
    // field and the click handler that depend on this id.
    view = Utils.findRequiredView(source, R.id.ll_bt_current_team, "field 'llBtnCurrentTeam' and method 'onTeamClicked'");
    target.llBtnCurrentTeam = Utils.castView(view, R.id.ll_bt_current_team, "field 'llBtnCurrentTeam'", LinearLayout.class);
    currentTeamBtnClickView = view;
    // The debouncing listener filters rapid repeat taps before calling doClick, so a quick double
    // tap does not run onTeamClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamClicked();
      }
    });
    target.myView = Utils.findRequiredViewAsType(source, R.id.ll_my_rank, "field 'myView'", LinearLayout.class);
    target.spinnerProgress = Utils.findRequiredViewAsType(source, R.id.spinner_team, "field 'spinnerProgress'", Spinner.class);
    target.spinnerDates = Utils.findRequiredViewAsType(source, R.id.spinner_date, "field 'spinnerDates'", Spinner.class);
    // Same pattern as the current-team row: the view is cast to CustomButton for the field, and
    // the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_create_team, "field 'createTeam' and method 'onCreateTeamClicked'");
    target.createTeam = Utils.castView(view, R.id.bt_create_team, "field 'createTeam'", CustomButton.class);
    createTeamBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamClicked();
      }
    });
    // Same find, cast, keep and listen sequence as the create-team button, ending in
    // onJoinTeamClicked.
    view = Utils.findRequiredView(source, R.id.bt_join_team, "field 'joinTeam' and method 'onJoinTeamClicked'");
    target.joinTeam = Utils.castView(view, R.id.bt_join_team, "field 'joinTeam'", CustomButton.class);
    joinTeamBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinTeamClicked();
      }
    });

    // The labels are read once from the layout's own Context at bind time. They keep that
    // context's locale and configuration and are not refreshed unless the binding is redone.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.distanceLabel = res.getString(R.string.label_progress_amt_distance);
    target.stepsLabel = res.getString(R.string.label_progress_amt_steps);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its own reference to the fragment before the field
    // clearing runs.
    this.target = null;

    // Nulling each field releases the views while the fragment object may live on, and any
    // fragment code that reads these fields after unbind will see null.
    target.progress = null;
    target.yourProgressBar = null;
    target.teamProgressBar = null;
    target.raceProgressBar = null;
    target.tvRaceProgress = null;
    target.tvRaceDistance = null;
    target.tvTeamDistance = null;
    target.tvYourDistance = null;
    target.tvRaceProgressPercent = null;
    target.tvYourProgress = null;
    target.tvYourProgressPercent = null;
    target.llSpinner = null;
    target.tvTeamProgress = null;
    target.tvTeamProgressPercent = null;
    target.tvYourCharityName = null;
    target.tvPendingApproval = null;
    target.recyclerview = null;
    target.noInternet = null;
    target.tvError = null;
    target.error = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.llEventSummary = null;
    target.llProgressOverview = null;
    target.tvContributors = null;
    target.swipeLayout = null;
    target.tvRank = null;
    target.ivUserPic = null;
    target.tvUserName = null;
    target.ivParamType = null;
    target.tvTotalDistance = null;
    target.ivActivityType = null;
    target.ivRightArrow = null;
    target.ivTeamProfile = null;
    target.tvTotalActivity = null;
    target.tvContributedAmt = null;
    target.totalProgressHeading = null;
    target.totalProgressvalue = null;
    target.dayRemainingValue = null;
    target.dividerView = null;
    target.llRaceProgressView = null;
    target.llTeamProgressView = null;
    target.llYourProgressView = null;
    target.llTeamBtns = null;
    target.llCurrentTeam = null;
    target.llBtnCurrentTeam = null;
    target.myView = null;
    target.spinnerProgress = null;
    target.spinnerDates = null;
    target.createTeam = null;
    target.joinTeam = null;

    // Removing the listeners through the saved references also drops the anonymous listeners,
    // which captured the fragment and would otherwise keep it reachable from the views.
    currentTeamBtnClickView.setOnClickListener(null);
    currentTeamBtnClickView = null;
    createTeamBtnClickView.setOnClickListener(null);
    createTeamBtnClickView = null;
    joinTeamBtnClickView.setOnClickListener(null);
    joinTeamBtnClickView = null;
  }
}

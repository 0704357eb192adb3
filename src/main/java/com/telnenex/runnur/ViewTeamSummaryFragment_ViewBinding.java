/*
 * Connects the views of ViewTeamSummaryFragment's layout to its fields and later clears them. The
 * constructor looks up each id under source and assigns the view to the matching field. unbind
 * sets every field back to null and can run only once.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewTeamSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private ViewTeamSummaryFragment target;

  @UiThread
  public ViewTeamSummaryFragment_ViewBinding(ViewTeamSummaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field. Field names do not always match ids (llTeamView reads
    // sv_causefit_summary, tvTeamRaised reads teamProgress), so look up by id when changing the
    // layout.
    target.llTeamView = Utils.findRequiredViewAsType(source, R.id.sv_causefit_summary, "field 'llTeamView'", NestedScrollView.class);
    target.ivTeamProfile = Utils.findRequiredViewAsType(source, R.id.teamProfile, "field 'ivTeamProfile'", ImageView.class);
    target.tvTeamDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvTeamDescription'", TextView.class);
    target.tvYourCharityName = Utils.findRequiredViewAsType(source, R.id.tv_desctitle, "field 'tvYourCharityName'", TextView.class);
    target.tvTeamRaised = Utils.findRequiredViewAsType(source, R.id.teamProgress, "field 'tvTeamRaised'", TextView.class);
    target.tvTeamDistance = Utils.findRequiredViewAsType(source, R.id.teamDistance, "field 'tvTeamDistance'", TextView.class);
    target.tvTeamProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvTeamProgress'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.team_progress_bar, "field 'teamProgressBar'", ProgressBar.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTeamSummaryFragment target = this.target;
    // A second call fails at once instead of clearing an unrelated fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the fragment.
    this.target = null;

    // Clearing every field drops the fragment's references to views from a layout that is being
    // torn down.
    target.llTeamView = null;
    target.ivTeamProfile = null;
    target.tvTeamDescription = null;
    target.tvYourCharityName = null;
    target.tvTeamRaised = null;
    target.tvTeamDistance = null;
    target.tvTeamProgress = null;
    target.recyclerview = null;
    target.teamProgressBar = null;
    target.noInternet = null;
    target.error = null;
    target.progress = null;
    target.tvError = null;
  }
}

/*
 * Wires a ViewGroupFitSummaryFragment to the views in an inflated layout, then releases those
 * references again. The constructor looks up each view by id in the given root view and stores it
 * in the matching fragment field. unbind() clears the stored fragment and nulls every one of those
 * fields. The two methods must be called in that order and unbind() only once.
 */
package com.telnenex.runnur;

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
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewGroupFitSummaryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; a null value means unbind() has already run.
   */
  private ViewGroupFitSummaryFragment target;

  @UiThread
  public ViewGroupFitSummaryFragment_ViewBinding(ViewGroupFitSummaryFragment target, View source) {
    // Stored before any lookup so that unbind() can later reach the same fragment to clear its
    // fields.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // If the view is missing or has another type it throws, and the quoted field name appears in
    // that exception's message.
    target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tvActivityType'", TextView.class);
    target.tvParamType = Utils.findRequiredViewAsType(source, R.id.tv_param_type, "field 'tvParamType'", TextView.class);
    target.llParamTitle = Utils.findRequiredViewAsType(source, R.id.ll_param_title, "field 'llParamTitle'", LinearLayout.class);
    target.ivParamType = Utils.findRequiredViewAsType(source, R.id.iv_parameter_type, "field 'ivParamType'", ImageView.class);
    target.ivChallengeType = Utils.findRequiredViewAsType(source, R.id.iv_challenge_type, "field 'ivChallengeType'", ImageView.class);
    target.ivActivityType = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'ivActivityType'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvDesctitle = Utils.findRequiredViewAsType(source, R.id.tv_desctitle, "field 'tvDesctitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Bound with findRequiredView and no class argument, so any view type with this id is accepted
    // and only its presence is checked.
    target.descFooter = Utils.findRequiredView(source, R.id.desc_footer, "field 'descFooter'");
    // The A, B and C rows each pair a circular image and a name view here with a percentage view
    // bound further down.
    target.ivWinnerA = Utils.findRequiredViewAsType(source, R.id.iv_winner_a, "field 'ivWinnerA'", CircleImageView.class);
    target.tvWinnernameA = Utils.findRequiredViewAsType(source, R.id.tv_winnername_a, "field 'tvWinnernameA'", TextView.class);
    target.ivWinnerB = Utils.findRequiredViewAsType(source, R.id.iv_winner_b, "field 'ivWinnerB'", CircleImageView.class);
    target.tvWinnernameB = Utils.findRequiredViewAsType(source, R.id.tv_winnername_b, "field 'tvWinnernameB'", TextView.class);
    target.ivWinnerC = Utils.findRequiredViewAsType(source, R.id.iv_winner_c, "field 'ivWinnerC'", CircleImageView.class);
    target.tvWinnernameC = Utils.findRequiredViewAsType(source, R.id.tv_winnername_c, "field 'tvWinnernameC'", TextView.class);
    target.svGroupfitSummary = Utils.findRequiredViewAsType(source, R.id.sv_groupfit_summary, "field 'svGroupfitSummary'", NestedScrollView.class);
    target.noInternet = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternet'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.tvBetAmount = Utils.findRequiredViewAsType(source, R.id.tvBetAmount, "field 'tvBetAmount'", TextView.class);
    target.tvPotAmount = Utils.findRequiredViewAsType(source, R.id.tvPotAmount, "field 'tvPotAmount'", TextView.class);
    target.tvPercentwinnerA = Utils.findRequiredViewAsType(source, R.id.tv_percentwinner_a, "field 'tvPercentwinnerA'", TextView.class);
    target.tvPercentwinnerB = Utils.findRequiredViewAsType(source, R.id.tv_percentwinner_b, "field 'tvPercentwinnerB'", TextView.class);
    target.tvPercentwinnerC = Utils.findRequiredViewAsType(source, R.id.tv_percentwinner_c, "field 'tvPercentwinnerC'", TextView.class);
    target.rlSummaryImage = Utils.findRequiredViewAsType(source, R.id.rl_summary_image, "field 'rlSummaryImage'", RelativeLayout.class);
    target.tvChallengePeriod = Utils.findRequiredViewAsType(source, R.id.tv_challenge_period, "field 'tvChallengePeriod'", TextView.class);
    // Looked up as a LinearLayout, so the view with this id in the layout must be a LinearLayout
    // or the cast throws.
    target.tvActivityTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_type_title, "field 'tvActivityTypeTitle'", LinearLayout.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creater_name, "field 'tvCreatorName'", TextView.class);
    target.ivCreatorPic = Utils.findRequiredViewAsType(source, R.id.iv_creater_pic, "field 'ivCreatorPic'", ImageView.class);
    target.tvChallengeType = Utils.findRequiredViewAsType(source, R.id.tv_challenge_type, "field 'tvChallengeType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is nulled on the
    // next lines.
    ViewGroupFitSummaryFragment target = this.target;
    // A second call to unbind() lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() call fails the check above.
    this.target = null;

    // Nulling each field leaves the fragment holding no references to these views once it is
    // unbound.
    target.tvActivityType = null;
    target.tvParamType = null;
    target.llParamTitle = null;
    target.ivParamType = null;
    target.ivChallengeType = null;
    target.ivActivityType = null;
    target.progress = null;
    target.tvDesctitle = null;
    target.tvDesc = null;
    target.descFooter = null;
    target.ivWinnerA = null;
    target.tvWinnernameA = null;
    target.ivWinnerB = null;
    target.tvWinnernameB = null;
    target.ivWinnerC = null;
    target.tvWinnernameC = null;
    target.svGroupfitSummary = null;
    target.noInternet = null;
    target.tvError = null;
    target.error = null;
    target.tvBetAmount = null;
    target.tvPotAmount = null;
    target.tvPercentwinnerA = null;
    target.tvPercentwinnerB = null;
    target.tvPercentwinnerC = null;
    target.rlSummaryImage = null;
    target.tvChallengePeriod = null;
    target.tvActivityTypeTitle = null;
    target.tvCreatorName = null;
    target.ivCreatorPic = null;
    target.tvChallengeType = null;
  }
}

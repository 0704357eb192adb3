/*
 * Connects each view field of a joined-challenge row holder to the view with the matching id
 * inside the row, and later clears those fields. The constructor fills all fifteen fields. unbind
 * nulls the same fifteen fields and may run only once. ButterKnife.bind on a
 * JoinedChallengeViewHolder finds this class by its name and calls the constructor.
 */
package com.telnenex.runnur;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the target holder until unbind. The null check there uses this field to detect a second
 * unbind call.
 */
public class JoinedChallengesFragment$JoinedChallengeViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null means the bindings are already gone.
   */
  private JoinedChallengesFragment.JoinedChallengeViewHolder target;

  /**
   * Runs once per holder, from the holder's constructor. The source argument is the inflated row
   * view.
   */
  @UiThread
  public JoinedChallengesFragment$JoinedChallengeViewHolder_ViewBinding(
      JoinedChallengesFragment.JoinedChallengeViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. If the id is
    // missing, or the view has the wrong class, it fails and uses the quoted field description in
    // the message.
    target.ivCallengePic = Utils.findRequiredViewAsType(source, R.id.iv_callenge_pic, "field 'ivCallengePic'", ImageView.class);
    target.ivChallengeIcon = Utils.findRequiredViewAsType(source, R.id.iv_challenge_icon, "field 'ivChallengeIcon'", ImageView.class);
    target.tvChallengeName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_name, "field 'tvChallengeName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBetAmtLabel = Utils.findRequiredViewAsType(source, R.id.tv_bet_amt_label, "field 'tvBetAmtLabel'", TextView.class);
    target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tvCharityName, "field 'tvCharityName'", TextView.class);
    target.tvPlayersCount = Utils.findRequiredViewAsType(source, R.id.tv_players_count, "field 'tvPlayersCount'", TextView.class);
    target.llCharity = Utils.findRequiredViewAsType(source, R.id.ll_charity, "field 'llCharity'", LinearLayout.class);
    target.llPlayersCount = Utils.findRequiredViewAsType(source, R.id.ll_players_count, "field 'llPlayersCount'", LinearLayout.class);
    target.tvPotAmount = Utils.findRequiredViewAsType(source, R.id.tv_pot_amount, "field 'tvPotAmount'", TextView.class);
    target.tvTotalamtLabel = Utils.findRequiredViewAsType(source, R.id.tv_totalamt_label, "field 'tvTotalamtLabel'", TextView.class);
    target.llPotAmount = Utils.findRequiredViewAsType(source, R.id.ll_pot_amount, "field 'llPotAmount'", LinearLayout.class);
    target.tvChallengePeriod = Utils.findRequiredViewAsType(source, R.id.tv_challenge_period, "field 'tvChallengePeriod'", TextView.class);
    target.llChallengePeriod = Utils.findRequiredViewAsType(source, R.id.ll_challenge_period, "field 'llChallengePeriod'", LinearLayout.class);
    target.donorTitle = Utils.findRequiredViewAsType(source, R.id.tv_donorTitle, "field 'donorTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinedChallengesFragment.JoinedChallengeViewHolder target = this.target;
    // A second call throws instead of silently doing nothing. Callers must unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields. Any later unbind then fails at the check above,
    // even if clearing the fields stops partway.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.ivCallengePic = null;
    target.ivChallengeIcon = null;
    target.tvChallengeName = null;
    target.tvAmount = null;
    target.tvBetAmtLabel = null;
    target.tvCharityName = null;
    target.tvPlayersCount = null;
    target.llCharity = null;
    target.llPlayersCount = null;
    target.tvPotAmount = null;
    target.tvTotalamtLabel = null;
    target.llPotAmount = null;
    target.tvChallengePeriod = null;
    target.llChallengePeriod = null;
    target.donorTitle = null;
  }
}

/*
 * Holds the views of one challenge card, which ChallengeListAdapter writes into when binding. The
 * constructor hands the fields to ButterKnife.bind, which fills each one from the inflated item
 * view by its id, so the card layout must contain every listed id. Fields are package-private so
 * that the adapter and the binding class in this package can reach them directly.
 */
package com.telnenex.runnur;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class ChallengeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_callenge_pic)
    /*package-local*/ ImageView ivCallengePic;

    @BindView(R.id.iv_challenge_icon)
    /*package-local*/ ImageView ivChallengeIcon;

    @BindView(R.id.tv_donorTitle)
    /*package-local*/ TextView donorTitle;

    @BindView(R.id.tv_challenge_name)
    /*package-local*/ TextView tvChallengeName;

    @BindView(R.id.tv_amount)
    /*package-local*/ TextView tvAmount;

    @BindView(R.id.tv_bet_amt_label)
    /*package-local*/ TextView tvBetAmtLabel;

    @BindView(R.id.tvCharityName)
    /*package-local*/ TextView tvCharityName;

    @BindView(R.id.ll_charity)
    /*package-local*/ LinearLayout llCharity;

    @BindView(R.id.tv_players_count)
    /*package-local*/ TextView tvPlayersCount;

    @BindView(R.id.ll_players_count)
    /*package-local*/ LinearLayout llPlayersCount;

    @BindView(R.id.tv_pot_amount)
    /*package-local*/ TextView tvPotAmount;

    @BindView(R.id.tv_totalamt_label)
    /*package-local*/ TextView tvTotalamtLabel;

    @BindView(R.id.ll_pot_amount)
    /*package-local*/ LinearLayout llPotAmount;

    @BindView(R.id.tv_challenge_period)
    /*package-local*/ TextView tvChallengePeriod;

    @BindView(R.id.ll_challenge_period)
    /*package-local*/ LinearLayout llChallengePeriod;

    /**
     * Card frame whose visibility the adapter switches on once a picture is ready.
     */
    @BindView(R.id.fl_view)
    /*package-local*/ FrameLayout fmChallengeCardView;

    public ChallengeViewHolder(View itemView) {
        super(itemView);
        // Runs in the constructor so every field is set before the adapter binds data.
        ButterKnife.bind(this, itemView);
    }
}

package com.telnenex.runnur;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewGroupFitSummaryFragment extends Fragment {

    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.tv_param_type)
    TextView tvParamType;
    @BindView(R.id.ll_param_title)
    LinearLayout llParamTitle;
    @BindView(R.id.iv_parameter_type)
    ImageView ivParamType;
    @BindView(R.id.iv_challenge_type)
    ImageView ivChallengeType;
    @BindView(R.id.iv_activity_type)
    ImageView ivActivityType;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_desctitle)
    TextView tvDesctitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.desc_footer)
    View descFooter;
    @BindView(R.id.iv_winner_a)
    CircleImageView ivWinnerA;
    @BindView(R.id.tv_winnername_a)
    TextView tvWinnernameA;
    @BindView(R.id.iv_winner_b)
    CircleImageView ivWinnerB;
    @BindView(R.id.tv_winnername_b)
    TextView tvWinnernameB;
    @BindView(R.id.iv_winner_c)
    CircleImageView ivWinnerC;
    @BindView(R.id.tv_winnername_c)
    TextView tvWinnernameC;
    @BindView(R.id.sv_groupfit_summary)
    NestedScrollView svGroupfitSummary;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tvBetAmount)
    TextView tvBetAmount;
    @BindView(R.id.tvPotAmount)
    TextView tvPotAmount;
    @BindView(R.id.tv_percentwinner_a)
    TextView tvPercentwinnerA;
    @BindView(R.id.tv_percentwinner_b)
    TextView tvPercentwinnerB;
    @BindView(R.id.tv_percentwinner_c)
    TextView tvPercentwinnerC;
    @BindView(R.id.rl_summary_image)
    RelativeLayout rlSummaryImage;
    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;
    @BindView(R.id.tv_activity_type_title)
    LinearLayout tvActivityTypeTitle;
    @BindView(R.id.tv_creater_name)
    TextView tvCreatorName;
    @BindView(R.id.iv_creater_pic)
    ImageView ivCreatorPic;
    @BindView(R.id.tv_challenge_type)
    TextView tvChallengeType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_groupfit_summary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}

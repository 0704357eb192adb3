/*
 * Fills one row of the challenge list from an ExploreChallengesModel.Response and opens
 * ViewChallengeActivity when the row is tapped. setData loads the photo asynchronously through
 * NetworkUtils and uses the image view's tag to ignore images meant for an earlier use of the same
 * row. It then sets the name, amounts and period, and switches icons and labels on the numeric
 * type id. typeId, and for type 4 and taps also membersCount, must hold integers, because they go
 * through Integer.parseInt.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.ExploreChallengesModel;

import java.text.ParseException;
import java.util.List;

public class ExploreChallengesViewHolder extends SimpleViewHolder{

    @BindView(R.id.iv_callenge_pic)
    ImageView ivCallengePic;

    @BindView(R.id.iv_challenge_icon)
    ImageView ivChallengeIcon;

    @BindView(R.id.tv_challenge_name)
    TextView tvChallengeName;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_bet_amt_label)
    TextView tvBetAmtLabel;

    @BindView(R.id.tvCharityName)
    TextView tvCharityName;

    @BindView(R.id.ll_charity)
    LinearLayout llCharity;

    @BindView(R.id.tv_pot_amount)
    TextView tvPotAmount;

    @BindView(R.id.tv_totalamt_label)
    TextView tvTotalamtLabel;

    @BindView(R.id.ll_pot_amount)
    LinearLayout llPotAmount;

    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;

    @BindView(R.id.ll_challenge_period)
    LinearLayout llChallengePeriod;

    @BindView(R.id.ll_players_count)
    LinearLayout llPlayersCount;

    @BindView(R.id.tv_donorTitle)
    TextView donorTitle;

    public ExploreChallengesViewHolder(View itemView, SimpleAdapter adapter,
                                       List listElements, Context context) {
        // context, used in setData, is not declared here and is inherited from SimpleViewHolder.
        super(itemView, adapter, listElements, context);
        // Fills this holder's @BindView fields from the row view.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {
        final ExploreChallengesModel.Response challenge =
                (ExploreChallengesModel.Response) object;
        if(challenge.photoUrl != null && !challenge.photoUrl.equals("")){
            // The tag records which URL this row now expects. A response for a URL the row no
            // longer shows fails the equals check in the callback and is dropped.
            ivCallengePic.setTag(challenge.photoUrl);
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    if(challenge.photoUrl.equals(ivCallengePic.getTag())){
                        ivCallengePic.setImageBitmap(response);
                    }
                }
            });
            networkUtils.makeImageRequest(challenge.photoUrl);
        }else{
            //Default image for the challenge
            ivCallengePic.setTag(null);
            ivCallengePic.setImageResource(R.drawable.im_default_challenge);
        }

        tvChallengeName.setText(challenge.challengeName);
        // For example, "25" shows as "$25". Only the exact string "0" is replaced by "FREE".
        tvAmount.setText("$"+challenge.betAmount);
        if(challenge.betAmount.equals("0")){
            tvAmount.setText("FREE");
        }

        tvPotAmount.setText("$"+challenge.potAmount);

        /*Set Icons & Text for the challengetype*/
        switch (Integer.parseInt(challenge.typeId)){
            case 3:
                ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_scf2);
                tvCharityName.setText(challenge.membersCount);
                llPlayersCount.setVisibility(View.GONE);
                tvBetAmtLabel.setText("PER MILE");
                tvTotalamtLabel.setText("RAISED");
                donorTitle.setText("SUPPORTERS");
                // activityType "3" changes the per-mile label to a per-1K-steps label.
                if(challenge.activityType.equals("3")){
                    tvBetAmtLabel.setText("PER 1K STEPS");
                }
                break;
            case 4:
                ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_causefit2);
                // With userContribution "0", the count shown is one less than membersCount, so "8"
                // becomes 7. Otherwise membersCount is shown as it is.
                if(challenge.userContribution.equals("0")){
                    tvCharityName.setText(""+(Integer.parseInt(challenge.membersCount) -1));
                }else{
                    tvCharityName.setText(challenge.membersCount);
                }
                llPlayersCount.setVisibility(View.GONE);
                tvBetAmtLabel.setText("ENTRY");
                tvTotalamtLabel.setText("GOAL");
                // Type 4 shows the goal without a dollar sign, in place of the pot amount set
                // above.
                tvPotAmount.setText(String.format("%s", challenge.goalAmount));
                donorTitle.setText("PARTICIPANTS");
                break;
            case 5:
                llPlayersCount.setVisibility(View.GONE);
                // Type 5 is the only case that makes llCharity visible here.
                llCharity.setVisibility(View.VISIBLE);
                tvBetAmtLabel.setText("PER MILE");
                if(challenge.activityType.equals("3")){
                    tvBetAmtLabel.setText("PER 1K STEPS");
                }
                tvCharityName.setText(challenge.membersCount);
                donorTitle.setText("SUPPORTERS");
                tvTotalamtLabel.setText("RAISED");
                break;
        }

        // Both dates are read as yyyy-MM-dd and joined as "MMM dd to MMM dd, yyyy".
        String period = "";
        try{
            period +=
                    DateUtils.formatDate("MMM dd","yyyy-MM-dd",challenge.startDate)
                            + " to ";
            period+= DateUtils.formatDate("MMM dd, yyyy",
                    "yyyy-MM-dd", challenge.endDate);
        }catch (ParseException pe){
            period+= " - ";
        }

        tvChallengePeriod.setText(period);

        // The listener is replaced on every bind, so a reused row always opens the challenge it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ViewChallengeActivity.class);
                intent.putExtra("challengeId", challenge.challengeId);
                intent.putExtra("challengeName",challenge.challengeName);
                // Type and player count are sent as ints, while the amounts stay strings.
                intent.putExtra("challengeType",Integer.parseInt(challenge.typeId));
                intent.putExtra("challengePlayers",Integer.parseInt(challenge.membersCount));
                intent.putExtra("challengePotAmount",challenge.potAmount);
                intent.putExtra("challengeBetAmount",challenge.betAmount);
                context.startActivity(intent);
            }
        });

        Log.d("TAG","Challenge name is : "+challenge.challengeName+", Url is : "+challenge.photoUrl);
    }
}

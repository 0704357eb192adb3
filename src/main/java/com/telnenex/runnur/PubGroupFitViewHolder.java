/*
 * Fills one list row for a public group challenge and opens ViewChallengeActivity when tapped. It
 * uses the same views as the cause row, but hides the progress bar, and the amount texts depend on
 * typeId. Type 4 shows the entry fee, or "Task" when it is "0", against the goal; other types show
 * entry and pot. boundPhotoUrl records the URL of the item bound last, so that an image download
 * for an earlier item is dropped.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.HomeModel;

import java.text.ParseException;
import java.util.List;

public class PubGroupFitViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_callenge_pic)
    ImageView ivCallengePic;
    @BindView(R.id.tv_challenge_name)
    TextView tvChallengeName;
    @BindView(R.id.tv_challenge_description)
    TextView tvChallengeDesc;
    @BindView(R.id.tv_contrib_count)
    TextView tvContribCount;
    @BindView(R.id.tv_goal_amt)
    TextView tvGoalAmnt;
    @BindView(R.id.tv_pot_amount)
    TextView tvPotAmount;
    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;
    @BindView(R.id.tv_donorTitle)
    TextView donorTitle;
    @BindView(R.id.tv_separator)
    TextView separator;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Written on every setData and read by the image callback, which shows a bitmap only if its
     * URL still equals this value.
     */
    private String boundPhotoUrl;

    public PubGroupFitViewHolder(View itemView, SimpleAdapter adapter, List dataList, Context context) {
        super(itemView, adapter, dataList, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final Object object) {
        final HomeModel.Response.PublicGf challenge = (HomeModel.Response.PublicGf) object;
        boundPhotoUrl = challenge.photoUrl;
        if (challenge.photoUrl != null && !challenge.photoUrl.equals("")) {
            // Placeholder first, so a recycled row does not show the previous challenge's picture
            // while the download runs.
            ivCallengePic.setImageResource(R.drawable.im_default_challenge);
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    if (response != null && challenge.photoUrl.equals(boundPhotoUrl)) {
                        ivCallengePic.setImageBitmap(response);
                    }
                }
            });
            networkUtils.makeImageRequest(challenge.photoUrl);
        } else {
            ivCallengePic.setImageResource(R.drawable.im_default_challenge);
        }
        tvChallengeName.setText(challenge.challengeName);
        // A null count hides the count view; donorTitle is not set in this branch, so it keeps
        // whatever text it had before.
        if (challenge.membersCount == null) {
            tvContribCount.setVisibility(View.GONE);
        } else {
            tvContribCount.setVisibility(View.VISIBLE);
            tvContribCount.setText(challenge.membersCount);
            // Type "4" labels the count as participants and any other type as players.
            if(challenge.typeId.equals("4")) {
                donorTitle.setText("Participants");
            }else {
                donorTitle.setText("Players");
            }
        }
        // Type 4 with fee "0" shows "Task", then ":" as separator, then the goal; type 4 with fee
        // "25" shows "$25", and the check below replaces the separator with "|".
        if (challenge.typeId.equals("4")) {
            if (challenge.entryFee.equals("0")) {
                tvPotAmount.setText("Task");
                separator.setText(":");
            } else {
                tvPotAmount.setText("$" + challenge.entryFee);
            }
            tvGoalAmnt.setText(challenge.goal);
        } else {
            tvGoalAmnt.setText("Pot: $" + challenge.potAmount);
            tvPotAmount.setText("Entry: $" + challenge.betAmount);
        }
        // When the fee is "0" for a type other than 4, the separator is not set here and keeps its
        // earlier text.
        if (!challenge.entryFee.equals("0")) {
            separator.setText("|");
        }
        tvChallengeDesc.setText(Html.fromHtml(challenge.description));
        // Group rows never show funding progress, so the bar is hidden on every bind.
        progressBar.setVisibility(View.GONE);
        String chlngPeriod = getChlngPeriod(challenge);
        tvChallengePeriod.setText(chlngPeriod);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewChallengeActivity.class);
                intent.putExtra("challengeId",challenge.challengeId);
                intent.putExtra("challengeName",challenge.challengeName);
                // typeId must be numeric; Integer.parseInt throws NumberFormatException on the tap
                // otherwise.
                intent.putExtra("challengeType", Integer.parseInt(challenge.typeId));
                intent.putExtra("challengePotAmount",challenge.potAmount);
                intent.putExtra("challengeBetAmount",challenge.betAmount);
                context.startActivity(intent);
            }
        });
        Log.d("TAG", "Challenge name is : " + challenge.challengeName + ", Url is : " + challenge.photoUrl);
    }

    @NonNull
    private String getChlngPeriod(HomeModel.Response.PublicGf challenge) {
        String formattedDate = "";
        try {
            formattedDate = DateUtils.formatDate("MMM dd",
                    "yyyy-MM-dd", challenge.startDate);
            formattedDate = formattedDate + " to ";
            String formattedDate2 = DateUtils.formatDate("MMM dd, yyyy",
                    "yyyy-MM-dd", challenge.endDate);
            formattedDate = formattedDate + formattedDate2;
        } catch (ParseException e) {
            formattedDate = formattedDate + " - ";
        }
        return formattedDate;
    }

}

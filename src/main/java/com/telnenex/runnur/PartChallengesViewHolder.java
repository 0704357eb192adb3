/*
 * Binds one participating-challenge item to its card views and opens ViewChallengeActivity on tap.
 * setData casts the item, loads its photo with a tag check that discards late replies, then sets
 * text, separator and progress by typeId. Types 2, 3 and 5 show pot over goal with a percentage
 * bar, while type 4 shows a bet or "Task" and hides the bar. The date range and click listener are
 * set for every type.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class PartChallengesViewHolder extends SimpleViewHolder {

    /**
     * These fields are filled by ButterKnife.bind in the constructor through
     * PartChallengesViewHolder_ViewBinding, and each id must exist in itemView.
     */
    @BindView(R.id.iv_callenge_pic)
    ImageView ivCallengePic;

    @BindView(R.id.tv_challenge_name)
    TextView tvChallengeName;

    @BindView(R.id.tv_challenge_description)
    TextView tvChallengeDesc;

    @BindView(R.id.tv_contrib_count)
    TextView tvContribCount;

    @BindView(R.id.tv_pot_amount)
    TextView tvPotAmount;

    @BindView(R.id.tv_goal_amt)
    TextView tvGoalAmnt;

    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;

    @BindView(R.id.tv_donorTitle)
    TextView donorTitle;

    @BindView(R.id.tv_separator)
    TextView separator;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public PartChallengesViewHolder(View itemView, SimpleAdapter adapter, List mItems, Context context) {
        super(itemView, adapter, mItems, context);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Divides pot by goal as floats and truncates the result to an int percent. Pot "250" over
     * goal "1000" gives 25.0, so 25; "333" over "1000" gives 33.3, so 33. Inputs must be plain
     * numbers, which is why callers strip commas first.
     */
    private int getPercentProgress(String goalAmount, String potAmount) {
        float progress = Float.parseFloat(potAmount) / Float.parseFloat(goalAmount) * 100;
        Log.d("Progress Percent", (int) progress+"");
        return (int) progress;
    }

    @Override
    public void setData(Object obj) {
        // The cast expects the adapter to hand this holder ParticipatingChallenge items; any other
        // type throws ClassCastException.
        final HomeModel.Response.ParticipatingChallenge challenge = (HomeModel.Response.ParticipatingChallenge) obj;
        if(challenge.photoUrl != null && !challenge.photoUrl.equals("")) {
            // The tag records which URL this view is waiting for, and the default image shows
            // until the reply arrives. The callback sets the bitmap only if the tag still matches,
            // so a reply for an earlier item bound to this view is dropped.
            ivCallengePic.setTag(challenge.photoUrl);
            ivCallengePic.setImageResource(R.drawable.im_default_challenge);
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap photo) {
                    if(challenge.photoUrl.equals(ivCallengePic.getTag()))
                        ivCallengePic.setImageBitmap(photo);
                }
            }).makeImageRequest(challenge.photoUrl);
        }else{
                // Clearing the tag makes any pending reply for an earlier URL fail the match
                // above.
                ivCallengePic.setTag(null);
                ivCallengePic.setImageResource(R.drawable.im_default_challenge);
        }
        tvChallengeName.setText(challenge.challengeName);
        // Reset to visible because types 4 and 5 can hide the count and type 4 hides the bar.
        // Without this, a view hidden by an earlier setData call on this holder would stay hidden.
        tvContribCount.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // typeId is a string parsed to int. A non-numeric value throws NumberFormatException
        // before any type-specific view is set.
        switch (Integer.parseInt(challenge.typeId))
        {
            case 2:
                if(challenge.membersCount != null)
                {
                    // When userContribution is exactly "0", the shown count is one less than
                    // membersCount, so "5" shows 4. Any other value shows membersCount as is.
                    if (challenge.userContribution.equals("0"))
                    {
                        tvContribCount.setText(""+(Integer.parseInt(challenge.membersCount) - 1));
                    }
                    else
                    {
                        tvContribCount.setText(challenge.membersCount);
                    }
                }

                tvPotAmount.setText(("$" + challenge.potAmount));
                tvGoalAmnt.setText(("$" + challenge.goalAmount));
                separator.setText("/");
                tvChallengeDesc.setText(Html.fromHtml(challenge.description));
                // Commas are stripped so Float.parseFloat accepts amounts such as "1,250". The
                // labels above still show the original text with commas.
                String goal = challenge.goalAmount.replace(",", "");
                String pot = challenge.potAmount.replace(",", "");

                // mutate() gives this bar's drawable its own state, so changes to it do not reach
                // other views built from the same drawable resource.
                progressBar.getProgressDrawable().mutate();
                progressBar.setProgress(getPercentProgress(goal, pot));
                donorTitle.setText("Donors");
                break;
            case 3:
                tvContribCount.setText(challenge.membersCount);
                tvPotAmount.setText(("$" + challenge.potAmount));
                tvGoalAmnt.setText(("$" + challenge.goalAmount));
                separator.setText("/");
                tvChallengeDesc.setText(Html.fromHtml(challenge.description));
                String goal_one = challenge.goalAmount.replace(",", "");
                String pot_one = challenge.potAmount.replace(",", "");

                progressBar.getProgressDrawable().mutate();
                progressBar.setProgress(getPercentProgress(goal_one, pot_one));
                donorTitle.setText("Supporters");
                break;
            case 4:
                if(challenge.membersCount == null)
                    tvContribCount.setVisibility(View.GONE);
                else {
                    tvContribCount.setText(challenge.membersCount);
                    donorTitle.setText("Participants");
                }

                // A bet of exactly "0" shows "Task" with ":" as separator. Otherwise the bet is
                // shown with "$" and "|". This type shows the goal without "$".
                if(challenge.betAmount.equals("0")) {
                    tvPotAmount.setText("Task");
                    separator.setText(":");
                }
                else {
                    tvPotAmount.setText(("$" + challenge.betAmount));
                    separator.setText("|");
                }
                tvGoalAmnt.setText(challenge.goalAmount);
                tvChallengeDesc.setText(Html.fromHtml(challenge.description));

                progressBar.setVisibility(View.GONE);

                break;
            case 5:
                if(challenge.membersCount == null)
                    tvContribCount.setVisibility(View.GONE);
                else
                    tvContribCount.setText(challenge.membersCount);
                tvPotAmount.setText(("$" + challenge.potAmount));
                tvGoalAmnt.setText(("$" + challenge.goalAmount));
                separator.setText("/");
                tvChallengeDesc.setText(Html.fromHtml(challenge.description));
                String goal_three = challenge.goalAmount.replace(",", "");
                String pot_three = challenge.potAmount.replace(",", "");

                progressBar.getProgressDrawable().mutate();
                progressBar.setProgress(getPercentProgress(goal_three, pot_three));
                donorTitle.setText("Supporters");
                break;
            // Any other type id leaves pot, goal, description, separator and title as they were
            // left by an earlier bind.
            default:
                break;
        }
        String challengePeriod = "";
        // The start is formatted as month and day, and the end adds the year. If the start fails
        // to parse, challengePeriod stays empty and becomes " - ". If only the end fails, the
        // result is the start text, " to ", then " - ".
        try {
            challengePeriod = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate) + " to ";
            challengePeriod += DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);
        } catch (ParseException e) {
            challengePeriod += " - ";
        }

        tvChallengePeriod.setText(challengePeriod);



        // The listener is replaced on each setData call, so a tap uses the challenge bound last.
        // typeId is parsed again here for the int extra.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewChallengeActivity.class);
                intent.putExtra("challengeId", challenge.challengeId);
                intent.putExtra("challengeName", challenge.challengeName);
                intent.putExtra("challengeType", Integer.parseInt(challenge.typeId));
                intent.putExtra("challengePotAmount", challenge.potAmount);
                intent.putExtra("challengeBetAmount", challenge.betAmount);

                context.startActivity(intent);

                // overridePendingTransition exists only on Activity, so the slide animation is
                // skipped when context is some other Context.
                if(context instanceof Activity)
                    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}

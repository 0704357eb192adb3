/*
 * Fills one list row of step data from a ProgressModel.Response: photo, name, step text,
 * last-updated time, amount or count text and rank. It also sets a click that opens a challenge or
 * a user profile. The constructor binds the views through ButterKnife, and setData then runs for
 * each item. Each bind stamps the photo view with a fresh tag object, and the asynchronous image
 * callback applies its bitmap only while that tag is still current. As a result, any later bind,
 * even one with the same URL, voids earlier requests.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.ProgressModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class ProgressCcfStepsViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_user_pic)
    CircleImageView ivContributorsPhoto;

    @BindView(R.id.tv_user_name)
    TextView tvContributorsName;

    @BindView(R.id.tv_amt_raised)
    TextView tvContribAmount;

    @BindView(R.id.tv_total_steps)
    TextView tvStepsCount;

    @BindView(R.id.tv_steps_updated)
    TextView tvUpdatedTime;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.iv_param_type)
    ImageView paramType;

    @BindView(R.id.iv_steps_updated)
    ImageView ivStepsUpdated;

    @BindView(R.id.rl_single_view)
    RelativeLayout cardView;

    public ProgressCcfStepsViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {

        final ProgressModel.Response contributor = (ProgressModel.Response) object;
        // Identity token for this bind, compared with != in the callback so only the newest
        // request's response is shown.
        final Object photoRequestTag = new Object();
        ivContributorsPhoto.setTag(photoRequestTag);

        // A null URL shows the default picture immediately; a non-empty URL with a non-empty first
        // name is downloaded; an empty URL or empty first name hides the picture.
        if(contributor.photoUrl == null) {
            ivContributorsPhoto.setVisibility(View.VISIBLE);
            ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
        }else if(!contributor.photoUrl.equals("") && !contributor.firstName.equals("")) {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    if (ivContributorsPhoto.getTag() != photoRequestTag) {
                        return;
                    }
                    // A failed load (null bitmap) falls back to a different default drawable than
                    // the null-URL branch.
                    if (response == null) {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                    }else {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageBitmap(response);
                    }
                }
            }).makeImageRequest(contributor.photoUrl);
        }else {
            ivContributorsPhoto.setVisibility(View.GONE);
        }

        // The user's own row keeps the full name plus (You); other names are cut to 15 by
        // UIUtils.truncateText.
        if (isCurrentUser(contributor.userId)) {
            tvContributorsName.setText(String.format("%s %s (You)", contributor.firstName, contributor.lastName));
        } else {
            String userName = contributor.firstName + " " + contributor.lastName;
            tvContributorsName.setText(UIUtils.truncateText(userName, 15));
        }

        // Empty amount: the raw value and the unformatted last-updated string are shown, with both
        // icons hidden and the amount text emptied.
        if(contributor.contributedAmount.equals("")){
            tvStepsCount.setText(contributor.value);
            tvUpdatedTime.setText(contributor.lastUpdatedTime);
            tvContribAmount.setText(contributor.contributedAmount);
            ivStepsUpdated.setVisibility(View.GONE);
            paramType.setVisibility(View.GONE);
        }else {

            // filterOther "4" prefixes the user's average with Avg, so userAvg "8200" gives "Avg
            // 8200"; otherwise the raw step value is shown.
            if(contributor.filterOther != null && contributor.filterOther.equals("4")){
                tvStepsCount.setText(String.format("Avg %s",contributor.userAvg));
            }else{
                tvStepsCount.setText(contributor.value);
            }
            ivStepsUpdated.setVisibility(View.VISIBLE);
            paramType.setVisibility(View.VISIBLE);
            // Unlike the empty-amount branch, the timestamp here is converted to local time, with
            // N/A on empty or unparseable input.
            tvUpdatedTime.setText(getStepsUpdatedDate(contributor.lastUpdatedTime));

            // "3" shows DailyTopContributor as a count of times; any other or null filter shows
            // the amount, e.g. "25" becomes "$25 Raised".
            if (contributor.filterOther != null && contributor.filterOther.equals("3")) {
                tvContribAmount.setText(String.format("%s Time(s)",contributor.DailyTopContributor));
            }  else{
                tvContribAmount.setText(String.format("$%s Raised",contributor.contributedAmount));
            }

        }

        tvRank.setText(contributor.rank);

        // Rebuilt on each bind so the click uses this row's contributor: a non-null causeFitId
        // opens the challenge screen with type 6, otherwise the profile opens.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contributor.causeFitId != null) {
                    Intent intent = new Intent(context, ViewChallengeActivity.class);
                    intent.putExtra("challengeId", contributor.challengeId);
                    intent.putExtra("challengeName", "");
                    intent.putExtra("challengeType", Integer.parseInt("6"));
                    intent.putExtra("challengePotAmount", "");
                    intent.putExtra("challengeBetAmount", "");
                    intent.putExtra("causeFitId", contributor.causeFitId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserProfile.class);
                    intent.putExtra("userProfileId", contributor.userId);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * True only when id matches the stored "runnurId" preference.
     */
    private boolean isCurrentUser(String id) {
        if (id.equals(SharedPrefUtils.getString(context, "runnurId"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns " N/A " for an empty string and "N/A " when DateUtils cannot parse it, so the two
     * failures differ by a leading space; otherwise returns the formatted local date.
     */
    private String getStepsUpdatedDate(String date) {

        if (date.isEmpty()) {
            return " N/A ";
        }

        try {
            date = DateUtils.formatDateToLocalForActivityFeed(date);
        } catch (ParseException e) {
            return "N/A ";
        }

        return date;
    }
}

/*
 * Fills one list row from a ProgressModel.Response: photo, name, amount or count text, distance
 * text and rank. It also sets a click that opens either a challenge screen or a user profile. The
 * constructor binds the views through ButterKnife, and setData then runs for each item shown.
 * Photos load asynchronously through NetworkUtils, and boundPhotoUrl records the latest bound URL
 * so a late response for an earlier item is dropped.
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

import java.util.List;

public class ProgressCcfRwhViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_user_pic)
    CircleImageView ivContributorsPhoto;

    @BindView(R.id.tv_user_name)
    TextView tvContributorsName;

    @BindView(R.id.tv_amt_raised)
    TextView tvContribAmount;

    @BindView(R.id.tv_total_distance)
    TextView tvDistance;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.iv_param_type)
    ImageView paramType;

    @BindView(R.id.rl_single_view)
    RelativeLayout cardView;

    /**
     * URL of the most recently bound item, compared in the image callback to discard responses
     * from an earlier bind. It is null when the current item has no photo URL, which makes every
     * pending response fail the check.
     */
    private String boundPhotoUrl;

    public ProgressCcfRwhViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {

        final ProgressModel.Response contributor = (ProgressModel.Response) object;
        boundPhotoUrl = contributor.photoUrl;

        // Three cases: a null URL shows the default picture at once; a non-empty URL with a
        // non-empty first name starts a download; anything else hides the picture.
        if(contributor.photoUrl == null) {
            ivContributorsPhoto.setVisibility(View.VISIBLE);
            ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
        }else if(!contributor.photoUrl.equals("") && !contributor.firstName.equals("")) {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    // If the holder was rebound to another URL meanwhile, this result is ignored;
                    // two items sharing one URL both pass and get the same image.
                    if (!contributor.photoUrl.equals(boundPhotoUrl)) {
                        return;
                    }
                    // A null bitmap falls back to a different default drawable than the null-URL
                    // case above.
                    if (response == null) {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                    } else {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageBitmap(response);
                    }
                }
            }).makeImageRequest(contributor.photoUrl);
        }else {
            ivContributorsPhoto.setVisibility(View.GONE);
        }

        // The signed-in user's own row shows the full name with a (You) suffix and no truncation;
        // other names go through UIUtils.truncateText with a limit of 15.
        if (isCurrentUser(contributor.userId)) {
            tvContributorsName.setText(contributor.firstName + " " + contributor.lastName + " (You)");
        } else {
            String userName = contributor.firstName + " " + contributor.lastName;
            tvContributorsName.setText(UIUtils.truncateText(userName, 15));
        }

        // An empty contributed amount selects a plain layout: the raw value without unit, empty
        // amount text and a hidden type icon.
        if(contributor.contributedAmount.equals("")){
            tvDistance.setText(contributor.value);
            tvContribAmount.setText(contributor.contributedAmount);
            paramType.setVisibility(View.GONE);
        }else {

            // filterOther picks the texts: "3" shows DailyTopContributor as a count and "4" shows
            // the average. For example, amount "25", value "12.5" and unit "mi" with no filter
            // give "$25 Raised" and "12.5 mi".
            if (contributor.filterOther != null && contributor.filterOther.equals("3")) {
                tvContribAmount.setText(String.format("%s Time(s)",contributor.DailyTopContributor));
            } else{
                tvContribAmount.setText(String.format("$%s Raised",contributor.contributedAmount));
            }

           if(contributor.filterOther != null && contributor.filterOther.equals("4")){
               tvDistance.setText(String.format("Avg %s %s",contributor.userAvg,contributor.unit));
           }else{
               tvDistance.setText(String.format("%s %s",contributor.value,contributor.unit));
           }

            paramType.setVisibility(View.VISIBLE);
        }

        tvRank.setText(contributor.rank);

        // A new listener is set on every bind so it captures the current contributor, not one from
        // an earlier bind.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null causeFitId opens the challenge screen with type 6 and an empty name
                // and amounts; otherwise the contributor's profile opens.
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
     * True only when id equals the value stored under "runnurId" in shared preferences.
     */
    private boolean isCurrentUser(String id) {
        if (id.equals(SharedPrefUtils.getString(context, "runnurId"))) {
            return true;
        }
        return false;
    }
}

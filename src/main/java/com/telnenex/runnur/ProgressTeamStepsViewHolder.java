/*
 * Fills one team row from a ProgressModel.teamResponse, labelling the team distance as steps
 * alongside the member count, amount raised and a rank from the row position. The team photo loads
 * asynchronously. The photo view's tag holds the URL of the team currently bound, so a late
 * response for a different URL is discarded. Both the photo and the whole row open ViewTeam for
 * the bound team when tapped.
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

public class ProgressTeamStepsViewHolder extends SimpleViewHolder {
    /**
     * Root of the row; it gets its own click listener, so a tap anywhere on the row opens the
     * team.
     */
    @BindView(R.id.rl_single_view)
    RelativeLayout mainView;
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

    public ProgressTeamStepsViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
        super(itemView, adapter, data, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object object) {
        final ProgressModel.teamResponse contributor = (ProgressModel.teamResponse) object;

        if (contributor.teamPhotoUrl == null) {
            // Clearing the tag makes any in-flight request from an earlier binding fail its URL
            // check, so the placeholder stays in place.
            ivContributorsPhoto.setTag(null);
            ivContributorsPhoto.setImageResource(R.drawable.im_default_challenge);

        } else {
            // The tag is matched by URL, not by object, so two teams sharing a photo URL accept
            // each other's response, which is the same image.
            ivContributorsPhoto.setTag(contributor.teamPhotoUrl);
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap result) {
                    // Example: the view is tagged with URL X and then rebound to URL Y; when X's
                    // bitmap arrives, X does not equal Y and the callback returns. The URL is
                    // non-null here because this branch required it.
                    if (!contributor.teamPhotoUrl.equals(ivContributorsPhoto.getTag())) {
                        return;
                    }
                    // A null bitmap falls back to the placeholder.
                    if (result == null) {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageResource(R.drawable.im_default_challenge);
                    } else {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageBitmap(result);
                    }
                }

            });
            networkUtils.makeImageRequest(contributor.teamPhotoUrl);
        }

        // Replaced on every bind so the tap targets the current team; it starts the same ViewTeam
        // request as the row listener below.
        ivContributorsPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewTeam.class)
                        .putExtra("challengeId", contributor.challengeId)
                        .putExtra("teamId", contributor.teamId)
                        .putExtra("teamName", contributor.teamName);
                context.startActivity(intent);
            }
        });

        String teamName = contributor.teamName;
        tvContributorsName.setText(UIUtils.truncateText(teamName, 15));

        // Uses teamDistance as the value but labels it steps.
        tvStepsCount.setText(String.format("%s %s", contributor.teamDistance, "steps"));
        ivStepsUpdated.setVisibility(View.GONE);
        paramType.setVisibility(View.VISIBLE);
        tvUpdatedTime.setText(String.format("%s Members", contributor.teamMembersCount));
        tvContribAmount.setText(String.format("$%s Raised", contributor.teamRaisedAmount));
        // 1-based rank from the adapter position; position 4 displays 5.
        tvRank.setText("" + (getAdapterPosition() + 1));

        // Carries the same three extras as the photo click (challengeId, teamId and teamName) and
        // is also replaced on each bind.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewTeam.class)
                        .putExtra("challengeId", contributor.challengeId)
                        .putExtra("teamId", contributor.teamId)
                        .putExtra("teamName", contributor.teamName);
                context.startActivity(intent);
            }
        });

    }

}

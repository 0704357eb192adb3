/*
 * Fills one row of a progress list from a ProgressModel.Response: profile photo, name, rank, and
 * either a distance-based or a day-based summary. Views are bound once in the constructor. setData
 * then rewrites them on each call, so a row reused for another contributor shows that
 * contributor's values. The photo comes through NetworkUtils and is applied from its listener, and
 * a tap on the row opens UserProfile for the contributor's id. The current user is recognised by
 * comparing the contributor id with the id stored in shared preferences.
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

public class ProgressVRRwhViewHolder extends SimpleViewHolder {

	@BindView(R.id.iv_user_pic)
	CircleImageView ivContributorsPhoto;
	@BindView(R.id.tv_user_name)
	TextView tvContributorsName;
	@BindView(R.id.tv_amt_raised)
	TextView tvContribAmount;
	@BindView(R.id.tv_total_steps)
	TextView tvStepsCount;
	@BindView(R.id.tv_rank)
	TextView tvRank;
	@BindView(R.id.tv_steps_updated)
	TextView tvUpdatedTime;
	@BindView(R.id.iv_param_type)
	ImageView paramType;
	@BindView(R.id.iv_steps_updated)
	ImageView ivStepsUpdated;
	@BindView(R.id.rl_single_view)
	RelativeLayout mainView;

	public ProgressVRRwhViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
		super(itemView, adapter, data, context);
		// Binding here attaches the annotated fields above to views inside itemView, and setData
		// depends on them being non-null.
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void setData(Object data) {
		// The cast assumes the adapter gives this holder ProgressModel.Response items; any other
		// type throws ClassCastException.
		final ProgressModel.Response contributor = (ProgressModel.Response) data;
		// Set profile image
		if (contributor.photoUrl == null) {
			ivContributorsPhoto.setVisibility(View.VISIBLE);
			ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
		} else if (contributor.photoUrl.equals("") || contributor.firstName.equals("")) {
			ivContributorsPhoto.setVisibility(View.GONE);
		} else {
			NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
				@Override
				public void onServerResponse(Bitmap response) {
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
			});
			networkUtils.makeImageRequest(contributor.photoUrl);
		}

		// The listener is replaced on every bind so it captures this contributor; without that, a
		// reused row would open the previous contributor's profile.
		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserProfile.class);
				intent.putExtra("userProfileId", contributor.userId);
				context.startActivity(intent);
			}
		});

		// Set contributors name
		if (isCurrentUser(contributor.userId)) {
			tvContributorsName.setText(contributor.firstName + " " + contributor.lastName + " (You)");
		} else {
			String name = contributor.firstName + " " + contributor.lastName;
			// Only other users' names go through truncateText with a limit of 15. The current
			// user's full name plus the suffix is shown as is.
			tvContributorsName.setText(UIUtils.truncateText(name, 15));
		}

		// An empty distance selects the step layout: steps get a mi suffix and the amount field
		// shows contributedAmount. Any other distance shows the day count and puts the distance in
		// the amount field, so distance 3.2 gives 3.2 mi.
		if (contributor.distance.equals("")) {
			// Set number of steps
			tvStepsCount.setText(String.format("%s mi", contributor.steps));
			// Set time contribution was done
			tvUpdatedTime.setVisibility(View.GONE);
			// Set contribution amount
			tvContribAmount.setText(contributor.contributedAmount);
			// Image for steps updated
			ivStepsUpdated.setVisibility(View.GONE);
			// Image for types param
			paramType.setVisibility(View.GONE);
		} else {
			// This is a string comparison, so only exactly 1 gets the singular: 1 yields 1 day and
			// 5 yields 5 days.
			if (contributor.userTotalDays.equals("1")) {
				tvStepsCount.setText(contributor.userTotalDays + " day");
			} else {
				tvStepsCount.setText(contributor.userTotalDays + " days");
			}
			// Image for types param
			paramType.setVisibility(View.VISIBLE);
			paramType.setImageResource(R.drawable.ic_time_active);
			// Image for steps updated
			ivStepsUpdated.setVisibility(View.GONE);
			// Time updated
			tvUpdatedTime.setVisibility(View.GONE);
			// Amount raised
			tvContribAmount.setText(String.format("%s mi", contributor.distance));
		}

		// User's rank
		tvRank.setText(contributor.rank);
	}

	private boolean isCurrentUser(String userId) {
		// userId must be non-null because equals is called on it. If the stored value is null,
		// equals just returns false.
		return userId.equals(SharedPrefUtils.getString(context, "runnurId"));
	}
}

/*
 * Fills one row of a progress list from a ProgressModel.Response. It shows photo, name and rank,
 * then picks one of four summaries: workouts only, steps with amount, day count with workouts, or
 * day count with steps and last update time. setData rebinds every view on each call, and each
 * summary branch sets the visibility of the time text, the amount text and both icons, so a reused
 * row carries nothing over. The photo arrives through a NetworkUtils listener, a row tap opens
 * UserProfile, and shared preferences decide whether the contributor is the current user.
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
import java.util.Locale;

public class ProgressVRStepsViewHolder extends SimpleViewHolder {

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

	public ProgressVRStepsViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
		super(itemView, adapter, data, context);
		// Attaches the annotated fields to views in itemView. setData assumes this has run.
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void setData(Object data) {
		// The cast assumes every item handed to this holder is a ProgressModel.Response.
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
					// A failed load, reported as a null bitmap, uses the nav variant of the
					// default drawable.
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

		// The listener is set again on each bind so the click targets this contributor, not
		// whoever the row showed before.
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
			// Other users' names pass through truncateText with a limit of 15. The current user's
			// name above is not truncated.
			tvContributorsName.setText(UIUtils.truncateText(name, 15));
		}

		// The value of steps picks the layout. null leads to the workout-based branches, an empty
		// string to steps with amount and raw time, and any other value to the day count with
		// steps in the amount field.
		if (contributor.steps == null) {
			// Within the null-steps case, an empty workoutCount hides the amount, time and both
			// icons. Any other count moves the workout total into the amount field.
			if (contributor.workoutCount.equals("")) {
				// Set number of workouts
				tvStepsCount.setText(String.format("%s Workouts", contributor.workoutCount));
				// Set time contribution was done
				tvUpdatedTime.setVisibility(View.GONE);
				// Set contribution amount
				tvContribAmount.setVisibility(View.GONE);
				// Image for steps updated
				ivStepsUpdated.setVisibility(View.GONE);
				// Image for types param
				paramType.setVisibility(View.GONE);
			} else {
				// String comparison: only exactly 1 is singular, so 1 gives 1 day and 3 gives 3
				// days.
				if (contributor.userTotalDays.equals("1")) {
					tvStepsCount.setText(contributor.userTotalDays + " day");
				} else {
					tvStepsCount.setText(contributor.userTotalDays + " days");
				}
				// Image for types param
				paramType.setVisibility(View.GONE);
				// Image for steps updated
				ivStepsUpdated.setVisibility(View.GONE);
				// Time updated
				tvUpdatedTime.setVisibility(View.GONE);
				// Amount raised
				String workoutString;
				// Singular only for exactly 1, so 1 gives 1 Workout and 4 gives 4 Workouts.
				// Locale.US fixes the locale used by format.
				workoutString = contributor.workoutCount.equals("1") ? "Workout" : "Workouts";
				tvContribAmount.setVisibility(View.VISIBLE);
				tvContribAmount.setText(String.format(Locale.US, "%s %s", contributor.workoutCount, workoutString));
			}
		} else if (contributor.steps.equals("")) {
			// Set number of steps
			tvStepsCount.setText(String.format("%s Steps", contributor.steps));
			// Set time contribution was done
			tvUpdatedTime.setVisibility(View.VISIBLE);
			// Here lastUpdatedTime is shown unformatted, unlike the last branch, which formats it
			// through getStepsUpdatedDate.
			tvUpdatedTime.setText(contributor.lastUpdatedTime);
			// Set contribution amount
			tvContribAmount.setVisibility(View.VISIBLE);
			tvContribAmount.setText(contributor.contributedAmount);
			// Image for steps updated
			ivStepsUpdated.setVisibility(View.GONE);
			// Image for types param
			paramType.setVisibility(View.GONE);
		} else {
			// Same day and days rule as above. In this branch the steps value moves to the amount
			// field, so steps 8000 shows 8000 Steps there.
			if (contributor.userTotalDays.equals("1")) {
				tvStepsCount.setText(contributor.userTotalDays + " day");
			} else {
				tvStepsCount.setText(contributor.userTotalDays + " days");
			}
			// Image for types param
			paramType.setImageResource(R.drawable.ic_time_active);
			// Image for steps updated
			ivStepsUpdated.setVisibility(View.VISIBLE);
			paramType.setVisibility(View.VISIBLE);
			// Time updated
			tvUpdatedTime.setVisibility(View.VISIBLE);
			tvUpdatedTime.setText(getStepsUpdatedDate(contributor.lastUpdatedTime));
			// Amount raised
			tvContribAmount.setVisibility(View.VISIBLE);
			tvContribAmount.setText(String.format("%s Steps", contributor.steps));
		}
		// User's rank
		tvRank.setText(contributor.rank);
	}

	private boolean isCurrentUser(String userId) {
		// userId must be non-null since equals is called on it.
		if (userId.equals(SharedPrefUtils.getString(context, "runnurId"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * date must be non-null because isEmpty is called on it. An empty date returns " N/A ", with
	 * spaces on both sides. A date that DateUtils cannot parse returns "N/A ", with a trailing
	 * space only.
	 */
	private String getStepsUpdatedDate(String date) {
		if (date.isEmpty()) {
			return " N/A ";
		}
		try {
			return DateUtils.formatDateToLocalForActivityFeed(date);
		} catch (ParseException pe) {
			return "N/A ";
		}
	}
}

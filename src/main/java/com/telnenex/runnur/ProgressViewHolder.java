/*
 * Fills one contributor row from a ProgressModel.Response: photo, name, contributed amount, an
 * optional cap amount, and a tap that opens UserProfile. The photo URL is stored as the image
 * view's tag before any request starts. The NetworkUtils listener compares against that tag, so a
 * response that comes back after the row has been rebound is ignored. The current user's name gets
 * a (You) suffix only when the contribution is not anonymous.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.ProgressModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class ProgressViewHolder extends SimpleViewHolder {

	@BindView(R.id.tv_contributors_name)
	TextView tvContributorsName;
	@BindView(R.id.tv_contrib_amount)
	TextView tvContribAmount;
	@BindView(R.id.iv_contributors_photo)
	CircleImageView ivContributorsPhoto;
	@BindView(R.id.thin_footer)
	View thinFooter;
	@BindView(R.id.tv_max_amount)
	TextView tvMaxAmount;
	@BindView(R.id.mainView)
	LinearLayout llMainView;

	public ProgressViewHolder(View itemView, SimpleAdapter adapter, List data, Context context) {
		super(itemView, adapter, data, context);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void setData(Object data) {
		final ProgressModel.Response contributor = (ProgressModel.Response) data;
		// The tag records which URL this view was last bound to. The listeners drop any bitmap
		// whose URL no longer matches, so a reused row keeps the right contributor's photo.
		ivContributorsPhoto.setTag(contributor.photoUrl);
		// Set profile image
		if (contributor.isAnonymous.equals("1")) {
			if ((contributor.photoUrl == null) || (contributor.photoUrl.equals(""))) {
				ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
			} else {
				NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
					@Override
					public void onServerResponse(Bitmap response) {
						// Stale-response check: if the view now belongs to a different URL, the
						// result is discarded.
						if (!contributor.photoUrl.equals(ivContributorsPhoto.getTag())) return;
						if (response == null) {
							ivContributorsPhoto.setImageResource(R.drawable.im_default_profile_nav);
						} else {
							ivContributorsPhoto.setImageBitmap(response);
						}
					}
				});
				networkUtils.makeImageRequest(contributor.photoUrl);
			}
		} else {
			if ((contributor.photoUrl == null) || (contributor.photoUrl.equals(""))){
				ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
			} else {
				NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
					@Override
					public void onServerResponse(Bitmap response) {
						if (!contributor.photoUrl.equals(ivContributorsPhoto.getTag())) return;
						if (response == null) {
							ivContributorsPhoto.setImageResource(R.drawable.im_default_profile_nav);
						} else {
							ivContributorsPhoto.setImageBitmap(response);
						}
					}
				});
				networkUtils.makeImageRequest(contributor.photoUrl);
			}
		}
		// The suffix needs both the current user and isAnonymous exactly 0. An anonymous current
		// user gets the truncated name like everyone else.
		if (isCurrentUser(contributor.userId) && contributor.isAnonymous.equals("0")) {
			tvContributorsName.setText(contributor.firstName + " " + contributor.lastName + " (You)");
		} else {
			String name = contributor.firstName + " " + contributor.lastName;
			tvContributorsName.setText(UIUtils.truncateText(name, 15));
		}
		tvContribAmount.setVisibility(View.VISIBLE);
		// The amount is shown as is after a dollar sign, so 25 becomes $25.
		tvContribAmount.setText("$" + contributor.contributedAmount);

		// The cap line appears only for donationType 2, so capAmount 50 shows Cap Amount: $50. A
		// null or other type hides it, which also resets a reused row.
		if (contributor.donationType != null && contributor.donationType.equals("2")) {
			tvMaxAmount.setVisibility(View.VISIBLE);
			tvMaxAmount.setText(String.format(Locale.US, "Cap Amount: $%s", contributor.capAmount));
		} else {
			tvMaxAmount.setVisibility(View.GONE);
		}

		// Re-set on each bind so the tap opens this contributor's profile rather than an earlier
		// one's.
		llMainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserProfile.class);
				intent.putExtra("userProfileId", contributor.userId);
				context.startActivity(intent);
			}
		});
	}

	private boolean isCurrentUser(String userId) {
		if (userId.equals(SharedPrefUtils.getString(context, "runnurId"))) {
			return true;
		} else {
			return false;
		}
	}
}

/*
 * Fills one row of a team progress list for the steps activity: photo, name, raised amount, step
 * count and rank. setData casts the item to ProgressModel.Response, starts an asynchronous photo
 * download when a URL is present, and sets the click that opens that user's profile. The photo
 * view's tag holds the URL requested by the latest bind, so a download that finishes after the row
 * was recycled is ignored. The current user is detected by comparing the row's userId with the id
 * saved in shared preferences.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.ProgressModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamsProgressStepsViewHolder extends SimpleViewHolder {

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
    @BindView(R.id.iv_param_type) ImageView paramType;
    @BindView(R.id.iv_steps_updated)
            ImageView ivStepsUpdated;
    public TeamsProgressStepsViewHolder(View itemView,
                                 SimpleAdapter associatedAdapter,
                                 List collection, Context ctx) {
        super(itemView, associatedAdapter, collection, ctx);
        // Fills the @BindView fields from itemView; setData relies on them being non-null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object data) {
        final ProgressModel.Response contributor = (ProgressModel.Response) data;

        // The tag records which URL this binding wants; the download callback checks it before
        // touching the image.
        ivContributorsPhoto.setTag(contributor.userProfileImage);
        // No URL at all shows the default profile picture, while an empty URL or empty first name
        // falls through to the last branch and hides the photo.
        if (contributor.userProfileImage == null){
            ivContributorsPhoto.setVisibility(View.VISIBLE);
            ivContributorsPhoto.setImageResource(R.drawable.im_default_profile);
        }else if(!contributor.userProfileImage.equals("") && !contributor.FirstName.equals("")){
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    // A recycled row has a new tag by the time an older download returns, so that
                    // bitmap is dropped rather than shown on the wrong person.
                    if (!contributor.userProfileImage.equals(ivContributorsPhoto.getTag())) {
                        return;
                    }
                    // A failed download (null bitmap) shows the navigation-style default picture,
                    // not the one used for a missing URL.
                    if(bitmap == null){
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                    }else {
                        ivContributorsPhoto.setVisibility(View.VISIBLE);
                        ivContributorsPhoto.setImageBitmap(bitmap);
                    }
                }
            });
            networkUtils.makeImageRequest(contributor.userProfileImage);
        }else{
            ivContributorsPhoto.setVisibility(View.GONE);
        }

        ivContributorsPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserProfile.class);
                intent.putExtra("createrID", contributor.userId);
                context.startActivity(intent);
            }
        });

        // The signed-in user gets the full name with " (You)" appended, for example "Ann Lee
        // (You)"; others get the name passed through truncateText with a limit of 15.
        if(isCurrentUser(contributor.userId)){
            tvContributorsName.setText(contributor.FirstName +" " + contributor.LastName + " (" + "You" + ")");

        }else{
            String name = contributor.FirstName + " " + contributor.LastName;
            tvContributorsName.setText( UIUtils.truncateText(name,15));
        }


        tvStepsCount.setText(String.format("%s %s", contributor.distance, " steps"));

        ivStepsUpdated.setVisibility(View.GONE);
        paramType.setVisibility(View.VISIBLE);
        tvUpdatedTime.setVisibility(View.GONE);

        tvContribAmount.setText(String.format("$%s Raised", contributor.raisedAmount));
        // The rank is the adapter position plus one, so the first row shows "1"; it follows list
        // order, not any value in the data.
        tvRank.setText((getAdapterPosition() + 1)+"");
    }

        private boolean isCurrentUser(String responseUserID) {
            String id = SharedPrefUtils.getString(context, "runnurId");
            // Compares against the "runnurId" stored in shared preferences; responseUserID must be
            // non-null for equals to be called.
            if (responseUserID.equals(id)) {
                return true;
            } else {
                return false;
            }
        }



}

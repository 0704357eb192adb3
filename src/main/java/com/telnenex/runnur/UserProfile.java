/*
 * Shows another user's profile for the id passed in the intent. getUserProfile fetches it with an
 * inline progress bar. The reply either fills the page through showProfile (name, steps, photo, up
 * to three mutual friends, friend button and activities) or shows a no-internet panel that retries
 * on tap, or an error panel. Whether activities appear depends on privacyStatus and friendStatus;
 * ActivitiesAdapter lists them, picking a steps row or an activity row for each item. The Add
 * Friend button sends a request and, on success, turns into a disabled Invited button; SnackBars
 * report failures and the latest one is dismissed in onStop.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ActivityInfoModel;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.userProfileModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class UserProfile extends ParentActivity {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_user_name)
    TextView tvusername;
    @BindView(R.id.tv_step)
    TextView tvstep;
    @BindView(R.id.bt_add_friend)
    CustomButton btaddfriend;
    @BindView(R.id.iv_user_pic)
    CircleImageView ivuserpic;
    @BindView(R.id.tv_mutual_friend_count)
    TextView tvMutualFriendCount;
    @BindView(R.id.iv_mutual_friend_1)
    CircleImageView ivMutualFriendUrl1;
    @BindView(R.id.iv_mutual_friend_2)
    CircleImageView ivMutualFriendUrl2;
    @BindView(R.id.iv_mutual_friend_3)
    CircleImageView ivMutualFriendUrl3;
    @BindView(R.id.ll_activities)
    LinearLayout activityView;
    @BindView(R.id.ll_privateview)
    LinearLayout privateView;
    @BindView(R.id.activity_list)
    RecyclerView activityList;
    @BindView(R.id.rootLayout)
    LinearLayout llRootLayout;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.ll_mutual_friend)
    LinearLayout llMutualFriend;

    private String title = "Profile";
    /**
     * Set once in initialize, then used for the profile fetch, the friend request and the friends
     * screen.
     */
    private String userProfileId;
    /**
     * Holds only the most recent SnackBar, so onStop can dismiss it; each new message replaces the
     * reference.
     */
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        // Must come before initialize, which uses the bound views.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // Callers name the profile's id under one of two keys.
        userProfileId = getIntent().getStringExtra("userProfileId");
        if (userProfileId == null) {
            userProfileId = getIntent().getStringExtra("createrID");
        }
        setupToolbar();
        // Set once here, so every later offline reply already has a panel that retries on tap.
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserProfile();
            }
        });
        // Her friends, of whom the mutual ones are shown here
        llMutualFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserProfile.this, UserFriendsActivity.class).putExtra("userProfileId", userProfileId));
            }
        });
        getUserProfile();
    }

    private void getUserProfile() {
        progress.setVisibility(View.VISIBLE);
        // The no-internet panel is hidden before a retry, so it doesn't stay up over a load that
        // may succeed.
        noInternet.setVisibility(View.GONE);
        Repository.getUserProfile(this, userProfileId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.setVisibility(View.GONE);
                if (response.equals("nointernet")) {
                    // Offline hides the whole profile body and leaves only the retry panel.
                    llRootLayout.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                } else {
                    userProfileModel profile = new Gson().fromJson(response, userProfileModel.class);
                    // Compared exactly, with no lower-casing, so only "success" shows the profile;
                    // the first entry of response is taken as the user.
                    switch (profile.getStatus()) {
                        case "success":
                            llRootLayout.setVisibility(View.VISIBLE);
                            showProfile(profile.response.get(0));
                            break;
                        default:
                            llRootLayout.setVisibility(View.GONE);
                            tvError.setText(profile.message);
                            error.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
    }

    private void showProfile(userProfileModel.Response profile) {
        tvusername.setText(profile.userName);
        tvstep.setText(profile.stepCount + " Steps");
        showImage(ivuserpic, profile.userProfileUrl);
        if (profile.mutualFriends.size() > 0) {
            llMutualFriend.setVisibility(View.VISIBLE);
            // The number shown is mutualFriendCount, while singular or plural is chosen by the
            // size of the mutualFriends list.
            tvMutualFriendCount.setText(profile.mutualFriendCount
                    + (profile.mutualFriends.size() == 1 ? " mutual friend" : " mutual friends"));
            // There are three fixed slots. With two mutual friends, slots 0 and 1 get their photos
            // and slot 2 is hidden; with more than three, only the first three are shown.
            CircleImageView[] photos = {ivMutualFriendUrl1, ivMutualFriendUrl2, ivMutualFriendUrl3};
            for (int i = 0; i < photos.length; i++) {
                if (i < profile.mutualFriends.size()) {
                    photos[i].setVisibility(View.VISIBLE);
                    showImage(photos[i], profile.mutualFriends.get(i).mfPhotoUrl);
                } else {
                    photos[i].setVisibility(View.GONE);
                }
            }
        } else {
            llMutualFriend.setVisibility(View.GONE);
        }
        // Sets the button before the activity section is chosen, using the same friendStatus.
        showFriendStatus(profile.friendStatus);
        // friendStatus "1" is a friend, "2" the user herself
        boolean isFriend = "1".equals(profile.friendStatus) || "2".equals(profile.friendStatus);
        // A privacyStatus of "1" hides activities from anyone but a friend or the user herself.
        // Each branch sets all three panels, so exactly one of them is shown.
        if ("1".equals(profile.privacyStatus) && !isFriend) {
            activityView.setVisibility(View.GONE);
            noResults.setVisibility(View.GONE);
            privateView.setVisibility(View.VISIBLE);
        } else if (profile.activities.isEmpty()) {
            activityView.setVisibility(View.GONE);
            privateView.setVisibility(View.GONE);
            noResults.setVisibility(View.VISIBLE);
        } else {
            privateView.setVisibility(View.GONE);
            noResults.setVisibility(View.GONE);
            activityView.setVisibility(View.VISIBLE);
            // A new adapter is built on each load, over the list from this reply.
            activityList.setAdapter(new ActivitiesAdapter(profile.activities));
        }
    }

    /**
     * "1" (a friend) and "2" (the user herself) hide the button, "0" (a request sent) shows it as
     * Invited; anything else offers to add her.
     */
    private void showFriendStatus(String friendStatus) {
        if ("1".equals(friendStatus) || "2".equals(friendStatus)) {
            btaddfriend.setVisibility(View.GONE);
        } else if ("0".equals(friendStatus)) {
            btaddfriend.setVisibility(View.VISIBLE);
            btaddfriend.setText("Invited");
            // Disabled so the same request can't be sent twice from this screen.
            btaddfriend.setEnabled(false);
        } else {
            btaddfriend.setVisibility(View.VISIBLE);
            btaddfriend.setText("Add Friend");
            btaddfriend.setEnabled(true);
        }
    }

    private void showImage(final CircleImageView imageView, String url) {
        // With a null or empty URL the default picture is set at once and no request is made.
        if (url == null || url.equals("")) {
            imageView.setImageResource(R.drawable.im_default_profile);
            return;
        }
        new NetworkUtils(this, new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap response) {
                // A failed load falls back to im_default_profile_nav, not the im_default_profile
                // used for a missing URL.
                if (response == null) {
                    imageView.setImageResource(R.drawable.im_default_profile_nav);
                } else {
                    imageView.setImageBitmap(response);
                }
            }
        }).makeImageRequest(url);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wired to the button by ButterKnife.bind; the progress bar stays up until the reply arrives.
     */
    @OnClick(R.id.bt_add_friend)
    public void onAddClicked(View view) {
        progress.setVisibility(View.VISIBLE);
        Repository.addLikesFriends(this, userProfileId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.setVisibility(View.GONE);
                if (response.equals("nointernet")) {
                    snackBar = new SnackBar(UserProfile.this, getString(R.string.no_internet_simple));
                    snackBar.show();
                } else {
                    FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                    // Lower-cased here, so any casing of "success" counts.
                    switch (friendsResponse.status.toLowerCase()) {
                        case "success":
                            // On success, the button turns into a disabled Invited button by
                            // reusing the "0" case of showFriendStatus, without refetching the
                            // profile.
                            showFriendStatus("0");
                            break;
                        default:
                            snackBar = new SnackBar(UserProfile.this, friendsResponse.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the last SnackBar is tracked; if it is still showing when the activity stops, it is
        // dismissed.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    /**
     * Her activities: a steps row for each day of steps, an activity row for each workout.
     */
    private class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row kinds returned by getItemViewType and read back in onCreateViewHolder.
         */
        private static final int VIEW_ACTIVITY = 0, VIEW_STEPS = 1;
        private final List<ActivityInfoModel.Response> activities;

        ActivitiesAdapter(List<ActivityInfoModel.Response> activities) {
            this.activities = activities;
        }

        @Override
        public int getItemViewType(int position) {
            // A dataType equal to TYPE_STEPS gives a steps row; any other value, null included,
            // gives an activity row, and calling equals on the constant avoids a null check.
            return ActivityInfoModel.Response.TYPE_STEPS.equals(activities.get(position).dataType) ? VIEW_STEPS : VIEW_ACTIVITY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_STEPS) {
                return new StepsViewHolder(getLayoutInflater().inflate(R.layout.user_profile_steps, parent, false));
            }
            return new ActivityViewHolder(getLayoutInflater().inflate(R.layout.user_profile_activity, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActivityInfoModel.Response.Data data = activities.get(position).data;
            // Steps rows fill only the date and step count, then return before the activity
            // fields.
            if (holder instanceof StepsViewHolder) {
                ((StepsViewHolder) holder).tvDate.setText(data.date);
                ((StepsViewHolder) holder).tvSteps.setText(data.steps);
                return;
            }
            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
            activityHolder.tvDate.setText(data.date);
            activityHolder.tvActivityName.setText(data.activityType);
            activityHolder.tvDuration.setText(data.duration);
            // A null or empty distance counts as 0; any other text that isn't a number throws
            // NumberFormatException.
            double distance = data.distance == null || data.distance.isEmpty() ? 0 : Double.parseDouble(data.distance);
            // unit 2 means kilometres
            if (SharedPrefUtils.getDistanceUnit(UserProfile.this) == 2) {
                // The stored distance is treated as miles and multiplied by CONVERT_TO_METRIC_KM.
                // Locale.US keeps the decimal point a dot in every locale.
                activityHolder.tvDistance.setText(String.format(Locale.US, "%.2f", distance * Constants.CONVERT_TO_METRIC_KM) + " km");
            } else {
                // For example, "3.14159" shows as "3.14 mi".
                activityHolder.tvDistance.setText(String.format(Locale.US, "%.2f", distance) + " mi");
            }
            activityHolder.tvKCal.setText(data.calories + " KCal");
            // The icon is matched case-insensitively on activityType; a null or unknown type gets
            // the running icon.
            if (ActivityInfoModel.Response.Data.ACTIVITY_BIKING.equalsIgnoreCase(data.activityType)) {
                activityHolder.ivActivityIcon.setImageResource(R.drawable.ic_bike3);
            } else if (ActivityInfoModel.Response.Data.ACTIVITY_WALKING.equalsIgnoreCase(data.activityType)) {
                activityHolder.ivActivityIcon.setImageResource(R.drawable.ic_walk3);
            } else if (ActivityInfoModel.Response.Data.ACTIVITY_HIKING.equalsIgnoreCase(data.activityType)) {
                activityHolder.ivActivityIcon.setImageResource(R.drawable.ic_hike3);
            } else {
                activityHolder.ivActivityIcon.setImageResource(R.drawable.ic_run3);
            }
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }
    }

    /**
     * Both holders bind timeOfRunTextView, each from its own layout inflated in
     * onCreateViewHolder.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeOfRunTextView)
        TextView tvDate;
        @BindView(R.id.PlaceOfRunTextView)
        TextView tvActivityName;
        @BindView(R.id.durationTextView)
        TextView tvDuration;
        @BindView(R.id.distanceTextView)
        TextView tvDistance;
        @BindView(R.id.caloriesburned)
        TextView tvKCal;
        @BindView(R.id.activitytype)
        ImageView ivActivityIcon;

        ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ActivityViewHolder.this, itemView);
        }
    }

    class StepsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeOfRunTextView)
        TextView tvDate;
        @BindView(R.id.tv_steps_count)
        TextView tvSteps;

        StepsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(StepsViewHolder.this, itemView);
        }
    }
}

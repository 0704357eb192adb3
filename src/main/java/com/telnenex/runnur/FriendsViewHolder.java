/*
 * Fills one friend-list row from a FriendsResponse.Model: display name, photo, rank, online
 * marker, and one statistic chosen by the friend's parameter code, plus taps to remove the friend
 * or open their profile. The constructor binds the view fields once. setData can run again on the
 * same holder for a different item, so it resets the visibility of the views it toggles.
 * boundPhotoUrl makes sure an image that arrives late for an earlier item is ignored.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.FriendsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class FriendsViewHolder extends SimpleViewHolder {
    @BindView(R.id.iv_user_pic)
    CircleImageView ivFriendsPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvFriendsName;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.iv_user_active)
    ImageView ivOnline;
    @BindView(R.id.tv_rank)
    MyTextView tvrank;
    @BindView(R.id.tv_total_activity)
    MyTextView totalActivity;
    @BindView(R.id.tv_total_distance)
    TextView tvFriendsStatus;
    @BindView(R.id.iv_param_type)
    ImageView ivParamType;
    @BindView(R.id.ll_mainview)
    LinearLayout llMainView;

    /**
     * URL of the photo most recently requested for this holder, or null when the default picture
     * is shown. Image callbacks compare against it so that a response for an earlier item does not
     * overwrite a reused row.
     */
    private String boundPhotoUrl;

    public FriendsViewHolder(View view, SimpleAdapter adapter, List items, Context context) {
        super(view, adapter, items, context);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setData(Object data) {
        // Items passed to this holder must be FriendsResponse.Model, or the cast throws
        // ClassCastException.
        final FriendsResponse.Model friend = (FriendsResponse.Model) data;
        // A missing name part becomes " - ". For example, firstName "Ann" with a null lastName
        // gives "Ann  - ".
        final String name =(friend.firstName == null ? " - ": friend.firstName)
                +" "+ (friend.lastName == null ? " - ":friend.lastName);
        // The current user's own row is cut to 11 characters to leave room for " (You)"; other
        // rows are cut to 15. The id is compared case-insensitively with the stored "runnurId".
        if(friend.id.equalsIgnoreCase(SharedPrefUtils.getString(context, "runnurId"))) {
            tvFriendsName.setText(UIUtils.truncateText(name, 11)
                    + " (You)");
        } else {
            tvFriendsName.setText(UIUtils.truncateText(name, 15));
        }
        // Hidden by default; only the steps branch shows it again.
        ivParamType.setVisibility(View.GONE);
        // A null or empty URL skips the network request and shows the default picture directly.
        if(friend.imageUrl!=null && !friend.imageUrl.equals("")) {
            boundPhotoUrl = friend.imageUrl;
            NetworkUtils networkUtils = new NetworkUtils(context, (ResponseListener<Bitmap>) response -> {
                // Rebinding the holder to another URL while this request is pending changes
                // boundPhotoUrl, so this stale result is dropped.
                if (!friend.imageUrl.equals(boundPhotoUrl)) {
                    return;
                }
                // A null response shows the nav default picture, a different drawable from the one
                // used when there is no URL.
                if (response == null) {
                    ivFriendsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                } else {
                    ivFriendsPhoto.setImageBitmap(response);
                }
            });
            networkUtils.makeImageRequest(friend.imageUrl);
        }
        else {
            boundPhotoUrl = null;
            ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
        }

        tvrank.setText(""+friend.rank);
        // The marker shows only for the string "1"; any other value hides it.
        if(friend.isOnline.equals("1")) {
            ivOnline.setVisibility(View.VISIBLE);
        } else {
            ivOnline.setVisibility(View.GONE);
        }

        // Accepted friends ("1") show the remove icon, the activity count and a statistic; any
        // other value shows "Invited", a "--" rank and no remove icon.
        if (friend.isAccepted.equals("1")) {
            ivRemove.setVisibility(View.VISIBLE);
            totalActivity.setVisibility(View.VISIBLE);
            totalActivity.setText(friend.runCount+" Activities");
            // Code "1" shows distance, "3" shows steps, and anything else shows calories. Distance
            // is formatted with Locale.US, so the decimal point is always a dot: for distance
            // "3.1" with a unit other than 2, the text is "3.10 mi".
            if(friend.parameter.equals("1")){
                // unit 2 means kilometres
                if(SharedPrefUtils.getDistanceUnit(context) == 2){
                    tvFriendsStatus.
                            setText(String.format(Locale.US,"%.2f", Double.parseDouble(friend.distance)*Constants.CONVERT_TO_METRIC_KM) + " km");

                }
                else {
                    tvFriendsStatus.setText(String.format(Locale.US,"%.2f", Double.parseDouble(friend.distance)) + " mi");
                }

            }
            else if(friend.parameter.equals("3"))
            {
                tvFriendsStatus.setText(friend.steps);
                ivParamType.setVisibility(View.VISIBLE);
                ivParamType.setImageResource(R.drawable.ic_imgbtn_steps3);
                // Steps rows show the steps icon in place of the activity count.
                totalActivity.setVisibility(View.GONE);
            }
            else tvFriendsStatus.setText(friend.calories + " KCal");
        } else {
            tvFriendsStatus.setText("Invited");
            ivParamType.setVisibility(View.GONE);
            totalActivity.setVisibility(View.GONE);
            tvrank.setText("--");
            ivRemove.setVisibility(View.GONE);
        }
        // Set again on every bind so that the listener captures this item. getAdapterPosition is
        // read only when the dialog is confirmed, and the context must be a HomeActivity whose
        // current fragment is a FriendsFragment, or the casts throw.
        ivRemove.setOnClickListener(v -> {
            UIUtils.createAlertDialog(context, "Are you sure you want to remove " + name + "?",
                    () -> ((FriendsFragment) ((HomeActivity) context).getCurrentFragment()).removeFriendFromList(friend, getAdapterPosition())).show();
        });
        // Opens UserProfile for this friend, passing the id under the "userProfileId" extra.
        llMainView.setOnClickListener(v -> {
            Intent intent = new Intent(context, UserProfile.class);
            intent.putExtra("userProfileId", friend.id);
            context.startActivity(intent);
        });

    }
}

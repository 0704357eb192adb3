/*
 * Renders one row of the likes list from a FriendsResponse.Model: the full name, a profile picture
 * loaded over the network, and a friend-status control. The control's visibility comes from
 * friendStatusFromLike. Tapping it sends a friend request through Repository and, on success,
 * switches the row to its invited label. Because rows are recycled, the image view's tag holds the
 * URL last requested, so a late image for an earlier item is discarded.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LikesViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_friends_photo)
    CircleImageView ivFriendsPhoto;

    @BindView(R.id.tv_friends_name)
    TextView tvFriendsName;

    @BindView(R.id.tv_friends_status_invited)
    TextView tvFriendsInvited;

    @BindView(R.id.iv_friends_status)
    ImageView ivFriendStatus;

    @BindView(R.id.thin_footer)
    View thinFooter;

    @BindView(R.id.thick_footer)
    View thickFooter;


    public LikesViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        // Binds the row's views before setData can be called on it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object item) {
        // The adapter is expected to pass items of this type; anything else fails the cast.
        final FriendsResponse.Model friend = (FriendsResponse.Model) item;

        // Each missing part is shown as " - ". For example, firstName "Ann" with a null lastName
        // gives "Ann" + " " + " - ", which is "Ann  - ".
        final String name = (friend.firstName == null ? " - " : friend.firstName) + " " + (friend.lastName == null ? " - " : friend.lastName);

        tvFriendsName.setText(name);

        final String imageUrl = friend.imageUrl;
        // A null or empty URL skips the network and shows the default picture.
        if (imageUrl != null && !imageUrl.equals("")) {
            // The tag records which URL this view is waiting for. A recycled row rebinds it to a
            // new URL before the old request finishes.
            ivFriendsPhoto.setTag(imageUrl);
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    // Drops the bitmap if the row has since been bound to a different URL or to no
                    // URL, for example after scrolling reused this holder.
                    if (!imageUrl.equals(ivFriendsPhoto.getTag())) {
                        return;
                    }
                    if (response == null) {
                        // A null result falls back to a default drawable, a different one from the
                        // no-URL case.
                        ivFriendsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                    } else {
                        ivFriendsPhoto.setImageBitmap(response);
                    }
                }
            }).makeImageRequest(imageUrl);
        } else {
            // Clearing the tag makes any request still pending for this view discard its result.
            ivFriendsPhoto.setTag(null);
            ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
        }

        // Both controls start hidden because a recycled row may carry visibility from its previous
        // item. Then a null status shows the status icon, "0" shows the invited label, and any
        // other value leaves both hidden.
        ivFriendStatus.setVisibility(View.GONE);
        tvFriendsInvited.setVisibility(View.GONE);
        if (friend.friendStatusFromLike == null) {
            ivFriendStatus.setVisibility(View.VISIBLE);
        } else if (friend.friendStatusFromLike.equals("0")) {
            tvFriendsInvited.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the previous one on each bind, so a tap always acts on the
        // friend currently shown.
        ivFriendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progress;
                progress = UIUtils.createProgressDialog(context, false);
                progress.show();
                Repository.addLikesFriends(context, friend.id, new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String serverResponse) {

                        progress.dismiss();
                        if (serverResponse.equals("nointernet")) {
                            // The cast needs the adapter's context to be an Activity;
                            // LikesActivity passes itself.
                            SnackBar snackBar = new SnackBar((Activity) context, context.getString(R.string.no_internet_simple));
                            snackBar.show();
                        } else {
                            FriendsResponse response = new Gson().fromJson(serverResponse, FriendsResponse.class);
                            switch (response.status.toLowerCase()) {
                                case "success":
                                    // On success the row shows the invited label and hides the
                                    // status icon, matching what setData shows for status "0".
                                    tvFriendsInvited.setVisibility(View.VISIBLE);
                                    ivFriendStatus.setVisibility(View.GONE);
                                    break;
                                // Any other status, including "error", shows the server's message
                                // in a snackbar.
                                default:
                                    SnackBar snackBar = new SnackBar((Activity) context, response.message);
                                    snackBar.show();
                                    break;
                            }
                        }
                    }
                });
            }

        });


    }


}

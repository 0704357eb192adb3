/*
 * Fills one row of a friends list from a FriendsResponse.Model: it shows the name, loads the photo
 * over the network, and picks between a status icon and an invited label from friendStatus. The
 * views are injected by ButterKnife in the constructor, so setData works only after construction.
 * Tapping the photo opens that friend's profile. Tapping the status icon sends a request through
 * Repository and, on success, swaps the icon for the invited label.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFriendsViewHolder extends SimpleViewHolder
{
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
    @BindView(R.id.ll_mainview)
    LinearLayout llMainView;

    /**
     * Binding has to happen here, before any setData call, because every view field stays null
     * until ButterKnife.bind fills it.
     */
    public UserFriendsViewHolder(View itemView,SimpleAdapter adapter,List items,Context context) {
        super(itemView,adapter,items,context);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(final Object data)
    {
        final FriendsResponse.Model friend=(FriendsResponse.Model) data;
        // A missing first or last name becomes " - ", so a friend with only the first name "Ann"
        // shows as "Ann  - ".
        String userName=(friend.userFriendFirstName==null?" - ":friend.userFriendFirstName)+" "+(friend.userFriendLastName==null?" - ":friend.userFriendLastName);
        tvFriendsName.setText(userName);
        if(friend.userFriendPhotoUrl!=null && !friend.userFriendPhotoUrl.equals(""))
        {
            // The URL is kept as the view's tag so that the async callback can check whether the
            // view still belongs to this friend when the bitmap arrives.
            ivFriendsPhoto.setTag(friend.userFriendPhotoUrl);
            new NetworkUtils(context, new ResponseListener<Bitmap>()
            {
                @Override
                public void onServerResponse(Bitmap data)
                {
                    // The result is dropped if the tag has since been changed to another URL or
                    // cleared to null. Without this check, a slow earlier request could put the
                    // wrong photo on the view.
                    if(!friend.userFriendPhotoUrl.equals(ivFriendsPhoto.getTag()))
                    {
                        return;
                    }
                    if(data==null)
                    {
                        // A null bitmap falls back to the nav default image, which is a different
                        // drawable from the one used when there is no URL at all.
                        ivFriendsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                    }
                    else
                    {
                        ivFriendsPhoto.setImageBitmap(data);
                    }
                }
            }).makeImageRequest(friend.userFriendPhotoUrl);
        }
        else
        {
            // Clearing the tag makes any request still pending for this view discard its result at
            // the tag check.
            ivFriendsPhoto.setTag(null);
            ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
        }
        // Null, empty or "10" shows the clickable status icon. "0" shows the invited label. Any
        // other value hides both.
        if(friend.friendStatus==null || friend.friendStatus.equals("10") || friend.friendStatus.equals(""))
        {
            ivFriendStatus.setVisibility(View.VISIBLE);
            tvFriendsInvited.setVisibility(View.GONE);
        }
        else if(friend.friendStatus.equals("0"))
        {
            tvFriendsInvited.setVisibility(View.VISIBLE);
            ivFriendStatus.setVisibility(View.GONE);
        }
        else
        {
            ivFriendStatus.setVisibility(View.GONE);
            tvFriendsInvited.setVisibility(View.GONE);
        }

        //Listeners
        ivFriendsPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(context,UserProfile.class);
                intent.putExtra("userProfileId",friend.id);
                context.startActivity(intent);
            }
        });

        // setOnClickListener replaces the previous listener, so each setData call leaves listeners
        // that close over the current friend.
        ivFriendStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final ProgressDialog progress=UIUtils.createProgressDialog(context,false);
                progress.show();
                Repository.addLikesFriends(context, friend.id, new ResponseListener<String>()
                {
                    @Override
                    public void onServerResponse(String response)
                    {
                        // The dialog is dismissed before the response is examined, so it closes
                        // whatever the outcome.
                        progress.dismiss();
                        // A missing connection arrives as the literal "nointernet" rather than
                        // JSON. Anything else is parsed as a FriendsResponse.
                        if(response.equals("nointernet"))
                        {
                            new SnackBar((Activity)context,context.getString(R.string.no_internet_simple)).show();
                        }
                        else
                        {
                            FriendsResponse friendsResponse=new Gson().fromJson(response,FriendsResponse.class);
                            // The status is compared case-insensitively. On "success" the icon is
                            // swapped for the label directly, without rebinding. Any other status
                            // shows the server's message.
                            switch (friendsResponse.status.toLowerCase())
                            {
                                case "success":
                                    tvFriendsInvited.setVisibility(View.VISIBLE);
                                    ivFriendStatus.setVisibility(View.GONE);
                                    break;
                                default:
                                    new SnackBar((Activity)context,friendsResponse.message).show();
                            }
                        }
                    }
                });
            }
        });
    }
}

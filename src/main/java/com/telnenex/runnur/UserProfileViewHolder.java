/*
 * Despite its name, this is a RecyclerView adapter that draws one row per friend from the list it
 * was given. Each row shows a truncated name, a round photo fetched through NetworkUtils, and a
 * button whose label and colour follow the friend status. Rows are reused as the list scrolls. The
 * photo view's tag records which URL a row currently wants, so a late image for an earlier friend
 * is dropped. Tapping the photo opens UserProfile for that friend.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.telnenex.runnur.model.ViewCauseFitSummaryModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class UserProfileViewHolder extends RecyclerView.Adapter<UserProfileViewHolder.ViewHolder> {

    private  Context mContext;
    /**
     * The caller's list is kept as given and not copied, so getItemCount and onBindViewHolder read
     * whatever it holds at the time; the adapter only learns of changes through RecyclerView's
     * notify calls.
     */
    private ArrayList<ViewCauseFitSummaryModel.Friends> Friends;

    private SnackBar snackBar;

    public UserProfileViewHolder(Context context, ArrayList<ViewCauseFitSummaryModel.Friends> Friends) {
        this.mContext = context;
        this.Friends = Friends;
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public UserProfileViewHolder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.friends_list_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ViewCauseFitSummaryModel.Friends Friend = Friends.get(position);

        // A missing name part becomes " - "; for example, first "Ann" and last null give "Ann" + "
        // " + " - " = "Ann  - ".
        String fullname = (Friend.FriendfirstName == null ? " - " : Friend.FriendfirstName) + " "
                + (Friend.FriendlastName == null ? " - " : Friend.FriendlastName);

        final TextView textView = holder.tv_user_name;

        // The row is the signed-in user's own when the friend id matches the stored "runnurId",
        // ignoring case; a null Friend.id would throw here.
        if(Friend.id.equalsIgnoreCase(SharedPrefUtils.getString(mContext,"runnurId"))){

            // The own row is cut to 15 characters rather than 18, which leaves room for the "
            // (You)" suffix.
            textView.setText(UIUtils.truncateText(fullname, 15) + " (You)");
        }else {
            textView.setText(UIUtils.truncateText(fullname, 18));

        }

        final CircleImageView cv = holder.iv_contributors_photo;
            if (Friend.FriendphotoUrl != null && !Friend.FriendphotoUrl.equals("")) {
                // The tag is set before the request starts, so the callback can later check that
                // this view still wants the same URL.
                cv.setTag(Friend.FriendphotoUrl);
                new NetworkUtils(mContext, new ResponseListener<Bitmap>() {
                    @Override
                    public void onServerResponse(Bitmap response) {
                        // If the row was rebound to another friend before the image arrived, the
                        // tag no longer matches and the result is discarded.
                        if (!Friend.FriendphotoUrl.equals(cv.getTag()))
                            return;
                        // A failed load falls back to im_default_profile_nav, which differs from
                        // the im_default_profile drawable used when there is no URL.
                        if (response == null)
                            cv.setImageResource(R.drawable.im_default_profile_nav);
                        else
                            cv.setImageBitmap(response);
                    }
                }).makeImageRequest(Friend.FriendphotoUrl);

            } else {
                // Clearing the tag also makes any request still pending from an earlier binding of
                // this view fail the tag check.
                cv.setTag(null);
                cv.setImageResource(R.drawable.im_default_profile);
            }

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(  mContext,UserProfile.class);
                // UserProfile reads the friend id from the "createrID" extra.
                intent.putExtra("createrID",Friend.id);
                mContext.startActivity(intent);
            }
        });

        final CustomButton button = holder.bt_add_friend;
        // Visibility is reset first because a recycled row may have been hidden by an earlier
        // binding.
        button.setVisibility(View.VISIBLE);

        if (Friend.id.equalsIgnoreCase(SharedPrefUtils.getString(mContext, "runnurId"))) {

            button.setVisibility(View.GONE);
        } else if (Integer.parseInt(Friend.Friend_Status) == 0) {
            button.setText("Requested");
            button.setBackgroundColor(Color.rgb(56, 56, 56));
        } else if (Integer.parseInt(Friend.Friend_Status) == 1) {
            button.setText("Friends");
            button.setBackgroundColor(Color.rgb(111, 204, 49));
        }else if (Integer.parseInt(Friend.Friend_Status) == 3) {
            button.setText("Add Friend");
            button.setBackgroundColor(Color.rgb(49, 140, 204));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Friends.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_user_name;
        private CircleImageView iv_contributors_photo;
        private CustomButton bt_add_friend;

        public ViewHolder(View v) {
            super(v);

            // The views are looked up once per inflated row and reused on each bind, so
            // onBindViewHolder never has to search the layout.
            tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            iv_contributors_photo = (CircleImageView) v.findViewById(R.id.iv_contributors_photo);
            bt_add_friend = (CustomButton) v.findViewById(R.id.bt_add_friend);

        }
    }
}

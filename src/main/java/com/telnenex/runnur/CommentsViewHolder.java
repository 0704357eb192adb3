/*
 * Fills one comment row from a CommentsModel.Response with the writer's name, the comment, a local
 * date and a profile photo, and opens the writer's profile when the photo is tapped. The photo
 * loads asynchronously, so the view is first reset to the default image and tagged with the URL.
 * The callback draws the bitmap only if the tag still matches, because the recycled row may by
 * then show another comment.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.CommentsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

/**
 * A comment in CommentsActivity: who wrote it, when, and what.
 */
public class CommentsViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_user_pic)
    CircleImageView ivUserPic;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    public CommentsViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object item) {
        final CommentsModel.Response comment = (CommentsModel.Response) item;
        tvUserName.setText(String.format("%s %s", comment.firstName, comment.lastName));
        tvComment.setText(comment.comments);
        try {
            tvDate.setText(DateUtils.formatDateToLocalForActivityFeed(comment.createdAt));
        } catch (ParseException e) {
            // A date that cannot be parsed shows " - ".
            tvDate.setText(" - ");
        }
        ivUserPic.setImageResource(R.drawable.im_default_profile);
        // The tag is keyed by the view id and holds the URL this row currently expects. An empty
        // or null URL keeps the default image.
        ivUserPic.setTag(R.id.iv_user_pic, comment.photoUrl);
        if (comment.photoUrl != null && !comment.photoUrl.isEmpty()) {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    // A bitmap for an earlier comment, or a null bitmap, is dropped.
                    if (bitmap != null && comment.photoUrl.equals(ivUserPic.getTag(R.id.iv_user_pic))) {
                        ivUserPic.setImageBitmap(bitmap);
                    }
                }
            }).makeImageRequest(comment.photoUrl);
        }
        ivUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap opens UserProfile with the comment's userId passed as "userProfileId".
                context.startActivity(new Intent(context, UserProfile.class).putExtra("userProfileId", comment.userId));
            }
        });
    }
}

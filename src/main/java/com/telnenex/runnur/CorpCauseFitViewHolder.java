/*
 * Shows one sponsored cause-fit entry as an image that opens its challenge when tapped. setData
 * first shows a default picture, then requests the entry's image by URL. It records that URL in
 * boundUrl so a reply arriving after setData has been called with another item is dropped.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.HomeModel;

import java.util.List;

public class CorpCauseFitViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_corp_causefit)
    ImageView ivCorpCauseFit;

    /**
     * Holds the URL from the latest setData, or null when the item has no image, so the response
     * callback can spot stale replies.
     */
    private String boundUrl;

    public CorpCauseFitViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object data) {
        final HomeModel.Response.SponsoredCauseFit corpCauseFit = (HomeModel.Response.SponsoredCauseFit) data;

        if (corpCauseFit.homeScreenUrl != null && !corpCauseFit.homeScreenUrl.equals("")) {
            final String url = corpCauseFit.homeScreenUrl;
            boundUrl = url;
            // The default picture covers the wait and replaces whatever image an earlier item left
            // behind.
            ivCorpCauseFit.setImageResource(R.drawable.im_default_home);
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    // If item A is bound, then item B, a late reply for A fails this check and
                    // leaves B's image alone.
                    if (!url.equals(boundUrl)) return;
                    if (response == null) {
                        ivCorpCauseFit.setImageResource(R.drawable.im_default_home);
                    } else ivCorpCauseFit.setImageBitmap(response);
                }
            });

            networkUtils.makeImageRequest(corpCauseFit.homeScreenUrl);
        } else {
            boundUrl = null;
            ivCorpCauseFit.setImageResource(R.drawable.im_default_home);
        }

        // The click listener is replaced on every bind, so a tap always opens the challenge of the
        // latest item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewChallengeActivity.class);
                intent.putExtra("challengeId", corpCauseFit.challengeId);
                intent.putExtra("challengeName", corpCauseFit.challengeName);
                intent.putExtra("challengeType", 3);
                context.startActivity(intent);
            }
        });
    }
}

/*
 * A featured charity on the home screen: its image, name and short description. Tapping it opens
 * ViewFeaturedCharity with the charity in the extras that screen reads.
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

import com.telnenex.runnur.model.HomeModel;

import java.util.List;

/**
 * Binds one featured charity into a row that may be reused. setData receives the item as Object
 * and casts it, so the list given to this holder must hold FeaturedCharity items.
 */
public class FeaturedCharityViewHolder extends SimpleViewHolder {

    /**
     * These three fields are filled by ButterKnife.bind in the constructor, through
     * FeaturedCharityViewHolder_ViewBinding.
     */
    @BindView(R.id.iv_charity_image)
    ImageView ivCharityImage;

    @BindView(R.id.tv_charity_name)
    TextView tvCharityName;

    @BindView(R.id.tv_desc)
    TextView tvCharityDesc;

    /**
     * Holds the charity bound most recently, so a download started for an earlier binding can
     * recognise itself as stale.
     */
    private HomeModel.Response.FeaturedCharity boundCharity;

    public FeaturedCharityViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object item) {
        final HomeModel.Response.FeaturedCharity charity = (HomeModel.Response.FeaturedCharity) item;
        boundCharity = charity;

        // The placeholder is set before anything else. A reused row then never keeps the previous
        // charity's picture, whether the new image is still loading or there is none.
        ivCharityImage.setImageResource(R.drawable.im_default_challenge);
        // No request is made for a null or empty image URL.
        if (charity.charityImage != null && !charity.charityImage.equals("")) {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    // The bitmap is applied only when the reference still matches. For example, if
                    // the holder was bound to A, then rebound to B, and A's bitmap arrives late,
                    // boundCharity is B and A's bitmap is dropped.
                    if (response != null && boundCharity == charity) {
                        ivCharityImage.setImageBitmap(response);
                    }
                }
            }).makeImageRequest(charity.charityImage);
        }
        tvCharityName.setText(charity.charityName);
        tvCharityDesc.setText(charity.charityShortDescription);

        // The listener is replaced on every bind, so a tap opens the charity the row shows now.
        // The extra keys must match those ViewFeaturedCharity reads, including "charityEIN" for
        // the EIN.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewFeaturedCharity.class);
                intent.putExtra("charityDescription", charity.charityDescription);
                intent.putExtra("shortDescription", charity.charityShortDescription);
                intent.putExtra("charityName", charity.charityName);
                intent.putExtra("charityId", charity.charityId);
                intent.putExtra("charityImage", charity.charityImage);
                intent.putExtra("charityEIN", charity.EIN);
                context.startActivity(intent);
            }
        });
    }
}

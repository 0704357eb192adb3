/*
 * Binds one CharityModel to a list row and hands it back to the launching screen when tapped. The
 * holder's context must be a CharityListActivity. That activity's charityEin decides which row
 * shows the selected mark, and tapping a row sets the activity's result to the charity's name and
 * EIN and then finishes it.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.CharitiesResponse;

import java.util.List;

public class CharityViewHolder extends SimpleViewHolder {

    private CharityListActivity charityListActivity;

    @BindView(R.id.tv_charity_name)
    TextView tvCharityName;

    @BindView(R.id.iv_charity_status)
    ImageView ivCharityStatus;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    public CharityViewHolder(View itemView, SimpleAdapter modelBaseAdapter, List modelsList, Context context) {
        super(itemView, modelBaseAdapter, modelsList, context);
        // Throws ClassCastException if the adapter was built with any other context.
        charityListActivity = (CharityListActivity) this.context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object o) {
        final CharitiesResponse.CharityModel charity = (CharitiesResponse.CharityModel) o;
        tvCharityName.setText(charity.charityName);
        tvAddress.setText(charity.city + ", " + charity.state);

        // A match sets the model's flag, and it stays true on later rebinds because nothing here
        // clears it.
        if (charityListActivity.charityEin != null) {
            if (charityListActivity.charityEin.equals(charity.ein)) {
                charity.isSelectedCharity = true;
            }
        }

        if (charity.isSelectedCharity) {
            ivCharityStatus.setVisibility(View.VISIBLE);
        } else {
            ivCharityStatus.setVisibility(View.GONE);
        }

        // Replaced on every bind, so a tap always refers to the model currently shown in this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                charity.isSelectedCharity = true;
                Intent i = new Intent();
                i.putExtra("charityName", charity.charityName);
                i.putExtra("charityEin", charity.ein);
                charityListActivity.setResult(Activity.RESULT_OK, i);
                charityListActivity.finish();
            }
        });
    }
}

/*
 * A featured charity on the home screen.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.view.View;

import java.util.List;

public class FeaturedCharityViewHolder extends SimpleViewHolder {

    public FeaturedCharityViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView, adapter, items, context);
    }

    @Override
    public void setData(Object item) {
    }
}

/*
 * RecyclerView holder for a header row; it binds no data.
 */
package com.telnenex.runnur;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class Header extends RecyclerView.ViewHolder {

    public Header(View view) {
        super(view);
    }
}

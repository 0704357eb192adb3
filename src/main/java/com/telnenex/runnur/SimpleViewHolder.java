package com.telnenex.runnur;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A row of a SimpleAdapter. Subclasses need a public (View, SimpleAdapter, List, Context)
 * constructor, which the adapter calls by reflection, and show one item in setData.
 */
public abstract class SimpleViewHolder extends RecyclerView.ViewHolder {

    protected SimpleAdapter adapter;
    protected List items;
    protected Context context;

    public SimpleViewHolder(View itemView, SimpleAdapter adapter, List items, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    public abstract void setData(Object item);
}

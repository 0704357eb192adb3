/*
 * Stands in for ParallaxScroll's ParallaxListView (com.nirhart.parallaxscroll.views.ParallaxListView),
 * which is not served. Only the members this app calls: the parallaxed header is a plain list header
 * (no parallax effect).
 */
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addParallaxedHeaderView(View v) {
        addHeaderView(v);
    }
}

/*
 * The summary shown after an activity is recorded: summary, graphs and splits.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

public class ActivitySummary extends AppCompatActivity {

    public static TabLayout tabLayout;
    public static CustomViewPager mPager;
    private OnBackPressedListener onBackPressedListener;

    public interface OnBackPressedListener {
        void doBack();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        tabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);

        // RouteTrack puts the run's values in the extras
        Bundle bundle = getIntent().getExtras();
        bundle.putBoolean("fromSummary", true);
        ActivityDetail.showTabs(getSupportFragmentManager(), tabLayout, mPager, bundle);
    }

    @Override
    protected void onDestroy() {
        // Drop the static view references only if they still point at this screen's views
        if (tabLayout == findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        if (mPager == findViewById(R.id.pager)) {
            mPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (ActivityDetailSummary.expanded && onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }
}

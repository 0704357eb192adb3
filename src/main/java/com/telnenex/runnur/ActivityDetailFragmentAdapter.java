/*
 * Supplies a three-page pager of activity-detail fragments: summary, graphs and splits at
 * positions 0 to 2. Each call to getItem builds a new fragment whose arguments wrap the shared
 * bundle under a page-specific key. addFrag has to be called with the data before pages are
 * created, or they receive the empty default bundle.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ActivityDetailFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Shared by all three pages; starts empty and is replaced, not merged, by addFrag.
     */
    Bundle bundle = new Bundle();

    public ActivityDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                ActivityDetailSummary summaryFragment = new ActivityDetailSummary();
                Bundle summaryBundle = new Bundle();
                summaryBundle.putBundle("activityDetailSummary", bundle);
                summaryFragment.setArguments(summaryBundle);
                return summaryFragment;
            case 1:
                ActivityDetailGraphs graphsFragment = new ActivityDetailGraphs();
                Bundle graphBundle = new Bundle();
                graphBundle.putBundle("activityDetailGraphs", bundle);
                graphsFragment.setArguments(graphBundle);
                return graphsFragment;

            case 2:
                ActivityDetailSplit splitsFragment = new ActivityDetailSplit();
                Bundle splitBundle = new Bundle();
                // ActivityDetailSplit reads its data back from this key in initialize, so the two
                // names have to match.
                splitBundle.putBundle("activityDetailSplits", bundle);
                splitsFragment.setArguments(splitBundle);
                return splitsFragment;
            // Positions beyond 2 return null; getCount keeps the pager within 0 to 2.
            default:
                return null;
        }
    }

    public void addFrag(Bundle bn) {
        bundle = bn;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases handled in getItem.
        return 3;
    }
}

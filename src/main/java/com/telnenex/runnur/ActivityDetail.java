/*
 * The detail of a recorded activity: summary, graphs and splits.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.telnenex.runnur.model.RunObjectBlobModel;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityDetail extends AppCompatActivity {

    /**
     * Static field. Each onCreate overwrites it with this screen's view, and onDestroy clears it
     * only while it still points at this screen's view.
     */
    public static TabLayout tabLayout;
    public static CustomViewPager mPager;
    /**
     * Set through setOnBackPressedListener. onBackPressed hands the back press to it only while
     * ActivityDetailSummary.expanded is true.
     */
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
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Run"));
        tabLayout = findViewById(R.id.tabs);
        mPager = findViewById(R.id.pager);

        // The run was loaded by the screen that opened this one
        RunObjectBlobModel run = getIntent().getBooleanExtra("fromActivityPage", false)
                ? ActivityTabFragment.userRun : HistoryFragment.detailRun;
        // The shared singleton holder receives this run's track, graph series and time log before
        // showTabs builds the tabs.
        RouteTrackDataHolder holder = RouteTrackDataHolder.getInstance();
        holder.setLatitudeLongitude(run.getTrack());
        holder.setgraphDistance(run.getGraphDistance());
        holder.setgraphPace(run.getGraphPace());
        holder.setgraphSpeed(run.getGraphSpeed());
        holder.setgraphAltitude(run.getGraphAltitude());
        holder.setgraphHR(run.getGraphHR());
        holder.setTimeLog(run.getTimeLog());

        Conversion conversion = new Conversion();
        Bundle bundle = new Bundle();
        bundle.putString("todayDate", run.getDate());
        String privacyStatus = getIntent().getStringExtra("privacyStatus");
        // A missing "privacyStatus" extra is stored as "0", so the bundle never holds a null for
        // this key.
        bundle.putString("privacyStatus", privacyStatus == null ? "0" : privacyStatus);
        bundle.putString("weatherData", run.getWeatherData());
        bundle.putString("performedActivity", run.getActivity());
        bundle.putString("elapsedTimeString", run.getElapsedTime());
        bundle.putString("totalMovingElapsedTimeString", run.getTotalMovingTime());
        // Calories arrive as a string and must be a whole number, e.g. "250". parseInt throws on
        // anything else, such as "250.5".
        bundle.putInt("caloriesburned", Integer.parseInt(run.getcalories()));
        bundle.putInt("altGain", run.getAltGain());
        bundle.putInt("altLoss", run.getAltLoss());
        bundle.putDouble("distance", run.getDistance());
        bundle.putDouble("avgspeed", run.getAverageSpeed());
        // Max speed, max altitude and the heart-rate values are added only for non-null, non-empty
        // series, because Collections.max and min throw on an empty collection. For a missing
        // series the key is simply absent.
        if (run.getGraphSpeed() != null && run.getGraphSpeed().size() > 0) {
            bundle.putDouble("maxSpeed", Collections.max(conversion.convertToDouble(run.getGraphSpeed())));
        }
        if (run.getGraphAltitude() != null && run.getGraphAltitude().size() > 0) {
            bundle.putInt("maxAlt", Collections.max(conversion.convertAltitudetoInt(run.getGraphAltitude())));
        }
        if (run.getGraphHR() != null && run.getGraphHR().size() > 0) {
            // Heart-rate values go through the same int conversion as altitude.
            ArrayList<Integer> hr = conversion.convertAltitudetoInt(run.getGraphHR());
            int sum = 0;
            for (Integer beat : hr) {
                sum += beat;
            }
            // The average uses integer division, so it truncates: beats 140, 150 and 155 sum to
            // 445, and 445 / 3 gives 148.
            bundle.putInt("avgHR", sum / hr.size());
            bundle.putInt("maxHR", Collections.max(hr));
            bundle.putInt("minHR", Collections.min(hr));
        }
        // Marks the bundle as coming from a saved run. ActivitySummary sets the same key to true.
        bundle.putBoolean("fromSummary", false);
        showTabs(getSupportFragmentManager(), tabLayout, mPager, bundle);
    }

    /** The summary, graphs and splits of the run in the bundle, as ActivitySummary shows them too. */
    static void showTabs(FragmentManager fragmentManager, TabLayout tabLayout, CustomViewPager pager, Bundle bundle) {
        // One adapter receives the whole bundle. Tab texts are set by index after
        // setupWithViewPager creates the tabs, so the adapter must supply at least three pages or
        // getTabAt returns null.
        ActivityDetailFragmentAdapter adapter = new ActivityDetailFragmentAdapter(fragmentManager);
        adapter.addFrag(bundle);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        tabLayout.getTabAt(0).setText(R.string.track_summary);
        tabLayout.getTabAt(1).setText(R.string.track_graphs);
        tabLayout.getTabAt(2).setText(R.string.track_splits);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the listener only when the summary is expanded and a listener is
        // registered. Otherwise the screen closes normally.
        if (ActivityDetailSummary.expanded && onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A later ActivityDetail may have replaced the static references. Comparing them with this
        // screen's own views keeps this screen from nulling the newer one's views.
        if (tabLayout == findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        if (mPager == findViewById(R.id.pager)) {
            mPager = null;
        }
        super.onDestroy();
    }
}

/*
 * The totals of the user's runs.
 */
package com.telnenex.runnur;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenex.runnur.model.RunObjectModel;

import java.util.Locale;

public class StatisticsFragment extends Fragment {

    protected View mView;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.statistics, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DrawerFragments.setupToolbar(this, "Statistics");
        DrawerFragments.getRuns(this, this::showTotals);
    }

    // Sums the runs as HistoryFragment's header does; says so when there are none
    private void showTotals(RunObjectModel runResponse) {
        // With no runs, the noStatistics view is shown and the statistics card stays hidden.
        if (runResponse.response.size() == 0) {
            mView.findViewById(R.id.noStatistics).setVisibility(View.VISIBLE);
            return;
        }
        double totalDistance = 0;
        long time = 0;
        int caloriesBurned = 0;
        // A null field is skipped for that run. caloriesBurnedS is a numeric string that is parsed
        // for each run, and time is summed in milliseconds, as the later division by 1000 shows.
        for (RunObjectModel.Model item : runResponse.response) {
            if (item.distance != null) {
                totalDistance += item.distance;
            }
            if (item.caloriesBurnedS != null) {
                caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
            }
            if (item.time != null) {
                time += item.time;
            }
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Any unit other than "1" counts as kilometres. The summed distance is multiplied by
        // 1.60934, so a total of 10 shows as 16.1.
        if (Integer.parseInt(settings.getString("measuringType", "1")) != 1) {
            totalDistance *= 1.60934;
            ((TextView) mView.findViewById(R.id.statDistanceTitle)).setText("TOTAL DISTANCE (KM)");
        }
        // For example, a time of 3725000 ms gives 3725 s, which is shown as 01:02:05 (3725/3600 =
        // 1, (3725/60)%60 = 2, 3725%60 = 5).
        long totalSecs = time / 1000;
        ((TextView) mView.findViewById(R.id.statActivities)).setText(String.format(Locale.US, "%d", runResponse.response.size()));
        ((TextView) mView.findViewById(R.id.statDistance)).setText(String.format(Locale.US, "%.1f", totalDistance));
        ((TextView) mView.findViewById(R.id.statDuration)).setText(String.format(Locale.US, "%02d:%02d:%02d",
                totalSecs / 3600, (totalSecs / 60) % 60, totalSecs % 60));
        ((TextView) mView.findViewById(R.id.statCalories)).setText(String.format(Locale.US, "%d", caloriesBurned));
        // The card is shown only after all of its fields are filled.
        mView.findViewById(R.id.statisticsCard).setVisibility(View.VISIBLE);
    }
}

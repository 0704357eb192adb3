/*
 * Shows one activity's distance broken into splits as a bar chart, one bar per whole mile or
 * kilometre plus a final partial bar. initialize styles the chart, wires the speed spinner, reads
 * the unit preference and the nested argument bundle. getInfo then loads distance and time samples
 * from the RouteTrackDataHolder singleton and picks a spinner entry. The spinner listener sets the
 * activity type and calls setData, which rebuilds splitSpeed1 from the samples and draws either
 * per-split speeds or paces, with the average as a dashed limit line.
 */
package com.telnenex.runnur;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ActivityDetailSplit extends Fragment {

    View v;
    Bundle bundle;
    Bundle intent;

    private BarChart splitTime;

    private Spinner speedSpinner;

    /**
     * Speed of each split in distance units per hour; setData appends to it, so callers clear it
     * before each redraw.
     */
    private ArrayList<Double> splitSpeed1 = new ArrayList<Double>();

    private String performedActivity;

    /**
     * 1 keeps miles; setData converts to kilometres for any other value, while labels switch to km
     * only for 2.
     */
    int measuringUnits = 1;

    /**
     * Cumulative distance samples, matched by index to splitTimeLog.
     */
    private ArrayList<Double> graphDistance1 = new ArrayList<Double>();

    private double averageSpeed = 0;

    /**
     * Sample times in milliseconds; setData divides their differences by 1000, 60 and 60 to get
     * hours.
     */
    private ArrayList<Long> splitTimeLog = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_detail_splits, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {

        splitTime = (BarChart) v.findViewById(R.id.splitGraph);

        splitTime.setDescription("");
        splitTime.setPinchZoom(false);
        splitTime.setDrawBarShadow(false);
        splitTime.setDrawGridBackground(false);

        Legend l = splitTime.getLegend();
        l.setTextColor(Color.rgb(255, 103, 0));
        l.setXEntrySpace(3f);
        l.setFormSize(8f);
        l.setTextSize(11f);

        XAxis xl = splitTime.getXAxis();
        xl.setAxisLineColor(Color.BLACK);
        xl.setTextColor(Color.BLACK);
        YAxis leftAxis = splitTime.getAxisLeft();
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setValueFormatter(new UIUtils.MyValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = splitTime.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(false);

        List<String> categories2 = Arrays.asList(
                getResources().getStringArray(R.array.speed_array));

        speedSpinner = (Spinner) v.findViewById(R.id.spinner_speed);

        ArrayAdapter speedAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories2);
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        speedSpinner.setAdapter(speedAdapter);

        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                if (graphDistance1 != null) {
                    // Position 0 charts as Walking (paces) and 1 as Biking (speeds), and nothing
                    // is drawn unless there are more than seven distance samples. splitSpeed1 is
                    // cleared because setData appends new splits on every call.
                    if (position == 0 && graphDistance1.size() > 7) {
                        performedActivity = "Walking";
                        splitSpeed1.clear();
                        setData();
                    } else if (position == 1 && graphDistance1.size() > 7) {
                        performedActivity = "Biking";
                        splitSpeed1.clear();
                        setData();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // Stored as a string, hence the parse; it must be read before getInfo, which converts the
        // average speed by it.
        measuringUnits = Integer.parseInt(preferences.getString("measuringType", "1"));

        // The adapter nests the data under activityDetailSplits; without it getInfo never runs and
        // the chart stays empty.
        bundle = getArguments();
        if (bundle != null) {
            intent = new Bundle();
            intent = bundle.getBundle("activityDetailSplits");
            if (intent != null) {
                getInfo();
            }
        }
    }

    private void getInfo() {

        // Distance and time samples come from the shared RouteTrackDataHolder; only the average
        // speed and activity type come from the bundle.
        if (RouteTrackDataHolder.getInstance().getgraphDistance() != null) {
            ArrayList<DataPoint1> tempGraphDistance = RouteTrackDataHolder.getInstance().getgraphDistance();
            Conversion convert = new Conversion();
            graphDistance1 = convert.convertToDouble(tempGraphDistance);
            if (RouteTrackDataHolder.getInstance().getTimeLog() != null) {
                splitTimeLog = convert.convertToTimeLong(RouteTrackDataHolder.getInstance().getTimeLog());
            }
            averageSpeed = intent.getDouble("avgspeed", 0);
            if (measuringUnits == 2) {
                // Example with measuringUnits 2: an average of 6.0 becomes round(965.604) / 100 =
                // 9.66.
                averageSpeed = Math.round(averageSpeed * 1.60934 * 100.0) / 100.0;
            }
            performedActivity = intent.getString("performedActivity");

            // Foot activities select the pace entry and all others the speed entry; the chart is
            // then drawn through the spinner listener, which replaces performedActivity with
            // Walking or Biking.
            if (performedActivity.equalsIgnoreCase("Running") || performedActivity.equalsIgnoreCase("Walking") || performedActivity.equalsIgnoreCase("Hiking")) {
                speedSpinner.setSelection(0);
            } else
                speedSpinner.setSelection(1);
        }
    }

    public void setData() {

        int trackCounter, counter = 0, index = 0;
        double mile = 0, distance = 0, splitMile1;
        long startPoint = 0, endPoint;

        double perMile, tempDistance1 = 0;
        double avgSpeed;

        // With no timestamps no splits are computed and only the average line is built.
        if (splitTimeLog != null && splitTimeLog.size() > 0) {

            int convertionFactor;

            if (measuringUnits == 1) {
                convertionFactor = 1;
            } else
                convertionFactor = 0;
            for (Double temp : graphDistance1) {

                if (convertionFactor == 1) {
                    distance = temp;
                } else {
                    distance = temp * 1.60934;
                }
                // trackCounter rounds up to the next whole unit only from .8 onward, and perMile
                // is the gap in hundredths between the one-decimal distance and that unit. For
                // example, 1.5 gives 50, 2.0 and 1.95 give 0, and 1.8 gives 20. Only 0 and 50, the
                // whole and half marks, pass the test below.
                trackCounter = (int) (distance + .2);
                double roundedTrack = Math.round(distance * 10.0) / 10.0;
                perMile = Math.round(Math.abs(roundedTrack - trackCounter) * 100);

                // Every second change between whole and half unit marks closes a split
                if ((perMile % 50 == 0) && temp > .1) {
                    // tempDistance1 remembers the last mark type, 0 or 50, so several samples at
                    // one mark count once; because it starts at 0, the first counted mark is a
                    // half mark.
                    if (tempDistance1 != perMile) {
                        counter++;
                        // From the start the marks go 0.5 (counter 1) and then 1.0 (counter 2),
                        // closing a split at 1.0 units. If that sample is 600000 ms after
                        // startPoint, the speed is 1.0 / 0.1667 h = 6.0 per hour.
                        if (counter == 2) {
                            // index walks splitTimeLog in step with graphDistance1, so the log
                            // needs an entry for every distance sample.
                            endPoint = splitTimeLog.get(index);
                            splitMile1 = (distance - mile) / ((endPoint - startPoint) / 1000.0 / 60.0 / 60.0);
                            splitSpeed1.add(splitMile1);
                            startPoint = endPoint;
                            mile = distance;
                            counter = 0;
                        }
                        tempDistance1 = perMile;
                    }
                }
                index++;
            }
            // Distance past the last closed split becomes a partial split if it exceeds 0.1 units,
            // timed to the last sample; with no samples distance stays 0, so get(index - 1) is not
            // reached.
            splitMile1 = distance - mile;
            if (splitMile1 > .1)
                splitSpeed1.add(splitMile1 / ((splitTimeLog.get(index - 1) - startPoint) / 1000.0 / 60.0 / 60.0));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Everything except Biking and Vehicle is shown as pace, minutes per unit = 60 / speed, so
        // 6.0 per hour gives 10.0. Speeds below 0.6 are given a pace of 100 instead of a larger
        // number.
        if ((!performedActivity.equalsIgnoreCase("Biking")) && (!performedActivity.equalsIgnoreCase("Vehicle"))) {

            for (int i = 0; i < splitSpeed1.size(); i++) {

                double perPaceSpeed1;
                if (splitSpeed1.get(i) < .6) {
                    perPaceSpeed1 = 100.0;
                } else
                    perPaceSpeed1 = 60 / splitSpeed1.get(i);

                // BarEntry takes the value, then the x index; values are rounded to two decimals.
                yVals1.add(new BarEntry((float) (Math.round(perPaceSpeed1 * 100.0) / 100.0), i));
            }
            if (averageSpeed < .6) {
                avgSpeed = 100.0;
            } else
                avgSpeed = 60 / averageSpeed;

            avgSpeed = Math.round(avgSpeed * 100.0) / 100.0;
        } else {

            for (int i = 0; i < splitSpeed1.size(); i++) {
                yVals1.add(new BarEntry((float) (Math.round(splitSpeed1.get(i) * 100.0) / 100.0), i));
            }
            avgSpeed = averageSpeed;

            avgSpeed = Math.round(avgSpeed * 100.0) / 100.0;
        }

        BarDataSet set1;
        // Splits a decimal pace into minutes and seconds for the label: 7.5 gives 7 and 0.5 * 60 =
        // 30, shown as 7:30.
        int intAvgSpeed = (int) avgSpeed;
        double avgSpeedSeconds = (avgSpeed % 1) * 60;
        LimitLine ll;

        if ((performedActivity.equalsIgnoreCase("Biking")) || (performedActivity.equalsIgnoreCase("Vehicle"))) {
            // Speed activities use the unrounded averageSpeed for both the line position and its
            // label.
            ll = new LimitLine((float) averageSpeed, getString(R.string.avgSpeed) + averageSpeed);
            // Kilometre labels need measuringUnits 2 and a non-empty time log.
            if ((measuringUnits == 2) && (splitTimeLog.size() > 0))
                set1 = new BarDataSet(yVals1, getString(R.string.splitSpeedkph));
            else
                set1 = new BarDataSet(yVals1, getString(R.string.splitSpeedmph));

        } else {
            if ((measuringUnits == 2) && (splitTimeLog.size() > 0)) {
                ll = new LimitLine((float) avgSpeed, getString(R.string.avgPace) + intAvgSpeed + ":" + String.format(Locale.US, "%02d", (int) avgSpeedSeconds) + " min/km");
                set1 = new BarDataSet(yVals1, getString(R.string.splitPacekph));
            } else {
                ll = new LimitLine((float) avgSpeed, getString(R.string.avgPace) + intAvgSpeed + ":" + String.format(Locale.US, "%02d", (int) avgSpeedSeconds) + " min/mi");
                set1 = new BarDataSet(yVals1, getString(R.string.splitPacemph));

            }

        }
        ll.setLineColor(Color.BLACK);
        ll.setTextColor(Color.BLACK);
        ll.setTextSize(8f);
        ll.setLineWidth(2.0f);
        ll.enableDashedLine(45f, 20f, 0f);

        YAxis leftAxis = splitTime.getAxisLeft();
        // Clearing the old limit line leaves exactly one average line each time the spinner
        // redraws the chart.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll);
        leftAxis.setValueFormatter(new UIUtils.MyValueFormatter());
        leftAxis.setTextColor(Color.rgb(255, 103, 0));
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisLineColor(Color.WHITE);

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < splitSpeed1.size(); i++) {
            if ((measuringUnits == 2) && (splitTimeLog.size() > 0)) {
                xVals.add(Integer.toString(i + 1) + "km");
            } else {
                xVals.add(Integer.toString(i + 1) + "mi");
            }
        }

        set1.setColor(Color.rgb(255, 103, 0));
        set1.setValueTextColor(Color.BLACK);
        set1.setValueTextSize(9f);

        BarData data = new BarData(xVals, set1);
        data.setDrawValues(true);
        // After the spinner listener has run, only Walking from this set can match, so the pace
        // formatter applies to the pace entry.
        if (performedActivity.equalsIgnoreCase("Running") || (performedActivity.equalsIgnoreCase("Walking")) || (performedActivity.equalsIgnoreCase("Hiking")))
            data.setValueFormatter(new UIUtils.MyPaceFormatter());

        data.setValueTextColor(Color.BLACK);
        // Value text shrinks as bars are added: 12 for under 5 bars, 8 for 5 to 9, and 5 for 10 or
        // more.
        if (splitSpeed1.size() < 5)
            data.setValueTextSize(12f);
        else if (splitSpeed1.size() >= 5 && splitSpeed1.size() < 10)
            data.setValueTextSize(8f);
        else
            data.setValueTextSize(5f);

        // The new data is set before notifyDataSetChanged and invalidate so that the chart
        // recomputes and redraws the bars.
        set1.notifyDataSetChanged();
        splitTime.setData(data);
        splitTime.animateXY(1500, 1500);
        splitTime.notifyDataSetChanged();
        splitTime.invalidate();
    }

}

/*
 * Shows a recorded activity as three line charts against distance: pace or speed, elevation, and
 * heart rate, with text readouts for averages and totals. When the host activity is created,
 * initialize styles the charts and wires their listeners and the unit spinner. If an argument
 * bundle is present, getInfo reads series from the RouteTrackDataHolder singleton and summary
 * values from the bundle. convertData then converts and smooths those series, and setData and
 * drawSpeedAndPaceValues build the chart data. A long press on any chart sets the shared
 * chartLongPressed flag, which lets the selection listeners show values for the touched point and
 * pauses paging in the hosting pager until the gesture ends.
 */
package com.telnenex.runnur;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All three charts share one x index space. Entry i of every series is labelled with Distance at
 * index i, so the selection listeners look up the touched distance by that same index.
 */
public class ActivityDetailGraphs extends Fragment {
    private LineChart mChart;
    private LineChart mChart2;
    private LineChart mChart3;
    /**
     * title is the pace legend label and title1 the speed label. convertData sets both and
     * switches them to per-kilometre text when measuringUnits is 2; drawSpeedAndPaceValues uses
     * whichever matches the current view.
     */
    String title;
    String title1;
    private TextView averageSpeedText;
    private TextView averageSpeedEdit;
    private TextView totalDistanceText;
    private TextView totalDistanceEdit;
    private TextView maxElevationText;
    private TextView maxElevationEdit;
    private TextView averageHREdit;
    private TextView averageHRText;
    private View v;
    private Spinner speedSpinner;
    private ArrayList<Integer> HR;
    /**
     * True only from a long press on any chart until that gesture ends; while it is false the
     * value-selected listeners leave the readouts untouched.
     */
    Boolean chartLongPressed = false;
    LineDataSet dataSet;
    LineDataSet dataSet2;
    LineDataSet dataSet3;
    /**
     * Raw series as returned by RouteTrackDataHolder; Speed, Distance, Altitude and HR are the
     * converted lists derived from them.
     */
    ArrayList<DataPoint2> graphHR;
    ArrayList<DataPoint2> graphaltitude;
    ArrayList<DataPoint1> graphspeed;
    ArrayList<DataPoint1> graphdistance;
    private YAxis leftAxis, leftAxis2, leftAxis3;
    private ArrayList<Double> Speed;
    private ArrayList<Integer> Altitude;
    /**
     * Minutes per unit of distance, one value per speed sample. It is created here and cleared in
     * convertData, so a second run does not append to old values.
     */
    private ArrayList<Double> Pace = new ArrayList<>();
    private ArrayList<Double> Distance;
    /**
     * Running, Walking or Hiking (any case) selects the pace view and anything else the speed
     * view. The spinner overwrites this with Walking or Biking to switch views.
     */
    private String Activity;
    /**
     * Nested argument bundle; it stays null when the fragment has no arguments, in which case
     * getInfo never runs and the charts stay empty.
     */
    private Bundle intent;
    private double maxPace;
    private int maxAltitude = 0;
    private int minAltitude = 0;
    private int avgHR;
    private double minPace;
    private double maxHR;
    private double averageSpeed = 0;
    private double maxSpeed, minSpeed;
    /**
     * Parsed from the measuringType preference, which defaults to 1; a value of 2 scales
     * mile-based values by 1.60934 into kilometres.
     */
    private int measuringUnits;
    /**
     * Selects which pager has paging switched off during a long press: ActivitySummary's when
     * true, ActivityDetail's otherwise.
     */
    private boolean fromSummary;

    public ActivityDetailGraphs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_detail_charts, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        //Get Current Units Set by User
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // parseInt throws NumberFormatException if the stored preference is not a whole number.
        String measuringType = sharedPreferences.getString("measuringType", "1");
        measuringUnits = Integer.parseInt(measuringType);
        //Set EditText's and TextView's
        maxElevationText = (TextView) v.findViewById(R.id.chartElevation);
        totalDistanceText = (TextView) v.findViewById(R.id.chartDistance);
        averageSpeedText = (TextView) v.findViewById(R.id.chartActivityType);
        maxElevationEdit = (TextView) v.findViewById(R.id.averageElevation);
        totalDistanceEdit = (TextView) v.findViewById(R.id.totalDistance);
        averageSpeedEdit = (TextView) v.findViewById(R.id.averagePace);
        averageHREdit = (TextView) v.findViewById(R.id.averageHR);
        averageHRText= (TextView) v.findViewById(R.id.chartHR);
        //Set LineCharts
        mChart = (LineChart) v.findViewById(R.id.graph);
        mChart2 = (LineChart) v.findViewById(R.id.graph1);
        mChart3 = (LineChart) v.findViewById(R.id.graph2);
        mChart2.fitScreen();
        mChart.fitScreen();
        mChart3.fitScreen();
        mChart.setDescription("");
        mChart2.setDescription("");
        mChart3.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart2.setDrawGridBackground(false);
        mChart3.setDrawGridBackground(false);
        mChart.setPinchZoom(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(true);
        mChart2.setPinchZoom(true);
        mChart2.setTouchEnabled(true);
        mChart2.setDragEnabled(true);
        mChart2.setScaleEnabled(true);
        mChart3.setPinchZoom(true);
        mChart3.setTouchEnabled(true);
        mChart3.setDragEnabled(true);
        mChart3.setScaleEnabled(true);
        // The three legends are styled identically except for text colour, which matches each
        // series: holo blue for speed or pace, orange for elevation, red for heart rate.
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(ColorTemplate.getHoloBlue());
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setXEntrySpace(3f);
        l.setFormSize(8f);
        Legend l2 = mChart2.getLegend();
        l2.setForm(Legend.LegendForm.LINE);
        l2.setTextSize(11f);
        l2.setTextColor(Color.rgb(255, 103, 0));
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l2.setXEntrySpace(3f);
        l2.setFormSize(8f);
        Legend l3 = mChart3.getLegend();
        l3.setForm(Legend.LegendForm.LINE);
        l3.setTextSize(11f);
        l3.setTextColor(Color.RED);
        l3.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l3.setXEntrySpace(3f);
        l3.setFormSize(8f);
        // X-axis labels are hidden on every chart, so the distance of a point appears only through
        // the selection readouts.
        XAxis xl = mChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setDrawLabels(false);
        xl.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xl.setDrawAxisLine(true);
        XAxis xl2 = mChart2.getXAxis();
        xl2.setDrawGridLines(false);
        xl2.setDrawLabels(false);
        xl2.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xl2.setDrawAxisLine(true);
        XAxis xl3 = mChart3.getXAxis();
        xl3.setDrawGridLines(false);
        xl3.setDrawLabels(false);
        xl3.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xl3.setDrawAxisLine(true);
        leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(false);
        // Each left axis uses MyValueFormatter for whole-number labels with grouping; the right
        // axes keep their lines but draw no labels.
        leftAxis.setValueFormatter(new MyValueFormatter());
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis2 = mChart2.getAxisLeft();
        leftAxis2.setTextColor(Color.rgb(255, 103, 0));
        leftAxis2.setDrawGridLines(false);
        leftAxis2.setValueFormatter(new MyValueFormatter());
        YAxis rightAxis2 = mChart2.getAxisRight();
        rightAxis2.setDrawLabels(false);
        leftAxis3 = mChart3.getAxisLeft();
        leftAxis3.setTextColor(Color.RED);
        leftAxis3.setDrawGridLines(false);
        leftAxis3.setValueFormatter(new MyValueFormatter());
        YAxis rightAxis3 = mChart3.getAxisRight();
        rightAxis3.setDrawLabels(false);
        // Updates the speed or pace readout and the distance readout for the touched point, but
        // only during a long press.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

                int index = entry.getXIndex();
                float max;
                max = entry.getVal();
                if (chartLongPressed) {
                    if (Activity.equalsIgnoreCase("Running") || Activity.equalsIgnoreCase("Walking") || Activity.equalsIgnoreCase("Hiking")) {
                        averageSpeedText.setText(getString(R.string.pace));
                        // The value is decimal minutes, so the fraction times 60 gives seconds:
                        // 8.46 rounds to 8.5, which is 8 minutes and 0.5 × 60 = 30 seconds, shown
                        // as "8:30".
                        double pace = Math.round(max * 10.0) / 10.0;
                        int minutes = (int) pace;
                        int seconds = (int) ((pace % 1) * 60);
                        averageSpeedEdit.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
                    } else {
                        // In the speed view the touched value is shown with one decimal instead of
                        // as minutes and seconds.
                        averageSpeedText.setText(String.format("%s", getString(R.string.speed)));
                        averageSpeedEdit.setText(String.format(Locale.US, "%.1f", max));
                    }
                    totalDistanceText.setText(String.format("%s", getString(R.string.distance1)));
                    // The x index of the entry is also the index into Distance, because the
                    // chart's x labels were built from Distance in the same order.
                    totalDistanceEdit.setText(String.format(Locale.US, "%.2f", Distance.get(index)));
                }

            }

            @Override
            public void onNothingSelected() {
            }
        });

        mChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                int index = entry.getXIndex();
                float val = entry.getVal();
                if (chartLongPressed) {
                    // "###,###" rounds to a whole number and groups thousands, so 1234.6 shows as
                    // "1,235".
                    DecimalFormat dec = new DecimalFormat("###,###");
                    maxElevationText.setText(String.format(Locale.US, "%s", getString(R.string.elevation)));
                    maxElevationEdit.setText(dec.format(val));
                    totalDistanceText.setText(String.format("%s", getString(R.string.distance1)));
                    totalDistanceEdit.setText(String.format(Locale.US, "%.2f", Distance.get(index)));
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        mChart3.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                int index = entry.getXIndex();
                float val = entry.getVal();
                if (chartLongPressed) {
                    DecimalFormat dec = new DecimalFormat("###,###");
                    averageHRText.setText(String.format("%s", getString(R.string.heartrate)));
                    averageHREdit.setText(dec.format(val));
                    totalDistanceText.setText(String.format("%s", getString(R.string.distance1)));
                    totalDistanceEdit.setText(String.format(Locale.US, "%.2f", Distance.get(index)));
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // A long press enters an inspect mode, and the end of any gesture leaves it. The other
        // gesture callbacks are intentionally empty.
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // This runs at the end of every gesture, not only a long press. Each time it
                // clears the flag, re-enables paging and hides the highlight lines.
                chartLongPressed = false;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(true);
                else
                ActivitySummary.mPager.setPagingEnabled(true);

                // dataSet is the series last built by drawSpeedAndPaceValues, so this toggles
                // whichever of pace or speed is currently shown.
                dataSet.setDrawHighlightIndicators(false);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // With paging off, horizontal finger movement on the held chart moves the
                // highlight instead of swiping the pager.
                chartLongPressed = true;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(false);
                else
                ActivitySummary.mPager.setPagingEnabled(false);

                dataSet.setDrawHighlightIndicators(true);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // Same long-press handling as the first chart, toggling highlight lines on the elevation
        // series dataSet2.
        mChart2.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                chartLongPressed = false;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(true);
                else
                ActivitySummary.mPager.setPagingEnabled(true);
                dataSet2.setDrawHighlightIndicators(false);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                chartLongPressed = true;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(false);
                else
                ActivitySummary.mPager.setPagingEnabled(false);
                //Turn on Indicators
                dataSet2.setDrawHighlightIndicators(true);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // Same long-press handling as the first chart, toggling highlight lines on the heart-rate
        // series dataSet3.
        mChart3.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                chartLongPressed = false;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(true);
                else
                ActivitySummary.mPager.setPagingEnabled(true);
                dataSet3.setDrawHighlightIndicators(false);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                chartLongPressed = true;
                if (!fromSummary)
                    ActivityDetail.mPager.setPagingEnabled(false);
                else
                ActivitySummary.mPager.setPagingEnabled(false);
                //Turn on Indicators
                dataSet3.setDrawHighlightIndicators(true);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        // Spinner entries come from the speed_array resource; the listener below maps position 0
        // to the pace view and position 1 to the speed view.
        List speeds = Arrays.asList(getResources().getStringArray(R.array.speed_array));
        speedSpinner = (Spinner) v.findViewById(R.id.spinner_speed);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, speeds);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speedSpinner.setAdapter(dataAdapter);

        // Data is loaded only when the arguments hold a nested bundle under
        // "activityDetailGraphs". That bundle also supplies fromSummary, avgspeed,
        // performedActivity, maxAlt, maxSpeed and distance.
        Bundle arguments = getArguments();
        if (arguments != null){
            intent = new Bundle();
            intent = arguments.getBundle("activityDetailGraphs");

            if (intent != null) {
                fromSummary = intent.getBoolean("fromSummary");
                getInfo();
            }
        }

        // Changing the selection re-plots only the first chart. Activity is overwritten with a
        // name that steers drawSpeedAndPaceValues to pace or speed, and the redraw happens only
        // when Distance is loaded and has more than 7 points, the same threshold setData needs.
        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (Distance != null) {
                    if (position == 0 && Distance.size() > 7) {
                        Activity = "Walking";
                        drawSpeedAndPaceValues();
                    } else if (position == 1 && Distance.size() > 7) {
                        Activity = "Biking";
                        drawSpeedAndPaceValues();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Handles heart rate and speed independently: heart rate needs at least one sample, while the
     * speed, distance and elevation path needs at least two speed samples and a non-null altitude
     * list. Once the readouts are filled, it hands off to convertData.
     */
    private void getInfo() {
        Conversion toName = new Conversion();
        //Set HR GRAPH
        if (RouteTrackDataHolder.getInstance().getgraphHR() != null && RouteTrackDataHolder.getInstance().getgraphHR().size() > 0) {
            graphHR = RouteTrackDataHolder.getInstance().getgraphHR();
            // Heart rate goes through the same integer conversion used for altitude and is
            // smoothed by Utils.lowPassI with 4. The peak and the integer average are both taken
            // from the smoothed values.
            HR = toName.convertAltitudetoInt(graphHR);
            HR = Utils.lowPassI(HR, 4);
            maxHR = Collections.max(HR);
            avgHR = calculateAverage(HR);
            averageHRText.setText(String.format("%s %s", "AVG", getString(R.string.heartrate)));
            averageHREdit.setText(String.format(Locale.US, "%d", avgHR));
        } else
            mChart3.setNoDataText(getString(R.string.heartratedate));
        //Set Speed and Elevation Graph
        if (RouteTrackDataHolder.getInstance().getgraphSpeed() != null && RouteTrackDataHolder.getInstance().getgraphSpeed().size() > 1 &&
                RouteTrackDataHolder.getInstance().getgraphAltitude() != null) {
            // These holder lists are kept as the raw source; convertData derives the plotted
            // series from them.
            graphspeed = RouteTrackDataHolder.getInstance().getgraphSpeed();
            graphdistance = RouteTrackDataHolder.getInstance().getgraphDistance();
            graphaltitude = RouteTrackDataHolder.getInstance().getgraphAltitude();
            // averageSpeed defaults to 0 when missing. The pace view then pins the average pace at
            // 100 because 0 is below the 0.6 threshold.
            averageSpeed = intent.getDouble("avgspeed", 0);
            Activity = intent.getString("performedActivity");
            // A missing activity name falls back to "Vehicle", which matches none of the pace
            // names and so selects the speed view.
            if (Activity == null)
                Activity = "Vehicle";
            if (Activity.equalsIgnoreCase("Running") || Activity.equalsIgnoreCase("Walking") || Activity.equalsIgnoreCase("Hiking")) {
                // The spinner position mirrors the view that drawSpeedAndPaceValues will choose
                // for the same Activity value.
                speedSpinner.setSelection(0);
            } else {
                speedSpinner.setSelection(1);
            }

            maxAltitude = intent.getInt("maxAlt", 0);
            maxSpeed = intent.getDouble("maxSpeed", 0.0);
            double distance = intent.getDouble("distance", 0);
            maxElevationText.setText(String.format("%s %s", "MAX", getString(R.string.elevation)));
            maxElevationEdit.setText(String.format(Locale.US, "%d", maxAltitude));
            // When measuringUnits is 2, max speed, average speed and total distance are scaled by
            // 1.60934 before display, so 5.0 becomes about 8.05, shown as "8.0".
            if (measuringUnits == 2) {
                maxSpeed *= 1.60934;
                averageSpeed *= 1.60934;
                distance *= 1.60934;
            }
            totalDistanceText.setText(String.format("%s %s", getString(R.string.total), getString(R.string.distance1)));
            totalDistanceEdit.setText(String.format(Locale.US, "%.1f", distance));
            convertData();
        }

    }

    /**
     * Turns the raw series into doubles, derives pace, applies unit conversion, and smooths speed
     * and pace. It then records the extremes used for axis ranges and builds the charts only when
     * there are more than 7 distance points.
     */
    private void convertData() {
        Conversion convert = new Conversion();
        //Convert arraylist spedd to double
        Speed = convert.convertToDouble(graphspeed);
        Distance = convert.convertToDouble(graphdistance);
        Pace.clear();
        for (int i = 0; i < Speed.size(); i++) {
            // 60 divided by speed gives minutes per unit distance, so 6 mph gives 10.0 min/mi.
            // Speeds below 0.6 are pinned to 100, which also replaces the Infinity that a speed of
            // 0 would produce.
            double pace = 60 / Speed.get(i);
            if (Speed.get(i) < .6) {
                pace = 100.0;
            }
            Pace.add(pace);
        }
        title = String.format("%s %s", getString(R.string.pace), "(MIN/MI)");
        title1 = String.format("%s %s", getString(R.string.speed), "(MPH)");
        // Pace is derived from the unconverted speed, so it is scaled by 0.621371 rather than
        // divided: 10.0 min/mi becomes about 6.21 min/km.
        if (measuringUnits == 2) {
            for (int i = 0; i < Speed.size(); i++) {
                Speed.set(i, Speed.get(i) * 1.60934);
                Distance.set(i, Distance.get(i) * 1.60934);
                Pace.set(i, Pace.get(i) * .621371);
                title = String.format("%s %s", getString(R.string.pace), "(MIN/KM)");
                title1 = String.format("%s %s", getString(R.string.speed), "(KPH)");
            }
        }
        //low pass filter
        Speed = lowPass(Speed, 15.0, averageSpeed);
        Pace = lowPass(Pace, 15.0, Math.round((60.0 / averageSpeed) * 10) / 10.0);
        //Convert altitude arraylist to integer
        Altitude = convert.convertAltitudetoInt(graphaltitude);
        // Altitude is smoothed by Utils.lowPassI with 7 before its minimum is taken for the
        // elevation axis.
        Altitude = Utils.lowPassI(Altitude, 7);
        // Extremes come from the smoothed series. maxSpeed is the exception: it comes from the
        // bundle instead.
        maxPace = Collections.max(Pace);
        minSpeed = Collections.min(Speed);
        minPace = Collections.min(Pace);
        minAltitude = Collections.min(Altitude);
        // With 7 or fewer distance points, no chart data is set and the charts stay empty.
        if (Distance.size() > 7) {
            setData();
        }
    }

    /**
     * Exponential smoothing done in place: the list passed in is modified and returned. The first
     * element is replaced by avg, and each later value moves avg 1/FILTER of the way toward the
     * sample. With avg 6, FILTER 15 and samples 9, 9 the results are 6.2, then about 6.387. An
     * empty list makes set(0) throw IndexOutOfBoundsException.
     */
    private ArrayList<Double> lowPass(ArrayList<Double> velocity, double FILTER, double avg) {
        //Set first element to average speed
        velocity.set(0, avg);
        for (int i = 1; i < velocity.size(); i++) {
            avg = avg + (velocity.get(i) - avg) / FILTER;
            velocity.set(i, avg);
        }
        return velocity;
    }

    /**
     * Draws the speed or pace chart first, then the heart-rate chart when its samples line up, and
     * finally the elevation chart.
     */
    public void setData() {
        drawSpeedAndPaceValues();
        //second graph
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();
        LimitLine ll2 = new LimitLine(0f, "");
        for (int i = 0; i < Altitude.size(); i++) {
            yVals2.add(new Entry(Altitude.get(i), i));
        }

        //third graph
        if (HR != null && HR.size() == Distance.size()) {
            for (int i = 0; i < HR.size(); i++) {
                yVals3.add(new Entry(HR.get(i), i));
            }
            // The axis top sits 60 above the smoothed peak, so a peak of 170 gives 230.
            leftAxis3.setAxisMaxValue((float) (maxHR + 60.0));
            // A dashed line marks the integer average heart rate and is labelled with it.
            LimitLine llAVG = new LimitLine(avgHR, "Avg HR: " + avgHR);
            llAVG.setLineColor(Color.RED);
            llAVG.setTextColor(Color.BLACK);
            llAVG.setTextSize(8);
            llAVG.setLineWidth(2f);
            llAVG.enableDashedLine(45f, 20f, 0f);
            leftAxis3.addLimitLine(llAVG);

            dataSet3 = new LineDataSet(yVals3, getString(R.string.heartrate));
            dataSet3.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet3.setColor(Color.RED);
            dataSet3.setDrawCircles(false);
            dataSet3.setLineWidth(2f);
            dataSet3.setCircleSize(3f);
            dataSet3.setDrawCubic(true);
            dataSet3.setFillAlpha(65);
            dataSet3.setFillColor(ColorTemplate.getHoloBlue());
            dataSet3.setHighLightColor(Color.rgb(244, 117, 117));
            dataSet3.setDrawCircleHole(false);
            dataSet3.setDrawHighlightIndicators(false);

            ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();
            dataSets3.add(dataSet3);
            ArrayList<String> xVals3 = new ArrayList<>();
            for (int i = 0; i < Distance.size(); i++) {
                // Labels round to one decimal: 1.26 × 10 = 12.6, which rounds to 13 and gives
                // "1.3".
                double distance = Math.round(Distance.get(i) * 10) / 10.0;
                xVals3.add("" + Double.toString(distance));
            }
            LineData data3 = new LineData(xVals3, dataSets3);
            data3.setDrawValues(false);
            // The animation is started before setData, and invalidate forces the redraw with the
            // new data.
            mChart3.animateXY(1500, 1500);
            mChart3.setData(data3);
            mChart3.invalidate();
        }
        //Set Values for y-axis for altitude
        if (maxAltitude < 100)
            leftAxis2.setAxisMaxValue(maxAltitude + 50);
        else
            leftAxis2.setAxisMaxValue(maxAltitude + 150);
        // Just above, the axis top is maxAltitude plus 50 when it is under 100 and plus 150
        // otherwise, so 80 gives 130 and 500 gives 650. When the lowest smoothed altitude exceeds
        // 170, the axis starts 100 below it (300 gives 200) instead of at zero.
        if (minAltitude > 170) {
            leftAxis2.setStartAtZero(false);
            leftAxis2.setAxisMinValue(minAltitude - 100);
        }
        // create a dataset and give it a type
        dataSet2 = new LineDataSet(yVals2, String.format("%s %s", getString(R.string.elevation), "(FT)")); // add entries to dataset
        dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet2.setDrawCubic(true);
        dataSet2.setDrawFilled(true);
        dataSet2.setDrawCircles(false);
        dataSet2.setLineWidth(2f);
        dataSet2.setCircleSize(5f);
        dataSet2.setFillAlpha(90);
        dataSet2.setHighLightColor(Color.rgb(244, 117, 117));
        dataSet2.setColor(Color.rgb(255, 103, 0));
        dataSet2.setFillColor(Color.rgb(255, 103, 0));
        // Highlight lines stay hidden until a long press on the elevation chart turns them on.
        dataSet2.setDrawHighlightIndicators(false);

        ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
        dataSets2.add(dataSet2); // add the datasets
        // create a data object with the datasets
        ArrayList<String> xVals2 = new ArrayList<>();
        for (int i = 0; i < Distance.size(); i++) {
            double distance = Math.round(Distance.get(i) * 10) / 10.0;
            xVals2.add("" + Double.toString(distance));
        }
        LineData data2 = new LineData(xVals2, dataSets2);
        data2.setDrawValues(false);
        // set data
        mChart2.animateXY(1500, 1500);
        mChart2.setData(data2);
        mChart2.invalidate();
    }

    /**
     * Rebuilds the first chart from scratch on each call, as pace or speed depending on Activity.
     * It is called from setData and from the spinner listener.
     */
    private void drawSpeedAndPaceValues() {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        int minutes;
        int seconds;
        // Clearing the old limit lines keeps a view switch from leaving the previous average line
        // on the axis.
        leftAxis.removeAllLimitLines();
        LimitLine l2 = new LimitLine(0f, "");
        // This local shadows the title field and holds whichever legend label, pace or speed, is
        // chosen below.
        String title;
        if ((Activity.equalsIgnoreCase("Running") || Activity.equalsIgnoreCase("Walking") || Activity.equalsIgnoreCase("Hiking"))) {
            //Plug in data
            for (int i = 0; i < Pace.size(); i++) {
                yVals1.add(new Entry(Pace.get(i).floatValue(), i));
            }
            title = this.title;

            averageSpeedText.setText(String.format("%s %s", "AVG", getString(R.string.pace)));
            double pace1;
            // Same 0.6 cutoff as Pace, rounded to two decimals. An average speed of 7.0 gives
            // 8.571, which rounds to 8.57 and is shown as 8 minutes and 34 seconds.
            pace1 = (averageSpeed < .6) ? 100 : Math.round((60.0 / averageSpeed) * 100) / 100.0; //solve this more precisely
            minutes = (int) pace1;
            seconds = (int) ((pace1 % 1) * 60);
            averageSpeedEdit.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
            // The pace axis runs from 3 below the smoothed minimum to 5 above the smoothed
            // maximum.
            leftAxis.setAxisMaxValue((float) (maxPace + 5));
            leftAxis.setAxisMinValue((float) (minPace - 3));
            l2 = new LimitLine((float) pace1, "Avg Pace: " + minutes + ":" + String.format(Locale.US, "%02d", seconds));
        } else {
            title = this.title1;
            for (int i = 0; i < Speed.size(); i++) {
                yVals1.add(new Entry(Speed.get(i).floatValue(), i));
            }

            averageSpeedText.setText(String.format("%s %s", "AVG", getString(R.string.speed)));
            averageSpeedEdit.setText(String.format(Locale.US, "%.2f", averageSpeed));
            // The speed axis top uses the bundle's maxSpeed, while its bottom uses the smoothed
            // minimum.
            leftAxis.setAxisMaxValue((float) (maxSpeed + 3));
            leftAxis.setAxisMinValue((float) (minSpeed - 3));

            // The label prints averageSpeed unrounded, unlike the readout, which uses two
            // decimals.
            l2 = new LimitLine((float) averageSpeed, "Avg Speed: " + averageSpeed);
        }
        l2.setLineColor(ColorTemplate.getHoloBlue());
        l2.setTextColor(Color.BLACK);
        l2.setTextSize(8f);
        l2.setLineWidth(2f);
        l2.enableDashedLine(45f, 20f, 0f);
        leftAxis.addLimitLine(l2);

        // create a dataset and give it a type CHART
        dataSet = new LineDataSet(yVals1, title);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(ColorTemplate.getHoloBlue());
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(2f);
        dataSet.setCircleSize(3f);
        dataSet.setDrawCubic(true);
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(ColorTemplate.getHoloBlue());
        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawHighlightIndicators(false);
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet); // add the datasets

        // The x labels are built the same way as in setData, so indexes match across all three
        // charts.
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < Distance.size(); i++) {
            double distance = Math.round(Distance.get(i) * 10) / 10.0;
            xVals.add("" + Double.toString(distance));
        }

        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);
        // set data
        dataSet.notifyDataSetChanged();
        mChart.animateXY(1500, 1500);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        //Redraw Graph
        mChart.invalidate();
    }

    /**
     * Integer average that truncates: 120, 130 and 141 sum to 391, and 391 / 3 = 130. An empty
     * list returns 0. The parameter shadows the avgHR field.
     */
    public Integer calculateAverage(ArrayList<Integer> avgHR) {
        Integer sum = 0;
        if (!avgHR.isEmpty()) {
            for (Integer mark : avgHR) {
                sum += mark;
            }
            return sum / avgHR.size();
        }
        return sum;
    }

    /**
     * Formats axis values as whole numbers with grouping, so 1234.6 shows as "1,235", using the
     * default locale's separator.
     */
    private class MyValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###");
        }

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            return mFormat.format(v);
        }
    }

}

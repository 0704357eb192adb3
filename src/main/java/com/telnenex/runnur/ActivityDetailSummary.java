/*
 * Shows the summary of one recorded activity. It fills in text metrics, weather, heart rate, an
 * optional seven-day streak row, a route map and an elevation chart. Scalar values come from the
 * "activityDetailSummary" argument bundle, and the route, speed, distance, altitude and heart-rate
 * series come from the RouteTrackDataHolder singleton; initialize reads both, then getData fills
 * the views and map once the map is ready. The route is drawn in speed colours by
 * CoordTileProvider, a tile overlay that shares the speed series and the slowest/fastest speed
 * fields with the legend written in zoomToRoute. Tapping the collapsed map expands it and fills
 * the chart through setData, doBack or exitExpand reverses that, and the static expanded flag
 * gates marker and map clicks in between.
 */
package com.telnenex.runnur;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.ui.IconGenerator;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as the back-press listener of whichever host it sits in: ActivitySummary when
 * the bundle's fromSummary flag is set, ActivityDetail otherwise. Back then collapses the expanded
 * map.
 */
public class ActivityDetailSummary extends Fragment implements ActivityDetail.OnBackPressedListener, ActivitySummary.OnBackPressedListener {

    /**
     * Static, so every instance shares it. True while the map fills the screen; mapexpand sets it,
     * exitExpand clears it, and the marker-click and map-click listeners read it.
     */
    public static boolean expanded;
    /**
     * Name of the private app file that getStreaks reads; it holds a JSON list of past runs.
     */
    public static final String historyCacheFile = "cache_history";
    View rootView;
    private View info;
    Bundle detailArgs;
    /**
     * Static map handle set in onMapReady and cleared in onDestroy. Every map call in this class
     * dereferences it, so those calls must come after the map is ready.
     */
    public static GoogleMap mMap;
    /**
     * Parsed from the measuringType preference, default "1". The value 1 keeps miles and mph, and
     * 2 switches values and unit labels to metric.
     */
    private int measuringUnits;
    CharSequence Activity;
    private String getDate;
    private Double Distance;
    /**
     * Average pace in decimal minutes per mile, set only on the measuringUnits == 1 branch of
     * initialize; getData splits it into minutes and seconds.
     */
    double avgPace;
    /**
     * Metric counterpart in decimal minutes per kilometre, set only on the metric branch of
     * initialize.
     */
    double avgPaceKm;
    private Double avgSpeed;
    int altitudeGain;
    int altitudeLoss;
    private int Calories;
    private ArrayList<LatLng> routeTrack;
    /**
     * Set by getStreaks to exactly seven days before now; runs whose day starts earlier are not
     * counted.
     */
    private Date dateIndex = new Date();
    /**
     * Cursor for the streak row: it starts at construction time and moves back one day for each
     * labelled slot.
     */
    private Date dateIndex1 = new Date();
    private Calendar cal;
    private int dayOfWeek;
    /**
     * Child index in the streak row that receives today's label; onPostExecute lowers it by 2 per
     * day, reaching 0 on the seventh day.
     */
    private int streakCount = 12;
    /**
     * Weekdays, as Calendar.DAY_OF_WEEK values (1 = Sunday), on which a run was found in the last
     * week; today's weekday is added first.
     */
    private ArrayList<Integer> streakDays = new ArrayList<>();
    String privacyStatus = "";
    ArrayList<DataPoint> routes;
    ArrayList<DataPoint> timeLogDP;
    /**
     * These series are filled from RouteTrackDataHolder in initialize and are read together by
     * index, so sample i of each must describe route point i.
     */
    ArrayList<DataPoint1> splitSpeed;
    ArrayList<DataPoint1> graphDistance;
    ArrayList<DataPoint1> graphSpeed;
    ArrayList<DataPoint2> graphAltitude;
    ArrayList<DataPoint2> graphHR;
    /**
     * The single blue marker that follows the chart selection. It is removed before each
     * replacement, at the end of any chart gesture and in exitExpand.
     */
    private Marker elevationMarker;
    LineChart elevationGraphChart;
    YAxis leftAxis;
    ArrayList<DataPoint> mileMarker;
    /**
     * Numbered split markers built from the time log in getData; the camera listener shows or
     * hides them by zoom level.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Bottom and top of the smoothed speed range. The tile provider writes them while drawing, and
     * the speed legend in zoomToRoute displays them.
     */
    double fastestSpeedColor;
    double slowestSpeedColor;
    String elapsedTimeString;
    String totalMovingTime;
    public static FrameLayout frameLayout;
    String weatherData;
    /**
     * Index into graphDistance and routeTrack of the point picked on the elevation chart; the info
     * window reads it to show the distance at that point.
     */
    int distancePointOnMap;
    /**
     * Runs parsed from the history cache; stays an empty list when the file cannot be read.
     */
    private ArrayList<RunObject> result = new ArrayList<>();
    /**
     * Created on the main thread, so runnables posted to it run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Gson target type for the cache file: a MobileServiceList of RunObject.
     */
    public static Type resultType = new TypeToken<MobileServiceList<RunObject>>() {
    }.getType();
    /**
     * Set when the fragment is restored from saved state, so initialize runs in onResume instead
     * of onActivityCreated.
     */
    private boolean recreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_detail_summary, container, false);
        // Inflated once and reused as the contents of every marker info window.
        info = inflater.inflate(R.layout.info_window_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh creation initializes at once; a restore defers the work to onResume through the
        // recreated flag.
        if (savedInstanceState == null)
            initialize();
        else
            recreated  = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(recreated) {
            // The flag is cleared after the deferred initialize, so later resumes do not rebuild
            // the views and map again.
            initialize();
            recreated = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static references so a destroyed fragment's map and layout can no longer be
        // reached through the class.
        mMap = null;
        frameLayout = null;
    }

    private void initialize() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The preference is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        measuringUnits = Integer.parseInt(sharedPreferences.getString("measuringType", "1"));
        FragmentManager fm = getChildFragmentManager();
        // Reuses the map fragment the child fragment manager kept across recreation, and creates
        // and attaches one only when none exists.
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.run_map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.run_map, mapFragment).commit();
        }
        Bundle fromActivity = new Bundle();
        Bundle args = getArguments();
        detailArgs = new Bundle();
        // The summary values arrive in a nested bundle. When it is missing, no metrics, map
        // callback or back listener are set up, but the chart below is still configured.
        detailArgs = args.getBundle("activityDetailSummary");
        boolean fromSummary = false;
        if (detailArgs != null) {
            if (detailArgs.getBoolean("fromSummary"))
                fromSummary = true;
        }
        // Tiles are 256 px square from the summary host and 512 px from the detail host (scale
        // factor 1 or 2).
        final CoordTileProvider coordTileProvider = new CoordTileProvider(fromSummary);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.expand);
        if (detailArgs != null) {
            getDate = detailArgs.getString("todayDate");
            privacyStatus = detailArgs.getString("privacyStatus");
            // A missing weather string hides the weather card; getData also skips weather parsing
            // when the string is null or empty.
            if(detailArgs.getString("weatherData") != null) {
                weatherData = detailArgs.getString("weatherData");
                }
            else rootView.findViewById(R.id.weather_card).setVisibility(View.GONE);
            Activity = detailArgs.getString("performedActivity");
            elapsedTimeString = detailArgs.getString("elapsedTimeString");
            // This placeholder is shown when no moving time was recorded.
            if(detailArgs.getString("totalMovingElapsedTimeString")!= null)
                totalMovingTime = detailArgs.getString("totalMovingElapsedTimeString");
            else totalMovingTime = "-- : -- : --";
            Calories = detailArgs.getInt("caloriesburned");
            altitudeGain = detailArgs.getInt("altGain", 0);
            altitudeLoss = detailArgs.getInt("altLoss", 0);

            if (measuringUnits == 1) {
                // Rounded to two decimals, e.g. 3.14159 becomes 3.14. The value stays in the
                // stored unit, and getData converts it for metric display.
                Distance = Math.round(detailArgs.getDouble("distance", 0) * 100.0) / 100.0;
                avgSpeed = Math.round(detailArgs.getDouble("avgspeed", 0) * 100.0) / 100.0;
                // Below 0.6 the pace is pinned to 100 minutes, the same value 60 / 0.6 gives, so
                // very slow or zero speeds cannot produce huge or infinite paces. Otherwise 7 mph
                // gives 60 / 7 = 8.57 minutes per mile.
                if (avgSpeed < 0.6) {
                    avgPace = 100;
                } else {
                    avgPace = (Math.round((60.0 / avgSpeed) * 100.0) / 100.0);
                }
            } else {
                Distance = Math.round(detailArgs.getDouble("distance", 0) * 100.0) / 100.0;
                // Speed is converted to kph before rounding, so the pace derived from it is in
                // minutes per kilometre.
                avgSpeed = Math.round((detailArgs.getDouble("avgspeed", 0) * Constants.CONVERT_TO_METRIC_KM) * 100.0) / 100.0;
                if (avgSpeed < 0.6) {
                    avgPaceKm = 100 * Constants.CONVERT_TO_METRIC_PACE;
                } else {
                    //Calculate pace min/km
                    avgPaceKm = (Math.round((60.0 / avgSpeed) * 100.0) / 100.0);
                }

            }
            // Series recorded for this activity come from the shared holder. graphDistance is only
            // taken when a time log exists, because the split markers in getData pair the two.
            routes = RouteTrackDataHolder.getInstance().getLatitudeLongitude();
            if (RouteTrackDataHolder.getInstance().getTimeLog() != null) {
                timeLogDP = RouteTrackDataHolder.getInstance().getTimeLog();
                graphDistance = RouteTrackDataHolder.getInstance().getgraphDistance();
            }
            graphSpeed = RouteTrackDataHolder.getInstance().getgraphSpeed();
            graphAltitude = RouteTrackDataHolder.getInstance().getgraphAltitude();
            if (RouteTrackDataHolder.getInstance().getgraphHR() != null)
                graphHR = RouteTrackDataHolder.getInstance().getgraphHR();
            // From the summary host the streaks card is shown and filled; from the detail host
            // only the back listener is registered.
            if (detailArgs.getBoolean("fromSummary")) {
                ((ActivitySummary) getActivity()).setOnBackPressedListener(this);
                rootView.findViewById(R.id.streaksCard).setVisibility(View.VISIBLE);
                getStreaks();
            }
            else
                ((ActivityDetail) getActivity()).setOnBackPressedListener(this);
            // Everything that touches mMap runs inside this callback, after the map exists.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    mMap.setIndoorEnabled(false);
                    mMap.setOnCameraChangeListener(getCameraChangeListener());
                    mMap.addTileOverlay(new TileOverlayOptions().tileProvider(coordTileProvider));
                    // Scrolling is off while the map is collapsed; touchMap enables it on expand
                    // and exitExpand disables it again.
                    mMap.getUiSettings().setScrollGesturesEnabled(false);
                    mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Returning true consumes the tap, so while the map is collapsed a
                            // marker tap neither moves the camera nor opens an info window.
                            return !expanded;
                        }
                    });
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        // Returning null makes the map draw its default frame around the view
                        // returned by getInfoContents.
                        @Override public View getInfoWindow(Marker arg0) {
                            return null;
                        }

                        @Override public View getInfoContents(Marker marker) {
                            TextView pace = (TextView) info.findViewById(R.id.distance);
                            ArrayList<Double> distance = new Conversion().convertToDouble(graphDistance);
                            // At index 0 the text is left as it was. Otherwise it shows the
                            // cumulative distance at the point picked on the chart, converted when
                            // the units are metric.
                            if (distancePointOnMap > 0) {
                                if (measuringUnits == 2)
                                    pace.setText(String.format(Locale.US, "%.2f", distance.get(distancePointOnMap) * Constants.CONVERT_TO_METRIC_KM));
                                else pace.setText(String.format(Locale.US, "%.2f", distance.get(distancePointOnMap)));
                            }
                            return info;
                        }
                    });
                    // Listeners are installed first, then getData, which adds markers and
                    // polylines to mMap. getData is skipped when the fragment has detached in the
                    // meantime.
                    touchMap();
                    if(getActivity() != null)
                        getData();
                }
            });

        }
        // The chart is configured on every initialize but only receives data through setData when
        // the map is expanded.
        elevationGraphChart = (LineChart) rootView.findViewById(R.id.elevationGraph);
        elevationGraphChart = UIUtils.configureChart(getActivity(), elevationGraphChart);
        leftAxis = elevationGraphChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.fullwhite));
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new UIUtils.MyValueFormatter());
        elevationGraphChart.getAxisRight().setDrawLabels(false);
        elevationGraphChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The chart's x index is used directly as a route index, so altitude samples must
                // match route points one to one.
                final int xValue = e.getXIndex();
                final LatLng elevationPoint = routeTrack.get(xValue);
                // Posted to the main-thread handler with no delay. The old marker is removed so
                // only one exists. distancePointOnMap is set before showInfoWindow because the
                // info window adapter reads it while building its contents.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(elevationMarker != null)
                            elevationMarker.remove();
                        elevationMarker = mMap.addMarker(new MarkerOptions()
                                .position(elevationPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_blue)));
                        distancePointOnMap = xValue;
                        elevationMarker.showInfoWindow();
                    }
                }, 0);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        elevationGraphChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Ending any chart gesture clears the selection marker from the map.
                if(elevationMarker != null)
                        elevationMarker.remove();
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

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
    }

    /**
     * Fills the elevation chart from graphAltitude after passing it through Utils.lowPassI with 7.
     * touchMap calls it on every expand, so it rebuilds the data set each time.
     */
    public void setData() {

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Integer> y = new Conversion().convertAltitudetoInt(graphAltitude);
        ArrayList<Integer> y1 = Utils.lowPassI(y, 7);
        for (int i = 0; i < y1.size(); i++) {
            float val = y1.get(i);
            yVals.add(new Entry(val, i));
        }
        // Limits are reset first because setData runs on every expand, and limits from an earlier
        // call would otherwise remain.
        leftAxis.resetAxisMaxValue();
        leftAxis.resetAxisMinValue();
        if (y1.size() > 0) {
            double maxVertical = ((Integer) Collections.max(y1)).intValue();
            double minVertical = ((Integer) Collections.min(y1)).intValue();
            // Headroom above the highest point: a maximum of 80 gives an axis top of 130, and 400
            // gives 550. When the lowest point is above 170 the axis starts 100 below it, e.g. 300
            // gives 200; otherwise it stays at zero. With no samples the axis keeps its reset
            // limits.
            if (maxVertical < 100)
                leftAxis.setAxisMaxValue((float) (maxVertical + 50));
            else
                leftAxis.setAxisMaxValue((float) (maxVertical + 150));
            if (minVertical > 170) {
                leftAxis.setStartAtZero(false);
                leftAxis.setAxisMinValue((float) (minVertical - 100));
            }
        }
        // A single filled cubic line without point circles, drawn from y1 in sample order.
        LineDataSet set1 = new LineDataSet(yVals, getString(R.string.elevation) + " (FT)");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawCubic(true);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setCircleSize(5f);
        set1.setFillAlpha(90);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setColor(Color.rgb(104, 241, 175));
        set1.setFillColor(Color.rgb(104, 241, 175));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets

        ArrayList<String> xVals = new ArrayList<>();
        // X labels are the sample indices, one per entry, so entry index, label and route index
        // all match.
        for (int j = 0; j < y1.size(); j++) {
            xVals.add((j) + "");
        }

        LineData data = new LineData(xVals, dataSets);
        data.setDrawValues(false);

        // set data
        elevationGraphChart.animateXY(1500, 1500);
        elevationGraphChart.setData(data);
        elevationGraphChart.invalidate();
    }

    /**
     * Builds the seven-day streak row. A background task collects the weekdays with runs in the
     * last week from the history cache, then onPostExecute labels seven slots from today backwards
     * and colours the active days pink.
     */
    private void getStreaks() {
        final String[] strDays = {getString(R.string.sun), getString(R.string.mon), getString(R.string.tue),
                getString(R.string.wed), getString(R.string.thu), getString(R.string.fri), getString(R.string.sat)};
        AsyncTask<Void, Void, ArrayList<Integer>> streaks =
                new AsyncTask<Void, Void, ArrayList<Integer>>() {


                    @Override
                    protected ArrayList<Integer> doInBackground(Void... params) {
                        // Today's weekday is recorded first, so today is highlighted whatever the
                        // history holds.
                        cal = Calendar.getInstance();
                        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                        streakDays.add(dayOfWeek);
                        Calendar oldCal = Calendar.getInstance();
                        oldCal.add(Calendar.DATE, -7);
                        dateIndex = oldCal.getTime();
                        try {
                            // A missing file throws FileNotFoundException, an IOException, so
                            // result stays empty and only today is marked.
                            FileInputStream fIn = getActivity().openFileInput(historyCacheFile);
                            InputStreamReader isr = new InputStreamReader(fIn);
                            BufferedReader bufferedReader = new BufferedReader(isr);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                sb.append(line);
                            }
                            isr.close();
                            String response = sb.toString();
                            result = new Gson().fromJson(response, resultType);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // Sorted newest first, so runs from the same day are adjacent and the
                        // weekday check below counts each day once.
                        Collections.sort(result, new RunObjectDateComparator());
                        for (RunObject cursor : result) {
                            String date = cursor.getDate();
                            Date dateViewed = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",Locale.US);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
                            try {
                                // Parsing, reformatting without the time and parsing again leaves
                                // midnight of that day; on a parse error dateViewed stays the
                                // current time.
                                dateViewed = formatter.parse(formatter.format(df.parse(date)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            cal.setTime(dateViewed);
                            // A run is added when its weekday differs from the last one added and
                            // its midnight is not before the cutoff. At 15:00, midnight seven days
                            // ago is earlier than the cutoff (15:00 seven days ago), so runs from
                            // that day are not counted.
                            if (dayOfWeek != cal.get(Calendar.DAY_OF_WEEK) && dateViewed.getTime() >= dateIndex.getTime()){
                                dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                                streakDays.add(dayOfWeek);
                            }
                        }
                        return streakDays;
                    }
                    @Override
                    protected void onPostExecute(ArrayList<Integer> streakDays) {
                        TextView streak;
                        LinearLayout streaks = (LinearLayout) rootView.findViewById(R.id.streaks);
                        // Adding zero days leaves the date unchanged, so currentDay starts as
                        // today's weekday.
                        cal.setTime(dateIndex1);
                        cal.add(Calendar.DATE, 0);
                        dateIndex1 = cal.getTime();
                        int currentDay = cal.get(Calendar.DAY_OF_WEEK);
                        for (int i = 0; i < 7; i++) {
                            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1 when
                            // indexing strDays.
                            String theDayOfWeek = strDays[currentDay - 1];
                            cal.setTime(dateIndex1);
                            cal.add(Calendar.DATE, -1);
                            dateIndex1 = cal.getTime();
                            // Slots are every second child: 12 for today, then 10, 8 and so on,
                            // down to 0 for six days ago.
                            streak = (TextView) streaks.getChildAt(streakCount);
                            streak.setText(theDayOfWeek);

                            for (int j = 0; j < streakDays.size(); j++) {
                                // The getActivity check keeps getResources from being called on a
                                // detached fragment, where it would throw.
                                if (currentDay == streakDays.get(j) && getActivity() != null) {
                                        streak.setTextColor(getResources().getColor(R.color.pink));
                                }
                            }
                            // Weekday of the day just stepped back to, used for the next slot.
                            currentDay = cal.get(Calendar.DAY_OF_WEEK);
                            streakCount = streakCount - 2;
                        }
                    }
                };
        // On API 11 and later the task goes to the thread pool, so it does not queue behind other
        // AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            streaks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            streaks.execute();
        }
    }

    /**
     * Exponential smoothing in place. The first value is replaced by avgSpeed, and each later
     * value moves 1/cutoff of the way from the previous smoothed value toward the raw one:
     * avgSpeed 6, raw 9 and cutoff 15 give 6 + 3/15 = 6.2. The caller's list is changed and
     * returned, and it must hold at least one element.
     */
    private ArrayList<Double> lowPass(ArrayList<Double> input, double cutoff) {
        double min = avgSpeed;
        input.set(0, avgSpeed);
        for (int j = 1; j < input.size(); j++) {
            min = min + (input.get(j) - min) / cutoff;
            input.set(j, min);
        }
        return input;
    }

    @Override
    public void doBack() {
        // Back runs exitExpand, which restores the collapsed layout and tabs.
        exitExpand();
    }

    /**
     * Fills every text view from the fields set in initialize and parses the weather string. It
     * then draws the start and stop markers, the route or its bounds, and the split markers on
     * mMap, so it must run after onMapReady.
     */
    private void getData() {
        Conversion conversion = new Conversion();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.US);
        TextView startTimeView = (TextView) rootView.findViewById(R.id.startTimeTextView);
        try {
            // The stored start time is shown on a 12-hour clock, e.g. 18:05:00 becomes 06:05 PM; a
            // parse failure leaves the view as inflated.
            startTimeView.setText(sdf1.format(sdf.parse(getDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(weatherData != null && !weatherData.equalsIgnoreCase("")) {
            TextView temp = (TextView) rootView.findViewById(R.id.temp);
            TextView wind_speed = (TextView) rootView.findViewById(R.id.wind_speed);
            ImageView wind_dir = (ImageView) rootView.findViewById(R.id.wind_dir);
            ImageView weather_icon = (ImageView) rootView.findViewById(R.id.weather_icon);
            TextView weather_desc = (TextView) rootView.findViewById(R.id.weather_desc);

            Map<String, String> weatherMap = new HashMap<>();
            // weatherData becomes a key/value map, and each field below is shown only when its key
            // is present.
            weatherMap = conversion.stringToHashMapString(weatherData);

            if(weatherMap.get("deg") != null) {
                Float wind_d = Float.parseFloat(weatherMap.get("deg"));
                // Each 45-degree sector centred on a multiple of 45 degrees selects one arrow
                // drawable; 100 degrees falls in 67.5 to 112.5 and selects the _w drawable. An
                // exact boundary goes to the first matching branch, so 157.5 picks _nw.
                if (wind_d >= 337.5 || wind_d <= 22.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_s);
                } else if (wind_d > 22.5 && wind_d < 67.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_sw);
                } else if (wind_d >= 67.5 && wind_d <= 112.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_w);
                } else if (wind_d > 112.5 && wind_d <= 157.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_nw);
                } else if (wind_d >= 157.5 && wind_d <= 202.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_n);
                } else if (wind_d > 202.5 && wind_d < 247.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_ne);
                } else if (wind_d >= 247.5 && wind_d <= 292.5) {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_e);
                } else {
                    wind_dir.setImageResource(R.drawable.ic_weather_wind_se);
                }
            }
            if (weatherMap.get("icon") != null) {
                String iconCode = weatherMap.get("icon");
                // Day (d) and night (n) codes share a drawable, 03 and 04 both map to cloudy, and
                // any code not listed falls through to fog.
                if (iconCode.equalsIgnoreCase("01d") || iconCode.equalsIgnoreCase("01n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_sunny);
                else if (iconCode.equalsIgnoreCase("02d") || iconCode.equalsIgnoreCase("02n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_partly_cloudy);
                else if (iconCode.equalsIgnoreCase("03d") || iconCode.equalsIgnoreCase("03n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_cloudy);
                else if (iconCode.equalsIgnoreCase("04d") || iconCode.equalsIgnoreCase("04n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_cloudy);
                else if (iconCode.equalsIgnoreCase("09d") || iconCode.equalsIgnoreCase("09n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_heavy_rain);
                else if (iconCode.equalsIgnoreCase("10d") || iconCode.equalsIgnoreCase("10n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_rain);
                else if (iconCode.equalsIgnoreCase("11d") || iconCode.equalsIgnoreCase("11n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_storm);
                else if (iconCode.equalsIgnoreCase("13d") || iconCode.equalsIgnoreCase("13n"))
                    weather_icon.setImageResource(R.drawable.ic_weather_snow);
                else
                    weather_icon.setImageResource(R.drawable.ic_weather_fog);
            }
            if(weatherMap.get("description") != null)
                weather_desc.setText(String.format("%s", UIUtils.truncateText(weatherMap.get("description"),10)));
            if (weatherMap.get("speed") != null)
                wind_speed.setText(String.format(Locale.US, "%.0f%s", Double.parseDouble(weatherMap.get("speed")), "mph"));
            if (weatherMap.get("temp") != null)
                temp.setText(String.format(Locale.US, "%.0f%s", Double.parseDouble(weatherMap.get("temp")), "F"));
            if (weatherMap.get("humidity") != null) {
                TextView humidity = (TextView) rootView.findViewById(R.id.humidity);
                humidity.setText(String.format("%s%s", weatherMap.get("humidity"), "%"));
            }
            if (measuringUnits == 2) {
                int avgtemp;
                double speed;
                if (weatherMap.get("speed") != null) {
                    speed = Double.parseDouble(weatherMap.get("speed")) * Constants.CONVERT_TO_METRIC_KM;
                    wind_speed.setText(String.format(Locale.US, "%.0f%s", speed, "kph"));
                }
                if (weatherMap.get("temp") != null) {
                    Double temp1 = Double.parseDouble(weatherMap.get("temp"));
                    // Fahrenheit to Celsius, truncated toward zero: 77 gives 25, 33 gives 0 and 20
                    // gives -6.
                    avgtemp = (int) ((temp1 - 32) / 1.8);
                    temp.setText(String.format(Locale.US, "%d%s", avgtemp, "C"));
                }
            }
        }
        TextView distance = (TextView) rootView.findViewById(R.id.distanceTextView);
        TextView duration = (TextView) rootView.findViewById(R.id.durationTextView);
        duration.setText(elapsedTimeString);
        TextView totaltime = (TextView) rootView.findViewById(R.id.totalMovingTimeTextView);
        totaltime.setText(totalMovingTime);
        TextView avgspeed = (TextView) rootView.findViewById(R.id.averageSpeedTextView);
        TextView avgpace = (TextView) rootView.findViewById(R.id.averagePaceTextView);
        TextView calories = (TextView) rootView.findViewById(R.id.caloriesBurnedTextView);
        // Calories and elevation gain and loss are shown as whole numbers with no unit conversion.
        calories.setText(String.format(Locale.US, "%d", Calories));
        TextView altGain = (TextView) rootView.findViewById(R.id.elevationGainTextView);
        altGain.setText(String.format(Locale.US, "%d", altitudeGain));
        TextView altLoss = (TextView) rootView.findViewById(R.id.elevationLossTextView);
        altLoss.setText(String.format(Locale.US, "%d", altitudeLoss));

        if (measuringUnits == 1) {
            distance.setText(String.format(Locale.US, "%.2f", Distance));
            avgspeed.setText(String.format(Locale.US, "%.2f", avgSpeed));
            // Decimal minutes are split into minutes and seconds: 8.57 gives 8, and 0.57 x 60 =
            // 34.2 seconds, so the text is 8:34.
            int pace = (int) (avgPace);
            double ps = ((avgPace % 1) * 60);
            avgpace.setText(String.format(Locale.US, "%d:%02d", pace, (int) ps));
        } else {
            // Distance is stored in the base unit and converted only here for metric display;
            // avgSpeed was already converted in initialize.
            distance.setText(String.format(Locale.US, "%.2f", Distance * Constants.CONVERT_TO_METRIC_KM));
            TextView km = (TextView) rootView.findViewById(R.id.distanceUnit);
            km.setText(" km");
            avgspeed.setText(String.format(Locale.US, "%.2f", avgSpeed));
            TextView avgspeedkm = (TextView) rootView.findViewById(R.id.speedUnit);
            avgspeedkm.setText(" kph");
            int pacekm = (int) (avgPaceKm);
            double psKm = ((avgPaceKm % 1) * 60);
            avgpace.setText(String.format(Locale.US, "%d:%02d", pacekm, (int) psKm));
            TextView avgpaceunitkm = (TextView) rootView.findViewById(R.id.paceUnit);
            avgpaceunitkm.setText(" min/km");
        }

        // There are three cases. No route hides the map, elevation card, speed legend and tab
        // layout. Privacy status "1" hides the map, legend and weather card. Otherwise the route
        // is drawn.
        if (routes == null) {
            rootView.findViewById(R.id.expand).setVisibility(View.GONE);
            rootView.findViewById(R.id.cv_Elevation).setVisibility(View.GONE);
            rootView.findViewById(R.id.gradient_speed).setVisibility(View.GONE);
            Animation hide_tab_layout = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_out);
            hideTabsLayout(hide_tab_layout);
        } else if (privacyStatus.equalsIgnoreCase("1")) {
            rootView.findViewById(R.id.expand).setVisibility(View.GONE);
            rootView.findViewById(R.id.gradient_speed).setVisibility(View.GONE);
            rootView.findViewById(R.id.weather_card).setVisibility(View.GONE);
        } else {
            routeTrack = conversion.convertToDBData(routes);
            MarkerOptions marker = new MarkerOptions();
            // One MarkerOptions object is repositioned and given a new icon for the stop marker
            // after the start marker has been added.
            marker.position(routeTrack.get(0));
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start));
            mMap.addMarker(marker);
            marker.position(routeTrack.get(routeTrack.size() - 1));
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_stop));
            mMap.addMarker(marker);

            // Routes under 10 points get a thinner red polyline over a thicker black one (zIndex 1
            // over 0) and a fixed zoom of 18 on the first point. Longer routes have the camera
            // fitted to their bounds. The tile provider colours a route only when it has more than
            // 10 points.
            if(routeTrack.size() < 10 ){
                int thin = dpToPx(3);
                int thick = dpToPx(5);
                mMap.addPolyline(new PolylineOptions().addAll(routeTrack).width(thin).color(Color.RED).zIndex(1));
                mMap.addPolyline(new PolylineOptions().addAll(routeTrack).width(thick).color(Color.BLACK).zIndex(0));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(routeTrack.get(0)).zoom(18).build();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }else {
                zoomToRoute();
            }

            if (timeLogDP != null) {
                markers.clear();
                // timeLog and distancePoint are read at the same index many - 1, so the time log
                // must line up with the distance series and the route points.
                ArrayList<Long> timeLog = conversion.convertToTimeLong(timeLogDP);
                ArrayList<Double> distancePoint = conversion.convertToDouble(graphDistance);
                Long origin = 0L;
                double nextDistance = 0;
                double closesttointerval = 0;
                double unitDistance;
                int many=0;
                int crossings = 0;
                int mile = 0;

                for (Double aDistancePoint : distancePoint) {
                    many = many + 1;
                    if (measuringUnits == 1) {
                        unitDistance = aDistancePoint;
                    } else {
                        unitDistance = aDistancePoint * Constants.CONVERT_TO_METRIC_KM;
                    }
                    // Detects half-unit marks. distanceValue is the unit count, rounded up from
                    // .80; e is the distance to one decimal; closesttointerval is their gap in
                    // hundredths. The gap is a multiple of 50 only at whole and half units: 0.5
                    // gives 50, 1.0 gives 0 and 0.8 gives 20.
                    int distanceValue = (int) (unitDistance + .20);
                    double e = Math.round(unitDistance * 10) / 10.0;
                    closesttointerval = Math.round(Math.abs(e - distanceValue) * 100);
                    boolean aue = (closesttointerval % 50 == 0);
                    // Points with a raw distance of 0.1 or less are skipped, so the start is not
                    // counted. A gap equal to the previous crossing's gap is ignored, so several
                    // samples at the same mark count once. A marker is placed on every second
                    // crossing; for example, 0.5 then 1.0 yields marker 1.
                    if (aue && aDistancePoint > .1 && nextDistance != closesttointerval) {
                        crossings++;
                        //Add a marker on every second crossing.
                        if (crossings == 2) {
                            mile++;
                            Long timeAt = timeLog.get(many - 1);
                            Long delta = timeAt - origin;
                            // Split speed is one unit divided by the time since the previous
                            // marker: 600000 ms is 10 minutes or 1/6 hour, which gives 6.0. This
                            // local avgSpeed shadows the field.
                            double minutesElapsed = ((double) delta) / 1000.0 / 60.0;
                            double hours = minutesElapsed / 60.0;
                            double avgSpeed = 1 / hours;
                            IconGenerator icon = new IconGenerator(getActivity());
                            icon.setStyle(IconGenerator.STYLE_BLUE);
                            icon.setTextAppearance(R.style.iconGenText);
                            int size = dpToPx(20);
                            Bitmap markerIcon = icon.makeIcon(Integer.toString(mile));
                            Bitmap scaledMarkerIcon = getResizedBitmap(markerIcon,size);
                            origin = timeAt;
                            crossings = 0;
                            // Each marker sits on the route point at the same index as the
                            // distance sample that triggered it.
                            markers.add(mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)).position(routeTrack.get(many - 1)).title("Split Speed: " + Double.toString(Math.round(avgSpeed * 100.0) / 100.0))));
                        }
                        nextDistance = closesttointerval;
                    }
                }
                // Reinstalled after the markers are built; the listener reads the markers field,
                // so zoom-based thinning applies to the new list.
                mMap.setOnCameraChangeListener(getCameraChangeListener());

            }else if (mileMarker != null && mileMarker.size() > 0) {
                // Alternative split markers: positions from mileMarker and speeds from splitSpeed,
                // matched by index and numbered from 1.
                ArrayList<LatLng> markTrack = conversion.convertToDBData(mileMarker);
                ArrayList<Double> splitSpeeds = conversion.convertToDouble(splitSpeed);
                IconGenerator icon = new IconGenerator(getActivity());
                icon.setStyle(IconGenerator.STYLE_BLUE);
                icon.setTextAppearance(R.style.iconGenText);
                int size = dpToPx(20);
                for (int j = 0; j < markTrack.size(); j++) {
                    int number = j+1;
                    Bitmap markerIcon = icon.makeIcon(Integer.toString(number));
                    Bitmap scaledMarkerIcon = getResizedBitmap(markerIcon,size);
                    Double speed = splitSpeeds.get(j);
                    mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(scaledMarkerIcon)).position(markTrack.get(j))
                            .title("Split Speed (mph): " + Double.toString(Math.round(speed * 100.0) / 100.0)));
                }
            }

        }
        TextView max_speed = (TextView) rootView.findViewById(R.id.maxSpeedTextView);
        if (measuringUnits == 1) {
            // Max speed and max elevation come straight from the bundle, and a missing key reads
            // as 0.
            max_speed.setText(String.format(Locale.US, "%.1f", detailArgs.getDouble("maxSpeed")));
        } else {
            Double speed = detailArgs.getDouble("maxSpeed") * Constants.CONVERT_TO_METRIC_KM;
            max_speed.setText(String.format(Locale.US, "%.1f", speed));
            TextView km_1 = (TextView) rootView.findViewById(R.id.maxSpeedUnit);
            km_1.setText(" kph");
        }

        TextView max_elevation = (TextView) rootView.findViewById(R.id.maxElevationTextView);
        max_elevation.setText(String.format(Locale.US, "%d", detailArgs.getInt("maxAlt")));
        // The heart-rate card appears only when a non-empty HR series exists; the displayed values
        // come from the bundle.
        if (graphHR != null && graphHR.size() > 0) {
            rootView.findViewById(R.id.hrCardView).setVisibility(View.VISIBLE);
            int hr = detailArgs.getInt("avgHR");
            TextView avgHR = (TextView) rootView.findViewById(R.id.avghrtextview);
            TextView maxHR = (TextView) rootView.findViewById(R.id.hrhightextview);
            TextView minHR = (TextView) rootView.findViewById(R.id.hrlowtextview);
            avgHR.setText(String.format(Locale.US, "%d", hr));
            int mxHR = detailArgs.getInt("maxHR");
            int miHR = detailArgs.getInt("minHR");
            maxHR.setText(String.format(Locale.US, "%d", mxHR));
            minHR.setText(String.format(Locale.US, "%d", miHR));
        }
    }

    /**
     * Thins the split markers by zoom. Above 13 all are visible. In (12, 13] only indices 1, 3, 5
     * and so on are shown. In (11, 12] it is every 4th from index 3, in (10, 11] every 6th from 5,
     * in (9, 10] every 10th from 9 and in (8, 9] every 20th from 19. At 8 or below all are hidden.
     * With fewer than two markers nothing changes.
     */
    public GoogleMap.OnCameraChangeListener getCameraChangeListener() {
        return new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                float zoom = position.zoom;
                if (markers.size() > 1) {
                    if (zoom > 13) {
                        for (Marker item : markers)
                            item.setVisible(true);
                    }
                    else if (zoom <= 13 && zoom > 12) {
                        for (Marker item : markers)
                            item.setVisible(false);
                        for (int i = 1; i < markers.size();i+=2)
                            markers.get(i).setVisible(true);
                    }
                    else if (zoom <= 12 && zoom > 11) {
                        for (Marker item : markers)
                            item.setVisible(false);
                        for (int i = 3; i < markers.size();i+=4)
                            markers.get(i).setVisible(true);
                    }
                    else if (zoom <= 11 && zoom > 10) {
                        for (Marker item : markers)
                            item.setVisible(false);
                        for (int i = 5; i < markers.size();i+=6)
                            markers.get(i).setVisible(true);
                    }
                    else if (zoom <= 10 && zoom > 9) {
                        for (Marker item : markers)
                            item.setVisible(false);
                        for (int i = 9; i < markers.size();i+=10)
                            markers.get(i).setVisible(true);
                    }
                    else if (zoom <= 9 && zoom > 8) {
                        for (Marker item : markers)
                            item.setVisible(false);
                        for (int i = 19; i < markers.size();i+=20)
                            markers.get(i).setVisible(true);
                    }
                    else {
                        for (Marker item : markers)
                            item.setVisible(false);
                    }
                }
            }
        };
    }

    /**
     * Fits the camera to all route points with 38 dp padding, and routeTrack must hold at least
     * one point. The move waits for the map-loaded callback, because a bounds update with padding
     * needs the map to have been laid out. The same callback writes the speed legend from
     * slowestSpeedColor and fastestSpeedColor, labelled mph or kph.
     */
    private void zoomToRoute() {
        LatLngBounds route;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : routeTrack) {
            builder.include(latLng);
        }
        route = builder.build();
        final LatLngBounds finalRoute = route;
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int padding = dpToPx(38);
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(finalRoute, padding));
                TextView fastestSpeed = (TextView) rootView.findViewById(R.id.fastestSpeed);
                fastestSpeed.setText(String.format(Locale.US, "%.1f %s", fastestSpeedColor, "mph"));
                TextView slowestSpeed = (TextView) rootView.findViewById(R.id.slowestSpeed);
                slowestSpeed.setText(String.format(Locale.US, "%.1f %s", slowestSpeedColor, "mph"));
                if (measuringUnits == 2) {
                    fastestSpeed.setText(String.format(Locale.US, "%.1f %s", fastestSpeedColor, "kph"));
                    slowestSpeed.setText(String.format(Locale.US, "%.1f %s", slowestSpeedColor, "kph"));
                }
            }
        });
    }

    /**
     * Uses the system display density, e.g. 2.0 turns 20 dp into 40 px; the fraction is truncated.
     */
    public static int dpToPx(int dp) {
        return (int) ((float) dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The same conversion from a context's densityDpi relative to 160: at 320 dpi, 250 dp becomes
     * 500 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * A tap on the collapsed map expands it. Scrolling is enabled, the tabs and summary panel
     * slide away, the bottom metrics slide in, the container grows and the elevation chart is
     * filled. Taps while expanded do nothing here.
     */
    private void touchMap() {
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!expanded) {
                    mMap.getUiSettings().setScrollGesturesEnabled(true);
                    FrameLayout expand = (FrameLayout) rootView.findViewById(R.id.expand);
                    LinearLayout minimize = (LinearLayout) rootView.findViewById(R.id.minimize);
                    LinearLayout metrics_bottom = (LinearLayout) rootView.findViewById(R.id.metrics_bottom);
                    Animation hide_activity_detail = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_down_out);
                    Animation hide_tab_layout = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_out);
                    Animation show_metrics_bottom = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_in);
                    hideTabsLayout(hide_tab_layout);
                    minimize.setVisibility(View.GONE);
                    minimize.startAnimation(hide_activity_detail);
                    metrics_bottom.setVisibility(View.VISIBLE);
                    metrics_bottom.startAnimation(show_metrics_bottom);
                    mapexpand(expand);
                    setData();
                }
            }
        });
    }

    private void hideTabsLayout(Animation hide_tab_layout){
        // Picks the host's static tab layout and pager by the fromSummary flag, hides the tabs and
        // turns paging off while the map is expanded.
        if (detailArgs.getBoolean("fromSummary")) {
            ActivitySummary.tabLayout.setVisibility(View.GONE);
            ActivitySummary.tabLayout.startAnimation(hide_tab_layout);
            ActivitySummary.mPager.setPagingEnabled(false);
        } else {
            ActivityDetail.tabLayout.setVisibility(View.GONE);
            ActivityDetail.tabLayout.startAnimation(hide_tab_layout);
            ActivityDetail.mPager.setPagingEnabled(false);
        }
    }

    /**
     * Sets the container's height to MATCH_PARENT through its existing layout params, plays the
     * grow animation and sets the static expanded flag.
     */
    private void mapexpand(View v){
        Animation grow = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.expand_down);
        ViewGroup.LayoutParams params2 = v.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        v.startAnimation(grow);
        expanded = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showActivityDetail(LinearLayout view) {
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setVisibility(View.VISIBLE);
        Animation show_activity_detail2 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_up_in_fast);
        view.startAnimation(show_activity_detail2);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void exitExpand(){
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        Animation show_tab_layout = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_down_in_fast);
        Animation hide_metrics_bottom = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_down_out);
        Animation contract = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.contract_up);
        FrameLayout expand = (FrameLayout)rootView.findViewById(R.id.expand);
        LinearLayout metrics_bottom = (LinearLayout) rootView.findViewById(R.id.metrics_bottom);
        LinearLayout minimize = (LinearLayout) rootView.findViewById(R.id.minimize);
        metrics_bottom.setVisibility(View.GONE);
        metrics_bottom.startAnimation(hide_metrics_bottom);

        showActivityDetail(minimize);

        if (detailArgs.getBoolean("fromSummary")) {
            ActivitySummary.tabLayout.setVisibility(View.VISIBLE);
            ActivitySummary.tabLayout.startAnimation(show_tab_layout);
            ActivitySummary.mPager.setPagingEnabled(true);
        } else {
            ActivityDetail.tabLayout.setVisibility(View.VISIBLE);
            ActivityDetail.tabLayout.startAnimation(show_tab_layout);
            ActivityDetail.mPager.setPagingEnabled(true);
        }

        if(elevationMarker != null)
            elevationMarker.remove();
        // 250 dp in pixels for this device, e.g. 500 px at 320 dpi.
        float start = convertDpToPixel(250f,getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expand.getLayoutParams();
        params.height = (int)start;
        expand.setLayoutParams(params);
        expand.setVisibility(View.VISIBLE);
        expand.startAnimation(contract);
        zoomToRoute();
        expanded = false;

    }

    /**
     * Scales the bitmap so its longer side equals w and its aspect ratio is kept: 80x40 with w =
     * 40 gives 40x20, and 30x60 gives 20x40.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int w) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = (float)width / (float)height;
        if (aspectRatio > 1){
            width = w;
            height = (int)((float)w / aspectRatio);
        }else{
            width = (int) ((float) w * aspectRatio);
            height = w;
        }
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Draws the route as speed-coloured segments onto map tiles. Projection points are multiplied
     * by 10 and the tile matrix divides by 10, so the factors cancel and the 256-unit world maps
     * to 256 x 2^z x scale factor pixels.
     */
    private class CoordTileProvider implements TileProvider {

        /**
         * Side of the projection's world in units; a tile is this size times mScaleFactor in
         * pixels.
         */
        private static final int TILE_SIZE_DP = 256;
        private final SphericalMercatorProjection mProjection;
        private int mDimension;
        private int mScaleFactor;
        private final Context mAppContext;

        CoordTileProvider(boolean fromSummary) {
            // Create a projection for a square of this size in dp
            mProjection = new SphericalMercatorProjection(TILE_SIZE_DP);
            // Taken from the hosting activity at construction, so the provider must be built while
            // the fragment is attached.
            mAppContext = getActivity().getApplicationContext();
            if(fromSummary) {
                mScaleFactor = 1;
                mDimension = TILE_SIZE_DP * mScaleFactor;
            }
            else {
                mScaleFactor = 2;
                mDimension = TILE_SIZE_DP * mScaleFactor;
            }
        }

        @Override
        public Tile getTile(int x, int y, int z) {
            Matrix m = new Matrix();
            // At z = 14 with scale factor 2 the scale is 16384 x 2 / 10 = 3276.8. The translation
            // then moves tile (x, y) to the origin, so each tile shows its own mDimension-square
            // window of the world.
            float scale = (float) Math.pow(2, z) * mScaleFactor / 10.0f;
            m.postScale(scale, scale);
            m.postTranslate(-x * mDimension, -y * mDimension);
            Bitmap bitmap = Bitmap.createBitmap(mDimension, mDimension, Bitmap.Config.ARGB_8888);
            // Memory figures are only logged for each tile; they do not change what is drawn.
            ActivityManager.MemoryInfo mi = getAvailableMemory();
            Log.d("ActivityDetailSummary", "Available Mem: " + mi.availMem + " Memory State: " + mi.lowMemory + " Memory Total: " + mi.totalMem + " Memory Threshold: " + mi.threshold);
            Canvas canvas = new Canvas(bitmap);
            canvas.setMatrix(m);
            // Each tile strokes the whole route, and anything outside the tile's window falls off
            // the bitmap.
            drawCanvasFromArray(canvas, z);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 50 is ignored; the ARGB bitmap keeps its
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            return new Tile(mDimension, mDimension, baos.toByteArray());
        }

        /**
         * Smooths the speed series and splits its range into four equal bands. It then strokes
         * route segments three points long in their band's colour and stores the range ends for
         * the legend.
         */
        private Canvas drawCanvasFromArray(Canvas canvas, int z) {
            Paint backgroundPaint = new Paint();
            // A translucent mirrored black-to-white gradient is painted over the whole tile first,
            // so every tile is tinted even where the route does not pass.
            backgroundPaint.setShader(new LinearGradient(0,0,0,mDimension,Color.BLACK,Color.WHITE, Shader.TileMode.MIRROR));
            backgroundPaint.setAlpha(70);
            canvas.drawPaint(backgroundPaint);

            Paint paint1 = new Paint();
            // Stroke widths are in pre-matrix units and get multiplied by the tile scale: at z =
            // 14 with scale factor 2, 0.001 x 3276.8 is about 3.3 px.
            paint1.setStrokeWidth(getLineWidth(z));
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setColor(Color.rgb(59, 255, 0)); //green
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.MITER);
            paint1.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            paint1.setFlags(Paint.ANTI_ALIAS_FLAG);

            Paint paint2 = new Paint();
            paint2.setStrokeWidth(getLineWidth(z));
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setColor(Color.rgb(236, 251, 35)); //yellow
            paint2.setStrokeCap(Paint.Cap.ROUND);
            paint2.setStrokeJoin(Paint.Join.MITER);
            paint2.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            paint2.setFlags(Paint.ANTI_ALIAS_FLAG);

            Paint paint3 = new Paint();
            paint3.setStrokeWidth(getLineWidth(z));
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setColor(Color.rgb(255, 151, 46)); //orange
            paint3.setStrokeCap(Paint.Cap.ROUND);
            paint3.setStrokeJoin(Paint.Join.MITER);
            paint3.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            paint3.setFlags(Paint.ANTI_ALIAS_FLAG);

            Paint paint4 = new Paint();
            paint4.setStrokeWidth(getLineWidth(z));
            paint4.setStyle(Paint.Style.STROKE);
            paint4.setColor(Color.rgb(255, 0, 9)); //red
            paint4.setStrokeCap(Paint.Cap.ROUND);
            paint4.setStrokeJoin(Paint.Join.MITER);
            paint4.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            paint4.setFlags(Paint.ANTI_ALIAS_FLAG);



            Conversion conversion = new Conversion();
            // graphSpeed must be non-empty: lowPass writes index 0, and Collections.min and max
            // throw on an empty list.
            ArrayList<Double> speedMarker = conversion.convertToDouble(graphSpeed);
            //convert speed in case of metric measurements.
            if (measuringUnits == 2) {
                for (int i = 0; i < speedMarker.size(); i++) {
                    double speed = speedMarker.get(i) * Constants.CONVERT_TO_METRIC_KM;
                    speedMarker.set(i, speed);
                }
            }

            // Smoothing with cutoff 15 replaces the first sample by avgSpeed and changes
            // speedMarker itself.
            ArrayList<Double> cutoffValue = lowPass(speedMarker, 15);

            double endSpeed = Collections.min(cutoffValue);
            double maxSpeed = Collections.max(cutoffValue);
            // Four equal bands: a slowest speed of 4 and a fastest of 8 give bounds 5, 6 and 7.
            // Above 7 is green, above 6 yellow, above 5 orange, and 4 to 5 red.
            double speedInterval = (maxSpeed - endSpeed) / 4;
            slowestSpeedColor = endSpeed;
            double endSpeed1 = slowestSpeedColor + speedInterval;
            double endSpeed2 = endSpeed1 + speedInterval;
            double endSpeed3 = endSpeed2 + speedInterval;
            fastestSpeedColor = maxSpeed;
            // Each segment spans three route points and is coloured by the smoothed speed at its
            // first point.
            final int next = 3;
            Path path;
            //Only draw route tracks if there are more than 10 points.
                if(routes != null && routes.size() > 10) {
                    // Route points and speed samples share indices, so the route must have at
                    // least as many points as the speed series.
                    ArrayList<LatLng> routesTrack = conversion.convertToDBData(routes);
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(routesTrack.get(0));
                    int trim = 0;
                    // The loop runs only while i + next is still a valid speed index. If it never
                    // runs, trim stays 0 and the tail covers the whole route.
                    for (int i = 0; i < cutoffValue.size()-next; i += next){
                        if (cutoffValue.get(i) <= fastestSpeedColor && cutoffValue.get(i) > endSpeed3) {
                            path = new Path();
                            com.google.maps.android.geometry.Point origin = mProjection.toPoint(routesTrack.get(i));
                            path.moveTo((float) origin.x * 10, (float) origin.y * 10);
                            com.google.maps.android.geometry.Point end = mProjection.toPoint(routesTrack.get(i + next));
                            path.lineTo((float) end.x * 10, (float) end.y * 10);
                            canvas.drawPath(path, paint1);
                        } else if (cutoffValue.get(i) <= endSpeed3 && cutoffValue.get(i) > endSpeed2) {
                            path = new Path();
                            com.google.maps.android.geometry.Point origin = mProjection.toPoint(routesTrack.get(i));
                            path.moveTo((float) origin.x * 10, (float) origin.y * 10);
                            com.google.maps.android.geometry.Point end = mProjection.toPoint(routesTrack.get(i + next));
                            path.lineTo((float) end.x * 10, (float) end.y * 10);
                            canvas.drawPath(path, paint2);
                        } else if (cutoffValue.get(i) <= endSpeed2 && cutoffValue.get(i) > endSpeed1) {
                            path = new Path();
                            com.google.maps.android.geometry.Point origin = mProjection.toPoint(routesTrack.get(i));
                            path.moveTo((float) origin.x * 10, (float) origin.y * 10);
                            com.google.maps.android.geometry.Point end = mProjection.toPoint(routesTrack.get(i + next));
                            path.lineTo((float) end.x * 10, (float) end.y * 10);
                            canvas.drawPath(path, paint3);
                        } else if (cutoffValue.get(i) <= endSpeed1 && cutoffValue.get(i) >= slowestSpeedColor) {
                            path = new Path();
                            com.google.maps.android.geometry.Point origin = mProjection.toPoint(routesTrack.get(i));
                            path.moveTo((float) origin.x * 10, (float) origin.y * 10);
                            com.google.maps.android.geometry.Point end = mProjection.toPoint(routesTrack.get(i + next));
                            path.lineTo((float) end.x * 10, (float) end.y * 10);
                            canvas.drawPath(path, paint4);
                        }
                        // trim is the end point of the segment just drawn, where the tail will
                        // start.
                        trim = i + next;
                    }
                    //Draw Remaining Values with Next 3 or remaining from trim.
                    com.google.maps.android.geometry.Point origin = mProjection.toPoint(routesTrack.get(trim));
                    // The tail joins trim to the last route point in one straight segment,
                    // coloured by the speed at trim using the same band rules.
                    com.google.maps.android.geometry.Point end = mProjection.toPoint(routesTrack.get(routesTrack.size()-1));
                    path = new Path();
                    path.moveTo((float) origin.x * 10, (float) origin.y * 10);
                    path.lineTo((float) end.x * 10, (float) end.y * 10);
                    double tailSpeed = cutoffValue.get(trim);
                    Paint tailPaint = tailSpeed > endSpeed3 ? paint1 : tailSpeed > endSpeed2 ? paint2 : tailSpeed > endSpeed1 ? paint3 : paint4;
                    canvas.drawPath(path, tailPaint);
                }

            return canvas;
        }

        private ActivityManager.MemoryInfo getAvailableMemory() {
            ActivityManager activityManager = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            return mi;
        }

        /**
         * Hand-set stroke width for zoom levels 8 to 23. Any other zoom leaves 0, which Android
         * draws as a one-pixel hairline whatever the matrix.
         */
        private float getLineWidth(int z) {
            float lineWidth = 0.0f;
            Log.d("Zoom", "Zoom level:" + z);
            switch (z) {
                case 8:
                    lineWidth = 0.05f;
                    break;
                case 9:
                    lineWidth = 0.02f;
                    break;
                case 10:
                    lineWidth = 0.003f;
                    break;
                case 11:
                    lineWidth = 0.007f;
                    break;
                case 12:
                    lineWidth = 0.004f;
                    break;
                case 13:
                    lineWidth = 0.002f;
                    break;
                case 14:
                    lineWidth = 0.001f;
                    break;
                case 15:
                    lineWidth = 0.0008f;
                    break;
                case 16:
                    lineWidth = 0.0007f;
                    break;
                case 17:
                    lineWidth = 0.0005f;
                    break;
                case 18:
                    lineWidth = 0.0004f;
                    break;
                case 19:
                    lineWidth = 0.00035f;
                    break;
                case 20:
                    lineWidth = 0.00025f;
                    break;
                case 21:
                    lineWidth = 0.0002f;
                    break;
                case 22:
                    lineWidth = 0.00009f;
                    break;
                case 23:
                    lineWidth = 0.00009f;
                    break;
            }
            return lineWidth;
        }
    }

    /**
     * Orders runs newest first by parsing both date strings; a date that fails to parse compares
     * as the current time.
     */
    private class RunObjectDateComparator implements Comparator<RunObject> {
        @Override
        public int compare(RunObject left, RunObject right) {
            String dateLeft = left.getDate();
            String dateRight = right.getDate();
            Date updatedAtLeft = new Date();
            Date updatedAtRight = new Date();
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            try {
                updatedAtLeft = format.parse(dateLeft);
                updatedAtRight = format.parse(dateRight);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Comparing right to left gives descending order.
            return updatedAtRight.compareTo(updatedAtLeft);
        }
    }
}

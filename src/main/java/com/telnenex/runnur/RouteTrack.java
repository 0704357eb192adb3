/*
 * Tracks an activity with GPS.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnenex.runnur.model.RunObjectBlobModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class RouteTrack extends AppCompatActivity implements LocationListener {

    /**
     * Request code passed with the fine-location permission request; the result callback below
     * does not check it.
     */
    private static final int LOCATION_REQUEST = 1;

    private TextView distanceText;
    private TextView durationText;
    private TextView paceText;
    private TextView caloriesText;
    private Button startButton;
    private Button pauseButton;
    private Button stopButton;

    private GoogleMap mMap;
    private LocationManager locationManager;
    private GoogleApiClient mGoogleApiClient;
    private PendingIntent activityRecognitionIntent;
    private BroadcastReceiver activityReceiver;
    /**
     * Created on the main thread, so the timer and its one-second reposts run there alongside the
     * location and broadcast callbacks that change the same fields.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();
    /**
     * Gson needs this reflected type to decode the queued "HistoryRun" JSON back into a list of
     * run models rather than raw maps.
     */
    private Type listType = new TypeToken<ArrayList<RunObjectBlobModel>>() {
    }.getType();

    /**
     * Read once in onCreate; the value 2 switches the labels to kilometres and the figures to
     * metric.
     */
    private int measuringUnits;
    private double weight;

    // The run; times are SystemClock.elapsedRealtime() milliseconds. Kept in "restoreRun".
    private String todayDate;
    private Long startTime = 0L;
    /**
     * Works as a flag: 0 before Start or after Stop, 1 while a run is recorded, whether paused or
     * not.
     */
    private Integer startRecording = 0;
    /**
     * When 1, the next fix is stored without adding distance, speed or elevation change from the
     * previous point, so the gap across a pause is not counted.
     */
    private Integer startAndPauseRecording = 0;
    private Boolean stoppedTimer = false;
    /**
     * Time of the last pause press; while paused, movingTime() freezes the clock at this value.
     */
    private Double pauseStart = 0.0;
    private Double totalPauseTime = 0.0;
    private Double distance = 0.0;
    private Integer GPSAcc = 0;
    private Integer altGain = 0;
    private Integer altLoss = 0;
    private Integer initialElevation = 0;
    private String startLocation = "";
    private String performedActivity = "Running";
    private String calories = "0";
    /**
     * trackPolyline, graphDistance, graphSpeed, graphPace, graphAltitude and splitTimeLog each get
     * one entry per recorded fix, in the same order, so index i in each describes the same fix;
     * graphHR is only restored and saved here.
     */
    private ArrayList<LatLng> trackPolyline = new ArrayList<>();
    private ArrayList<Double> graphDistance = new ArrayList<>();
    private ArrayList<Double> graphPace = new ArrayList<>();
    private ArrayList<Double> graphSpeed = new ArrayList<>();
    private ArrayList<Integer> graphAltitude = new ArrayList<>();
    private ArrayList<Integer> graphHR = new ArrayList<>();
    private ArrayList<Long> splitTimeLog = new ArrayList<>();
    /**
     * Counts how often each recognised activity label arrived during the run; only its toString()
     * is stored with the run.
     */
    private HashMap<String, Integer> activityDetection = new HashMap<>();

    /**
     * Refreshes the display once a second; it reposts itself until stopRun or onDestroy removes
     * it, and startRun or restore start it.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            updateViews();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_track);

        distanceText = findViewById(R.id.distanceTextView);
        durationText = findViewById(R.id.durationTextView);
        paceText = findViewById(R.id.averagePaceTextView);
        caloriesText = findViewById(R.id.caloriesBurnedTextView);
        startButton = findViewById(R.id.startButton);
        pauseButton = findViewById(R.id.pauseButton);
        stopButton = findViewById(R.id.stopButton);

        measuringUnits = SharedPrefUtils.getDistanceUnit(this);
        if (measuringUnits == 2) {
            ((TextView) findViewById(R.id.distanceUnit)).setText(R.string.track_km);
            ((TextView) findViewById(R.id.paceUnit)).setText(R.string.track_min_km);
        }
        String weightS = SharedPrefUtils.getString(this, "weight", "");
        // An empty setting falls back to 163; the weight feeds every calorie calculation.
        weight = weightS.equalsIgnoreCase("") ? 163 : Double.parseDouble(weightS);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRun();
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseRun();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRun();
            }
        });

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.route_map, mapFragment).commit();
        // Whatever is already in trackPolyline when the map is ready, such as a restored track, is
        // drawn at once; later fixes draw their own segments.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                if (trackPolyline.size() > 0) {
                    mMap.addPolyline(new PolylineOptions().addAll(trackPolyline).width(10).color(Color.RED));
                    moveCamera(trackPolyline.get(trackPolyline.size() - 1));
                }
            }
        });

        // A non-empty snapshot means a run was left unfinished, since stopRun clears this key.
        String restoreRun = getSharedPreferences("RouteTrack", 0).getString("restoreRun", "");
        if (!restoreRun.equalsIgnoreCase("")) {
            // Restoring before showButtons lets the buttons reflect the restored recording and
            // pause state.
            restore(gson.fromJson(restoreRun, RestoreActivityObject.class));
        }

        startActivityRecognition();
        startLocationUpdates();
        updateViews();
        showButtons();
    }

    private void startActivityRecognition() {
        activityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Labels that arrive before Start, after Stop or during a pause are neither
                // counted nor allowed to change the activity.
                if (startRecording == 0 || stoppedTimer) {
                    return;
                }
                String act = intent.getStringExtra("act");
                Integer count = activityDetection.get(act);
                activityDetection.put(act, count == null ? 1 : count + 1);
                // Only these three labels change the activity, and with it the calorie formula;
                // any other label is counted but leaves the current choice, which starts as
                // "Running".
                if (act.equalsIgnoreCase("Running") || act.equalsIgnoreCase("Walking")) {
                    performedActivity = act;
                } else if (act.equalsIgnoreCase("Bicycle")) {
                    performedActivity = "Biking";
                }
            }
        };
        // The receiver is registered in onCreate and unregistered in onDestroy, so the two must
        // stay paired.
        registerReceiver(activityReceiver, new IntentFilter("SAVVY"));

        activityRecognitionIntent = PendingIntent.getService(this, 0,
                new Intent(this, ActivityRecognitionIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Updates are requested only once the client connects, every 3000 ms, and
                        // delivered through the pending intent to the service.
                        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(mGoogleApiClient, 3000,
                                activityRecognitionIntent);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .build();
        mGoogleApiClient.connect();
    }

    private void startLocationUpdates() {
        // Without the permission this asks for it and returns; onRequestPermissionsResult calls
        // back here on a grant, leaving locationManager null until then.
        if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS fixes at most every 1000 ms with no minimum distance, delivered to
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant retries the setup; a denial leaves the screen running without location updates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    private void startRun() {
        startRecording = 1;
        // Moving time is measured on elapsedRealtime, which keeps counting through sleep and
        // ignores wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
        todayDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
        // The flag and the notification service mark a run in progress; stopRun clears both.
        SharedPrefUtils.put(this, "isActivityOnGoing", true);
        startService(new Intent(this, NotificationService.class));
        handler.post(timer);
        showButtons();
        // Saved at once so a run interrupted before its first fix can still be restored.
        saveRestoreRun();
    }

    private void pauseRun() {
        if (stoppedTimer) {
            // Resume adds the paused span: paused at 50000 and resumed at 65000 adds 15000 ms.
            totalPauseTime += SystemClock.elapsedRealtime() - pauseStart;
            stoppedTimer = false;
            // the first fix after a pause starts a new segment
            startAndPauseRecording = 1;
        } else {
            pauseStart = (double) SystemClock.elapsedRealtime();
            stoppedTimer = true;
        }
        updateViews();
        showButtons();
        saveRestoreRun();
    }

    private void stopRun() {
        // The timer is removed before the final figures so no tick runs against the cleared state.
        handler.removeCallbacks(timer);
        updateViews();
        // movingTime() still works after this because startTime is non-zero; it returns 0 only
        // when both are zero.
        startRecording = 0;
        long movingTime = movingTime();
        long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        // Miles-or-km per hour of moving time, e.g. 3.0 over 1800000 ms gives 6.0, and a pace of
        // 60 / 6 = 10 minutes per unit; below 0.6 the pace is the 100 sentinel.
        double avgSpeed = movingTime > 0 ? distance / (movingTime / 3600000.0) : 0;

        Conversion conversion = new Conversion();
        String uuid = UUID.randomUUID().toString();
        // The recorded lists are converted to the point types the stored run model and the summary
        // screen use.
        ArrayList<DataPoint> track = conversion.convertToDPData(trackPolyline);
        ArrayList<DataPoint1> distanceDP = conversion.convertValues(graphDistance);
        ArrayList<DataPoint1> paceDP = conversion.convertValues(graphPace);
        ArrayList<DataPoint1> speedDP = conversion.convertValues(graphSpeed);
        ArrayList<DataPoint2> altitudeDP = conversion.convertAltitude(graphAltitude);
        ArrayList<DataPoint2> hrDP = conversion.convertAltitude(graphHR);
        ArrayList<DataPoint> timeLogDP = conversion.convertToTimeDP(splitTimeLog);
        // The uuid serves both as the run's id and as the name of the file written below.
        RunObjectBlobModel run = new RunObjectBlobModel(uuid, todayDate, distance, formatTime(elapsedTime),
                formatTime(movingTime), avgSpeed, avgSpeed < 0.6 ? 100 : 60 / avgSpeed, elapsedTime, movingTime,
                performedActivity, track, calories, startLocation, altGain, altLoss, GPSAcc,
                SharedPrefUtils.getString(this, "Email"), distanceDP, paceDP, speedDP, altitudeDP, hrDP, timeLogDP,
                "", uuid, "", null, conversion.convertToLLDP(trackPolyline), activityDetection.toString());

        String json = gson.toJson(run);
        try {
            // The file holds the full run JSON in private storage; a write failure is only
            // printed, and the run is still queued below.
            FileOutputStream fos = openFileOutput(uuid, Context.MODE_PRIVATE);
            try {
                fos.write(json.getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The run waits in "HistoryRun" until HomeActivity uploads it, as it does with runs saved offline
        SharedPreferences sharedPref = getSharedPreferences("RouteTrack", 0);
        String historyRun = sharedPref.getString("HistoryRun", "");
        // An absent queue starts a new list; otherwise the stored JSON is decoded with listType
        // and this run appended.
        ArrayList<RunObjectBlobModel> offlineRunsList = historyRun.equalsIgnoreCase("")
                ? new ArrayList<RunObjectBlobModel>() : gson.<ArrayList<RunObjectBlobModel>>fromJson(historyRun, listType);
        offlineRunsList.add(run);
        // Queuing the run and clearing the restore snapshot happen in one edit, so a finished run
        // is not restored on the next launch.
        sharedPref.edit().putString("HistoryRun", gson.toJson(offlineRunsList)).putString("restoreRun", "").apply();

        RouteTrackDataHolder holder = RouteTrackDataHolder.getInstance();
        // An empty track is passed as null rather than as an empty list.
        holder.setLatitudeLongitude(track.isEmpty() ? null : track);
        holder.setgraphDistance(distanceDP);
        holder.setgraphPace(paceDP);
        holder.setgraphSpeed(speedDP);
        holder.setgraphAltitude(altitudeDP);
        holder.setgraphHR(hrDP);
        holder.setTimeLog(timeLogDP);

        SharedPrefUtils.put(this, "updateUserActivity", false);
        // Each total adds this run to the pending value from pendingUpdate; time adds whole
        // minutes, so 150000 ms of moving time adds 2.
        SharedPrefUtils.put(this, "distanceUpdates", String.format(Locale.US, "%.2f", pendingUpdate("distanceUpdates") + run.getDistance()));
        SharedPrefUtils.put(this, "timeUpdates", Long.toString((long) pendingUpdate("timeUpdates") + movingTime / 60000));
        SharedPrefUtils.put(this, "caloriesUpdates", Long.toString((long) pendingUpdate("caloriesUpdates") + Integer.parseInt(calories)));
        SharedPrefUtils.put(this, "workoutUpdates", Long.toString((long) pendingUpdate("workoutUpdates") + 1));
        SharedPrefUtils.put(this, "firstCache", true);
        SharedPrefUtils.put(this, "isActivityOnGoing", false);
        stopService(new Intent(this, NotificationService.class));

        Intent home = new Intent(this, HomeActivity.class);
        home.putExtra("screenName", HomeActivity.HISTORY_SCREEN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent summary = new Intent(this, ActivitySummary.class);
        summary.putExtra("todayDate", todayDate);
        summary.putExtra("privacyStatus", "0");
        summary.putExtra("performedActivity", performedActivity);
        summary.putExtra("elapsedTimeString", run.getElapsedTime());
        summary.putExtra("totalMovingElapsedTimeString", run.getTotalMovingTime());
        summary.putExtra("caloriesburned", Integer.parseInt(calories));
        summary.putExtra("altGain", altGain);
        summary.putExtra("altLoss", altLoss);
        summary.putExtra("distance", (double) run.getDistance());
        summary.putExtra("avgspeed", (double) run.getAverageSpeed());
        // Peak speed and altitude come from the per-fix lists, with 0 when no fix was recorded.
        summary.putExtra("maxSpeed", graphSpeed.isEmpty() ? 0.0 : (double) Collections.max(graphSpeed));
        summary.putExtra("maxAlt", graphAltitude.isEmpty() ? 0 : (int) Collections.max(graphAltitude));
        // The summary starts on top of the history screen, so leaving the summary lands on
        // history; FLAG_ACTIVITY_CLEAR_TOP reuses any existing home activity.
        startActivities(new Intent[]{home, summary});
        finish();
    }

    private double pendingUpdate(String key) {
        // A missing key counts as "0", so the first run starts each total from zero.
        return Double.parseDouble(SharedPrefUtils.getString(this, key, "0"));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes are ignored before Start, after Stop and while paused, so none of the per-fix
        // lists grow then.
        if (startRecording == 0 || stoppedTimer) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Altitude is converted from metres to whole feet, truncated.
        int altitude = (int) (location.getAltitude() * 3.28084);
        long time = movingTime();
        double speed = 0;
        // The first fix of the run only records the start place as four-decimal latitude and
        // longitude.
        if (trackPolyline.isEmpty()) {
            startLocation = String.format(Locale.US, "%.4f, %.4f", latLng.latitude, latLng.longitude);
        } else if (startAndPauseRecording == 0) {
            LatLng last = trackPolyline.get(trackPolyline.size() - 1);
            double segment = Utils.calculateDistance(last.longitude, last.latitude, latLng.longitude, latLng.latitude);
            // The last splitTimeLog entry is the moving time of the previous fix, giving the time
            // spent on this segment.
            long segmentTime = time - splitTimeLog.get(splitTimeLog.size() - 1);
            distance += segment;
            if (segmentTime > 0) {
                // Speed is segment length per hour; a zero-length time gap leaves it 0.
                speed = segment / (segmentTime / 3600000.0);
            }
            // Each fix compares with the previous fix's altitude: 100 then 105 adds 5 to gain, 105
            // then 102 adds 3 to loss, and an equal value adds 0 to loss.
            if (altitude > initialElevation) {
                altGain += altitude - initialElevation;
            } else {
                altLoss += initialElevation - altitude;
            }
            if (mMap != null) {
                mMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(last, latLng)).width(10).color(Color.RED));
            }
        }
        // Cleared after any stored fix, so only the first fix after a pause skips the segment.
        startAndPauseRecording = 0;
        initialElevation = altitude;
        GPSAcc = (int) location.getAccuracy();
        trackPolyline.add(latLng);
        graphDistance.add(distance);
        graphSpeed.add(speed);
        // Pace is 60 / speed minutes per unit, with 100 marking speeds below 0.6 as too slow to
        // show.
        graphPace.add(speed < 0.6 ? 100 : 60 / speed);
        graphAltitude.add(altitude);
        splitTimeLog.add(time);
        if (mMap != null) {
            moveCamera(latLng);
        }
        updateViews();
        // The snapshot is rewritten after every fix so a restart loses at most the latest reading.
        saveRestoreRun();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void moveCamera(LatLng latLng) {
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(17).build()));
    }

    private long movingTime() {
        // Zero before any run has started; once startTime is set the value is computed even after
        // stopRun clears startRecording.
        if (startRecording == 0 && startTime == 0) {
            return 0;
        }
        // While paused the clock stops at pauseStart: started at 10000, paused at 70000 with 20000
        // ms of earlier pauses gives 70000 - 10000 - 20000 = 40000.
        long now = stoppedTimer ? pauseStart.longValue() : SystemClock.elapsedRealtime();
        return now - startTime - totalPauseTime.longValue();
    }

    private void updateViews() {
        long time = movingTime();
        double hours = time / 3600000.0;
        double avgSpeed = hours > 0 ? distance / hours : 0;
        double avgPace = avgSpeed < 0.6 ? 100 : 60 / avgSpeed;
        // Calories are recomputed on every refresh from the average pace and kept as a string,
        // which stopRun parses as an integer.
        calories = Integer.toString((int) calculateCalories(avgPace, time));

        double unit = measuringUnits == 2 ? Constants.CONVERT_TO_METRIC_KM : 1;
        distanceText.setText(String.format(Locale.US, "%.2f", distance * unit));
        durationText.setText(formatTime(time));
        // The pace is divided by the same factor the distance is multiplied by; 9.5 minutes shows
        // as "9:30".
        double pace = avgPace / unit;
        // "--:--" appears whenever the pace is the 100 sentinel, including with no moving time
        // yet.
        paceText.setText(avgPace >= 100 ? "--:--" : String.format(Locale.US, "%d:%02d", (int) pace, (int) ((pace % 1) * 60)));
        caloriesText.setText(calories);
    }

    private double calculateCalories(double avgPace, long time) {
        CaloriesCounterLookUp lookUp = new CaloriesCounterLookUp();
        // "Biking" and "Walking" also pass elevation gain and distance; any other activity uses
        // the running formula.
        if (performedActivity.equalsIgnoreCase("Biking"))
            return lookUp.Biking(avgPace, weight, time, altGain, distance);
        if (performedActivity.equalsIgnoreCase("Walking"))
            return lookUp.Walking(avgPace, weight, time, altGain, distance);
        return lookUp.Running(avgPace, weight, time);
    }

    private String formatTime(long time) {
        // Milliseconds are truncated to whole seconds: 3725000 ms gives "01:02:05".
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private void showButtons() {
        // Before Start only Start is shown; during a run Pause and Stop are shown, with Pause
        // reading "resume" while paused.
        startButton.setVisibility(startRecording == 0 ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(startRecording == 0 ? View.GONE : View.VISIBLE);
        stopButton.setVisibility(startRecording == 0 ? View.GONE : View.VISIBLE);
        pauseButton.setText(stoppedTimer ? R.string.track_resume : R.string.track_pause);
    }

    private void saveRestoreRun() {
        // The snapshot holds every field restore() reads back; the nulls are positions this screen
        // does not fill.
        RestoreActivityObject restore = new RestoreActivityObject(GPSAcc, false, todayDate, trackPolyline, null,
                startTime, startLocation, null, stoppedTimer, startRecording, startAndPauseRecording, null, pauseStart,
                totalPauseTime, null, null, distance, null, null, null, null, graphDistance, graphPace, graphSpeed,
                graphAltitude, null, initialElevation, graphHR, splitTimeLog, altGain, altLoss, null, null, null,
                null, null, null, null);
        restore.setActivity(performedActivity);
        restore.setCalories(calories);
        // Stored in the "RouteTrack" preferences that onCreate reads and stopRun clears.
        getSharedPreferences("RouteTrack", 0).edit().putString("restoreRun", gson.toJson(restore)).apply();
    }

    private void restore(RestoreActivityObject restore) {
        todayDate = restore.getDate();
        // The saved start time is an elapsedRealtime value, so moving time stays right after the
        // activity is recreated, though not after a reboot resets that clock.
        startTime = restore.getlapse();
        startRecording = restore.getStartRecording();
        startAndPauseRecording = restore.getStartAndPauseRecording();
        stoppedTimer = restore.getStoppedTime();
        pauseStart = restore.getPauseStart();
        totalPauseTime = restore.getTotalPauseTime();
        distance = restore.getDistance();
        GPSAcc = restore.getGPSAcc();
        altGain = restore.getAltGain();
        altLoss = restore.getAltLoss();
        initialElevation = restore.getInitialElevation();
        startLocation = restore.getLocation();
        performedActivity = restore.getActivity();
        calories = restore.getcalories();
        trackPolyline = restore.getTrack();
        graphDistance = restore.getGraphDistance();
        graphPace = restore.getGraphPace();
        graphSpeed = restore.getGraphSpeed();
        graphAltitude = restore.getGraphAltitude();
        graphHR = restore.getGraphHR();
        splitTimeLog = restore.getTimeLog();
        // The notification and the timer are restarted because the recreated activity has none
        // running.
        startService(new Intent(this, NotificationService.class));
        handler.post(timer);
    }

    @Override
    public void onBackPressed() {
        // keep tracking in the background while the run goes on
        if (startRecording == 1) {
            // The activity stays alive behind the home screen, so its location listener keeps
            // recording.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timer);
        // Undoes the registration made in startActivityRecognition during onCreate.
        unregisterReceiver(activityReceiver);
        // Null when location permission was never granted.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Updates are removed only if the client is connected, since they are requested only after
        // it connects.
        if (mGoogleApiClient.isConnected()) {
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(mGoogleApiClient, activityRecognitionIntent);
        }
        mGoogleApiClient.disconnect();
    }
}

/*
 * Drives the run-tracking screens under Robolectric against a local backend and blob store, with a
 * user logged in and fine location granted in setUp. walk() feeds simulated GPS fixes and moves
 * the main looper clock ten seconds before each one. distance() and miles() compute the expected
 * distances by summing Utils.calculateDistance over the same fix coordinates. runsWaiting() and
 * historyRun() read the "HistoryRun" preference to see which runs still wait for upload, and
 * serverHasRun() reads BackendServer.state() to see what reached the server. Tests poll with
 * idleUntil until the uploads land.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.telnenex.runnur.model.RunObjectBlobModel;
import com.telnenex.runnur.model.RunObjectModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.TestRuns.idleUntil;
import static com.telnenex.runnur.TestRuns.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording an activity with GPS: a logged-in user starts RouteTrack from the drawer, walks a
 * route given by the host as GPS fixes, pauses, stops, sees ActivitySummary, and the run reaches the
 * blob store (azurite on 127.0.0.1:10000) and the backend stand-in through HomeActivity's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTrackTest {

    /**
     * Fix i lies at latitude START_LAT + i * STEP on longitude LNG, so the route runs straight
     * north; fix 5, for example, is at 40.7815.
     */
    private static final double START_LAT = 40.7800;
    private static final double LNG = -73.9700;
    // about 33 m north a fix, one fix every 10 s: a run at about 7.5 mph
    private static final double STEP = 0.0003;

    /**
     * Exposes the running server as backend.server, which
     * runsStoppedWhileServerIsDownIsUploadedOnNextStart stops and restarts on port 8089.
     */
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        State.User user = TestRuns.user("walker@example.com", "Wendy", "Walker");
        userId = user.userId;
        TestRuns.logIn(app, user, user.email, "");
        // Granted before any activity is built, so every test starts with fine location already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void trackedRunIsSummarisedAndUploaded() throws Exception {
        // Starts from the manifest's launcher intent; because setUp logged the user in,
        // LoginActivity goes on to start HomeActivity, which nextStarted picks up.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(login, HomeActivity.class)).setup().get();
        home.findViewById(R.id.Activity_button).performClick();
        // Lets the main looper run the work posted by the drawer click before the started
        // RouteTrack intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        RouteTrack track = Robolectric.buildActivity(RouteTrack.class, nextStarted(home, RouteTrack.class)).setup().get();
        TextView distance = track.findViewById(R.id.distanceTextView);
        TextView time = track.findViewById(R.id.durationTextView);
        TextView pace = track.findViewById(R.id.averagePaceTextView);
        TextView calories = track.findViewById(R.id.caloriesBurnedTextView);

        track.findViewById(R.id.startButton).performClick();
        // Start makes RouteTrack start NotificationService; Robolectric only records that start,
        // so the service is built from the recorded intent and its onStartCommand is run by hand.
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), tracking.getComponent().getClassName());
        NotificationService service = Robolectric.buildService(NotificationService.class, tracking).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Fixes 0 to 2 give two gaps; the distance and calories read here are compared after three
        // more fixes.
        walk(track, 0, 3);
        String distanceSoFar = distance.getText().toString();
        String caloriesSoFar = calories.getText().toString();
        walk(track, 3, 6);
        // walk(0, 3) and walk(3, 6) sent fixes 0 to 5, which is five gaps, so the distance is
        // miles(0, 5); six ten-second waits give the 60 s shown as 00:01:00.
        assertEquals(miles(0, 5), distance.getText().toString());
        assertNotEquals(distanceSoFar, distance.getText().toString());
        assertTrue(Integer.parseInt(calories.getText().toString()) > Integer.parseInt(caloriesSoFar));
        assertEquals("00:01:00", time.getText().toString());
        assertNotEquals("--:--", pace.getText().toString());

        // activity recognition answers through the PendingIntent RouteTrack registered; the service's
        // "SAVVY" broadcast names the activity
        Intent result = new Intent().putExtra(ActivityRecognitionResult.EXTRA_ACTIVITY_RESULT,
                new ActivityRecognitionResult(Collections.singletonList(new DetectedActivity(DetectedActivity.WALKING, 90)), 0, 0));
        ActivityRecognition.getUpdatesIntent().send(app, 0, result);
        Intent recognition = shadowOf(app).getNextStartedService();
        // create() only runs onCreate, so onHandleIntent is called directly with the recorded
        // intent, and idle() then delivers the broadcast it sends.
        Robolectric.buildIntentService(ActivityRecognitionIntentService.class, recognition).create().get().onHandleIntent(recognition);
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing and then idling 60 s leaves the duration at 00:01:00, so paused time is not
        // counted; the second click on the same button resumes.
        track.findViewById(R.id.pauseButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("00:01:00", time.getText().toString());
        track.findViewById(R.id.pauseButton).performClick();
        // the fixes after a pause start a new segment: 5 -> 6 is not counted
        walk(track, 6, 10);
        // Sums the two segments: five gaps before the pause and three after it, among fixes 6 to
        // 9. The result is formatted to two decimals, as miles() does.
        String routeDistance = String.format(Locale.US, "%.2f", distance(0, 5) + distance(6, 9));
        assertEquals(routeDistance, distance.getText().toString());
        // Kept so the summary screen can be checked against the last value RouteTrack showed.
        String routeCalories = calories.getText().toString();
        track.findViewById(R.id.stopButton).performClick();

        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stop starts both ActivitySummary and HomeActivity from track; both intents are taken
        // here, before either is built.
        Intent summaryIntent = nextStarted(track, ActivitySummary.class);
        Intent homeAgain = nextStarted(track, HomeActivity.class);
        ActivitySummary summary = Robolectric.buildActivity(ActivitySummary.class, summaryIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(routeDistance, ((TextView) summary.findViewById(R.id.distanceTextView)).getText().toString());
        // Moving time is ten fixes of 10 s each, 60 s before the pause and 40 s after it, giving
        // 100 s or 00:01:40; the paused minute is left out.
        assertEquals("00:01:40", ((TextView) summary.findViewById(R.id.totalMovingTimeTextView)).getText().toString());
        assertEquals(routeCalories, ((TextView) summary.findViewById(R.id.caloriesBurnedTextView)).getText().toString());
        // One x value per fix: ten fixes in both segments.
        assertEquals(10, ((LineChart) summary.findViewById(R.id.graph)).getData().getXValCount());

        // Stopping queues the run in "HistoryRun", with the activity name taken from the WALKING
        // recognition result, and writes a local file named by the run's blob UUID.
        RunObjectBlobModel saved = historyRun().get(0);
        assertEquals("Walking", saved.getActivity());
        assertTrue(new File(app.getFilesDir(), saved.getUUIDBlob()).exists());
        final String uuid = saved.getUUIDBlob();

        // HomeActivity's start uploads the run waiting in "HistoryRun"
        Robolectric.buildActivity(HomeActivity.class, homeAgain).setup();
        // Both conditions are needed: the run is on the server, and the queue was cleared after
        // the upload.
        idleUntil("the run on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverHasRun(uuid) && runsWaiting().isEmpty();
            }
        });
        // The container is named by the lowercased user id, since Azure storage container names
        // must be lowercase; the blob inside it is named by the run's UUID.
        CloudBlockBlob blob = CloudStorageAccount.parse(app.getString(R.string.storage_connection_string))
                .createCloudBlobClient().getContainerReference(userId.toLowerCase()).getBlockBlobReference(uuid);
        RunObjectBlobModel stored = new Gson().fromJson(blob.downloadText(), RunObjectBlobModel.class);
        // The stored distance must lie within 0.001 of the two-decimal figure the screens showed.
        assertEquals(Double.parseDouble(routeDistance), stored.getDistance(), 0.001);
        // The stored track keeps all ten fixes, from both segments.
        assertEquals(10, stored.getTrack().size());

        // A one-element array lets the anonymous listener hand back the response, because it can
        // only capture final variables.
        final String[] listed = new String[1];
        Repository.getRunObject(app, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                listed[0] = response;
            }
        });
        idleUntil("the list of runs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listed[0] != null;
            }
        });
        RunObjectModel runs = new Gson().fromJson(listed[0], RunObjectModel.class);
        // Exactly one run is listed for this user, and it is the uploaded one.
        assertEquals(1, runs.response.size());
        assertEquals(uuid, runs.response.get(0).UUIDBlobS);
        assertEquals(Double.parseDouble(routeDistance), runs.response.get(0).distance, 0.001);
    }

    @Test
    public void runStoppedWhileServerIsDownIsUploadedOnNextStart() throws Exception {
        // With the server stopped, every backend call fails until it is restarted below, while the
        // blob store stays reachable.
        backend.server.stop();
        // Built directly, without the login and drawer path, since only the tracking and the queue
        // matter here.
        RouteTrack track = Robolectric.buildActivity(RouteTrack.class).setup().get();
        track.findViewById(R.id.startButton).performClick();
        walk(track, 0, 3);
        track.findViewById(R.id.stopButton).performClick();
        // The run is already queued right after stop, before any upload has been tried.
        final String uuid = historyRun().get(0).getUUIDBlob();
        nextStarted(track, ActivitySummary.class);

        Robolectric.buildActivity(HomeActivity.class, nextStarted(track, HomeActivity.class)).setup();
        // the blob goes up, createRunObject fails: the run stays in "HistoryRun"
        idleUntil("the run kept offline", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<RunObjectBlobModel> waiting = historyRun();
                // A non-empty UriBlob shows the blob upload succeeded, while the run itself stayed
                // queued because the server call failed.
                return waiting.size() == 1 && !waiting.get(0).getUriBlob().isEmpty();
            }
        });
        assertEquals(uuid, historyRun().get(0).getUUIDBlob());
        assertTrue(!serverHasRun(uuid));

        // Restarted on the same port, so the app's configured address reaches it again.
        backend.server.start(8089);
        // The start of a fresh HomeActivity retries the queued run.
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil("the run on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverHasRun(uuid) && runsWaiting().isEmpty();
            }
        });
    }

    @Test
    public void interruptedRunIsRestoredOnNextStart() throws Exception {
        ActivityController<RouteTrack> controller = Robolectric.buildActivity(RouteTrack.class).setup();
        controller.get().findViewById(R.id.startButton).performClick();
        walk(controller.get(), 0, 4);
        // The activity is torn down mid-run without Stop, so the run is left in progress.
        controller.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // HomeActivity reopens RouteTrack on its own; the restored screen must show the
        // interrupted run.
        RouteTrack restored = Robolectric.buildActivity(RouteTrack.class, nextStarted(home, RouteTrack.class)).setup().get();
        TextView distance = restored.findViewById(R.id.distanceTextView);
        // The four fixes 0 to 3 give three gaps, so the distance is miles(0, 3); the visible Stop
        // button shows the run is still going.
        assertEquals(miles(0, 3), distance.getText().toString());
        assertEquals(View.VISIBLE, restored.findViewById(R.id.stopButton).getVisibility());
        walk(restored, 4, 6);
        // Fixes 4 and 5 continue the restored segment, so the 3 to 4 gap counts and the total is
        // miles(0, 5), unlike after a pause.
        assertEquals(miles(0, 5), distance.getText().toString());
    }

    /** The host's GPS: fixes i (inclusive) to to (exclusive) of the route, one every 10 s. */
    private void walk(Activity activity, int from, int to) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (int i = from; i < to; i++) {
            // The clock moves 10 s before each fix, so n fixes add n * 10 s to the run's time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(START_LAT + i * STEP);
            fix.setLongitude(LNG);
            // Altitude rises 1 m per fix, with a fixed 5 m accuracy.
            fix.setAltitude(10 + i);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            // Both timestamps come from the clock as idleFor has just advanced it.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            // Runs the listeners that simulateLocation posted on the main looper, before the next
            // fix or the caller's assertions.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The distance in miles from fix i to fix j of the route. */
    private static double distance(int i, int j) {
        double miles = 0;
        for (int k = i; k < j; k++) {
            // calculateDistance takes longitude before latitude here; each term is the gap from
            // fix k to fix k + 1, so distance(6, 9) sums three gaps.
            miles += Utils.calculateDistance(LNG, START_LAT + k * STEP, LNG, START_LAT + (k + 1) * STEP);
        }
        return miles;
    }

    /** The same as the screens show it. */
    private static String miles(int i, int j) {
        return String.format(Locale.US, "%.2f", distance(i, j));
    }

    private String runsWaiting() {
        // The queue of runs waiting for upload, kept as JSON in the "RouteTrack" preferences;
        // historyRun reads the default as no runs.
        return app.getSharedPreferences("RouteTrack", 0).getString("HistoryRun", "");
    }

    private ArrayList<RunObjectBlobModel> historyRun() {
        String waiting = runsWaiting();
        // A TypeToken carries the generic element type to Gson, so the array parses into
        // RunObjectBlobModel objects.
        return waiting.isEmpty() ? new ArrayList<RunObjectBlobModel>()
                : new Gson().<ArrayList<RunObjectBlobModel>>fromJson(waiting, new TypeToken<ArrayList<RunObjectBlobModel>>() {
        }.getType());
    }

    private static boolean serverHasRun(String uuid) {
        // Reads under the state object's monitor, so the read is ordered with any code that locks
        // the same object.
        synchronized (BackendServer.state()) {
            return BackendServer.state().runs.containsKey(uuid);
        }
    }
}

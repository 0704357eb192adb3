package com.telnenex.runnur;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.telnenex.runnur.model.RunObjectBlobModel;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.LinkedHashMap;
import java.time.LocalDate;
import java.util.UUID;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in for each test, a logged-in user on it, runs put on it through
 * the app's own upload (History, ActivityDetail, Statistics, Saved Routes and Heart Rate), a bounded idle,
 * and what they read off the screen.
 */
final class TestRuns {

    static final String EMAIL = "rita.runner@example.com";
    static final double START_LAT = 40.7800;
    static final double LNG = -73.9700;
    // 0.1 mi of latitude
    static final double STEP = 0.1 / 69.05;

    private TestRuns() {
    }

    /** A new, empty backend stand-in on port 8089 for each test: {@code @Rule public final TestRuns.Backend}. */
    static final class Backend extends ExternalResource {

        BackendServer server;

        @Override
        protected void before() throws IOException {
            server = new BackendServer();
            server.start(8089);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** A user on the stand-in, and the prefs LoginWithEmail.cacheUser leaves for them. */
    static String logIn(Application app) {
        State.User user = user(EMAIL, "Rita", "Runner");
        logIn(app, user, user.email, "");
        return user.userId;
    }

    static State.User user(String email, String firstName, String lastName) {
        State.User user = new State.User();
        user.userId = BackendServer.state().newUserId();
        user.email = email;
        user.firstName = firstName;
        user.lastName = lastName;
        BackendServer.state().users.put(user.userId, user);
        return user;
    }

    /** A corporate CauseFit (50 cents a mile) running from 20 days ago to 10 days on, with these members. */
    static Map<String, Object> corporateWalk(State.User... members) {
        Map<String, Object> walk = new LinkedHashMap<>();
        walk.put("challengeId", BackendServer.state().nextId());
        walk.put("typeId", "3");
        walk.put("challengeName", "Walk for Water");
        walk.put("activityType", "1");
        walk.put("startDate", LocalDate.now().minusDays(20).toString());
        walk.put("endDate", LocalDate.now().plusDays(10).toString());
        walk.put("betAmount", "0.5");
        walk.put("goalAmount", "1000");
        walk.put("privacyTypeId", "3");
        List<Object> ids = new ArrayList<>();
        for (State.User member : members) {
            ids.add(member.userId);
        }
        walk.put("members", ids);
        BackendServer.state().challenges.put((String) walk.get("challengeId"), walk);
        return walk;
    }

    /** The prefs LoginWithEmail.cacheUser leaves for a logged-in user. */
    static void logIn(Application app, State.User user, String email, String sentivToken) {
        app.getSharedPreferences(Constants.PREF_DEFAULT, 0).edit()
                .putString("firstName", user.firstName).putString("lastName", user.lastName)
                .putString("personPhotoURL", "").putString("runnurId", user.userId).putString("sentivToken", sentivToken)
                .putString("isAdmin", "0").putString("weight", "120").putString("Email", email)
                .putBoolean("firstCache", true).putBoolean("firstCacheBlobs", true)
                .putBoolean("firstCacheRoutes", true).putBoolean("isActivityOnGoing", false).apply();
        app.getSharedPreferences("StartScreen", 0).edit().putBoolean("hasLoggedIn", true).apply();
    }

    /**
     * A run as RouteTrack leaves it: a point every 0.1 mi north, one a minute (6 mph), 1 ft higher each
     * time, with a heart rate of 130, 135, ... 150 over and over when heartRate is set.
     */
    static RunObjectBlobModel trackedRun(String date, int points, String place, boolean heartRate) {
        ArrayList<DataPoint> track = new ArrayList<>();
        ArrayList<LatLngDataPoint> route = new ArrayList<>();
        ArrayList<DataPoint1> distance = new ArrayList<>();
        ArrayList<DataPoint1> pace = new ArrayList<>();
        ArrayList<DataPoint1> speed = new ArrayList<>();
        ArrayList<DataPoint2> altitude = new ArrayList<>();
        ArrayList<DataPoint2> hr = new ArrayList<>();
        for (int i = 0; i < points; i++) {
            DataPoint point = new DataPoint();
            point.setLatitude((float) (START_LAT + i * STEP));
            point.setLongitude((float) LNG);
            point.setElevation(100.0 + i);
            point.setTimeLog(i * 60000L);
            track.add(point);
            LatLngDataPoint latLng = new LatLngDataPoint();
            latLng.setLatitude((float) (START_LAT + i * STEP));
            latLng.setLongitude((float) LNG);
            route.add(latLng);
            DataPoint1 d = new DataPoint1();
            d.setValue((float) (i / 10.0));
            distance.add(d);
            DataPoint1 p = new DataPoint1();
            p.setValue(10f);
            pace.add(p);
            DataPoint1 s = new DataPoint1();
            s.setValue(6f);
            speed.add(s);
            DataPoint2 a = new DataPoint2();
            a.setAltitude(100 + i);
            altitude.add(a);
            DataPoint2 h = new DataPoint2();
            h.setAltitude(130 + (i % 5) * 5);
            hr.add(h);
        }
        int minutes = points - 1;
        String elapsed = String.format("%02d:%02d:00", minutes / 60, minutes % 60);
        String uuid = UUID.randomUUID().toString();
        return new RunObjectBlobModel(uuid, date, minutes / 10.0, elapsed, elapsed, 6.0, 10.0,
                minutes * 60000L, minutes * 60000L, "Running", track, String.valueOf(minutes * 11), place,
                minutes, 0, 5, EMAIL, distance, pace, speed, altitude, heartRate ? hr : null, track, "", uuid, "",
                "{deg=90, icon=01d, description=clear sky, speed=5.0, temp=68.0, humidity=40}", route, "");
    }

    /**
     * Puts the runs on the blob store and the stand-in as the app does with a run saved offline: it waits in
     * "HistoryRun" and HomeActivity uploads it when it starts. One at a time: two uploads that both create
     * the user's container can clash (409) and the app then drops the run.
     */
    static void upload(final Application app, RunObjectBlobModel... runs) throws Exception {
        for (final RunObjectBlobModel run : runs) {
            ArrayList<RunObjectBlobModel> waiting = new ArrayList<>();
            waiting.add(run);
            app.getSharedPreferences("RouteTrack", 0).edit().putString("HistoryRun", new Gson().toJson(waiting)).apply();
            openScreen(app, 7);
            idleUntil("the run on the server", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    synchronized (BackendServer.state()) {
                        return BackendServer.state().runs.containsKey(run.getUUIDBlob())
                                && app.getSharedPreferences("RouteTrack", 0).getString("HistoryRun", "").isEmpty();
                    }
                }
            });
        }
    }

    /** HomeActivity opened on a screen, as the drawer and the other screens open it. */
    static HomeActivity openScreen(Application app, int screenName) {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("screenName", screenName)).setup().get();
    }

    /** Idles the main looper until the condition holds, for 20 s at most. */
    static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets a screen's requests answer while it is still showing, as a user who looks at it would. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }

    static Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The zoom of a map view's camera once its map is ready. */
    static float zoomOf(MapView mapView) {
        final GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0].getCameraPosition().zoom;
    }

    /** The first text in the view or below it. */
    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}

/*
 * Checks three HomeActivity screens, each opened by index through TestRuns.openScreen. Each screen
 * is checked first with no runs, then after runs are put on the server with TestRuns.upload or
 * Repository.createRunObject. Because the screens fill from network answers, each step waits with
 * idleUntil for a view to change, then reads texts from the screen or from list rows built through
 * the adapter. Every test builds a fresh HomeActivity after the data changes, so the screen loads
 * again.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics, saved routes and heart rate screens: each computed from the user's runs on
 * the backend stand-in and the blob store (azurite on 127.0.0.1:10000), and each empty without runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RunScreensTest {

    /**
     * Screen indices passed to TestRuns.openScreen.
     */
    private static final int HEART_RATE_SCREEN = 5;
    private static final int ROUTES_SCREEN = 6;
    private static final int STATISTICS_SCREEN = 7;

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    /**
     * The current time, formatted once per test instance; it is used as the date of every run and
     * later reformatted to check the row's time text.
     */
    private final String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestRuns.logIn(app);
    }

    @Test
    public void statisticsTotalTheRuns() throws Exception {
        HomeActivity empty = TestRuns.openScreen(app, STATISTICS_SCREEN);
        // Waits for the empty view before any run exists, so the totals seen later come only from
        // the runs added below.
        TestRuns.idleUntil("the empty state", () -> empty.findViewById(R.id.noStatistics).getVisibility() == View.VISIBLE);

        TestRuns.upload(app, TestRuns.trackedRun(date, 25, "Riverside", false));
        // and one entered by hand, as ManualActivityEntry saves it
        RunObject entered = new RunObject("manual-1", date, 3.1, "00:30:00", "00:30:00", 6.2, 9.68, 1800000L,
                1800000L, "Walking", "", "300", "Evening loop", 0, 0, 0, TestRuns.EMAIL, "", "", "", "", "", "", "", "",
                "", "", "", "");
        String[] answer = new String[1];
        // The lambda stores the server's answer; its arrival, not its content, ends the wait.
        Repository.createRunObject(app, entered, response -> answer[0] = response);
        TestRuns.idleUntil("the entry saved", () -> answer[0] != null);

        HomeActivity home = TestRuns.openScreen(app, STATISTICS_SCREEN);
        TestRuns.idleUntil("the totals", () -> home.findViewById(R.id.statisticsCard).getVisibility() == View.VISIBLE);
        // The totals cover both runs. The manual entry's 3.1 mi, 00:30:00 and 300 leave 2.4 mi,
        // 00:24:00 and 264 for the tracked run.
        assertEquals("2", text(home, R.id.statActivities));
        assertEquals("5.5", text(home, R.id.statDistance));
        assertEquals("00:54:00", text(home, R.id.statDuration));
        assertEquals("564", text(home, R.id.statCalories));
        assertEquals(View.GONE, home.findViewById(R.id.noStatistics).getVisibility());
    }

    @Test
    public void savedRoutesListTheTracksOfTheRuns() throws Exception {
        HomeActivity empty = TestRuns.openScreen(app, ROUTES_SCREEN);
        TestRuns.idleUntil("the empty state", () -> empty.findViewById(R.id.noRoutes).getVisibility() == View.VISIBLE);

        TestRuns.upload(app, TestRuns.trackedRun(date, 25, "Riverside", false));
        // the user stands about 2 mi south of the start
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(TestRuns.START_LAT - 0.03);
        here.setLongitude(TestRuns.LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        HomeActivity home = TestRuns.openScreen(app, ROUTES_SCREEN);
        ListView list = home.findViewById(R.id.list_routes);
        TestRuns.idleUntil("the routes", () -> list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row from the adapter's first item,
        // without depending on the list's layout.
        View row = list.getAdapter().getView(0, null, list);
        // The stored date uses MM/dd/yyyy HH:mm:ss, and the row shows it as abbreviated month,
        // day, year and 12-hour time with AM or PM.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy   hh:mm a", Locale.US).format(
                new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(date)), text(row, R.id.timeOfRouteTextView));
        assertEquals("2.4", text(row, R.id.distanceTextView));
        assertEquals("Riverside", text(row, R.id.PlaceOfRouteTextView));
        assertEquals("24", text(row, R.id.elevationGainRouteTextView));
        assertEquals("0", text(row, R.id.elevationLossRouteTextView));
        assertEquals("~ 2 mi away", text(row, R.id.distanceaway));
        // the shown row's small map is zoomed in on the 2.4 mi track
        assertTrue(TestRuns.zoomOf(list.getChildAt(0).findViewById(R.id.liteMap)) > 10);

        // in km, from about 5 km (3.11 mi) south of the start
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("measuringType", "2").apply();
        here.setLatitude(TestRuns.START_LAT - 0.0451);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        HomeActivity inKm = TestRuns.openScreen(app, ROUTES_SCREEN);
        ListView kmList = inKm.findViewById(R.id.list_routes);
        TestRuns.idleUntil("the routes", () -> kmList.getAdapter().getCount() == 1);
        assertEquals("~ 5 km away", text(kmList.getAdapter().getView(0, null, kmList), R.id.distanceaway));
    }

    @Test
    public void heartRateListsTheRunsThatHaveIt() throws Exception {
        HomeActivity empty = TestRuns.openScreen(app, HEART_RATE_SCREEN);
        TestRuns.idleUntil("the empty state", () -> empty.findViewById(R.id.noHeartRate).getVisibility() == View.VISIBLE);

        TestRuns.upload(app, TestRuns.trackedRun(date, 25, "Riverside", true), TestRuns.trackedRun(date, 13, "Park loop", false));

        HomeActivity home = TestRuns.openScreen(app, HEART_RATE_SCREEN);
        ListView list = home.findViewById(R.id.list_heart_rate);
        // Two runs were uploaded but only one has heart rate, so a count of 1 shows the other run
        // is left out.
        TestRuns.idleUntil("the heart rates", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Riverside", text(row, R.id.hrPlaceTextView));
        // The average, maximum and minimum come from the heart-rate run uploaded above.
        assertEquals("140", text(row, R.id.avgHRTextView));
        assertEquals("150", text(row, R.id.maxHRTextView));
        assertEquals("130", text(row, R.id.minHRTextView));
        assertEquals(View.GONE, home.findViewById(R.id.noHeartRate).getVisibility());
    }

    /**
     * Row lookup; the overload below reads from an activity's content instead.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

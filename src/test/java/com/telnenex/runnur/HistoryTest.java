/*
 * Checks the run history list, the activity detail screen and manual entry, all reached through
 * HomeActivity and the screens it starts. Runs reach the app either through TestRuns.upload before
 * the history screen opens, or by saving a manual entry, after which the saved row is read back
 * from BackendServer.state(). List rows are built straight from the adapter with getView, so their
 * texts can be read without laying out the list, and the header's figures come from swiping its
 * ViewPager. TestRuns.idleUntil covers asynchronous loads, and plain looper idling covers work
 * posted to the main thread.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.MapView;
import com.telnenex.runnur.model.RunObjectBlobModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, activity detail and manual entry, on the backend stand-in and the blob store
 * (azurite on 127.0.0.1:10000).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test acts as a logged-in user, so the history screens load that user's runs.
        TestRuns.logIn(app);
    }

    @Test
    public void trackedRunsAreListedAndOpenInDetail() throws Exception {
        Calendar lastWeek = Calendar.getInstance();
        // Eight days back always falls in an earlier calendar week than today, which gives the
        // list a second week separator.
        lastWeek.add(Calendar.DATE, -8);
        Calendar today = Calendar.getInstance();
        // Thirty minutes back keeps the run in the past.
        today.add(Calendar.MINUTE, -30);
        RunObjectBlobModel older = TestRuns.trackedRun(runDate(lastWeek), 13, "Park loop", false);
        RunObjectBlobModel newer = TestRuns.trackedRun(runDate(today), 25, "Riverside", true);
        // Both runs are stored before the screen opens, so the first load sees them.
        TestRuns.upload(app, older, newer);

        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("screenName", 8)).setup();
        HomeActivity home = screen.get();
        ListView list = home.findViewById(R.id.list_table_runs);
        // the header, then a week separator and a row for each run, newest first
        TestRuns.idleUntil("the runs listed", () -> list.getAdapter().getCount() == 5);
        // Position 0 is the header, and the newer run's week comes first.
        assertEquals("Week " + today.get(Calendar.WEEK_OF_YEAR), text(row(list, 1), R.id.list_item_section_text));
        assertEquals("Riverside", text(row(list, 2), R.id.PlaceOfRunTextView));
        assertEquals("2.40", text(row(list, 2), R.id.distanceTextView));
        assertEquals("00:24:00", text(row(list, 2), R.id.durationTextView));
        // The caloriesburned view holds 10:00, which is 24 minutes over 2.40 miles, per mile.
        assertEquals("10:00", text(row(list, 2), R.id.caloriesburned));
        assertEquals("Week " + lastWeek.get(Calendar.WEEK_OF_YEAR), text(row(list, 3), R.id.list_item_section_text));
        assertEquals("Park loop", text(row(list, 4), R.id.PlaceOfRunTextView));
        assertEquals("1.20", text(row(list, 4), R.id.distanceTextView));
        // Totals over both runs: 2 runs, 1.20 + 2.40 = 3.6 miles, 00:36:00 and 396 calories, each
        // figure on one of the header's pages.
        assertTrue(headerTexts(home).containsAll(Arrays.asList("2", "3.6", "00:36:00", "396")));
        // the first shown run's small map is zoomed in on its track
        MapView smallMap = null;
        for (int i = 0; smallMap == null; i++) {
            smallMap = list.getChildAt(i).findViewById(R.id.liteMap);
        }
        assertTrue(TestRuns.zoomOf(smallMap) > 10);

        // back on the list after a new run, which leaves the cache to be made again, each run is listed once
        screen.pause();
        // Written while the screen is paused so that resume finds the flag; apply() updates the
        // in-memory preferences at once.
        app.getSharedPreferences("temp", 0).edit().putBoolean("firstCache", true).apply();
        screen.resume();
        // The flag turning false marks the rebuild as done.
        TestRuns.idleUntil("the list reloaded", () -> !app.getSharedPreferences("temp", 0).getBoolean("firstCache", true));
        // Still five entries: the rebuild replaces the rows rather than adding a second copy of
        // each run.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(headerTexts(home).containsAll(Arrays.asList("2", "3.6", "00:36:00", "396")));

        // Position 2 is Riverside, the newer run.
        list.performItemClick(row(list, 2), 2, list.getAdapter().getItemId(2));
        Intent[] started = new Intent[1];
        // The detail screen may be started from posted work, so the test polls for it and keeps
        // the intent in a one-element array the lambda can assign.
        TestRuns.idleUntil("the detail opened", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ActivityDetail.class.getName(), started[0].getComponent().getClassName());
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, started[0]).setup().get();
        // Gives the detail screen's posted work 100 ms of looper time to fill its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Riverside", detail.getSupportActionBar().getTitle());
        assertEquals("2.40", text(detail, R.id.distanceTextView));
        assertEquals("00:24:00", text(detail, R.id.durationTextView));
        // Average pace: 24 min over 2.40 mi is 10:00 per mile.
        assertEquals("10:00", text(detail, R.id.averagePaceTextView));
        assertEquals("264", text(detail, R.id.caloriesBurnedTextView));
        assertEquals("24", text(detail, R.id.elevationGainTextView));
        assertEquals("124", text(detail, R.id.maxElevationTextView));
        assertEquals("140", text(detail, R.id.avghrtextview));
        assertEquals("150", text(detail, R.id.hrhightextview));
        assertEquals("130", text(detail, R.id.hrlowtextview));
        // start, stop and a marker at each mile
        assertEquals(4, ActivityDetailSummary.mMap.getMarkers().size());
        assertEquals(25, ((LineChart) detail.findViewById(R.id.graph)).getData().getYValCount());
        assertEquals(25, ((LineChart) detail.findViewById(R.id.graph2)).getData().getYValCount());
        // mPager is static on ActivityDetail; page 2 holds the split chart, which exists only
        // after idling lets that page be created.
        ActivityDetail.mPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // two whole miles and the last 0.4
        assertEquals(3, ((BarChart) detail.findViewById(R.id.splitGraph)).getData().getYValCount());
    }

    @Test
    public void runsStartedAtTheSameTimeAreBothListed() throws Exception {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, -30);
        // Identical start times must not make one run replace the other.
        TestRuns.upload(app, TestRuns.trackedRun(runDate(start), 13, "Park loop", false),
                TestRuns.trackedRun(runDate(start), 25, "Riverside", false));
        HomeActivity home = TestRuns.openScreen(app, 8);
        ListView list = home.findViewById(R.id.list_table_runs);
        // Four entries: the header, one shared week separator and two rows.
        TestRuns.idleUntil("the runs listed", () -> list.getAdapter().getCount() == 4);
        // Compared as sets, since the order of runs with the same start is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("Park loop", "Riverside")), new HashSet<>(Arrays.asList(
                text(row(list, 2), R.id.PlaceOfRunTextView), text(row(list, 3), R.id.PlaceOfRunTextView))));
    }

    @Test
    public void leavingBeforeTheRunsArriveIsNoCrash() throws Exception {
        // Starts on the FAQ screen, so no history load is under way yet.
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.FAQ_SCREEN);
        FragmentManager screens = home.getSupportFragmentManager();
        // Opens History and leaves at once for FAQ, so the history fragment is removed while its
        // runs may still be loading.
        home.onDrawerButtonsClicked(home.findViewById(R.id.History_button));
        // executePendingTransactions applies each switch right away, so the fragment found here is
        // the history one.
        screens.executePendingTransactions();
        Fragment history = screens.findFragmentById(R.id.fragment_container);
        home.onDrawerButtonsClicked(home.findViewById(R.id.FAQButton));
        screens.executePendingTransactions();
        assertFalse(history.isAdded());
        // Lets the pending load finish against the removed fragment; the test passes if nothing
        // throws.
        TestRuns.settle();
    }

    @Test
    public void manualEntryIsSavedAndShownInHistory() throws Exception {
        HomeActivity home = TestRuns.openScreen(app, 8);
        // With no runs stored, the empty-history card shows.
        TestRuns.idleUntil("the empty history", () -> home.findViewById(R.id.NoHistoryCard).getVisibility() == View.VISIBLE);
        // action_c starts the manual entry screen, and 300 ms of idling lets that start go
        // through.
        home.findViewById(R.id.action_c).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManualActivityEntry.class.getName(), intent.getComponent().getClassName());
        ManualActivityEntry entry = Robolectric.buildActivity(ManualActivityEntry.class, intent).setup().get();

        answer(entry, R.id.manual_distance, "3.1");
        answer(entry, R.id.durationhh, "0");
        answer(entry, R.id.durationmm, "75");
        // A minute count of 75 is rejected, and the field falls back to 00.
        assertEquals("00", text(entry, R.id.durationmm));
        answer(entry, R.id.durationmm, "30");
        // This title is what ends up in startLocationS.
        answer(entry, R.id.manual_title, "Evening loop");
        // started yesterday at 12:30 PM
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Picking the start time takes two dialogs: a date picker, then a time picker opened by
        // its OK button.
        entry.findViewById(R.id.manual_starttime).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(12, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String calories = text(entry, R.id.manual_calories);
        // The screen works out calories from the entries, so the test only checks for a positive
        // value and then compares it with what was saved.
        assertTrue(Integer.parseInt(calories) > 0);
        entry.findViewById(R.id.saveManualButton).performClick();

        Intent[] started = new Intent[1];
        TestRuns.idleUntil("History opened again", () -> (started[0] = shadowOf(entry).getNextStartedActivity()) != null);
        // Saving reopens HomeActivity with screenName 8, the same value this test opened History
        // with.
        assertEquals(8, started[0].getIntExtra("screenName", 0));
        // The only stored run is this entry, so the first value is that entry.
        Map<String, Object> saved = BackendServer.state().runs.values().iterator().next();
        assertEquals("Evening loop", saved.get("startLocationS"));
        // The stored string joins date and time with three spaces.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(yesterday.getTime()) + "   12:30:00",
                saved.get("date"));
        assertEquals("Running", saved.get("performedActivity"));
        assertEquals(3.1, (Double) saved.get("distance"), 0.001);
        // time is in milliseconds: 0 h 30 min is 30 × 60 × 1000 = 1,800,000.
        assertEquals(1800000.0, (Double) saved.get("time"), 0.1);
        assertEquals(calories, saved.get("caloriesBurnedS"));

        HomeActivity history = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        ListView list = history.findViewById(R.id.list_table_runs);
        // Three entries: the header, a week separator and the new row.
        TestRuns.idleUntil("the entry listed", () -> list.getAdapter().getCount() == 3);
        assertEquals("Evening loop", text(row(list, 2), R.id.PlaceOfRunTextView));
        assertEquals("3.10", text(row(list, 2), R.id.distanceTextView));
        assertEquals("00:30:00", text(row(list, 2), R.id.durationTextView));
        // With one run stored, the header's calorie figure is this entry's calories.
        assertTrue(headerTexts(history).contains(calories));
    }

    private static String runDate(Calendar calendar) {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    private static View row(ListView list, int position) {
        // Builds the row fresh with no recycled view, so any position can be read whether or not
        // it is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the header's pages, swiping through all of them. */
    private static Set<String> headerTexts(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Set<String> texts = new HashSet<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Switching without animation and then idling lets the pager create the page before
            // its views are read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager keeps neighbouring pages attached too, so every child is scanned and
            // repeats fold into the set.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // Only pages that carry the tvFragFirst text add a value.
                if (child instanceof ViewGroup && child.findViewById(R.id.tvFragFirst) != null) {
                    texts.add(text(child, R.id.tvFragFirst));
                }
            }
        }
        return texts;
    }

    /** Taps the field and answers its dialog. */
    private static void answer(Activity activity, int field, String value) {
        activity.findViewById(field).performClick();
        // The field's dialog is the latest AlertDialog, and its custom view is the EditText that
        // takes the value.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the OK button posted, so the field shows the answer when the call
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

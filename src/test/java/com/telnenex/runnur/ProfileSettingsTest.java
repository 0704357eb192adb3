/*
 * Checks the own profile page, the settings screen and the drawer's FAQ page for a user logged in
 * through TestRuns. BackendServer's State is read back to see what the app saved. setUp stores a
 * height of 5 ft 10 in in the default preferences, which the BMI checks depend on. Fields are
 * edited the way a user edits them: a tap opens an AlertDialog, then enter finds its EditText,
 * types, confirms and idles the main looper. Settings change when their rows are clicked in the
 * preference ListView, and each is checked on the next opening of the affected screen.
 */
package com.telnenex.runnur;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile, the settings and the FAQ page, for a logged-in user against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private State.User rita;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // logIn returns the new user's id, and the server's User record is kept so later checks
        // can watch its fields change.
        rita = BackendServer.state().users.get(TestRuns.logIn(app));
        app.getSharedPreferences(Constants.PREF_DEFAULT, 0).edit().putString("heightFt", "5").putString("heightIn", "10").apply();
    }

    @Test
    public void profileNamesAreSavedOnTheServerAndShownInTheDrawer() throws Exception {
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.PROFILE_SCREEN);
        assertEquals("Rita", text(home, R.id.firstNamePage));
        assertEquals("Runner", text(home, R.id.lastName));
        assertEquals("120", text(home, R.id.weight));
        // 17.2 matches 120 lb at 70 in under 703 × weight / height², since 84360 / 4900 ≈ 17.2.
        assertEquals("17.2", text(home, R.id.BMI));

        enter(home, R.id.firstNamePage, "Rosa");
        // Waiting for the first save before editing the last name keeps the two server updates in
        // sequence.
        TestRuns.idleUntil("the first name on the server", () -> "Rosa".equals(rita.firstName));
        enter(home, R.id.lastName, "Rivers");
        TestRuns.idleUntil("the names on the server and in the drawer",
                () -> "Rosa".equals(rita.firstName) && "Rivers".equals(rita.lastName)
                        && text(home, R.id.firstName).equals("Rosa Rivers"));

        // An inch value above 11 is expected to be clamped to 11. The height becomes 71 in and the
        // BMI becomes 84360 / 5041 ≈ 16.7.
        enter(home, R.id.heightIn, "14");
        assertEquals("11", text(home, R.id.heightIn));
        assertEquals("16.7", text(home, R.id.BMI));
    }

    @Test
    public void settingsChangeTheUnitsShownAndThePrivacySentOnTheNextStart() throws Exception {
        State.User olivia = new State.User();
        olivia.userId = BackendServer.state().newUserId();
        olivia.firstName = "Olivia";
        olivia.lastName = "Reed";
        BackendServer.state().users.put(olivia.userId, olivia);
        // The friendship is stored in both directions, one row for each side.
        for (String[] pair : new String[][]{{rita.userId, olivia.userId}, {olivia.userId, rita.userId}}) {
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", pair[0]);
            friend.put("friendId", pair[1]);
            BackendServer.state().friends.add(friend);
        }
        // Distances show in miles with the default units, and the same friend is checked in km
        // after the units change.
        assertEquals("0.00 mi", friendDistances(TestRuns.openScreen(app, HomeActivity.FRIENDS_SCREEN)).get(0));

        HomeActivity home = TestRuns.openScreen(app, HomeActivity.HOME_SCREEN);
        home.findViewById(R.id.Settings_button).performClick();
        // The settings screen opens after a delay of DELAY_MILLIS, so the looper is advanced by
        // that much before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.DELAY_MILLIS));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Idling lets the fragment bind its preferences before their summaries are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("None", fragment.findPreference("connectedDevice").getSummary());

        clickPreference(fragment, "measuringType");
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the units dialog is stored as measuringType 2, and distances then show in km.
        units.getListView().performItemClick(null, 1, 1);
        clickPreference(fragment, "privacygeneral");
        // Clicking these rows toggles them, and the challenge-updates toggle is also sent as a
        // OneSignal tag, which reads 0 afterwards.
        clickPreference(fragment, "isChallengeUpdates");
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("measuringType", ""));
        assertEquals("0", OneSignal.getSentTags().getString("isChallengeUpdates"));

        HomeActivity friends = TestRuns.openScreen(app, HomeActivity.FRIENDS_SCREEN);
        assertEquals("0.00 km", friendDistances(friends).get(0));
        // The privacy value is waited for after a screen has been opened again.
        TestRuns.idleUntil("the privacy on the server", () -> "1".equals(rita.privacyStatus));

        // in kg, a weight cleared on the profile is shown empty when the profile opens again
        enter(TestRuns.openScreen(app, HomeActivity.PROFILE_SCREEN), R.id.weight, "");
        assertEquals("", text(TestRuns.openScreen(app, HomeActivity.PROFILE_SCREEN), R.id.weight));

        clickPreference(fragment, "connectedDevice");
        assertEquals(ConnectDeviceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Opening the connected-device row also stores SCREEN_SETTINGS under SCREEN_BROWSER_OPENS.
        assertEquals(Constants.SCREEN_SETTINGS, SharedPrefUtils.getString(app, Constants.SCREEN_BROWSER_OPENS));
    }

    @Test
    public void theDrawersFaqPageListsTheQuestions() throws Exception {
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.PROFILE_SCREEN);
        home.findViewById(R.id.FAQButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The FAQ is HTML data in a WebView, so the check reads what was passed to
        // loadDataWithBaseURL.
        WebView page = home.getCurrentFragment().getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("How do I get my winnings?"));
    }

    /** Clicks the field, types the text in the dialog it opens and presses its positive button. */
    private static void enter(HomeActivity home, int id, String text) {
        home.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's layout is not known here, so its EditText is found by searching the decor
        // view.
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null if there is
     * none. The loop condition skips views that are not ViewGroups.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the preference's row in the settings list, as a user does. */
    private static void clickPreference(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Compares identity against the Preference object, because the list adapter's items
            // are the preferences themselves.
            if (rows.getItem(i) == fragment.findPreference(key)) {
                // A click routed through the ListView makes the preference react as it does to a
                // tap.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key with no row fails the test, so a click cannot be skipped silently.
        throw new AssertionError("no preference " + key);
    }

    private static List<String> friendDistances(HomeActivity home) throws Exception {
        RecyclerView list = home.getCurrentFragment().getView().findViewById(R.id.recyclerview);
        TestRuns.idleUntil("the friends list", () -> list.getAdapter() != null);
        // A 4000-pixel-high frame leaves room to lay out every friend row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> distances = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            distances.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_total_distance)).getText().toString());
        }
        return distances;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the launcher screen through email sign-up, email log-in, Google and Facebook sign-in,
 * body data, log-out and friend links, and checks the shared preferences and the BackendServer
 * state each one leaves. Each step clicks a button, then next() polls the application for the
 * activity that click started and builds it from that intent, so every test is a chain of next()
 * calls that follows the app's own screen order. Answers come from a background thread, so
 * nextIntent and idleUntilSnackBar turn the main looper and sleep in a bounded loop. Users who
 * must already exist are written straight into the state with seedUser.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.plus.Plus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up, log-in (email, Google, Facebook), body data, friend links and log-out, from the launcher
 * screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The field is read inside the Robolectric runner, so each test gets the application created
     * for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    /**
     * Clears what googleSignInReachesBodyData and facebookSignInReachesBodyData register, after
     * every test, so later tests start with no Google or Facebook account.
     */
    @After
    public void tearDown() {
        Plus.clearAccount();
        FacebookSdk.clearUser();
    }

    @Test
    public void signUpWithEmailSavesBodyDataAndShowsTheNameInTheDrawer() throws Exception {
        // With no link data, the launcher shows its own buttons, and signUp starts from them.
        signUp(launch(null), "jane@example.com", "secret1", "Jane", "Doe");

        BodyMassInfo body = next(BodyMassInfo.class);
        type(body, R.id.weight, "140");
        body.findViewById(R.id.heightFt).performClick();
        // Clicking the height field opens an alert dialog whose content view is a single EditText,
        // which the cast on the next line relies on.
        AlertDialog feet = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(feet).getView()).setText("6");
        feet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        body.findViewById(R.id.getStarted).performClick();

        HomeActivity home = next(HomeActivity.class);
        assertEquals("Jane Doe", ((TextView) home.findViewById(R.id.firstName)).getText().toString());
        assertEquals("140", SharedPrefUtils.getString(app, "weight"));
        assertEquals("6", SharedPrefUtils.getString(app, "heightFt"));
        State.User jane = BackendServer.state().userByEmail("jane@example.com");
        assertEquals("secret1", jane.password);
        // The id saved under runnurId is the one the server gave the new user, which ties the
        // device to that account.
        assertEquals(jane.userId, SharedPrefUtils.getString(app, "runnurId"));
    }

    @Test
    public void logOutAndLogInAgainWithTheSameEmailAndPassword() throws Exception {
        signUp(launch(null), "jane@example.com", "secret1", "Jane", "Doe");
        next(BodyMassInfo.class).findViewById(R.id.getStarted).performClick();
        HomeActivity home = next(HomeActivity.class);

        // The logout confirmation is a support-library dialog, not the framework AlertDialog, so
        // it is found with getLatestDialog and cast to that class; the button constant is shared.
        home.findViewById(R.id.Logout_button).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity start = next(LoginActivity.class);
        // Log-out removes runnurId, and the later tests use that key's absence to mean no one is
        // logged in.
        assertNull(SharedPrefUtils.getString(app, "runnurId"));

        start.findViewById(R.id.bt_log_in).performClick();
        logIn(next(LoginWithEmail.class), "jane@example.com", "secret1");
        next(BodyMassInfo.class).findViewById(R.id.getStarted).performClick();
        home = next(HomeActivity.class);
        assertEquals("Jane Doe", ((TextView) home.findViewById(R.id.firstName)).getText().toString());
    }

    @Test
    public void aStoredWeightOfTwoDigitsIsShownOnBodyDataAfterLogIn() throws Exception {
        seedUser("jane@example.com", "secret1", "Jane", "Doe");
        // The weight is put in preferences before log-in; the test expects BodyMassInfo to show
        // this stored value.
        SharedPrefUtils.put(app, "weight", "95");
        launch(null).findViewById(R.id.bt_log_in).performClick();
        logIn(next(LoginWithEmail.class), "jane@example.com", "secret1");

        BodyMassInfo body = next(BodyMassInfo.class);
        assertEquals("95", ((EditText) body.findViewById(R.id.weight)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        seedUser("jane@example.com", "secret1", "Jane", "Doe");
        launch(null).findViewById(R.id.bt_log_in).performClick();
        logIn(next(LoginWithEmail.class), "jane@example.com", "wrong");

        // The snack bar must show the server's own wording, and a failed log-in must not store
        // runnurId.
        idleUntilSnackBar("Incorrect password.");
        assertNull(SharedPrefUtils.getString(app, "runnurId"));
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyCall() throws Exception {
        launch(null).findViewById(R.id.bt_log_in).performClick();
        logIn(next(LoginWithEmail.class), "jane@example", "secret1");

        // A two-part domain with no dot is rejected on the device, so the only shown dialog should
        // be this snack bar, which is itself a Dialog.
        idleUntilSnackBar("Incorrect Email Address");
        // the progress dialog that precedes every login call was never shown
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void googleSignInReachesBodyData() throws Exception {
        // Google sign-in gets the accounts permission as well as storage; the Facebook test below
        // grants storage only.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The registered display name is one string; the assertions expect the server record to
        // hold it split into first and last name.
        Plus.registerAccount("sam@example.com", "g-123", "Sam Lee", "http://127.0.0.1:8089/sam.jpg?sz=50");
        launch(null).findViewById(R.id.bt_log_in).performClick();
        next(LoginWithEmail.class).findViewById(R.id.ll_google_login).performClick();

        next(BodyMassInfo.class);
        State.User sam = BackendServer.state().userByEmail("sam@example.com");
        assertEquals("g-123", sam.googleId);
        assertEquals("Sam", sam.firstName);
        assertEquals("Lee", sam.lastName);
        assertEquals(sam.userId, SharedPrefUtils.getString(app, "runnurId"));
    }

    @Test
    public void facebookSignInReachesBodyData() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FacebookSdk.registerUser("fb-77", "Ana Ruiz", "ana@example.com", "http://127.0.0.1:8089/ana.jpg");
        launch(null).findViewById(R.id.bt_log_in).performClick();
        next(LoginWithEmail.class).findViewById(R.id.ll_facebook_login).performClick();

        next(BodyMassInfo.class);
        State.User ana = BackendServer.state().userByEmail("ana@example.com");
        assertEquals("fb-77", ana.fbId);
        assertEquals("Ana", ana.firstName);
        assertEquals("Ruiz", ana.lastName);
        // Facebook sign-in is the only flow whose test also expects the provider id in
        // preferences.
        assertEquals("fb-77", SharedPrefUtils.getString(app, "facebookID"));
        assertEquals(ana.userId, SharedPrefUtils.getString(app, "runnurId"));
    }

    @Test
    public void aFriendLinkOfAnotherUserMakesThemFriends() throws Exception {
        State.User omar = seedUser("omar@example.com", "pass", "Omar", "Khan");
        // The link carries the seeded user's id as requestorUserId, the user who becomes a friend.
        LoginActivity linked = launch(Uri.parse("https://link.invalid/?requestorUserId=" + omar.userId
                + "&admin=0&requestType=1"));

        // logged out: the link is kept and the user signs up first
        signUp(next(LoginActivity.class), "jane@example.com", "secret1", "Jane", "Doe");
        // The link's effect shows in the HomeActivity intent: screenName 1 instead of the default,
        // which the -1 fallback would expose.
        Intent home = nextIntent(HomeActivity.class);
        assertEquals(1, home.getIntExtra("screenName", -1));
        String jane = BackendServer.state().userByEmail("jane@example.com").userId;
        // contains works through Map.equals, so it matches a stored friendship only if that entry
        // holds exactly these two keys with these values; both directions are expected.
        assertTrue(BackendServer.state().friends.contains(friendship(jane, omar.userId)));
        assertTrue(BackendServer.state().friends.contains(friendship(omar.userId, jane)));
        assertTrue(linked.isFinishing());
    }

    @Test
    public void aFriendLinkOpenedWhileLoggedInMakesThemFriends() throws Exception {
        State.User omar = seedUser("omar@example.com", "pass", "Omar", "Khan");
        seedUser("jane@example.com", "secret1", "Jane", "Doe");
        launch(null).findViewById(R.id.bt_log_in).performClick();
        logIn(next(LoginWithEmail.class), "jane@example.com", "secret1");
        next(BodyMassInfo.class);

        // it finishes in onCreate, so a device never starts it: only HomeActivity routes the link
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN).setData(Uri.parse(
                "https://link.invalid/?requestorUserId=" + omar.userId + "&admin=0&requestType=1"))).create();
        // Builds the HomeActivity that the launcher started, so that its own start-up routes the
        // link.
        next(HomeActivity.class);
        // That routing starts a second HomeActivity with screenName 1; only one direction of the
        // friendship is checked here.
        assertEquals(1, nextIntent(HomeActivity.class).getIntExtra("screenName", -1));
        String jane = SharedPrefUtils.getString(app, "runnurId");
        assertTrue(BackendServer.state().friends.contains(friendship(jane, omar.userId)));
    }

    // Helpers

    private LoginActivity launch(Uri link) {
        // setData(null) is allowed, so launch(null) gives a plain launcher start with no link.
        Intent intent = new Intent(Intent.ACTION_MAIN).setData(link);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void signUp(LoginActivity start, String email, String password, String first, String last)
            throws Exception {
        // Sign-up goes through the same email screen as log-in: entering a new email there leads
        // to EmailSignUp, which next() then requires.
        start.findViewById(R.id.bt_sign_up).performClick();
        logIn(next(LoginWithEmail.class), email, password);
        EmailSignUp signUp = next(EmailSignUp.class);
        type(signUp, R.id.et_first_name, first);
        type(signUp, R.id.et_last_name, last);
        signUp.findViewById(R.id.bt_sign_up).performClick();
    }

    private static void logIn(LoginWithEmail login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Writes the user straight into the state with a fresh id, skipping the app, so the log-in
     * tests can find an existing account.
     */
    private State.User seedUser(String email, String password, String first, String last) {
        State.User user = new State.User();
        user.userId = BackendServer.state().newUserId();
        user.email = email;
        user.password = password;
        user.firstName = first;
        user.lastName = last;
        BackendServer.state().users.put(user.userId, user);
        return user;
    }

    private static Map<String, Object> friendship(String userId, String friendId) {
        Map<String, Object> friendship = new HashMap<>();
        friendship.put("userId", userId);
        friendship.put("friendId", friendId);
        return friendship;
    }

    /** Idles the main looper (the answers come from a background thread) until cls is started. */
    private Intent nextIntent(Class<? extends Activity> cls) throws InterruptedException {
        // Polls up to 250 times with a 20 ms real sleep, about 5 s in all. getNextStartedActivity
        // removes what it returns, so intents for other classes met on the way are dropped.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        // setup() runs create, start and resume with the intent that was actually started, so
        // extras and data reach the activity as the app sent them.
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    private static void idleUntilSnackBar(String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // SnackBar is found among the shown dialogs; a hidden one or one with other wording
            // does not count.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof SnackBar && dialog.isShowing()
                        && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("No snack bar saying " + text);
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by a newline.
     * Views that are neither give an empty string, so the snack-bar check is a substring search
     * over the joined text.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}

/*
 * Drives the app's friends features under Robolectric against the backend's in-process state. Each
 * test seeds users, friendships, runs and likes straight into BackendServer.state(), opens screens
 * with Robolectric.buildActivity, and checks both what the screens list and what rows the app
 * wrote back into that state. A click that starts a screen does not launch it: nextStarted returns
 * the started intent, the test builds that activity itself, and receiveResult carries results back
 * where a screen answers its caller. Lists fill and requests land asynchronously, so waits go
 * through idleUntil and reads of the shared state lock on it.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.plus.Plus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.TestRuns.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends, a user's profile, likes and inviting friends: the friends screen of a logged-in
 * user (HomeActivity, screenName 2) ranks her friends by their runs on the backend stand-in, and the
 * add-friend screens, UserProfile and LikesActivity send friend requests the stand-in records.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private State state;
    /**
     * Rebuilt for each test: Amy is the logged-in user and is friends with Bob and Cara; Bob is
     * also friends with Cara and Jay; Dan has no friends; Jay's profile is marked private.
     */
    private State.User amy, bob, cara, dan, jay;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The seeding below writes straight into this shared state object rather than going
        // through the app.
        state = BackendServer.state();
        amy = user("Amy", "Adams");
        bob = user("Bob", "Brown");
        cara = user("Cara", "Cole");
        dan = user("Dan", "Dole");
        jay = user("Jay", "Jones");
        // A privacyStatus of "1" is what makes Jay's profile show its private view in
        // rowOpensProfileWhoseAddFriendSendsRequest.
        jay.privacyStatus = "1";
        // Each call stores both directions, so Amy's list is Bob and Cara but not Jay, who is only
        // Bob's friend.
        befriend(amy, bob);
        befriend(amy, cara);
        befriend(bob, cara);
        befriend(bob, jay);
        // Distances of 2, 6 and 4 miles rank Bob, Cara, Amy; calories of 200, 300 and 800 rank
        // Cara, Bob, Amy once the list is sorted by calories.
        run(amy, "Running", 2.0, "200");
        run(bob, "Running", 6.0, "300");
        run(cara, "Biking", 4.0, "800");
        // Every test then acts as Amy, so every request is checked with her as the sender.
        TestRuns.logIn(app, amy, amy.email, "");
    }

    @After
    public void tearDown() {
        // Clears the Facebook user and Google account that some tests register, so they don't
        // carry into the next test.
        FacebookSdk.clearUser();
        Plus.clearAccount();
    }

    @Test
    public void friendsAreRankedSearchedAndRemoved() throws Exception {
        HomeActivity home = openFriends();
        RecyclerView list = friendsList(home);
        // Amy's own row is included and tagged "(You)"; rank follows distance, 6.0 > 4.0 > 2.0 mi.
        assertEquals(Arrays.asList("Bob Brown", "Cara Cole", "Amy Adams (You)"), texts(list, R.id.tv_user_name));
        assertEquals(Arrays.asList("1", "2", "3"), texts(list, R.id.tv_rank));
        // The tv_total_distance column shows the chosen measure, here miles with two decimals.
        assertEquals(Arrays.asList("6.00 mi", "4.00 mi", "2.00 mi"), texts(list, R.id.tv_total_distance));

        TestRuns.settle();
        ((Spinner) home.findViewById(R.id.spinner_parameter)).setSelection(1);
        // The spinner's second entry re-sorts by calories; the new order arrives asynchronously,
        // hence the wait until Cara's 800 KCal is first.
        idleUntil("the list by calories", () -> texts(list, R.id.tv_user_name).get(0).equals("Cara Cole"));
        assertEquals(Arrays.asList("800 KCal", "300 KCal", "200 KCal"), texts(list, R.id.tv_total_distance));

        EditText search = home.findViewById(R.id.et_search);
        // The filter ignores case: lowercase "cole" still matches "Cara Cole", and it applies at
        // once, with no idling before the check.
        search.setText("cole");
        assertEquals(Arrays.asList("Cara Cole"), texts(list, R.id.tv_user_name));
        search.setText("zed");
        assertTrue(texts(list, R.id.tv_user_name).isEmpty());
        // With nothing matching, the empty-search message shows instead of rows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_search_friends_zero).getVisibility());
        // Clearing the text brings back all three rows.
        search.setText("");
        assertEquals(3, texts(list, R.id.tv_user_name).size());

        TestRuns.settle();
        // The remove icon asks for confirmation first; only the dialog's positive button removes
        // Bob.
        row(list, R.id.tv_user_name, "Bob Brown").findViewById(R.id.iv_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("Bob removed", () -> texts(list, R.id.tv_user_name).size() == 2);
        assertEquals(Arrays.asList("Cara Cole", "Amy Adams (You)"), texts(list, R.id.tv_user_name));
        // Removal must delete both stored directions, since befriend wrote two rows.
        assertFalse(friendIds(amy).contains(bob.userId));
        assertFalse(friendIds(bob).contains(amy.userId));
    }

    @Test
    public void addFriendOptionsSendRequests() throws Exception {
        // Erin, Gus and Hal get accounts only in this test, so each can be matched as an existing
        // user and receive a request.
        State.User erin = user("Erin", "Eaton");
        State.User gus = user("Gus", "Green");
        State.User hal = user("Hal", "Hill");
        // Bob's Facebook and Google ids let the invite screens recognise him as a current friend
        // and leave him out of their lists.
        bob.fbId = "fb-bob";
        gus.fbId = "fb-gus";
        bob.googleId = "g-bob";
        hal.googleId = "g-hal";
        HomeActivity home = openFriends();
        // The toolbar's add button starts the options screen; nextStarted hands back that intent
        // so the test can build the screen from it.
        home.findViewById(R.id.toolbar_add).performClick();
        Intent optionsIntent = nextStarted(home, AddFriendsOptionsActivity.class);

        // by email: the app's own check refuses an invalid address, a valid one is a request to Dan
        AddFriendsOptionsActivity options = Robolectric.buildActivity(AddFriendsOptionsActivity.class, optionsIntent).setup().get();
        options.findViewById(R.id.ll_manually).performClick();
        Intent emailIntent = nextStarted(options, InviteFriendsViaEmailActivity.class);
        InviteFriendsViaEmailActivity viaEmail = Robolectric.buildActivity(InviteFriendsViaEmailActivity.class, emailIntent).setup().get();
        EditText email = viaEmail.findViewById(R.id.et_email);
        email.setText("dan@example");
        viaEmail.findViewById(R.id.tv_invite).performClick();
        assertEquals(app.getString(R.string.invite_frnds_via_email_invalid), snackBarText());
        // Idling 500 ms gives any request that went out anyway time to land before the check that
        // none was recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(state.friendRequests.isEmpty());
        email.setText("dan@example.com");
        viaEmail.findViewById(R.id.tv_invite).performClick();
        // The email screen finishes itself once the request is stored.
        idleUntil("the email screen done", viaEmail::isFinishing);
        assertTrue(hasRequest(amy, dan));
        // its answer goes back through the options screen to the friends list, which lists Dan as invited
        shadowOf(options).receiveResult(emailIntent, Activity.RESULT_OK, shadowOf(viaEmail).getResultIntent());
        // The options screen passes the result on and finishes as soon as it receives it.
        assertTrue(options.isFinishing());
        shadowOf(home).receiveResult(optionsIntent, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        RecyclerView list = friendsList(home);
        idleUntil("Dan listed", () -> texts(list, R.id.tv_user_name).contains("Dan Dole"));
        // The fourth row, after the three ranked ones, shows "Invited" where friends show their
        // distance.
        assertEquals("Invited", texts(list, R.id.tv_total_distance).get(3));

        // phonebook: Bob is a friend already; Erin has an account, Finn has none
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        // The provider, registered under the contacts authority just before, answers the phonebook
        // screen's queries; the screen first asks for READ_CONTACTS.
        InviteFriendsActivity phonebook = openInvite(optionsIntent, R.id.ll_phonebook);
        ShadowActivity.PermissionsRequest permission = shadowOf(phonebook).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, permission.requestedPermissions[0]);
        // Granting and then calling onRequestPermissionsResult by hand plays the user's approval,
        // since Robolectric does not answer permission requests by itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        phonebook.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Bob is left out as a current friend, which leaves Erin and Finn in the provider's order.
        addAll(phonebook, "Erin Eaton", "Finn Ford");
        assertTrue(hasRequest(amy, erin));
        // Finn has no account, so his row is an invite keyed by email with no receiverId, which is
        // exactly what hasInvite checks.
        assertTrue(hasInvite(amy, "email", "finn@example.com"));

        // Facebook: of the user's Facebook friends only Gus is not a friend yet
        FacebookSdk.registerUser("fb-amy", "Amy Adams", amy.email, null);
        FacebookSdk.addFriend("fb-bob", "Bob", "Brown", null);
        FacebookSdk.addFriend("fb-gus", "Gus", "Green", null);
        // Only Gus is listed, because fb-bob matches a current friend.
        addAll(openInvite(optionsIntent, R.id.ll_facebook), "Gus Green");
        assertTrue(hasRequest(amy, gus));
        // Opening the Facebook list also stores Amy's Facebook id on her account.
        assertEquals("fb-amy", amy.fbId);

        // Google: Hal has an account, Ivy has none
        Plus.registerAccount("amy@gmail.com", "g-amy", "Amy Adams", null);
        Plus.addVisiblePerson("g-bob", "Bob Brown", null);
        Plus.addVisiblePerson("g-hal", "Hal Hill", null);
        Plus.addVisiblePerson("g-ivy", "Ivy Irwin", null);
        // GET_ACCOUNTS is granted up front so the Google list loads without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // g-hal matches an account and gets a request; g-ivy matches none and becomes an invite
        // keyed by googleId.
        addAll(openInvite(optionsIntent, R.id.ll_google), "Hal Hill", "Ivy Irwin");
        assertTrue(hasRequest(amy, hal));
        assertTrue(hasInvite(amy, "googleId", "g-ivy"));
    }

    @Test
    public void googleAsksForAccountsAfterRationaleAndSettings() throws Exception {
        // Hal is the only Google contact with an account, so a request to him proves that the list
        // loaded.
        State.User hal = user("Hal", "Hill");
        hal.googleId = "g-hal";
        Plus.registerAccount("amy@gmail.com", "g-amy", "Amy Adams", null);
        Plus.addVisiblePerson("g-hal", "Hal Hill", null);
        HomeActivity home = openFriends();
        home.findViewById(R.id.toolbar_add).performClick();
        Intent optionsIntent = nextStarted(home, AddFriendsOptionsActivity.class);

        // refused once: the rationale's Okay asks for the accounts again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        // With the rationale flag set, opening the Google option shows an explanation dialog
        // instead of requesting the permission straight away.
        InviteFriendsActivity google = openInvite(optionsIntent, R.id.ll_google);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog button posted before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(google).getLastRequestedPermission().requestedPermissions[0]);

        // asking turned off: back from the settings screen with the accounts allowed, the Google friends load
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, false);
        // With the rationale off and the permission still missing, the dialog's button leads to
        // the app details settings screen instead.
        InviteFriendsActivity fromSettings = openInvite(optionsIntent, R.id.ll_google);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is started for a result, and its request code is reused below.
        ShadowActivity.IntentForResult settings = shadowOf(fromSettings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Returning from settings reports RESULT_CANCELED, so the screen has to re-check the
        // permission on return rather than rely on the result code.
        fromSettings.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        addAll(fromSettings, "Hal Hill");
        assertTrue(hasRequest(amy, hal));
    }

    @Test
    public void rowOpensProfileWhoseAddFriendSendsRequest() throws Exception {
        HomeActivity home = openFriends();
        // Tapping a row's main view opens that friend's profile.
        row(friendsList(home), R.id.tv_user_name, "Bob Brown").findViewById(R.id.ll_mainview).performClick();
        UserProfile bobProfile = Robolectric.buildActivity(UserProfile.class, nextStarted(home, UserProfile.class)).setup().get();
        idleUntil("Bob's profile", () -> text(bobProfile, R.id.tv_user_name).equals("Bob Brown"));
        assertEquals("0 Steps", text(bobProfile, R.id.tv_step));
        // Amy's friends are Bob and Cara and Bob's are Amy, Cara and Jay; only Cara is in both, so
        // the count is 1.
        assertEquals("1 mutual friend", text(bobProfile, R.id.tv_mutual_friend_count));
        // Bob is already a friend, so no add button is shown.
        assertEquals(View.GONE, bobProfile.findViewById(R.id.bt_add_friend).getVisibility());
        RecyclerView activities = bobProfile.findViewById(R.id.activity_list);
        // Only Bob's own run is listed, with its 6.0 miles.
        assertEquals(Arrays.asList("Running"), texts(activities, R.id.PlaceOfRunTextView));
        assertEquals(Arrays.asList("6.00 mi"), texts(activities, R.id.distanceTextView));

        // Bob's friends, among them Jay, whose profile is private
        bobProfile.findViewById(R.id.ll_mutual_friend).performClick();
        // The mutual-friend row opens Bob's whole friend list, not only the mutual ones.
        UserFriendsActivity bobsFriends = Robolectric.buildActivity(UserFriendsActivity.class,
                nextStarted(bobProfile, UserFriendsActivity.class)).setup().get();
        RecyclerView friends = bobsFriends.findViewById(R.id.recyclerview);
        idleUntil("Bob's friends", () -> texts(friends, R.id.tv_friends_name).size() == 3);
        // Amy appears here without the "(You)" tag that the friends screen adds.
        assertEquals(Arrays.asList("Amy Adams", "Cara Cole", "Jay Jones"), texts(friends, R.id.tv_friends_name));
        // In this list the photo, not the whole row, opens the profile.
        row(friends, R.id.tv_friends_name, "Jay Jones").findViewById(R.id.iv_friends_photo).performClick();
        UserProfile jayProfile = Robolectric.buildActivity(UserProfile.class,
                nextStarted(bobsFriends, UserProfile.class)).setup().get();
        idleUntil("Jay's profile", () -> text(jayProfile, R.id.tv_user_name).equals("Jay Jones"));
        // Jay's privacyStatus of "1" hides his activities behind the private view.
        assertEquals(View.VISIBLE, jayProfile.findViewById(R.id.ll_privateview).getVisibility());
        assertEquals(View.GONE, jayProfile.findViewById(R.id.ll_activities).getVisibility());

        // The private profile still offers the add button, because Jay is not Amy's friend.
        jayProfile.findViewById(R.id.bt_add_friend).performClick();
        // The button's text turns to "Invited" once the request is stored.
        idleUntil("the request to Jay", () -> text(jayProfile, R.id.bt_add_friend).equals("Invited"));
        assertTrue(hasRequest(amy, jay));
    }

    @Test
    public void likesListWhoLiked() throws Exception {
        // Bob and Dan like run-1 and Cara likes run-2, all in challenge 7, so the screen for run-1
        // lists exactly Bob and Dan.
        like(bob, "run-1");
        like(dan, "run-1");
        like(cara, "run-2");
        // The extras name challenge 7 and run-1, matching the likes seeded above.
        Intent intent = new Intent(app, LikesActivity.class).putExtra("challengeId", "7")
                .putExtra("runObjectId", "run-1").putExtra("activityLikes", true);
        LikesActivity likes = Robolectric.buildActivity(LikesActivity.class, intent).setup().get();
        RecyclerView list = likes.findViewById(R.id.recyclerview);
        idleUntil("the likes", () -> texts(list, R.id.tv_friends_name).size() == 2);
        assertEquals(Arrays.asList("Bob Brown", "Dan Dole"), texts(list, R.id.tv_friends_name));
        // Bob is already Amy's friend, so his row has no add icon.
        assertEquals(View.GONE, row(list, R.id.tv_friends_name, "Bob Brown").findViewById(R.id.iv_friends_status).getVisibility());

        View danRow = row(list, R.id.tv_friends_name, "Dan Dole");
        // Dan is not a friend, so his status icon sends a request, and his row then switches to
        // its invited marker.
        danRow.findViewById(R.id.iv_friends_status).performClick();
        idleUntil("the request to Dan", () -> hasRequest(amy, dan));
        idleUntil("Dan shown as invited", () -> danRow.findViewById(R.id.tv_friends_status_invited).getVisibility() == View.VISIBLE);
    }

    /** The phonebook: three contacts with one email address each. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Each row holds a contact id, a display name and an email; Bob's and Erin's addresses
         * match their accounts from user(), while Finn's matches none.
         */
        private static final String[][] CONTACTS = {{"1", "Bob Brown", "bob@example.com"},
                {"2", "Erin Eaton", "erin@example.com"}, {"3", "Finn Ford", "finn@example.com"}};

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A query on the contacts list returns only the ids; any other URI is treated as the
            // email lookup for one contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                for (String[] contact : CONTACTS) {
                    contacts.addRow(new Object[]{contact[0]});
                }
                return contacts;
            }
            // The email lookup must pass the contact id as its first selection argument; a null
            // selectionArgs throws NullPointerException and an empty one
            // ArrayIndexOutOfBoundsException.
            MatrixCursor emails = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA,
                    ContactsContract.CommonDataKinds.Email.PHOTO_URI});
            for (String[] contact : CONTACTS) {
                if (contact[0].equals(selectionArgs[0])) {
                    // The photo URI is null, so no picture is loaded for any contact.
                    emails.addRow(new Object[]{contact[0], contact[1], contact[2], null});
                }
            }
            return emails;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private HomeActivity openFriends() throws Exception {
        Intent intent = new Intent(app, HomeActivity.class).putExtra("screenName", HomeActivity.FRIENDS_SCREEN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The list's adapter is set only once the friends are loaded, so its presence marks the
        // screen as ready.
        idleUntil("the friends list", () -> friendsList(home).getAdapter() != null);
        return home;
    }

    private static RecyclerView friendsList(HomeActivity home) {
        // Assumes the current fragment is a FriendsFragment; on any other screen the cast throws
        // ClassCastException.
        return ((FriendsFragment) home.getCurrentFragment()).getView().findViewById(R.id.recyclerview);
    }

    /** Opens the option's invite screen from a new options screen and waits for its list. */
    private InviteFriendsActivity openInvite(Intent optionsIntent, int option) throws Exception {
        // A new options screen is built on each call from the same intent, so several invite paths
        // can start from one friends screen.
        AddFriendsOptionsActivity options = Robolectric.buildActivity(AddFriendsOptionsActivity.class, optionsIntent).setup().get();
        options.findViewById(option).performClick();
        // The click does not launch the invite screen; it is built from the intent the options
        // screen tried to start.
        return Robolectric.buildActivity(InviteFriendsActivity.class, nextStarted(options, InviteFriendsActivity.class)).setup().get();
    }

    /** Waits for the invite screen to list exactly these people, checks them all and adds them. */
    private void addAll(InviteFriendsActivity invite, String... names) throws Exception {
        RecyclerView list = invite.findViewById(R.id.rv_friends);
        // Waiting for the exact count keeps a list that is still filling from passing as the final
        // one; the names must then match in the order shown.
        idleUntil("the people to invite", () -> texts(list, R.id.tv_friends_name).size() == names.length);
        assertEquals(Arrays.asList(names), texts(list, R.id.tv_friends_name));
        for (String name : names) {
            row(list, R.id.tv_friends_name, name).performClick();
        }
        invite.findViewById(R.id.bt_add).performClick();
        idleUntil("the invites sent", invite::isFinishing);
        // The finished invite screen has to report RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
    }

    private static State.User user(String firstName, String lastName) {
        return TestRuns.user(firstName.toLowerCase(Locale.US) + "@example.com", firstName, lastName);
    }

    private void befriend(State.User a, State.User b) {
        // A friendship is stored as two directed rows, userId to friendId and back, so each user's
        // list finds the other.
        for (State.User[] pair : new State.User[][]{{a, b}, {b, a}}) {
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", pair[0].userId);
            friend.put("friendId", pair[1].userId);
            state.friends.add(friend);
        }
    }

    /** A run of today, as createRunObject stores it. */
    private void run(State.User user, String activity, double miles, String calories) {
        Map<String, Object> run = new LinkedHashMap<>();
        // The id from state.nextId() also keys the run in state.runs.
        run.put("id", state.nextId());
        run.put("userId", user.userId);
        // Dated to the current moment, in MM/dd/yyyy HH:mm:ss form.
        run.put("date", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date()));
        run.put("performedActivity", activity);
        // The distance is a double in miles, while calories are kept as a string under
        // caloriesBurnedS.
        run.put("distance", miles);
        run.put("caloriesBurnedS", calories);
        run.put("elapsedTime", "00:40:00");
        state.runs.put((String) run.get("id"), run);
    }

    private void like(State.User user, String runId) {
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("userId", user.userId);
        // Every like uses challenge 7, the challengeId that LikesActivity is opened with.
        like.put("challengeId", "7");
        like.put("runId", runId);
        state.likes.add(like);
    }

    private List<String> friendIds(State.User user) {
        List<String> ids = new ArrayList<>();
        // Locks on state because other threads may change these lists while the test reads them.
        synchronized (state) {
            for (Map<String, Object> friend : state.friends) {
                // Only rows with the user as userId count, so this reads one direction of each
                // friendship.
                if (user.userId.equals(friend.get("userId"))) {
                    ids.add((String) friend.get("friendId"));
                }
            }
        }
        return ids;
    }

    private boolean hasRequest(State.User sender, State.User receiver) {
        synchronized (state) {
            for (Map<String, Object> request : state.friendRequests) {
                // A request matches on both sender and receiver ids.
                if (sender.userId.equals(request.get("senderId")) && receiver.userId.equals(request.get("receiverId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasInvite(State.User sender, String key, String value) {
        synchronized (state) {
            for (Map<String, Object> request : state.friendRequests) {
                // An invite is a request with no receiverId; key names the field that identifies
                // the invitee, such as email or googleId.
                if (sender.userId.equals(request.get("senderId")) && value.equals(request.get(key))
                        && request.get("receiverId") == null) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row the list shows, after laying it out. */
    private static List<String> texts(RecyclerView list, int id) {
        // Laying the list out at 1080 by 4000 px makes RecyclerView attach a child for every row
        // these tests create, so each child index equals its row position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        // Each row must hold a view with this id; otherwise findViewById returns null and getText
        // throws NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int id, String text) {
        // The row's index among the laid-out children is its position, because texts lays out
        // every row.
        int index = texts(list, id).indexOf(text);
        assertTrue("no row " + text, index >= 0);
        return list.getChildAt(index);
    }

    private static String snackBarText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app shows its SnackBar as a dialog, so it is found as the latest dialog.
        assertTrue(dialog instanceof SnackBar);
        return TestRuns.firstText(dialog.getWindow().getDecorView());
    }

    /** Idles the main looper until the condition holds, for 20 s at most. */
    private static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        // Each round moves the looper clock 10 ms, then sleeps 50 ms of real time so work on other
        // threads can finish; 400 sleeps of 50 ms make up the 20 s.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The condition is checked after idling, so callbacks posted to the main thread have
            // run before it is tested.
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // The failure names what never happened.
        fail("timed out waiting for " + what);
    }
}

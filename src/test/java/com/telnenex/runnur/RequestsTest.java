/*
 * Fills BackendServer's State with friend requests, team-join requests, group-challenge leave
 * requests and one notice, then answers each row on the requests screen. It then checks the
 * server's friends, team members, challenge members, pot and refunds. The tall 360 by 1600 dp
 * configuration lets all ten rows lay out together, so texts and row can find them among the
 * RecyclerView's children. answer taps a row's button, presses any dialog buttons in order and
 * waits through HomeTest.waitFor until the row leaves the list. A second test passes OneSignal
 * push payloads in and checks which screen is started.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The requests screen and opening a push, for a logged-in user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RequestsTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private State state;
    private State.User ann;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = BackendServer.state();
        ann = user("Ann", "Smith");
        // Logging in with this registered user makes it the receiver of every request built below.
        TestRuns.logIn(app, ann, "ann@example.com", "t");
    }

    @Test
    public void eachKindOfRequestIsAcceptedOrDeclined() {
        State.User olivia = user("Olivia", "Reed");
        State.User pete = user("Pete", "Long");
        State.User tom = user("Tom", "Hill");
        State.User tina = user("Tina", "Hill");
        State.User eve = user("Eve", "Stone");
        State.User evan = user("Evan", "Stone");
        State.User ella = user("Ella", "Stone");
        State.User sam = user("Sam", "Park");
        // createdAt values are one minute apart, so the order is fixed: the expected list runs
        // newest first within pending requests.
        friendRequest(olivia, "2024-05-01 10:07:00");
        friendRequest(pete, "2024-05-01 10:06:00");
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("teamId", "40");
        team.put("challengeId", "30");
        team.put("teamName", "Hill Hawks");
        // Wrapped in ArrayList so the list can change size in place, which a bare Arrays.asList
        // list cannot.
        team.put("members", new ArrayList<>(Arrays.asList(ann.userId)));
        state.teams.put("40", team);
        // Type 20 rows ask to join team 40, whose only member is the logged-in user.
        notification("20", tom, "30", "wants to join your team", "2024-05-01 10:05:00").put("teamId", "40");
        notification("20", tina, "30", "wants to join your team", "2024-05-01 10:04:00").put("teamId", "40");
        Map<String, Object> groupFit = new LinkedHashMap<>();
        groupFit.put("challengeId", "31");
        groupFit.put("typeId", "1");
        groupFit.put("challengeName", "Summer Miles");
        groupFit.put("betAmount", "10");
        groupFit.put("potAmount", "40");
        // Four members at a bet of 10 make the pot of 40.
        groupFit.put("members", new ArrayList<>(Arrays.asList(ann.userId, eve.userId, evan.userId, ella.userId)));
        state.challenges.put("31", groupFit);
        notification("8", eve, "31", "asks to leave Summer Miles", "2024-05-01 10:03:00");
        notification("8", evan, "31", "asks to leave Summer Miles", "2024-05-01 10:02:00");
        notification("8", ella, "31", "asks to leave Summer Miles", "2024-05-01 10:01:00");
        // Type 12 appears under the Notification header, not among the pending requests.
        notification("12", sam, "31", "Summer Miles is over", "2024-05-01 09:00:00");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("screenName", HomeActivity.REQUESTS_SCREEN)).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        waitFor(() -> row(list, "Olivia Reed") != null);
        // Header rows have no tv_message, so texts reads them whole.
        assertEquals(Arrays.asList("Pending Requests", "Olivia Reed sent you a friend request.",
                "Pete Long sent you a friend request.", "Tom Hill wants to join your team",
                "Tina Hill wants to join your team", "Eve Stone asks to leave Summer Miles",
                "Evan Stone asks to leave Summer Miles", "Ella Stone asks to leave Summer Miles", "Notification",
                "Sam Park Summer Miles is over"), texts(list));

        // Accepting a friend request needs no dialog, while declining one asks for confirmation.
        answer(list, "Olivia Reed", R.id.iv_accept);
        assertTrue(isFriend(olivia));
        answer(list, "Pete Long", R.id.iv_cancel, DialogInterface.BUTTON_POSITIVE);
        assertFalse(isFriend(pete));
        assertTrue(state.friendRequests.isEmpty());

        answer(list, "Tom Hill", R.id.iv_accept);
        answer(list, "Tina Hill", R.id.iv_cancel);
        // One join accepted and one declined leaves the owner plus the accepted member.
        assertEquals(Arrays.asList(ann.userId, tom.userId), team.get("members"));

        // The first and second leavers are both removed, but only the second is refunded the 10
        // bet. The pot drops from 40 to 30 by that refund alone, and the declined third leaver
        // stays.
        answer(list, "Eve Stone", R.id.iv_accept, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
        answer(list, "Evan Stone", R.id.iv_accept, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        answer(list, "Ella Stone", R.id.iv_cancel);
        assertEquals(Arrays.asList(ann.userId, ella.userId), groupFit.get("members"));
        assertEquals("30", groupFit.get("potAmount"));
        List<String> refunded = new ArrayList<>();
        // The assertion below requires the refund to be the only transaction in State.
        for (Map<String, Object> txn : state.transactions.values()) {
            refunded.add(txn.get("userId") + " " + txn.get("amount"));
        }
        assertEquals(Arrays.asList(evan.userId + " 10"), refunded);
        assertEquals(Arrays.asList("Pending Requests", "Notification", "Sam Park Summer Miles is over"), texts(list));

        // Tapping the notice opens the challenge summary with all tabs, carrying the
        // notification's challenge id and type.
        row(list, "Summer Miles is over").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("challengeId"));
        assertEquals(1, intent.getIntExtra("challengeType", 0));
        assertEquals(NotificationsFragment.RQ_SHOW_SUMMARY_WITH_ALL_TABS, intent.getIntExtra("requestShowTabs", 0));
    }

    @Test
    public void openingAPushOpensTheRequestsScreenOrTheChallenge() throws Exception {
        OSNotificationPayload payload = new OSNotificationPayload();
        // request_type 1 is expected to open the home screen on the requests tab.
        payload.additionalData = new JSONObject().put("request_type", "1");
        OneSignal.openNotification(payload, null);
        // An activity started from outside any activity is recorded on the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(home.getCurrentFragment() instanceof NotificationsFragment);

        // Type 12 with challenge fields opens the challenge directly, with the same extras as
        // tapping the notice in the list.
        payload.additionalData = new JSONObject().put("request_type", "12").put("challenge_id", "31")
                .put("challenge_name", "Summer Miles").put("challenge_type", "1");
        OneSignal.openNotification(payload, null);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("challengeId"));
        assertEquals("Summer Miles", intent.getStringExtra("challengeName"));
        assertEquals(1, intent.getIntExtra("challengeType", 0));
        assertEquals(NotificationsFragment.RQ_SHOW_SUMMARY_WITH_ALL_TABS, intent.getIntExtra("requestShowTabs", 0));
    }

    private State.User user(String firstName, String lastName) {
        State.User user = new State.User();
        // Each user is put into State.users under a fresh id, so the app can look it up.
        user.userId = state.newUserId();
        user.firstName = firstName;
        user.lastName = lastName;
        state.users.put(user.userId, user);
        return user;
    }

    private void friendRequest(State.User sender, String createdAt) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("senderId", sender.userId);
        request.put("receiverId", ann.userId);
        request.put("createdAt", createdAt);
        state.friendRequests.add(request);
    }

    private Map<String, Object> notification(String type, State.User sender, String challengeId, String message,
                                             String createdAt) {
        String id = state.nextId();
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("requestId", id);
        n.put("receiverId", ann.userId);
        n.put("senderId", sender.userId);
        n.put("requestType", type);
        n.put("challengeId", challengeId);
        n.put("challengeName", "Summer Miles");
        n.put("challengeType", "1");
        n.put("createdAt", createdAt);
        // The message starts with the sender's name in bold markup, and the list shows it as plain
        // text, e.g. Tom Hill wants to join your team.
        n.put("message", "<b>" + sender.firstName + " " + sender.lastName + "</b> " + message);
        state.notifications.put(id, n);
        return n;
    }

    /**
     * Only the row from the logged-in user to the other user is checked; the reverse row is
     * ignored.
     */
    private boolean isFriend(State.User user) {
        for (Map<String, Object> friend : state.friends) {
            if (ann.userId.equals(friend.get("userId")) && user.userId.equals(friend.get("friendId"))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row's button, then the given buttons of the dialogs that follow, and waits for the row to go. */
    private void answer(RecyclerView list, String name, int buttonId, int... dialogButtons) {
        // row returns null when no row matches, so a missing row makes this line throw.
        row(list, name).findViewById(buttonId).performClick();
        for (int dialogButton : dialogButtons) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Matching is by substring, so one name contained in another row's message would keep this
        // waiting.
        waitFor(() -> row(list, name) == null);
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = row.findViewById(R.id.tv_message);
            // Rows without tv_message are headers, which are TextViews themselves.
            texts.add((message == null ? (TextView) row : message).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Headers have no tv_message and are skipped, so a search can only match request rows.
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            if (message != null && message.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

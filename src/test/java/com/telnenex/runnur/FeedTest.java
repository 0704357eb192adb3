/*
 * Exercises the Activity tab of ViewChallengeActivity against the in-process backend. setUp seeds
 * two users, a corporate walk, one workout by bob and one chat message by bob into
 * BackendServer.state(). Each test then logs in, opens the tab with openFeed and waits for
 * RecyclerView rows. Clicks also run the main looper, and results are read both from row views and
 * from the shared state maps. openFeed keeps the ActivityController in feedScreen so a test can
 * pause and resume the screen. requests opens the home requests screen to read a user's
 * notifications. The 1600dp-tall screen gives the RecyclerView room to lay out every feed row,
 * which the getChildCount waits count.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.HomeTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A challenge's activity feed and chat on the backend stand-in: members' workouts and
 * messages, posting text and pictures, likes, comments and the notifications they leave, and a message
 * pushed while the feed is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FeedTest {

    private Application app;
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();
    /**
     * The backend's state, read directly by the assertions after each action.
     */
    private State state;
    private State.User ann;
    private State.User bob;
    private Map<String, Object> walk;
    /**
     * Set by every openFeed call, so it always controls the most recently opened feed.
     */
    private ActivityController<ViewChallengeActivity> feedScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = BackendServer.state();
        ann = user("Ann", "Smith");
        bob = user("Bob", "Long");
        // The challenge whose feed every test opens; its challengeId is passed to openFeed and
        // used in the pushed payload.
        walk = TestRuns.corporateWalk(ann, bob);

        Map<String, Object> run = new LinkedHashMap<>();
        run.put("id", state.nextId());
        run.put("userId", bob.userId);
        // logged two hours ago on a device on UTC (RouteTrack writes its local time); createRunObject stamps the server's
        run.put("date", ZonedDateTime.now(ZoneOffset.UTC).minusHours(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
        run.put("createdAt", ZonedDateTime.now(ZoneId.of("America/Chicago")).minusHours(2)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // Rendered with two decimals, as "Running 3.00" in the test below.
        run.put("distance", 3.0);
        run.put("elapsedTime", "00:30:00");
        run.put("caloriesBurnedS", "310");
        run.put("performedActivity", "Running");
        state.runs.put((String) run.get("id"), run);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("chatId", state.nextId());
        chat.put("challengeId", walk.get("challengeId"));
        chat.put("userId", bob.userId);
        // Stamped five minutes ago, later than the workout, so this chat is the newest entry and
        // shows as row 0.
        chat.put("message", "Hello team");
        chat.put("createdAt", ZonedDateTime.now(ZoneId.of("America/Chicago")).minusMinutes(5)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        state.chats.put((String) chat.get("chatId"), chat);
    }

    @Test
    public void postsAndPicturesReachTheOtherMember() throws Exception {
        logIn(ann);
        ViewChallengeActivity activity = openFeed();
        RecyclerView feed = feed(activity);
        // Two rows: bob's chat at position 0 and his workout at position 1, newest first.
        waitFor(() -> feed.getChildCount() == 2);
        assertEquals("Hello team", text(row(feed, 0), R.id.tv_chat));
        assertEquals("Running 3.00", text(row(feed, 1), R.id.tv_activity_name) + " " + text(row(feed, 1), R.id.tv_distance));

        // Sending with the box empty posts nothing, so only the seeded chat is stored.
        click(activity.findViewById(R.id.iv_send));
        assertEquals(1, state.chats.size());
        ((EditText) activity.findViewById(R.id.et_chat)).setText("Good morning");
        click(activity.findViewById(R.id.iv_send));
        // The new message becomes the newest row, which makes three.
        waitFor(() -> feed.getChildCount() == 3);
        assertEquals(2, state.chats.size());
        assertEquals("Good morning", text(row(feed, 0), R.id.tv_chat));

        // a picture from the gallery, sent alone
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The attach dialog's first item starts an ACTION_PICK for a result, and the test answers
        // it with a file Uri of a generated PNG.
        click(activity.findViewById(R.id.iv_attach));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        click(activity.findViewById(R.id.iv_send));
        waitFor(() -> feed.getChildCount() == 4);
        // Takes the third chat in the map's iteration order, the picture just sent, and checks
        // that its image URL points at the local image server.
        String imageUrl = (String) new ArrayList<>(state.chats.values()).get(2).get("imageUrl");
        assertTrue(imageUrl, imageUrl.startsWith("http://127.0.0.1:8089/images/"));
        // The bytes served at that URL must equal the bytes the backend stored under the URL's
        // last path segment.
        assertArrayEquals(state.images.get(imageUrl.substring(imageUrl.lastIndexOf('/') + 1)), download(imageUrl));
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.fl_chat_image).getVisibility());

        // a message pushed while the feed is open shows at once, and once only after the feed was left and shown again
        feedScreen.pause().resume();
        // The payload goes straight to OneSignal and is never stored on the backend; its chatId
        // "77" exists only in the push.
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = new JSONObject().put("request_type", "14").put("challenge_id", walk.get("challengeId"))
                .put("firstName", "Bob").put("lastName", "Long").put("chatMsg", "See you at six")
                .put("user_id", bob.userId).put("chatId", "77");
        assertTrue(OneSignal.receiveNotification(payload));
        waitFor(() -> feed.getChildCount() == 5);
        assertEquals("See you at six", text(row(feed, 0), R.id.tv_chat));
        // The adapter must hold exactly five items, so the pushed message was added once despite
        // the pause and resume.
        assertEquals(5, feed.getAdapter().getItemCount());

        logIn(bob);
        RecyclerView bobsFeed = feed(openFeed());
        // bob sees four rows: the two seeded entries and ann's two posts, and not the pushed
        // message, which never reached the backend.
        waitFor(() -> bobsFeed.getChildCount() == 4);
        assertEquals(View.VISIBLE, row(bobsFeed, 0).findViewById(R.id.fl_chat_image).getVisibility());
        assertEquals("Ann Smith Good morning", text(row(bobsFeed, 1), R.id.tv_user_name) + " " + text(row(bobsFeed, 1), R.id.tv_chat));
        // One notification for each message ann posted, none for the message she only sent empty.
        assertEquals(Arrays.asList("new message in Walk for Water", "new message in Walk for Water"), requests(2));
    }

    @Test
    public void likesAndCommentsFollowTheCounts() {
        logIn(ann);
        ViewChallengeActivity activity = openFeed();
        RecyclerView feed = feed(activity);
        waitFor(() -> feed.getChildCount() == 2);

        // The first click on the workout's like adds a like row and shows ann as a liker; the
        // second removes it and hides the liker line.
        row(feed, 1).findViewById(R.id.ll_likes).performClick();
        waitFor(() -> state.likes.size() == 1);
        assertEquals(ann.userId, state.likes.get(0).get("userId"));
        assertEquals("Ann Smith", text(row(feed, 1), R.id.tv_other_likes));
        row(feed, 1).findViewById(R.id.ll_likes).performClick();
        waitFor(() -> state.likes.isEmpty());
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.ll_other_likes).getVisibility());

        row(feed, 0).findViewById(R.id.ll_chat_likes).performClick();
        waitFor(() -> state.likes.size() == 1);
        // A like on a chat row is stored with a chatId, unlike the workout's like.
        assertTrue(state.likes.get(0).containsKey("chatId"));
        assertEquals("Ann Smith", text(row(feed, 0), R.id.tv_chat_other_likes));
        row(feed, 0).findViewById(R.id.ll_chat_likes).performClick();
        waitFor(() -> state.likes.isEmpty());

        row(feed, 1).findViewById(R.id.ll_comments).performClick();
        // Comments open for a result, and the test builds that screen from the captured intent.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
        waitFor(() -> comments.findViewById(R.id.tv_no_comments).getVisibility() == View.VISIBLE);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("Nice run!");
        comments.findViewById(R.id.iv_send).performClick();
        RecyclerView list = comments.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Ann Smith Nice run!", text(list.getChildAt(0), R.id.tv_user_name) + " " + text(list.getChildAt(0), R.id.tv_comment));
        assertEquals(1, state.comments.size());
        comments.onBackPressed();
        // Delivers the comment screen's result by hand; that result makes the feed refresh the
        // workout's count to "1 Comments".
        shadowOf(activity).receiveResult(open, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        waitFor(() -> "1 Comments".equals(text(row(feed, 1), R.id.tv_comments)));
        logIn(bob);
        // Compared as sets because only the three texts matter, not the order of the rows.
        assertEquals(new HashSet<>(Arrays.asList("Ann Smith liked your workout in Walk for Water.",
                "Ann Smith liked your message in Walk for Water.", "Ann Smith commented on your workout in Walk for Water.")),
                new HashSet<>(requests(3)));

        // someone not in the challenge reads the feed but can't like
        State.User cal = user("Cal", "Gray");
        // cal belongs to no challenge, so the chat bar is hidden and a like attempt only shows a
        // SnackBar, storing nothing.
        logIn(cal);
        ViewChallengeActivity other = openFeed();
        RecyclerView othersFeed = feed(other);
        waitFor(() -> othersFeed.getChildCount() == 2);
        assertEquals(View.GONE, other.findViewById(R.id.ll_chat).getVisibility());
        row(othersFeed, 1).findViewById(R.id.ll_likes).performClick();
        Dialog snackBar = ShadowDialog.getLatestDialog();
        assertTrue(snackBar instanceof SnackBar);
        assertEquals(app.getString(R.string.msg_activity_tab_inactive_user_liked), firstText(snackBar.getWindow().getDecorView()));
        assertTrue(state.likes.isEmpty());
    }

    private State.User user(String firstName, String lastName) {
        State.User user = TestRuns.user(null, firstName, lastName);
        // A blank photo URL for every user made here.
        user.photoUrl = "";
        return user;
    }

    private void logIn(State.User user) {
        TestRuns.logIn(app, user, "user@example.com", "t");
    }

    /** The challenge opened on its Activity tab, as a chat notification opens it. */
    private ViewChallengeActivity openFeed() {
        // The extras match what a chat notification passes, with requestShowTabs asking for the
        // Activity tab among all tabs.
        feedScreen = Robolectric.buildActivity(ViewChallengeActivity.class, new Intent(app, ViewChallengeActivity.class)
                .putExtra("challengeId", (String) walk.get("challengeId"))
                .putExtra("challengeName", "Walk for Water")
                .putExtra("challengeType", 3)
                .putExtra("requestShowTabs", NotificationsFragment.RQ_SHOW_ACTIVITY_WITH_ALL_TABS));
        return feedScreen.setup().get();
    }

    private static RecyclerView feed(ViewChallengeActivity activity) {
        // The feed lives inside ActivityTabFragment's view, so the fragment is looked up among
        // those attached to the activity.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityTabFragment) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        // Fails the test when no such fragment is attached.
        throw new AssertionError("no activity tab");
    }

    /** Clicks the view and lets the main looper run (ButterKnife's listeners take one click per frame). */
    private static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The texts of the rows of the requests screen, once it shows count rows. */
    private List<String> requests(int count) {
        // Opening the requests screen and waiting for count rows means the notifications have
        // loaded; fewer rows never end the wait.
        RecyclerView list = TestRuns.openScreen(app, HomeActivity.REQUESTS_SCREEN).findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == count);
        return RequestsTest.texts(list);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // missing row fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView; it returns null when none exists, and the loop
     * condition skips children of views that are not ViewGroups.
     */
    private static String firstText(View view) {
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

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "sunrise.png");
        // A 40×30 bitmap filled with one solid colour, written to the cache dir so the pick result
        // can point at it with a file Uri.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF9800);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static byte[] download(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] chunk = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream.
            for (int read; (read = in.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, read);
            }
        }
        return bytes.toByteArray();
    }
}

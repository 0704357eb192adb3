/*
 * Robolectric tests that drive ViewChallengeActivity and the screens it opens against a
 * BackendServer whose in-memory State each test fills directly with users, challenges, runs,
 * friendships, teams and notifications. Each test seeds State, writes a logged-in user's prefs,
 * opens the activity with an intent from open, and waits with waitFor until views show the
 * server's data. It then checks both the text on screen and what the app changed in the State
 * maps. The Backend rule gives each test a new server, so everything seeded in setUp and the tests
 * belongs to that test alone.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
 * Viewing a challenge: its summary, joining or declining it, its progress and a GroupFit's
 * leaderboard from the runs its members logged, and adding an admin, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ViewChallengeTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    /**
     * Held so the helpers can change the server's maps directly; the app only sees those changes
     * through its requests.
     */
    private State state;
    private State.User ann;
    private State.User bob;
    private State.User cleo;
    private State.User dan;
    /**
     * Carl is the creator in most challenges here, and the helpers do not add the creator to the
     * members list.
     */
    private State.User carl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = BackendServer.state();
        // Users are made before any challenge, run or friendship that refers to their ids.
        ann = user("Ann", "Smith");
        bob = user("Bob", "Long");
        cleo = user("Cleo", "Hill");
        dan = user("Dan", "Park");
        carl = user("Carl", "Kent");
    }

    @Test
    public void anInvitedUserJoinsOrDeclines() {
        logIn(ann);
        // The users after the creator become the members, so members starts as [bob] and Ann is
        // neither member nor creator.
        Map<String, Object> walk = challenge("3", "Walk for Water", carl, bob);
        list(walk, "invited").add(ann.userId);

        // -1 leaves out the requestShowTabs extra, so the tabs follow Ann's standing; as an
        // invitee she gets SUMMARY alone.
        ViewChallengeActivity invited = open(walk, -1);
        waitFor(() -> invited.findViewById(R.id.bt_join).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("SUMMARY"), titles(invited));
        assertEquals("Walk for Water", text(invited, R.id.tv_desctitle));
        assertEquals("Walk or run for clean water.", text(invited, R.id.tv_desc));
        assertEquals("$1000", text(invited, R.id.tv_goal_amt));
        // betAmount "0.5" shows as "50 cents" and goalAmount "1000" as "$1000".
        assertEquals("50 cents", text(invited, R.id.tv_bet_amt_per_mile));
        assertEquals("Carl Kent", text(invited, R.id.tv_creater_name));
        assertEquals(View.VISIBLE, invited.findViewById(R.id.bt_decline).getVisibility());

        invited.findViewById(R.id.bt_join).performClick();
        waitFor(invited::isFinishing);
        // Joining appends Ann after Bob and clears her from invited; equals compares lists by
        // content, so Arrays.asList matches the stored ArrayList.
        assertEquals(Arrays.asList(bob.userId, ann.userId), walk.get("members"));
        assertTrue(list(walk, "invited").isEmpty());
        // The finishing screen starts a fresh ViewChallengeActivity, built here from the very
        // intent it started.
        ViewChallengeActivity joined = Robolectric.buildActivity(ViewChallengeActivity.class,
                shadowOf(invited).getNextStartedActivity()).setup().get();
        waitFor(() -> joined.findViewById(R.id.bt_invite_friends).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("SUMMARY", "PROGRESS", "ACTIVITY"), titles(joined));
        // The bottom buttons hide on the PROGRESS tab and return on SUMMARY.
        joined.viewpager.setCurrentItem(1);
        assertEquals(View.GONE, joined.llBottomBtns.getVisibility());
        joined.viewpager.setCurrentItem(0);
        assertEquals(View.VISIBLE, joined.llBottomBtns.getVisibility());

        // invited as the invite screen does it, by a request
        Map<String, Object> ride = challenge("3", "Ride for Books", carl, bob);
        ride.put("betAmount", "0.29");
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("receiverId", ann.userId);
        invite.put("senderId", carl.userId);
        // Here the invite is only a type "5" notification; ride's invited list stays empty, yet
        // the decline button must still show.
        invite.put("requestType", "5");
        invite.put("challengeId", ride.get("challengeId"));
        state.notifications.put(state.nextId(), invite);
        ViewChallengeActivity second = open(ride, -1);
        waitFor(() -> second.findViewById(R.id.bt_decline).getVisibility() == View.VISIBLE);
        assertEquals("29 cents", text(second, R.id.tv_bet_amt_per_mile));
        // Declining asks for confirmation in an AlertDialog; its positive button confirms.
        second.findViewById(R.id.bt_decline).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(second::isFinishing);
        // Declining removes the notification and leaves the members untouched.
        assertTrue(state.notifications.isEmpty());
        assertFalse(list(ride, "members").contains(ann.userId));
    }

    @Test
    public void progressFromLoggedRuns() throws Exception {
        logIn(ann);
        friends(ann, cleo);
        Map<String, Object> walk = challenge("3", "Walk for Water", carl, bob, ann, cleo, dan);
        // At 50 cents a mile: Ann 3 + 2 = 5 mi, $2.50; Bob counts only his 6 mi run, $3.00, since
        // the expected rows leave out his 15 mi bike ride; Cleo's 9 mi run 25 days ago falls
        // before the start 20 days ago, leaving 1 mi, $0.50.
        run(ann, 0, 3.0, "Running");
        run(ann, 10, 2.0, "Walking");
        run(bob, 10, 6.0, "Running");
        run(bob, 0, 15.0, "Biking");
        run(cleo, 0, 1.0, "Hiking");
        run(cleo, 25, 9.0, "Running");
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("teamId", state.nextId());
        team.put("challengeId", walk.get("challengeId"));
        team.put("teamName", "Striders");
        team.put("teamLogoUrl", "http://127.0.0.1:8089/images/striders.jpg");
        // Bob alone is on the team, so the team view later has one row.
        team.put("members", new ArrayList<Object>(Arrays.asList(bob.userId)));
        state.teams.put((String) team.get("teamId"), team);

        ViewChallengeActivity activity = open(walk, NotificationsFragment.RQ_SHOW_SUMMARY_WITH_ALL_TABS);
        activity.viewpager.setCurrentItem(1);
        View progress = fragment(activity, ProgressFragment.class).getView();
        RecyclerView rows = progress.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 4);
        // Carl is not a member and gets no row; Dan shows with zero. The total, $3.00 + $2.50 +
        // $0.50, gives the $6.00 below.
        assertEquals(Arrays.asList("1 Bob Long 6.00 mi $3.00 Raised", "2 Ann Smith (You) 5.00 mi $2.50 Raised",
                "3 Cleo Hill 1.00 mi $0.50 Raised", "4 Dan Park 0.00 mi $0.00 Raised"), rows(rows));
        assertEquals("$6.00", ((TextView) progress.findViewById(R.id.raceProgress)).getText().toString());

        // Replies to the last filter land before the next spinner changes it, so a late reply
        // cannot overwrite the new rows.
        TestRuns.settle();
        ((Spinner) progress.findViewById(R.id.spinner_date)).setSelection(3);
        // Date position 3 keeps today's runs and drops the ones 10 days old: Ann falls to 3.00 mi
        // and Bob to zero.
        waitFor(() -> rows(rows).get(0).startsWith("1 Ann"));
        assertEquals(Arrays.asList("1 Ann Smith (You) 3.00 mi $1.50 Raised", "2 Cleo Hill 1.00 mi $0.50 Raised",
                "3 Bob Long 0.00 mi $0.00 Raised", "4 Dan Park 0.00 mi $0.00 Raised"), rows(rows));

        TestRuns.settle();
        ((Spinner) progress.findViewById(R.id.spinner_team)).setSelection(2);
        // Team position 2 leaves Ann and her friend Cleo; the date filter still holds, so Ann
        // stays at 3.00 mi.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("1 Ann Smith (You) 3.00 mi $1.50 Raised", "2 Cleo Hill 1.00 mi $0.50 Raised"),
                rows(rows));

        // a team's photo opens the team
        TestRuns.settle();
        ((Spinner) progress.findViewById(R.id.spinner_team)).setSelection(1);
        // Team position 1 lists teams; Striders ranks first.
        waitFor(() -> rows.getChildCount() == 1 && "Striders".equals(text(rows.getChildAt(0), R.id.tv_user_name)));
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_rank));
        rows.getChildAt(0).findViewById(R.id.iv_user_pic).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewTeam.class.getName() + " " + team.get("teamId"),
                opened.getComponent().getClassName() + " " + opened.getStringExtra("teamId"));

        // Home's card shows what the progress shows
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.rv_part_challenges);
        waitFor(() -> cards.getChildCount() == 1);
        // Ann is a member of one challenge, and its card's pot matches the progress total of
        // $6.00.
        assertEquals("$6.00", text(cards.getChildAt(0), R.id.tv_pot_amount));
    }

    @Test
    public void aGroupFitsLeaderboardRanksByItsParameter() {
        logIn(ann);
        // Bob is both creator and a member; typeId "1" gives a leaderboard in place of the
        // progress tab.
        Map<String, Object> milers = challenge("1", "Morning Milers", bob, bob, cleo, ann, dan);
        milers.put("betAmount", "10");
        milers.put("potAmount", "40");
        milers.put("percentWinnerA", "60");
        milers.put("percentWinnerB", "30");
        milers.put("percentWinnerC", "10");
        run(bob, 1, 8.0, "Running");
        run(cleo, 2, 6.0, "Running");
        run(ann, 1, 4.0, "Running");
        run(ann, 3, 1.5, "Walking");
        run(dan, 1, 2.0, "Running");
        // Distances: Bob 8, Cleo 6, Ann 4 + 1.5 = 5.5, Dan 2, with his 20 mi bike ride left out of
        // the ranks below.
        run(dan, 2, 20.0, "Biking");

        ViewChallengeActivity activity = open(milers, -1);
        waitFor(() -> "$40".equals(text(activity, R.id.tvPotAmount)));
        assertEquals(Arrays.asList("SUMMARY", "LEADERBOARD", "ACTIVITY"), titles(activity));
        assertEquals("Morning Milers", text(activity, R.id.tv_desctitle));
        // Winner slots a and c follow the same order: Bob first, Ann third at 5.5 mi.
        assertEquals("Bob Long", text(activity, R.id.tv_winnername_a));
        assertEquals("Ann Smith", text(activity, R.id.tv_winnername_c));
        assertEquals("60%", text(activity, R.id.tv_percentwinner_a));

        activity.viewpager.setCurrentItem(1);
        View leaderboard = fragment(activity, LeaderboardFragment.class).getView();
        RecyclerView rows = leaderboard.findViewById(R.id.recyclerview);
        // The first row holds the top three and each later row one rank, so four members give two
        // rows.
        waitFor(() -> rows.getChildCount() == 2);
        View toppers = rows.getChildAt(0);
        assertEquals("Bob Long 8.00 mi", text(toppers, R.id.tv_user_name_rank1) + " " + text(toppers, R.id.tv_total_distance_rank1));
        assertEquals("Cleo Hill 6.00 mi", text(toppers, R.id.tv_user_name_rank2) + " " + text(toppers, R.id.tv_total_distance_rank2));
        assertEquals("Ann Smith 5.50 mi", text(toppers, R.id.tv_user_name_rank3) + " " + text(toppers, R.id.tv_total_distance_rank3));
        assertEquals("4 Dan Park 2.00 mi", text(rows.getChildAt(1), R.id.tv_rank) + " "
                + text(rows.getChildAt(1), R.id.tv_user_name) + " " + text(rows.getChildAt(1), R.id.tv_total_distance));
        // The logged-in Ann is third, shown in her own rank box.
        assertEquals("3", text(leaderboard.findViewById(R.id.ll_my_rank), R.id.tv_rank));
    }

    @Test
    public void theCreatorAddsAnAdmin() {
        logIn(carl);
        State.User fay = user("Fay", "Lane");
        // Fay is Carl's only friend, so she is the only name the admin list offers; Bob is a
        // member, not a friend.
        friends(carl, fay);
        Map<String, Object> walk = challenge("3", "Walk for Water", carl, bob);

        ViewChallengeActivity activity = open(walk, -1);
        waitFor(() -> "Walk for Water".equals(text(activity, R.id.tv_desctitle)));
        shadowOf(activity).clickMenuItem(R.id.add_admin);
        ChallengeAdmin admin = Robolectric.buildActivity(ChallengeAdmin.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ListView friends = admin.findViewById(R.id.lv_friends);
        waitFor(() -> friends.getChildCount() == 1);
        assertEquals("Fay Lane", ((TextView) friends.getChildAt(0)).getText().toString());
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        waitFor(admin::isFinishing);
        // Picking a friend adds them to admins and finishes with a message naming both the user
        // and the challenge.
        assertEquals(Arrays.asList(fay.userId), walk.get("admins"));
        assertEquals("Fay Lane is now an admin of Walk for Water.",
                shadowOf(admin).getResultIntent().getStringExtra("message"));
    }

    private State.User user(String firstName, String lastName) {
        State.User user = new State.User();
        user.userId = state.newUserId();
        user.firstName = firstName;
        user.lastName = lastName;
        // Unlike TestRuns.user, sets no email and an empty photo URL.
        user.photoUrl = "";
        state.users.put(user.userId, user);
        return user;
    }

    private void logIn(State.User user) {
        // Only prefs change: the app takes the user's id from them, while the email and token "t"
        // are fixed for every user.
        TestRuns.logIn(app, user, "user@example.com", "t");
    }

    /** A challenge of the type running from 20 days ago for 30 days, for 50 cents a mile up to $1000. */
    private Map<String, Object> challenge(String typeId, String name, State.User creator, State.User... members) {
        // nextId is one counter for challenges, runs, teams and notifications, so the ids never
        // collide.
        String id = state.nextId();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("challengeId", id);
        c.put("typeId", typeId);
        c.put("challengeName", name);
        c.put("description", "Walk or run for clean water.");
        c.put("activityType", "1");
        c.put("parameters", "1");
        c.put("startDate", LocalDate.now().minusDays(20).toString());
        c.put("endDate", LocalDate.now().plusDays(10).toString());
        c.put("betAmount", "0.5");
        c.put("goalAmount", "1000");
        c.put("privacyTypeId", "3");
        c.put("causes", "5");
        c.put("causesName", "Clean Water Fund");
        c.put("createrId", creator.userId);
        // The creator goes in createrId only; a creator who should count must also be passed as a
        // member.
        List<Object> ids = new ArrayList<>();
        for (State.User member : members) {
            ids.add(member.userId);
        }
        c.put("members", ids);
        // Mutable and empty, because the tests and the app's requests add to these lists.
        c.put("invited", new ArrayList<>());
        c.put("admins", new ArrayList<>());
        state.challenges.put(id, c);
        return c;
    }

    /** A run as the app uploads it, daysAgo days ago. */
    private void run(State.User user, int daysAgo, double miles, String activity) {
        String id = state.nextId();
        Map<String, Object> run = new LinkedHashMap<>();
        run.put("id", id);
        run.put("userId", user.userId);
        // Today's date minus daysAgo at 07:30, so a daysAgo of 0 is today and 25 falls before a
        // challenge that started 20 days ago.
        run.put("date", LocalDate.now().minusDays(daysAgo).atTime(7, 30)
                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss")));
        run.put("distance", miles);
        run.put("performedActivity", activity);
        state.runs.put(id, run);
    }

    private void friends(State.User a, State.User b) {
        // Both directions are stored, so each user appears in the other's friends.
        for (State.User[] pair : new State.User[][]{{a, b}, {b, a}}) {
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", pair[0].userId);
            friend.put("friendId", pair[1].userId);
            state.friends.add(friend);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> challenge, String key) {
        // Callers pass only keys that challenge() stores as ArrayList.
        return (List<Object>) challenge.get(key);
    }

    private ViewChallengeActivity open(Map<String, Object> challenge, int requestShowTabs) {
        Intent intent = new Intent(app, ViewChallengeActivity.class)
                .putExtra("challengeId", (String) challenge.get("challengeId"))
                .putExtra("challengeName", (String) challenge.get("challengeName"))
                .putExtra("challengeType", Integer.parseInt((String) challenge.get("typeId")));
        if (requestShowTabs != -1) {
            intent.putExtra("requestShowTabs", requestShowTabs);
        }
        return Robolectric.buildActivity(ViewChallengeActivity.class, intent).setup().get();
    }

    /**
     * Empty while the pager has no adapter yet, so a check made too early fails rather than
     * throws.
     */
    private static List<String> titles(ViewChallengeActivity activity) {
        List<String> titles = new ArrayList<>();
        if (activity.viewpager.getAdapter() != null) {
            for (int i = 0; i < activity.viewpager.getAdapter().getCount(); i++) {
                titles.add(activity.viewpager.getAdapter().getPageTitle(i).toString());
            }
        }
        return titles;
    }

    /**
     * The first attached fragment of that type; none at all becomes a test failure rather than a
     * null.
     */
    private static Fragment fragment(ViewChallengeActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Each progress row as "rank name distance raised". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tv_rank) + " " + text(row, R.id.tv_user_name) + " "
                    + text(row, R.id.tv_total_distance) + " " + text(row, R.id.tv_amt_raised));
        }
        return rows;
    }

    private static String text(ViewChallengeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The id must name a TextView inside the given view; the lookup does not go beyond it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

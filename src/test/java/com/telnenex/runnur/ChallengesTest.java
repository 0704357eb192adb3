/*
 * Tests the challenges screen's Explore and Joined tabs against challenges seeded directly into
 * BackendServer.state(). setUp logs in through TestRuns and marks the user as admin. Each test
 * seeds challenges with the challenge and member helpers, opens the screen and waits with
 * TestRuns.idleUntil on row counts. count, names, text and scrollTo read the RecyclerView by
 * laying it out by hand, and click idles the main looper after each tap.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing challenges: the Explore and Joined tabs of the challenges screen, their
 * filters and paging, on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    /**
     * A creator id other than the logged-in user's, so Explore treats these challenges as someone
     * else's.
     */
    private static final String OTHER_USER = "someone-else";

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The user is marked admin both in the server's user record and in the app's stored
        // isAdmin preference, so the server and the app agree.
        userId = TestRuns.logIn(app);
        BackendServer.state().users.get(userId).isAdmin = "1";
        SharedPrefUtils.put(app, "isAdmin", "1");
    }

    @Test
    public void exploreListsOthersChallengesPagesAndFilters() throws Exception {
        // 64 challenges are seeded: 60 public, 2 corporate, 1 created by the user and 1 that has
        // ended. Explore should list 62 of them, all but the user's own and the ended one.
        for (int i = 1; i <= 60; i++) {
            challenge("6", "2", OTHER_USER, "Public CauseFit " + i, 10);
        }
        challenge("3", "3", OTHER_USER, "Corporate CauseFit 1", 10);
        challenge("3", "3", OTHER_USER, "Corporate CauseFit 2", 10);
        challenge("6", "2", userId, "My own CauseFit", 10);
        challenge("6", "2", OTHER_USER, "Ended CauseFit", -1);

        HomeActivity home = TestRuns.openScreen(app, HomeActivity.CHALLENGES_SCREEN);
        assertEquals(View.VISIBLE, home.findViewById(R.id.Challenges_button).getVisibility());
        ChallengesFragment challenges = (ChallengesFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ExploreChallengesFragment explore = child(challenges, ExploreChallengesFragment.class);
        RecyclerView list = explore.getView().findViewById(R.id.recyclerview);
        // The first page holds 50 of the 62 rows.
        TestRuns.idleUntil("the first page", () -> count(list) == 50);

        // scrolling to the end asks for the next page
        scrollTo(list, 49);
        // Reaching row 49, the last of the first page, loads the rest: 50 + 12 = 62.
        TestRuns.idleUntil("the second page", () -> count(list) == 62);
        Set<String> names = names(list);
        // Every seeded name is unique, so 62 distinct names means the two pages neither overlap
        // nor repeat.
        assertEquals(62, names.size());
        assertFalse(names.contains("My own CauseFit"));
        assertFalse(names.contains("Ended CauseFit"));

        // a swipe starts again from the first page
        explore.onRefresh();
        // Going back to 50 rows shows that a refresh replaces the list rather than appending to
        // it.
        TestRuns.idleUntil("the list refreshed", () -> count(list) == 50);

        // the filter with both kinds off can't be applied; with corporate only, it reloads the list
        TestRuns.settle();
        click(challenges.getView().findViewById(R.id.toolbar_filter));
        ExploreFilterDialogFragment filter = child(challenges, ExploreFilterDialogFragment.class);
        View apply = filter.getDialog().findViewById(R.id.tv_apply);
        // Both kinds start selected: turning public and then corporate off disables apply, and
        // turning corporate back on enables it again.
        click(filter.getDialog().findViewById(R.id.tv_public_cause_fit));
        click(filter.getDialog().findViewById(R.id.tv_corp_cause_fit));
        assertFalse(apply.isEnabled());
        click(filter.getDialog().findViewById(R.id.tv_corp_cause_fit));
        assertTrue(apply.isEnabled());
        click(apply);
        TestRuns.idleUntil("the corporate CauseFits", () -> count(list) == 2);
        assertEquals(new HashSet<>(Arrays.asList("Corporate CauseFit 1", "Corporate CauseFit 2")), names(list));

        // a row opens the challenge
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewChallengeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Corporate CauseFit 1", opened.getStringExtra("challengeName"));
        assertEquals(3, opened.getIntExtra("challengeType", 0));
        // Ids come from nextId in seeding order: the 60 public challenges took 1 to 60, so the
        // first corporate one is "61"; its typeId "3" arrives as challengeType 3.
        assertEquals("61", opened.getStringExtra("challengeId"));
    }

    @Test
    public void joinedListsParticipatingAndContributingWithItsFilter() throws Exception {
        // The user is a member of a running GroupFit and of a CauseFit that ended 3 days ago, a
        // contributor to their own sponsored CauseFit, and in no list of "Not mine".
        member(challenge("1", "2", OTHER_USER, "Running GroupFit", 10), "members");
        member(challenge("6", "2", OTHER_USER, "Finished CauseFit", -3), "members");
        member(challenge("3", "3", userId, "Sponsored CauseFit", 10), "contributors");
        challenge("1", "2", OTHER_USER, "Not mine", 10);

        // as Home's "view more" of the participating challenges opens it
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.CHALLENGES_SCREEN);
        home.openChallengesScreen(14);
        shadowOf(Looper.getMainLooper()).idle();
        ChallengesFragment challenges = (ChallengesFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Page 1 of the pager is the Joined tab.
        assertEquals(1, ((ViewPager) challenges.getView().findViewById(R.id.viewpager)).getCurrentItem());
        JoinedChallengesFragment joined = child(challenges, JoinedChallengesFragment.class);
        RecyclerView list = joined.getView().findViewById(R.id.recyclerview);
        // Four rows: a Participant header, the running GroupFit, a Contributor header and the
        // sponsored CauseFit; the finished challenge and "Not mine" are absent under the default
        // active filter.
        TestRuns.idleUntil("the joined challenges", () -> count(list) == 4);
        assertEquals("Participant", text(list, 0));
        assertEquals("Running GroupFit", text(list, 1));
        assertEquals("Contributor", text(list, 2));
        assertEquals("Sponsored CauseFit", text(list, 3));

        // completed ones instead of active ones
        TestRuns.settle();
        click(challenges.getView().findViewById(R.id.toolbar_filter));
        JoinedFilterDialogFragment filter = child(challenges, JoinedFilterDialogFragment.class);
        click(filter.getDialog().findViewById(R.id.tv_completed));
        click(filter.getDialog().findViewById(R.id.tv_active));
        click(filter.getDialog().findViewById(R.id.tv_apply));
        // The wait also checks the second row's name, so it ends only once the completed list, a
        // header plus "Finished CauseFit", is shown.
        TestRuns.idleUntil("the completed challenges", () -> count(list) == 2 && "Finished CauseFit".equals(text(list, 1)));
        assertEquals("Participant", text(list, 0));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewChallengeActivity.class.getName(), opened.getComponent().getClassName());
        // That is the second seeded challenge; typeId "6" arrives as challengeType 6, and its
        // members list holds only the user, matching challengePlayers 1.
        assertEquals("2", opened.getStringExtra("challengeId"));
        assertEquals(6, opened.getIntExtra("challengeType", 0));
        assertEquals(1, opened.getIntExtra("challengePlayers", 0));
    }

    @Test
    public void joinedGroupFitBoundInAScrolledRowShowsItsOwnLabels() throws Exception {
        // 31 contributor challenges appear under one Contributor header, making 32 rows, with the
        // GroupFit last at position 31.
        for (int i = 1; i <= 30; i++) {
            member(challenge("3", "3", OTHER_USER, "Sponsored CauseFit " + i, 10), "contributors");
        }
        member(challenge("1", "2", OTHER_USER, "Running GroupFit", 10), "contributors");
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.CHALLENGES_SCREEN);
        home.openChallengesScreen(14);
        shadowOf(Looper.getMainLooper()).idle();
        ChallengesFragment challenges = (ChallengesFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        RecyclerView list = child(challenges, JoinedChallengesFragment.class).getView().findViewById(R.id.recyclerview);
        TestRuns.idleUntil("the joined challenges", () -> count(list) == 32);
        // scrolled down as a finger does, so the last row reuses a row that left the screen
        scrollTo(list, 0);
        // Scrolls in 200-pixel steps until row 31 is bound, so that row reuses a view first bound
        // for a CauseFit.
        while (list.findViewHolderForAdapterPosition(31) == null) {
            list.scrollBy(0, 200);
        }
        View groupFit = list.findViewHolderForAdapterPosition(31).itemView;
        assertEquals("Running GroupFit", ((TextView) groupFit.findViewById(R.id.tv_challenge_name)).getText().toString());
        // The labels must be the GroupFit's, not the ones left on the reused view.
        assertEquals("ENTRY", ((TextView) groupFit.findViewById(R.id.tv_bet_amt_label)).getText().toString());
        assertEquals("TOTAL", ((TextView) groupFit.findViewById(R.id.tv_totalamt_label)).getText().toString());
    }

    @Test
    public void leavingBeforeTheListsArriveIsNoCrash() throws Exception {
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.FAQ_SCREEN);
        // Challenges picked from the drawer, then the FAQ as soon as its tabs are there
        home.findViewById(R.id.Challenges_button).performClick();
        FragmentManager screens = home.getSupportFragmentManager();
        screens.executePendingTransactions();
        ChallengesFragment challenges = (ChallengesFragment) screens.findFragmentById(R.id.fragment_container);
        // Runs main-looper tasks one at a time, up to 100, until the challenges screen has its two
        // tab fragments, then leaves at once so the list replies land after the screen is gone.
        for (int i = 0; i < 100 && challenges.getChildFragmentManager().getFragments().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        home.findViewById(R.id.FAQButton).performClick();
        screens.executePendingTransactions();
        // The challenges screen has been removed; the settle below delivers the pending replies,
        // and the test passes if nothing throws.
        assertFalse(challenges.isAdded());
        TestRuns.settle();
    }

    /** A challenge on the stand-in that ends in endsInDays days, under State's keys. */
    private static Map<String, Object> challenge(String typeId, String privacyTypeId, String createrId, String name,
                                                 int endsInDays) {
        String id = BackendServer.state().nextId();
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("challengeId", id);
        challenge.put("typeId", typeId);
        challenge.put("challengeName", name);
        challenge.put("description", "About " + name);
        challenge.put("activityType", "1");
        challenge.put("parameters", "1");
        // Every challenge started 5 days ago; endsInDays sets the end relative to today, so -1
        // ended yesterday and 10 is still running.
        challenge.put("startDate", LocalDate.now().minusDays(5).toString());
        challenge.put("endDate", LocalDate.now().plusDays(endsInDays).toString());
        challenge.put("betAmount", "0");
        challenge.put("potAmount", "0");
        challenge.put("goalAmount", "500");
        challenge.put("privacyTypeId", privacyTypeId);
        challenge.put("createrId", createrId);
        // Both lists start empty, and member adds the user's id to one of them.
        challenge.put("members", new ArrayList<>());
        challenge.put("contributors", new ArrayList<>());
        BackendServer.state().challenges.put(id, challenge);
        return challenge;
    }

    /** Puts the logged-in user in one of the challenge's lists. */
    @SuppressWarnings("unchecked")
    private void member(Map<String, Object> challenge, String list) {
        ((List<Object>) challenge.get(list)).add(userId);
    }

    /**
     * Returns the first child fragment of the given type, or fails the test with that type's name
     * when none is present.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(RecyclerView list) {
        // A list without an adapter, or one that is hidden, counts as 0 rows, so waits keep going
        // instead of counting rows that are not shown.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of all the rows. */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        // Each row goes through text, which scrolls it into view first, because only rows that
        // have been laid out have view holders.
        for (int i = 0; i < count(list); i++) {
            names.add(text(list, i));
        }
        return names;
    }

    /** The text of a header row, or the challenge name of a challenge row, laid out at position. */
    private static String text(RecyclerView list, int position) {
        scrollTo(list, position);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why scrollTo runs first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Header rows are TextViews themselves; challenge rows carry their name in
        // tv_challenge_name.
        return row instanceof TextView ? ((TextView) row).getText().toString()
                : ((TextView) row.findViewById(R.id.tv_challenge_name)).getText().toString();
    }

    /** Scrolls the list to position and lays it out, which binds the rows that come into view. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out by hand at an exact 1080 by 1920 binds the visible rows at
        // once, without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A tap; idling lets ButterKnife take the next one. */
    static void click(View view) {
        view.performClick();
        // Idling runs the work the tap posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

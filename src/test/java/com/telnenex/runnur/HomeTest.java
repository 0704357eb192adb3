/*
 * Checks that the home screen and its drawer, opened by a logged-in user, show what the test
 * writes into BackendServer.state() and start the right screen from each card and button. The
 * setUp method seeds two users and logs one of them in, and then each test fills the state's maps
 * and lists before it builds HomeActivity, so the activity's first load already sees that data.
 * Answers come back off the main thread, so waitFor polls a condition by turning the main looper
 * and sleeping. Then click drains the started intents, performs a click and returns the one intent
 * that click started.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;
import io.branch.referral.Branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and the drawer, for a logged-in user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit applies this rule around the whole test, setUp included, so setUp already reads the
     * state that the rule has in place.
     */
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    /**
     * All four fields are set again in setUp before every test, so one test's users never carry
     * into the next.
     */
    private Application app;
    private State state;
    private State.User ann;
    private State.User olivia;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This is the live state object: every map put into its collections below is what the app
        // reads once HomeActivity loads.
        state = BackendServer.state();
        ann = TestRuns.user("ann@example.com", "Ann", "Smith");
        olivia = TestRuns.user("olivia@example.com", "Olivia", "Reed");
        // Only ann is logged in; olivia exists only so challenges and requests can name a second
        // member or sender.
        TestRuns.logIn(app, ann, ann.email, "t");
    }

    @Test
    public void homeListsWhatTheStandInHoldsAndItsCardsOpenTheirScreens() {
        String nextMonth = LocalDate.now().plusMonths(1).toString();
        challenge("10", "1", "Morning Milers", "2", nextMonth, olivia);
        challenge("11", "4", "Spring 5K", "2", nextMonth, ann, olivia);
        // The challenge helper returns the same map it stored, so adding causeFitId here changes
        // the stored entry too.
        challenge("12", "6", "Run for Water", "2", nextMonth, olivia).put("causeFitId", "77");
        challenge("13", "3", "Acme Steps", "2", nextMonth, olivia);
        challenge("14", "5", "Charity Dash", "2", nextMonth, olivia);
        challenge("15", "1", "Last Year's Race", "2", LocalDate.now().minusDays(1).toString(), olivia);
        // This challenge also has typeId "1", like Morning Milers, but has privacy "1", and the
        // public group list asserted below holds only Morning Milers.
        challenge("16", "1", "Olivia's Friends Only", "1", nextMonth, olivia);
        challenge("17", "2", "Trees for All", "2", nextMonth, ann, olivia);
        // A donation by ann to challenge 17, which is why Trees for All's contributor count is
        // checked below.
        Map<String, Object> donation = new LinkedHashMap<>();
        donation.put("userId", ann.userId);
        donation.put("challengeId", "17");
        donation.put("amount", "10");
        donation.put("paymentType", "1");
        state.transactions.put("t17", donation);
        Map<String, Object> charity = new LinkedHashMap<>();
        charity.put("charityName", "Clean Rivers");
        charity.put("charityDescription", "Cleans rivers.");
        charity.put("short_description", "Rivers for all");
        charity.put("charityImage", "");
        charity.put("EIN", "12-3456789");
        charity.put("featured", "1");
        state.charities.put("c1", charity);
        Map<String, Object> promo = new LinkedHashMap<>();
        promo.put("msgType", "2");
        promo.put("title", "Ten tips for your first 10K");
        promo.put("btnName", "Read");
        promo.put("actionUrl", "http://127.0.0.1:8089/tips.html");
        state.homeMessages.add(promo);
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("senderId", olivia.userId);
        request.put("receiverId", ann.userId);
        request.put("createdAt", "2024-05-01 10:00:00");
        state.friendRequests.add(request);
        // The wait below ends only when ann.referralCredits reads 3, the number of credits added
        // here.
        Branch.getInstance(app).addCredits("virtualrace", 3);

        // setup() runs create, start and resume, but the lists fill only after the answers arrive,
        // hence the waitFor that follows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.ll_pending);
        // The friend request seeded above is what makes the pending-requests banner visible.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && ann.referralCredits == 3);

        assertEquals(Arrays.asList("Morning Milers"), texts(home, R.id.rv_public_groupfit, R.id.tv_challenge_name));
        assertEquals(Arrays.asList("Spring 5K", "Trees for All"), texts(home, R.id.rv_part_challenges, R.id.tv_challenge_name));
        // a CauseFit she gave to counts her among its donors
        assertEquals("2", texts(home, R.id.rv_part_challenges, R.id.tv_contrib_count).get(1));
        assertEquals(Arrays.asList("Run for Water"), texts(home, R.id.rv_public_causefit, R.id.tv_challenge_name));
        assertEquals(Arrays.asList("Charity Dash"), texts(home, R.id.rv_virtual_race, R.id.tv_challenge_name));
        assertEquals(Arrays.asList("Clean Rivers"), texts(home, R.id.rv_featured_charity, R.id.tv_charity_name));
        assertEquals(Arrays.asList("Ten tips for your first 10K"), texts(home, R.id.rv_sentiv_msgs, R.id.tv_promo_title));
        // The item count comes from the adapter, not from texts(), because texts() reads only the
        // children laid out on screen.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_corp_causefit)).getAdapter().getItemCount());

        // Each click returns only the intent started by that click, so the challenge id and type
        // are checked per card; Acme Steps is "13" with typeId 3.
        Intent intent = click(home, item(home, R.id.rv_corp_causefit));
        assertEquals(ViewChallengeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13", intent.getStringExtra("challengeId"));
        assertEquals(3, intent.getIntExtra("challengeType", 0));
        intent = click(home, item(home, R.id.rv_public_groupfit));
        assertEquals("10", intent.getStringExtra("challengeId"));
        assertEquals(1, intent.getIntExtra("challengeType", 0));
        intent = click(home, item(home, R.id.rv_part_challenges));
        assertEquals("11", intent.getStringExtra("challengeId"));
        assertEquals(4, intent.getIntExtra("challengeType", 0));
        intent = click(home, item(home, R.id.rv_public_causefit));
        assertEquals("Run for Water", intent.getStringExtra("challengeName"));
        assertEquals("77", intent.getStringExtra("causeFitId"));
        assertEquals(6, intent.getIntExtra("challengeType", 0));
        intent = click(home, item(home, R.id.rv_featured_charity));
        assertEquals(ViewFeaturedCharity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", intent.getStringExtra("charityId"));
        assertEquals("Clean Rivers", intent.getStringExtra("charityName"));
        assertEquals("Rivers for all", intent.getStringExtra("shortDescription"));
        assertEquals("12-3456789", intent.getStringExtra("charityEIN"));
        // On a promo card the click goes to its button view, not to the card itself.
        intent = click(home, item(home, R.id.rv_sentiv_msgs).findViewById(R.id.tv_view_btn));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/tips.html", intent.getStringExtra("url"));
        // The banner reopens HomeActivity and asks it for the requests screen through the
        // screenName extra.
        intent = click(home, banner);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HomeActivity.REQUESTS_SCREEN, intent.getIntExtra("screenName", 0));

        // This link swaps fragments inside the same activity, so no intent is checked, only the
        // current fragment after idling.
        home.findViewById(R.id.tv_pubgf_view_more).performClick();
        idle();
        assertTrue(home.getCurrentFragment() instanceof ChallengesFragment);
    }

    @Test
    public void drawerShowsTheUserAndOpensItsScreens() throws Exception {
        // A single transaction for ann, with amount "12.5" in USD, is what the drawer's winnings
        // label must show as "$12.5".
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("id", "1");
        prize.put("userId", ann.userId);
        prize.put("challengeId", "10");
        prize.put("challengeName", "Morning Milers");
        prize.put("typeId", "1");
        prize.put("amount", "12.5");
        prize.put("currencyCode", "USD");
        prize.put("paymentType", "2");
        prize.put("txnId", "t1");
        prize.put("createdAt", "2024-05-01 10:00:00");
        prize.put("paymentStatus", "1");
        prize.put("photoUrl", "");
        state.transactions.put("1", prize);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView winnings = home.findViewById(R.id.tv_winnings_count);
        waitFor(() -> winnings.getVisibility() == View.VISIBLE);
        assertEquals("$12.5", winnings.getText().toString());
        assertEquals("Ann Smith", ((TextView) home.findViewById(R.id.firstName)).getText().toString());
        assertEquals("ann@example.com", ((TextView) home.findViewById(R.id.email)).getText().toString());
        TextView requestsCount = home.findViewById(R.id.tv_requests_count);
        // An empty payload is enough: the count shown after it is "1" with no friend request
        // seeded in this test.
        OneSignal.receiveNotification(new OSNotificationPayload());
        idle();
        assertEquals(View.VISIBLE, requestsCount.getVisibility());
        assertEquals("1", requestsCount.getText().toString());

        // The Challenges button is hidden, yet it stays in the loop below, because performClick
        // fires the listener whatever the visibility.
        assertEquals(View.GONE, home.findViewById(R.id.Challenges_button).getVisibility());
        // The buttons and screens arrays are parallel: clicking buttons[i] must leave screens[i]
        // as the current fragment, so both orders must change together.
        int[] buttons = {R.id.Friends_button, R.id.Requests_button, R.id.Challenges_button, R.id.profileInfo,
                R.id.HeartRate_button, R.id.Routes_button, R.id.Statistics_button, R.id.History_button,
                R.id.Balance_button, R.id.FAQButton, R.id.Home_button};
        Class<?>[] screens = {FriendsFragment.class, NotificationsFragment.class, ChallengesFragment.class,
                ProfileFragment.class, HeartRateListFragment.class, SavedRoutesFragment.class,
                StatisticsFragment.class, HistoryFragment.class, WinningsFragment.class, FAQWebviewFragment.class,
                HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            TestRuns.settle();
            assertEquals(screens[i], home.getCurrentFragment().getClass());
        }
        // Visiting the requests screen in the loop is what hides the count again.
        assertEquals(View.GONE, requestsCount.getVisibility());
        // These three leave the activity, so their started intents are checked instead of the
        // fragment.
        assertEquals(RouteTrack.class.getName(), click(home, home.findViewById(R.id.Activity_button)).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(home, home.findViewById(R.id.Settings_button)).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, click(home, home.findViewById(R.id.Feedback_button)).getAction());
    }

    /**
     * Builds a challenge map with start date today and fixed amounts, and stores it in
     * state.challenges under id, replacing any entry with that id. The members list holds the
     * userId of each user passed; with no users it is empty.
     */
    private Map<String, Object> challenge(String id, String typeId, String name, String privacyTypeId, String endDate,
                                          State.User... members) {
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("challengeId", id);
        challenge.put("typeId", typeId);
        challenge.put("challengeName", name);
        challenge.put("description", "A challenge");
        challenge.put("privacyTypeId", privacyTypeId);
        challenge.put("startDate", LocalDate.now().toString());
        challenge.put("endDate", endDate);
        challenge.put("betAmount", "5");
        challenge.put("potAmount", "20");
        challenge.put("goalAmount", "100");
        List<Object> userIds = new ArrayList<>();
        for (State.User member : members) {
            userIds.add(member.userId);
        }
        challenge.put("members", userIds);
        state.challenges.put(id, challenge);
        return challenge;
    }

    /** The texts of the given view in each item of the list. */
    private static List<String> texts(HomeActivity home, int listId, int textId) {
        // Only children attached to the RecyclerView are read, so items scrolled out of view are
        // missing from the result.
        RecyclerView list = home.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first laid-out child, not necessarily adapter position 0 if the list were
     * scrolled.
     */
    private static View item(HomeActivity home, int listId) {
        return ((RecyclerView) home.findViewById(listId)).getChildAt(0);
    }

    /** Clicks the view and answers the activity that it started. */
    private static Intent click(HomeActivity home, View view) {
        // Every pending intent is taken off the queue first, so the intent returned below cannot
        // be one that an earlier click or the activity's start-up left behind.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what was started before
        }
        view.performClick();
        // Gives the click's posted or delayed work up to 300 ms of looper time before reading the
        // started intent, which is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs whatever falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Polls up to 500 times; each round idles 20 ms of looper time and then sleeps 20 ms of real
     * time, so background answers can land. That is about 10 s of real waiting before the test
     * fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}

/*
 * Drives the create and edit challenge screens under Robolectric against an in-process backend
 * whose data the tests seed and read through BackendServer.state(). Each test runs as an admin set
 * up in setUp. It opens CreateChallengeActivity from the home screen's challenges tab with
 * openCreate, fills the form with fillIn and pickDate, and taps create. It then uses awaitStarted
 * to catch the next screen and checks the stored challenge map or the joined lists that Repository
 * returns. The PayPal test swaps WebView for ShadowPostingWebView, so payByPayPal can replay the
 * app's form post over HTTP and hand the redirect back to the app's WebViewClient.
 * PaypalPages.paid is static state shared across tests.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenex.runnur.model.JoinedChallengesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.PaypalPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a challenge of each kind from the challenges screen, a refused form, a paid GroupFit
 * through PayPal, and editing a CauseFit, on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateChallengeTest {

    /**
     * Computed once when the class loads and relative to today, so the start is always tomorrow
     * and the end 29 days later; the assertions compare the stored dates with the yyyy-MM-dd text
     * that LocalDate.toString gives.
     */
    private static final LocalDate START = LocalDate.now().plusDays(1);
    private static final LocalDate END = LocalDate.now().plusDays(30);

    /**
     * Held as a JUnit rule, so JUnit wraps every test method in it.
     */
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The id of the logged-in user, used below to find that user's server record and later to
        // check the members and contributors lists.
        userId = TestRuns.logIn(app);
        // Marks the user as admin both on the server record and in the app's local preferences, so
        // the server and the app agree about the flag.
        BackendServer.state().users.get(userId).isAdmin = "1";
        SharedPrefUtils.put(app, "isAdmin", "1");
    }

    @After
    public void tearDown() {
        // The paid test sets this static flag to true, and without the reset every later test in
        // the same JVM would find PayPal accepting payments.
        PaypalPages.paid = false;
    }

    @Test
    public void createsAFreeGroupFit() throws Exception {
        CreateChallengeActivity create = openCreate(R.id.bt_group_fit);
        fillIn(create, "Spring Miles", "Most time on a bike wins");
        // Picks the bike activity and the time parameter tiles; the asserts below expect them
        // stored as activityType "2" and parameters "2".
        ChallengesTest.click(create.findViewById(R.id.tv_activity_bike_gf));
        ChallengesTest.click(create.findViewById(R.id.tv_challenge_param_time));
        ChallengesTest.click(create.findViewById(R.id.bt_create));

        // Creating posts to the backend asynchronously, so the test waits until the create screen
        // starts the challenge view and takes the new challenge's id from that intent.
        Intent opened = awaitStarted(create, ViewChallengeActivity.class);
        Map<String, Object> groupFit = BackendServer.state().challenges.get(opened.getStringExtra("challengeId"));
        assertEquals("1", groupFit.get("typeId"));
        assertEquals("Spring Miles", groupFit.get("challengeName"));
        assertEquals("Most time on a bike wins", groupFit.get("description"));
        // The dates that fillIn picked through the dialogs reach the server in the yyyy-MM-dd
        // form.
        assertEquals(START.toString(), groupFit.get("startDate"));
        assertEquals(END.toString(), groupFit.get("endDate"));
        assertEquals("2", groupFit.get("activityType"));
        assertEquals("2", groupFit.get("parameters"));
        // No bet was typed, so the GroupFit is stored as free with betAmount "0" and goes straight
        // to the challenge view rather than to payment.
        assertEquals("0", groupFit.get("betAmount"));
        assertEquals(Arrays.asList(userId), groupFit.get("members"));
        assertEquals(1, opened.getIntExtra("challengeType", 0));
        assertTrue(opened.getBooleanExtra("challengeCreated", false));
        // The creator also shows up in their own joined list, under the participating element.
        assertEquals(Arrays.asList("Spring Miles"), joinedNames(0));
    }

    @Test
    public void createsAPersonalCauseFit() throws Exception {
        CreateChallengeActivity create = openCreate(R.id.bt_cause_fit);
        fillIn(create, "Miles for Max", "Every mile helps Max's surgery");
        ((EditText) create.findViewById(R.id.et_goal)).setText("2500");
        // The goal is entered as text and is expected back unchanged as goalAmount "2500".
        ChallengesTest.click(create.findViewById(R.id.bt_create));

        Intent opened = awaitStarted(create, ViewChallengeActivity.class);
        Map<String, Object> causeFit = BackendServer.state().challenges.get(opened.getStringExtra("challengeId"));
        assertEquals("6", causeFit.get("typeId"));
        assertEquals("2", causeFit.get("privacyTypeId"));
        assertEquals("4", causeFit.get("causes"));
        assertEquals("2500", causeFit.get("goalAmount"));
        assertEquals(Arrays.asList(userId), causeFit.get("members"));
        assertEquals(6, opened.getIntExtra("challengeType", 0));
        // The view screen receives the CauseFit's id twice, as challengeId and as causeFitId.
        assertEquals(causeFit.get("challengeId"), opened.getStringExtra("causeFitId"));
        assertEquals(Arrays.asList("Miles for Max"), joinedNames(0));
    }

    @Test
    public void createsACorporateCauseFitForACharityPickedFromTheList() throws Exception {
        // Seeds exactly one charity under key "1", so the charity list shows a single row and the
        // pick below can take position 0.
        Map<String, Object> charity = new LinkedHashMap<>();
        charity.put("charityName", "Clean Water Fund");
        charity.put("EIN", "12-3456789");
        charity.put("city", "Austin");
        charity.put("state", "TX");
        BackendServer.state().charities.put("1", charity);

        CreateChallengeActivity create = openCreate(R.id.bt_corporate_cause_fit);
        fillIn(create, "Wells by the Mile", "We give $1 a mile to clean water");
        ((EditText) create.findViewById(R.id.et_goal)).setText("10000");
        ((EditText) create.findViewById(R.id.et_num_of_participants)).setText("200");
        ((Spinner) create.findViewById(R.id.spinner_betamt_permile)).setSelection(3);

        // Tapping the charity field starts CharityListActivity for a result, and Robolectric only
        // records that start, so the test builds that screen itself from the captured intent.
        ChallengesTest.click(create.findViewById(R.id.et_charity_name_ccf));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity charities = Robolectric.buildActivity(CharityListActivity.class, pick).setup().get();
        RecyclerView list = charities.findViewById(R.id.recyclerview);
        // The list fills from the backend asynchronously; the wait ends once the adapter exists
        // and holds the one seeded charity.
        TestRuns.idleUntil("the charities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates view holders only once it is measured and laid out, and without
        // that findViewHolderForAdapterPosition(0) below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Picking a row sets a result and finishes the list, and the test delivers that result to
        // the create screen by hand with receiveResult.
        ChallengesTest.click(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(charities.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(charities).getResultIntent());
        assertEquals("Clean Water Fund", ((TextView) create.findViewById(R.id.et_charity_name_ccf)).getText().toString());
        // awaitStarted asserts the class of the first pending intent, so the charity list's intent
        // must be drained first or it would be taken for the challenge view.
        while (shadowOf(create).getNextStartedActivity() != null) {
            // drop the charity list's start, which the plain list of started activities keeps too
        }
        ChallengesTest.click(create.findViewById(R.id.bt_create));

        Intent opened = awaitStarted(create, ViewChallengeActivity.class);
        Map<String, Object> causeFit = BackendServer.state().challenges.get(opened.getStringExtra("challengeId"));
        assertEquals("3", causeFit.get("typeId"));
        assertEquals("Clean Water Fund", causeFit.get("causesName"));
        assertEquals("12-3456789", causeFit.get("charityEin"));
        assertEquals("1", causeFit.get("betAmount"));
        assertEquals("10000", causeFit.get("goalAmount"));
        assertEquals("200", causeFit.get("limit"));
        // A corporate CauseFit stores its creator under contributors rather than members, which is
        // why joinedNames(1) reads the contributing element.
        assertEquals(Arrays.asList(userId), causeFit.get("contributors"));
        assertEquals(Arrays.asList("Wells by the Mile"), joinedNames(1));

        // another user finds it in Explore
        TestRuns.logIn(app);
        // answer blocks until the explore call's callback fires, and the check is a substring
        // match on the raw JSON reply.
        assertTrue(answer(callback -> Repository.getExploreChallenges(app, false, true, 0, callback))
                .contains("\"challengeName\":\"Wells by the Mile\""));
    }

    @Test
    public void refusesAChallengeWithoutAName() throws Exception {
        CreateChallengeActivity create = openCreate(R.id.bt_group_fit);
        fillIn(create, "", "A description but no name");
        ChallengesTest.click(create.findViewById(R.id.bt_create));

        // The missing name is reported in the SnackBar, which is a dialog, and the request never
        // reaches the server.
        assertEquals(app.getString(R.string.group_fit_chlng_name_missing), snackBarText());
        // peek rather than get, so an unexpected start would fail here without being consumed.
        assertNull(shadowOf(create).peekNextStartedActivity());
        assertTrue(BackendServer.state().challenges.isEmpty());
    }

    /**
     * The config swaps the WebView shadow for this test method only.
     */
    @Test
    @Config(shadows = CreateChallengeTest.ShadowPostingWebView.class)
    public void aPaidGroupFitGoesToPayPalWhichDeclinesByDefault() throws Exception {
        CreateChallengeActivity create = openCreate(R.id.bt_group_fit);
        fillIn(create, "Ten Dollar Dash", "Winner takes most");
        ((EditText) create.findViewById(R.id.et_bet_amount)).setText("10");
        ((EditText) create.findViewById(R.id.et_percentwinner_a)).setText("60");
        ((EditText) create.findViewById(R.id.et_percentwinner_b)).setText("30");
        ((EditText) create.findViewById(R.id.et_percentwinner_c)).setText("10");
        // With a bet of 10 and winner shares of 60, 30 and 10 (a total of 100), create opens
        // payment options instead of the challenge view.
        ChallengesTest.click(create.findViewById(R.id.bt_create));

        // userType 1 is what the create screen passes for this paid GroupFit.
        Intent options = awaitStarted(create, PaymentOptionsActivity.class);
        assertEquals(1, options.getIntExtra("userType", 0));
        Activity paymentOptions = Robolectric.buildActivity(PaymentOptionsActivity.class, options).setup().get();

        // PaypalPages.paid starts false, so the page's redirect leads to PaymentFailedActivity and
        // no challenge is stored.
        assertEquals(PaymentFailedActivity.class.getName(), payByPayPal(paymentOptions).getComponent().getClassName());
        assertTrue(BackendServer.state().challenges.isEmpty());

        // once PayPal takes the payment, the page creates the GroupFit with the fee in its pot
        PaypalPages.paid = true;
        // The second attempt reuses the same payment options screen, which shows that a declined
        // payment leaves it usable for a retry.
        Intent done = payByPayPal(paymentOptions);
        assertEquals(PaymentDoneActivity.class.getName(), done.getComponent().getClassName());
        Map<String, Object> groupFit = BackendServer.state().challenges.get(done.getStringExtra("challengeId"));
        assertEquals("Ten Dollar Dash", groupFit.get("challengeName"));
        // The pot starts at the creator's own fee of 10.
        assertEquals("10", groupFit.get("potAmount"));
        assertEquals("60", groupFit.get("percentWinnerA"));
    }

    @Test
    public void editsACauseFitsNameEndDateAndGoal() throws Exception {
        // ownChallenge sets no goal, so one is added here to match the goalAmt extra the edit
        // screen is opened with.
        Map<String, Object> causeFit = ownChallenge("6", "Old name", "Raising for the shelter");
        String id = (String) causeFit.get("challengeId");
        causeFit.put("goalAmount", "300");

        // as the CauseFit summary's "edit" opens it
        Activity edit = Robolectric.buildActivity(EditChallengeActivity.class, new Intent(app, EditChallengeActivity.class)
                .putExtra("challengeId", id).putExtra("challengeType", 1).putExtra("challengeName", "Old name")
                .putExtra("description", "Raising for the shelter").putExtra("photoUrl", "")
                .putExtra("startDate", START.toString()).putExtra("endDate", END.toString()).putExtra("goalAmt", "300"))
                .setup().get();
        ((EditText) edit.findViewById(R.id.et_challenge_name)).setText("Shelter Strides");
        ((EditText) edit.findViewById(R.id.et_goal)).setText("450");
        // Moves the end date ten days past END through the same dialog flow as on the create
        // screen.
        pickDate(edit.findViewById(R.id.tv_end_date), END.plusDays(10));
        ChallengesTest.click(edit.findViewById(R.id.btn_save));

        // Saving is a server round trip, and the screen finishes only after it returns, with
        // RESULT_OK and the new values.
        TestRuns.idleUntil("the edit saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("Shelter Strides", result.getStringExtra("challengeName"));
        assertEquals("450", result.getStringExtra("goalAmt"));
        // These read the seeded map itself, so they pass only if the backend updates the stored
        // map in place rather than replacing it.
        assertEquals("Shelter Strides", causeFit.get("challengeName"));
        assertEquals(END.plusDays(10).toString(), causeFit.get("endDate"));
        assertEquals("450", causeFit.get("goalAmount"));
    }

    @Test
    public void editsAGroupFitsWinnerShares() throws Exception {
        Map<String, Object> groupFit = ownChallenge("1", "Ten Dollar Dash", "Winner takes most");
        String id = (String) groupFit.get("challengeId");
        // Seeds the fields that the edit screen is also given as extras, so the server record and
        // the screen start out matching.
        groupFit.put("activityType", "1");
        groupFit.put("parameters", "1");
        groupFit.put("percentWinnerA", "60");
        groupFit.put("percentWinnerB", "30");
        groupFit.put("percentWinnerC", "10");

        // as the GroupFit summary's "edit" opens it while its creator is its only member
        Activity edit = Robolectric.buildActivity(EditChallengeActivity.class, new Intent(app, EditChallengeActivity.class)
                .putExtra("challengeId", id).putExtra("challengeType", 0).putExtra("challengeName", "Ten Dollar Dash")
                .putExtra("description", "Winner takes most").putExtra("photoUrl", "")
                .putExtra("startDate", START.toString()).putExtra("endDate", END.toString())
                .putExtra("ActivityType", "1").putExtra("parameters", "1").putExtra("percentWinnerA", "60")
                .putExtra("percentWinnerB", "30").putExtra("percentWinnerC", "10").putExtra("userCount", "1"))
                .setup().get();
        ((EditText) edit.findViewById(R.id.et_percentwinner_a)).setText("70");
        ((EditText) edit.findViewById(R.id.et_percentwinner_b)).setText("20");
        // Only shares A and B change; 70 + 20 + 10 still totals 100.
        ChallengesTest.click(edit.findViewById(R.id.btn_save));

        TestRuns.idleUntil("the edit saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("70", groupFit.get("percentWinnerA"));
        assertEquals("20", groupFit.get("percentWinnerB"));
        // Share C was never touched, so it must keep its seeded value of 10.
        assertEquals("10", groupFit.get("percentWinnerC"));
    }

    /**
     * A challenge of the given type from START to END on the backend stand-in, created by the user,
     * who is its only member.
     */
    private Map<String, Object> ownChallenge(String typeId, String name, String description) {
        // Uses the backend's own id source, so the id cannot clash with challenges created through
        // the app.
        String id = BackendServer.state().nextId();
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("challengeId", id);
        challenge.put("typeId", typeId);
        challenge.put("challengeName", name);
        challenge.put("description", description);
        challenge.put("startDate", START.toString());
        challenge.put("endDate", END.toString());
        // The creator field is spelled createrId here, and the key has to match that spelling.
        challenge.put("createrId", userId);
        // Wrapped in an ArrayList because Arrays.asList is fixed-size and the backend may need to
        // add members to this list.
        challenge.put("members", new ArrayList<>(Arrays.asList(userId)));
        BackendServer.state().challenges.put(id, challenge);
        return challenge;
    }

    /** The create screen, opened from the challenges screen's create menu. */
    private CreateChallengeActivity openCreate(int createButton) {
        // The create buttons live in the challenges screen's create menu; clicking one only
        // records an intent, which is then built into the real create screen with its extras.
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.CHALLENGES_SCREEN);
        ChallengesTest.click(home.findViewById(createButton));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CreateChallengeActivity.class, intent).setup().get();
    }

    private static void fillIn(Activity create, String name, String description) {
        ((EditText) create.findViewById(R.id.et_challenge_name)).setText(name);
        ((EditText) create.findViewById(R.id.et_challenge_desc)).setText(description);
        // The start date is picked first, so the end date is never set before a start exists.
        pickDate(create.findViewById(R.id.tv_start_date_value), START);
        pickDate(create.findViewById(R.id.tv_end_date_value), END);
    }

    /** Taps the date and picks it in the date picker. */
    private static void pickDate(View dateView, LocalDate date) {
        // The tap opens a DatePickerDialog, which is the latest dialog shown.
        ChallengesTest.click(dateView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate's count from 1, so March (3) is passed as
        // 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button writes the date back into the tapped view.
        ChallengesTest.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Intent awaitStarted(Activity from, Class<? extends Activity> type) throws Exception {
        // peekNextStartedActivity does not consume the intent, so the wait can poll it; the get
        // that follows then consumes it and checks its target class.
        TestRuns.idleUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The text of the SnackBar on screen. */
    private static String snackBarText() {
        // The SnackBar is shown as a Dialog, so it is the latest dialog, and its message is the
        // first TextView found in its window.
        return TestRuns.firstText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The names of the user's active participating (0) or contributing (1) challenges. */
    private List<String> joinedNames(int element) throws Exception {
        // The joined reply is a list whose element 0 holds the participating challenges and
        // element 1 the contributing ones, parsed with Gson into JoinedChallengesModel.
        JoinedChallengesModel joined = new Gson().fromJson(
                answer(callback -> Repository.getJoinedChallenges(app, true, false, true, true, 0, callback)),
                JoinedChallengesModel.class);
        List<String> names = new ArrayList<>();
        for (JoinedChallengesModel.Response.JoinedChallenge challenge : element == 0
                ? joined.response.get(0).participating : joined.response.get(1).contributing) {
            names.add(challenge.challengeName);
        }
        return names;
    }

    interface Call {
        void start(ResponseListener<String> callback);
    }

    /**
     * A one-element array lets the lambda store the reply, and the wait holds until the callback
     * has set it, so a null reply never ends the wait.
     */
    private static String answer(Call call) throws Exception {
        String[] answer = new String[1];
        call.start(response -> answer[0] = response);
        TestRuns.idleUntil("the answer", () -> answer[0] != null);
        return answer[0];
    }

    /**
     * Taps PayPal on the payment options and plays the web view's part (Robolectric's WebView loads
     * nothing): posts what the app posted and hands the page's redirect to the app's WebViewClient.
     * Answers the screen the app opens then.
     */
    private static Intent payByPayPal(Activity paymentOptions) throws Exception {
        // Tapping PayPal starts PaypalPaymentActivity, which is built from the captured intent;
        // setup makes it call postUrl on its WebView, and the shadow records that call.
        ChallengesTest.click(paymentOptions.findViewById(R.id.ll_paypal));
        Intent paypal = shadowOf(paymentOptions).getNextStartedActivity();
        Activity paypalActivity = Robolectric.buildActivity(PaypalPaymentActivity.class, paypal).setup().get();
        WebView webView = paypalActivity.findViewById(R.id.web_view);
        ShadowPostingWebView shadow = Shadow.extract(webView);
        // The app must post to the GroupFit creator page on its configured server URL.
        assertEquals(app().getString(R.string.server_url) + "app/groupFitCreator_V3.1.php", shadow.postedUrl);

        HttpURLConnection connection = (HttpURLConnection) new URL(shadow.postedUrl).openConnection();
        // Redirects are not followed, so the 302 Location header, the URL the page sends the
        // browser on to, can be read and handed to the app.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(shadow.postedData);
        }
        assertEquals(302, connection.getResponseCode());
        String result = connection.getHeaderField("Location");
        connection.disconnect();
        // The app's WebViewClient reads the redirect URL, opens either the failure or the done
        // screen, and finishes the PayPal screen.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, result);
        assertTrue(paypalActivity.isFinishing());
        return shadowOf(paypalActivity).getNextStartedActivity();
    }

    private static Application app() {
        // Static because payByPayPal is static and has no test instance to read app from.
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric's WebView, keeping what the app posts. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Both stay null until the app calls postUrl.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }
}

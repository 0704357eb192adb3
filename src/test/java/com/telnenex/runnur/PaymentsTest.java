/*
 * Fills BackendServer's in-memory State directly, drives the winnings, charity-picker and
 * card-donation screens, then reads State back to see what the app sent. setUp logs a user in and
 * keeps the shared State. tearDown resets the static PaymentEndpoints.paid flag, so each test
 * starts with card payments declined. Screens are built with Robolectric and driven by clicks, and
 * because network answers arrive asynchronously, each check after a request waits in
 * TestRuns.idleUntil. RecyclerViews are measured and laid out by hand to a 1080 by 1920 frame, so
 * their rows exist to be read and scrolling to the end can load the next page.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;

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

import java.time.Year;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.PaymentEndpoints;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The balance, redeeming it, the charity list and a card donation, for a logged-in user
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();

    private Application app;
    private State state;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = BackendServer.state();
        userId = TestRuns.logIn(app);
    }

    @After
    public void tearDown() {
        // paid is static and would otherwise carry into the next test in the same JVM.
        PaymentEndpoints.paid = false;
    }

    @Test
    public void theBalancePagesAndRedeemingPaysItOut() throws Exception {
        // 54 one-dollar credits of type 1 plus one five-dollar credit of type 6 give 55 rows
        // totalling 59.00: 54.00 in the type-1 balance and 5.00 in the type-6 balance, as the
        // assertions below expect.
        for (int i = 1; i <= 54; i++) {
            credit("1", "Morning Milers " + i, "1.00");
        }
        credit("6", "Run for Water", "5.00");
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.WINNINGS_SCREEN);
        RecyclerView transactions = home.findViewById(R.id.rv_transactions);
        TestRuns.idleUntil("the balance", () -> transactions.getAdapter() != null);
        assertEquals("$ 59.00", text(home, R.id.tv_total_balance));
        assertEquals("$54.00", text(home, R.id.tv_gf_balance));
        assertEquals("$5.00", text(home, R.id.tv_cf_balance));
        // Only 50 of the 55 rows arrive first, and showing the last row loads the remaining 5.
        assertEquals(50, transactions.getAdapter().getItemCount());
        showLastRow(transactions);
        TestRuns.idleUntil("the second page", () -> transactions.getAdapter().getItemCount() == 55);

        home.findViewById(R.id.tv_redeem_btn).performClick();
        // Robolectric records the started activity without launching it, so its intent is used to
        // build the confirm-email activity separately.
        ShadowActivity.IntentForResult redeem = shadowOf(home).getNextStartedActivityForResult();
        ConfirmPaypalEmailActivity dialog = Robolectric.buildActivity(ConfirmPaypalEmailActivity.class, redeem.intent).setup().get();
        EditText email = dialog.findViewById(R.id.et_email);
        // The field comes filled with the email used at login.
        assertEquals(TestRuns.EMAIL, email.getText().toString());
        // An address with no dot in its domain must be rejected: the field gets an error and the
        // dialog stays open.
        email.setText("rita@example");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(email.getError() != null && !dialog.isFinishing());
        email.setText("rita.paypal@example.com");
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestRuns.idleUntil("the payout", dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Map<String, Object> payout = null;
        // Keeps the last transaction that has a paypalEmail key; if none has one, payout stays
        // null and the next line throws.
        for (Map<String, Object> txn : state.transactions.values()) {
            payout = txn.containsKey("paypalEmail") ? txn : payout;
        }
        assertEquals("rita.paypal@example.com", payout.get("paypalEmail"));
        // The payout is the whole balance, 54.00 plus 5.00.
        assertEquals("59.00", payout.get("amount"));

        // The dialog's result is delivered to the home screen by hand, and the balance refresh
        // checked next depends on it.
        shadowOf(home).receiveResult(redeem.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        // A zero balance together with a hidden winnings count shows that the home screen has
        // reloaded after the payout.
        TestRuns.idleUntil("the balance dropped", () -> text(home, R.id.tv_total_balance).equals("$ 0.00")
                && home.findViewById(R.id.tv_winnings_count).getVisibility() == View.GONE);
        assertEquals("$59.00 will be sent to rita.paypal@example.com.", snackBarText());
    }

    @Test
    public void theCharityListSearchesAndPagesAndReturnsThePick() throws Exception {
        // 55 names start with River Trust and 5 with Food Bank, so a search for food gives 5 rows
        // and a search for river gives 55, with a first page of 50. %02d pads the index, so
        // charity 1's EIN ends in 01.
        for (int i = 1; i <= 60; i++) {
            Map<String, Object> charity = new LinkedHashMap<>();
            charity.put("charityName", (i <= 55 ? "River Trust " : "Food Bank ") + i);
            charity.put("EIN", String.format("12-34567%02d", i));
            charity.put("city", "Austin");
            charity.put("state", "TX");
            state.charities.put("c" + i, charity);
        }
        CharityListActivity charities = Robolectric.buildActivity(CharityListActivity.class).setup().get();
        RecyclerView list = charities.findViewById(R.id.recyclerview);
        TestRuns.idleUntil("the charities", () -> list.getAdapter() != null);
        assertEquals(50, list.getAdapter().getItemCount());

        EditText search = charities.findViewById(R.id.et_search);
        search.setText("food");
        // Searches run on the keyboard's search action, not while typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestRuns.idleUntil("the search", () -> list.getAdapter().getItemCount() == 5);
        search.setText("river");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestRuns.idleUntil("the search", () -> list.getAdapter().getItemCount() == 50);
        showLastRow(list);
        TestRuns.idleUntil("the next page of the search", () -> list.getAdapter().getItemCount() == 55);

        // After scrolling back to the top, a new layout is needed before child 0 is the first row
        // again.
        list.scrollToPosition(0);
        layOut(list);
        View row = list.getChildAt(0);
        assertEquals("River Trust 1", ((TextView) row.findViewById(R.id.tv_charity_name)).getText().toString());
        assertEquals("Austin, TX", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        row.performClick();
        // Tapping a row finishes the picker with RESULT_OK and puts the charity's name and EIN in
        // the result extras.
        assertEquals(Activity.RESULT_OK, shadowOf(charities).getResultCode());
        assertEquals("River Trust 1", shadowOf(charities).getResultIntent().getStringExtra("charityName"));
        assertEquals("12-3456701", shadowOf(charities).getResultIntent().getStringExtra("charityEin"));
    }

    @Test
    public void aCardDonationIsDeclinedUntilTheTestSetsPaid() throws Exception {
        Map<String, Object> charity = new LinkedHashMap<>();
        charity.put("charityName", "Clean Rivers");
        charity.put("EIN", "12-3456789");
        charity.put("featured", "1");
        state.charities.put("c1", charity);
        Intent featured = new Intent(app, ViewFeaturedCharity.class).putExtra("charityId", "c1")
                .putExtra("charityName", "Clean Rivers").putExtra("charityDescription", "Cleans rivers.")
                .putExtra("shortDescription", "Rivers for all").putExtra("charityImage", "").putExtra("charityEIN", "12-3456789");
        ViewFeaturedCharity charityScreen = Robolectric.buildActivity(ViewFeaturedCharity.class, featured).setup().get();
        charityScreen.findViewById(R.id.bt_donate).performClick();
        Dialog donation = ShadowDialog.getLatestDialog();
        ((EditText) donation.findViewById(R.id.et_donate)).setText(".");
        donation.findViewById(R.id.btApply).performClick();
        assertNull(shadowOf(charityScreen).getNextStartedActivity());
        ((EditText) donation.findViewById(R.id.et_donate)).setText("25");
        donation.findViewById(R.id.btApply).performClick();
        // A valid amount starts the card payment screen, and its intent is used to build that
        // screen.
        Intent card = shadowOf(charityScreen).getNextStartedActivity();
        PersonalCfCardPaymentActivity payment = Robolectric.buildActivity(PersonalCfCardPaymentActivity.class, card).setup().get();

        // December two years ahead is always in the future. The % 100 keeps two digits, so a year
        // ending in 98 gives (98 + 2) % 100 = 0, formatted as 12/00.
        String expiry = String.format("12/%02d", (Year.now().getValue() + 2) % 100);
        // Month 13 and a one-digit month must both fail the expiry check, and a two-digit CVV must
        // fail the CVV check.
        pay(payment, "4111 1111 1111 1111", "13/30", "123");
        assertEquals("Enter a valid expiry date", snackBarText());
        pay(payment, "4111 1111 1111 1111", "1/30", "123");
        assertEquals("Enter a valid expiry date", snackBarText());
        pay(payment, "4111 1111 1111 1111", expiry, "12");
        assertEquals("Please check the 3 digit CVV security code", snackBarText());
        pay(payment, "4111 1111 1111 1111", expiry, "123");
        // With paid false the card is declined, and no donations list may appear on the charity.
        TestRuns.idleUntil("the decline", () -> "Your card was declined.".equals(snackBarText()));
        assertNull(charity.get("donations"));

        PaymentEndpoints.paid = true;
        // The same filled form is submitted again after the flag changes.
        payment.findViewById(R.id.bt_pay_now).performClick();
        TestRuns.idleUntil("the payment", payment::isFinishing);
        Intent done = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentDoneActivity.class.getName(), done.getComponent().getClassName());
        // donations is a list on the charity map, and its first entry must hold this user and the
        // entered amount as a string.
        Map<?, ?> gift = (Map<?, ?>) ((List<?>) charity.get("donations")).get(0);
        assertEquals(userId, gift.get("userId"));
        assertEquals("25", gift.get("amount"));
        PaymentDoneActivity thanks = Robolectric.buildActivity(PaymentDoneActivity.class, done).setup().get();
        assertEquals("Thank you for your donation of $25.00.", text(thanks, R.id.tv_payment));
        assertEquals(View.GONE, thanks.findViewById(R.id.bt_share_now).getVisibility());
        thanks.findViewById(R.id.bt_go_now).performClick();
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thanks.isFinishing());
        // The go-on button finishes the thank-you screen without starting another one.
        assertNull(shadowOf(thanks).getNextStartedActivity());
    }

    private void credit(String typeId, String challengeName, String amount) {
        // nextId gives each credit its own key, and the same id also builds the challengeId and
        // txnId values.
        String id = state.nextId();
        Map<String, Object> txn = new LinkedHashMap<>();
        txn.put("id", id);
        txn.put("userId", userId);
        txn.put("challengeId", "ch" + id);
        txn.put("challengeName", challengeName);
        txn.put("typeId", typeId);
        txn.put("amount", amount);
        txn.put("currencyCode", "USD");
        txn.put("paymentType", "2");
        txn.put("txnId", "win-" + id);
        txn.put("createdAt", "2024-05-01 10:00:00");
        txn.put("paymentStatus", "1");
        txn.put("photoUrl", "");
        state.transactions.put(id, txn);
    }

    private static void pay(PersonalCfCardPaymentActivity payment, String card, String expiry, String cvv) {
        ((EditText) payment.findViewById(R.id.et_card_number)).setText(card);
        ((EditText) payment.findViewById(R.id.et_expiry_date)).setText(expiry);
        ((EditText) payment.findViewById(R.id.et_cvv)).setText(cvv);
        payment.findViewById(R.id.bt_pay_now).performClick();
        // Idling lets anything the click posts to the main looper, such as a SnackBar, appear
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the list's last row, which asks for the next page. */
    private static void showLastRow(RecyclerView list) {
        // The first layout sizes the list so the scroll target can be placed. The second layout
        // binds the row at that position, which triggers the next page.
        layOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
    }

    private static void layOut(RecyclerView list) {
        // Views under Robolectric are not sized automatically, so the list gets an exact 1080 by
        // 1920 frame; without it no children are laid out and getChildAt finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last SnackBar shown. */
    private static String snackBarText() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards, so the latest SnackBar wins, and returns
        // null if none was shown.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof SnackBar) {
                return TestRuns.firstText(dialogs.get(i).getWindow().getDecorView());
            }
        }
        return null;
    }
}

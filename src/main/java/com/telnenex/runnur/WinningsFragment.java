/*
 * Shows the user's balance screen: a toolbar tied to the host's navigation drawer, a total and two
 * split balances, and a paged list of transactions. Once the activity is created, it logs a view
 * event and calls getWinningsInfo. That method resets paging state, fetches the first page from
 * Repository, parses it with Gson and switches the layout between the content, no-results, error
 * and no-internet panels. The adapter calls back through PagingListener into callPaging, which
 * appends further pages using listSize as the offset, while loadGeneration drops answers that
 * belong to outdated loads. A successful result from the redeem flow triggers a full reload.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.WinningsModel;

import java.util.List;

/**
 * The host must be a HomeActivity that is also an AppCompatActivity, because setupToolbar and
 * onActivityResult cast getActivity() to both.
 */
public class WinningsFragment extends Fragment implements PagingListener{

    /** The request code for confirming the paypal email. */
    private static final int RQ_PAYPAL_EMAIL = 11;

    /**
     * These fields are filled by WinningsFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and they are null before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;

    @BindView(R.id.tv_txns_header)
    TextView tvTxnsHeader;

    @BindView(R.id.tv_redeem_btn)
    TextView tvRedeemBtn;

    @BindView(R.id.tv_gf_balance)
    TextView tvGfBalance;

    @BindView(R.id.tv_cf_balance)
    TextView tvCfBalance;

    @BindView(R.id.rv_transactions)
    RecyclerView rvTransactions;

    @BindView(R.id.rl_transactions)
    View rlTransactions;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.rl_winnings_overview)
    RelativeLayout rlWinningsOverview;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Result of the last full load. showOverView and onRedeemClicked read its first response
     * entry, so a successful load must have set it before either runs.
     */
    private WinningsModel winningsModel;

    private SnackBar snackBar;

    /**
     * A page of exactly this many transactions means more may follow, and a shorter page ends
     * paging.
     */
    private final int DEFAULT_PAGING_SIZE = 50;

    /**
     * Count of transactions loaded so far. It is sent to Repository.getWinnings as the offset of
     * the next request and reset to 0 for a full load.
     */
    private int listSize;

    /**
     * True while the last page came back full; callPaging does nothing while it is false.
     */
    private boolean isPaging;

    private SimpleAdapter adapter;

    /**
     * True from the start of a page request until its response arrives, and reported to the
     * PagingListener caller through isPagingCalled.
     */
    private boolean isPagingCalled;

    /**
     * Incremented by each full load. A page request remembers the value it started with and drops
     * its response if a newer load has begun, so old pages are not appended to a fresh adapter.
     */
    private int loadGeneration;

    /**
     * Blocking dialog for full loads, kept so that onDestroyView can close it if the response has
     * not arrived.
     */
    private ProgressDialog progress;

    /**
     * Toolbar title applied in setupToolbar.
     */
    private final String TITLE = "Balance";

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments.
     */
    public static WinningsFragment newInstance() {

        Bundle bundle = new Bundle();

        WinningsFragment tFragment = new WinningsFragment();

        tFragment.setArguments(bundle);

        return tFragment;
    }

    public WinningsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.winnings, container, false);
        // Binds the @BindView fields and the redeem click handler to this view tree through
        // WinningsFragment_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so getView() and the bound fields are ready for
        // setupToolbar and getWinningsInfo.
        initialize();
    }

    private void initialize() {

        setupToolbar();

        Amplitude.getInstance().logEvent("View Balance");

        // The two-argument getColor that takes a theme exists from API 23, so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            UIUtils.setBackgroundColor(tvRedeemBtn, getResources().getColor(R.color.pink_v2, null));
        } else {
            UIUtils.setBackgroundColor(tvRedeemBtn, getResources().getColor(R.color.pink_v2));
        }

        getWinningsInfo();
    }

    private void setupToolbar () {

        // Makes the toolbar from the fragment view the activity's support action bar, so the title
        // and home button set below apply to it.
        Toolbar t = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(t);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(TITLE);

        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here.
        DrawerLayout drawer = ((HomeActivity)getActivity()).getDrawerLayout();

        // The toggle links the toolbar's home icon to the drawer; both overrides only call the
        // base behaviour.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, t, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }
        };
        // Registering the toggle as the drawer listener lets the icon follow the drawer as it
        // slides.
        drawer.setDrawerListener(toggle);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // syncState matches the icon to the drawer's current open or closed state, once the
        // listener and home button are in place.
        toggle.syncState();
    }

    /**
     * Fills the three balance labels from the bundled sample in testJson instead of a server
     * response, and leaves panel visibility and the list untouched.
     */
    private void getTestWinningsInfo() {

        winningsModel = new Gson().fromJson(testJson(), WinningsModel.class);

        tvTotalBalance.setText("$" + winningsModel.response.get(0).amount.totalAmount);

        tvGfBalance.setText("$" + winningsModel.response.get(0).amount.groupFitAmount);

        tvCfBalance.setText("$" + winningsModel.response.get(0).amount.causeFitAmount);
    }

    private void getWinningsInfo() {

        // Blocks the screen for the whole first-page load; the dialog is dismissed first thing in
        // the response callback.
        progress = UIUtils.createTransparentProgressDialog(getActivity(), true);
        progress.show();

        // Incrementing before the request invalidates any page request still in flight from an
        // earlier load (see callPaging).
        loadGeneration++;

        // Offset 0 requests the first page.
        listSize = 0;

        Repository.getWinnings(getContext(), listSize, new ResponseListener<String>() {

            @Override
            public void onServerResponse(String response) {

                // The dialog is closed for every response, including "nointernet" and statuses the
                // switch does not handle.
                progress.dismiss();

                // Repository signals no connectivity with this literal string instead of JSON. The
                // no-internet panel then offers a tap to retry.
                if (response.equals("nointernet")) {
                    showNoInternet();
                    return;
                }

                // The parsed result replaces the stored model that showOverView and
                // onRedeemClicked read.
                winningsModel = new Gson().fromJson(response, WinningsModel.class);

                // Status strings must match exactly. Any other value leaves the layout as it was,
                // with only the dialog closed.
                switch (winningsModel.getStatus()) {

                    case "success":

                        showUI();

                        showOverView();

                        // Only the first response entry is used; it carries both the amount block
                        // and the first page of transactions.
                        List<WinningsModel.Transaction> txnsList = winningsModel.response.get(0).txnsList;

                        listSize = txnsList.size();

                        // For example, 50 items set isPaging true with listSize 50, while 12 items
                        // set it false, so callPaging will send no page requests.
                        if (txnsList.size() == DEFAULT_PAGING_SIZE) {
                            isPaging = true;
                        } else {
                            isPaging = false;
                        }

                        // Each full load builds a new adapter, which discards any pages that
                        // earlier loads appended, and registers this fragment as its paging
                        // listener.
                        adapter = new SimpleAdapter(R.layout.single_transaction_view, txnsList, getActivity(), TransactionsViewHolder.class);

                        adapter.setPagingListener(WinningsFragment.this);

                        rvTransactions.setAdapter(adapter);

                        break;

                    case "noresult":

                        // A no-result response still carries amounts, so the balances are filled
                        // while the list is replaced by the message.
                        showOverView();

                        showNoResults(winningsModel.message);

                        break;

                    case "error":

                        // On error the balance overview is hidden as well, leaving only the
                        // message.
                        showError(winningsModel.message);

                        break;

                    default:

                        break;

                }
            }
        });
    }

    /**
     * Fills the three balance labels from the first response entry and shortens a long total. For
     * example, "17.3" gives "$ 17.3" (6 chars), which is kept as is.
     */
    private void showOverView() {

        String amt = "$ " + winningsModel.response.get(0).amount.totalAmount;

        // Totals longer than 10 chars keep their first 6 plus "...". For example, "$ 12345.6789"
        // (12 chars) becomes "$ 1234...".
        if (amt.length() > 10) {
            amt = amt.subSequence(0, 6) + "...";
        }

        tvTotalBalance.setText(amt);

        // A zero total, such as "0" or "0.00", hides the redeem button; onRedeemClicked repeats
        // this check and shows a snackbar instead.
        if (Double.parseDouble(winningsModel.response.get(0).amount.totalAmount) == 0) {

            tvRedeemBtn.setVisibility(View.GONE);
        }

        tvGfBalance.setText("$" + winningsModel.response.get(0).amount.groupFitAmount);

        tvCfBalance.setText("$" + winningsModel.response.get(0).amount.causeFitAmount);
    }

    /**
     * Hides every other panel, including the balance overview, and makes the whole no-internet
     * panel a retry button that reruns the full load.
     */
    public void showNoInternet () {

        rlTransactions.setVisibility(View.GONE);

        rlWinningsOverview.setVisibility(View.GONE);

        error.setVisibility(View.GONE);

        noResults.setVisibility(View.GONE);

        noInternet.setVisibility(View.VISIBLE);

        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getWinningsInfo();
            }
        });
    }

    /**
     * Hides the list, the overview and the other panels, and shows the server's message.
     */
    public void showError (String message) {

        rlTransactions.setVisibility(View.GONE);

        rlWinningsOverview.setVisibility(View.GONE);

        noInternet.setVisibility(View.GONE);

        noResults.setVisibility(View.GONE);

        error.setVisibility(View.VISIBLE);

        tvError.setText(message);
    }

    /**
     * Keeps the balance overview visible but hides the transaction list and its header.
     */
    public void showNoResults (String message) {

        rlTransactions.setVisibility(View.GONE);

        noInternet.setVisibility(View.GONE);

        error.setVisibility(View.GONE);

        tvTxnsHeader.setVisibility(View.GONE);

        rlWinningsOverview.setVisibility(View.VISIBLE);

        noResults.setVisibility(View.VISIBLE);

        tvNoResults.setText(message);
    }

    /**
     * Success layout with the overview, header and list visible and all three message panels
     * hidden. It restores the header that showNoResults hides.
     */
    public void showUI () {

        rlTransactions.setVisibility(View.VISIBLE);

        rlWinningsOverview.setVisibility(View.VISIBLE);

        tvTxnsHeader.setVisibility(View.VISIBLE);

        noInternet.setVisibility(View.GONE);

        error.setVisibility(View.GONE);

        noResults.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A snackbar still showing is dismissed so that it is not left on screen after the
        // fragment stops.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog left open by a full load whose response has not arrived, before the
        // fragment's view is torn down.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, as are request codes other than
        // RQ_PAYPAL_EMAIL.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case RQ_PAYPAL_EMAIL:

                    // The message comes from the confirmation activity's result extras and is
                    // shown in a snackbar that is kept so onStop can dismiss it.
                    String message = data.getStringExtra("message");

                    snackBar = new SnackBar(getActivity(), message);
                    snackBar.show();

                    // Reloads from offset 0 so the balances and list are fetched again, then asks
                    // HomeActivity to refresh its own amount display.
                    getWinningsInfo();

                    ((HomeActivity)getActivity()).showWinningsAmount();

                    break;
            }
        }
    }

    /**
     * Reached through the debounced listener that WinningsFragment_ViewBinding sets up. A zero
     * total only shows a snackbar; otherwise this opens the email confirmation screen for
     * RQ_PAYPAL_EMAIL with a slide-up enter animation.
     */
    @OnClick (R.id.tv_redeem_btn)
    public void onRedeemClicked (View v) {

        if (Double.parseDouble(winningsModel.response.get(0).amount.totalAmount) == 0) {

            snackBar = UIUtils.showTransientSnackBar(getActivity(), getString(R.string.winnings_amt_zero));
        } else {

            Intent intent = new Intent(getActivity(), ConfirmPaypalEmailActivity.class);
            startActivityForResult(intent, RQ_PAYPAL_EMAIL);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fadeout);
        }
    }

    /**
     * Called by the adapter through PagingListener when more rows are wanted. While isPaging is
     * true, it shows the inline progress bar and requests the page that starts at listSize.
     */
    @Override
    public void callPaging() {

        if (isPaging) {

            progressBar.setVisibility(View.VISIBLE);

            isPagingCalled = true;

            // Captures the current load, so a response that arrives after a newer full load can be
            // recognised and dropped.
            final int generation = loadGeneration;

            Repository.getWinnings(getContext(), listSize, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {

                    // The progress bar and in-flight flag are cleared before the stale check, so a
                    // dropped response still lets the next request go out.
                    progressBar.setVisibility(View.GONE);
                    isPagingCalled = false;

                    // A full load has started since this request, so its adapter and listSize must
                    // not receive this page.
                    if (generation != loadGeneration) {
                        return;
                    }

                    // When offline, the page is dropped and isPaging stays true, so a later
                    // callPaging asks for the same offset again.
                    if (response.equals("nointernet")) {
                        return;
                    }

                    // This local model shadows the field, so the stored model keeps the first-page
                    // amounts that onRedeemClicked reads.
                    WinningsModel winningsModel = new Gson().fromJson(response, WinningsModel.class);

                    // Only "success" is handled; any other status leaves the list, listSize and
                    // isPaging unchanged.
                    switch (winningsModel.getStatus()) {


                        case "success":

                            List<WinningsModel.Transaction> txnsList = winningsModel.response.get(0).txnsList;

                            // For example, listSize 50 plus a page of 50 gives 100 and paging
                            // continues, while a page of 20 gives 120 and paging stops.
                            listSize += txnsList.size();

                            if (txnsList.size() == DEFAULT_PAGING_SIZE) {
                                isPaging = true;
                            } else {
                                isPaging = false;
                            }

                            // Appends the page to the adapter created by the current full load.
                            adapter.addMoreItems(txnsList);

                            break;

                    }
                }
            });
        }
    }

    @Override
    public boolean isPagingCalled() {
        return isPagingCalled;
    }

    /**
     * Storing the snackbar lets onStop dismiss it.
     */
    public void showSnackbar (String msg) {

        snackBar = UIUtils.showTransientSnackBar(getActivity(), msg);
    }

    /**
     * Sample response in the shape the response handlers parse: a status, a one-entry response
     * array holding an amount block and txnsList, and a message.
     */
    private String testJson () {
        return "{\n" +
                "    \"status\": \"Success\",\n" +
                "    \"response\": [\n" +
                "        {\n" +
                "            \"amount\":\n" +
                "                {\n" +
                "                    \"totalAmount\": \"17.3\",\n" +
                "                    \"groupFitAmount\": \"9.8\",\n" +
                "                    \"causeFitAmount\": \"7.5\"\n" +
                "                }\n" +
                "            ,\n" +
                "            \"txnsList\": [\n" +
                "                {\n" +
                "                    \"txnId\": \"F890ACC9-6756-4423-B56D-2AB5DD788A4D\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"9ACAF7BD-29C0-4EDA-B294-B4A7C8FE84F9\",\n" +
                "                    \"typeId\": \"1\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"test img 9\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"10.0000\",\n" +
                "                    \"currencyCode\": \"USD\",\n" +
                "                    \"paymentStatus\": \"1\",\n" +
                "                    \"paymentType\": \"1\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"5946D760-7580-4BD9-A5C5-6B589BD5E30D\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"1996F2BD-ADD2-4F19-AFE4-817357A7E0D4\",\n" +
                "                    \"typeId\": \"1\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"test img 8\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"10.0000\",\n" +
                "                    \"currencyCode\": \"USD\",\n" +
                "                    \"paymentStatus\": \"1\",\n" +
                "                    \"paymentType\": \"1\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"5946D760-7580-4BD9-A5C5-6B589BD5E30D\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"1996F2BD-ADD2-4F19-AFE4-817357A7E0D4\",\n" +
                "                    \"typeId\": \"1\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"test img 8\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"10.0000\",\n" +
                "                    \"currencyCode\": \"USD\",\n" +
                "                    \"paymentStatus\": \"1\",\n" +
                "                    \"paymentType\": \"1\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"0490DE7E-95C9-4975-B345-5EC70C8634F5\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"5345EE80-5C97-414B-A966-792B2E384AAD\",\n" +
                "                    \"typeId\": \"1\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"test img 6\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"10.0000\",\n" +
                "                    \"currencyCode\": \"USD\",\n" +
                "                    \"paymentStatus\": \"1\",\n" +
                "                    \"paymentType\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"9BF07187-EF3F-4D90-9D6C-78BA145EF985\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"7DC0B23F-0560-4230-AF25-1411FB96DC90\",\n" +
                "                    \"typeId\": \"1\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"Aaa\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"7.0000\",\n" +
                "                    \"currencyCode\": \"USD\",\n" +
                "                    \"paymentStatus\": \"1\",\n" +
                "                    \"paymentType\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"855197F3-31F0-414A-BBAC-63C943217F20\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"1A52BAE1-B52C-4C6B-9427-682C42E50855\",\n" +
                "                    \"typeId\": \"2\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"cause fit1\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \".5000\",\n" +
                "                    \"currencyCode\": \"\",\n" +
                "                    \"paymentStatus\": \"\",\n" +
                "                    \"paymentType\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"5C69A030-FF84-44DE-BA3C-22BE6594ACD9\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"1A52BAE1-B52C-4C6B-9427-682C42E50855\",\n" +
                "                    \"typeId\": \"2\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"cause fit1\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"3.0000\",\n" +
                "                    \"currencyCode\": \"\",\n" +
                "                    \"paymentStatus\": \"\",\n" +
                "                    \"paymentType\": \"2\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"txnId\": \"F45250B1-A6F7-4740-AF08-4434DF872FEC\",\n" +
                "                    \"userId\": \"6BB918AF-CF58-4BBD-9B4E-86401853023F\",\n" +
                "                    \"challengeId\": \"1A52BAE1-B52C-4C6B-9427-682C42E50855\",\n" +
                "                    \"typeId\": \"2\",\n" +
                "\"createdAt\": \"2016-08-04 12:24:07.924 +00:00\", \n" +
                "                    \"challengeName\": \"cause fit1\",\n" +
                "                    \"photoUrl\": \"\",\n" +
                "                    \"amount\": \"1.0000\",\n" +
                "                    \"currencyCode\": \"\",\n" +
                "                    \"paymentStatus\": \"\",\n" +
                "                    \"paymentType\": \"2\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ],\n" +
                "    \"message\": \"\"\n" +
                "}";
    }

}

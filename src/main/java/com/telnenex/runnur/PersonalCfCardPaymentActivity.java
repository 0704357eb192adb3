/*
 * A donation by card: to a featured charity (from ViewFeaturedCharity: charityId, charityName,
 * amount, anonymous, fromFeaturedCharity) or to a personal CauseFit (contributorType 12: challengeId,
 * challengeName, privacyTypeId, maxAmount, anonymous). The card is checked as
 * CharityCfCardPaymentActivity checks it; once the server has taken the payment, PaymentDoneActivity
 * shows its message.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads its inputs once, in onCreate, from the starting Intent; the card fields are read only
 * after Pay Now passes its checks.
 */
public class PersonalCfCardPaymentActivity extends ParentActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.cardType)
    ImageView ivCardType;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.ll_billing_entry)
    LinearLayout llBillingEntry;
    @BindView(R.id.ll_saved_billing)
    LinearLayout llBillingSaved;
    @BindView(R.id.et_cvv)
    EditText etCvv;
    @BindView(R.id.bt_pay_now)
    CustomButton btPayNow;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @BindView(R.id.et_expiry_date)
    EditText etExpiryDate;

    private String title = "Credit/Debit Card";
    /**
     * Each is read from an Intent extra without a check, so any extra the caller leaves out is
     * null here and is sent to the server as null.
     */
    private String challengeId, challengeName, privacyTypeId, charityId, amount, anonymous;
    private ProgressDialog progress;
    /**
     * Kept so onStop can dismiss whichever snackbar was shown last.
     */
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_cf_card_payment);
        ButterKnife.bind(this);
        setupToolbar();
        challengeId = getIntent().getStringExtra("challengeId");
        challengeName = getIntent().getStringExtra("challengeName");
        privacyTypeId = getIntent().getStringExtra("privacyTypeId");
        charityId = getIntent().getStringExtra("charityId");
        // The flag picks the amount's source: from a featured charity the "amount" extra,
        // otherwise "maxAmount"; with fromFeaturedCharity false and maxAmount "25", amount is
        // "25".
        amount = getIntent().getBooleanExtra("fromFeaturedCharity", false)
                ? getIntent().getStringExtra("amount") : getIntent().getStringExtra("maxAmount");
        anonymous = getIntent().getStringExtra("anonymous");
        // With amount "25" the button reads "Pay $25"; a missing extra gives "Pay $null".
        btPayNow.setText("Pay $" + amount);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_pay_now)
    public void onPayNowClicked() {
        // The checks run in order card number, expiry, CVV, and only the first failure is shown;
        // they are CharityCfCardPaymentActivity's static checks, so both screens accept the same
        // input.
        if (!CharityCfCardPaymentActivity.isCardNumberValid(etCardNumber)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Enter a valid 15 or 16 digit card number");
        } else if (!CharityCfCardPaymentActivity.isExpiryValid(etExpiryDate)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Enter a valid expiry date");
        } else if (!CharityCfCardPaymentActivity.isCvvValid(etCvv)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please check the 3 digit CVV security code");
        } else {
            makePayment();
        }
    }

    private void makePayment() {
        // Needs text containing a "/": "08/25" splits into month "08" and year "25"; without a
        // slash expiry[1] throws ArrayIndexOutOfBoundsException.
        String[] expiry = etExpiryDate.getText().toString().split("/");
        Map<String, String> paramsMap = new HashMap<>();
        // Repository.makeDonationPayment adds no userId to a payment map, so it is put here from
        // the stored "runnurId".
        paramsMap.put("userId", SharedPrefUtils.getString(getApplicationContext(), "runnurId"));
        paramsMap.put("challengeId", challengeId);
        paramsMap.put("charityId", charityId);
        paramsMap.put("amount", amount);
        paramsMap.put("anonymous", anonymous);
        paramsMap.put("currentDate", DateUtils.getCurrentDate());
        // All whitespace is removed, so "1234 5678 9012 3456" is sent as "1234567890123456".
        paramsMap.put("cardNumber", etCardNumber.getText().toString().replaceAll("\\s+", ""));
        paramsMap.put("expireMonth", expiry[0]);
        paramsMap.put("expireYear", expiry[1]);
        paramsMap.put("cvc", etCvv.getText().toString());
        paramsMap.put("zipCode", etZipCode.getText().toString());

        // The dialog stays up from sending until an answer arrives.
        progress = UIUtils.createVisibleProgressDialog(this, false, "Processing Payment. Please wait and do not press back button.");
        progress.show();
        Repository.makeDonationPayment(getApplicationContext(), paramsMap, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // Dismissed first, so it is gone whatever the answer.
                progress.dismiss();
                // On "nointernet" an indefinite snackbar offers RETRY, which runs makePayment
                // again and re-reads the form fields as they are at that moment.
                if (response.equals("nointernet")) {
                    snackBar = new SnackBar(PersonalCfCardPaymentActivity.this, getString(R.string.no_internet_simple),
                            "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            makePayment();
                        }
                    });
                    snackBar.setIndeterminate(true);
                    snackBar.show();
                } else {
                    // Any other answer is parsed as a ServerModel JSON object; a status of
                    // "success" moves on, every other status shows the server's message.
                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                    // A switch on a String throws NullPointerException if getStatus returns null.
                    switch (serverModel.getStatus()) {
                        case "success":
                            // A featured charity's donation has no challenge to invite to: privacy "1" hides Share.
                            startActivity(new Intent(PersonalCfCardPaymentActivity.this, PaymentDoneActivity.class)
                                    .putExtra("challengeType", 6)
                                    .putExtra("privacyType", charityId != null ? "1" : privacyTypeId)
                                    .putExtra("challengeId", challengeId)
                                    .putExtra("challengeName", challengeName)
                                    .putExtra("message", serverModel.message));
                            // Finishing removes the card form, so Back from the done screen does
                            // not return to it.
                            finish();
                            break;
                        default:
                            // The form stays filled in, so the user can correct it and tap Pay Now
                            // again.
                            snackBar = new SnackBar(PersonalCfCardPaymentActivity.this, serverModel.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also removes the indefinite retry snackbar, so it is not left over when the activity
        // stops.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, since a dialog still showing when its activity is
        // destroyed leaks its window.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

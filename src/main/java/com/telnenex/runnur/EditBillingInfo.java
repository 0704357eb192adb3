/*
 * The entry form of a virtual race: the participant's name and shipping address (unless "shipping" is
 * "0") and, when the race has an entry fee ("entryFee", or "amntPerMile" on the participant-info path),
 * the card that pays it, checked as CharityCfCardPaymentActivity checks it.
 * Repository.makeVirtualRacePayment enters the user; PaymentDoneActivity then shows the server's message.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent extras are read once in onCreate. onPayNowClicked validates the fields that are visible,
 * and makePayment sends them.
 */
public class EditBillingInfo extends AppCompatActivity {

    private final String TITLE = "Join Race";
    /** The address fields, sent under these names. */
    private static final String[] ADDRESS_FIELDS = {"name", "address", "city", "state", "zipCode"};

    /**
     * Ordered as ADDRESS_FIELDS; makePayment pairs the two arrays index by index, so both must
     * keep the same order and length.
     */
    private EditText[] etAddress;
    private EditText etCardNumber, etExpiryDate, etCvv;
    private String challengeId;
    /**
     * Only passed on to PaymentDoneActivity.
     */
    private int challengeType;
    /**
     * Both flags are fixed in onCreate and decide which sections are shown, which are validated
     * and which keys are sent.
     */
    private boolean isShippingNeeded, hasFee;
    private ProgressDialog progress;
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_billing_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        challengeId = getIntent().getStringExtra("challengeId");
        // Only the fee path names the type; the participant-info path is a race with fundraising.
        challengeType = getIntent().hasExtra("challengeType") ? Integer.parseInt(getIntent().getStringExtra("challengeType")) : 5;
        // entryFee wins when present; otherwise amntPerMile is used, and it may be null.
        String fee = getIntent().hasExtra("entryFee") ? getIntent().getStringExtra("entryFee") : getIntent().getStringExtra("amntPerMile");
        // A fee of "0" or "0.00" gives hasFee false and hides the card section. A non-numeric
        // value makes Double.parseDouble throw NumberFormatException.
        hasFee = fee != null && Double.parseDouble(fee) > 0;
        // Only the exact string "0" hides shipping; a missing extra (null) means shipping is
        // needed.
        isShippingNeeded = !"0".equals(getIntent().getStringExtra("shipping"));

        etAddress = new EditText[]{(EditText) findViewById(R.id.et_name), (EditText) findViewById(R.id.et_address),
                (EditText) findViewById(R.id.et_city), (EditText) findViewById(R.id.et_state),
                (EditText) findViewById(R.id.et_zip_code)};
        etCardNumber = (EditText) findViewById(R.id.et_card_number);
        etExpiryDate = (EditText) findViewById(R.id.et_expiry_date);
        etCvv = (EditText) findViewById(R.id.et_cvv);
        findViewById(R.id.ll_shipping).setVisibility(isShippingNeeded ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_card).setVisibility(hasFee ? View.VISIBLE : View.GONE);
        Button btPayNow = (Button) findViewById(R.id.bt_pay_now);
        if (hasFee) {
            // Shows the fee text as received, e.g. "12.5" gives "Pay $12.5".
            btPayNow.setText("Pay $" + fee);
        }
        btPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayNowClicked();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onPayNowClicked() {
        // Checks run in order and only the first failure is shown. Address checks apply only with
        // shipping, and card checks only with a fee.
        if (isShippingNeeded && isAnyEmpty(etAddress)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please enter your name and shipping address");
        } else if (hasFee && !CharityCfCardPaymentActivity.isCardNumberValid(etCardNumber)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Enter a valid 15 or 16 digit card number");
        } else if (hasFee && !CharityCfCardPaymentActivity.isExpiryValid(etExpiryDate)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Enter a valid expiry date");
        } else if (hasFee && !CharityCfCardPaymentActivity.isCvvValid(etCvv)) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please check the 3 digit CVV security code");
        } else {
            makePayment();
        }
    }

    /**
     * Whitespace-only text counts as empty; an empty array yields false.
     */
    private static boolean isAnyEmpty(EditText[] fields) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void makePayment() {
        Map<String, String> virtualContributor = new HashMap<>();
        virtualContributor.put("userId", SharedPrefUtils.getString(getApplicationContext(), "runnurId"));
        virtualContributor.put("challengeId", challengeId);
        virtualContributor.put("currentDate", DateUtils.getCurrentDate());
        virtualContributor.put("stripeToken", "");
        // Address keys are sent only when the shipping section was shown and validated.
        if (isShippingNeeded) {
            for (int i = 0; i < ADDRESS_FIELDS.length; i++) {
                virtualContributor.put(ADDRESS_FIELDS[i], etAddress[i].getText().toString().trim());
            }
        }
        if (hasFee) {
            // Split on "/", so "08/27" gives month "08" and year "27". Index 1 exists only when
            // the text holds a slash, and this path is reached only after isExpiryValid accepted
            // it.
            String[] expiry = etExpiryDate.getText().toString().split("/");
            // Spaces are stripped, so "4242 4242 4242 4242" is sent as sixteen digits.
            virtualContributor.put("cardNumber", etCardNumber.getText().toString().replaceAll("\\s+", ""));
            virtualContributor.put("expireMonth", expiry[0]);
            virtualContributor.put("expireYear", expiry[1]);
            virtualContributor.put("cvc", etCvv.getText().toString());
        }

        progress = UIUtils.createVisibleProgressDialog(this, false, "Processing Payment. Please wait and do not press back button.");
        progress.show();
        Repository.makeVirtualRacePayment(getApplicationContext(), virtualContributor, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    snackBar = UIUtils.showTransientSnackBar(EditBillingInfo.this, getString(R.string.no_internet_simple));
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                // Any status other than "success" keeps the user on the form with the server's
                // message, so the fields can be corrected and sent again.
                switch (serverModel.getStatus()) {
                    case "success":
                        // challengeName is taken from the first element of the response list.
                        startActivity(new Intent(EditBillingInfo.this, PaymentDoneActivity.class)
                                .putExtra("challengeType", challengeType)
                                .putExtra("challengeId", challengeId)
                                .putExtra("challengeName", serverModel.response.get(0).challengeName)
                                .putExtra("message", serverModel.message));
                        finish();
                        break;
                    default:
                        snackBar = UIUtils.showTransientSnackBar(EditBillingInfo.this, serverModel.message);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The payment dialog may still be showing if the activity is destroyed mid-request;
        // dismissing it here avoids a window leaked from a destroyed activity.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Collects and checks card details to pay for a charity challenge, then sends the payment through
 * Repository and moves on to PaymentDoneActivity. initialize reads the challenge data passed in
 * the Intent, with a larger set for contributorType 11 and a smaller one otherwise. It also
 * attaches text watchers that format the card number and expiry date as the user types. Pressing
 * pay runs three checks in a fixed order: card number, then expiry date, then CVV. The expiry
 * check also stores expMonth and expYear, which the payment builders read afterwards, so it must
 * run before makePayment.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CharityCfCardPaymentActivity extends ParentActivity {

    /**
     * Not annotated for ButterKnife; onCreate looks it up by id before bind runs.
     */
    CustomButton btPayNow;

    @BindView(R.id.cardType)
    ImageView ivCardType;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_expiry_date)
    EditText etExpiryDate;
    @BindView(R.id.et_cvv)
    EditText etCvv;
    @BindView(R.id.toolbar_nav_btn)
    ImageView toolbarNavBtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_add)
    ImageView toolbarAdd;
    @BindView(R.id.toolbar_filter)
    ImageView toolbarFilter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private String title = "Credit/Debit Card";
    private SnackBar snackbar;
    private ProgressDialog progress;

    /**
     * Filled only as a side effect of isExpiryDateValid, from the "MM" and "YY" halves of the
     * expiry text.
     */
    private String expMonth;
    private String expYear;

    /**
     * Each watcher sets these in beforeTextChanged to the field's length before the edit.
     * Comparing that with the new length tells typing from deleting.
     */
    public int expiryPos = 0;
    public int carPos = 0;

    private static final char space = ' ';
    private static final char slash = '/';

    /**
     * Set to -1 when the Intent has no "contributorType" extra; makePayment then sends nothing.
     */
    int contributorType;
    String challengeName, startDate, endDate, activityType, causes, betAmount, amountPerMile,
            description, myContributions, maxAmount, anonymous, charityName, ein;
    String challengeId, privacyTypeId, challengeImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charity_cf_card_details);

        btPayNow = (CustomButton) findViewById(R.id.bt_pay_now);

        ButterKnife.bind(this);

        initialize();

    }

    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void initialize() {

        setupToolbar();

        // 11 selects the creator path, which reads every challenge-definition extra; any other
        // value reads only the fields needed to join an existing challenge.
        contributorType = getIntent().getIntExtra("contributorType", -1);

        if (contributorType == 11) {
            challengeName = getIntent().getStringExtra("challengeName");
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            activityType = String.valueOf(getIntent().getIntExtra("activityType", -1));
            causes = String.valueOf(getIntent().getIntExtra("causes", -1));
            betAmount = getIntent().getStringExtra("betAmount");
            amountPerMile = getIntent().getStringExtra("amountPerMile");
            description = getIntent().getStringExtra("description");
            myContributions = getIntent().getStringExtra("myContributions");
            maxAmount = getIntent().getStringExtra("maxAmount");
            anonymous = getIntent().getStringExtra("anonymous");
            charityName = getIntent().getStringExtra("charityName");
            privacyTypeId = getIntent().getStringExtra("privacyTypeId");
            ein = getIntent().getStringExtra("ein");
            challengeImage = getIntent().getStringExtra("challengeImage");
        } else {
            challengeId = getIntent().getStringExtra("challengeId");
            challengeName = getIntent().getStringExtra("challengeName");
            privacyTypeId = getIntent().getStringExtra("privacyTypeId");
            maxAmount = getIntent().getStringExtra("maxAmount");
            anonymous = getIntent().getStringExtra("anonymous");
        }

        etExpiryDate.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                etExpiryDate.setTextColor(Color.BLACK);

                // Typing the second digit, for example "1" then "2", appends "/" to give "12/".
                // When backspacing from "12/" the previous length was 3, so the slash is not added
                // again and can be deleted.
                if (etExpiryDate.getText().length() == 2) {
                    if (expiryPos != 3) {
                        etExpiryDate.setText(etExpiryDate.getText().toString() + slash);
                        etExpiryDate.setSelection(3);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                expiryPos = etExpiryDate.getText().length();
            }

            public void afterTextChanged(Editable s) {
                // Only a complete "MM/YY" is coloured. A first digit above 1, or "1" followed by a
                // digit above 2, means a month above 12, so the text turns red. onTextChanged
                // resets it to black on the next edit.
                if (etExpiryDate.getText().length() == 5) {
                    String ee = etExpiryDate.getText().toString();
                    if (Integer.parseInt(String.valueOf(ee.charAt(0))) > 1) {
                        etExpiryDate.setTextColor(Color.RED);

                    } else if (Integer.parseInt(String.valueOf(ee.charAt(0))) == 1) {

                        if (Integer.parseInt(String.valueOf(ee.charAt(1))) > 2) {
                            etExpiryDate.setTextColor(Color.RED);

                        }
                    }
                }
                // Repairs text whose third character is not "/", such as pasted "1225", by
                // inserting one to give "12/25".
                if (s.length() > 2 && s.charAt(2) != slash)
                    s.insert(2, String.valueOf(slash));
            }
        });

        etCardNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                etCardNumber.setTextColor(Color.BLACK);

                // The first digit sets the maximum length. A leading 3 allows 17 characters (15
                // digits plus 2 spaces); every other digit allows 19 (16 digits plus 3 spaces).
                if (etCardNumber.getText().length() >= 1) {
                    if (Integer.parseInt(String.valueOf(etCardNumber.getText().toString().charAt(0))) == 5) {
                        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    } else if (Integer.parseInt(String.valueOf(etCardNumber.getText().toString().charAt(0))) == 4) {
                        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    } else if (Integer.parseInt(String.valueOf(etCardNumber.getText().toString().charAt(0))) == 3) {
                        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                    } else if (Integer.parseInt(String.valueOf(etCardNumber.getText().toString().charAt(0))) == 6) {
                        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    } else {
                        etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    }
                }
                if (etCardNumber.getText().length() == 0)
                    ivCardType.setImageResource(R.drawable.ic_credit_card);
            }

            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                carPos = etCardNumber.getText().length();
            }

            public void afterTextChanged(Editable s) {

                String cardNum = etCardNumber.getText().toString();

                if (cardNum.length() > 0) {
                    // A card starting with anything but 3 is grouped 4-4-4-4, with spaces at index
                    // 4, 9 and 14. A card starting with 3 is grouped 4-6-5, with spaces at index 4
                    // and 11.
                    if (Integer.parseInt(String.valueOf(cardNum.charAt(0))) != 3){

                        // Typing a fourth digit gives length 4 from carPos 3, so a space is
                        // appended and the cursor moves to 5. Backspacing from "1234 " gives
                        // length 4 from carPos 5, so nothing is appended.
                        if (etCardNumber.getText().length() == 4 && carPos != 5) {
                            etCardNumber.setText(etCardNumber.getText().toString() + space);
                            etCardNumber.setSelection(5);
                        }else if (etCardNumber.getText().length() == 9 && carPos != 10) {
                            etCardNumber.setText(etCardNumber.getText().toString() + space);
                            etCardNumber.setSelection(10);
                        }
                        if (etCardNumber.getText().length() == 14 && carPos != 15) {
                            etCardNumber.setText(etCardNumber.getText().toString() + space);
                            etCardNumber.setSelection(15);
                        }

                        // Fixes a missing separator at the first wrong position only, for example
                        // an edit in the middle that shifts digits over a group boundary. Once the
                        // field held more than 15 characters before the edit, it no longer
                        // inserts.
                        if (s.length() > 4 && s.charAt(4) != space && carPos <= 15) {
                            s.insert(4, String.valueOf(space));
                        }else if (s.length() > 9 && s.charAt(9) != space && carPos <= 15) {
                            s.insert(9, String.valueOf(space));
                        }else if (s.length() > 14 && s.charAt(14) != space && carPos <= 15) {
                            s.insert(14, String.valueOf(space));
                        }

                    }else {
                        if (cardNum.length() > 0){
                            // Same as the 4-4-4-4 logic above, but the second space follows the
                            // eleventh character ("3782 822463 ").
                            if (etCardNumber.getText().length() == 4 && carPos != 5) {
                                etCardNumber.setText(etCardNumber.getText().toString() + space);
                                etCardNumber.setSelection(5);
                            }else if (etCardNumber.getText().length() == 11 && carPos != 12) {
                                etCardNumber.setText(etCardNumber.getText().toString() + space);
                                etCardNumber.setSelection(12);
                            }
                            if (s.length() > 4 && s.charAt(4) != space && carPos <= 14) {
                                s.insert(4, String.valueOf(space));
                            }else if (s.length() > 11 && s.charAt(11) != space && carPos <= 14) {
                                s.insert(11, String.valueOf(space));
                            }
                        }
                    }
                }
            }
        });

        btPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayNowClicked();
            }
        });
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show app icon/drawer icon/back button
        getSupportActionBar().setTitle(title);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                break;

            default:

                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void onPayNowClicked() {

        // Strips the display spaces, so "4111 1111 1111 1111" is sent as 16 digits.
        String cardNum = etCardNumber.getText().toString().replaceAll("\\s+", "");

        if (cardNum.isEmpty() || !isCardNumberValid(etCardNumber)) {
            snackbar = UIUtils.showTransientSnackBar(this, "Enter a valid 15 or 16 digit card number");
        } else if (etExpiryDate.getText().toString().isEmpty() || !isExpiryDateValid(etExpiryDate)) {
            snackbar = UIUtils.showTransientSnackBar(this, "Enter a valid expiry date");
        } else {
            String cvv = etCvv.getText().toString();

            if (cvv.isEmpty() || !isCvvValid(etCvv)) {
                snackbar = UIUtils.showTransientSnackBar(this, "Please check the 3 digit CVV security code");
            } else {
                makePayment(cardNum, cvv);
            }
        }

    }

    private void makePayment(String cardNumber, String cvv) {

        // Only 11 and 12 send a payment; -1 and any other value do nothing.
        switch (contributorType) {
            case -1:
                break;
            case 11:        //Creator
                makeCreatorPayment(cardNumber, cvv);
                break;
            case 12:
                makeAcceptorPayment(cardNumber, cvv);
                break;
        }
    }

    private void makeAcceptorPayment(String cardNumber, String cvv) {

        // Reads the stored user id under the key "runnurId"; together with the challenge fields
        // from the Intent it identifies the contribution.
        String userId = SharedPrefUtils.getString(getApplicationContext(), "runnurId");
        String currentDate = DateUtils.getCurrentDate();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("challengeId", challengeId);
        paramsMap.put("amount", maxAmount);
        paramsMap.put("anonymous", anonymous);
        paramsMap.put("currentDate", currentDate);
        paramsMap.put("cardNumber", cardNumber);
        paramsMap.put("privacyTypeId", privacyTypeId);
        paramsMap.put("expireMonth", expMonth);
        paramsMap.put("expireYear", expYear);
        paramsMap.put("cvc", cvv);

        // Shown before the request is made; every response branch dismisses it first.
        progress = UIUtils.createVisibleProgressDialog(this, true, "Processing Payment. Please wait and do not press back button.");
        progress.show();

        Repository.makeAcceptorCharityPayment(getApplicationContext(), paramsMap, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {

                progress.dismiss();

                // "nointernet" is the response string that stands for no connection. RETRY calls
                // this method again with the same card number and CVV, rebuilding the map and
                // showing a new progress dialog.
                if (response.equals("nointernet")) {
                    snackbar = new SnackBar(CharityCfCardPaymentActivity.this,
                            getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            makeAcceptorPayment(cardNumber, cvv);
                        }
                    });
                    snackbar.setIndeterminate(true);
                    snackbar.show();
                } else {
                    // Any other response is parsed as JSON into ServerModel. The status "success"
                    // goes forward; any other status shows the server's message and keeps the
                    // screen open so the user can retry.
                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                    switch (serverModel.getStatus()) {
                        case "success": {
                            Log.d("TAG", "makeAcceptorCharityPayment is successful");

                            startActivity(new Intent(CharityCfCardPaymentActivity.this, PaymentDoneActivity.class)
                                    .putExtra("challengeType", 6)
                                    .putExtra("privacyType", privacyTypeId)
                                    .putExtra("challengeId", challengeId)
                                    .putExtra("challengeName", challengeName)
                            );

                            // These flags are stored for other screens; the keys suggest they
                            // trigger a refresh of the challenge views.
                            SharedPrefUtils.put(getApplicationContext(), "isChallengeAcceptedOrDeclined", true);
                            SharedPrefUtils.put(getApplicationContext(), "isViewChallengeRefreshed", true);

                            JSONObject props = new JSONObject();
                            try {
                                props.put("User: ", SharedPrefUtils.getString(CharityCfCardPaymentActivity.this, "runnurId"));
                                props.put("ChallengeId: ", challengeId);
                            } catch (JSONException exception) {
                            }
                            // The event name is fixed; user and challenge ids are sent as event
                            // properties.
                            Amplitude.getInstance().logEvent("Charity CauseFit Contributor", props);


                            // Finishing removes the payment form from the back stack, so back from
                            // PaymentDoneActivity does not return to it.
                            CharityCfCardPaymentActivity.this.finish();
                            break;
                        }
                        default:
                            snackbar = new SnackBar(CharityCfCardPaymentActivity.this, serverModel.message);
                            snackbar.show();
                    }
                }
            }
        });
    }


    /**
     * Builds the request map for a new challenge from the fields read in initialize when
     * contributorType is 11, plus the card data and the expiry parts stored by isExpiryDateValid.
     */
    private void makeCreatorPayment(String cardNumber, String cvv) {
        String userId = SharedPrefUtils.getString(getApplicationContext(), "runnurId");

        Map paramsMap = new HashMap();
        paramsMap.put("userId", userId);
        paramsMap.put("challengeName", challengeName);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        paramsMap.put("activityType", activityType);
        paramsMap.put("privacyTypeId", privacyTypeId);
        paramsMap.put("causes", causes);
        paramsMap.put("betAmount", betAmount);
        paramsMap.put("amountPerMile", amountPerMile);
        paramsMap.put("description", description);
        paramsMap.put("myContributions", myContributions);
        paramsMap.put("maxAmount", maxAmount);
        paramsMap.put("anonymous", anonymous);
        paramsMap.put("charityName", charityName);
        paramsMap.put("ein", ein);
        paramsMap.put("challengeImage", challengeImage);
        paramsMap.put("cardNumber", cardNumber);
        paramsMap.put("expireMonth", expMonth);
        paramsMap.put("expireYear", expYear);
        paramsMap.put("cvc", cvv);

        progress = UIUtils.createProgressDialog(CharityCfCardPaymentActivity.this, false);
        progress.show();



    }

    static boolean isCardNumberValid(EditText etCardNumber) {
        boolean isValid = true;

        String cardNum = etCardNumber.getText().toString().replaceAll("\\s+", "");

        // Accepts only 15 or 16 digits after spaces are removed; any other count turns the text
        // red. Digits are not checked beyond their count.
        if (!(cardNum.length() == 15) && !(cardNum.length() == 16)) {
            etCardNumber.setTextColor(Color.RED);
            isValid = false;
        }

        return isValid;
    }

    static boolean isCvvValid(EditText etCvv) {
        boolean isValid = true;

        String cvv = etCvv.getText().toString();

        // Accepts any text of 3 to 5 characters, inclusive.
        if (cvv.length() < 3 || cvv.length() > 5) {
            isValid = false;
        }

        return isValid;
    }

    private boolean isExpiryDateValid(EditText etExpiryDate) {
        String[] parts = etExpiryDate.getText().toString().split("/");
        expMonth = parts[0];
        expYear = parts.length == 2 ? parts[1] : null;
        return isExpiryValid(etExpiryDate);
    }

    static boolean isExpiryValid(EditText etExpiryDate) {
        boolean expiryisValid = true;

        String eDate = etExpiryDate.getText().toString();
        // "12/25" splits into "12" and "25"; text with no "/" or more than one gives a length
        // other than 2 and fails.
        String[] parts = eDate.split("/");

        if (parts.length != 2) {
            expiryisValid = false;
        } else {
            String expMonth = parts[0];
            String expYear = parts[1];

            // Both halves must have exactly two characters, so "1/25" fails here before any
            // parsing.
            if (expMonth.length() != 2 || expYear.length() != 2) {
                expiryisValid = false;
            } else {
                // The two-digit year is put after "20", so "25" is compared as 2025.
                String fullYear = "20" + expYear;

                Calendar calendar = Calendar.getInstance();

                int currentYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to compare with the 1-to-12 month
                // typed by the user.
                int currentMonth = calendar.get(Calendar.MONTH) + 1;

                try {
                    int year = Integer.parseInt(fullYear);
                    int month = Integer.parseInt(expMonth);

                    if (month < 1 || month > 12) {
                        expiryisValid = false;
                    } else if (year < currentYear) {
                        expiryisValid = false;
                    } else if (Integer.parseInt(fullYear) == currentYear) {
                        expiryisValid = month >= currentMonth;
                    } else {
                        expiryisValid = true;
                    }

                } catch (NumberFormatException nfe) {
                    expiryisValid = false;
                    // not an integer
                }
            }
        }
        return expiryisValid;
    }
}

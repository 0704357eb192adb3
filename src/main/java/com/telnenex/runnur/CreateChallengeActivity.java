/*
 * Runs the form that creates a challenge of the kind given by the challengeType extra: a GroupFit
 * (1), a corporate CauseFit (3) or a personal CauseFit (any other value). Clicks and text watchers
 * write most choices into the shared CreateChallengeModel, and showChoices repaints the
 * highlighted activity, parameter and cause from it, so the model rather than the views holds the
 * form's state. Picture and charity picks come back through onActivityResult, and dates come back
 * through onDateSet. On Create, getFormError checks the model. A GroupFit with a positive entry
 * fee then goes to the payment page, and every other challenge is sent through Repository, after
 * which the new challenge is opened and this screen finishes.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.CreateChallengeModel;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreateChallengeActivity extends ParentActivity implements DatePickerFragment.OnDateSetListener {

    @BindView(R.id.spinner_betamt_permile)
    Spinner spinnerBetamtPermile;
    @BindView(R.id.tv_activity_steps_gf)
    TextView tvActivityStepsGf;
    @BindView(R.id.ll_cause_types)
    LinearLayout llCauseTypes;
    @BindView(R.id.ll_charity_name_ccf)
    LinearLayout llCharityNameCcf;
    @BindView(R.id.ll_num_of_participants)
    LinearLayout llNumOfParticipants;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.bt_add_image)
    CircleImageView btAddImage;
    @BindView(R.id.tv_add_image)
    TextView tvAddImage;
    @BindView(R.id.et_challenge_name)
    EditText etChallengeName;
    @BindView(R.id.et_challenge_desc)
    EditText etChallengeDesc;
    @BindView(R.id.tv_start_date_value)
    TextView tvStartDateValue;
    @BindView(R.id.tv_end_date_value)
    TextView tvEndDateValue;
    @BindView(R.id.tv_challenge_param_distance)
    TextView tvChallengeParamDistance;
    @BindView(R.id.tv_challenge_param_time)
    TextView tvChallengeParamTime;
    @BindView(R.id.tv_challenge_param_calorie)
    TextView tvChallengeParamCalorie;
    @BindView(R.id.tv_sel_challenge_param)
    TextView tvSelectChallengeParam;
    @BindView(R.id.et_bet_amount)
    EditText etBetAmount;
    @BindView(R.id.bt_create)
    CustomButton btCreate;
    @BindView(R.id.et_percentwinner_a)
    EditText etPercentWinnerA;
    @BindView(R.id.et_percentwinner_b)
    EditText etPercentWinnerB;
    @BindView(R.id.et_percentwinner_c)
    EditText etPercentWinnerC;
    @BindView(R.id.ll_activity_types)
    View llActivityTypes;
    @BindView(R.id.challenge_divider_1)
    View challengeDivider1;
    @BindView(R.id.challenge_divider_2)
    View challengeDivider2;
    @BindView(R.id.et_charity_name_ccf)
    EditText etCharityNameCcf;
    @BindView(R.id.et_num_of_participants)
    EditText etNumOfParticipants;
    @BindView(R.id.tv_amt_raised)
    TextView tvAmntRaised;
    @BindView(R.id.tv_activity_run_gf)
    TextView tvActivityRunGf;
    @BindView(R.id.tv_activity_bike_gf)
    TextView tvActivityBikeGf;
    @BindView(R.id.tv_activity_run_cf)
    TextView tvActivityRunCf;
    @BindView(R.id.tv_activity_bike_cf)
    TextView tvActivityBikeCf;
    @BindView(R.id.tv_activity_steps_cf)
    TextView tvActivityStepsCf;
    @BindView(R.id.tv_personal_cause)
    TextView tvPersonalCause;
    @BindView(R.id.tv_charity_cause)
    TextView tvCharityCause;
    @BindView(R.id.et_goal)
    EditText etGoal;
    @BindView(R.id.tv_amt_raised_label)
    TextView tvAmtRaisedLabel;
    @BindView(R.id.creating_group_fit)
    View creatingGroupFit;
    @BindView(R.id.creating_cause_fit)
    View creatingCauseFit;

    @BindColor(R.color.pink_v2) int pink;
    @BindColor(R.color.black) int black;
    @BindColor(R.color.blue_v2) int blue;

    @BindDrawable(R.drawable.ic_run_active) Drawable runIconActive;
    @BindDrawable(R.drawable.ic_steps_active_create_challenge) Drawable stepsIconActive;
    @BindDrawable(R.drawable.ic_bike_active) Drawable bikeIconActive;
    @BindDrawable(R.drawable.ic_hike_active) Drawable hikeIconActive;
    @BindDrawable(R.drawable.ic_distance_active) Drawable distanceIconActive;
    @BindDrawable(R.drawable.ic_time) Drawable timeIconActive;
    @BindDrawable(R.drawable.ic_calorie_active) Drawable calorieIconActive;
    @BindDrawable(R.drawable.ic_run_inactive) Drawable runIconInactive;
    @BindDrawable(R.drawable.ic_steps_inactive_create_challenge) Drawable stepsIconInactive;
    @BindDrawable(R.drawable.ic_bike_inactive) Drawable bikeIconInactive;
    @BindDrawable(R.drawable.ic_hike_inactive) Drawable hikeIconInactive;
    @BindDrawable(R.drawable.ic_distance_inactive) Drawable distanceIconInactive;
    @BindDrawable(R.drawable.ic_time_inactive) Drawable timeIconInactive;
    @BindDrawable(R.drawable.ic_calorie_inactive) Drawable calorieIconInactive;
    @BindDrawable(R.drawable.ic_personal_cause_active) Drawable personalIconActive;
    @BindDrawable(R.drawable.ic_personal_cause_inactive) Drawable personalIconInActive;
    @BindDrawable(R.drawable.ic_charity_active) Drawable charityIconActive;
    @BindDrawable(R.drawable.ic_charity_inactive) Drawable charityIconInactive;
    @BindDrawable(R.drawable.ic_check) Drawable checkIconActive;
    @BindDrawable(R.drawable.ic_uncheck) Drawable checkIconInActive;

    private static final String TAG = "CreateChallengeActivity";
    /**
     * Request codes that let onActivityResult tell a returning gallery picture from a returning
     * charity pick.
     */
    private static final int RQ_GALLERY = 0;
    private static final int RQ_CHARITY = 1;
    /** What each entry of the model's betAmtPerMileArray stands for, in dollars. */
    private static final String[] AMOUNTS_PER_MILE = {"0.25", "0.50", "0.75", "1", "2", "3"};

    /**
     * 1 for a GroupFit, 3 for a corporate CauseFit, any other value for a personal CauseFit. It is
     * read once from the intent and decides the model, the visible section, the title, the
     * validation and which Repository call is made.
     */
    private int challengeType;
    private CreateChallengeModel model;
    /**
     * Kept beside the model's text dates so getFormError can compare them and the end picker can
     * start from the chosen start. Both are null until picked.
     */
    private Calendar startDate, endDate;
    private SnackBar snackBar;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_challenge);
        ButterKnife.bind(this);
        initialize();
        // A paid GroupFit is created by the PayPal page; once it is, this form is done too.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(finishReceiver, new IntentFilter("finishOnPaymentSuccess"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    private void initialize() {
        // Without the extra, the form opens as a GroupFit.
        challengeType = getIntent().getIntExtra("challengeType", 1);
        // The model is one instance shared by every kind (and by teams): start from a fresh one.
        CreateChallengeModel.deleteInstance();
        // Type 1 is a GroupFit; the other types are CauseFits.
        if (challengeType == 1) {
            model = CreateChallengeModel.getGroupFitInstance();
            creatingGroupFit.setVisibility(View.VISIBLE);
            creatingCauseFit.setVisibility(View.GONE);
        } else {
            // Any value other than 1 and 3, such as 2, gets the personal CauseFit model.
            model = challengeType == 3 ? CreateChallengeModel.getCorpCauseFitInstance()
                    : CreateChallengeModel.getCauseFitInstance();
            creatingGroupFit.setVisibility(View.GONE);
            creatingCauseFit.setVisibility(View.VISIBLE);
        }
        // Type 3, the corporate CauseFit, always gives to a charity: it names the charity, the
        // amount per mile and its number of participants.
        if (challengeType == 3) {
            llCauseTypes.setVisibility(View.GONE);
            llCharityNameCcf.setVisibility(View.VISIBLE);
            llNumOfParticipants.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_betamt_permile).setVisibility(View.VISIBLE);
            // The spinner lists the model's betAmtPerMileArray, and createChallenge maps the
            // chosen position through AMOUNTS_PER_MILE, so both arrays must keep the same order
            // and length.
            ArrayAdapter<String> amounts = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    model.betAmtPerMileArray);
            amounts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBetamtPermile.setAdapter(amounts);
        }
        // A CauseFit for a featured charity starts with that charity picked.
        if (getIntent().getBooleanExtra("fromFeaturedCharity", false)) {
            model.causeType = CreateChallengeModel.CAUSE_CHARITY;
            showCharity(getIntent().getStringExtra("charityName"), getIntent().getStringExtra("EIN"));
            etChallengeDesc.setText(getIntent().getStringExtra("shortDescription"));
        }
        // Tapping the charity name field opens the charity list instead of relying on typed text.
        etCharityNameCcf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCharity();
            }
        });
        // Paints the initial highlights, including a charity preselected above.
        showChoices();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(challengeType == 1 ? "Create GroupFit"
                : challengeType == 3 ? "Create Corporate CauseFit" : "Create CauseFit");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back and leaves without creating anything.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, int whichDate) {
        // clear() zeroes the hour, minute, second and millisecond that getInstance() filled in.
        // Two picks of the same day therefore compare equal, and endDate.before(startDate) is
        // false for a one-day challenge.
        Calendar date = Calendar.getInstance();
        date.clear();
        // monthOfYear is zero-based, as Calendar expects, so 0 is January.
        date.set(year, monthOfYear, dayOfMonth);
        // The label follows the device's default locale, so its month names can differ from the
        // US-locale text sent to the server.
        String label = new SimpleDateFormat("MMM dd, yyyy").format(date.getTime());
        // The server takes the dates as yyyy/MM/dd, as EditChallengeActivity sends them.
        String serverDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date.getTime());
        // Any whichDate other than SELECT_START_DATE is treated as the end date.
        if (whichDate == DatePickerFragment.SELECT_START_DATE) {
            startDate = date;
            model.startDate = serverDate;
            tvStartDateValue.setText(label);
        } else {
            endDate = date;
            model.endDate = serverDate;
            tvEndDateValue.setText(label);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RQ_CHARITY) {
            model.causeType = CreateChallengeModel.CAUSE_CHARITY;
            showCharity(data.getStringExtra("charityName"), data.getStringExtra("charityEin"));
            // Repaints the choices so the charity cause shows as chosen.
            showChoices();
        } else if (requestCode == RQ_GALLERY && data.getData() != null) {
            // The gallery Uri is passed to ImageCompressor as a string; a null bitmap means the
            // picture could not be read.
            Bitmap image = new ImageCompressor(getApplicationContext()).compressImage(data.getData().toString());
            if (image == null) {
                UIUtils.showTransientSnackBar(this, "This picture can't be read.");
                return;
            }
            try {
                // Each pick overwrites the same cache file, so only the latest picture is kept and
                // uploaded.
                File file = new File(getCacheDir(), "challengeImage.jpg");
                FileOutputStream out = new FileOutputStream(file);
                // Written as JPEG at quality 90 out of 100.
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // The path and preview change only after the file is written. When writing fails,
                // the earlier picture, if any, stays selected.
                model.imagePath = file.getAbsolutePath();
                btAddImage.setImageBitmap(image);
            } catch (IOException e) {
                Log.d(TAG, "onActivityResult: the picture could not be saved", e);
            }
        }
    }

    @OnClick(R.id.bt_create)
    public void onCreateClicked() {
        // The order matters: validation runs first, and only a GroupFit whose fee is above zero
        // goes to payment. For example, a bet of "" or "." becomes "0" and the challenge is
        // created directly, while "5" opens the payment page.
        String message = getFormError();
        if (message != null) {
            snackBar = UIUtils.showTransientSnackBar(this, message);
        } else if (challengeType == 1 && new BigDecimal(amountOrZero(model.betAmount)).signum() > 0) {
            payEntryFee();
        } else {
            createChallenge();
        }
    }

    /** The message for the first thing missing or wrong on the form, or null when it is complete. */
    private String getFormError() {
        // Checks run in order and the first failure wins, so the user sees one message at a time.
        if (model.challengeName.trim().isEmpty()) {
            return getString(R.string.group_fit_chlng_name_missing);
        }
        if (model.challengeDesc.trim().isEmpty()) {
            return getString(R.string.group_fit_chlng_desc_missing);
        }
        if (startDate == null || endDate == null) {
            return "Please choose a start date and an end date.";
        }
        // A start and end on the same day pass, since before() is false for equal times.
        if (endDate.before(startDate)) {
            return "The end date can't be before the start date.";
        }
        if (challengeType == 1) {
            // compareTo ignores scale, so 50.0 + 30 + 20 counts as 100, while 50 + 30 + 25 = 105
            // fails. Empty percentages count as 0. Without an entry fee, the split is not checked
            // at all.
            if (new BigDecimal(amountOrZero(model.betAmount)).signum() > 0
                    && new BigDecimal(amountOrZero(model.percentWinnerA)).add(new BigDecimal(amountOrZero(model.percentWinnerB)))
                    .add(new BigDecimal(amountOrZero(model.percentWinnerC))).compareTo(new BigDecimal(100)) != 0) {
                return "The winners' percentages must add up to 100.";
            }
            return null;
        }
        // Every CauseFit needs a goal above zero, so "", "." and "0" all fail here.
        if (new BigDecimal(amountOrZero(model.goalAmount)).signum() <= 0) {
            return getString(R.string.group_fit_chlng_goal_missing);
        }
        // A corporate CauseFit always needs a charity, and a personal one needs one only when the
        // charity cause is chosen. The EIN, which only showCharity sets, decides this, not the
        // typed name.
        if ((challengeType == 3 || model.causeType == CreateChallengeModel.CAUSE_CHARITY) && model.charityEin == null) {
            return "Please pick a charity.";
        }
        return null;
    }

    /** The amount typed, "0" when the field is empty or only a decimal point. */
    private String amountOrZero(String amount) {
        // For example, "." becomes "" once points are removed, so "0" is returned, while "12.5" is
        // returned unchanged.
        return amount == null || amount.replace(".", "").isEmpty() ? "0" : amount;
    }

    /**
     * A GroupFit with an entry fee is created by the PayPal page once the fee is paid; it takes the
     * form that createGroupFit takes (the picture is uploaded afterwards by PaymentDoneActivity).
     */
    private void payEntryFee() {
        // Uri.Builder percent-encodes each value, and getEncodedQuery returns the name=value pairs
        // joined by &, with spaces and symbols escaped, ready to be posted as a form body.
        String postData = new Uri.Builder()
                .appendQueryParameter("userId", SharedPrefUtils.getString(this, "runnurId"))
                .appendQueryParameter("challengeName", model.challengeName)
                .appendQueryParameter("challengeDesc", model.challengeDesc)
                .appendQueryParameter("startDate", model.startDate)
                .appendQueryParameter("endDate", model.endDate)
                .appendQueryParameter("activityType", String.valueOf(model.activityType))
                .appendQueryParameter("parameters", String.valueOf(model.challengeParameter))
                .appendQueryParameter("betAmount", model.betAmount)
                .appendQueryParameter("percentWinnerA", model.percentWinnerA)
                .appendQueryParameter("percentWinnerB", model.percentWinnerB)
                .appendQueryParameter("percentWinnerC", model.percentWinnerC)
                .build().getEncodedQuery();
        // This screen stays open; the finishOnPaymentSuccess broadcast closes it once payment
        // succeeds. The picture path travels as its own extra because the form body carries no
        // image.
        startActivity(new Intent(this, PaymentOptionsActivity.class)
                .putExtra("postData", postData)
                .putExtra("challengeName", model.challengeName)
                .putExtra("challengeDesc", model.challengeDesc)
                .putExtra("challengeImage", model.imagePath)
                .putExtra("userType", 1));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void createChallenge() {
        // A fresh dialog is made on every call, so a retry from the snackbar shows its own dialog.
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                // "nointernet" marks a failed connection and is not JSON, so it is checked before
                // parsing.
                if (response.equals("nointernet")) {
                    snackBar = new SnackBar(CreateChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry resends the current model, including any edits
                                    // made since the first attempt.
                                    createChallenge();
                                }
                            });
                    snackBar.setIndeterminate(true);
                    snackBar.show();
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                if (serverModel.getStatus().equals(ServerModel.SUCCESS)) {
                    // The created challenge is the first entry of the response list; its ids open
                    // the new challenge.
                    onChallengeCreated(serverModel.response.get(0));
                } else {
                    snackBar = UIUtils.showTransientSnackBar(CreateChallengeActivity.this, serverModel.message);
                }
            }
        };
        // Any type other than 1 or 3 falls to the personal CauseFit call, which also sends the
        // cause type.
        switch (challengeType) {
            case 1:
                Repository.createGroupFit(getApplicationContext(), model.challengeName, model.challengeDesc,
                        model.startDate, model.endDate, model.activityType, model.challengeParameter, model.betAmount,
                        model.percentWinnerA, model.percentWinnerB, model.percentWinnerC, model.imagePath, listener);
                break;
            case 3:
                // The amount per mile is the spinner position mapped through AMOUNTS_PER_MILE, so
                // position 1 sends "0.50". The other values come from the model.
                Repository.createCorporateCauseFit(getApplicationContext(), model.challengeName, model.challengeDesc,
                        model.startDate, model.endDate, model.activityType, model.charityName, model.charityEin,
                        model.goalAmount, AMOUNTS_PER_MILE[spinnerBetamtPermile.getSelectedItemPosition()],
                        model.numOfParticipants, model.imagePath, listener);
                break;
            default:
                Repository.createPersonalCauseFit(getApplicationContext(), model.challengeName, model.challengeDesc,
                        model.startDate, model.endDate, model.activityType, model.causeType, model.goalAmount,
                        model.charityName, model.charityEin, model.imagePath, listener);
                break;
        }
    }

    private void onChallengeCreated(ServerModel.Response challenge) {
        Amplitude.getInstance().logEvent(challengeType == 1 ? "GroupFit Created" : "CauseFit Created");
        // Back from the new challenge, the joined list shows it (JoinedChallengesFragment.onStart).
        SharedPrefUtils.put(getApplicationContext(), "shouldChallengesListBeRefreshed", true);
        SharedPrefUtils.put(getApplicationContext(), "isUserReturningFromViewChallenge", true);
        // Clears the shared model so the next form, of any kind, starts empty.
        CreateChallengeModel.deleteInstance();
        startActivity(new Intent(this, ViewChallengeActivity.class)
                .putExtra("challengeId", challenge.challengeId)
                .putExtra("challengeName", challenge.challengeName)
                .putExtra("challengeType", challengeType)
                .putExtra("causeFitId", challenge.causeFitId)
                .putExtra("challengeCreated", true));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Finishing removes the form from the back stack, so Back from the new challenge does not
        // reopen it.
        finish();
    }

    @OnClick(R.id.bt_add_image)
    public void onAddImageClicked() {
        // The picked picture returns to onActivityResult with RQ_GALLERY.
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), RQ_GALLERY);
    }

    @OnClick(R.id.tv_start_date_value)
    public void onStartDateClicked() {
        // The picker gets the current time as its first argument.
        DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                DatePickerFragment.SELECT_START_DATE).show(getFragmentManager(), "DatePicker");
    }

    @OnClick(R.id.tv_end_date_value)
    public void onEndDateClicked() {
        // The end picker gets the chosen start date, or now when no start is chosen yet.
        Calendar minDate = startDate != null ? startDate : Calendar.getInstance();
        DatePickerFragment.newInstance(minDate.getTimeInMillis(),
                DatePickerFragment.SELECT_END_DATE).show(getFragmentManager(), "DatePicker");
    }

    @OnClick(R.id.tv_activity_run_gf)
    public void onRunClickedGf() {
        setActivity(CreateChallengeModel.ACTIVITY_RWH);
    }

    @OnClick(R.id.tv_activity_bike_gf)
    public void onBikeClickedGf() {
        setActivity(CreateChallengeModel.ACTIVITY_BIKE);
    }

    @OnClick(R.id.tv_activity_steps_gf)
    public void onStepsClickedGf() {
        onStepsClicked();
    }

    /**
     * The GroupFit and CauseFit layouts have separate activity buttons, and each pair shares the
     * same handling.
     */
    @OnClick(R.id.tv_activity_run_cf)
    public void onRunClickedCf() {
        setActivity(CreateChallengeModel.ACTIVITY_RWH);
    }

    @OnClick(R.id.tv_activity_bike_cf)
    public void onBikeClickedCf() {
        setActivity(CreateChallengeModel.ACTIVITY_BIKE);
    }

    @OnClick(R.id.tv_activity_steps_cf)
    public void onStepsClickedCf() {
        onStepsClicked();
    }

    /** Steps come from a connected device: without one, the user connects one first. */
    private void onStepsClicked() {
        String device = SharedPrefUtils.getConnectedDevice(getApplicationContext());
        // A null value or "0" means no device is connected.
        if (device == null || device.equals("0")) {
            // The activity type is left unchanged here, so Steps must be tapped again after a
            // device is connected.
            SharedPrefUtils.put(getApplicationContext(), "browserOpensThisScreen", "CreateChallengeActivity");
            startActivity(new Intent(this, ConnectDeviceActivity.class));
        } else {
            setActivity(CreateChallengeModel.ACTIVITY_STEPS);
        }
    }

    @OnClick(R.id.tv_challenge_param_distance)
    public void onDistanceClicked() {
        setParameter(CreateChallengeModel.CHALLENGE_PARAM_DISTANCE);
    }

    @OnClick(R.id.tv_challenge_param_time)
    public void onTimeClicked() {
        setParameter(CreateChallengeModel.CHALLENGE_PARAM_TIME);
    }

    @OnClick(R.id.tv_challenge_param_calorie)
    public void onCalorieClicked() {
        setParameter(CreateChallengeModel.CHALLENGE_PARAM_CALORIE);
    }

    @OnClick(R.id.tv_personal_cause)
    public void onPersonalCauseClicked() {
        // Dropping the charity means getFormError no longer asks for one for this personal cause.
        model.causeType = CreateChallengeModel.CAUSE_PERSONAL;
        model.charityName = null;
        model.charityEin = null;
        llCharityNameCcf.setVisibility(View.GONE);
        showChoices();
    }

    @OnClick(R.id.tv_charity_cause)
    public void onCharityCauseClicked() {
        pickCharity();
    }

    private void pickCharity() {
        // The current EIN goes along with the request, and the choice returns with RQ_CHARITY.
        startActivityForResult(new Intent(this, CharityListActivity.class).putExtra("charityEin", model.charityEin),
                RQ_CHARITY);
    }

    private void showCharity(String charityName, String charityEin) {
        model.charityName = charityName;
        model.charityEin = charityEin;
        // setText also fires onCharityNameCcfChanged, which writes the same name into the model
        // again.
        etCharityNameCcf.setText(charityName);
        llCharityNameCcf.setVisibility(View.VISIBLE);
    }

    /**
     * Steps take no parameter; the other activities keep theirs, calories aside, which counts run and
     * bike together (ACTIVITY_RWH_AND_BIKE).
     */
    private void setActivity(int activityType) {
        // For example, with Calories chosen, tapping Bike gives bike with distance. Tapping Run
        // after Steps turns the NONE parameter into distance.
        model.activityType = activityType;
        if (activityType == CreateChallengeModel.ACTIVITY_STEPS) {
            model.challengeParameter = CreateChallengeModel.CHALLENGE_PARAM_NONE;
        } else if (model.challengeParameter == CreateChallengeModel.CHALLENGE_PARAM_NONE
                || model.challengeParameter == CreateChallengeModel.CHALLENGE_PARAM_CALORIE) {
            model.challengeParameter = CreateChallengeModel.CHALLENGE_PARAM_DISTANCE;
        }
        showChoices();
    }

    private void setParameter(int parameter) {
        model.challengeParameter = parameter;
        // For example, after Steps, tapping Time gives run with time, while tapping Calories
        // lights both run and bike.
        if (parameter == CreateChallengeModel.CHALLENGE_PARAM_CALORIE) {
            model.activityType = CreateChallengeModel.ACTIVITY_RWH_AND_BIKE;
        } else if (model.activityType == CreateChallengeModel.ACTIVITY_RWH_AND_BIKE
                || model.activityType == CreateChallengeModel.ACTIVITY_STEPS) {
            model.activityType = CreateChallengeModel.ACTIVITY_RWH;
        }
        showChoices();
    }

    /** Highlights the chosen activity, parameter and cause. */
    private void showChoices() {
        int activity = model.activityType;
        // Activity buttons are separate per layout, but the parameter and cause buttons are single
        // views shared by both.
        boolean isGroupFit = challengeType == 1;
        // Run is lit for RWH and for the combined type, and bike for BIKE and the combined type,
        // so a calorie challenge shows both.
        showChoice(isGroupFit ? tvActivityRunGf : tvActivityRunCf, activity == CreateChallengeModel.ACTIVITY_RWH
                || activity == CreateChallengeModel.ACTIVITY_RWH_AND_BIKE, runIconActive, runIconInactive);
        showChoice(isGroupFit ? tvActivityBikeGf : tvActivityBikeCf, activity == CreateChallengeModel.ACTIVITY_BIKE
                || activity == CreateChallengeModel.ACTIVITY_RWH_AND_BIKE, bikeIconActive, bikeIconInactive);
        showChoice(isGroupFit ? tvActivityStepsGf : tvActivityStepsCf, activity == CreateChallengeModel.ACTIVITY_STEPS,
                stepsIconActive, stepsIconInactive);
        showChoice(tvChallengeParamDistance, model.challengeParameter == CreateChallengeModel.CHALLENGE_PARAM_DISTANCE,
                distanceIconActive, distanceIconInactive);
        showChoice(tvChallengeParamTime, model.challengeParameter == CreateChallengeModel.CHALLENGE_PARAM_TIME,
                timeIconActive, timeIconInactive);
        showChoice(tvChallengeParamCalorie, model.challengeParameter == CreateChallengeModel.CHALLENGE_PARAM_CALORIE,
                calorieIconActive, calorieIconInactive);
        showChoice(tvPersonalCause, model.causeType == CreateChallengeModel.CAUSE_PERSONAL,
                personalIconActive, personalIconInActive);
        showChoice(tvCharityCause, model.causeType == CreateChallengeModel.CAUSE_CHARITY,
                charityIconActive, charityIconInactive);
    }

    private void showChoice(TextView choice, boolean isChosen, Drawable active, Drawable inactive) {
        // A chosen item is pink with its active icon above the text; the others are black with
        // their inactive icon.
        choice.setTextColor(isChosen ? pink : black);
        choice.setCompoundDrawablesWithIntrinsicBounds(null, isChosen ? active : inactive, null, null);
    }

    @OnTextChanged(R.id.et_challenge_name)
    public void onChallengeNameChanged(CharSequence text) {
        // These watchers keep the model in step with the fields, and validation and requests read
        // only the model.
        model.challengeName = text.toString();
    }

    @OnTextChanged(R.id.et_challenge_desc)
    public void onChallengeDescChanged(CharSequence text) {
        model.challengeDesc = text.toString();
    }

    @OnTextChanged(R.id.et_bet_amount)
    public void onBetAmountChanged(CharSequence text) {
        // The bet is kept as typed; amountOrZero turns empty input into 0 only where a number is
        // needed.
        model.betAmount = text.toString();
    }

    @OnTextChanged(R.id.et_percentwinner_a)
    public void onWinnerAPercentChanged(CharSequence text) {
        model.percentWinnerA = text.toString();
    }

    @OnTextChanged(R.id.et_percentwinner_b)
    public void onWinnerBPercentChanged(CharSequence text) {
        model.percentWinnerB = text.toString();
    }

    @OnTextChanged(R.id.et_percentwinner_c)
    public void onWinnerCPercentChanged(CharSequence text) {
        model.percentWinnerC = text.toString();
    }

    @OnTextChanged(R.id.et_charity_name_ccf)
    public void onCharityNameCcfChanged(CharSequence text) {
        model.charityName = text.toString();
    }

    @OnTextChanged(R.id.et_num_of_participants)
    public void onNumOfParticipantsChanged(CharSequence text) {
        // The participant count is stored and sent as typed text.
        model.numOfParticipants = text.toString();
    }

    @OnTextChanged(R.id.et_goal)
    public void onGoalAmountChanged(CharSequence text) {
        model.goalAmount = text.toString();
        // For example, an empty goal shows $0 and "250" shows $250.
        tvAmntRaised.setText("$" + amountOrZero(model.goalAmount));
    }
}

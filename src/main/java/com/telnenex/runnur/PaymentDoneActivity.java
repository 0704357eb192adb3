/*
 * Confirms a finished payment, then lets the user either go back to the challenge or share an
 * invite link. initialize reads the challenge extras once in onCreate and keeps them in fields
 * that the upload, share and return paths read later. For a group challenge with an image extra,
 * it starts an image upload whose server reply may show a retry bar or an error bar, and onStop
 * dismisses that bar. Sharing builds a Branch short link asynchronously and opens the system share
 * chooser only after the link exists. Leaving by the Go button, the toolbar home arrow or the back
 * key always runs goBackToChallenge.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDoneActivity extends ParentActivity {

    @BindView(R.id.bt_go_now) CustomButton btGoNow;
    @BindView(R.id.bt_share_now) CustomButton btShareNow;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_payment) MyTextView tvPayment;

    /**
     * Fixed toolbar title that setupToolbar applies.
     */
    private String title = "Payment Done";
    /**
     * Comes from the "challengeType" extra, with 0 as the default; 1 triggers the image upload,
     * and 1 or 4 picks a specific invite text.
     */
    private int challengeType;
    private ProgressDialog progress;
    private String challengeId;
    private String challengeName;
    private String challengeImage;
    /**
     * Starts empty so that the equals check never runs on null; it is replaced only when the extra
     * is present.
     */
    private String privacyType = "";
    /**
     * Holds the latest retry or error bar so onStop can dismiss it; each new server reply replaces
     * it.
     */
    private SnackBar snackBar;
    private Snackbar snackbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_done);
        // Binding must run before initialize, because initialize changes the share button and the
        // payment text.
        ButterKnife.bind(this);
        initialize();

    }

    private void initialize(){
        setupToolbar();
        // A missing extra gives 0, which matches neither the upload branch nor the group or race
        // invite texts.
        challengeType = getIntent().getIntExtra("challengeType", 0);
        challengeId = getIntent().getStringExtra("challengeId");
        challengeName = getIntent().getStringExtra("challengeName");
        challengeImage = getIntent().getStringExtra("challengeImage");

        if (getIntent().getStringExtra("privacyType") != null) {
            privacyType = getIntent().getStringExtra("privacyType");
            // Privacy type "1" hides the share button and shows a plain success text.
            if (privacyType.equals("1")) {
                btShareNow.setVisibility(View.GONE);
                tvPayment.setText("Your payment was processed successfully!");
            }
        }

        // Runs after the privacy branch, so a supplied message replaces the text that branch set.
        if (getIntent().getStringExtra("message") != null) {
            tvPayment.setText(getIntent().getStringExtra("message"));
        }

        // The upload and the created event happen only for type 1 with an image;
        // PaypalPaymentActivity always sends type 1, so its image extra decides the outcome.
        if (challengeImage != null && challengeType == 1) {
            uploadImage();

            JSONObject obj = new JSONObject();
            // put fails only on JSON rules, and the event is logged with whatever the object holds
            // either way.
            try {
                obj.put("ChallengeId: ", challengeId);
            } catch (JSONException e) {

            }

            if (challengeType == 1) {
                Amplitude.getInstance().logEvent("GroupFit Created", obj);
            } else {
                Amplitude.getInstance().logEvent("CauseFit Created", obj);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the case where no reply has arrived yet, because snackBar is
        // assigned only inside the upload callback.
        if (snackBar !=null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void uploadImage(){
        // Each call makes a fresh dialog, retries included, and the response callback dismisses it
        // before doing anything else.
        progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        Repository.uploadChallengeImage(getApplicationContext(), challengeId, challengeImage, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String data) {
                progress.dismiss();
                // The repository reports a missing connection as the string "nointernet" instead
                // of JSON, so this check comes before parsing.
                if (data.equals("nointernet")) {
                    snackBar = new SnackBar(PaymentDoneActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry calls uploadImage again with the same fields, which starts a
                            // new progress dialog and a new request.
                            uploadImage();
                        }
                    });

                    snackBar.setIndeterminate(true);
                    snackBar.show();
                } else {

                    // Any other reply is parsed as a ServerModel; status "success" needs no
                    // action, and every other status shows the server's message.
                    ServerModel response = new Gson().fromJson(data, ServerModel.class);
                    switch (response.getStatus()) {
                        case "success":

                            break;

                        default:
                            snackBar = new SnackBar(PaymentDoneActivity.this, response.message);
                            snackBar.show();
                            break;

                    }

                }
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar depends on setSupportActionBar above having installed the toolbar.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow reuses onBackPressed, so it also goes to the challenge instead of the
            // previous screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_go_now)
    public void onOkClicked(View view) {
        goBackToChallenge();
    }

    @OnClick(R.id.bt_share_now)
    public void onShareClicked(View view) {
        createShareInvite();
    }

    private void createShareInvite() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Challenge, inviter and admin values are attached as string metadata; for example,
        // challengeType 1 is stored as "1".
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("challengeId", challengeId)
                .addContentMetadata("requestType", Integer.toString(34))
                .addContentMetadata("admin", SharedPrefUtils.getString(this, "isAdmin"))
                .addContentMetadata("userId", SharedPrefUtils.getString(this, "runnurId"))
                .addContentMetadata("challengeName", challengeName)
                .addContentMetadata("challengeType", Integer.toString(challengeType));

        // The title and preview image are set only when an image URL exists.
        if (challengeImage != null) {
            branchUniversalObject.setTitle("Sentiv - Click here to join this virtual race " + challengeName + " and earn a medal.")
                    .setContentImageUrl(challengeImage);
        }

        // Link creation is asynchronous: the share intent is filled and launched only inside this
        // callback, and on an error only a snackbar appears.
        branchUniversalObject.generateShortUrl(this, new LinkProperties(), new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            Amplitude.getInstance().logEvent("Share Challenge: Payment");

                            String message = "";
                            // Type 1 invites to a fitness game, type 4 to a virtual race, and any
                            // other type, including the default 0, to support with fitness
                            // activity; all three are signed with the stored first name.
                            if (challengeType == 1) {
                                message = "Hey,\n\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName")
                                        + " "
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "lastName")
                                        + " is inviting you to join a fitness game on Sentiv!"
                                        + "\n\n" + url +"\n\n"
                                        + "Thanks,\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName");
                            } else if (challengeType == 4) {
                                message = "Hey,\n\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName")
                                        + " "
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "lastName")
                                        + " is inviting you to come and join a virtual race on Sentiv!"
                                        + "\n\n" + url +"\n\n"
                                        + "Thanks,\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName");
                            } else {
                                message = "Hey,\n\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName")
                                        + " "
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "lastName")
                                        + " is inviting you to come and support on Sentiv with your fitness activity!"
                                        + "\n\n" + url +"\n\n"
                                        + "Thanks,\n"
                                        + SharedPrefUtils.getString(PaymentDoneActivity.this, "firstName");
                            }
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            // The flags go on the inner send intent, which the chooser wraps.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, "Share Challenge"));
                        } else {
                            UIUtils.showTransientSnackBar(PaymentDoneActivity.this, "Error occurred while creating invite link");

                        }

                    }
                });
    }

    /**
     * Opens the challenge screen with its id, name and type (a donation to a featured charity has
     * no challenge), broadcasts "finishOnPaymentSuccess" so PaymentOptionsActivity closes itself,
     * then finishes this screen.
     */
    private void goBackToChallenge() {
        Intent intent = new Intent(this, ViewChallengeActivity.class);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("challengeName", challengeName);
        intent.putExtra("challengeType", challengeType);
        if (challengeId != null) {
            startActivity(intent);
        }
        sendBroadcast(new Intent("finishOnPaymentSuccess"));
        finish();
    }

    @Override
    public void onBackPressed() {
       // Back never returns to the payment page; it always goes to the challenge.
       goBackToChallenge();
    }
}

/*
 * Lets the user enter one email address and send it as either a friend add or a challenge invite,
 * chosen by the int "from" extra. onCreate sets the button label and toolbar title from that
 * extra. Tapping invite checks the address and calls sendEmailInvite, which shows a progress
 * dialog and calls the matching Repository method. On a "success" status it returns the server's
 * message and status to the caller with RESULT_OK and finishes. Any other outcome is shown in a
 * SnackBar. The snackBar field holds the latest one so onStop can dismiss it.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.ServerModel;

import java.util.Arrays;

public class InviteFriendsViaEmailActivity extends ParentActivity {

    /**
     * Accepted values of the "from" extra. A caller that leaves it out gets RQ_FROM_FRIENDS.
     */
    public static final int RQ_FROM_FRIENDS = 0;
    public static final int RQ_FROM_CHALLENGE = 1;

    /**
     * Reassigned on every send, including retries. Each response callback that arrives before
     * onDestroy dismisses whichever dialog is current.
     */
    private ProgressDialog progress;
    /**
     * Set in onDestroy so pending response callbacks do not touch this instance's windows.
     */
    private boolean destroyed;
    /**
     * Set in onCreate and read by setupToolbar, so it must be assigned before that call.
     */
    private String title;

    @BindView(R.id.tv_invite)
    TextView tvInvite;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Always the most recent SnackBar shown, so onStop can dismiss whatever is on screen.
     */
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invite_friends_via_email);
        ButterKnife.bind(this);

        // A plain launch with no extra reads 0 and shows "ADD" with the title "Add via Email". A
        // value of 1 shows "INVITE".
        switch (getIntent().getIntExtra("from",RQ_FROM_FRIENDS)){
            case RQ_FROM_FRIENDS:
                tvInvite.setText("ADD");
                title = "Add via Email";
                break;
            case RQ_FROM_CHALLENGE:
                tvInvite.setText("INVITE");
                title = "Invite Friends via Email";
                break;
        }

        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes through onBackPressed so it gets the same exit animation as
                // the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Registered for both views by ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_invite})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_invite:
                String email = etEmail.getText().toString();
                // The empty check comes first so a blank field gets its own message. Input such as
                // " " is not empty, fails the pattern, and gets the invalid-address message.
                if (email.isEmpty()){
                    snackBar = new SnackBar(this,getString(R.string.invite_frnds_via_email_empty_txt));
                    snackBar.show();
                } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                    // The keyboard is hidden only when a request is actually being sent.
                    UIUtils.hideKeyboard(this);
                    sendEmailInvite(email);
                } else {
                    snackBar = new SnackBar(this,getString(R.string.invite_frnds_via_email_invalid));
                    snackBar.show();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps a shown SnackBar, including the retry one, from staying
        // attached after the screen is left.
        if (snackBar != null && snackBar.isShowing()){
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void sendEmailInvite(final String email) {
        progress = UIUtils.createProgressDialog(this,false);
        progress.show();

        // Reads "from" again with the same default, so the request type always matches the label
        // set in onCreate.
        switch (getIntent().getIntExtra("from",RQ_FROM_FRIENDS)) {
            case RQ_FROM_FRIENDS:
                // The address is wrapped as a one-element list.
                Repository.addFriends(getApplicationContext(), Arrays.asList(new String[]{email}), new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {
                        if (destroyed) {
                            return;
                        }
                        progress.dismiss();
                        // Repository reports lost connectivity with the literal "nointernet"
                        // instead of JSON, so this check must come before parsing.
                        if (response.equals("nointernet")) {
                            snackBar = new SnackBar(InviteFriendsViaEmailActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry sends the same address through the full path again,
                                    // creating a fresh progress dialog.
                                    sendEmailInvite(email);
                                }
                            });
                            snackBar.setIndeterminate(true);
                            snackBar.show();
                        } else {
                            Gson gson = new Gson();
                            FriendsResponse data = gson.fromJson(response, FriendsResponse.class);
                            // Lowercased before matching, so "SUCCESS" and "Success" both count as
                            // success.
                            switch (data.status.toLowerCase()) {
                                case "success":

                                    Intent returnIntent = new Intent();
                                    Amplitude.getInstance().logEvent("Email Friends Invited");
                                    // The caller reads "message" and "serverStatus" from the
                                    // result, and finish delivers it.
                                    returnIntent.putExtra("message", data.message);
                                    returnIntent.putExtra("serverStatus", data.status);
                                    setResult(RESULT_OK, returnIntent);

                                    finish();
                                    break;
                                default:
                                    // Any other status keeps the screen open with the server's
                                    // message, so the user can edit the address and try again.
                                    snackBar = new SnackBar(InviteFriendsViaEmailActivity.this, data.message);
                                    snackBar.show();
                                    break;
                            }
                        }
                    }
                });
                break;
            case RQ_FROM_CHALLENGE:
                // The challenge id comes from the launching intent and is passed through
                // unchanged.
                String challengeId = getIntent().getStringExtra("challengeId");
                Repository.inviteViaEmailForChallenge(getApplicationContext(), challengeId, Arrays.asList(new String[]{email}), new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {
                        if (destroyed) {
                            return;
                        }
                        progress.dismiss();
                        if (response.equals("nointernet")) {
                            snackBar = new SnackBar(InviteFriendsViaEmailActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sendEmailInvite(email);
                                }
                            });
                            snackBar.setIndeterminate(true);
                            snackBar.show();
                        } else {
                            Gson gson = new Gson();
                            // Parsed as ServerModel here rather than FriendsResponse. Only status
                            // and message are read.
                            ServerModel data = gson.fromJson(response, ServerModel.class);
                            switch (data.status.toLowerCase()) {
                                case "success":

                                    Intent returnIntent = new Intent();
                                    Amplitude.getInstance().logEvent("Email Friends Invited");
                                    returnIntent.putExtra("message", data.message);
                                    returnIntent.putExtra("serverStatus", data.status);
                                    setResult(RESULT_OK, returnIntent);

                                    finish();
                                    break;
                                default:
                                    snackBar = new SnackBar(InviteFriendsViaEmailActivity.this, data.message);
                                    snackBar.show();
                                    break;
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this fade replaces the default exit animation of the finishing
        // activity.
        overridePendingTransition(R.anim.fadein,R.anim.push_down_out);
    }
}

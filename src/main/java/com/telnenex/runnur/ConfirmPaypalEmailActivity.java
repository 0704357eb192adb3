/*
 * The redeem dialog of WinningsFragment: the PayPal email that the winnings go to, the account's email
 * at first. Confirm checks the email and asks the server to pay the balance out; on success the
 * result is RESULT_OK with the server's "message".
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

public class ConfirmPaypalEmailActivity extends ParentActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ProgressDialog progress;
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_paypal_email);
        ButterKnife.bind(this);
        // The field stays editable, so the payout can go to an address other than the saved one.
        etEmail.setText(SharedPrefUtils.getString(this, Constants.PREF_EMAIL));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
    }

    private void onConfirmClicked() {
        // Leading and trailing spaces are trimmed before validation and are never sent to the
        // server.
        String email = etEmail.getText().toString().trim();
        if (!LoginWithEmail.isEmailValid(email)) {
            // An invalid address only marks the field with an error; no request is made and no
            // dialog is shown.
            etEmail.setError("Enter a valid email address");
            return;
        }
        // The dialog is kept in a field so onDestroy can dismiss it if the screen closes while the
        // request is still running.
        progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        Repository.redeemWinnings(getApplicationContext(), email, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                // "nointernet" marks a failed connection and is not JSON, so it must be checked
                // before Gson parses the response.
                if (response.equals("nointernet")) {
                    snackBar = UIUtils.showTransientSnackBar(ConfirmPaypalEmailActivity.this, getString(R.string.no_internet_simple));
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                switch (serverModel.getStatus()) {
                    case "success":
                        // The caller reads the "message" extra from this result intent.
                        setResult(RESULT_OK, new Intent().putExtra("message", serverModel.message));
                        finish();
                        break;
                    default:
                        // Any status other than "success" keeps this screen open with the server's
                        // message, so the user can correct the email and confirm again.
                        snackBar = UIUtils.showTransientSnackBar(ConfirmPaypalEmailActivity.this, serverModel.message);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A snackbar that is still showing is dismissed when the screen stops.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy avoids leaking the dialog's window when the activity
        // is destroyed mid-request.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick a fitness device to link. Google Fit, Fitbit and Garmin clicks open a server
 * page in the browser, carrying the stored user id, and then close this screen. The health tile
 * only shows a short snack bar. The view fields are bound in onCreate after the layout is set, and
 * the generated binding routes clicks to the handler methods. The snack bar is kept in a field so
 * that onStop can dismiss it.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;

public class ConnectDeviceActivity extends ParentActivity {
    /**
     * fitInstalled looks up this package id to decide which Google Fit dialog to show.
     */
    private static final String PACKAGE_NAME = "com.google.android.apps.fitness";
    private SnackBar snackBar;

    @BindView(R.id.ll_googlefit)
    LinearLayout llGooglefit;
    @BindView(R.id.ll_fitbit)
    LinearLayout llFitbit;
    @BindView(R.id.ll_health)
    LinearLayout llHealth;

    @BindView(R.id.tv_cancel) View tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_device);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_googlefit) public void onGoogleFitClicked() {
        // If the package is installed, a caution dialog opens the server setup page on Continue.
        // Otherwise a warning dialog with an empty action only informs the user.
        if (fitInstalled()) {
            UIUtils.createPermRationaleAlertDialogWithTitle(this, getString(R.string.google_fit_setup), getString(R.string.caution), "Continue",
                    new Runnable() {
                        @Override
                        public void run() {
                            Intent intent;
                            // Builds server_url + "connectGoogleFitDevice.php?userId=" + id, with
                            // the id taken from shared preferences and appended as stored.
                            String url = getString(R.string.server_url) + "connectGoogleFitDevice.php?userId=" +
                                    SharedPrefUtils.getString(getApplicationContext(), Constants.PREF_USER_ID);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            // finish runs right after the browser intent is started, so this
                            // screen is closed behind the browser.
                            finish();
                        }
                    }).show();
        } else {
            UIUtils.createPermRationaleAlertDialogWithTitle(this, getString(R.string.google_fit_connection), getString(R.string.warning), "Okay",
                    new Runnable() {
                        // Okay has no follow-up action; the dialog only tells the user the app is
                        // missing.
                        @Override
                        public void run() {

                        }
                    }).show();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    @CheckResult public boolean fitInstalled() {
        try {
            getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick(R.id.ll_health) public void onHealthClicked() {
        // The snack bar is kept in a field so onStop can dismiss it if the screen stops while it
        // is showing.
        snackBar = UIUtils.showTransientSnackBar(this, getString(R.string.device_coming_soon));
    }

    @OnClick(R.id.ll_fitbit) public void onFitbitClicked() {
        Intent intent;
        String url = getString(R.string.server_url) + "connectFitbitDevice.php?userId="
                + SharedPrefUtils.getString(getApplicationContext(), Constants.PREF_USER_ID);
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    /**
     * The same browser flow as Fitbit, but the page sits under a devices/garmin/v1 path on the
     * server.
     */
    @OnClick(R.id.ll_garmin) public void onGarminClicked() {
        Intent intent;
        String url = getString(R.string.server_url) + "devices/garmin/v1/connectGarmin.php?userId="
                + SharedPrefUtils.getString(getApplicationContext(), Constants.PREF_USER_ID);
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_cancel) public void onCancelClicked() {
        // Cancel behaves exactly like the back button.
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // snackBar stays null unless the health tile was tapped, so the check avoids a null
        // dereference.
        if (snackBar != null) snackBar.dismiss();
    }
}

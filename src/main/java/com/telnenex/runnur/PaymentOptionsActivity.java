/*
 * Shows the payment method choices and starts the PayPal flow with the payment data this screen
 * received. At creation it registers a receiver for the "finishOnPaymentSuccess" broadcast, which
 * PaymentDoneActivity sends when the user leaves it, so this screen closes itself once a payment
 * completes; onDestroy unregisters the receiver. The PayPal choice forwards the incoming extras
 * unchanged to PaypalPaymentActivity.
 */
package com.telnenex.runnur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PaymentOptionsActivity extends ParentActivity {

    private String title = "Complete Your Payment";
    @BindView(R.id.ll_paypal) LinearLayout llPaypal;
    @BindView(R.id.ll_credit_card) LinearLayout llCreditCard;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Set in onCreate and kept so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver finishReceiver;
    private IntentFilter finishFilter;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_options);
        ButterKnife.bind(this);
        initialize();
        // The receiver stays registered from creation to destruction, including while the PayPal
        // or done screens cover this one.
        registerFinishReceiver();

    }

    private void registerFinishReceiver() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any matching broadcast simply finishes this activity; the intent's contents are
                // ignored.
                finish();
            }
        };

        finishFilter = new IntentFilter("finishOnPaymentSuccess");
        registerReceiver(finishReceiver, finishFilter);
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when creation stopped before the receiver was
        // registered.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();

    }

    private void initialize(){
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both layouts share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.ll_paypal,R.id.ll_credit_card})
    public void onButtonsClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_paypal:
                Intent paypalActivity = new Intent(this, PaypalPaymentActivity.class);
                paypalActivity.putExtra("postData", getIntent().getStringExtra("postData"));
                paypalActivity.putExtra("challengeName", getIntent().getStringExtra("challengeName"));
                paypalActivity.putExtra("challengeDesc", getIntent().getStringExtra("challengeDesc"));
                paypalActivity.putExtra("challengeImage", getIntent().getStringExtra("challengeImage"));
                // userType defaults to 0 when missing; PaypalPaymentActivity posts only for 1 or
                // 2, so 0 loads nothing.
                paypalActivity.putExtra("userType", getIntent().getIntExtra("userType", 0));
                startActivity(paypalActivity);
                break;

            case R.id.ll_credit_card:
                Toast.makeText(this, "Credit Card clicked!", Toast.LENGTH_SHORT).show();
                break;


        }
    }
}

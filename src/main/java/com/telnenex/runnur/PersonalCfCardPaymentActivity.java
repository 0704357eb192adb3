package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_cf_card_payment);
        ButterKnife.bind(this);
        setupToolbar();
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
    }
}

/*
 * Shows one charity passed in through intent extras and lets the user share it, donate to it, or
 * start a challenge for it. onCreate reads the extras into fields. Those fields are the shared
 * state that the share, donate and create handlers later forward to other screens or put into link
 * metadata. showUI writes to the bound views, so it must run after ButterKnife.bind, and it
 * fetches the charity image asynchronously. Donations go through a dialog that checks the entered
 * amount before opening the payment screen.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class ViewFeaturedCharity extends AppCompatActivity {
    /**
     * All six are filled once in onCreate from intent extras; any extra that was not supplied is
     * null.
     */
    private String charityName, charityId, charityDescription, charityShortDescription, charityImage, EIN;
    @BindView(R.id.iv_charity_image)
    ImageView ivCharityImage;
    @BindView(R.id.tv_desctitle)
    TextView tvCharityName;
    @BindView(R.id.tv_desc)
    TextView tvCharityDesc;
    @BindView(R.id.toolbar_share)
    ImageView toolbarShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_featured_charity);
        // Must come before showUI, which writes to the annotated views bound here.
        ButterKnife.bind(this);
        Log.d("TAG", "3");
        charityDescription = getIntent().getStringExtra("charityDescription");
        charityShortDescription = getIntent().getStringExtra("shortDescription");
        charityName = getIntent().getStringExtra("charityName");
        charityId = getIntent().getStringExtra("charityId");
        charityImage = getIntent().getStringExtra("charityImage");
        EIN = getIntent().getStringExtra("charityEIN");
        showUI();
    }

    private void showUI() {
        // An empty image URL skips the network request and leaves the image view as the layout
        // defines it; charityImage must be non-null at this point.
        if (!charityImage.equals("")) {
            // Hidden first so the image can fade in once the bitmap arrives.
            ivCharityImage.setAlpha(0f);
            NetworkUtils networkUtils = new NetworkUtils(getApplicationContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap result) {
                    ivCharityImage.setImageBitmap(result);
                    // alphaBy adds 1 to the current alpha, so starting from 0 the image fades to
                    // fully opaque over 500 ms.
                    ivCharityImage.animate().setDuration(500).alphaBy(1.0f);
                }
            });
            networkUtils.makeImageRequest(charityImage);
        }
        tvCharityName.setText(charityName);
        tvCharityDesc.setText(charityDescription);
        setupToolbar();
        toolbarShare.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toolbar_share)
    public void onShareClicked() {
        // Packs every charity field into the link's metadata; requestType is sent as the string
        // "40".
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("charityId", charityId)
                .addContentMetadata("charityName", charityName)
                .addContentMetadata("charityDescription", charityDescription)
                .addContentMetadata("charityImage", charityImage)
                .addContentMetadata("EIN", EIN)
                .addContentMetadata("shortDescription", charityShortDescription)
                .addContentMetadata("requestType", Integer.toString(40));

        LinkProperties linkProperties = new LinkProperties();
        branchUniversalObject.generateShortUrl(this, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // A null error means url is usable; on failure the user sees a snackbar and
                // nothing is shared.
                if (error == null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Please join me in donating towards this noble cause.\r\n" + url);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                } else {
                    UIUtils.showTransientSnackBar(ViewFeaturedCharity.this, "Error occurred while creating invite link");
                }
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, which is why these calls
        // follow setSupportActionBar.
        getSupportActionBar().setTitle("Featured Charity");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow behaves like the back key, followed by a slide animation; other
                // items fall through to the superclass.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_donate)
    public void onDonateClick(View v) {
        showDonationDialogBox();
    }

    @OnClick(R.id.bt_createCF)
    public void onCreateCFClick(View v) {
        Intent i = new Intent(this, CreateChallengeActivity.class);
        // Only the name, EIN and short description are forwarded here, unlike the donation path,
        // which also sends charityId.
        i.putExtra("challengeType", 6);
        i.putExtra("charityName", charityName);
        i.putExtra("EIN", EIN);
        i.putExtra("shortDescription", charityShortDescription);
        i.putExtra("fromFeaturedCharity", true);
        //----logging number of CauseFits------
        Amplitude.getInstance().logEvent("Create CauseFit: FeaturedCharity");
        startActivity(i);
    }

    private void showDonationDialogBox() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.setContentView(R.layout.custom_donation_dialog);
        // Width fills the screen while height wraps the dialog's content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.anim.zoom_in;
        final CheckBox cbAnonymous = (CheckBox) dialog.findViewById(R.id.cb_anonymous);
        // A new dialog is built on every donate tap, so each one starts with anonymous unchecked.
        cbAnonymous.setChecked(false);
        final EditText etDonate = (EditText) dialog.findViewById(R.id.et_donate);
        Button btApply = (Button) dialog.findViewById(R.id.btApply);
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String donationAmount = etDonate.getText().toString();
                // Anonymity is passed to the payment screen as the string "1" or "0" rather than a
                // boolean.
                String anonymous = cbAnonymous.isChecked() ? "1" : "0";
                // The amount must be strictly above 0.5: "0.5" is rejected and "0.51" accepted.
                // isEmpty is checked first; parseAmount reads text that isn't a number, such as ".",
                // as 0, so it is rejected.
                if (!donationAmount.isEmpty() && parseAmount(donationAmount) > 0.5) {
                    Intent i = new Intent(ViewFeaturedCharity.this, PersonalCfCardPaymentActivity.class);
                    i.putExtra("charityName", charityName);
                    i.putExtra("charityId", charityId);
                    i.putExtra("amount", donationAmount);
                    i.putExtra("EIN", EIN);
                    i.putExtra("anonymous", anonymous);
                    i.putExtra("shortDescription", charityShortDescription);
                    i.putExtra("fromFeaturedCharity", true);
                    // The dialog is not dismissed on this path, so it is still showing if the user
                    // comes back.
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    TextInputLayout tilDonation = (TextInputLayout) dialog.findViewById(R.id.ti_donation);
                    // The error appears on the input's layout and the dialog stays open for
                    // another try.
                    tilDonation.setError("Donation amount needs to be greater than 50 cents");

                }
            }

        });
        Button btSkip = (Button) dialog.findViewById(R.id.btSkip);
        btSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


}

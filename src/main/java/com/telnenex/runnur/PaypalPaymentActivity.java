/*
 * Runs the PayPal payment inside a WebView by posting the forwarded form data to a payment page,
 * then watching the URLs that page navigates to. initialize chooses the endpoint from the userType
 * extra and shows a connecting dialog, which the page-finished or error callback dismisses. When a
 * navigation on the payment host contains "success", the client parses the URL for the outcome and
 * the challenge id, hands off to PaymentDoneActivity or PaymentFailedActivity, and finishes this
 * activity. Back asks for confirmation while the payment is not marked done.
 */
package com.telnenex.runnur;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalPaymentActivity extends ParentActivity {

    @BindView(R.id.web_view) WebView webView;
    private ProgressDialog progress;
    private static final String TAG = "PaypalPaymentActivity";
    /**
     * Controls back navigation; while it is false, back shows a cancel confirmation.
     */
    private boolean isPaymentDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize(){
        // JavaScript is enabled so the hosted payment pages can run.
        webView.getSettings().setJavaScriptEnabled(true);
        CustomClient customClient = new CustomClient();
        webView.setWebViewClient(customClient);
        int userType = getIntent().getIntExtra("userType", 0);
        // The form body is the postData string converted to bytes in the platform default charset.
        byte[] data = getIntent().getStringExtra("postData").getBytes();
        progress = UIUtils.createTransparentProgressDialog(this, false, "Connecting with Paypal...");
        progress.show();

        // 1: group fit creator, 2: group fit joiner
        switch (userType) {
            case 1:
               webView.postUrl(getString(R.string.server_url) + "app/groupFitCreator_V3.1.php", data);
                break;

            case 2:
                webView.postUrl(getString(R.string.server_url) + "app/acceptSentivGroupFit.php", data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
       if (isPaymentDone)
           super.onBackPressed();
        else {
            // The Runnable runs when the user confirms; it logs the cancellation and closes this
            // screen.
            UIUtils.createAlertDialog(this, "Cancel Payment", "Are you sure you want to cancel your payment?", new Runnable() {
                @Override
                public void run() {
                    Amplitude.getInstance().logEvent("GroupFit PayPal Payment Cancelled");
                    finish();
                }
            }).show();

        }
    }

    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    class CustomClient extends WebViewClient {

        public CustomClient() {
        }

        /**
         * Only URLs on the server of the server_url setting are payment results.
         */
        private boolean isPaymentServerUrl(String url) {
            return url.startsWith(getString(R.string.server_url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "success" may appear anywhere in the URL, so both paid and failed results pass this
            // check; the parameter's value decides the outcome below.
            if (isPaymentServerUrl(url) && url.contains("success")) {

                String name ="";
                String imageUrl = "";
                String desc ="";
                String id = null;
                String privacyType = "";

                // For "...?success=true&challengeId=42" the pieces are "...?success=true" and
                // "challengeId=42"; taking the text after the first '=' gives "true" and "42".
                String[] params =  url.split("&");

                name = getIntent().getStringExtra("challengeName");
                imageUrl = getIntent().getStringExtra("challengeImage");
                desc = getIntent().getStringExtra("challengeDesc");
                privacyType = getIntent().getStringExtra("privacyType");

                String success = "";

                // Every piece is checked for both keys, and a later match overwrites an earlier
                // one.
                for (String param : params) {
                    if (param.contains("success"))  {
                        success = param.substring(param.indexOf("=") +1, param.length());
                        Log.d(TAG, "shouldOverrideUrlLoading: status : " + success);
                    }

                    if (param.contains("challengeId")) {
                        id = param.substring(param.indexOf("=") + 1, param.length());
                        Log.d(TAG, "shouldOverrideUrlLoading: challengeId : "+id);
                    }
                }

                // Only the exact value "true" counts as paid; anything else, including an empty
                // value, goes to the failure screen.
                if (success.equals("true")) {
                    // Type 1 is always sent, so PaymentDoneActivity uploads the image and logs the
                    // group creation whenever imageUrl is not null.
                    startActivity(new Intent(PaypalPaymentActivity.this, PaymentDoneActivity.class)
                            .putExtra("challengeType", 1)
                            .putExtra("challengeId",id)
                            .putExtra("challengeImage",imageUrl)
                            .putExtra("challengeDesc", desc)
                            .putExtra("privacyType", privacyType)
                            .putExtra("challengeName", name));

                    // Finishing here keeps the payment page off the back stack; the analytics
                    // below still run after finish is requested.
                    finish();

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("User: " , SharedPrefUtils.getString(PaypalPaymentActivity.this, "runnurId"));
                        obj.put("ChallengeId: ", id);
                    } catch (JSONException e) {

                    }
                    Amplitude.getInstance().logEvent("GroupFit Joined",obj);


                } else {
                    Intent intent = new Intent(PaypalPaymentActivity.this, PaymentFailedActivity.class);
                    Amplitude.getInstance().logEvent("PayPal Payment Failed");

                    startActivity(intent);
                    finish();
                }

            } else {
                Amplitude.getInstance().logEvent("PayPal Payment Failed");
            }
            // Returning the super result lets the WebView load the URL itself in every branch.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismissing only a dialog that is showing lets both this callback and onReceivedError
            // run for the same load without failing.
            if (progress !=null && progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * This overload exists only from API 23, which is why it carries the target annotation; it
         * hides the connecting dialog and shows no error.
         */
        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (progress !=null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

}

/*
 * Shows a fixed promotions web page in a WebView under a toolbar with an up arrow. onCreate binds
 * the views, then sets up the toolbar and the WebView. The WebView setup shows a transparent
 * progress dialog and starts the page load, and the inner client dismisses that dialog once a page
 * finishes or an error is reported. onDestroy also dismisses the dialog if it is still showing, so
 * leaving before the load ends does not keep it on screen past this activity.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PromotionsWebView extends AppCompatActivity {
    @BindView(R.id.web_view)
    WebView webView;
    private static final String TAG = "PromosWebview";
    /**
     * Created in setupWebView and dismissed by the client callbacks and by onDestroy, which is why
     * each of them checks it for null and for showing.
     */
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotions_webview);
        // Binding has to come before initialize, because setupWebView dereferences the bound
        // webView field.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();
        setupWebView();
    }
    @Override
    public void onBackPressed() {
        // Closes this screen; the default back handling that follows would also finish it.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar up arrow is treated the same as the back key.
            onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        CustomClient client = new CustomClient();
        webView.setWebViewClient(client);
        // The dialog is created and shown before loadUrl so that it already exists when the
        // client's finish or error callback arrives.
        progress = UIUtils.createTransparentProgressDialog(this, true);
        progress.show();
        webView.loadUrl("https://www.fitapp.example/promos/");

    }

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Promotions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    class CustomClient extends WebViewClient {

        public CustomClient() {
            super();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire for each page the view loads, and onReceivedError may
            // already have closed the dialog, so it is dismissed only while still showing.
            if(progress != null && progress.isShowing()) {
             progress.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            if(progress != null && progress.isShowing()) {
                progress.dismiss();
            }

        }
    }
}

/*
 * Shows a rules page in a JavaScript-enabled WebView under a toolbar with an up button. onCreate
 * inflates the layout, binds the views, then sets up the toolbar and the web view in turn. A
 * progress dialog shows from just before loading until the client reports that the page finished
 * or that an error occurred.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

public class RulesWebView extends AppCompatActivity {

    @BindView(R.id.web_view) WebView webView;

    private ProgressDialog progress;

    private static final String TAG = "RulesWebview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks webView up in
        // the layout that is already set.
        setContentView(R.layout.rules_webview);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();
        setupWebView();
    }

    @Override
    public void onBackPressed() {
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
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's up button, enabled in setupToolbar.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        CustomClient custom = new CustomClient();
        webView.setWebViewClient(custom);
        // The dialog is created and assigned before loadUrl, so the client callbacks find it set.
        progress = UIUtils.createTransparentProgressDialog(this, true);
        progress.show();
        // Because a WebViewClient is set and the base shouldOverrideUrlLoading returns false, this
        // page and the links followed from it load inside this WebView.
        webView.loadUrl("https://www.rules-site.example/faq1/");
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has installed it,
        // hence this order.
        getSupportActionBar().setTitle("Rules");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * An inner, non-static class, so it can reach the activity's progress field; its other
     * overrides only defer to the base class.
     */
    class CustomClient extends WebViewClient {
        public CustomClient() {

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
            // The isShowing check keeps a second callback for the same load, such as an error
            // followed by a finish, from dismissing twice.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}

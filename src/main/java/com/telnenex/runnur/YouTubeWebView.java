/*
 * Displays a web page whose address arrives in the "url" intent extra, and lets the user log an
 * exercise against the challengeId and chatId extras. onCreate inflates the layout and binds the
 * views before initialize runs. initialize configures the WebView, shows a progress dialog and
 * then starts the load. CustomClient dismisses that dialog when a page finishes or fails, and
 * onDestroy dismisses it if it is still showing. The mark-complete menu action builds the
 * Repository request inside a runnable that it hands to a confirmation dialog, and reports the
 * parsed server status in a snackbar.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

public class YouTubeWebView extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    private ProgressDialog progress;
    @BindView(R.id.error)
    LinearLayout error;
    /**
     * Both are copied from the intent in initialize and passed unchanged to
     * Repository.logExercise; each is null when its extra is absent.
     */
    String challengeId, chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_webview);
        // This must follow setContentView, because the bound views are looked up in the layout
        // that call inflates; until then webView and error are null, and initialize would fail on
        // them.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();

        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load inside this view, and CustomClient
        // receives the finish and error callbacks that close the dialog.
        webView.setWebViewClient(new CustomClient());
        // Together with overview mode, this lays the page out at its own viewport width and then
        // zooms out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        progress = new ProgressDialog(this);
        // The dialog is shown before loadUrl so it covers the whole first load.
        progress.show();
        String url = getIntent().getStringExtra("url");
        challengeId = getIntent().getStringExtra("challengeId");
        chatId = getIntent().getStringExtra("chatId");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.youtube_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            case R.id.action_mark_complete:
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Repository.logExercise(getApplicationContext(), challengeId, chatId, new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                // "nointernet" is a sentinel string from the listener; any other
                                // response is parsed as JSON.
                                if (response.equals("nointernet")) {
                                    UIUtils.showTransientSnackBar(YouTubeWebView.this, getString(R.string.no_internet_simple));
                                } else {
                                    Gson gson = new Gson();
                                    ServerModel serverResponse = gson.fromJson(response, ServerModel.class);
                                    String resStatus = serverResponse.getStatus();
                                    // Only a "success" status gets the fixed confirmation text;
                                    // every other status shows the server's own message field.
                                    switch (resStatus) {
                                        case "success":
                                            UIUtils.showTransientSnackBar(YouTubeWebView.this, "Workout Successfully Logged");
                                            break;
                                        default:
                                            UIUtils.showTransientSnackBar(YouTubeWebView.this, serverResponse.message);
                                            break;
                                    }

                                }
                            }
                        });
                    }
                };
                // This case does not return, so after the dialog is shown, control reaches the
                // super call below.
                UIUtils.createAlertDialog(this, "Do you want to log this workout?" , runnable).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when it closes
        // before the page finishes.
        if(progress!=null && progress.isShowing()){
            progress.dismiss();
        }
        super.onDestroy();
    }

    class CustomClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can run more than once, for redirects or later navigation; the
            // isShowing check makes the repeat calls harmless.
            if(progress!=null && progress.isShowing()){
                progress.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // This callback also reports failed sub-resources. The error view appears only while
            // the dialog is still up, so a failure after the first finish leaves it hidden.
            if(progress!=null && progress.isShowing()){
                progress.dismiss();
                // The qualified name is needed because the parameter named error hides the field.
                YouTubeWebView.this.error.setVisibility(View.VISIBLE);
            }

        }
    }
}

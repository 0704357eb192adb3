/*
 * The comments on an activity in a challenge's feed: lists them and posts new ones. Going back
 * returns the number of comments and the activity's id to the feed.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.CommentsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments load once in initialize. Each posted comment is appended without a reload, and the
 * comments list given to the adapter also supplies the count returned on back.
 */
public class CommentsActivity extends ParentActivity {

    @BindView(R.id.recyclerview)
    RecyclerView rvComments;
    @BindView(R.id.tv_no_comments)
    TextView tvNoComments;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_comment)
    View llComment;
    @BindView(R.id.et_comment)
    EditText etComment;

    private String challengeId;
    private String activityId;
    /**
     * Set only after a "success" or "noresult" load. A failed or offline load means back returns
     * no result.
     */
    private boolean isLoaded;
    /**
     * The last snackbar shown, dismissed in onStop if it is still visible.
     */
    private SnackBar snackBar;
    private SimpleAdapter adapter;
    /**
     * This list is handed to the adapter. getComments refills it in place and never replaces it,
     * so the adapter keeps the same list.
     */
    private List<CommentsModel.Response> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        challengeId = getIntent().getStringExtra("challengeId");
        activityId = getIntent().getStringExtra("activityId");
        setupToolbar();
        // The comment box shows unless "isActiveUser" is false. A missing extra counts as active.
        llComment.setVisibility(getIntent().getBooleanExtra("isActiveUser", true) ? View.VISIBLE : View.GONE);
        adapter = new SimpleAdapter(R.layout.single_comment_view, comments, this, CommentsViewHolder.class);
        rvComments.setAdapter(adapter);
        getComments();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("challengeName"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getComments() {
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        Repository.getComments(getApplicationContext(), challengeId, activityId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    // Offline shows the tappable no-internet view. onNoInternetClicked hides it
                    // and loads again.
                    noInternet.setVisibility(View.VISIBLE);
                } else {
                    CommentsModel model = new Gson().fromJson(response, CommentsModel.class);
                    // status is lowercased. "success" fills the list, "noresult" shows the
                    // server's message, and any other status shows the error view and leaves
                    // isLoaded false.
                    switch (model.status.toLowerCase()) {
                        case "success":
                            isLoaded = true;
                            comments.clear();
                            comments.addAll(model.response);
                            adapter.notifyDataSetChanged();
                            showUI();
                            break;

                        case "noresult":
                            isLoaded = true;
                            showNoComments(model.message);
                            break;

                        default:
                            showError(model.message);
                            break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_send)
    public void onSendClicked() {
        // The text is trimmed, so a blank or spaces-only comment returns without a request.
        final String comment = etComment.getText().toString().trim();
        if (comment.isEmpty()) {
            return;
        }
        final ProgressDialog progress = UIUtils.createTransparentProgressDialog(this, false);
        progress.show();
        Repository.addComment(getApplicationContext(), challengeId, activityId, comment, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    // The offline retry calls onSendClicked again, which re-reads the box, so it
                    // posts whatever text is there at that moment.
                    snackBar = UIUtils.showNoInternetSnackBar(CommentsActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            onSendClicked();
                        }
                    });
                } else {
                    CommentsModel model = new Gson().fromJson(response, CommentsModel.class);
                    if (model.status.toLowerCase().equals("success")) {
                        etComment.setText("");
                        UIUtils.hideKeyboard(CommentsActivity.this);
                        // The returned comments are appended rather than reloaded, then the view
                        // scrolls to the last row: with 4 comments after posting, it scrolls to
                        // position 3.
                        adapter.addMoreItems(model.response);
                        showUI();
                        rvComments.scrollToPosition(comments.size() - 1);
                    } else {
                        snackBar = UIUtils.showTransientSnackBar(CommentsActivity.this, model.message);
                    }
                }
            }
        });
    }

    @OnClick(R.id.no_internet)
    public void onNoInternetClicked() {
        noInternet.setVisibility(View.GONE);
        getComments();
    }

    private void showUI() {
        rvComments.setVisibility(View.VISIBLE);
        tvNoComments.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    private void showNoComments(String message) {
        tvNoComments.setVisibility(View.VISIBLE);
        tvNoComments.setText(message);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    private void showError(String message) {
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);
        rvComments.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The count goes back as a string, e.g. 5 comments become "5", together with the activity
        // id.
        if (isLoaded) {
            setResult(RESULT_OK, new Intent().putExtra("commentsCount", String.valueOf(comments.size()))
                    .putExtra("activityId", activityId));
        }
        super.onBackPressed();
        // The transition runs after super.onBackPressed so it applies to the closing screen.
        overridePendingTransition(R.anim.fadeout, R.anim.push_down_out);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }
}

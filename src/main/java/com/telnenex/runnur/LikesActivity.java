/*
 * Shows the people returned for a run's or a chat item's likes. The list is loaded from the server
 * when the screen is created and again on each tap of the no-internet panel. getFriends picks the
 * request from intent extras, and its callback parses the JSON reply into FriendsResponse and
 * switches which of the list, error and no-internet views is visible. The isAlive flag, cleared in
 * onDestroy, lets callbacks that arrive after the screen is gone return early. A successful result
 * from a child screen under request code 1 shows the returned message and reloads.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;

import java.util.ArrayList;
import java.util.List;

public class LikesActivity extends com.telnenex.runnur.ParentActivity {

    /**
     * Only results carrying this request code are handled in onActivityResult.
     */
    private final int RQ_ADD_FRIENDS_OPTIONS = 1;
    private final String TITLE = "Liked By";


    private SimpleAdapter adapter;
    /**
     * Reset to true on resume and set false in onDestroy. Both server callbacks check it before
     * touching views.
     */
    private boolean isAlive = true;
    private SnackBar snackBar;
    private String challengeId;
    /**
     * Replaced wholesale by each successful response instead of being appended to.
     */
    private List<FriendsResponse.Model> friends = new ArrayList<FriendsResponse.Model>();
    private ProgressDialog progress;
    private String runObjectId;
    private String chatId;

    @BindView(R.id.recyclerview)
    RecyclerView rvLikesList;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;

    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();
        getFriends();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isAlive = true;
    }

    private void getFriends() {
        // Each call creates and shows a fresh dialog and stores it in progress, so the callback
        // and onDestroy can dismiss it.
        progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        challengeId = getIntent().getStringExtra("challengeId");
        // The extra defaults to true, so an intent without activityLikes takes the run path and
        // reads runObjectId. Only an explicit false uses chatId.
        if (getIntent().getBooleanExtra("activityLikes",true)) {
            runObjectId = getIntent().getStringExtra("runObjectId");
            Repository.getActivityLikes(this, challengeId,runObjectId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String serverResponse) {
                    // Returns before touching the dialog or views, because onDestroy has already
                    // dismissed the dialog by the time isAlive is false.
                    if (!isAlive) {
                        return;
                    }
                    progress.dismiss();
                    // The repository signals a missing connection with the literal string
                    // "nointernet" in place of JSON.
                    if (serverResponse.equals("nointernet")) {
                        noInternet.setVisibility(View.VISIBLE);
                    } else {
                        FriendsResponse response = new Gson().fromJson(serverResponse, FriendsResponse.class);
                        Log.d("FriendsResponse", "Friends List:" + response);
                        // Status is compared case-insensitively, so "Success" and "SUCCESS" both
                        // reach the first case. Any other status matches no case and leaves the
                        // views as they were.
                        switch (response.status.toLowerCase()) {
                            case "success":
                                showUI();
                                friends = response.friendsList;
                                Log.d("FriendsResponse", "Friends List:" + friends);
                                // A new adapter is built per response, bound to the
                                // single_activity_like row layout and to LikesViewHolder, which
                                // renders each FriendsResponse.Model.
                                adapter = new SimpleAdapter(R.layout.single_activity_like, friends, LikesActivity.this, LikesViewHolder.class);
                                rvLikesList.setAdapter(adapter);
                                break;

                            case "noresult":
                                showNoFriends(response.message);
                                break;

                            case "error":
                                showError(response.message);
                                break;
                        }


                    }
                }
            });
        } else {
            chatId = getIntent().getStringExtra("chatId");
            // Same handling as the run path, differing only in the request made and the id passed.
            Repository.getChatActivityLikes(this, challengeId,chatId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String serverResponse) {
                    if (!isAlive) {
                        return;
                    }
                    progress.dismiss();
                    if (serverResponse.equals("nointernet")) {
                        noInternet.setVisibility(View.VISIBLE);
                    } else {
                        FriendsResponse response = new Gson().fromJson(serverResponse, FriendsResponse.class);
                        Log.d("FriendsResponse", "Friends List:" + response);
                        switch (response.status.toLowerCase()) {
                            case "success":
                                showUI();
                                friends = response.friendsList;
                                Log.d("FriendsResponse", "Friends List:" + friends);
                                adapter = new SimpleAdapter(R.layout.single_activity_like, friends, LikesActivity.this, LikesViewHolder.class);
                                rvLikesList.setAdapter(adapter);
                                break;

                            case "noresult":
                                showNoFriends(response.message);
                                break;

                            case "error":
                                showError(response.message);
                                break;
                        }


                    }
                }
            });
        }


    }

    /**
     * Shows only the error panel. The list and the no-internet panel are hidden so that just one
     * state shows at a time.
     */
    private void showError(String message) {
        error.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        rvLikesList.setVisibility(View.GONE);
    }

    /**
     * Hides the list, the error panel and the no-internet panel together.
     */
    private void showNoFriends(String message) {
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        rvLikesList.setVisibility(View.GONE);
    }

    private void showUI() {
        rvLikesList.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen neither shows a
        // message nor reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == RQ_ADD_FRIENDS_OPTIONS) {
                // Expects the child screen to return both message and serverStatus extras. The
                // reload happens only when serverStatus equals "success" in any letter case.
                String message = data.getStringExtra("message");
                snackBar = new SnackBar(this, message);
                snackBar.show();
                if (data.getStringExtra("serverStatus").toLowerCase().equals("success"))
                    getFriends();
            }

        }
    }

    @OnClick(R.id.no_internet)
    public void onNoInternetClicked() {
        // Retries the same request the screen was opened with, since getFriends reads the extras
        // from the intent again.
        getFriends();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a snackbar that is still visible, so it is not left showing once the screen is
        // stopped.
        if (snackBar != null) {
            if (snackBar.isShowing()) {
                snackBar.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the dialog is dismissed, so any later server callback returns without
        // touching the views.
        isAlive = false;
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

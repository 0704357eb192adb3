/*
 * Screen that lists a user's friends. On creation it sets up the toolbar and fetches the list for
 * the "userProfileId" intent extra, showing a blocking progress dialog until the repository
 * answers. The reply is either the "nointernet" marker or JSON whose status decides which of the
 * list, no-internet and error layouts is visible. Both a tap on the no-internet layout and a
 * matching successful result in onActivityResult repeat the fetch. Each successful fetch replaces
 * the list and its adapter.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class UserFriendsActivity extends ParentActivity {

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

    /**
     * Starts empty and is replaced, not appended to, by each successful fetch.
     */
    private List<FriendsResponse.Model> friends;
    private SimpleAdapter adapter;
    private SnackBar snackBar;
    private ProgressDialog progress;
    private boolean destroyed;

    /**
     * Request code checked in onActivityResult; only a result with this code and RESULT_OK
     * triggers the snack bar and a refresh.
     */
    private final int RQ_ADD_FRIENDS_OPTIONS = 1;

    public UserFriendsActivity() {
        friends = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        // Binding must follow setContentView so the annotated views exist before initialize() uses
        // them.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupToolbar();
        getFriends();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Friends");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The progress dialog cannot be cancelled, so the screen stays blocked until the callback
     * dismisses it, which it does first on every reply that arrives before the activity is destroyed.
     */
    private void getFriends() {
        progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        Repository.getUserFriends(this,
                getIntent().getStringExtra("userProfileId"), new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {
                        if (destroyed) {
                            return;
                        }
                        progress.dismiss();
                        // The repository signals no connectivity with the plain string
                        // "nointernet" instead of JSON. Only the no-internet layout is made
                        // visible; the other layouts keep their current state.
                        if (response.equals("nointernet")) {
                            noInternet.setVisibility(View.VISIBLE);
                        } else {
                            Gson gson = new Gson();
                            FriendsResponse likes = gson.fromJson(response, FriendsResponse.class);
                            String status = likes.status;
                            // Status is matched ignoring case. Any status other than the three
                            // handled leaves every layout as it was.
                            switch (status.toLowerCase()) {
                                case "success":
                                    showUI();
                                    friends = likes.friendsList;
                                    // A new SimpleAdapter over the new list is set on every
                                    // success, so a refresh discards the previous adapter.
                                    adapter = new SimpleAdapter(R.layout.single_activity_like, friends,
                                            UserFriendsActivity.this,
                                            UserFriendsViewHolder.class);
                                    rvLikesList.setAdapter(adapter);
                                    break;
                                case "noresult":
                                    showNoFriends(likes.message);
                                    break;
                                case "error":
                                    showError(likes.message);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showError(String message) {
        error.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        rvLikesList.setVisibility(View.GONE);
    }

    /**
     * An empty result hides every layout, including the list itself, so nothing below the toolbar
     * is visible.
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
        // Shows the returned message, and fetches the list again only when serverStatus equals
        // "success" ignoring case.
        if (resultCode == RESULT_OK && requestCode == RQ_ADD_FRIENDS_OPTIONS) {
            String message = data.getStringExtra("message");
            snackBar = new SnackBar(this, message);
            snackBar.show();
            String serverStatus = data.getStringExtra("serverStatus");
            if (serverStatus.toLowerCase().equals("success")) {
                getFriends();
            }
        }
    }

    /**
     * Retry path: the no-internet layout doubles as a button that repeats the fetch.
     */
    @OnClick(R.id.no_internet)
    public void onNoInternetClicked() {
        getFriends();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves like back, then applies the slide transition.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    /**
     * Dismisses a snack bar that is still showing when the screen stops, so it does not stay up
     * after the activity leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Shows the teams of the challenge named by the intent's "challengeId" extra. On create it fetches
 * them through Repository behind a progress dialog. By the reply it shows one of four panels: the
 * team list, a no-teams message, a no-internet panel that retries on tap, or an error message.
 * Each team row is a TeamsListViewHolder, which SimpleAdapter is given along with the parsed
 * TeamsModel's team list, and the toolbar's home button acts as back.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

public class TeamsList extends ParentActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so none of these views may be used before
     * setContentView and bind have run.
     */
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.tv_no_friends)
    TextView tvNoFriends;
    @BindView(R.id.no_friends)
    LinearLayout noFriends;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;

    private String title = "Teams";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teams_list);
        // Must follow setContentView, because the bound ids are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        setupToolbar();
        getTeams();
    }

    private void getTeams() {
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        // The listener gets either the literal "nointernet" or a JSON body that is parsed into
        // TeamsModel.
        Repository.getTeams(getApplicationContext(), getIntent().getStringExtra("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // Dismissed first thing in the callback, whatever the reply, so each request's
                // dialog closes with that request.
                progress.dismiss();
                if (response.equals("nointernet")) {
                    showOnly(noInternet);
                    // Tapping the panel calls getTeams again, which shows a fresh dialog and
                    // re-requests; the listener is set anew on each offline reply.
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getTeams();
                        }
                    });
                } else {
                    TeamsModel model = new Gson().fromJson(response, TeamsModel.class);
                    // The status is lower-cased, so "SUCCESS" and "Success" both match; any status
                    // but success or noresult lands on the error panel with the server's message.
                    switch (model.status.toLowerCase()) {
                        case "success":
                            showOnly(rvFriends);
                            // A new adapter is set on each successful load, replacing any list
                            // shown before.
                            rvFriends.setAdapter(new SimpleAdapter(R.layout.single_team_view, model.response,
                                    TeamsList.this, TeamsListViewHolder.class));
                            break;

                        case "noresult":
                            showOnly(noFriends);
                            tvNoFriends.setText(model.message);
                            break;

                        default:
                            showOnly(error);
                            tvError.setText(model.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * After each call exactly one of the four panels is visible; a view that is none of them hides
     * all four.
     */
    private void showOnly(View view) {
        rvFriends.setVisibility(view == rvFriends ? View.VISIBLE : View.GONE);
        noFriends.setVisibility(view == noFriends ? View.VISIBLE : View.GONE);
        noInternet.setVisibility(view == noInternet ? View.VISIBLE : View.GONE);
        error.setVisibility(view == error ? View.VISIBLE : View.GONE);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow does the same as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

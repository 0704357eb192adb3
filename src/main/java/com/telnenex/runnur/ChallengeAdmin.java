/*
 * Adds an admin to a challenge: lists the creator's friends (those already admins marked) and makes
 * the one tapped an admin, returning the server's "message".
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.ServerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the friend list in onCreate, and tapping a row starts addAdmin. Only a successful add
 * closes the screen with RESULT_OK.
 */
public class ChallengeAdmin extends AppCompatActivity {

    private ListView lvFriends;
    private TextView tvMessage;
    private ProgressBar progress;
    /**
     * The "challengeId" extra, sent with both the friend-list request and the add-admin request.
     */
    private String challengeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_admin);
        lvFriends = (ListView) findViewById(R.id.lv_friends);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        progress = (ProgressBar) findViewById(R.id.progress);
        challengeId = getIntent().getStringExtra("challengeId");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Add admin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFriends();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getFriends() {
        // The spinner shows and the message hides before every request, so a retry from the
        // message view starts from the loading state.
        progress.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        Repository.getFriendsForChallengeAdmin(this, challengeId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.setVisibility(View.GONE);
                // On a "nointernet" response the message view becomes a retry button that calls
                // getFriends again.
                if (response.equals("nointernet")) {
                    showMessage(getString(R.string.no_internet_with_retry));
                    tvMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getFriends();
                        }
                    });
                    return;
                }
                FriendsResponse model = new Gson().fromJson(response, FriendsResponse.class);
                // status is lowercased before it is compared with FriendsResponse.SUCCESS. Any
                // other status shows the server's message in place of the list.
                if (model.status.toLowerCase().equals(FriendsResponse.SUCCESS)) {
                    showFriends(model.friendsList);
                } else {
                    showMessage(model.message);
                }
            }
        });
    }

    /**
     * friends is final so the click listener can read it. Rows are built in the same order as the
     * list, so the tapped position picks the friend whose id is sent.
     */
    private void showFriends(final List<FriendsResponse.Model> friends) {
        List<String> names = new ArrayList<>();
        for (FriendsResponse.Model friend : friends) {
            // A row reads as first name, a space, last name, then " (Admin)" when adminStatus is
            // "1". Because "1".equals is null-safe, a missing adminStatus just leaves off the
            // suffix.
            names.add(friend.firstName + " " + friend.lastName + ("1".equals(friend.adminStatus) ? " (Admin)" : ""));
        }
        lvFriends.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvFriends.setVisibility(View.VISIBLE);
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A friend already marked Admin still triggers the request, and the server's reply
                // decides the outcome.
                addAdmin(friends.get(position).id);
            }
        });
    }

    private void addAdmin(final String adminId) {
        // The progress dialog is dismissed first in every response branch, before anything else
        // happens.
        final ProgressDialog progressDialog = UIUtils.createProgressDialog(this, false);
        progressDialog.show();
        Repository.addChallengeAdmin(this, challengeId, adminId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progressDialog.dismiss();
                if (response.equals("nointernet")) {
                    new SnackBar(ChallengeAdmin.this, getString(R.string.no_internet_simple)).show();
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                // Unlike getFriends, this status is compared without lowercasing. On success the
                // server's message returns to the caller as the "message" extra; on failure a
                // snackbar shows it and the list stays open for another tap.
                if (serverModel.getStatus().equals(ServerModel.SUCCESS)) {
                    setResult(RESULT_OK, new Intent().putExtra("message", serverModel.message));
                    finish();
                } else {
                    new SnackBar(ChallengeAdmin.this, serverModel.message).show();
                }
            }
        });
    }

    /**
     * Used for both the offline text and server errors. It hides the list so that only one of the
     * two views shows.
     */
    private void showMessage(String message) {
        lvFriends.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }
}

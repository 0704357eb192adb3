/*
 * Startup screen that shows a logo layout, registers the stored user id with the Amplitude and
 * Branch libraries, and fetches a token when none is saved. On each onStart it first checks
 * whether the intent's URI carries the app's website host. If it does, it may jump to a screen
 * named in preferences and skips Branch. Otherwise it builds a Branch listener and starts a
 * session. The listener reads requestType and opens the matching screen at once when a user id is
 * stored, or saves the link data to preferences and opens LoginActivity. onNewIntent replaces the
 * held intent so later onStart calls and retry taps read the newest link.
 */
package com.telnenex.runnur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.TokenModel;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentActivity extends AppCompatActivity {

    /**
     * Made visible in place of ivLogo when the Branch session fails or the friend request replies
     * "nointernet". A tap on it runs initBranch again as a retry.
     */
    RelativeLayout rlNoInternetContainer;
    ImageView ivLogo;
    /**
     * Registered in onResume and unregistered in onPause, matched against the "pushBroadCast"
     * action held in intentFilter.
     */
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    private static final String TAG = "ParentActivity";
    /**
     * Assigned in onStart just before initBranch runs. initBranch and both retry taps hand this
     * same field to Branch, so it must be set before any initBranch call.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener;

    /**
     * Runs once per instance: it binds the two views and the filter, then does the one-time
     * identity and token work. Deep-link handling is left to onStart, which runs each time the
     * activity becomes visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent);
        ivLogo = (ImageView) findViewById(R.id.iv_logo_icon);

        rlNoInternetContainer = (RelativeLayout) findViewById(R.id.rl_no_internet_container);
        intentFilter = new IntentFilter("pushBroadCast");

        // Identity is set only when a non-empty "runnurId" is stored, so a launch before any id is
        // saved sets no user id in either library.
        if (!SharedPrefUtils.getString(ParentActivity.this, "runnurId", "").equals("")) {
            Amplitude.getInstance().logEvent("Application loaded");
            Branch.getInstance().setIdentity(SharedPrefUtils.getString(ParentActivity.this, "runnurId", ""));
            Amplitude.getInstance().setUserId(SharedPrefUtils.getString(ParentActivity.this, "runnurId"));
        }


        // The token fetch is asynchronous. getToken returns at once and the value reaches
        // preferences only later, inside the listener, so code right after this line cannot read
        // it yet.
        if(SharedPrefUtils.getString(ParentActivity.this, "sentivToken","").equals("")){
            getToken();
        }

        broadcastReceiver  = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }
    /**
     * Clears "isAppVisible" and drops the receiver, so the flag is true and the receiver
     * registered only between onResume and onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPrefUtils.put(getApplicationContext(), "isAppVisible", false);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call relies on the registration made in the preceding onResume.
        unregisterReceiver(broadcastReceiver);
        Log.d("ParentActivity", "onPause() called with: ");
    }
    @Override
    protected void onResume() {
        super.onResume();
        SharedPrefUtils.put(getApplicationContext(), "isAppVisible", true);
        registerReceiver(broadcastReceiver, intentFilter);
        Log.d("ParentActivity", "onResume() called with: ");
    }

    /**
     * Asks Repository for a token and stores it under "sentivToken" only when the parsed status is
     * "success". Any other status leaves the stored value empty, so the next onCreate asks again.
     */
    private void getToken(){
        Repository.getToken(getApplicationContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String jsonResponse) {
                // A reply of exactly "nointernet" is skipped without parsing; anything else is
                // parsed as TokenModel JSON.
                if (!jsonResponse.equals("nointernet")) {
                    TokenModel tokenModel = new Gson().fromJson(jsonResponse, TokenModel.class);

                    switch (tokenModel.getStatus()){
                        case "success":
                            String token = tokenModel.response;
                            SharedPrefUtils.put(ParentActivity.this, "sentivToken", token);
                            Log.d("Parent Activity: Token", SharedPrefUtils.getString(ParentActivity.this, "sentivToken"));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs on every start, so a link delivered through onNewIntent is handled when the activity
     * comes back to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("ParentActivity", "onStart() called with: ");
        // A true result from isRedirectFromBrowser means Branch is skipped entirely, even when
        // that method launched no screen.
        if (getIntent() != null && isRedirectFromBrowser()) {
            return;
        }
        else
        {
            Branch branch = Branch.getInstance();
            // Branch calls this back with the link parameters, and requestType picks the route. 1
            // adds a friend through addDeepLinkFriends, 40 opens ViewFeaturedCharity, 2 opens
            // ViewTeam, and any other number opens ViewChallengeActivity.
            branchReferralInitListener = new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        try {
                            // requestType is read as a string and then parsed. A missing key
                            // throws JSONException and lands in the catch below, so such
                            // parameters open no screen.
                            if (Integer.parseInt(referringParams.getString("requestType")) == 1) {
                                final String requestorUserId = referringParams.getString("requestorUserId");
                                // A non-null "runnurId" sends the friend request right away.
                                // Otherwise the link data is saved to preferences and
                                // LoginActivity is opened.
                                if (SharedPrefUtils.getString(getApplicationContext(), "runnurId") != null) {

                                    Repository.addDeepLinkFriends(ParentActivity.this, SharedPrefUtils.getString(getApplicationContext(), "runnurId"), requestorUserId, new ResponseListener<String>() {
                                        @Override
                                        public void onServerResponse(String jsonResponse) {
                                            // On "nointernet" the logo is swapped for the retry
                                            // container. Tapping it restarts the whole Branch
                                            // session, which calls this listener again and repeats
                                            // the friend request.
                                            if (jsonResponse.equals("nointernet")) {
                                                ivLogo.setVisibility(View.GONE);
                                                rlNoInternetContainer.setVisibility(View.VISIBLE);
                                                rlNoInternetContainer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        initBranch(branch);
                                                    }
                                                });
                                            } else {
                                                FriendsResponse friendsResponse = new Gson().fromJson(jsonResponse, FriendsResponse.class);
                                                // Status is lower-cased before the match, so
                                                // "Success" and "SUCCESS" both count. Any other
                                                // status shows the server's message in a SnackBar
                                                // and stays on this screen.
                                                switch (friendsResponse.status.toLowerCase()) {
                                                    case "success":
                                                        Intent addFriends = new Intent(ParentActivity.this, HomeActivity.class);
                                                        addFriends.putExtra("screenName", 1);
                                                        // NEW_TASK with CLEAR_TASK removes every activity in
                                                        // the task, this one included, so HomeActivity
                                                        // becomes the root and back does not return here.
                                                        addFriends.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                        startActivity(addFriends);
                                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                        break;

                                                    default:
                                                        SnackBar snackBar = new SnackBar(ParentActivity.this, friendsResponse.message);
                                                        snackBar.show();
                                                        break;
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Writing requestorId, requestType and isFromDeepLink to
                                    // preferences keeps the link data after this activity
                                    // finishes.
                                    SharedPrefUtils.put(getApplicationContext(), "requestorId", requestorUserId);
                                    SharedPrefUtils.put(getApplicationContext(), "requestType", referringParams.getString("requestType"));
                                    SharedPrefUtils.put(getApplicationContext(), "isFromDeepLink", true);
                                    Boolean isAdmin = false;
                                    // optString returns an empty string for a missing "admin" key,
                                    // so only an explicit "1" marks an admin. For example, no key
                                    // gives isAdmin false and "newReferredUser" true.
                                    if ("1".equals(referringParams.optString("admin"))) {
                                        isAdmin = true;
                                    }
                                    if (!isAdmin) {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", true);
                                    } else {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", false);
                                    }
                                    // finish() closes this screen so it is not left beneath
                                    // LoginActivity.
                                    startActivity(new Intent(ParentActivity.this, LoginActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }
                            } else if (Integer.parseInt(referringParams.getString("requestType")) == 40) {
                                // With a stored id, five link values are copied into extras, and
                                // the link's "EIN" key is passed as "charityEIN". This branch does
                                // not call finish(), so this screen stays beneath
                                // ViewFeaturedCharity. Without an id it opens LoginActivity and
                                // saves nothing from the link.
                                if (SharedPrefUtils.getString(getApplicationContext(), "runnurId") != null) {
                                    Intent viewFeaturedCharity = new Intent(ParentActivity.this, ViewFeaturedCharity.class);
                                    viewFeaturedCharity.putExtra("charityId", referringParams.getString("charityId"));
                                    viewFeaturedCharity.putExtra("charityName", referringParams.getString("charityName"));
                                    viewFeaturedCharity.putExtra("charityDescription", referringParams.getString("charityDescription"));
                                    viewFeaturedCharity.putExtra("charityEIN", referringParams.getString("EIN"));
                                    viewFeaturedCharity.putExtra("charityImage", referringParams.getString("charityImage"));
                                    startActivity(viewFeaturedCharity);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                } else {
                                    startActivity(new Intent(ParentActivity.this, LoginActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }
                            } else if (Integer.parseInt(referringParams.getString("requestType")) == 2) {
                                //Branch json data for a team challenge
                                final String challengeId = referringParams.getString("challengeId");
                                // All four team values are read before the id check, so a link
                                // missing any of them throws JSONException and neither route runs.
                                String teamName = referringParams.getString("teamName");
                                String challengeType = referringParams.getString("challengeType");
                                String teamId = referringParams.getString("teamId");
                                String challengeStatus = referringParams.getString("challengeStatus");
                                if (SharedPrefUtils.getString(getApplicationContext(), "runnurId") != null) {
                                    Intent intentToTeams = new Intent(ParentActivity.this, ViewTeam.class);
                                    intentToTeams.putExtra("challengeId", challengeId);
                                    intentToTeams.putExtra("teamId", teamId);
                                    intentToTeams.putExtra("teamName", teamName);
                                    // challengeType and challengeStatus arrive as strings and are
                                    // sent as int extras, so "3" becomes 3. The logged-out route
                                    // below saves the raw strings instead.
                                    intentToTeams.putExtra("challengeType", Integer.parseInt(challengeType));
                                    intentToTeams.putExtra("challengeStatus", Integer.parseInt(challengeStatus));
                                    // In this route isFromDeepLink goes to preferences, while the
                                    // general challenge route below sends it as an intent extra.
                                    SharedPrefUtils.put(getApplicationContext(), "isFromDeepLink", true);
                                    intentToTeams.putExtra("from", ParentActivity.class.toString());
                                    startActivity(intentToTeams);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                } else {
                                    SharedPrefUtils.put(getApplicationContext(), "challengeId", challengeId);
                                    SharedPrefUtils.put(getApplicationContext(), "requestType", referringParams.getString("requestType"));
                                    SharedPrefUtils.put(getApplicationContext(), "teamName", teamName);
                                    SharedPrefUtils.put(getApplicationContext(), "teamId", teamId);
                                    SharedPrefUtils.put(getApplicationContext(), "challengeType", challengeType);
                                    SharedPrefUtils.put(getApplicationContext(), "challengeStatus", challengeStatus);
                                    SharedPrefUtils.put(getApplicationContext(), "isFromDeepLink", true);
                                    Boolean isAdmin = false;
                                    if ("1".equals(referringParams.optString("admin"))) {
                                        isAdmin = true;
                                    }
                                    if (!isAdmin) {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", true);
                                    } else {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", false);
                                    }
                                    startActivity(new Intent(ParentActivity.this, LoginActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }
                            } else {
                                // Reached for every requestType other than 1, 40 and 2. The link
                                // must carry challengeId, challengeName and challengeType, or
                                // JSONException ends it in the catch.
                                final String challengeId = referringParams.getString("challengeId");
                                String challengeName = referringParams.getString("challengeName");
                                String challengeType = referringParams.getString("challengeType");
                                if (SharedPrefUtils.getString(getApplicationContext(), "runnurId") != null) {
                                    Intent intentToViewChallenge = new Intent(ParentActivity.this, ViewChallengeActivity.class);
                                    intentToViewChallenge.putExtra("challengeId", challengeId);
                                    intentToViewChallenge.putExtra("challengeName", challengeName);
                                    intentToViewChallenge.putExtra("challengeType", Integer.parseInt(challengeType));
                                    intentToViewChallenge.putExtra("isFromDeepLink", true);
                                    intentToViewChallenge.putExtra("from", ParentActivity.class.toString());
                                    startActivity(intentToViewChallenge);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                } else {
                                    SharedPrefUtils.put(getApplicationContext(), "challengeId", challengeId);
                                    SharedPrefUtils.put(getApplicationContext(), "requestType", referringParams.getString("requestType"));
                                    SharedPrefUtils.put(getApplicationContext(), "challengeName", challengeName);
                                    SharedPrefUtils.put(getApplicationContext(), "challengeType", challengeType);
                                    SharedPrefUtils.put(getApplicationContext(), "isFromDeepLink", true);
                                    Boolean isAdmin = false;
                                    if ("1".equals(referringParams.optString("admin"))) {
                                        isAdmin = true;
                                    }
                                    if (!isAdmin) {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", true);
                                    } else {
                                        SharedPrefUtils.put(getApplicationContext(), "newReferredUser", false);
                                    }
                                    startActivity(new Intent(ParentActivity.this, LoginActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged. The activity keeps showing its logo and
                            // no route is taken.
                            Log.d("TAG", "Json error occurred while parsing received Branch deep link");
                        }
                    } else {
                        try {
                            // A Branch error shows the retry container instead of routing. Any
                            // exception thrown while doing so is caught and only logged.
                            Log.i("MyApp", error.getMessage());
                            ivLogo.setVisibility(View.GONE);
                            rlNoInternetContainer.setVisibility(View.VISIBLE);
                            rlNoInternetContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initBranch(branch);
                                }
                            });
                        } catch (Exception ex) {
                            Log.d("TAG", "Error occurred while handling no internet for Branch deep link");
                        }
                    }
                }
            };
            // Starts the session with the listener assigned just above. Both retry taps reuse this
            // same call.
            initBranch(branch);
        }
    }
    /**
     * Returns true whenever the intent's URI contains the app's website host, whether or not a
     * screen is launched. It returns false for no URI or any other host.
     */
    private boolean isRedirectFromBrowser(){

        boolean link = false;
        Uri data = getIntent().getData();
        if(data != null && data.toString().contains("www.fitness-app.example"))
        {
            // The target screen name comes from preferences, not from the URI. The URI is only
            // forwarded as the new intent's data.
            String launchThisScreen = SharedPrefUtils.getString(getApplicationContext(), "browserOpensThisScreen");
            //User opened website looking for specific screen within app, so if loaded then send him there

            if(launchThisScreen != null)
            {
                // Only three names are matched. A null or unmatched value launches nothing, yet
                // link still becomes true and onStart still skips Branch.
                switch (launchThisScreen)
                {
                    case "SettingsActivity":
                        Intent settings = new Intent(ParentActivity.this, SettingsActivity.class);
                        settings.setData(data);
                        // REORDER_TO_FRONT brings an existing instance of that screen forward
                        // instead of stacking a new one, and finish() then closes this screen.
                        settings.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(settings);
                        finish();
                        Log.d("TAG", "Settings screen launched from Parent Activity");
                        break;
                    case "CreateChallengeActivity":
                        Intent createChallenge = new Intent(ParentActivity.this, CreateChallengeActivity.class);
                        createChallenge.setData(data);
                        createChallenge.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(createChallenge);
                        finish();
                        Log.d("TAG", "Create Challenge screen launched from Parent Activity");
                        break;
                        case "ViewChallengeActivity":
                            Intent viewChallenge = new Intent(ParentActivity.this, ViewChallengeActivity.class);
                            viewChallenge.setData(data);
                            viewChallenge.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(viewChallenge);
                            finish();
                            Log.d("TAG", "View Challenge screen launched from Parent Activity");
                        break;
                }
            }
            link = true;
        }
        return link;
    }

    /**
     * Starts a Branch session on the current intent's URI with branchReferralInitListener. With no
     * intent, nothing is started and no callback arrives.
     */
    private void initBranch(Branch branch){
        Intent intent = getIntent();
        if (intent != null) {
            branch.initSession(branchReferralInitListener, intent.getData(), this);
        }
    }
    /**
     * Stores the new intent so getIntent in isRedirectFromBrowser and initBranch reads the latest
     * link rather than the one that first launched the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("ParentActivity", "onStop() called with: ");
    }
}

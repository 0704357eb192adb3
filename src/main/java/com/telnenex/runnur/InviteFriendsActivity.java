/*
 * Shows a checkable list of people from one source and sends the checked ones to the server. The
 * source is chosen by the "from" extra: the device phonebook, Facebook friends or Google+ visible
 * people. initialize picks the loader for that source, and each loader shows the shared progress
 * dialog and builds FriendsResponse.Model rows. It then removes anyone already in the
 * "existingFriends" extra and either fills the shared friends list and FriendsAdapter or switches
 * to the no-internet, no-results or error panel. Tapping a row flips its status between 13 and 12,
 * and onAddClicked posts every row at 12 through Repository, as friend adds or, when a
 * "challengeId" extra is present, as challenge invites. Permission prompts, Facebook login and
 * Google sign-in all return through onRequestPermissionsResult or onActivityResult, which re-enter
 * the matching loader.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amplitude.api.Amplitude;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FBFriendsResponse;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All loaders, click handlers and the adapter share the fields below, chiefly from, friends and
 * adapter. Every UI change happens on the main thread; background work posts back through
 * runOnUiThread, onPostExecute or SDK callbacks.
 */
public class InviteFriendsActivity extends ParentActivity {
    // region Declarations
    private static final String TAG = "InviteFriendsActivity";
    /**
     * Request code for the Google sign-in resolution intent launched from onConnectionFailed.
     * onActivityResult watches for it to clear mIntentInProgress and reconnect the client.
     */
    public static final int RC_SIGN_IN = 1;
    /**
     * These values do double duty. They are the "from" extra that picks the source and drives the
     * adapter, and RQ_PHONEBOOK and RQ_GOOGLE are also request codes for permissions and the
     * settings screen. Keep them distinct and stable, because callers pass them in the launching
     * intent.
     */
    public static final int RQ_PHONEBOOK = 2;
    public static final int RQ_FACEBOOK = 3;
    public static final int RQ_GOOGLE = 4;
    public static final int RQ_GROUP_FIT = 5;
    private static final int RQ_PERMISSION = 101;
    private static final int REQUEST_ACCOUNTS = 102;
    /**
     * Zero, used as the start index of every loop, as the index of the single grant result and as
     * the threshold for "list is empty" checks.
     */
    private final int DEFAULT_VALUE = 0;
    /**
     * ButterKnife fills these view fields in onCreate, so they are valid only after that bind call
     * and before the activity is destroyed.
     */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBg;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    /**
     * noInternet, noFriends and error are full-screen state panels. Together with llSearch and
     * rlFriends, only one state is visible at a time, and only the show* methods switch between
     * them.
     */
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_friends)
    LinearLayout noFriends;
    @BindView(R.id.tv_no_friends)
    TextView tvNoFriends;
    /**
     * Shared message line for three cases: the filtered source list came back empty, or a search
     * matched nothing. Each caller sets its own string resource before showing it.
     */
    @BindView(R.id.tv_search_friends_zero)
    TextView tvSearchFriendsZero;
    @BindView(R.id.bt_add)
    CustomButton btAdd;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_no_friends)
    ImageView ivNoFriends;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;
    /**
     * Bound but not read or changed by any method in this class.
     */
    @BindView(R.id.toolbar_add)
    ImageView toolbarAdd;

    /**
     * Set in initialize before setupToolbar reads it. Reordering those calls would leave the
     * generic default title on screen.
     */
    private String title = "Invite Friends";
    /**
     * Source id taken from the launching intent, or 0 when the extra is absent. With 0, no loader
     * runs, onAddClicked does nothing and the adapter neither loads photos nor toggles rows.
     */
    private int from;
    /**
     * Raw list of FriendsResponse.Model for the current source, after already-known people are
     * removed. It is null both before loading and when filtering left nothing, which makes
     * onSearchTextChanged a no-op. The getSelected* helpers read this full list, not the
     * search-filtered view.
     */
    private List friends;
    /**
     * Created only when a loader produced a non-empty list. Search reuses the same instance
     * through updateList rather than building a new adapter.
     */
    private FriendsAdapter adapter;
    /**
     * People the caller already has, passed as Parcelables. Each filter method casts every element
     * to FriendsResponse.Model and compares fbId, googleId or emailId depending on the source.
     */
    private ArrayList<Parcelable> existingFriends;
    /**
     * Token sent with the /me/friends Graph request. It is read from the SDK's current token in
     * getFBFriends and again after a successful login.
     */
    private AccessToken fbAccessToken;
    /**
     * Created only by doFacebookLogin. onActivityResult forwards results to it only when it is
     * non-null, so without a login attempt the Facebook SDK never sees activity results.
     */
    private CallbackManager fbCallbackManager;
    /**
     * Full-screen loading dialog created once in initialize. Every loader shows it and every show*
     * method dismisses it. The add and invite methods use their own local dialogs of the same name
     * instead.
     */
    private ProgressDialog progress;
    private final String GOOGLE_SCOPE_TAKE2 = "audience:server:client_id:";
    private final String CLIENT_ID_WEB_APPS = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Scope string formed from the audience prefix followed by the client id. It is passed to
     * GoogleAuthUtil.getToken in onConnected.
     */
    private final String GOOGLE_ID_TOKEN_SCOPE = GOOGLE_SCOPE_TAKE2 + CLIENT_ID_WEB_APPS;
    /**
     * True while a sign-in resolution intent is out. onConnectionFailed checks it so repeated
     * failures do not launch a second resolution on top of the first. It is cleared on send
     * failure and in onActivityResult.
     */
    private boolean mIntentInProgress;
    /**
     * Built fresh on each getGoogleFriends call with GET_ACCOUNTS granted, and null until then.
     * onStop checks for null before disconnecting.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stays null unless the launching intent carries the extra. When set, the Add button invites
     * phonebook and Facebook picks to that challenge instead of adding them as friends; Google
     * picks are always added.
     */
    String challengeId;
    /**
     * Holds the most recently shown SnackBar so onStop can dismiss it if it is still showing.
     */
    private SnackBar snackBar;
    // endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends);
        // Must run before initialize, which immediately uses the bound RecyclerView and the search
        // background layout.
        ButterKnife.bind(InviteFriendsActivity.this);
        // The Facebook SDK is set up before initialize, because the Facebook loader reads
        // AccessToken.getCurrentAccessToken right away.
        FacebookSdk.sdkInitialize(getApplicationContext());
        initialize();
    }

    /**
     * Receives the answers to the permission requests made by the phonebook and Google loaders.
     * Each request asks for one permission, so only the first grant result is checked. An empty
     * result array, which the platform delivers when the request is interrupted, is treated as a
     * denial and shows the error panel.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RQ_PHONEBOOK:
                if ((grantResults.length > 0) && (grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED)) {
                    readContacts();
                } else {
                    showError();
                }
                break;

            // A grant re-enters getGoogleFriends, which now passes its permission check and builds
            // the API client.
            case RQ_GOOGLE:
                if ((grantResults.length > 0) && (grantResults[DEFAULT_VALUE] == PackageManager.PERMISSION_GRANTED)) {
                    getGoogleFriends();
                } else {
                    showError();
                }
            default:
                break;
        }
    }

    /**
     * Reads the launch extras, creates the list layout and the loading dialog, then starts the
     * loader for the chosen source. The toolbar is set up last so it picks up the per-source
     * title.
     */
    private void initialize() {
        from = getIntent().getIntExtra("from", 0);
        existingFriends = getIntent().getParcelableArrayListExtra("existingFriends");
        // The challengeId field is assigned only when the extra exists, so it stays null for plain
        // friend-adding launches and onAddClicked picks the add path.
        if (getIntent().getStringExtra("challengeId") != null) {
            challengeId = getIntent().getStringExtra("challengeId");
        }
        rvFriends.setLayoutManager(new LinearLayoutManager(InviteFriendsActivity.this));
        // Created before the switch because every loader calls progress.show() on its first step.
        progress = UIUtils.createTransparentProgressDialog(InviteFriendsActivity.this, true, "Loading Friends. This may take a while");
        // The phonebook source reads local data and so skips the network check. Facebook and
        // Google show the no-internet panel up front instead of starting a request that cannot
        // finish. An unknown or missing source starts nothing and changes no panel.
        switch (from) {
            case RQ_PHONEBOOK:
                title = "Add via Phonebook";
                getPhonebookFriends();
                break;

            case RQ_FACEBOOK:
                title = "Add via facebook";
                if (new Connections().isNetworkAvailable(InviteFriendsActivity.this)) {
                    getFBFriends();
                } else {
                    showNoInternet();
                }
                break;

            case RQ_GOOGLE:
                title = "Add via Google";
                if (new Connections().isNetworkAvailable(InviteFriendsActivity.this)) {
                    getGoogleFriends();
                } else {
                    showNoInternet();
                }
                break;
            default:
                break;
        }
        setupToolbar();
        // The two-argument getColor that takes a theme exists only from API 23. Older devices fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            UIUtils.setBackgroundColor(llSearchBg, getResources().getColor(R.color.white, null));
        else
            UIUtils.setBackgroundColor(llSearchBg, getResources().getColor(R.color.white));
    }

    /**
     * Installs the layout's toolbar as the action bar, shows the per-source title and enables the
     * Up arrow, which onOptionsItemSelected maps to Back.
     */
    private void setupToolbar() {
        Toolbar seasonDetailsToolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar returns the toolbar only after this call, so the dereferences that
        // follow depend on this order.
        setSupportActionBar(seasonDetailsToolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Show the back button
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * With READ_CONTACTS granted, it reads contacts at once. Otherwise it offers one of two
     * dialogs. If the permission was denied and further requests are blocked, the dialog offers
     * the app settings screen or closes the activity. If the system wants a rationale shown, the
     * dialog explains it and then requests the permission.
     */
    private void getPhonebookFriends() {
        if (PermissionUtils.isPermissionGranted(InviteFriendsActivity.this, Manifest.permission.READ_CONTACTS)) {
            readContacts();
        } else {
            if (PermissionUtils.isRequestingDisabled(InviteFriendsActivity.this, Manifest.permission.READ_CONTACTS)) {
                UIUtils.createPermDisabledAlertDialog(InviteFriendsActivity.this, getString(R.string.ph_contacts_prmsn_disabled), new Runnable() {
                    @Override
                    public void run() {
                        goToSettings(RQ_PHONEBOOK);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }).show();
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(InviteFriendsActivity.this, Manifest.permission.READ_CONTACTS)) {
                UIUtils.createPermRationaleAlertDialog(InviteFriendsActivity.this, getString(R.string.ph_contacts_prmsn_rationale), new Runnable() {
                    @Override
                    public void run() {
                        // The answer arrives in onRequestPermissionsResult under RQ_PHONEBOOK,
                        // which reads contacts on a grant and shows the error panel on a denial.
                        ActivityCompat.requestPermissions(InviteFriendsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, RQ_PHONEBOOK);
                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(InviteFriendsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, RQ_PHONEBOOK);
            }
        }
    }

    /**
     * Opens this app's system details page so the user can turn a permission on by hand. It is
     * started for result with the source's request code, so on return onActivityResult re-checks
     * that source's permission and either reloads its friends or finishes.
     */
    private void goToSettings(int requestCode) {
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(myAppSettings, requestCode);
    }

    /**
     * With GET_ACCOUNTS granted, it shows the loading dialog and builds a GoogleApiClient for the
     * Plus API with the plus.login and plus.me scopes. Connecting starts everything else: success
     * fetches a token and the people list, suspension reconnects, and failure may launch a sign-in
     * resolution. Without the permission, it follows the same disabled, rationale and request
     * pattern as the phonebook loader, using RQ_GOOGLE.
     */
    private void getGoogleFriends() {
        if (PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.GET_ACCOUNTS)) {
            progress.show();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Plus.API)
                    .addScope(new Scope("https://www.googleapis.com/auth/plus.login"))
                    .addScope(new Scope("https://www.googleapis.com/auth/plus.me"))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            Log.d(TAG, "onConnected: ");
                            // GoogleAuthUtil.getToken blocks on network I/O and must not run on
                            // the main thread, so the account lookups run in a background task.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        String accountName = Plus.AccountApi.getAccountName(mGoogleApiClient);
                                        // Neither the token nor the account id is stored. These
                                        // calls matter because they throw on auth or network
                                        // failure, which skips fetchGoogleFriends.
                                        GoogleAuthUtil.getToken(getApplicationContext(), accountName, GOOGLE_ID_TOKEN_SCOPE);
                                        GoogleAuthUtil.getAccountId(getApplicationContext(), accountName);
                                        fetchGoogleFriends();
                                    } catch (IOException e) {
                                        Log.e(TAG, "onConnected: ", e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNoInternet();
                                            }
                                        });
                                    } catch (GoogleAuthException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showError();
                                            }
                                        });
                                    }
                                    return null;
                                }
                            }.execute();
                        }

                        // A suspended connection is restarted at once if the client is no longer
                        // connected. The connection callbacks then run again as on first connect.
                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.d(TAG, "onConnectionSuspended: ");
                            if (!mGoogleApiClient.isConnected())
                                mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        // When the failure carries a resolution, such as account choice or
                        // consent, it is launched with RC_SIGN_IN and the flag is raised first. If
                        // sending the intent fails, the flag is dropped and the connect is
                        // retried. A failure without a resolution shows the error panel. While a
                        // resolution is already out, further failures are ignored.
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d(TAG, "onConnectionFailed: ");
                            if (!mIntentInProgress) {
                                if (connectionResult.hasResolution()) {
                                    try {
                                        mIntentInProgress = true;
                                        startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException e) {
                                        mIntentInProgress = false;
                                        mGoogleApiClient.connect();
                                    }
                                } else {
                                    showError();
                                }
                            }
                        }
                    }).build();
            // Connecting is asynchronous, so this method returns at once. The rest of the Google
            // flow is driven by the callbacks above and by onActivityResult.
            mGoogleApiClient.connect();

        } else {
            if (PermissionUtils.isRequestingDisabled(InviteFriendsActivity.this, Manifest.permission.GET_ACCOUNTS)) {
                UIUtils.createPermDisabledAlertDialog(InviteFriendsActivity.this, getString(R.string.google_account_prmsn_disabled), new Runnable() {
                    @Override
                    public void run() {
                        goToSettings(RQ_GOOGLE);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }).show();
                // Returning here means no permission request is made while the dialog that points
                // to settings is up.
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(InviteFriendsActivity.this, Manifest.permission.GET_ACCOUNTS)) {
                UIUtils.createPermRationaleAlertDialog(InviteFriendsActivity.this, getString(R.string.google_account_prmsn_rationale), new Runnable() {
                    @Override
                    public void run() {
                        ActivityCompat.requestPermissions(InviteFriendsActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS}, RQ_GOOGLE);
                    }
                }).show();
            } else {
                // The answer returns in onRequestPermissionsResult under RQ_GOOGLE, which calls
                // this method again on a grant.
                ActivityCompat.requestPermissions(InviteFriendsActivity.this, new String[]{Manifest.permission.GET_ACCOUNTS}, RQ_GOOGLE);
            }
        }
    }

    /**
     * Requests the people visible to the signed-in account, starting from the first page because
     * the page token is null. Each person becomes a Model with display name, split first and last
     * name, Google id and image URL. The result then goes through the same filter, zero-check and
     * adapter steps as the other sources.
     */
    private void fetchGoogleFriends() {
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null)
                .setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                    @Override
                    public void onResult(@NonNull People.LoadPeopleResult peopleData) {
                        // A non-success status is logged and shown as the error panel. Its buffer
                        // is never read, so no release is needed on that branch.
                        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
                            PersonBuffer personBuffer = peopleData.getPersonBuffer();
                            // The try/finally releases the PersonBuffer even if reading a person
                            // throws, because the buffer holds data that stays allocated until
                            // release is called.
                            try {
                                int count = personBuffer.getCount();
                                if (count > DEFAULT_VALUE) {
                                    List<FriendsResponse.Model> friends = new ArrayList<>();
                                    for (int i = DEFAULT_VALUE; i < count; i++) {
                                        Person person = personBuffer.get(i);
                                        String name = person.getDisplayName();
                                        Log.d(TAG, "Google friend name : " + name);
                                        Log.d(TAG, "Google friend id : " + person.getId());
                                        Log.d(TAG, "Google friend photoUrl : " + person.getImage().getUrl());
                                        FriendsResponse.Model friend = new FriendsResponse.Model();
                                        friend.name = name;
                                        // The display name is split on single spaces, keeping only
                                        // the first two parts. For example, "First Middle Last"
                                        // gives firstName "First" and lastName "Middle", and
                                        // "Last" is dropped. A one-word name leaves lastName null,
                                        // which getSelectedGoogleLastNames later turns into "".
                                        String[] split = name.split(" ");
                                        friend.firstName = split[0];
                                        if (split.length > 1)
                                            friend.lastName = split[1];
                                        friend.googleId = person.getId();
                                        friend.imageUrl = person.getImage().getUrl();
                                        friends.add(friend);
                                    }
                                    // showUI runs before the zero-check so that, if every person
                                    // was filtered out, the message line shows inside the list
                                    // layout. The Add button that showUI made visible is then
                                    // hidden again.
                                    showUI();
                                    InviteFriendsActivity.this.friends = filterExistingFriendsInGoogle(friends);
                                    if (InviteFriendsActivity.this.friends.size() == 0) {
                                        tvSearchFriendsZero.setVisibility(View.VISIBLE);
                                        tvSearchFriendsZero.setText(getString(R.string.google_zero_friends));
                                        btAdd.setVisibility(View.GONE);
                                        // Clearing the list makes later search typing a no-op,
                                        // since nothing is left to pick from.
                                        InviteFriendsActivity.this.friends = null;
                                    } else {
                                        tvSearchFriendsZero.setVisibility(View.GONE);
                                        adapter = new FriendsAdapter(InviteFriendsActivity.this.friends);
                                        rvFriends.setAdapter(adapter);
                                    }
                                } else {
                                    // An account with zero visible people goes straight to the
                                    // no-results panel, without running the filter.
                                    showNoResults();
                                }
                            } finally {
                                personBuffer.release();
                            }
                        } else {
                            Log.e(TAG, "Error requesting visible circles: " + peopleData.getStatus());
                            showError();
                        }
                    }
                });
    }

    /**
     * The four show* methods are the only panel switches. Each dismisses the loading dialog and
     * leaves exactly one of error, noInternet, noFriends or the list-with-search visible, so any
     * call fully replaces the previous state.
     */
    private void showError() {
        progress.dismiss();
        llSearch.setVisibility(View.GONE);
        rlFriends.setVisibility(View.GONE);
        btAdd.setVisibility(View.GONE);
        noFriends.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showNoInternet() {
        progress.dismiss();
        llSearch.setVisibility(View.GONE);
        rlFriends.setVisibility(View.GONE);
        btAdd.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noFriends.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
    }

    private void showNoResults() {
        progress.dismiss();
        llSearch.setVisibility(View.GONE);
        rlFriends.setVisibility(View.GONE);
        btAdd.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noFriends.setVisibility(View.VISIBLE);
    }

    /**
     * Also shows the Add button. Callers that end up with an empty filtered list hide it again
     * right after this call.
     */
    private void showUI() {
        progress.dismiss();
        llSearch.setVisibility(View.VISIBLE);
        rlFriends.setVisibility(View.VISIBLE);
        btAdd.setVisibility(View.VISIBLE);
        noFriends.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    /**
     * Without a usable token, meaning none or an expired one, it starts the login flow, which
     * fetches friends only after the server accepts the new token. With a token, it asks the SDK
     * to refresh in the background and fetches friends at once with the token already held,
     * without waiting for the refresh.
     */
    private void getFBFriends() {
        progress.show();
        fbAccessToken = AccessToken.getCurrentAccessToken();
        if (fbAccessToken == null || fbAccessToken.isExpired()) {
            doFacebookLogin();
        } else {
            AccessToken.refreshCurrentAccessTokenAsync();
            fetchFBFriends();
        }
    }

    /**
     * Asks the Graph API for the user's friends with id, name parts, email and picture. The raw
     * JSON is parsed with Gson into FBFriendsResponse and turned into Models with fbId, a "first
     * last" name and the picture URL. The list then goes through the existing-friend filter and
     * the same zero-check as the other sources.
     */
    private void fetchFBFriends() {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,picture");
        GraphRequest friendsRequest = new GraphRequest(fbAccessToken, "/me/friends", parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Any exception, such as a missing data array, a missing picture object or
                // unparsable JSON, ends in the error panel rather than crashing the callback.
                try {
                    FBFriendsResponse fbFriendsResponse = new Gson().fromJson(response.getRawResponse(), FBFriendsResponse.class);
                    List<FriendsResponse.Model> friends = new ArrayList<>();
                    // An empty data array means no friends came back, so the no-results panel is
                    // shown and the filter is skipped.
                    if (fbFriendsResponse.data.size() > DEFAULT_VALUE) {
                        for (int i = DEFAULT_VALUE; i < fbFriendsResponse.data.size(); i++) {
                            FBFriendsResponse.FBFriend existingFriend = fbFriendsResponse.data.get(i);
                            FriendsResponse.Model friend = new FriendsResponse.Model();
                            friend.fbId = existingFriend.id;
                            // The name is joined with one space. firstName and lastName are not
                            // set on Facebook Models; only the Google path fills them.
                            friend.name = existingFriend.firstName + " " + existingFriend.lastName;
                            friend.imageUrl = existingFriend.picture.data.url;
                            friends.add(friend);
                        }
                        Log.d(TAG, "RQ__FACEBOOK raw model : " + response.getRawResponse());
                        showUI();
                        InviteFriendsActivity.this.friends = filterExistingFriendsInFacebook(friends);
                        if (InviteFriendsActivity.this.friends.size() == 0) {
                            tvSearchFriendsZero.setVisibility(View.VISIBLE);
                            tvSearchFriendsZero.setText(getString(R.string.facebook_zero_friends));
                            btAdd.setVisibility(View.GONE);
                            InviteFriendsActivity.this.friends = null;
                        } else {
                            tvSearchFriendsZero.setVisibility(View.GONE);
                            adapter = new FriendsAdapter(InviteFriendsActivity.this.friends);
                            rvFriends.setAdapter(adapter);
                        }
                    } else {
                        showNoResults();
                    }
                } catch (Exception e) {
                    showError();
                }
            }
        });
        friendsRequest.executeAsync();
    }

    /**
     * Starts the Facebook login screen asking for user_friends, email and public_profile. The
     * callback is registered after the login call but still in time, because the login result only
     * arrives later through onActivityResult, which forwards it to fbCallbackManager. On success,
     * the user's id and new token go to the server, and friends are fetched only if the server
     * answers "success".
     */
    private void doFacebookLogin() {
        LoginManager loginManager = LoginManager.getInstance();
        List<String> permissions = new ArrayList<>();
        permissions.add("user_friends");
        permissions.add("email");
        permissions.add("public_profile");
        loginManager.logInWithReadPermissions(this, permissions);
        fbCallbackManager = CallbackManager.Factory.create();
        loginManager.registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A /me request is made only to learn the logged-in user's Graph id, which
                        // the server call below needs along with the token.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        if (response.getError() != null) {
                                            showError();
                                        } else {
                                            System.out.println("Success");
                                            // Re-read from the SDK, which sets the current token
                                            // once login succeeds, so that fetchFBFriends uses the
                                            // new token.
                                            fbAccessToken = AccessToken.getCurrentAccessToken();
                                            try {
                                                String object_string = object.getString("id");
                                                Repository.updateFacebookToken(InviteFriendsActivity.this, object_string, fbAccessToken.getToken(), new ResponseListener<String>() {
                                                    @Override
                                                    public void onServerResponse(String data) {
                                                        // Repository reports missing connectivity with the
                                                        // literal string "nointernet" in place of a JSON
                                                        // body. Every server callback here checks for that
                                                        // string before parsing.
                                                        if (data.equals("nointernet")) {
                                                            showNoInternet();
                                                        } else {
                                                            ServerModel friendConnectResponse = new Gson().fromJson(data, ServerModel.class);
                                                            // Only the three known statuses change the screen.
                                                            // Any other status leaves the loading dialog up and
                                                            // the panels unchanged.
                                                            switch (friendConnectResponse.getStatus()) {
                                                                case "success":
                                                                    fetchFBFriends();
                                                                    break;

                                                                case "noresult":
                                                                    showNoResults();
                                                                    break;

                                                                case "error":
                                                                    showError();
                                                                    break;

                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                });

                        request.executeAsync();

                    }

                    // Cancelling login and a login error both end on the error panel. The
                    // no-internet retry button is not shown for these cases.
                    @Override
                    public void onCancel() {
                        showError();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        showError();
                    }
                });
    }

    /**
     * Sends the checked rows for the current source. Phonebook and Facebook go to the challenge
     * invite endpoints when challengeId is set and to the add endpoints otherwise. Google always
     * uses the add endpoint.
     */
    @OnClick(R.id.bt_add)
    public void onAddClicked() {
        switch (from) {
            case RQ_PHONEBOOK:
                if (challengeId != null)
                    invitePhonebookFriends();
                else
                    addPhonebookFriends();
                break;

            case RQ_FACEBOOK:
                if (challengeId != null)
                    inviteFacebookFriends();
                else
                    addFacebookFriends();
                break;

            case RQ_GOOGLE:
                addGoogleFriends();
                break;

            default:
                break;
        }
    }

    /**
     * Collects the fbIds of checked rows and shows a "select one" snackbar if there are none.
     * Otherwise it posts them with Repository.addFBFriends under a local non-cancelable progress
     * dialog. On success it logs an analytics event, hands the server message and status back to
     * the caller with RESULT_OK and finishes. Any other status shows the server message, and no
     * connection shows a plain snackbar without retry.
     */
    private void addFacebookFriends() {
        List<String> fbIds = getSelectedFBIds();
        if (fbIds.size() > DEFAULT_VALUE) {
            // This local dialog hides the progress field inside this method, so the activity's
            // loading dialog is untouched while the request runs.
            ProgressDialog progress = UIUtils.createProgressDialog(InviteFriendsActivity.this, false);
            progress.show();
            Repository.addFBFriends(getApplicationContext(), fbIds, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();
                    if (response.equals("nointernet")) {
                        snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.no_internet_simple));
                        snackBar.show();
                    } else {
                        FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                        // The status is lowercased before matching, so a server "Success" or
                        // "SUCCESS" still takes the success branch.
                        switch (friendsResponse.status.toLowerCase()) {
                            case "success":
                                Intent intent = new Intent();
                                Amplitude.getInstance().logEvent("Facebook Friends Invited");
                                // The caller reads "message" and "serverStatus" from the result
                                // intent. Both are copied straight from the server response.
                                intent.putExtra("message", friendsResponse.message); intent.putExtra("serverStatus", friendsResponse.status);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;

                            default:
                                snackBar = new SnackBar(InviteFriendsActivity.this, friendsResponse.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        } else {
            snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.select_one_friend));
            snackBar.show();
        }
    }

    /**
     * Same flow as addFacebookFriends, but the selected fbIds are sent with challengeId to the
     * challenge invite endpoint. On success it logs the same analytics event name.
     */
    private void inviteFacebookFriends() {
        List<String> fbIds = getSelectedFBIds();
        if (fbIds.size() > DEFAULT_VALUE) {
            ProgressDialog progress = UIUtils.createProgressDialog(InviteFriendsActivity.this, false);
            progress.show();
            Repository.inviteFBFriends(getApplicationContext(), challengeId, fbIds, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();
                    if (response.equals("nointernet")) {
                        snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.no_internet_simple));
                        snackBar.show();
                    } else {
                        FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                        switch (friendsResponse.status.toLowerCase()) {
                            case "success":
                                Intent intent = new Intent();
                                Amplitude.getInstance().logEvent("Facebook Friends Invited");
                                intent.putExtra("message", friendsResponse.message); intent.putExtra("serverStatus", friendsResponse.status);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;

                            default:
                                snackBar = new SnackBar(InviteFriendsActivity.this, friendsResponse.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        } else {
            snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.select_one_friend));
            snackBar.show();
        }
    }

    /**
     * Builds three parallel lists of ids, first names and last names with the same status filter
     * in the same order, so index i in each refers to the same person. For example, rows with
     * statuses 12, 13 and 12 give lists of length two, holding the first and third person. The
     * retry action on the no-internet snackbar re-runs this whole method, which collects the
     * current selection again.
     */
    private void addGoogleFriends() {
        List<String> googleIds = getSelectedGoogleIds();
        List<String> googleFirstNames = getSelectedGoogleFirstNames();
        List<String> googleLastNames = getSelectedGoogleLastNames();
        if (googleIds.size() > DEFAULT_VALUE) {
            ProgressDialog progress = UIUtils.createProgressDialog(InviteFriendsActivity.this, false);
            progress.show();
            Repository.addGoogleFriends(getApplicationContext(), googleIds, googleFirstNames, googleLastNames, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();
                    if (response.equals("nointernet")) {
                        snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addGoogleFriends();
                            }
                        });
                        snackBar.setIndeterminate(true);
                        snackBar.show();
                    } else {
                        FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                        switch (friendsResponse.status.toLowerCase()) {
                            case "success":
                                Intent intent = new Intent();
                                Amplitude.getInstance().logEvent("Google Friends Invited");
                                intent.putExtra("message", friendsResponse.message); intent.putExtra("serverStatus", friendsResponse.status);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;

                            default:
                                snackBar = new SnackBar(InviteFriendsActivity.this, friendsResponse.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        } else {
            snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.select_one_friend));
            snackBar.show();
        }
    }

    /**
     * Sends the single address chosen for each checked contact (its emailId), not every address
     * the contact has. The no-internet snackbar offers a retry that re-runs the method and
     * collects the current selection again.
     */
    private void addPhonebookFriends() {
        List<String> friendsEmailIds = getSelectedFriendsEmailIds();
        if (friendsEmailIds.size() > DEFAULT_VALUE) {
            ProgressDialog progress = UIUtils.createProgressDialog(InviteFriendsActivity.this, false);
            progress.show();
            Repository.addFriends(getApplicationContext(), friendsEmailIds, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();
                    if (response.equals("nointernet")) {
                        snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addPhonebookFriends();
                            }
                        });
                        snackBar.setIndeterminate(true);
                        snackBar.show();
                    } else {
                        FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                        switch (friendsResponse.status.toLowerCase()) {
                            case "success":
                                Intent intent = new Intent();
                                Amplitude.getInstance().logEvent("Phonebook Friends Invited");
                                intent.putExtra("message", friendsResponse.message); intent.putExtra("serverStatus", friendsResponse.status);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;

                            default:
                                snackBar = new SnackBar(InviteFriendsActivity.this, friendsResponse.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        } else {
            snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.select_one_friend));
            snackBar.show();
        }
    }

    /**
     * Same as addPhonebookFriends, but the chosen addresses are sent with challengeId to the
     * challenge email-invite endpoint.
     */
    private void invitePhonebookFriends() {
        List<String> friendsEmailIds = getSelectedFriendsEmailIds();
        if (friendsEmailIds.size() > DEFAULT_VALUE) {
            ProgressDialog progress = UIUtils.createProgressDialog(InviteFriendsActivity.this, false);
            progress.show();
            Repository.inviteViaEmailForChallenge(getApplicationContext(), challengeId, friendsEmailIds, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();
                    if (response.equals("nointernet")) {
                        snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invitePhonebookFriends();
                            }
                        });
                        snackBar.setIndeterminate(true);
                        snackBar.show();
                    } else {
                        FriendsResponse friendsResponse = new Gson().fromJson(response, FriendsResponse.class);
                        switch (friendsResponse.status.toLowerCase()) {
                            case "success":
                                Intent intent = new Intent();
                                Amplitude.getInstance().logEvent("Phonebook Friends Invited");
                                intent.putExtra("message", friendsResponse.message); intent.putExtra("serverStatus", friendsResponse.status);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;

                            default:
                                snackBar = new SnackBar(InviteFriendsActivity.this, friendsResponse.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        } else {
            snackBar = new SnackBar(InviteFriendsActivity.this, getString(R.string.select_one_friend));
            snackBar.show();
        }
    }

    /**
     * Filters by a case-insensitive substring of the name and never changes the friends list
     * itself. For example, "an" matches "Dana" and "ANNE". Matches are handed to the adapter, and
     * the filtered rows are the same Model objects as in friends, so checks made while searching
     * still count in the getSelected* helpers. Empty text matches every name, which restores the
     * full list.
     */
    @OnTextChanged(value = R.id.et_search)
    public void onSearchTextChanged(CharSequence text) {
        if (friends != null) {
            List<FriendsResponse.Model> tempFriends = new ArrayList<>();
            for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
                String name = ((FriendsResponse.Model) friends.get(i)).name.toLowerCase();
                if (name.contains(text.toString().toLowerCase()))
                    tempFriends.add((FriendsResponse.Model) friends.get(i));
            }
            // On zero matches, the adapter keeps its previous rows and only the message line and
            // the Add button change.
            if (tempFriends.size() == 0) {
                tvSearchFriendsZero.setVisibility(View.VISIBLE);
                btAdd.setVisibility(View.GONE);
                tvSearchFriendsZero.setText(getString(R.string.search_zero_friends));
            } else {
                tvSearchFriendsZero.setVisibility(View.GONE);
                btAdd.setVisibility(View.VISIBLE);
                // updateList only swaps the reference. Setting the adapter again makes the
                // RecyclerView drop its views and rebind from the new list.
                adapter.updateList(tempFriends);
                rvFriends.setAdapter(adapter);
            }
        }
    }

    /**
     * Runs the contact queries in a background task. For each contact it reads that contact's
     * email rows, and contacts with no email produce no row. A contact with one email becomes one
     * Model. With several emails, the first row supplies name and photo, every row adds an
     * address, and the Model is added once at the last row. For example, three emails give one
     * Model whose emailIds holds three addresses.
     */
    public void readContacts() {
        progress.show();
        // Filled on the worker thread and read in onPostExecute. AsyncTask makes everything
        // written in doInBackground visible when onPostExecute runs.
        final List<FriendsResponse.Model> tempFriends = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                ContentResolver cr = getContentResolver();
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        // The contact id is bound as a selection argument rather than joined into
                        // the query text.
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        FriendsResponse.Model tempFriend = new FriendsResponse.Model();
                        while (pCur.moveToNext()) {
                            if (pCur.getCount() == 1) {
                                String name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                                Log.e("Name :", name);
                                String email = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                String mPhotoUri = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_URI));
                                tempFriend.imageUrl = mPhotoUri;
                                tempFriend.emailIds.add(email);
                                tempFriend.name = name;
                                tempFriends.add(tempFriend);
                                Log.e("Email", email);
                            } else {
                                if (pCur.getPosition() == 0) {
                                    String name = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                                    Log.e("Name :", name);
                                    tempFriend.name = name;
                                    String mPhotoUri = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_URI));
                                    tempFriend.imageUrl = mPhotoUri;
                                }
                                String email = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                Log.e("Email", email);
                                tempFriend.emailIds.add(email);
                                if (pCur.getPosition() == pCur.getCount() - 1) {
                                    tempFriends.add(tempFriend);
                                }
                            }
                        }
                        // Each contact's email cursor is closed before moving to the next contact,
                        // so only one such cursor is open at a time.
                        pCur.close();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoResults();
                        }
                    });
                }

                return null;
            }

            // Runs on the main thread after all contacts are read. It filters out addresses
            // already known, then shows the list or the zero-friends message.
            @Override
            protected void onPostExecute(Void aVoid) {
                showUI();
                InviteFriendsActivity.this.friends = filterExistingFriendsInPhonebook(tempFriends);
                if (InviteFriendsActivity.this.friends.size() == 0) {
                    tvSearchFriendsZero.setVisibility(View.VISIBLE);
                    tvSearchFriendsZero.setText(getString(R.string.phone_zero_friends));
                    btAdd.setVisibility(View.GONE);
                    InviteFriendsActivity.this.friends = null;
                } else {
                    tvSearchFriendsZero.setVisibility(View.GONE);
                    adapter = new FriendsAdapter(InviteFriendsActivity.this.friends);
                    rvFriends.setAdapter(adapter);
                }
            }
        }.execute();

    }

    /**
     * Removes, from the given list, every person whose fbId equals the fbId of an already-known
     * friend. Known friends with a null or empty fbId are skipped. The list passed in is changed
     * and returned, not copied.
     */
    private List filterExistingFriendsInFacebook(List<FriendsResponse.Model> friends) {
        for (int i = DEFAULT_VALUE; i < existingFriends.size(); i++) {
            FriendsResponse.Model existingFriend = (FriendsResponse.Model) existingFriends.get(i);
            for (int j = DEFAULT_VALUE; j < friends.size(); j++) {
                FriendsResponse.Model friend = friends.get(j);
                if (existingFriend.fbId != null && !existingFriend.fbId.equals("")) {
                    if (existingFriend.fbId.equals(friend.fbId)) {
                        friends.remove(friend);
                    }
                }
            }
        }
        return friends;
    }

    /**
     * Same as the Facebook filter, matching on googleId instead. It changes and returns the list
     * it was given.
     */
    private List filterExistingFriendsInGoogle(List<FriendsResponse.Model> friends) {
        for (int i = DEFAULT_VALUE; i < existingFriends.size(); i++) {
            FriendsResponse.Model existingFriend = (FriendsResponse.Model) existingFriends.get(i);
            for (int j = DEFAULT_VALUE; j < friends.size(); j++) {
                FriendsResponse.Model friend = friends.get(j);
                if (existingFriend.googleId != null && !existingFriend.googleId.equals("")) {
                    if (existingFriend.googleId.equals(friend.googleId)) {
                        friends.remove(friend);
                    }
                }
            }
        }
        return friends;
    }

    /**
     * Works per address, not per contact. A known friend's emailId is removed from each contact's
     * emailIds, and a contact is dropped once none of its addresses are left. For example, a
     * contact with two addresses, one of them known, keeps the other one and stays in the list. A
     * contact whose only address is known is removed.
     */
    private List filterExistingFriendsInPhonebook(List<FriendsResponse.Model> friends) {
        for (int i = DEFAULT_VALUE; i < existingFriends.size(); i++) {
            FriendsResponse.Model existingFriend = (FriendsResponse.Model) existingFriends.get(i);
            for (int j = DEFAULT_VALUE; j < friends.size(); j++) {
                FriendsResponse.Model friend = friends.get(j);
                for (int k = DEFAULT_VALUE; k < friend.emailIds.size(); k++) {
                    if (existingFriend.emailId != null && !existingFriend.emailId.equals("")) {
                        if (existingFriend.emailId.equals(friend.emailIds.get(k)))
                            friend.emailIds.remove(k);
                    }
                    if (friend.emailIds.size() == 0)
                        friends.remove(friend);
                }
            }
        }
        return friends;
    }

    /**
     * Clearing the text fires onSearchTextChanged with an empty string, which puts the full list
     * back before the keyboard is hidden.
     */
    @OnClick(R.id.iv_cancel_search)
    public void onSearchCancelled() {
        etSearch.setText("");
        UIUtils.hideKeyboard(InviteFriendsActivity.this);
    }

    /**
     * Returns the chosen address (emailId) of every row whose status is 12, in list order.
     * Phonebook rows get emailId when they are checked and lose it when they are unchecked.
     */
    public List<String> getSelectedFriendsEmailIds() {
        List<String> selectedEmails = new ArrayList<>();
        for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
            if (((FriendsResponse.Model) friends.get(i)).status == 12) {
                selectedEmails.add(((FriendsResponse.Model) friends.get(i)).emailId);
                Log.d(TAG, "getSelectedFriendsEmailIds:" + ((FriendsResponse.Model) friends.get(i)).emailId);
            }
        }
        return selectedEmails;
    }

    /**
     * Returns the fbId of every row whose status is 12, in list order, from the full list rather
     * than the search view.
     */
    public List<String> getSelectedFBIds() {
        List<String> selectedFBIds = new ArrayList<>();
        for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
            if (((FriendsResponse.Model) friends.get(i)).status == 12) {
                selectedFBIds.add(((FriendsResponse.Model) friends.get(i)).fbId);
                Log.d(TAG, "getSelectedFBIds:" + ((FriendsResponse.Model) friends.get(i)).fbId);
            }
        }

        return selectedFBIds;
    }

    /**
     * Returns the googleId of every row whose status is 12, in the same order as the two name
     * helpers so the three lists line up.
     */
    public List<String> getSelectedGoogleIds() {
        List<String> selectedGoogleIds = new ArrayList<>();
        for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
            if (((FriendsResponse.Model) friends.get(i)).status == 12) {
                selectedGoogleIds.add(((FriendsResponse.Model) friends.get(i)).googleId);
                Log.d(TAG, "getSelectedFBIds:" + ((FriendsResponse.Model) friends.get(i)).googleId);
            }
        }
        return selectedGoogleIds;
    }

    public List<String> getSelectedGoogleFirstNames() {
        List<String> selectedGoogleFirstNames = new ArrayList<>();
        for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
            if (((FriendsResponse.Model) friends.get(i)).status == 12) {
                String firstName = ((FriendsResponse.Model) friends.get(i)).firstName;
                // A null first name becomes "" so this list keeps one entry per selected id and
                // stays aligned with getSelectedGoogleIds.
                if (firstName == null) firstName = "";
                selectedGoogleFirstNames.add(firstName);
                Log.d(TAG, "getSelectedGoogleFirstNames:" + firstName);
            }
        }
        return selectedGoogleFirstNames;
    }

    public List<String> getSelectedGoogleLastNames() {
        List<String> selectedGoogleLastNames = new ArrayList<>();
        for (int i = DEFAULT_VALUE; i < friends.size(); i++) {
            if (((FriendsResponse.Model) friends.get(i)).status == 12) {
                String lastName = ((FriendsResponse.Model) friends.get(i)).lastName;
                // A one-word display name leaves lastName null, so "" is sent in its place to keep
                // this list the same length as the id list.
                if (lastName == null) lastName = "";
                selectedGoogleLastNames.add(lastName);
                Log.d(TAG, "getSelectedGoogleLastNames:" + lastName);
            }
        }
        return selectedGoogleLastNames;
    }

    @Override
    public void onStop() {
        // The Google client is disconnected when the screen is no longer visible.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Clearing the search fires the text handler, which puts the full list back in the
        // adapter.
        etSearch.setText("");
        if (snackBar != null) {
            if (snackBar.isShowing())
                snackBar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Holds the views of one single_invite_friends_view row: photo, name, check icon, status text
     * and two footer variants.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friends_photo)
        CircleImageView ivFriendsPhoto;
        @BindView(R.id.tv_friends_name)
        TextView tvFriendsName;
        @BindView(R.id.iv_friends_status)
        ImageView ivFriendsStatus;
        @BindView(R.id.tv_friends_status)
        TextView tvFriendsStatus;
        @BindView(R.id.thick_footer)
        View thickFooter;
        @BindView(R.id.thin_footer)
        View thinFooter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolder.this, itemView);
        }
    }

    /**
     * Retry button on the no-internet panel, which re-runs the loader for Facebook or Google. The
     * phonebook loader never shows that panel, so it has no case here.
     */
    @OnClick(R.id.bt_retry)
    public void onNoInternetClicked() {
        switch (from) {
            case RQ_FACEBOOK:
                getFBFriends();
                break;

            case RQ_GOOGLE:
                getGoogleFriends();
                break;

            default:
                break;
        }
    }

    /**
     * Keeps its own list reference. That reference starts as the same list object as the
     * activity's friends field, and search replaces it with filtered lists through updateList.
     * Rows show name, photo, a status icon and a footer, and taps change the Model status in
     * place.
     */
    private class FriendsAdapter extends RecyclerView.Adapter {
        private List friends;

        /**
         * Returns the Model's viewType. onCreateViewHolder ignores this value and always inflates
         * the same row layout.
         */
        @Override
        public int getItemViewType(int position) {
            return ((FriendsResponse.Model) friends.get(position)).viewType;
        }

        public FriendsAdapter(List friends) {
            this.friends = friends;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.single_invite_friends_view, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Phonebook rows load the contact's local photo URI directly. Facebook and Google rows
         * download the image through NetworkUtils and set it in the callback if the row still
         * shows that URL, using the nav default picture when the download returns null and the
         * plain default when there is no URL. The click listener is replaced on every bind so it
         * always captures the Model now shown in this holder.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FriendsResponse.Model friend = (FriendsResponse.Model) friends.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFriendsName.setText(friend.name);
            switch (from) {
                case RQ_PHONEBOOK:
                    if (friend.imageUrl != null) {
                        viewHolder.ivFriendsPhoto.setImageURI(Uri.parse(friend.imageUrl));
                    } else {
                        viewHolder.ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
                    }
                    break;

                case RQ_FACEBOOK:
                case RQ_GOOGLE:
                    if (friend.imageUrl != null && !friend.imageUrl.equals("")) {
                        viewHolder.ivFriendsPhoto.setTag(friend.imageUrl);
                        NetworkUtils networkUtils = new NetworkUtils(getApplicationContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (!friend.imageUrl.equals(((ViewHolder) holder).ivFriendsPhoto.getTag())) {
                                    return;
                                }
                                if (response == null) {
                                    ((ViewHolder) holder).ivFriendsPhoto.setImageResource(R.drawable.im_default_profile_nav);
                                } else {
                                    ((ViewHolder) holder).ivFriendsPhoto.setImageBitmap(response);
                                }
                            }
                        });
                        networkUtils.makeImageRequest(friend.imageUrl);
                    } else {
                        viewHolder.ivFriendsPhoto.setTag(null);
                        viewHolder.ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
                    }
                    break;

                default:
                    break;
            }
            // Status 11 hides the check icon and shows the status text. Status 12 shows the check
            // icon and 13 the empty box. Rows at 11 also ignore taps in both click handlers.
            switch (friend.status) {
                case 11:
                    viewHolder.ivFriendsStatus.setVisibility(View.GONE);
                    viewHolder.tvFriendsStatus.setVisibility(View.VISIBLE);
                    break;

                case 12:
                    viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_check);
                    break;

                case 13:
                    viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_uncheck);
                    break;

                default:
                    break;
            }
            // Rows flagged isAddedFromEmail get the thick footer and all others the thin one, so
            // exactly one footer is visible.
            if (friend.isAddedFromEmail) {
                viewHolder.thinFooter.setVisibility(View.GONE);
                viewHolder.thickFooter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thinFooter.setVisibility(View.VISIBLE);
                viewHolder.thickFooter.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (from) {
                        case RQ_PHONEBOOK:
                            onPhonebookContactClicked(friend, (ViewHolder) holder);
                            break;

                        case RQ_FACEBOOK:
                        case RQ_GOOGLE:
                            onFbOrGoogleContactClicked(friend, (ViewHolder) holder);
                            break;

                        default:
                            break;
                    }
                }
            });

        }

        /**
         * Flips between 13 (unchecked) and 12 (checked) and updates the icon to match. Any other
         * status leaves the row unchanged.
         */
        private void onFbOrGoogleContactClicked(FriendsResponse.Model friend, ViewHolder viewHolder) {
            if (friend.status == 13) {
                viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_check);
                friend.status = 12;
            } else if (friend.status == 12) {
                viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_uncheck);
                friend.status = 13;
            }
        }

        /**
         * A contact with one address toggles directly and takes that address as emailId when
         * checked. For an unchecked contact with several addresses, a dialog lists them, and the
         * pick checks the row and records the chosen address. A checked multi-address contact
         * unchecks directly and clears emailId. For example, with two addresses and status 13,
         * picking the second gives status 12 and emailId set to it, and the next tap returns
         * status 13 with emailId null.
         */
        private void onPhonebookContactClicked(final FriendsResponse.Model friend, final ViewHolder viewHolder) {
            if (friend.emailIds.size() > 1) {
                if (friend.status == 13) {
                    // Passing a zero-length array makes toArray return a new String[] of exactly
                    // the right size.
                    final String items[] = friend.emailIds.toArray(new String[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(InviteFriendsActivity.this)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Picking the address that is already stored undoes the choice
                                    // and unchecks the row. Any other pick replaces the stored
                                    // address.
                                    if (friend.emailId != null) {
                                        if (friend.emailId.equals(items[i])) {
                                            viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_uncheck);
                                            friend.status = 13;
                                            friend.emailId = null;
                                        } else {
                                            viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_check);
                                            friend.status = 12;
                                            friend.emailId = items[i];
                                        }
                                    } else {
                                        viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_check);
                                        friend.status = 12;
                                        friend.emailId = items[i];
                                    }
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (friend.status == 12) {
                    viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_uncheck);
                    friend.status = 13;
                    friend.emailId = null;
                }
            } else {
                if (friend.status == 13) {
                    viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_check);
                    friend.status = 12;
                    friend.emailId = friend.emailIds.get(0);
                } else if (friend.status == 12) {
                    viewHolder.ivFriendsStatus.setImageResource(R.drawable.ic_uncheck);
                    friend.status = 13;
                    friend.emailId = null;
                }
            }
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }

        /**
         * Only the reference changes; no notify call is made. The search handler sets the adapter
         * on the RecyclerView again so the rows rebind.
         */
        public void updateList(List newFriends) {
            friends = newFriends;
        }

    }

    /**
     * Facebook login results go to the callback manager first, when it exists, so the login
     * callback can run. When the Google sign-in resolution returns, the in-progress flag is
     * cleared so later failures can launch a resolution again. If the user did not finish, the
     * client is disconnected and the error panel shown; otherwise the client reconnects unless a
     * connect is already running. Returning from the settings screen re-checks
     * the source's permission and reloads its friends, or finishes if it is still denied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fbCallbackManager != null)
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            mIntentInProgress = false;
            if (resultCode != RESULT_OK) {
                mGoogleApiClient.disconnect();
                showError();
            } else if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
        if (requestCode == RQ_PHONEBOOK) {
            if (PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.READ_CONTACTS)) {
                getPhonebookFriends();
            } else {
                finish();
            }
        }
        if (requestCode == RQ_GOOGLE) {
            if (PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.GET_ACCOUNTS)) {
                getGoogleFriends();
            } else {
                finish();
            }
        }
    }

}

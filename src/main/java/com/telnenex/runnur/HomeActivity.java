/*
 * Runs the navigation-drawer home screen. On creation it picks a start screen: a fragment in one
 * container, or the run-tracking activity when an interrupted run is saved. It then fetches
 * winnings, admin and device data, builds a Google sign-in client used at logout, and calls
 * trackingActivityCheck. That check posts pending activity and privacy updates and re-uploads runs
 * cached offline under "HistoryRun". Each cached run goes through uploadToBlob, which writes JSON
 * to a storage blob and then has saveData post a RunObject to the server; a rejected post
 * re-appends the run to the cache through saveOfflineData, and a successful upload removes it by
 * blob name.
 */
package com.telnenex.runnur;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.blob.BlobContainerPermissions;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.telnenex.runnur.model.ConnectedDeviceModel;
import com.telnenex.runnur.model.RunObjectBlobModel;
import com.telnenex.runnur.model.ServerModel;
import com.onesignal.OneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.referral.Branch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer clicks swap fragments in fragment_container without a back stack, so Back navigation is
 * decided entirely by onBackPressed from the type of currentFragment.
 */
public class HomeActivity extends ParentActivity {

    /**
     * Screen codes read from the "screenName" intent extra and dispatched by the switch in
     * initialize; HOME_SCREEN is the default when the extra is absent, and ACTIVITY starts the
     * RouteTrack activity rather than a fragment.
     */
    public static final  int FAQ_SCREEN = 0;
    public static final  int REQUESTS_SCREEN = 1;
    public static final  int FRIENDS_SCREEN = 2;
    public static final  int CHALLENGES_SCREEN = 3;
    public static final  int PROFILE_SCREEN = 4;
    public static final  int HEART_RATE_SCREEN = 5;
    public static final  int ROUTES_SCREEN = 6;
    public static final  int STATISTICS_SCREEN = 7;
    public static final  int HISTORY_SCREEN = 8;
    public static final  int WINNINGS_SCREEN = 9;
    public static final  int HOME_SCREEN = 10;
    public static final  int ACTIVITY = 11;

    /**
     * Used only by openSettingsScreen: the posted start runs after onDrawerButtonsClicked has
     * returned, so closeDrawers is called before SettingsActivity appears.
     */
    public static final int DELAY_MILLIS = 250;

    @BindView(R.id.Activity_button) View activityButton;
    @BindView(R.id.HeartRate_button) View heartRateButton;
    @BindView(R.id.Friends_button) View friendsButton;
    @BindView(R.id.History_button) View historyButton;
    @BindView(R.id.Challenges_button) View challengesButton;
    @BindView(R.id.Routes_button) View routesButton;
    @BindView(R.id.Requests_button) View requestsButton;
    @BindView(R.id.FAQButton) View faqButton;
    @BindView(R.id.Balance_button) View winningsButton;
    @BindView(R.id.Statistics_button) View statisticsButton;
    @BindView(R.id.Settings_button) View settingsButton;
    @BindView(R.id.Logout_button) View logoutButton;
    @BindView(R.id.profileInfo) View profileButton;
    @BindView(R.id.Feedback_button) View feedbackButton;

    /**
     * Badge for unread requests; made visible by showRequestsCount and hidden only by the Requests
     * drawer click.
     */
    @BindView(R.id.tv_requests_count) TextView tvRequestsCount;

    /**
     * Badge showing the balance; set by the showWinningsAmount response callback.
     */
    @BindView(R.id.tv_winnings_count)
    TextView tvWinningsCount;

    @BindView(R.id.profile_image)
    CircleImageView ivProfileImage;
    @BindView(R.id.email)
    TextView tvEmail;
    @BindView(R.id.firstName)
    TextView tvFirstName;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Built once in createPushBroadcastReceiver during onCreate, registered in onResume and
     * unregistered in onPause, so count updates are received only while the activity is in the
     * foreground.
     */
    private IntentFilter pushUpdateFilter;
    private BroadcastReceiver pushCountUpdateReceiver;

    /**
     * Last fragment placed in the container by one of the open*Screen methods; stays null when
     * startup launched RouteTrack or got an unmatched screen code, in which case onBackPressed
     * falls through to openHomeScreen.
     */
    private Fragment currentFragment;

    /**
     * Written by the GoogleApiClient callbacks; signOutOfGoogle only issues a sign-out request
     * while this is true.
     */
    private boolean isGoogleClientConnected;
    private GoogleApiClient mGoogleApiClient;

    public final String TAG = "HomeActivity";

    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Guards trackingActivityCheck against starting a second upload pass; set before the loop and
     * cleared only by removeDataFromOfflineCache once the stored list is empty.
     */
    boolean isCacheLoadingToDB = false;

    /**
     * Gson needs this captured generic type to rebuild ArrayList<RunObjectBlobModel> from the
     * "HistoryRun" JSON; a plain ArrayList.class would yield untyped elements.
     */
    private Type listType = new TypeToken<ArrayList<RunObjectBlobModel>>() {
    }.getType();

    /**
     * Hold the blob name and URI of the most recent upload; each uploadToBlob call overwrites
     * them, so the tasks work from their own local copies.
     */
    public String uuidBlob;
    public String UriForBlob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to precede initialize, which reads bound views such as
        // challengesButton and tvWinningsCount.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);

        initialize();
    }

    /**
     * Order matters here: the start screen is chosen first, then the server request, receiver
     * creation, Google client setup and cache upload follow.
     */
    private void initialize() {

        // check if there is any run cached
        int screenName;
        SharedPreferences sharedPref = getSharedPreferences("RouteTrack", 0);
        String restoreRun = sharedPref.getString("restoreRun", "");
        // A non-empty "restoreRun" entry in the "RouteTrack" preferences means an unfinished run
        // was saved, so the requested screen is ignored and run tracking is reopened.
        if (!restoreRun.equalsIgnoreCase("")) {
            Amplitude.getInstance().logEvent("Restore Run Called: Home");
            screenName = ACTIVITY;
        } else {
            screenName = getIntent().getIntExtra("screenName", HOME_SCREEN);
        }

        // The admin flag comes from a previous navigationDrawer.php response, because the request
        // sent below answers asynchronously after this check.
        if ("1".equals(SharedPrefUtils.getString(this, "isAdmin"))) {
            challengesButton.setVisibility(View.VISIBLE);
        }

        // A code with no matching case opens nothing, leaving the container empty and
        // currentFragment null.
        switch (screenName) {
            case HOME_SCREEN: {
                openHomeScreen();
                break;
            }
            case FRIENDS_SCREEN: {
                openFriendsScreen();
                break;
            }
            case PROFILE_SCREEN: {
                openProfileScreen();
                break;
            }
            case HISTORY_SCREEN: {
                openHistoryScreen();
                break;
            }
            case STATISTICS_SCREEN: {
                openStatisticsScreen();
                break;
            }
            case ROUTES_SCREEN: {
                openSavedRoutesScreen();
                break;
            }
            case CHALLENGES_SCREEN: {
                openChallengesScreen(10);
                break;
            }
            case REQUESTS_SCREEN: {
                openRequestsScreen();
                break;
            }
            case WINNINGS_SCREEN: {
                openWinningsScreen();
                break;
            }
            case FAQ_SCREEN: {
                openFAQScreen();
                break;
            }
            case HEART_RATE_SCREEN: {
                openHeartRateListScreen();
                break;

            }
            case ACTIVITY: {
                openActivityScreen();
                break;
            }
        }

        // Sent on every creation; the response also refreshes the stored admin flag and connected
        // device.
        showWinningsAmount();

        // The receiver has to exist before onResume registers it; onCreate always runs first, so
        // building it here meets that.
        createPushBroadcastReceiver();
        googleClientInit();

       trackingActivityCheck();
    }

    /**
     * Posts the stored "runnurId" as a "userId" header and reads the first element of the
     * "response" array for "winning", "isAdmin" and "connectedDevice".
     */
    public void showWinningsAmount() {

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("userId", SharedPrefUtils.getString(getApplicationContext(), "runnurId"));
        new NetworkUtils(
                getApplicationContext(),
                new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String winnings = jsonObj.getJSONArray("response").getJSONObject(0).getString("winning");
                            double balance = Double.parseDouble(winnings);
                            // Exactly zero hides the badge, so "0" and "0.00" both show nothing.
                            if (balance == 0) {
                                tvWinningsCount.setVisibility(View.GONE);
                            } else {
                                // Strings longer than five characters keep their first four plus
                                // "..."; for example "12.5" shows as "$12.5" while "1234.56" shows
                                // as "$1234...".
                                String shortBalance = (winnings.length() > 5)
                                        ? winnings.substring(0, 4) + "..."
                                        : winnings;
                                tvWinningsCount.setVisibility(View.VISIBLE);
                                tvWinningsCount.setText("$" + shortBalance);
                            }
                            // update admin status in shared pref
                            String isAdminStatus = jsonObj.getJSONArray("response").getJSONObject(0).getString("isAdmin");
                            // Stored as the raw string; initialize shows the challenges button
                            // only when it equals "1".
                            SharedPrefUtils.put(getApplicationContext(), "isAdmin", isAdminStatus);

                            // Null when the connectedDevice array is empty; in that case nothing
                            // is saved, so a device saved earlier stays in the preferences.
                            ConnectedDeviceModel model = parseConnectedDeviceModel(jsonObj);
                            if (model != null) {
                                Log.d("TAG", "Connected device ID is : " + model.deviceTypeId);
                            } else {
                                Log.d("TAG", "No connected devices");
                            }

                            if (model != null) {
                                SharedPrefUtils.saveConnectedDevice(getApplicationContext(), model.deviceTypeId);
                            }
                        } catch(JSONException je) {
                            // A missing key stops processing at that point, so steps already done
                            // (such as the badge update) remain while later ones are skipped.
                            Log.d("HomeActivity", "onServerResponse: Json error");
                        }
                    }

                    // Only the first entry of connectedDevice is converted with Gson; any further
                    // devices are ignored.
                    private ConnectedDeviceModel parseConnectedDeviceModel(JSONObject jsonObj) throws JSONException {
                        JSONArray connectedDeviceJsonArray = jsonObj.getJSONArray("response").getJSONObject(0).getJSONArray("connectedDevice");
                        return connectedDeviceJsonArray.length() != 0 ?
                                new Gson().fromJson(connectedDeviceJsonArray.getJSONObject(0).toString(), ConnectedDeviceModel.class) : null;
                    }
                }
        ).makeRequest(getString(R.string.server_url) + "navigationDrawer.php", headerMap);
    }

    /**
     * The client exists only so logout can sign out of Google; its connection state is mirrored
     * into isGoogleClientConnected and it is disconnected in onDestroy.
     */
    private void googleClientInit() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        // Build a GoogleApiClient with access to Google sign-in
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        isGoogleClientConnected = true;
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        isGoogleClientConnected = false;
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        isGoogleClientConnected = false;
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // connect is asynchronous; isGoogleClientConnected becomes true only when onConnected
        // fires.
        mGoogleApiClient.connect();
    }

    /**
     * Listens for the "pushCountUpdate" action and rereads the count from preferences, so the
     * broadcast needs no extras.
     */
    private void createPushBroadcastReceiver() {
        pushUpdateFilter = new IntentFilter("pushCountUpdate");
        pushCountUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showRequestsCount();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile fields are reread on each resume so values changed while another screen was open
        // are shown.
        showProfileInfo();
        registerReceiver(pushCountUpdateReceiver, pushUpdateFilter);
        showRequestsCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(pushCountUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the connect call made in googleClientInit during onCreate.
        mGoogleApiClient.disconnect();
    }

    /**
     * A stored value of -1 is treated as zero; only positive counts reveal the badge, and this
     * method does not hide it.
     */
    private void showRequestsCount() {
        int requestsCount = SharedPrefUtils.getInt(getApplicationContext(), "requestsCount");
        if (requestsCount == -1) {
            requestsCount = 0;
        }
        if (requestsCount > 0) {
            tvRequestsCount.setVisibility(View.VISIBLE);
            tvRequestsCount.setText(String.valueOf(requestsCount));
        }
    }

    /**
     * Missing preference keys fall back to "undefined", so a stored first name of "Ann" with no
     * last name shows "Ann undefined".
     */
    void showProfileInfo() {
        CircleImageView ivProfileImage = (CircleImageView) findViewById(R.id.profile_image);

        SharedPreferences sp = getSharedPreferences(Constants.PREF_DEFAULT, 0);
        String firstName = sp.getString("firstName", "undefined");
        String lastName = sp.getString("lastName", "undefined");
        String email = sp.getString("Email", "undefined");
        String profileImageUrl = sp.getString("personPhotoURL", "undefined");

        String name = firstName + " " + lastName;
        tvFirstName.setText(name);
        tvEmail.setText(email);

        ImageLoader imageLoader = new ImageLoader(this);
        // The stored URL, or "undefined" when none is stored, is handed straight to ImageLoader
        // for the circular profile view.
        imageLoader.DisplayImage(profileImageUrl, ivProfileImage);
    }

    private void openFriendsScreen() {
        currentFragment = FriendsFragment.newInstance();

        Amplitude.getInstance().logEvent("Friends : Navigation");

        // replace leaves one fragment in the container, tagged with the class's toString text, and
        // nothing is added to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, FriendsFragment.class.toString())
                .commit();
    }

    private void openRequestsScreen() {
        currentFragment = NotificationsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, NotificationsFragment.class.toString())
                .commit();
    }

    /**
     * Opens an email chooser with a fixed recipient and subject and a body listing API level,
     * device maker and model, and app version.
     */
    private void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(
                android.content.Intent.EXTRA_EMAIL,
                new String[] { "support@company.example" });
        emailIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                "Feedback");

        String bugReport = null;
        try {
            bugReport = "-------------------\r\n " +
                    "App information:\r\n " +
                    "API Level: " + Build.VERSION.SDK_INT +
                    "\r\n Phone Mfg and Model: " + Build.MANUFACTURER + "," + Build.MODEL+
                    "\r\n App Build Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName +
                    "\r\n -------------------\r\n";

            emailIntent.putExtra(
                    android.content.Intent.EXTRA_TEXT, bugReport);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        Amplitude.getInstance().logEvent("Feedback");
    }

    /**
     * Each listed view id maps to one action; the drawer is closed after every click, including
     * the logout prompt and feedback.
     */
    @OnClick({R.id.Activity_button, R.id.Friends_button, R.id.Routes_button, R.id.Challenges_button, R.id.Requests_button,
            R.id.Statistics_button, R.id.History_button, R.id.HeartRate_button, R.id.Balance_button, R.id.FAQButton, R.id.Feedback_button,
            R.id.Settings_button, R.id.Logout_button, R.id.profileInfo, R.id.Home_button})
    public void onDrawerButtonsClicked(View v) {
        switch (v.getId()) {
            case R.id.Activity_button:
                openActivityScreen();
                break;
            case R.id.Balance_button:
                openWinningsScreen();
                break;
            case R.id.Challenges_button:
                openChallengesScreen(10);
                break;
            case R.id.FAQButton:
                openFAQScreen();
                break;
            case R.id.Feedback_button:
                sendFeedback();
                break;
            case R.id.Friends_button:
                openFriendsScreen();
                break;
            case R.id.HeartRate_button:
                openHeartRateListScreen();
                break;
            case R.id.History_button:
                openHistoryScreen();
                break;
            case R.id.Home_button:
                openHomeScreen();
                break;
            case R.id.Logout_button:
                // Logout runs only from the dialog's confirm Runnable; dismissing the dialog
                // leaves the session intact.
                UIUtils.createAlertDialog(
                        this,
                        "Are you sure you want to logout?",
                        new Runnable() {
                            @Override
                            public void run() {
                                logout();
                            }
                        }).show();

                break;
            case R.id.Requests_button: {
                // The stored count is reset to zero first so showRequestsCount keeps the badge
                // hidden on the next resume.
                SharedPrefUtils.put(getApplicationContext(), "requestsCount", 0);
                tvRequestsCount.setVisibility(View.GONE);
                openRequestsScreen();
                break;
            }
            case R.id.Routes_button:
                openSavedRoutesScreen();
                break;
            case R.id.Settings_button:
                openSettingsScreen();
                break;
            case R.id.Statistics_button:
                openStatisticsScreen();
                break;
            case R.id.profileInfo:
                openProfileScreen();
                break;
        }
        mDrawerLayout.closeDrawers();
    }

    /**
     * Posting with a 1 ms delay lets the current click handler finish and close the drawer before
     * RouteTrack starts; currentFragment is left unchanged.
     */
    public void openActivityScreen() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent activity = new Intent(HomeActivity.this, RouteTrack.class);
                startActivity(activity);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, 1);

    }

    /**
     * Clears local app data first, then signs out of Google, Facebook and Branch, stops push
     * notifications and resets the analytics identity before returning to login.
     */
    private void logout() {
        ((RunnurApplication)getApplication()).clearApplicationData();

        signOutOfGoogle();
        LoginManager.getInstance().logOut();
        Branch.getInstance().logout();
        OneSignal.clearOneSignalNotifications();
        OneSignal.setSubscription(false);
        Amplitude.getInstance().setUserId(null);
        Amplitude.getInstance().regenerateDeviceId();

        Intent login = new Intent(HomeActivity.this, LoginActivity.class);
        login.putExtra("signOut", true);
        // finish after starting LoginActivity removes this activity, so Back from the login screen
        // cannot return to the drawer.
        startActivity(login);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openFAQScreen() {
        currentFragment = FAQWebviewFragment.newInstance();

        Amplitude.getInstance().logEvent("FAQ");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, FAQWebviewFragment.class.toString())
                .commit();
    }

    private void openSettingsScreen() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent settings = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(settings);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, DELAY_MILLIS);
    }

    /**
     * Public and parameterised, unlike the other openers; isShow is passed unchanged to
     * ChallengesFragment.newInstance.
     */
    public void openChallengesScreen(int isShow) {
        currentFragment = ChallengesFragment.newInstance(isShow);

        Amplitude.getInstance().logEvent("View Challenges : Navigation");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, ChallengesFragment.class.toString())
                .commit();
    }

    private void openProfileScreen() {
        currentFragment = ProfileFragment.newInstance();

        Amplitude.getInstance().logEvent("View Profile");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, ProfileFragment.class.toString())
                .commit();
    }

    private void openHeartRateListScreen() {
        currentFragment = HeartRateListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, HeartRateListFragment.class.toString())
                .commit();
    }


    private void openSavedRoutesScreen() {
        currentFragment = SavedRoutesFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, SavedRoutesFragment.class.toString())
                .commit();
    }

    private void openStatisticsScreen() {
        currentFragment = StatisticsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, StatisticsFragment.class.toString())
                .commit();
    }

    private void openHistoryScreen() {
        currentFragment = HistoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, HistoryFragment.class.toString())
                .commit();
    }

    private void openWinningsScreen() {
        currentFragment = WinningsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, WinningsFragment.class.toString())
                .commit();

    }

    private void openHomeScreen() {
        currentFragment = HomeFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, currentFragment, HomeFragment.class.toString())
                .commit();
    }

    /**
     * May return null, as noted on currentFragment; onBackPressed handles that through its else
     * branch.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void openDrawer() {
        // DrawerLayout needs a drawer declared at the left gravity in home_activity for this call.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * History: the first Back closes the calendar if it is open, otherwise progress is hidden and
     * default handling runs. Home: default handling, which with no back stack leaves the activity.
     * Anything else, including null: returns to the home fragment.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof HistoryFragment) {
            if (((HistoryFragment) fragment).isCalenderShown()) {
                ((HistoryFragment) fragment).hideCalender();
            } else {
                ((HistoryFragment) fragment).hideProgress();
                super.onBackPressed();
            }
        } else if (fragment instanceof HomeFragment) {
            super.onBackPressed();
        } else {
            openHomeScreen();
        }

    }
    /**
     * Does nothing when the client never connected; the sign-out result is only logged.
     */
    private void signOutOfGoogle() {
        if (isGoogleClientConnected) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    if (status.isSuccess()) {
                        Log.d(TAG, "onResult: signed out of Google");
                    }
                }
            });
        }
    }

    /**
     * Three independent steps, each sent only when the network is available: the pending activity
     * post, the pending privacy post, and the upload of cached offline runs.
     */
    private void trackingActivityCheck() {
        // A stored false marks an activity update as pending; the default true means nothing is
        // pending.
        boolean appUpdatedUserActivityStatus = SharedPrefUtils.getBooleanWithDefaultTrue(this, "updateUserActivity");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean checkboxValue = sharedPrefs.getBoolean("privacygeneral", false);

        SharedPreferences sharedPref = getSharedPreferences("RouteTrack", 0);
        boolean isInternetOn;
        isInternetOn = new Connections().isNetworkAvailable(this);

        // Post user activity
        if (!appUpdatedUserActivityStatus && isInternetOn) {
            // An empty or small distance sends blanks; for example "0.3" posts only the "0"
            // status, while "2.1" also sends names, time, calories and workout and then clears
            // those three entries.
            if(SharedPrefUtils.getString(this,"distanceUpdates","").equalsIgnoreCase("")||(Double.parseDouble(SharedPrefUtils.getString(this,"distanceUpdates","0.0")))<= 0.5){
                Repository.updateUserActivityStatus(getApplicationContext(),  "0", "","","","","","");
            }else{
                Repository.updateUserActivityStatus(getApplicationContext(), "0",
                        SharedPrefUtils.getString(this,"firstName"),SharedPrefUtils.getString(this,"lastName"),SharedPrefUtils.getString(this,
                                "distanceUpdates",""),SharedPrefUtils.getString(this,
                                "timeUpdates",""),SharedPrefUtils.getString(this,
                                "caloriesUpdates",""),SharedPrefUtils.getString(this,
                                "workoutUpdates",""));

                SharedPrefUtils.put(this, "timeUpdates",null);
                SharedPrefUtils.put(this, "workoutUpdates",null);
                SharedPrefUtils.put(this, "caloriesUpdates", null);
            }
            // The pending flag and the distance are cleared in both branches, so each pending
            // update is posted once.
            SharedPrefUtils.put(this, "updateUserActivity", true);
            SharedPrefUtils.put(this, "distanceUpdates", null);
        }

        // Same pending pattern as above; the value sent is "1" or "0" depending on the
        // "privacygeneral" checkbox in the default preferences.
        boolean appUpdatedPrivacyStatus = SharedPrefUtils.getBooleanWithDefaultTrue(this, "privacyUpdate");

        // Post user privacy
        if (!appUpdatedPrivacyStatus && isInternetOn) {
            if (checkboxValue) {
                Repository.updateUserPrivacyStatus(this, "1");
            } else{
                Repository.updateUserPrivacyStatus(this, "0");
            }
        }

        // Upload cached offline runs
        if (isInternetOn) {
            // "HistoryRun" holds the JSON list of runs that failed to upload earlier; an empty
            // string means there are none.
            String restoreRun = sharedPref.getString("HistoryRun", "");

            if (!restoreRun.equalsIgnoreCase("")) {
                if (!isCacheLoadingToDB) {
                    isCacheLoadingToDB = true;
                    Gson gson = new Gson();
                    ArrayList<RunObjectBlobModel> offlineRunsList = gson.fromJson(restoreRun, listType);
                    Log.d("Offline Cache", "restore run called");
                    Amplitude.getInstance().logEvent("Offline Cache Called");

                    try {
                        // Each iteration only starts an asynchronous upload; iterator.remove
                        // changes the in-memory list, and the stored list changes later through
                        // removeDataFromOfflineCache or saveOfflineData.
                        Iterator<RunObjectBlobModel> runIterator = offlineRunsList.iterator();
                        while (runIterator.hasNext()) {
                            RunObjectBlobModel run = runIterator.next();

                            uploadToBlob(run);
                            runIterator.remove();
                            Log.d("Offline Cache", "restore run successful");
                        }
                    } catch (Exception e) {
                        Log.d("Offline Cache", "error" + e);
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * The blob name is the run's own UUIDBlobS when a model is given, else a random UUID; reusing
     * the stored name is what lets removeDataFromOfflineCache find the cache entry later.
     */
    public void uploadToBlob(final RunObjectBlobModel runObjectBlobModel) {

        UUID uuid = UUID.randomUUID();
        if (runObjectBlobModel != null) {
            uuidBlob = runObjectBlobModel.UUIDBlobS;
        } else {
            uuidBlob = uuid.toString();
        }
        // Each task keeps its own blob name, later uploads overwrite the field
        final String blobName = uuidBlob;

        // Runs on the thread pool, so the uploads started by the cache loop can proceed in
        // parallel.
        runAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                Boolean blobUploadSuccess = false;
                SharedPreferences sharedPref = HomeActivity.this.getSharedPreferences("temp", 0);
                // The container is named after the user's "runnurId" from the "temp" preferences.
                String containerName = sharedPref.getString("runnurId", "").toLowerCase();

                // The regex keeps the text after "BlobEndpoint=" up to the next semicolon of the
                // connection string; appending container and name gives, for endpoint E, id "abc"
                // and name "n1", the URI "E/abc/n1".
                String blobUri = getString(R.string.storage_connection_string).replaceAll(".*BlobEndpoint=([^;]*).*", "$1") + "/" + containerName + "/" + blobName;
                UriForBlob = blobUri;
                Gson gson = new Gson();
                // Set before serialisation so the uploaded JSON carries its own URI.
                runObjectBlobModel.UriBlobS=blobUri;

                try {
                    String storageConnectionString =
                            getString(R.string.storage_connection_string);

                    // Retrieve storage account from connection-string.
                    CloudStorageAccount storageAccount =
                            CloudStorageAccount.parse(storageConnectionString);

                    // Create the blob client.
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();

                    // Get a reference to a container.
                    // The container name must be lower case
                    CloudBlobContainer container = blobClient.getContainerReference(containerName);

                    // Create the container if it does not exist with public access.
                    container.createIfNotExists(new BlobRequestOptions(),
                            new OperationContext());
                    BlobContainerPermissions containerPermissions = new BlobContainerPermissions();

                    // BLOB-level public access lets each blob be read by its URI without account
                    // credentials, while the container listing stays private.
                    containerPermissions.setPublicAccess(
                            BlobContainerPublicAccessType.BLOB);
                    container.uploadPermissions(containerPermissions);

                    // Create the run block blob
                    CloudBlockBlob blob = container.getBlockBlobReference(blobName);

                    runObjectBlobModel.runClone().trimForBlob();
                    // The track is serialised on its own and passed into the RunObject's track
                    // argument.
                    String jsonTrackObject = gson.toJson(runObjectBlobModel.getTrack());



                    RunObject runObject = new RunObject(blobName, runObjectBlobModel.getDate(),
                            runObjectBlobModel.getDistance(), runObjectBlobModel.elapsedTime,
                            runObjectBlobModel.getTotalMovingTime(), runObjectBlobModel.getAverageSpeed(),
                            runObjectBlobModel.getAveragePace(), runObjectBlobModel.getlapse(),
                            runObjectBlobModel.getTotalMovingElapsedTime(), runObjectBlobModel.getActivity(), "", runObjectBlobModel.getcalories(),
                            runObjectBlobModel.getLocation(), runObjectBlobModel.getAltGain(), runObjectBlobModel.getAltLoss(),
                            runObjectBlobModel.getGPSAcc(), runObjectBlobModel.getEmail(), "",
                            "", "", "", "", "", blobUri, blobName, runObjectBlobModel.getActivityLog(),
                            runObjectBlobModel.getWeatherData(), jsonTrackObject, "");

                    // saveData runs only after uploadText succeeds; if the upload throws, the
                    // server post is skipped.
                    blob.uploadText(gson.toJson(runObjectBlobModel));
                    blobUploadSuccess = true;
                    saveData(runObject, runObjectBlobModel);

                } catch (Exception e) {
                    Log.d("RouteTrack", "Blob upload failed: " + e.getMessage());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Blob upload message", e.getMessage());
                    } catch (JSONException e1) {

                    }
                    Amplitude.getInstance().logEvent("Server error", jsonObject);
                    blobUploadSuccess = false;
                    if (runObjectBlobModel != null) {
                        // A message containing "409" (HTTP Conflict) also drops the run from the
                        // cache by name; any other failure leaves it cached for the next pass.
                        if (e.getMessage() != null && e.getMessage().contains("409")) {
                            removeDataFromOfflineCache(blobName);
                        }
                    }
                }

                return blobUploadSuccess;
            }

            // Runs on the main thread after doInBackground; only a successful upload removes the
            // cached entry.
            @Override
            protected void onPostExecute(Boolean isSuccess) {
                if (isSuccess) {
                    if (runObjectBlobModel != null) {
                        removeDataFromOfflineCache(blobName);
                    }
                }
            }
        });

    }

    /**
     * On API 11 and above tasks go to the shared thread pool so they run in parallel; older
     * versions use the plain execute call.
     */
    private AsyncTask<Void, Void, Boolean> runAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            return asyncTask.execute();
        }
    }

    /**
     * Posts the run row to the server; a "nointernet" response or any status other than "success"
     * appends the run to the offline cache and logs a server error event.
     */
    private void saveData(RunObject runObject, RunObjectBlobModel runForOffline) {

        Repository.createRunObject(getApplicationContext(), runObject, new ResponseListener<String>() {

            @Override
            public void onServerResponse(String response) {
                if (response.equals("nointernet")) {
                    saveOfflineData(runForOffline);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Table data error", "No internet");
                    } catch (JSONException e) {

                    }
                    Amplitude.getInstance().logEvent("Server error", jsonObject);
                } else {
                    Gson gson = new Gson();

                    ServerModel serverResponse = gson.fromJson(response, ServerModel.class);
                    String success = serverResponse.getStatus();
                    switch (success) {
                        case "success":
                            break;
                        default:
                            saveOfflineData(runForOffline);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("Table data error", serverResponse.message);
                            } catch (JSONException e) {

                            }
                            Amplitude.getInstance().logEvent("Server error", jsonObject);
                    }

                }
                SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
                Log.d("RouteTrack", "Upload to server successfull ");
            }


        });

    }

    /**
     * synchronized together with removeDataFromOfflineCache so their read-modify-write cycles on
     * "HistoryRun" do not interleave within this activity.
     */
    private synchronized void saveOfflineData(RunObjectBlobModel runObjectBlobModel) {
        String jsonString;
        Gson gson = new Gson();
        SharedPreferences sharedPref = getSharedPreferences("RouteTrack", 0);
        String restoreRun = sharedPref.getString("HistoryRun", "");
        ArrayList<RunObjectBlobModel> offlineRunsList;
        if (restoreRun.equalsIgnoreCase("")) {
            offlineRunsList = new ArrayList<>();
        } else {

            offlineRunsList = gson.fromJson(restoreRun, listType);

        }
        // No duplicate check is made: a run whose UUIDBlobS is already listed gets a second entry.
        offlineRunsList.add(runObjectBlobModel);
        jsonString = gson.toJson(offlineRunsList);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("HistoryRun", jsonString);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the read just below already sees the new list.
        editor.apply();


        String log = sharedPref.getString("HistoryRun", "");
        Log.d("Offline Cache error", "Upload to offline successfull " + log);
    }

    /**
     * Removes only the first entry whose UUIDBlobS equals the blob name; for example [a, b, a]
     * with "a" becomes [b, a].
     */
    private synchronized void removeDataFromOfflineCache(String blobName) {
        Gson gson = new Gson();

        SharedPreferences sharedPref = getSharedPreferences("RouteTrack", 0);
        String restoreRun = sharedPref.getString("HistoryRun", "");
        ArrayList<RunObjectBlobModel> offlineRunsList = new ArrayList<>();

        offlineRunsList = gson.fromJson(restoreRun, listType);

        Log.d("Offline cache", "List of run size before remove " + offlineRunsList.size());
        for (int i = 0; i < offlineRunsList.size(); i++) {
            if (blobName.equals(offlineRunsList.get(i).UUIDBlobS)) {
                offlineRunsList.remove(i);
                break;
            }
        }
        Log.d("Offline cache", "List of run size after remove " + offlineRunsList.size());
        String jsonString = gson.toJson(offlineRunsList);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("HistoryRun", jsonString);
        editor.apply();
        // An empty list is stored as "" rather than "[]" because trackingActivityCheck and
        // saveOfflineData treat "" as the empty-cache marker; clearing the flag then allows the
        // next trackingActivityCheck to start a new pass.
        if (offlineRunsList.size() == 0) {
            editor.putString("HistoryRun", "");
            editor.apply();
            Log.d("Offline cache", "isCacheloading to blob called");
            isCacheLoadingToDB = false;
        }
    }

}

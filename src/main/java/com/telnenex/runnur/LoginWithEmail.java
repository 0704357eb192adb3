/*
 * Signs a user in by email and password, Facebook, or a Google+ account, or, when the `isMember`
 * extra is false, hands email and password to `EmailSignUp`. Each path first fills shared fields
 * (`email`, `personName`, ids, photo URL) and sets the `FBSignIn` and `emailLogin` flags. Then it
 * calls `login()`, which picks a `Repository.loginUser` variant from those flags. The social paths
 * pass through runtime permission checks and asynchronous SDK callbacks before reaching `login()`,
 * and one `progress` dialog stays up across those steps. A successful response goes to
 * `cacheUser`, which writes the profile to preferences and hands off to
 * `performPostLoginOperations`. That method registers push tags and routes to a deep-link target
 * or to `BodyMassInfo`.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.loginModel;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithEmail extends ParentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "page5_loginFragment";
    /**
     * Request code for the Google resolution intent started in `onConnectionFailed`, and matched
     * again in `onActivityResult`.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Used both for the `GET_ACCOUNTS` permission request and for the app-settings screen in
     * `goToSettings`. `onActivityResult` itself branches only on `RC_SIGN_IN`.
     */
    private static final int REQUEST_ACCOUNTS = 1;
    private static final int REQUEST_DATASTORAGE = 2;
    /**
     * The prefix and the client id are joined into `GOOGLE_ID_TOKEN_SCOPE`, the scope string
     * passed to `GoogleAuthUtil.getToken` in `doGoogleLogin`.
     */
    static final String GOOGLE_SCOPE_TAKE2 = "audience:server:client_id:";
    static final String CLIENT_ID_WEB_APPS = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    static final String GOOGLE_ID_TOKEN_SCOPE = GOOGLE_SCOPE_TAKE2 + CLIENT_ID_WEB_APPS;
    /**
     * Appended to the Google photo URL after its last two characters are dropped in
     * `getProfileInformation`.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    /**
     * Assigned in `onCreate` from the "StartScreen" preferences file, and holds the `hasLoggedIn`
     * flag that `performPostLoginOperations` sets to true.
     */
    public static SharedPreferences settings;
    /**
     * Created in `setupFacebookLogin`. `onActivityResult` forwards every result to it so the
     * Facebook login callback can fire.
     */
    public static CallbackManager fbCallbackManager;

    /**
     * Profile fields are filled by whichever sign-in path runs, then read by `login()`,
     * `cacheUser` and `registerForPush`.
     */
    String email;
    /**
     * Filled by splitting `personName` in `login()`. They start empty, so the email path sends
     * empty names unless an earlier social attempt set them.
     */
    String firstWord = "", lastWord = "";
    String personPhotoUrl;
    String facebookID;
    String googleId;
    String password;
    /**
     * `mIntentInProgress` stops `onConnectionFailed` from launching a second resolution while one
     * is open. `mSignInClicked` marks that the user pressed the Google button, which is the only
     * case where a resolution is launched.
     */
    private boolean mIntentInProgress, mSignInClicked;
    private ProgressDialog progress;
    /**
     * `FBSignIn` selects the Facebook branch in `login()` and the id stored in `cacheUser`, and it
     * takes priority over `emailLogin`. `hasLoggedOut` makes `onConnected` sign out instead of
     * logging in.
     */
    boolean hasLoggedIn, hasLoggedOut, emailLogin = false, FBSignIn;
    Boolean animationUponLoad;
    private GoogleApiClient mGoogleApiClient;
    private String personName;
    private SnackBar snackBar;
    /**
     * False puts the screen in sign-up mode: the social buttons are hidden and the main button
     * forwards to `EmailSignUp`.
     */
    private boolean isMember = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_email);
        // A missing extra yields false, so the screen defaults to sign-up mode. This must be read
        // before the setup calls below, because they branch on it.
        isMember = getIntent().getBooleanExtra("isMember", false);

        // In sign-up mode only the "or" divider is hidden and the button is relabelled here. The
        // social buttons are hidden inside their own setup methods.
        if (!isMember) {
            findViewById(R.id.ll_or).setVisibility(View.GONE);
            ((CustomButton) findViewById(R.id.bt_login)).setText("SIGN UP");
        }
        // The button listeners only touch `progress` when clicked, so creating the dialog after
        // binding them is enough.
        setupGoogleSignIn();

        setupFacebookLogin();
        EmailLogin();
        setupProgressDialog();

        // Mode 0 is `MODE_PRIVATE`.
        settings = getSharedPreferences("StartScreen", 0);
        animationUponLoad = true;

        Intent signoutIntent = getIntent();
        if (signoutIntent != null) {
            // A sign-out request clears the stored login flag and logs out of Facebook. It also
            // sets `hasLoggedOut`, so the next Google connection goes to `signOutFromGplus`
            // instead of logging in.
            if (signoutIntent.hasExtra("signOut")) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("hasLoggedIn", false);
                editor.apply();
                hasLoggedOut = true;
                LoginManager.getInstance().logOut();
            }
        }
        // Read after the possible reset above, so a sign-out intent always leaves this false.
        hasLoggedIn = settings.getBoolean("hasLoggedIn", false);
    }

    private void setupProgressDialog() {
        // One dialog is reused by every path. It is shown before asynchronous work and dismissed
        // on each error and on navigation, and tapping outside cannot close it.
        progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Logging in..");
        Log.d(TAG, "onCreateView: instance of progressForBlob : " + progress.toString());
    }

    private void EmailLogin() {
        final EditText etEmail = (EditText) findViewById(R.id.et_email);
        final EditText etPassword = (EditText) findViewById(R.id.et_password);
        CustomButton loginButton = (CustomButton) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Email checks come first: an empty or pattern-failing address is rejected before
                // the password is looked at. A blank password is rejected next, and only then does
                // the mode decide what happens.
                if (etEmail.getText().toString().equals("") || !isEmailValid(etEmail.getText().toString())) {
                    snackBar = new SnackBar(LoginWithEmail.this, "Incorrect Email Address");
                    snackBar.show();
                } else if (etPassword.getText().toString().equals("")) {
                    snackBar = new SnackBar(LoginWithEmail.this, "Password field cannot be blank");
                    snackBar.show();
                } else if (isMember) {
                    email = etEmail.getText().toString();
                    password = etPassword.getText().toString();
                    emailLogin = true;
                    FBSignIn = false;
                    progress.show();
                    login();
                } else {
                    email = etEmail.getText().toString();
                    password = etPassword.getText().toString();
                    Intent intent = new Intent(LoginWithEmail.this, EmailSignUp.class).putExtra("email", email).putExtra("password", password);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private void setupGoogleSignIn() {
        // Built in both modes. `onPause` and `onStop` call `isConnected()` on it without a null
        // check.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        View googleLogin = findViewById(R.id.ll_google_login);

        if (isMember) {

            // `getColor(int, Theme)` exists from API 23. Older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UIUtils.setBackgroundColor(googleLogin, getResources().getColor(R.color.google_btn_bg, null));
            } else {
                UIUtils.setBackgroundColor(googleLogin, getResources().getColor(R.color.google_btn_bg));
            }

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            googleLogin.setVisibility(View.VISIBLE);
            googleLogin.setAnimation(animation);

            googleLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!isNetworkAvailable(LoginWithEmail.this)) {
                        Toast.makeText(LoginWithEmail.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    } else if (v.getId() == R.id.ll_google_login) {
                        // The guard prevents a second `connect()` while one is pending.
                        // `mSignInClicked` lets `onConnectionFailed` launch account resolution,
                        // and clearing `hasLoggedOut` makes `onConnected` log in rather than sign
                        // out.
                        if (!mGoogleApiClient.isConnecting()) {
                            FBSignIn = false;
                            mSignInClicked = true;
                            mGoogleApiClient.connect();
                            hasLoggedOut = false;
                            progress.show();
                        }
                    }
                }
            });
        } else
            googleLogin.setVisibility(View.GONE);
    }

    private void setupFacebookLogin() {
        // The SDK is initialised before the `CallbackManager` is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        fbCallbackManager = CallbackManager.Factory.create();
        View fbLogin = findViewById(R.id.ll_facebook_login);


        if (isMember) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UIUtils.setBackgroundColor(fbLogin, getResources().getColor(R.color.facebook_btn_bg, null));
            } else {
                UIUtils.setBackgroundColor(fbLogin, getResources().getColor(R.color.facebook_btn_bg));
            }

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            fbLogin.setVisibility(View.VISIBLE);
            fbLogin.setAnimation(animation);

            fbLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!isNetworkAvailable(LoginWithEmail.this)) {
                        Toast.makeText(LoginWithEmail.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    } else {
                        // Set before the permission check, so both `readAndWritePermissions` and
                        // `onRequestPermissionsResult` route to `doFacebookLogin` rather than to
                        // Google.
                        FBSignIn = true;
                        readAndWritePermissions();
                    }
                }
            });
        } else
            fbLogin.setVisibility(View.GONE);
    }


    /**
     * Starts the Facebook login UI, then registers the callback on the `LoginManager` singleton.
     * The result arrives through `onActivityResult` and `fbCallbackManager`, so the callback is
     * already registered by then.
     */
    private void doFacebookLogin() {
        LoginManager fbLog = LoginManager.getInstance();

        fbLog.logInWithReadPermissions(LoginWithEmail.this, Arrays.asList("email", "public_profile", "user_friends"));

        fbLog.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Bundle parameters = new Bundle();
                // Requests id, name, email and a large picture. The picture comes back as a nested
                // object whose url sits under "data".
                parameters.putString("fields", "id,name,email,picture.type(large)");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject gmeobj, GraphResponse response) {

                        if (response.getError() != null) {
                            System.out.println("ERROR");
                        } else {
                            System.out.println("Success");
                            progress.show();
                            FBSignIn = true;
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            String token = accessToken.getToken();
                            try {
                                // The nested picture object is re-parsed from its string form to
                                // reach `data.url`.
                                JSONObject json = new JSONObject(gmeobj.getString("picture"));
                                JSONObject json2 = new JSONObject(json.getString("data"));
                                String fbImgUrl = json2.getString("url");
                                personName = gmeobj.getString("name");
                                facebookID = gmeobj.getString("id");
                                personPhotoUrl = fbImgUrl;

                                // `optString` returns "" when the email field is absent, so login
                                // is abandoned and the spinner closed instead of sending an empty
                                // email.
                                email = gmeobj.optString("email");
                                if (email.equalsIgnoreCase("")) {
                                    Toast.makeText(LoginWithEmail.this, "Error While Login. Ensure your facebook email address is setup correctly or add another email address to your account", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                    return;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Also reached after a `JSONException`, with only the fields assigned
                            // before the failing line updated.
                            login();
                        }
                    }

                });
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login shows the no-internet snackbar, whose action restarts
                // `doFacebookLogin`.
                UIUtils.showNoInternetSnackBar(LoginWithEmail.this, new Runnable() {
                    @Override
                    public void run() {
                        doFacebookLogin();
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                UIUtils.showTransientSnackBar(LoginWithEmail.this, getString(R.string.error));
            }
        });
    }

    /**
     * `getActiveNetworkInfo()` is null with no active network, which counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected()));
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The click is consumed once connected, so a later connection failure won't relaunch
        // resolution.
        mSignInClicked = false;
        // After a sign-out intent, the first Google connection clears the account instead of
        // logging in.
        if (hasLoggedOut) {
            signOutFromGplus();
        } else {
            // With `GET_ACCOUNTS` granted, the token and profile fetch run. Otherwise the
            // permission is requested, or, if requesting is disabled, a dialog offers the settings
            // screen or cancels.
            if (PermissionUtils.isPermissionGranted(this, Manifest.permission.GET_ACCOUNTS)) {
                progress.dismiss();
                progress.show();
                doGoogleLogin();
            } else {
                if (PermissionUtils.isRequestingDisabled(this, Manifest.permission.GET_ACCOUNTS)) {
                    UIUtils.createPermDisabledAlertDialog(this, getString(R.string.google_account_login_access_disabled), new Runnable() {
                        @Override
                        public void run() {
                            goToSettings();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // The cancel choice closes the spinner and disconnects, so a later
                            // button press starts a fresh connection.
                            progress.dismiss();
                            mGoogleApiClient.disconnect();
                            Toast.makeText(LoginWithEmail.this, R.string.get_accounts_prmsn_denied, Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                    return;
                }
                // The client is disconnected after asking. A later `connect()`, reached through
                // `onRequestPermissionsResult` and `readAndWritePermissions`, then fires
                // `onConnected` again with the permission in place.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_ACCOUNTS);
                mGoogleApiClient.disconnect();
            }
        }
    }

    /**
     * `GoogleAuthUtil.getToken` blocks, so it runs in `doInBackground`. On a non-null token,
     * `getProfileInformation` and then `login()` run on that background thread. The token is only
     * checked for null and is not passed on. Auth and IO failures are printed.
     */
    private void doGoogleLogin() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... params) {
                FBSignIn = false;
                try {
                    ActivityCompat.checkSelfPermission(LoginWithEmail.this, Manifest.permission.GET_ACCOUNTS);
                    String token = GoogleAuthUtil.getToken(
                            getApplicationContext(),
                            Plus.AccountApi.getAccountName(LoginWithEmail.this.mGoogleApiClient),
                            GOOGLE_ID_TOKEN_SCOPE);
                    if (token != null) {
                        getProfileInformation();
                    }
                } catch (IOException | GoogleAuthException e) {
                    e.printStackTrace();
                }
                return null;
            }

        };

        // From Honeycomb on, the task runs on the parallel thread pool. Earlier versions use
        // `execute()`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    private void readAndWritePermissions() {
        // Only `WRITE_EXTERNAL_STORAGE` is checked, although both storage permissions are
        // requested below.
        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (FBSignIn) {
                // The spinner is closed while the Facebook UI is up. The Graph callback shows it
                // again once profile data arrives.
                progress.dismiss();
                doFacebookLogin();
            } else {
                // The Google path reaches here after `GET_ACCOUNTS` is granted, and reconnects so
                // `onConnected` runs with the permission.
                mGoogleApiClient.connect();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_DATASTORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ACCOUNTS) {
            Log.d(TAG, "onRequestPermissionsResult: result code == REQ_ACCOUNTS");
            // Only the first result is examined: `GET_ACCOUNTS` here, and `READ_EXTERNAL_STORAGE`,
            // the first array entry, for the storage request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult: requested permissions have been granted");
                readAndWritePermissions();
            } else {
                Toast.makeText(this, R.string.get_accounts_prmsn_denied, Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        }
        // Storage denial still continues with the same login path. The only difference is the
        // toast.
        if (requestCode == REQUEST_DATASTORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (FBSignIn) {
                    doFacebookLogin();
                } else {
                    mGoogleApiClient.connect();
                }
            } else {
                Toast.makeText(this, R.string.datastorage_access_denied, Toast.LENGTH_SHORT).show();
                if (FBSignIn) {
                    doFacebookLogin();
                } else {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    protected void login() {
        // The first word runs up to the first space and the last word starts after the last space,
        // so middle words are dropped: "Mary Ann Smith" gives "Mary" and "Smith", and "Cher" gives
        // "Cher" and "". A null name, as on the email path, keeps the previous values.
        if (personName != null) {
            if (personName.contains(" ")) {
                firstWord = personName.substring(0, personName.indexOf(" "));
                lastWord = personName.substring(personName.lastIndexOf(" ") + 1);
            } else {
                firstWord = personName;
                lastWord = "";
            }
        }


        // Branch order is Facebook, then email, then Google by default. The id goes in a different
        // argument slot per provider, the password only on the email path, and the last argument
        // is "1" only for email.
        if (FBSignIn) {
            Repository.loginUser(LoginWithEmail.this, email, firstWord, lastWord, facebookID, "", personPhotoUrl, "", "0"

                    , new ResponseListener<String>() {
                        @Override
                        public void onServerResponse(String resp) {
                            // "nointernet" comes back from `Repository` instead of JSON. The retry
                            // snackbar calls `login()` again with the same fields and flags.
                            if (resp.equals("nointernet")) {
                                progress.dismiss();
                                snackBar = new SnackBar(LoginWithEmail.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        login();
                                    }
                                });

                                snackBar.setIndeterminate(true);
                                snackBar.show();
                            } else {
                                // On "success" with a non-empty list, the first entry is cached.
                                // An empty list shows a generic error. "error" and any other
                                // status fall through to show the server message and close the
                                // spinner.
                                loginModel loginResponse = new Gson().fromJson(resp, loginModel.class);
                                switch (loginResponse.getStatus()) {
                                    case "success":
                                        if (loginResponse.response.size() == 0) {
                                            UIUtils.showTransientSnackBar(LoginWithEmail.this, "Oops something went wrong. Try again.");
                                            progress.dismiss();
                                            return;
                                        }
                                        cacheUser(loginResponse.response.get(0));
                                        return;
                                    case "error":
                                        snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                                        snackBar.show();
                                        progress.dismiss();
                                        return;
                                }
                                snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                                snackBar.show();
                                progress.dismiss();
                            }
                        }
                    });
        } else if (emailLogin) {
            // Same response handling as the Facebook branch, but with the typed password and no
            // names or ids.
            Repository.loginUser(LoginWithEmail.this, email, "", "", "", "", "", password, "1", new ResponseListener<String>() {
                @Override
                public void onServerResponse(String resp) {
                    if (resp.equals("nointernet")) {
                        snackBar = new SnackBar(LoginWithEmail.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                login();
                            }
                        });
                        progress.dismiss();
                        snackBar.setIndeterminate(true);
                        snackBar.show();
                    } else {
                        loginModel loginResponse = new Gson().fromJson(resp, loginModel.class);
                        switch (loginResponse.getStatus()) {
                            case "success":
                                if (loginResponse.response.size() == 0) {
                                    UIUtils.showTransientSnackBar(LoginWithEmail.this, "Oops something went wrong. Try again.");
                                    progress.dismiss();
                                    return;
                                }
                                cacheUser(loginResponse.response.get(0));
                                return;
                            case "error":
                                snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                                snackBar.show();
                                progress.dismiss();
                                return;
                        }
                        snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                        snackBar.show();
                        progress.dismiss();
                    }
                }
            });
        } else {
            // Reached from `getProfileInformation` on the `AsyncTask` thread, with `googleId` and
            // the resized photo URL.
            Repository.loginUser(LoginWithEmail.this, email, firstWord, lastWord, "", googleId, personPhotoUrl, "", "0", new ResponseListener<String>() {
                @Override
                public void onServerResponse(String resp) {
                    if (resp.equals("nointernet")) {
                        snackBar = new SnackBar(LoginWithEmail.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                login();
                            }
                        });
                        snackBar.setIndeterminate(true);
                        snackBar.show();
                        progress.dismiss();
                    } else {
                        loginModel loginResponse = new Gson().fromJson(resp, loginModel.class);
                        switch (loginResponse.getStatus()) {
                            case "success":
                                if (loginResponse.response.size() == 0) {
                                    UIUtils.showTransientSnackBar(LoginWithEmail.this, "Oops something went wrong. Try again.");
                                    progress.dismiss();
                                    return;
                                }
                                cacheUser(loginResponse.response.get(0));
                                return;
                            case "error":
                                snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                                snackBar.show();
                                progress.dismiss();
                                return;
                        }
                        snackBar = new SnackBar(LoginWithEmail.this, loginResponse.message);
                        snackBar.show();
                        progress.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Runs after `cacheUser`, so "runnurId" is already stored when push tags and deep links read
     * it.
     */
    private void performPostLoginOperations() {
        registerForPush();

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("hasLoggedIn", true);
        editor.apply();

        // A stored deep link takes priority. "requestType" must then hold an integer string: 1
        // opens the friend-request flow, and any other number opens the challenge.
        if (SharedPrefUtils.getBoolean(this, "isFromDeepLink")) {
            if (Integer.parseInt(SharedPrefUtils.getString(this, "requestType")) == 1) {
                goToNotificationScreen();
            } else {
                goToViewChallengeScreen();
            }
        } else {
            goToHomeScreen();
        }
    }

    private void goToNotificationScreen() {
        Toast.makeText(this, String.format("Welcome %s", personName), Toast.LENGTH_LONG).show();
        progress.dismiss();

        // "runnurId" was written by `cacheUser`, and "requestorId" by the deep-link handling that
        // set "isFromDeepLink".
        final String requestorId = SharedPrefUtils.getString(this, "requestorId");
        String runnurId = SharedPrefUtils.getString(this, "runnurId");
        Repository.addDeepLinkFriends(this, runnurId, requestorId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String resp) {
                // Both no internet and a non-success status fall back to `goToHomeScreen`, so the
                // user is never left on this screen.
                if (resp.equals("nointernet"))
                    goToHomeScreen();
                else {
                    FriendsResponse deepLinkResponse = new Gson().fromJson(resp, FriendsResponse.class);

                    switch (deepLinkResponse.status.toLowerCase()) {
                        case "success":
                            // Success opens `HomeActivity` with `screenName` 1, then clears the
                            // deep-link keys so later logins route normally.
                            Intent intent = new Intent(LoginWithEmail.this, HomeActivity.class);
                            intent.putExtra("screenName", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            clearDeepLinkParams();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            break;
                        default:
                            goToHomeScreen();
                            break;
                    }
                }
            }
        });

    }

    private void goToViewChallengeScreen() {
        Toast.makeText(this, String.format("Welcome %s", personName), Toast.LENGTH_LONG).show();
        progress.dismiss();

        // "challengeType" must hold an integer string or `parseInt` throws. "from" carries this
        // class's name as text.
        Intent intent = new Intent(this, ViewChallengeActivity.class);
        intent.putExtra("challengeId", SharedPrefUtils.getString(this, "challengeId"));
        intent.putExtra("challengeName", SharedPrefUtils.getString(this, "challengeName"));
        intent.putExtra("challengeType", Integer.parseInt(SharedPrefUtils.getString(this, "challengeType")));
        intent.putExtra("from", this.getClass().toString());
        // The task is cleared so Back does not return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        clearDeepLinkParams();
    }

    private void clearDeepLinkParams() {
        // Resets every deep-link key read by the routing methods. "runnurId" is left in place.
        SharedPrefUtils.put(this, "isFromDeepLink", false);
        SharedPrefUtils.put(this, "challengeId", null);
        SharedPrefUtils.put(this, "challengeName", null);
        SharedPrefUtils.put(this, "challengeType", null);
        SharedPrefUtils.put(this, "requestType", null);
        SharedPrefUtils.put(this, "requestorId", null);

    }

    private void goToHomeScreen() {
        // `personName` comes from the provider or, when null, from the server's first name set in
        // `cacheUser`.
        Toast.makeText(this, String.format("Welcome %s", personName), Toast.LENGTH_LONG).show();
        progress.dismiss();
        // The post-login destination is `BodyMassInfo`, and its task replaces this one.
        Intent mainIntent = new Intent(LoginWithEmail.this, BodyMassInfo.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void registerForPush() {
        try {
            JSONObject oneSignalTags = new JSONObject();
            // `User` is tagged with the stored "runnurId", and all three notification categories
            // are switched on with "1".
            oneSignalTags.put("User", SharedPrefUtils.getString(this, "runnurId"));
            oneSignalTags.put("isFriendRequests", "1");
            oneSignalTags.put("isChallengeUpdates", "1");
            oneSignalTags.put("isActivityFeedUpdates", "1");
            OneSignal.sendTags(oneSignalTags);
            // Email and names come from the fields filled by whichever login path ran.
            OneSignal.setEmail(email);
            OneSignal.sendTag("first_name", firstWord);
            OneSignal.sendTag("last_name", lastWord);
            OneSignal.setSubscription(true);

        } catch (JSONException e) {
            // Only `JSONObject.put` throws here. A failure skips everything after it, including
            // the subscription call.
            Log.d(TAG, "onCompleted: JsonException");
        }
    }

    void cacheUser(loginModel.Response response) {
        // Profile data goes to `Constants.PREF_DEFAULT`, a different file from the "StartScreen"
        // `settings`.
        SharedPreferences sPref = getApplicationContext().getSharedPreferences(Constants.PREF_DEFAULT, MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();

        String runnurID = response.userId;
        editor.putString("firstName", response.firstName);
        editor.putString("lastName", response.lastName);
        editor.putString("personPhotoURL", response.photoUrl);
        editor.putString("runnurId", runnurID);
        editor.putString("sentivToken", response.sentivToken);
        editor.putString("isAdmin", "0");

        // Only a "0" value writes `newReferredUser` = false. Any other value leaves an existing
        // entry untouched.
        if (!response.newUser.equals("") && response.newUser.equals("0")) {
            editor.putBoolean("newReferredUser", false);
        }

        // The email path never sets `personName`, so the welcome toasts use the server's first
        // name instead.
        if (personName == null) {
            personName = response.firstName;
        }

        // Facebook logins store `facebookID`. Every other path stores `googleId` under "googleId".
        if (FBSignIn) {
            editor.putString("facebookID", facebookID);
        } else {
            editor.putString("googleId", googleId);
        }

        // Body defaults (120, 5 ft, 10 in) are written only when no value exists, so a returning
        // user's stored measurements survive a new login.
        if (sPref.getString("weight", "").equalsIgnoreCase(""))
            editor.putString("weight", "120");

        if (sPref.getString("heightFt", "").equalsIgnoreCase(""))
            editor.putString("heightFt", "5");

        if (sPref.getString("heightIn", "").equalsIgnoreCase(""))
            editor.putString("heightIn", "10");

        editor.putString("Email", response.email);

        // Stays 0 if the package lookup throws.
        int currentversion = 0;
        try {
            currentversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        editor.putInt("appVersionCode", currentversion);
        // These flags are reset and "HistoryRun" removed on every login, and "isActivityOnGoing"
        // is set false after the apply.
        editor.putBoolean("firstCache", true);
        editor.putBoolean("firstCacheBlobs", true);
        editor.putBoolean("firstCacheRoutes", true);
        editor.remove("HistoryRun");
        editor.apply();
        SharedPrefUtils.put(this, "isActivityOnGoing", false);

        performPostLoginOperations();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reopened at once, and `onConnected` runs again when it
        // resumes.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // A resolution is launched only when the user clicked Google and none is already open.
        // Other failures are ignored here.
        if (!mIntentInProgress) {
            if (mSignInClicked && result.hasResolution()) {
                // The user has already clicked 'sign-in' so we attempt to
                // resolve all
                // errors until the user is signed in, or they cancel.
                try {
                    mIntentInProgress = true;
                    // The result returns to `onActivityResult` with `RC_SIGN_IN`.
                    startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent. Return to
                    // the default
                    // state and attempt to connect to get an updated
                    // ConnectionResult.
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            // On cancel, the click flag is cleared and the client disconnected. The `connect()`
            // below still runs, but with `mSignInClicked` false a further failure launches no new
            // resolution.
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
                mGoogleApiClient.disconnect();
            }
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
        // Every result is forwarded, since the Facebook login result also arrives through this
        // method.
        fbCallbackManager.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Runs on the `AsyncTask` thread from `doGoogleLogin`. Any exception is printed and stops the
     * flow before `login()`.
     */
    private void getProfileInformation() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                personName = currentPerson.getDisplayName();
                googleId = currentPerson.getId();
                personPhotoUrl = currentPerson.getImage().getUrl();
                // Without `GET_ACCOUNTS`, the name, id and photo stay set but `login()` is not
                // called.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                // The URL's last two characters are dropped and 400 appended: a URL ending "sz=50"
                // would become "sz=400".
                personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;
                login();
            } else {
                Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signOutFromGplus() {
        // Only a connected client clears its default account, so the next Google sign-in does not
        // reuse the previous account choice.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Navigate user to app specific settings
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The settings screen's result is not handled on return. The spinner is closed so it does
        // not stay over the settings screen.
        startActivityForResult(myAppSettings, REQUEST_ACCOUNTS);
        progress.dismiss();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disconnecting here and in `onPause` means a Google login interrupted by leaving the
        // screen needs another button press.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing dialog before the Activity is destroyed keeps its window from
        // leaking.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}

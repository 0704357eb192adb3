/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.login.LoginManager), which is not served here.
 * Only the members this app calls.
 * As with the real SDK, the login answers through the activity that started it: on the main thread the
 * stand-in hands that activity's onActivityResult the login request code (0xface) and a result; the
 * activity passes it to its CallbackManager, which calls the FacebookCallback registered here.
 * The result is a login of the user the host registered (FacebookSdk.registerUser) with the asked
 * permissions granted, or, when none is registered, an error (onError).
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String EXTRA_USER_ID = "com.facebook.LoginFragment:UserId";
    private static final String EXTRA_PERMISSIONS = "com.facebook.LoginFragment:Permissions";
    private static final String EXTRA_ERROR = "com.facebook.LoginFragment:Error";

    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        String userId = FacebookSdk.registeredUserId();
        if (userId == null) {
            data.putExtra(EXTRA_ERROR, "No Facebook user is signed in on this device.");
        } else {
            data.putExtra(EXTRA_USER_ID, userId);
            data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    deliverActivityResult(activity, Activity.RESULT_OK, data);
                }
            }
        });
    }

    private static void deliverActivityResult(Activity activity, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else {
            String userId = data.getStringExtra(EXTRA_USER_ID);
            ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
            AccessToken token = new AccessToken("stand-in-token." + userId + "." + System.currentTimeMillis(),
                    userId, permissions);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<String>()));
        }
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

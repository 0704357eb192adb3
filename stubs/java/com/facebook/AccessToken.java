/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.AccessToken), which is not served here. Only
 * the members this app calls. As with the real SDK, the current token is saved in the app's private
 * preferences and loaded again by FacebookSdk.sdkInitialize.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static final String PREFS = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final String KEY = "com.facebook.AccessTokenManager.CachedAccessToken";
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;
    private final Set<String> mPermissions;
    private final Date mExpires;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this(token, userId, permissions, new Date(System.currentTimeMillis() + LIFETIME_MILLIS));
    }

    private AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        mToken = token;
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        mExpires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (token == null) {
            editor.remove(KEY);
        } else {
            try {
                editor.putString(KEY, new JSONObject()
                        .put("token", token.mToken)
                        .put("user_id", token.mUserId)
                        .put("permissions", new JSONArray(token.mPermissions))
                        .put("expires_at", token.mExpires.getTime())
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
    }

    static synchronized void loadCurrentAccessToken(Context context) {
        sCurrent = null;
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (saved == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            JSONArray array = json.getJSONArray("permissions");
            Set<String> permissions = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                permissions.add(array.getString(i));
            }
            sCurrent = new AccessToken(json.getString("token"), json.getString("user_id"), permissions,
                    new Date(json.getLong("expires_at")));
        } catch (JSONException e) {
            sCurrent = null;
        }
    }

    /**
     * The real SDK refreshes the token's permissions from the server; the stand-in's tokens do not
     * change, so there is nothing to refresh.
     */
    public static void refreshCurrentAccessTokenAsync() {
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public Set<String> getPermissions() {
        return mPermissions;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }
}

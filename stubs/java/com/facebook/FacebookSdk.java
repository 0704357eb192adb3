/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.FacebookSdk), a sign-in service that is not
 * served here. Only the members this app calls.
 *
 * Host side (not part of the SDK): the host (a test, or the start harness) plays the Facebook user who
 * signs in on this device:
 *   FacebookSdk.registerUser(id, name, email, pictureUrl)   sets the user (and forgets earlier friends);
 *   FacebookSdk.addFriend(id, firstName, lastName, pictureUrl) adds a friend /me/friends answers with;
 *   FacebookSdk.clearUser()                                  leaves no user: login ends in onError and
 *                                                            Graph requests answer with an error.
 */
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSdk {

    private static Context sApplicationContext;
    private static JSONObject sUser;
    private static final List<JSONObject> sFriends = new ArrayList<>();

    private FacebookSdk() {
    }

    /**
     * Keeps the application context and loads the access token saved by an earlier login.
     */
    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
        AccessToken.loadCurrentAccessToken(sApplicationContext);
    }

    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }

    public static synchronized void registerUser(String id, String name, String email, String pictureUrl) {
        String[] names = name.split(" ", 2);
        sUser = person(id, names[0], names.length > 1 ? names[1] : "", pictureUrl);
        try {
            sUser.put("name", name);
            sUser.put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sFriends.clear();
    }

    public static synchronized void addFriend(String id, String firstName, String lastName, String pictureUrl) {
        JSONObject friend = person(id, firstName, lastName, pictureUrl);
        try {
            friend.put("name", firstName + " " + lastName);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sFriends.add(friend);
    }

    public static synchronized void clearUser() {
        sUser = null;
        sFriends.clear();
    }

    /**
     * The id of the registered user, or null; read by the login stand-in.
     */
    public static synchronized String registeredUserId() {
        return sUser == null ? null : sUser.optString("id");
    }

    static synchronized JSONObject registeredUser() {
        return sUser;
    }

    static synchronized List<JSONObject> registeredFriends() {
        return new ArrayList<>(sFriends);
    }

    private static JSONObject person(String id, String firstName, String lastName, String pictureUrl) {
        try {
            JSONObject data = new JSONObject().put("is_silhouette", pictureUrl == null).put("url", pictureUrl);
            return new JSONObject()
                    .put("id", id)
                    .put("first_name", firstName)
                    .put("last_name", lastName)
                    .put("picture", new JSONObject().put("data", data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

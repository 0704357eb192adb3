/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.GraphRequest), which is not served here. Only
 * the members this app calls.
 * The Graph API answers from the user the host registered (FacebookSdk.registerUser): "me" gives the
 * requested fields of that user (id and name when no "fields" parameter is set; email only with the
 * "email" permission), "me/friends" gives {"data": [friends], "summary": {"total_count": n}} (no friends
 * without the "user_friends" permission). A token that is not the registered user's gets an error
 * response. executeAsync delivers on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GraphRequest {

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private Bundle mParameters;
    private final Callback mCallback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mParameters = parameters != null ? parameters : new Bundle();
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (mCallback != null) {
                    mCallback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        JSONObject user = FacebookSdk.registeredUser();
        if (mAccessToken == null || user == null || mAccessToken.isExpired()
                || !mAccessToken.getUserId().equals(user.optString("id"))) {
            return new GraphResponse(null, new FacebookRequestError(190, "OAuthException",
                    "Error validating access token: the session is invalid."));
        }
        String path = mGraphPath.startsWith("/") ? mGraphPath.substring(1) : mGraphPath;
        String fields = mParameters.getString("fields", "id,name");
        try {
            if (path.equals("me")) {
                return new GraphResponse(pick(user, fields), null);
            }
            if (path.equals("me/friends")) {
                JSONArray data = new JSONArray();
                if (mAccessToken.getPermissions().contains("user_friends")) {
                    List<JSONObject> friends = FacebookSdk.registeredFriends();
                    for (JSONObject friend : friends) {
                        data.put(pick(friend, fields));
                    }
                }
                JSONObject summary = new JSONObject().put("total_count", data.length());
                return new GraphResponse(new JSONObject().put("data", data).put("summary", summary), null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new GraphResponse(null, new FacebookRequestError(2500, "OAuthException",
                "Unknown path components: /" + path));
    }

    /**
     * The requested fields of a person; modifiers such as "picture.type(large)" are ignored.
     */
    private JSONObject pick(JSONObject person, String fields) throws JSONException {
        JSONObject result = new JSONObject();
        for (String field : fields.split(",")) {
            String name = field.trim().split("[.{]", 2)[0];
            if (name.equals("email") && !mAccessToken.getPermissions().contains("email")) {
                continue;
            }
            if (person.has(name) && !person.isNull(name)) {
                result.put(name, person.get(name));
            }
        }
        return result;
    }

    public interface Callback {

        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}

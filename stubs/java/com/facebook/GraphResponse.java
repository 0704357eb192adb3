/*
 * Stands in for the Facebook Android SDK 4.x (com.facebook.GraphResponse), which is not served here.
 * Only the members this app calls.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mJsonObject;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        mJsonObject = jsonObject;
        mError = error;
    }

    public JSONObject getJSONObject() {
        return mJsonObject;
    }

    public String getRawResponse() {
        return mJsonObject == null ? null : mJsonObject.toString();
    }

    public FacebookRequestError getError() {
        return mError;
    }
}

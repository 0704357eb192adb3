/*
 * Stands in for the Branch SDK 2.x (io.branch.referral.Branch), a link service whose server can't be
 * had. Only the members this app calls.
 * A link is "https://link.invalid/?key=value&..." with the link's data URL-encoded in the query (see
 * BranchUniversalObject.generateShortUrl). initSession answers on the main thread with the data of the
 * link the intent's data Uri carries: its query parameters as strings, plus "+clicked_branch_link": true;
 * with no parameters (a plain start) it answers an empty JSONObject.
 * Referral credits are kept in memory per bucket, 0 by default.
 * Host side (not part of the SDK): Branch.addCredits(bucket, amount) lets the host (a test, or the start
 * harness) play the server granting credits.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Branch {

    private static Branch sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> mCredits = new HashMap<>();
    private String mIdentity;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Branch();
        }
        return sInstance;
    }

    public static synchronized Branch getInstance() {
        return sInstance;
    }

    public static synchronized Branch getInstance(Context context) {
        return getAutoInstance(context);
    }

    public void setIdentity(String userIdentity) {
        mIdentity = userIdentity;
    }

    public String getIdentity() {
        return mIdentity;
    }

    public void logout() {
        mIdentity = null;
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical() && !data.getQueryParameterNames().isEmpty()) {
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
                params.put("+clicked_branch_link", true);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished(params, null);
                }
            });
        }
        return true;
    }

    public void loadRewards(final BranchReferralStateChangedListener callback) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStateChanged(false, null);
                }
            });
        }
    }

    public synchronized int getCreditsForBucket(String bucket) {
        Integer credits = mCredits.get(bucket);
        return credits == null ? 0 : credits;
    }

    public synchronized void redeemRewards(String bucket, int count) {
        int available = getCreditsForBucket(bucket);
        if (count > 0 && count <= available) {
            mCredits.put(bucket, available - count);
        }
    }

    public synchronized void addCredits(String bucket, int amount) {
        mCredits.put(bucket, getCreditsForBucket(bucket) + amount);
    }

    public interface BranchReferralInitListener {

        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {

        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchReferralStateChangedListener {

        void onStateChanged(boolean changed, BranchError error);
    }
}

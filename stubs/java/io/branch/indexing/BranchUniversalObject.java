/*
 * Stands in for the Branch SDK 2.x (io.branch.indexing.BranchUniversalObject), a link service whose
 * server can't be had. Only the members this app calls.
 * generateShortUrl builds the link from the object: "https://link.invalid/?" followed by the content
 * metadata, in the order added, and the title, description and image URL (as "$og_title",
 * "$og_description", "$og_image_url"), each "key=value" URL-encoded and joined with "&". Null values are
 * left out. Branch.initSession reads such a link back.
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {

    private static final String LINK_BASE = "https://link.invalid/";

    private final Map<String, String> mMetadata = new LinkedHashMap<>();
    private String mTitle;
    private String mDescription;
    private String mImageUrl;

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        mMetadata.put(key, value);
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        mTitle = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        mDescription = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener callback) {
        Uri.Builder builder = Uri.parse(LINK_BASE).buildUpon();
        for (Map.Entry<String, String> entry : mMetadata.entrySet()) {
            appendIfSet(builder, entry.getKey(), entry.getValue());
        }
        appendIfSet(builder, "$og_title", mTitle);
        appendIfSet(builder, "$og_description", mDescription);
        appendIfSet(builder, "$og_image_url", mImageUrl);
        final String url = builder.build().toString();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLinkCreate(url, null);
                }
            });
        }
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    public enum CONTENT_INDEX_MODE {
        PUBLIC,
        PRIVATE
    }
}

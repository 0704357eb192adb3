package com.telnenex.runnur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the image at a URL in an ImageView: the default profile picture at once, then the
 * downloaded image, kept in a small memory cache shared by all loaders.
 */
public class ImageLoader {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The URL last asked for each view, so that a late answer for an older URL is dropped.
     */
    private static final Map<ImageView, String> REQUESTED = new WeakHashMap<>();

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        REQUESTED.put(imageView, url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(R.drawable.im_default_profile);
        if (url == null || url.isEmpty() || url.equals("undefined")) {
            return;
        }
        new NetworkUtils<Bitmap>(context, new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                CACHE.put(url, bitmap);
                if (url.equals(REQUESTED.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }).makeImageRequest(url);
    }
}

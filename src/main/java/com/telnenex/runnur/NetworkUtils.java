/*
 * Runs HTTP work on a pool of four threads shared by every instance and hands each result back
 * through a Handler on the main looper. makeRequest and makeImageRequest check connectivity on the
 * calling thread, then run post or fetchBitmap on the pool. Every outcome, including the early
 * no-network one, reaches the listener through deliver and never from inside the calling method.
 * One instance serves one listener, whose type must match the call: String for makeRequest, Bitmap
 * for makeImageRequest.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes one HTTP request off the main thread and hands its result to the listener on the main
 * thread. makeRequest posts form fields and answers with the body, or "nointernet" when there is
 * no network or the request fails; makeImageRequest answers with a Bitmap, or null.
 */
public class NetworkUtils<T> {

    /**
     * Sentinel body that callers such as InviteFriendsForChallengeActivity compare against before
     * parsing JSON.
     */
    public static final String NO_INTERNET = "nointernet";

    /**
     * Milliseconds: a connect slower than 15 s or a read stalled over 30 s throws and ends as the
     * failure result.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Static, so at most four requests run at once across the app and the rest wait in the pool's
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private final Context context;
    private final ResponseListener<T> listener;
    private final Handler mainHandler;

    public NetworkUtils(Context context, ResponseListener<T> listener) {
        this.context = context;
        this.listener = listener;
        // Bound to the main looper whatever thread builds the instance, so listeners always run on
        // the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posts params as application/x-www-form-urlencoded (UTF-8) fields to url; the listener gets
     * the response body, or "nointernet".
     */
    @SuppressWarnings("unchecked")
    public void makeRequest(final String url, final HashMap<String, String> params) {
        if (!new Connections().isNetworkAvailable(context)) {
            deliver((T) NO_INTERNET);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = post(url, params);
                } catch (IOException | RuntimeException e) {
                    result = NO_INTERNET;
                }
                deliver((T) result);
            }
        });
    }

    /**
     * Downloads the image at url; the listener gets the Bitmap, or null when there is no image
     * (null, empty or "undefined" url) or it can't be fetched or decoded.
     */
    @SuppressWarnings("unchecked")
    public void makeImageRequest(final String url) {
        // Checked in this order, so a null URL never reaches isNetworkAvailable; "undefined" is
        // treated like no URL.
        if (url == null || url.isEmpty() || url.equals("undefined")
                || !new Connections().isNetworkAvailable(context)) {
            deliver(null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = fetchBitmap(url);
                } catch (IOException | RuntimeException e) {
                    bitmap = null;
                }
                deliver((T) bitmap);
            }
        });
    }

    private static Bitmap fetchBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        try {
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which reaches the listener
                // just like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String post(String url, HashMap<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Builds key=value pairs joined by '&' in HashMap order, which is unspecified; a
                // null value is sent as an empty one. Example: {"id": "a b"} becomes "id=a+b".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                form.append('=');
                form.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        // Encoded up front so its byte length is known for setFixedLengthStreamingMode, which
        // sends a Content-Length instead of buffering or chunking the body.
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                // Bytes are collected whole and decoded once, so a UTF-8 character split across
                // two 8192-byte reads is not garbled.
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Always posts, even when already on the main thread, so the listener runs after the caller
     * returns.
     */
    private void deliver(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onServerResponse(result);
            }
        });
    }
}

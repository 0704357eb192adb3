/*
 * Reads the image twice: first only its dimensions, then its pixels at a power-of-two subsample,
 * and finally resizes that bitmap exactly to the computed target. open chooses a file stream or
 * the content resolver on each pass, and each stream is closed in a finally block. An IOException,
 * unreadable dimensions or a failed decode all lead to a null result.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture (a content:// or file:// Uri, or a file path) scaled down to fit within
 * 612 x 816 pixels, keeping its proportions.
 */
public class ImageCompressor {

    /**
     * The scale is the smaller of the two ratios, so the result fits both limits at once.
     */
    private static final float MAX_WIDTH = 612.0f;
    private static final float MAX_HEIGHT = 816.0f;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * Returns the scaled bitmap, or null when the image can't be read.
     */
    public Bitmap compressImage(String uriOrPath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // returns no bitmap. The stream therefore has to be opened again for the real decode.
            bounds.inJustDecodeBounds = true;
            InputStream in = open(uriOrPath);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            // The bounds stay at zero or below when the data is not a decodable image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }

            // The scale is capped at 1, so small images are never enlarged. For 3000 x 4000, both
            // ratios are 0.204 and the target is 612 x 816. For 1224 x 1224, the ratios are 0.5
            // and 0.667, so 0.5 gives 612 x 612.
            float scale = Math.min(1.0f, Math.min(MAX_WIDTH / bounds.outWidth, MAX_HEIGHT / bounds.outHeight));
            // The floor of 1 keeps an extreme aspect ratio from rounding a side down to zero.
            int width = Math.max(1, Math.round(bounds.outWidth * scale));
            int height = Math.max(1, Math.round(bounds.outHeight * scale));

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles only while the halved image still covers the target on both
            // sides, so the decoded bitmap is never smaller than the target. For 3000 x 4000 to
            // 612 x 816, 1 becomes 2 and then 4. At 4, 3000 / 8 = 375 is below 612, so the loop
            // stops and the decode is about 750 x 1000.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded;
            in = open(uriOrPath);
            try {
                decoded = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (decoded == null) {
                return null;
            }
            // When decoding already gives the exact size, such as an image that fits with scale 1,
            // no copy is made.
            if (decoded.getWidth() == width && decoded.getHeight() == height) {
                return decoded;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            // createScaledBitmap can return its input unchanged. Recycling is skipped in that
            // case, or the bitmap returned would already be recycled.
            if (scaled != decoded) {
                decoded.recycle();
            }
            return scaled;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A string with no scheme is opened as a plain file path. Any scheme, content or file alike,
     * goes through the ContentResolver.
     */
    private InputStream open(String uriOrPath) throws IOException {
        Uri uri = Uri.parse(uriOrPath);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(uriOrPath);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null. Turning that into an IOException makes compressImage
        // return null.
        if (in == null) {
            throw new IOException("Cannot open " + uriOrPath);
        }
        return in;
    }
}

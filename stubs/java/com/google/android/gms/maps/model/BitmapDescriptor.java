/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor), which is not served
 * here. Only the members this app and android-maps-utils 0.5 call.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The image a marker is drawn with: a drawable resource id or a Bitmap.
 */
public final class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}

/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptorFactory), which is not served
 * here. Only the members this app and android-maps-utils 0.5 call.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}

/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.OnMapReadyCallback), which is not
 * served here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

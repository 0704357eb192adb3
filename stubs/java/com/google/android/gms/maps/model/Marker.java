/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.model.Marker), which is not served
 * here. Only the members this app and android-maps-utils 0.5 call, plus the getters a host reads.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public final class Marker {

    private final GoogleMap mMap;
    private final List<Marker> mOwner;
    private final LatLng mPosition;
    private final String mTitle;
    private boolean mVisible = true;
    private boolean mInfoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options, List<Marker> owner) {
        mMap = map;
        mOwner = owner;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        if (!visible) {
            mInfoWindowShown = false;
        }
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Asks the map's InfoWindowAdapter for the window, as the real map does; the view is not drawn.
     */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = mMap.getInfoWindowAdapter();
        boolean hasView = false;
        if (adapter != null) {
            hasView = adapter.getInfoWindow(this) != null || adapter.getInfoContents(this) != null;
        }
        mInfoWindowShown = mVisible && (hasView || mTitle != null);
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mOwner.remove(this);
        mInfoWindowShown = false;
    }
}

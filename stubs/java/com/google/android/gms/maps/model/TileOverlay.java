/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.model.TileOverlay), which is not served
 * here. Only the members this app and android-maps-utils 0.5 call.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A tile overlay kept by the map. The stand-in map never asks the provider for tiles (it draws only a
 * placeholder); getTileProvider lets the host do so.
 */
public final class TileOverlay {

    private final TileProvider mTileProvider;
    private final List<TileOverlay> mOwner;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner) {
        mTileProvider = options.getTileProvider();
        mOwner = owner;
    }

    public TileProvider getTileProvider() {
        return mTileProvider;
    }

    public void remove() {
        mOwner.remove(this);
    }
}

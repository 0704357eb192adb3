/*
 * Stands in for Google Play services Maps (com.google.android.gms.maps.MapView), which is not served
 * here. Only the members this app calls. It draws a plain placeholder (one solid colour); its GoogleMap
 * keeps what the app adds. getMapAsync answers on the main thread. While clickable (the default), a tap
 * is a map click; a MapView made not clickable lets touches through, like a lite-mode map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFE5E3DF;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final GoogleMap mMap = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
        init(null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Clickable unless the layout says otherwise; the placeholder colour unless the layout gives a
     * background.
     */
    private void init(AttributeSet attrs) {
        setClickable(attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true));
        if (getBackground() == null) {
            setBackgroundColor(PLACEHOLDER_COLOR);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mMap.performClick();
        }
        return true;
    }
}

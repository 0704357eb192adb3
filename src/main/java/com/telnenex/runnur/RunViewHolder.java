/*
 * Caches the views of one run row and acts as that row's map-ready callback. The adapter calls
 * initializeMapView once per new row, which starts the MapView and registers this holder with
 * getMapAsync. When onMapReady fires, the holder stores the map, reads the run item the adapter
 * placed in the map view's tag, decodes its route JSON and draws it, or hides the map when there
 * is no route. After the map is stored, the adapter can draw directly on later binds.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

class RunViewHolder implements OnMapReadyCallback {
    MapView mapView;
    GoogleMap map;
    TextView timeOfRun;
    TextView distance;
    TextView duration;
    TextView location;
    TextView calories;

    public int position;
    private Context mContext;
    ImageView activitytype;
    TextView speedCategory;

    public RunViewHolder() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        // The adapter sets this tag to the row's current item in getView, so the callback draws
        // whichever item the tag holds when it fires. A null tag skips drawing but still resumes
        // the view.
        com.telnenex.runnur.model.RunObjectModel.Model tag  = (com.telnenex.runnur.model.RunObjectModel.Model)mapView.getTag();
        if(tag != null) {
            if (tag.routeInfoS != null) {
                Gson gson = new Gson();

                Type arrayTypeLLdata = new TypeToken<ArrayList<LatLngDataPoint>>() {
                }.getType();
                ArrayList<LatLngDataPoint> appData = gson.fromJson(tag.routeInfoS, arrayTypeLLdata);

                if (appData != null && appData.size() > 0) {
                    Conversion conv = new Conversion();
                    ArrayList<LatLng> mRoutePts = conv.convertToLLData(appData);
                    setMapLocation(map, mRoutePts);
                }else{
                    mapView.setVisibility(View.GONE);
                }
            }else{
                mapView.setVisibility(View.GONE);
            }
        }
        // Both calls run on every callback, including when the route was missing and the map view
        // was hidden.
        mapView.onResume();
        mapView.onEnterAmbient(null);

    }

    /**
     * Does nothing when the row layout has no map view. onCreate(null) passes no saved state, and
     * getMapAsync registers this holder so that onMapReady later stores the map.
     */
    public void initializeMapView(Context context) {
        if (mapView != null) {
            mContext = context;
            mapView.onCreate(null);
            mapView.getMapAsync(this);
            mapView.setClickable(false);
        }
    }

    /**
     * Uses the same rules as the adapter's copy: bounds from every point below 80 points,
     * otherwise from every 40th point starting at index 0, then a 2 dp red polyline through all
     * points. Callers pass a non-empty list.
     */
    private void setMapLocation(GoogleMap map, ArrayList<LatLng> mRoutePts) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();

        if(mRoutePts.size() < 80){

        for (LatLng m : mRoutePts) {
            b.include(m);
        }
        }else {

            for (int i=0; i<mRoutePts.size(); i+=40) {
                b.include(mRoutePts.get(i));
            }
        }

        LatLngBounds bounds = b.build();
        if (map != null) {

                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(38)));
                        ArrayList<Polyline> mPolylines = new ArrayList<>();
                int width = dpToPx(2);

                // Construct polyline.
                PolylineOptions options = new PolylineOptions().addAll(mRoutePts)
                        .width(width).color(Color.RED)
                        .zIndex(2.0f);
                mPolylines.add(map.addPolyline(options));

                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        }

    /**
     * Truncates dp times the system density; for example, 38 dp at density 3.0 gives 114 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Holds the views of one route row and draws that route on a small Google map. initializeMapView()
 * starts the MapView and asks for the map asynchronously. onMapReady() then reads the RouteObject
 * stored as the map view's tag, converts its track points to LatLng values, fits the camera to
 * them and draws them as a cyan line. The tag has to be set before the map becomes ready, or
 * nothing is drawn.
 */
package com.telnenex.runnur;

import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

class ViewHolder implements OnMapReadyCallback {
    GoogleMap map;
    TextView calDistance, elevationGain, elevationLoss, timeOfRoute, routelocation;
    MapView mapView;
    public int position;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        // The route comes only from the view tag. A null tag leaves the map blank, with only the
        // toolbar setting applied.
        RouteObject routeObject = (RouteObject) mapView.getTag();
        if (routeObject != null) {
            ArrayList<DataPoint> datapoints = routeObject.getTrack();
            ArrayList<LatLng> latLngs = new Conversion().convertToDBData(datapoints);
            setMapLocation(map, latLngs);
        }
    }

    public void initializeMapView() {
        if (mapView != null) {
            // Initialise the MapView
            mapView.onCreate(null);
            // Set the map ready callback to receive the GoogleMap object
            mapView.getMapAsync(this);
            // The map is made non-clickable, so taps are not handled by the map view itself.
            mapView.setClickable(false);
        }
    }


    private static void setMapLocation(GoogleMap map, ArrayList<LatLng> data) {
        ArrayList<Polyline> collisionPolylines = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Tracks under 80 points put every point into the bounds. Longer ones use indices 0, 40,
        // 80 and so on. For example, 100 points give indices 0, 40 and 80. The data must hold at
        // least one point, because LatLngBounds.Builder.build() throws when nothing was included.
        if (data.size() < 80) {
            for (LatLng i : data) {
                builder.include(i);
            }
        } else {
            // Long tracks: sample every 40th point for the bounds
            for (int i = 0; i < data.size(); i = i + 40) {
                builder.include(data.get(i));
            }

        }

        LatLngBounds bounds = builder.build();
        if (map != null) {
            // The camera fits the bounds with 38 dp of padding, converted to pixels.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, dpToPx(38)));
            int lineWidthInPixels = dpToPx(2);
            // The polyline gets every point, even when the bounds were built from a sample.
            collisionPolylines.add(map.addPolyline(new PolylineOptions().addAll(data).width(lineWidthInPixels).color(Color.CYAN).zIndex(1)));
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public static int dpToPx(int dp)
    {
        // Uses the system display density and truncates the result. At density 2.0, 38 dp becomes
        // 76 px; at density 1.5, 2 dp becomes 3 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

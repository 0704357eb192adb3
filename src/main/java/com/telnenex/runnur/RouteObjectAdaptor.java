/*
 * Binds each RouteObject in the adapter to a list row that shows its date, distance, start place,
 * elevation gain and loss, a small map of its track, and how far its start lies from the location
 * given at construction. getView inflates a row only once and keeps its views in a ViewHolder
 * stored as the row's tag, so recycled rows reuse that holder and only have their contents
 * refilled. Distances switch between miles and kilometres by the "measuringType" preference, which
 * is read on every bind. setMapLocation draws the track only when the holder already has a map,
 * and every MapView created is kept in a set that getMaps hands out.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class RouteObjectAdaptor extends ArrayAdapter<RouteObject> {
    Context mContext;
    int mLayoutResourceId;
    /**
     * Reference point for the "away" distance; while it is null, rows don't show that distance.
     */
    Location mlocation;
    View row;
    /**
     * Holds every MapView inflated by this adapter, one per created row; recycled rows add
     * nothing, and entries are never removed here.
     */
    private final HashSet<MapView> mMaps = new HashSet<MapView>();

    public RouteObjectAdaptor(Context Context, int layoutResourceId, Location currentLocation) {
        super(Context, layoutResourceId);
        // Cache context information
        mContext = Context;
        mLayoutResourceId = layoutResourceId;
        mlocation = currentLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cache the view
        row = convertView;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The preference is stored as a string. "1", which is also the default, keeps stored
        // distances as they are, and any other number converts them to kilometres. A non-numeric
        // value makes parseInt throw NumberFormatException.
        int measuringType = Integer.parseInt(preferences.getString("measuringType", "1"));

        // ViewHolder Pattern
        ViewHolder mViewHolder;

        // convertView is null only when the list has no row to recycle, so inflation and view
        // lookups happen once per row rather than on every bind.
        if (row == null) {
            // inflate the layout
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(mLayoutResourceId, parent, false);

            // set up the view holder pattern
            mViewHolder = new ViewHolder();

            mViewHolder.mapView = (MapView) row.findViewById(R.id.liteMap);
            mViewHolder.timeOfRoute = (TextView) row.findViewById(R.id.timeOfRouteTextView);
            mViewHolder.calDistance = (TextView) row.findViewById(R.id.distanceTextView);
            mViewHolder.routelocation = (TextView) row.findViewById(R.id.PlaceOfRouteTextView);
            mViewHolder.elevationGain = (TextView) row.findViewById(R.id.elevationGainRouteTextView);
            mViewHolder.elevationLoss = (TextView) row.findViewById(R.id.elevationLossRouteTextView);

            // initialize mapView
            row.setTag(mViewHolder);
            mViewHolder.initializeMapView();

            // Only newly inflated rows reach this line, so the set grows with the number of
            // distinct rows, not with the number of items.
            mMaps.add(mViewHolder.mapView);
        } else {
            // avoid a 'cast' exception by specifying the correct viewholder
            mViewHolder = (ViewHolder) row.getTag();
        }

        RouteObject currentRouteObject = this.getItem(position);
        /*
         * assign relevant view variables to data from current run object
         */
        mViewHolder.mapView.setTag(currentRouteObject);

        // The text stays empty when the date is missing or does not match the input pattern,
        // because a parse failure only prints the stack trace.
        String formattedDate = "";
        if (currentRouteObject.getDate() != null) {
            // The numeric month of the input becomes an abbreviated name, e.g. month 03 gives
            // "Mar", and the rest of the date and the time are kept. Locale.US fixes the month
            // names and AM/PM whatever the device language.
            SimpleDateFormat curr = new SimpleDateFormat("MM/dd/yyyy   hh:mm a", Locale.US);
            SimpleDateFormat out = new SimpleDateFormat("MMM dd, yyyy   hh:mm a", Locale.US);
            try {
                Date date = curr.parse(currentRouteObject.getDate());

                formattedDate = out.format(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

        }

        mViewHolder.timeOfRoute.setText(formattedDate);

        // Example: a stored 3.14 shows "3.1" when measuringType is 1; otherwise 3.14 × 1.60934 =
        // 5.05 shows "5.1". Formatting uses the default locale, so the decimal separator may be a
        // comma.
        if (currentRouteObject.getDistance() != null) {
            if (measuringType == 1)
                mViewHolder.calDistance.setText(String.format("%.1f", currentRouteObject.getDistance()));
            else {
                Double distance = currentRouteObject.getDistance();
                distance = distance * 1.60934;
                mViewHolder.calDistance.setText(String.format("%.1f", distance));
            }
        } else {
            mViewHolder.calDistance.setText("");
        }

        if (currentRouteObject.getLocation() != null) {
            // A location of " null" (with a leading space) or an empty string is shown as unknown;
            // the comparison ignores case.
            if (currentRouteObject.getLocation().equalsIgnoreCase(" null") ||
                    currentRouteObject.getLocation().equalsIgnoreCase("")) {
                mViewHolder.routelocation.setText(mContext.getString(R.string.unknownString));
            } else {
                mViewHolder.routelocation.setText(currentRouteObject.getLocation());
            }
        } else {
            mViewHolder.routelocation.setText("");
        }

        // The cast drops any fractional part toward zero, e.g. 12.9 becomes 12.
        int altGain = (int) currentRouteObject.getElevationGain();
        int altLoss = (int) currentRouteObject.getElevationLoss();


        mViewHolder.elevationGain.setText(String.format("%d", altGain));
        mViewHolder.elevationLoss.setText(String.format("%d", altLoss));

        ((TextView) row.findViewById(R.id.distanceaway)).setText("");
        // A recycled row's map is cleared and given this route's track whenever the holder already
        // has a GoogleMap; otherwise onMapReady draws it from the map view's tag.
        if (mViewHolder.map != null) {
            mViewHolder.map.clear();
            if (currentRouteObject.getTrack() != null && currentRouteObject.getTrack().size() > 0) {
                setMapLocation(mViewHolder.map, new Conversion().convertToDBData(currentRouteObject.getTrack()));
            }
        }

        // The track must be non-empty, both because its first point is measured below and because
        // setMapLocation needs at least one point to build bounds.
        if (currentRouteObject.getTrack() != null) {
            if (currentRouteObject.getTrack().size() > 0) {
                if (mlocation != null) {

                    ArrayList<DataPoint> track = currentRouteObject.getTrack();
                    Conversion coords = new Conversion();
                    ArrayList<LatLng> trackList = coords.convertToDBData(track);

                    mViewHolder.position = position;

                    float[] distance = new float[1];
                    // distanceBetween writes the distance in metres into distance[0].
                    Location.distanceBetween(mlocation.getLatitude(), mlocation.getLongitude(), trackList.get(0).latitude,
                            trackList.get(0).longitude, distance);
                    // meters to miles, rounded to two decimals
                    double fmiles = distance[0] * 0.000621371;
                    // Example: 5000 m × 0.000621371 = 3.106855 mi, which rounds to 3.11.
                    fmiles = Math.round(fmiles * 100.0) / 100.0;

                    TextView distanceAway = (TextView) row.findViewById(R.id.distanceaway);
                    // Up to half a mile, one decimal is shown. For example, 500 m gives 0.31 mi,
                    // shown as "~ 0.3 mi", or 0.31 × 1.60934 = 0.4989, shown as "~ 0.5 km".
                    if (fmiles <= .5) {

                        if (measuringType == 1)
                            distanceAway.setText(String.format("~ %.1f mi %s", fmiles,
                                    mContext.getString(R.string.away)));
                        else {
                            double dist = fmiles * 1.60934;
                            distanceAway.setText(String.format("~ %.1f km %s", dist,
                                    mContext.getString(R.string.away)));
                        }

                    } else {
                        // Beyond half a mile, whole units are shown: 3.11 mi truncates to 3,
                        // giving "~ 3 mi". The kilometre figure comes from the unrounded 3.11, so
                        // 3.11 × 1.60934 = 5.005 truncates to 5.
                        int miles = (int) fmiles;

                        if (measuringType == 1)
                            distanceAway.setText(String.format("~ %d mi %s",
                                    miles,
                                    mContext.getString(R.string.away)));
                        else {
                            int km = (int) (fmiles * 1.60934);
                            distanceAway.setText(String.format("~ %d km %s",
                                    km,
                                    mContext.getString(R.string.away)));
                        }

                    }
                }

            }

        }

        return row;
    }


    /*
     * Method to set the camera location and display a list of polylines on a map. Used when initializing a small mapview
     * within the route list
     */
    private static void setMapLocation(GoogleMap map, ArrayList<LatLng> trackList) {
        LatLngBounds trailBounds;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        PolylineOptions line;
        // Tracks under 80 points use every point for the bounds. Longer tracks use indices 0, 40,
        // 80 and so on, so 200 points give 5 points, and points after the last sampled index do
        // not widen the bounds.
        if (trackList.size() < 80) {
            for (LatLng point : trackList) {
                builder.include(point);
            }

        } else {
            // sample every 40th point of long tracks
            for (int i = 0; i < trackList.size(); i += 40) {
                builder.include(trackList.get(i));
            }
        }

        // build() throws IllegalStateException if no point was included; getView only calls this
        // with non-empty tracks.
        trailBounds = builder.build();

        if (map != null) {

            // The camera is fitted to the bounds with 38 dp of padding, converted to pixels by
            // dpToPx.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(trailBounds, dpToPx(38)));
            ArrayList<Polyline> polyList = new ArrayList<>();
            int pixels = dpToPx(2);
            // The line always uses every point of the track, whatever sampling the bounds used;
            // zIndex 1 draws it above overlays with a lower z.
            line = new PolylineOptions().addAll(trackList)
                    .width(pixels).color(android.graphics.Color.CYAN)
                    .zIndex(1);
            polyList.add(map.addPolyline(line));
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        }

    }

    /**
     * Multiplies by the system display density and truncates, e.g. at density 2.75, 38 dp gives
     * 104 px (104.5 truncated) and 2 dp gives 5 px (5.5 truncated).
     */
    public static int dpToPx(int dp) {
        Resources r = Resources.getSystem();
        float px = dp * r.getDisplayMetrics().density;
        return (int) px;
    }

    /**
     * Returns the live set, not a copy, so callers see rows added later, and any changes they make
     * affect the adapter's own set.
     */
    public HashSet<MapView> getMaps() {

        return mMaps;

    }




}

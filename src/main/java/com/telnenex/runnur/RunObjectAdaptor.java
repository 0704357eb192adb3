/*
 * Adapts a list of run records into list rows, each showing the run's date, duration, distance,
 * pace or speed, start place, activity icon and route map. getView first parses the item's date to
 * get its week of the year. If the same item instance also sits at the next position, it returns a
 * freshly inflated week heading instead of a data row. Otherwise it reuses or builds a row backed
 * by a RunViewHolder, fills its views using the measuring-system preference, and tags the map view
 * with the item so RunViewHolder.onMapReady can draw the route once the map is ready. Each MapView
 * created is kept in mMaps and exposed through getMaps.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class RunObjectAdaptor extends ArrayAdapter<com.telnenex.runnur.model.RunObjectModel.Model>  {

    private Context mContext;
    private int mLayoutResourceId;
    /**
     * Shared across getView calls and re-pointed at each item's date before WEEK_OF_YEAR is read,
     * so week numbering follows the device's default locale and time zone.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Reset to null at the start of every getView call, so a date that fails to parse gives week 0
     * rather than the previous item's week.
     */
    private Date date1;
    /**
     * Collects every MapView this adapter creates; being a set, each view is held once.
     */
    private final HashSet<MapView> mMaps = new HashSet<>();
    private LayoutInflater mInflater;
    /**
     * Set to convertView on each call and replaced when a new row is inflated, so it only carries
     * the view built by the current getView.
     */
    View row;


    /**
     * The context must be an Activity, because getView casts it to obtain the LayoutInflater used
     * for data rows.
     */
    public RunObjectAdaptor(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext = context;
        mLayoutResourceId = layoutResourceId;
    }



    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        row = convertView;
        RunViewHolder holder;
        boolean isHeading = false;
        View newsection =  convertView;

        com.telnenex.runnur.model.RunObjectModel.Model currentItem = getItem(position);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Only the stored value "1" takes the imperial branch below; any other number takes the
        // metric branch, and a non-numeric value makes parseInt throw NumberFormatException.
        int whichSystem = Integer.parseInt(settings.getString("measuringType","1")); //default is english

        String ddate = currentItem.date;


        SimpleDateFormat sdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        date1 = null;
        // If parsing fails, date1 stays null, ww stays 0, and a heading shows the week label with
        // no number.
        try {
            date1 = sdate.parse(ddate);
        } catch (ParseException e) {
            if(date1==null) {
                sdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                try {
                    date1 = sdate.parse(ddate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }

        int ww = 0;
        if (date1 != null) {
            calendar.setTime(date1);
            ww = calendar.get(Calendar.WEEK_OF_YEAR);
        }
        // A heading replaces the row only when the very same item instance occupies this position
        // and the next, so the last position is never a heading. The heading view is inflated
        // fresh each time and carries no tag.
        if ((position < getCount() - 1) && currentItem == getItem(position + 1)) {
            newsection = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.section_separator, null);

            newsection.setOnClickListener(null);
            newsection.setOnLongClickListener(null);
            newsection.setLongClickable(false);
            TextView sectionView = (TextView) newsection.findViewById(R.id.list_item_section_text);
            // For example, ww = 14 gives the week string followed by " 14".
            sectionView.setText(ww > 0 ? String.format(Locale.US, "%s %d", mContext.getString(R.string.weekString), ww) : mContext.getString(R.string.weekString));
            isHeading = true;

        }
        else{
            // A recycled view with no tag, such as an earlier heading, cannot supply a holder, so
            // a new row is inflated. initializeMapView therefore runs once per created row, not
            // once per bind.
            if (row == null || row.getTag() == null) {
                Activity activity = (Activity) mContext;
                mInflater = activity.getLayoutInflater();
                row = mInflater.inflate(mLayoutResourceId, parent, false);
                holder = new RunViewHolder();
                holder.mapView = (MapView) row.findViewById(R.id.liteMap);

                holder.timeOfRun = (TextView) row.findViewById(R.id.timeOfRunTextView);
                holder.distance = (TextView) row.findViewById(R.id.distanceTextView);
                holder.duration = (TextView) row.findViewById(R.id.durationTextView);
                holder.location = (TextView) row.findViewById(R.id.PlaceOfRunTextView);
                holder.calories = (TextView) row.findViewById(R.id.caloriesburned);
                holder.activitytype = (ImageView)row.findViewById(R.id.activitytype);
                holder.speedCategory = (TextView) row.findViewById(R.id.tvSpeed);



                row.setTag(holder);
                holder.initializeMapView(mContext);
                mMaps.add(holder.mapView);
            } else {
                holder = (RunViewHolder) row.getTag();
            }

            // onMapReady reads the item back from this tag
            holder.mapView.setTag(currentItem);

            // If parsing fails, date stays empty and the TextView is cleared.
            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
            String date = "";
            try {
                date = outputFormat.format(inputFormat.parse(currentItem.date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.timeOfRun.setText(date);
            holder.duration.setText(currentItem.elapsedTime);

            // Speed is rounded to two decimals before pace is derived. For example, 6.5 gives pace
            // round(60 / 6.5 * 100) / 100 = 9.23 minutes per mile, shown as 9:13 because 0.23 * 60
            // = 13.8 truncates to 13.
            double speed = Math.round(currentItem.averageSpeed * 100.0)/100.0; // mph
            double pace = 100; // this is the default pace to indicate stationary pace

            // Below 0.6, pace keeps the value 100, so a nearly stationary run shows 100:00 in
            // miles, or 62:08 after the metric conversion.
            if (speed >= 0.6 ) // the least speed to derive pace is this value
                pace = Math.round((double) (60.0/speed)*100.0)/100.0;  // minutes per mile

            int pacemins;
            double paceseconds;
            // In the metric branch, miles are multiplied by 1.60934 (3.1 becomes 4.99). Minutes
            // per mile are multiplied by 0.621371 to give minutes per kilometre, so 10.0 becomes
            // 6.21371, shown as 6:12.
            if(!(whichSystem == 1)) {
                holder.distance.setText(String.format(Locale.US,"%.2f", currentItem.distance * 1.60934));
                pace *= 0.621371;

                pacemins = (int) pace;
                paceseconds = (pace % 1) * 60.0;
                // For biking, the calories TextView shows the rounded speed converted to km/h
                // instead of a pace, and the caption changes to match.
                if("Biking".equals(currentItem.performedActivity)) {
                    holder.calories.setText(String.format(Locale.US,"%.2f",speed*1.60934));
                    holder.speedCategory.setText("AVG. SPEED");
                } else {
                    holder.calories.setText(String.format(Locale.US, "%d:%02d",pacemins,(int) paceseconds));
                    holder.speedCategory.setText("AVG. PACE");
                }
            }
            else {

                holder.distance.setText(String.format(Locale.US,"%.2f", currentItem.distance));

                pacemins = (int) (pace);
                paceseconds = (pace % 1) * 60.0;
                if("Biking".equals(currentItem.performedActivity)) {
                    // Imperial biking shows the unrounded averageSpeed; the %.2f format still
                    // rounds it to two decimals.
                    holder.calories.setText(String.format(Locale.US,"%.2f", currentItem.averageSpeed));
                    holder.speedCategory.setText("AVG. SPEED");
                } else {
                    holder.calories.setText(String.format(Locale.US, "%d:%02d",pacemins,(int) paceseconds));
                    holder.speedCategory.setText("AVG. PACE");
                }
            }


            // A null value leaves the TextView untouched. The literal " null" (with a leading
            // space) or an empty string shows the unknown-place text.
            if(currentItem.startLocationS!=null) {
                if (currentItem.startLocationS.equalsIgnoreCase(" null") || currentItem.startLocationS.equalsIgnoreCase("")) {
                    holder.location.setText(mContext.getString(R.string.unknownString));
                } else
                    holder.location.setText(currentItem.startLocationS);
            }

            // Names match case-insensitively; any other non-null activity gets the car icon, and a
            // null one leaves the icon unchanged.
            if(currentItem.performedActivity!=null) {
                if(currentItem.performedActivity.equalsIgnoreCase("Biking")){
                    holder.activitytype.setImageResource(R.drawable.ic_bike3);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Walking")){
                    holder.activitytype.setImageResource(R.drawable.ic_walk3);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Hiking")){
                    holder.activitytype.setImageResource(R.drawable.ic_hike3);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Swimming")){
                    holder.activitytype.setImageResource(R.drawable.ic_swim);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Kayaking")){
                    holder.activitytype.setImageResource(R.drawable.ic_kayak);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Mountain Biking")){
                    holder.activitytype.setImageResource(R.drawable.ic_mtnbike);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Skiing")){
                    holder.activitytype.setImageResource(R.drawable.ic_ski);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Golfing")){
                    holder.activitytype.setImageResource(R.drawable.ic_golf);
                }else if(currentItem.performedActivity.equalsIgnoreCase("Running")){
                    holder.activitytype.setImageResource(R.drawable.ic_run3);
                }else if (currentItem.performedActivity.equalsIgnoreCase("Rowing")){
                    holder.activitytype.setImageResource(R.drawable.ic_row);
                }else
                    holder.activitytype.setImageResource(R.drawable.ic_car);
            }

            // The route is stored as JSON for a list of LatLngDataPoint, which Gson decodes and
            // Conversion turns into map points. A null or empty route hides the map view.
            if(currentItem.routeInfoS!=null) {

                Gson gson = new Gson();

                Type arrayTypeLLdata = new TypeToken<ArrayList<LatLngDataPoint>>() {
                }.getType();
                ArrayList<LatLngDataPoint> appData = gson.fromJson(currentItem.routeInfoS, arrayTypeLLdata);

                if (appData != null && appData.size() > 0) {
                    Conversion conv = new Conversion();
                    ArrayList<LatLng> mRoutePts = conv.convertToLLData(appData);
                    holder.position = position;
                    holder.mapView.setVisibility(View.VISIBLE);

                    // holder.map is set only after onMapReady has run, so for a freshly created
                    // row it is still null here. In that case onMapReady draws the route itself
                    // from the map view's tag.
                    if (holder.map != null) {
                        setMapLocation(holder.map, mRoutePts);
                    }
                }else{
                    holder.mapView.setVisibility(View.GONE);
                }
            }else{
                holder.mapView.setVisibility(View.GONE);
            }
        }

        if(isHeading){
            return newsection;
        }
        else {
            return row;
        }
    }

    /**
     * Fits the camera to the route, then draws it. Fewer than 80 points are all included in the
     * bounds; longer routes include only every 40th point from index 0, so 200 points use indices
     * 0, 40, 80, 120 and 160. Callers pass a non-empty list, since LatLngBounds.Builder.build
     * needs at least one point.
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

                // The 38 dp padding keeps the route off the map edges, and the polyline below
                // still passes through every point, not just the sampled ones.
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
     * Uses the system display density and truncates the result, so at density 2.625, 38 dp gives
     * 99 px (from 99.75) and 2 dp gives 5 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Returns the adapter's own set rather than a copy, so callers see every MapView created so
     * far.
     */
    public HashSet<MapView> getMaps() {
        return mMaps;
    }

}

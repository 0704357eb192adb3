/*
 * The routes of the user's runs.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnenex.runnur.model.RunObjectModel;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The map views that the adapter creates get their resume, pause and destroy calls from this
 * fragment's matching lifecycle methods, so they follow the fragment's state.
 */
public class SavedRoutesFragment extends Fragment {

    protected View mView;
    /**
     * Created in onActivityCreated, and read by onResume, onPause and onDestroyView, which
     * therefore depend on that having run first.
     */
    private RouteObjectAdaptor mAdapter;

    public static SavedRoutesFragment newInstance() {
        return new SavedRoutesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.saved_routes, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DrawerFragments.setupToolbar(this, "Saved Routes");

        // The rows tell how far each route starts from here
        Location currentLocation = null;
        // Without the fine location permission, currentLocation stays null and the adapter is
        // given null.
        if (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The last GPS fix can also be null, for example when no fix has been recorded.
            currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        mAdapter = new RouteObjectAdaptor(getActivity(), R.layout.route_card, currentLocation);
        ((ListView) mView.findViewById(R.id.list_routes)).setAdapter(mAdapter);

        // showRoutes is passed as the callback that receives the runs fetched for this fragment.
        DrawerFragments.getRuns(this, this::showRoutes);
    }

    // One route for each run that has a track, newest first
    private void showRoutes(RunObjectModel runResponse) {
        // Parses the stored run dates, while routeDate only reformats them for display, turning
        // the 24-hour time into a 12-hour time with AM or PM.
        final SimpleDateFormat runDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat routeDate = new SimpleDateFormat("MM/dd/yyyy   hh:mm a", Locale.US);
        Type trackType = new TypeToken<ArrayList<DataPoint>>() {
        }.getType();
        // Comparing other against first sorts the runs in descending order, so later dates come
        // first.
        Collections.sort(runResponse.response, (first, other) ->
                runDate.parse(other.date, new ParsePosition(0)).compareTo(runDate.parse(first.date, new ParsePosition(0))));
        for (RunObjectModel.Model item : runResponse.response) {
            // routeInfoS holds the track as a JSON array of DataPoint, and any run whose parsed
            // track is null or empty is skipped.
            ArrayList<DataPoint> track = new Gson().fromJson(item.routeInfoS, trackType);
            if (track != null && track.size() > 0) {
                // A missing altitude gain or loss is shown as 0.
                mAdapter.add(new RouteObject(routeDate.format(runDate.parse(item.date, new ParsePosition(0))), item.distance,
                        item.startLocationS, item.altGainS == null ? 0 : item.altGainS,
                        item.altLossS == null ? 0 : item.altLossS, track));
            }
        }
        // The no-routes message appears only when no run had a track.
        if (mAdapter.getCount() == 0) {
            mView.findViewById(R.id.noRoutes).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (MapView mapView : mAdapter.getMaps()) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        for (MapView mapView : mAdapter.getMaps()) {
            mapView.onPause();
        }
        // The maps are paused before the fragment itself pauses.
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        for (MapView mapView : mAdapter.getMaps()) {
            // The maps are destroyed before the fragment's view is torn down.
            mapView.onDestroy();
        }
        super.onDestroyView();
    }
}

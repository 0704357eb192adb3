/*
 * The runs that carry heart-rate data.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.telnenex.runnur.model.RunObjectBlobModel;
import com.telnenex.runnur.model.RunObjectModel;

import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Scanner;

/**
 * Lists the runs that have heart-rate samples, one row each with date, place, and average, highest
 * and lowest rate. The runs come from DrawerFragments.getRuns. Each run's detail is then loaded
 * off the main thread, and only runs with a non-empty heart-rate graph reach the adapter.
 */
public class HeartRateListFragment extends Fragment {

    /**
     * The root view is kept so that both onActivityCreated and the background task's result can
     * find child views.
     */
    protected View mView;
    private ArrayAdapter<RunObjectBlobModel> mAdapter;

    public static HeartRateListFragment newInstance() {
        return new HeartRateListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.heart_rate_list, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DrawerFragments.setupToolbar(this, "Heart Rate");

        // The adapter starts empty; loadHeartRates fills it later with addAll.
        mAdapter = new ArrayAdapter<RunObjectBlobModel>(getActivity(), R.layout.heart_rate_row) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getActivity().getLayoutInflater().inflate(R.layout.heart_rate_row, parent, false);
                RunObjectBlobModel run = getItem(position);
                // Samples are turned into integers through Conversion.convertAltitudetoInt. The
                // average uses integer division and truncates: for samples 70, 71 and 73 the sum
                // is 214, and 214 / 3 gives 71.
                ArrayList<Integer> hr = new Conversion().convertAltitudetoInt(run.getGraphHR());
                int sum = 0;
                for (Integer beat : hr) {
                    sum += beat;
                }
                // The raw date is the fallback. If parsing fails, the row shows it unchanged.
                String date = run.getDate();
                try {
                    // The value is parsed as 24-hour "MM/dd/yyyy HH:mm:ss" and shown with a month
                    // name and 12-hour time, so 14:30:00 appears as 02:30 PM. Locale.US keeps both
                    // formats independent of the device locale.
                    date = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US)
                            .format(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(run.getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ((TextView) row.findViewById(R.id.hrDateTextView)).setText(date);
                ((TextView) row.findViewById(R.id.hrPlaceTextView)).setText(run.getLocation());
                ((TextView) row.findViewById(R.id.avgHRTextView)).setText(String.format(Locale.US, "%d", sum / hr.size()));
                ((TextView) row.findViewById(R.id.maxHRTextView)).setText(String.format(Locale.US, "%d", Collections.max(hr)));
                ((TextView) row.findViewById(R.id.minHRTextView)).setText(String.format(Locale.US, "%d", Collections.min(hr)));
                return row;
            }
        };
        ((ListView) mView.findViewById(R.id.list_heart_rate)).setAdapter(mAdapter);

        // The adapter is installed before the runs are requested, so the result only needs to add
        // items.
        DrawerFragments.getRuns(this, this::loadHeartRates);
    }

    // The heart rate is kept with the run's detail: in its local file, else in its blob
    private void loadHeartRates(final RunObjectModel runResponse) {
        // The application context is taken here on the main thread. The background loop keeps
        // using it even if the fragment detaches, when getActivity() would return null.
        final Context context = getActivity().getApplicationContext();
        // Runs on the thread-pool executor, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        new AsyncTask<Void, Void, ArrayList<RunObjectBlobModel>>() {
            @Override
            protected ArrayList<RunObjectBlobModel> doInBackground(Void... params) {
                ArrayList<RunObjectBlobModel> runs = new ArrayList<>();
                for (RunObjectModel.Model item : runResponse.response) {
                    RunObjectBlobModel run;
                    try {
                        // The local file is named by UUIDBlobS when that has at least 8
                        // characters, and by the run's Id otherwise.
                        String name = item.UUIDBlobS != null && item.UUIDBlobS.length() >= 8 ? item.UUIDBlobS : item.Id;
                        // The "\\A" delimiter makes next() return the whole file as one token.
                        try (Scanner scanner = new Scanner(context.openFileInput(name))) {
                            run = new Gson().fromJson(scanner.useDelimiter("\\A").next(),
                                    HistoryFragment.runObjectType);
                        }
                    } catch (Exception e) {
                        // Any exception from the local attempt leads here: a missing file, an
                        // empty file that makes next() throw, or bad JSON. The detail is then
                        // downloaded from the blob at UriBlobS.
                        try {
                            run = new Gson().fromJson(new CloudBlockBlob(new StorageUri(new URI(item.UriBlobS))).downloadText(),
                                    HistoryFragment.runObjectType);
                        } catch (Exception e1) {
                            // If the blob fails too, the run is skipped.
                            run = null;
                        }
                    }
                    if (run != null && run.getGraphHR() != null && run.getGraphHR().size() > 0) {
                        runs.add(run);
                    }
                }
                return runs;
            }

            @Override
            protected void onPostExecute(ArrayList<RunObjectBlobModel> runs) {
                // The fragment may have detached while the task ran; in that case the result is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                mAdapter.addAll(runs);
                // The empty-state view is only ever shown here and never hidden, so it relies on
                // starting hidden in the layout.
                if (runs.size() == 0) {
                    mView.findViewById(R.id.noHeartRate).setVisibility(View.VISIBLE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

/*
 * Shows the user's activity history as a list of run cards, with a five-page summary pager above
 * it, a date-range calendar and a floating action menu. On first use it fetches runs through
 * Repository, saves a trimmed JSON cache file plus per-run files, and may also copy every run blob
 * from two cloud-storage containers into private files. Later loads read the cache file instead.
 * Whichever path runs, the list is sorted newest first, then filtered, added to the adapter and
 * totalled into the pager. The two booleans "firstCache" and "firstCacheBlobs" in the "temp"
 * preferences pick the path, and the flags fileLock, isDownloadingFromBlob and
 * isdataDownloadingFromServer coordinate the background tasks with the UI thread. onAttach must
 * set mActivity before onActivityCreated calls initialize, which wires the views and starts the
 * first cache load.
 */
package com.telnenex.runnur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlob;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.azure.storage.blob.ListBlobItem;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.telnenex.runnur.model.RunObjectBlobModel;
import com.telnenex.runnur.model.RunObjectModel;
import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.squareup.timessquare.CalendarPickerView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment holding the history screen; all its state sits in fields shared between UI-thread
 * callbacks and the AsyncTasks it starts.
 */
public class HistoryFragment extends Fragment  {

    /**
     * Root view from onCreateView; every findViewById here goes through it, so initialize only
     * works after inflation.
     */
    protected View mView;
    /**
     * Parallax list showing the run cards, with the summary header added as its first row.
     */
    private ParallaxListView listViewRuns;
    /**
     * Adapter for the run cards; it also hands out the MapViews whose lifecycle is forwarded in
     * onPause, onResume and onDestroyView.
     */
    public RunObjectAdaptor mAdapter;
    private static final int BUFFER = 1;
    /**
     * Created with the fragment on the main thread; used for the delayed launches and the delayed
     * refresh.
     */
    private Handler mHandler = new Handler();
    //ViewPager
    private MyPagerAdapter adapter;
    /**
     * Pager whose five pages show streak, activity count, distance, duration and calories.
     */
    private ViewPager pager;
    /**
     * Week-of-year of the last section separator added; resetHeader sets it to 0, and WEEK_OF_YEAR
     * is never 0, so the first item of each population always gets a separator.
     */
    private int prevWeek = 0;

    /**
     * Set true in initialize before the cache load starts; cleared by that load's finally block
     * and by either completion callback of the blob download; loops in downloadFromCache and
     * getItems wait while it is true.
     */
    private boolean fileLock = false;
    /**
     * Runs from the most recent server response; cleared before each refill, so it always mirrors
     * a single response.
     */
    private ArrayList<RunObjectModel.Model> result = new ArrayList<>();
    /**
     * Name of the private file holding the whole history list as trimmed JSON.
     */
    public static final String historyCacheFile = "cache_history";
    /**
     * List parsed from the cache file in downloadFromCache.
     */
    private ArrayList<RunObjectModel.Model> cachedData = new ArrayList<>();
    /**
     * Static so the detail screen launched from a row click can reach the run; null after the
     * click task means neither the local file nor the blob gave data.
     */
    public static RunObjectBlobModel detailRun;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Gson target type used to parse the cache file into cachedData.
     */
    public static Type resultType = new TypeToken<MobileServiceList<RunObjectModel.Model>>() {
    }.getType();
    /**
     * Gson type for a single run's detail JSON, whether read from a private file or downloaded as
     * blob text.
     */
    public static Type runObjectType = new TypeToken<RunObjectBlobModel>() {
    }.getType();

    private int click_position;
    /**
     * Host activity saved in onAttach; background tasks use it to post work onto the UI thread.
     */
    private Activity mActivity;
    /**
     * Makes downloadFromCache show the loading dialog only on its first call.
     */
    private boolean refresh = false;
    /**
     * True from callBlobDownload until the bulk download ends; while it holds, population is
     * postponed by storing the list in data and value, and the horizontal progress dialog is shown
     * instead.
     */
    boolean isDownloadingFromBlob = false;
    private boolean fromRefreshButton = false;

    /**
     * Address read from preferences with default "undefined"; the part before '@' names one
     * storage container.
     */
    private String Email;

    /**
     * Menu item that exitCalendar checks after a custom range is applied, only when it is
     * non-null.
     */
    private MenuItem custom;
    /**
     * Filter used by populateListAdapter: 1 current week, 2 current month, 3 current year, 4 the
     * custom range beg..fin, any other value no filter.
     */
    private int filterDate = 0;
    /**
     * List postponed while a blob download runs; the download's completion callback populates the
     * adapter from it.
     */
    ArrayList<RunObjectModel.Model> data;
    /**
     * Today's date as MM/dd/yyyy, kept with data for the postponed population.
     */
    String value;
    private ProgressDialog progressDialog;
    /**
     * Horizontal 0–100 progress dialog driven by downloadFromBLob's publishProgress calls.
     */
    public ProgressDialog progressForBlob;
    /**
     * Picks the activity-type label in exitCalendar; onResume reads from the cache only while it
     * and filterDate are both 0.
     */
    private int spinnerPosition = 0;
    private TextView sort;

    /**
     * Week, month and year captured once in initialize; the filters compare item dates against
     * these values.
     */
    private int currentWeek;
    private int currentMonth;
    private int currentYear;


    private FloatingActionMenu fab1;
    private FloatingActionButton fab;
    private FloatingActionButton fab3;
    private int mPreviousVisibleItem;

    /**
     * Dates returned by the calendar picker; its first and last entries become the range bounds.
     */
    private ArrayList<Date> selectedDates;
    private String newStartDate = "";
    private String newEndDate = "";
    private Button goback;
    private CalendarPickerView calendar;
    private boolean inflated = false;
    /**
     * Midnight bounds of the custom range, both inclusive; set only by exitCalendar and read only
     * when filterDate is 4.
     */
    private Date beg;
    private Date fin;

    /**
     * Shared scratch calendar: initialize reads the current period from it first, after which
     * population and checkForSectionSeparator keep overwriting its time.
     */
    Calendar thisCalendar = Calendar.getInstance();

    //Values for the summary header
    private int caloriesBurned;
    /**
     * Totals for the summary pager; resetHeader zeroes them and populateListAdapter adds to them
     * for each item it shows.
     */
    private double totalDistance;
    private int activities;
    private long time2;
    /**
     * Day the streak expects next; it starts at yesterday and moves back one day each time an item
     * dated that day is seen.
     */
    private Date dateIndex;
    private String dateIndexString = "0";

    /**
     * Set in onPause so onResume knows to refresh the data after the user returns.
     */
    private Boolean activityPaused = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HistoryFragment() {
    }

    /**
     * Returns a fragment with no arguments; all setup happens in onActivityCreated.
     */
    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    /**
     * Only inflates the layout; wiring waits for onActivityCreated because initialize needs the
     * host cast as AppCompatActivity and HomeActivity.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.history, container, false);
        return mView;

    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu for this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        initialize();
    }


    /**
     * Wires views, dialogs, listeners, toolbar, drawer, pager and calendar, captures the current
     * period, takes fileLock and starts the cache load last, so every view it touches already
     * exists.
     */
    private void initialize() {

        // The email is read before any download, because downloadFromBLob derives a container name
        // from it.
        Email = SharedPrefUtils.getString(getActivity(), "Email", "undefined");

        fab = (FloatingActionButton) mView.findViewById(R.id.action_a);
        fab3 = (FloatingActionButton) mView.findViewById(R.id.action_c);
        // Opening the menu shows the fab_bg overlay and closing hides it; closing on an outside
        // touch is enabled above.
        fab1 = (FloatingActionMenu) mView.findViewById(R.id.multiple_actions);
        //Close the floating action menu when touched outside.
        fab1.setClosedOnTouchOutside(true);
        //floatingactionMenu
        fab1.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    mView.findViewById(R.id.fab_bg).setVisibility(View.VISIBLE);
                } else {
                    mView.findViewById(R.id.fab_bg).setVisibility(View.GONE);
                }
            }
        });
        //Handle onBackpressed
        mView.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus to receive key events; the back key then
        // finishes the whole host activity.
        mView.requestFocus();
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mActivity.finish();
                    return true;
                }
                return false;
            }
        });

        // Swiping is disabled, so the layout serves only as a refresh spinner through
        // setRefreshing.
        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeLayout.setEnabled(false);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Determinate progress from 0 to 100 that an outside touch cannot dismiss.
        progressForBlob = new ProgressDialog(getActivity());
        progressForBlob.setIndeterminate(false);
        progressForBlob.setMax(100);
        progressForBlob.setCanceledOnTouchOutside(false);
        progressForBlob.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressForBlob.setMessage("Downloading data.. This may take a few minutes. Do not press back button.");

        // General loading dialog, shown by downloadFromCache and checkItem and dismissed by
        // hideProgress or showNoHistoryCard.
        progressDialog = UIUtils.createVisibleProgressDialog(getActivity(), false, "Loading...");

        mAdapter = new RunObjectAdaptor(getActivity(), R.layout.history_card);


        // The header becomes list row 0, which shifts every adapter position by one.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.history_header, null);

        //listviews
        listViewRuns = (ParallaxListView) mView.findViewById(R.id.list_table_runs);

        // The header scrolls with a parallax effect and takes the first list position.
        listViewRuns.addParallaxedHeaderView(headerView);
        listViewRuns.setAdapter(mAdapter);

        //Clear the maps of recycled rows so they do not keep their content.
        listViewRuns.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // When the recycled row's tag holds a map, it is cleared and set to MAP_TYPE_NONE
                // so the reused row does not show the previous run's map.
                RunViewHolder mapHolder = (RunViewHolder) view.getTag();
                if (mapHolder != null && mapHolder.map != null) {
                    // View is not visible -- clear mMap and reset type to default.
                    mapHolder.map.clear();
                    mapHolder.map.setMapType(GoogleMap.MAP_TYPE_NONE);
                }
            }
        });

        // Tracks the first visible row to tell scroll direction.
        listViewRuns.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The menu hides when the first visible index grows (scrolling down) and shows
                // when it shrinks; an unchanged index leaves it as it is.
                if (firstVisibleItem > mPreviousVisibleItem) {
                    fab1.hideMenuButton(true);
                } else if (firstVisibleItem < mPreviousVisibleItem) {
                    fab1.showMenuButton(true);
                }
                mPreviousVisibleItem = firstVisibleItem;
            }
        });

        // A tap loads the run's detail JSON in the background, then opens ActivityDetail or shows
        // a snackbar.
        listViewRuns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Transparent progress dialog that covers the tap until onPostExecute dismisses it
                // on either branch.
                final ProgressDialog progressLoad = Utils.createTransparentProgressDialog(getActivity(), false);
                progressLoad.show();
                AsyncTask<Void, Void, String > mTask = new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {
                        // position - 1 skips the header row; for example, the first card at list
                        // position 1 is adapter item 0.
                        RunObjectModel.Model run = mAdapter.getItem(position - 1);
                        // The intent extra carries the run's startLocationS; the detail data
                        // travels through the static detailRun.
                        String runObjectData = run.startLocationS;
                        FileInputStream fis;

                        try {
                            // The file is named by UUIDBlobS when it has 8 or more characters,
                            // otherwise by Id; the Id-named files are the ones getItems writes for
                            // runs lacking such a UUID.
                            if (run.UUIDBlobS != null && run.UUIDBlobS.length() >= 8) {
                                fis = getActivity().openFileInput(run.UUIDBlobS);
                            } else {
                                fis = getActivity().openFileInput(run.Id);
                            }
                            InputStreamReader isr = new InputStreamReader(fis);
                            BufferedReader bufferedReader = new BufferedReader(isr);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // readLine drops line breaks, which does not change the meaning of the
                            // JSON.
                            while ((line = bufferedReader.readLine()) != null) {
                                sb.append(line);
                            }
                            isr.close();
                            String json = sb.toString();
                            Gson gson = new Gson();
                            detailRun = gson.fromJson(json, runObjectType);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure here, such as a missing file or bad JSON, falls back to
                            // fetching UriBlobS; that download also saves the file for the next
                            // tap.
                            detailRun = downloadActivityFromBLob(run.UriBlobS);
                        }
                        return runObjectData;
                    }

                    @Override
                    protected void onPostExecute(String runObjectData) {

                        // onPostExecute runs on the UI thread, so it can start the activity and
                        // dismiss the dialog.
                        if (detailRun != null) {
                            Intent intent = new Intent(mActivity, ActivityDetail.class)
                                    .putExtra("Run", runObjectData);
                            progressLoad.dismiss();
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            UIUtils.showTransientSnackBar(getActivity(), "No activity information available");
                            progressLoad.dismiss();
                        }
                    }
                };
                // On API 11 and above, execute() queues tasks one after another; the thread pool
                // lets this task run beside the long blob download, which uses the pool as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    mTask.execute();

                }
            }
        });

        sort = (TextView) mView.findViewById(R.id.SortTextTitle);

        Toolbar toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("History");
        // The host must be a HomeActivity, because the drawer toggle is bound to its DrawerLayout.
        DrawerLayout mDrawerLayout = ((HomeActivity) getActivity()).getDrawerLayout();

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerToggle.syncState();

        // Five placeholders, one per summary page, shown until totals are computed.
        String[] array = {"--", "--", "--", "--", "--"};

        pager = (ViewPager) mView.findViewById(R.id.viewPager);
        // Pages are scaled, shifted and faded by ZoomOutPageTransformer while swiping.
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        adapter = new MyPagerAdapter(getFragmentManager(), 5, getActivity(), array);
        pager.setAdapter(adapter);

        // The selectable window runs from one year ago to one day ahead, in range mode with today
        // preselected.
        Calendar calLastYear = Calendar.getInstance();
        calLastYear.add(Calendar.YEAR, -1);
        calendar = (CalendarPickerView) mView.findViewById(R.id.calendar_view);
        goback = (Button) mView.findViewById(R.id.goBack);


        Date now = new Date();
        // A day is 1000*60*60*24 = 86,400,000 ms, which still fits in an int before it is added to
        // the long.
        Date tomorrow = new Date(now.getTime() + (1000 * 60 * 60 * 24));
        calendar.init(calLastYear.getTime(), tomorrow).withSelectedDate(now).inMode(CalendarPickerView.SelectionMode.RANGE);

        // These are read before any population moves thisCalendar to item dates.
        currentWeek = thisCalendar.get(Calendar.WEEK_OF_YEAR);
        currentMonth = thisCalendar.get(Calendar.MONTH);
        currentYear = thisCalendar.get(Calendar.YEAR);
        // Taken before the cache task starts, so the UI-thread wait inside it cannot pass too
        // early.
        fileLock = true;

        actionA();
        actionC();
        exitCalendar();
        // A long press on a row opens the "Delete" context menu built in onCreateContextMenu.
        registerForContextMenu(listViewRuns);
        activity_spinner();
        noActivity();
        time_spinner();

        // The first data load; it either reads the cache or, on first use, calls getItems.
        downloadFromCache();
    }

    /**
     * Runs on a worker thread: builds a block blob from its URI alone, downloads its text, stores
     * it in a private file named after the blob, then parses it. Any exception, including a null
     * or malformed URI, yields null.
     */
    private RunObjectBlobModel downloadActivityFromBLob(String uri) {
        RunObjectBlobModel detailedRun = null;
        try {
            URI blobUri = new URI(uri);
            StorageUri blobSU = new StorageUri(blobUri);
            CloudBlockBlob blob = new CloudBlockBlob(blobSU);
            String runJson;
            // downloadText performs the network read, which is why callers use this method only
            // from doInBackground.
            runJson = blob.downloadText();
            Log.d("Blob data", runJson);
            // Empty or null text writes no file and leaves the result null.
            if (runJson != null && !runJson.equalsIgnoreCase("")) {
                FileOutputStream outputStream;

                // MODE_PRIVATE overwrites any existing file of the same name, so a later tap reads
                // the fresh copy.
                outputStream = getActivity().openFileOutput(blob.getName(), Context.MODE_PRIVATE);
                try {
                    outputStream.write(runJson.getBytes());
                } finally {
                    outputStream.close();
                }
                detailedRun = new Gson().fromJson(runJson, runObjectType);
            }

        } catch (Exception e) {
        }
        return detailedRun;
    }

    /**
     * Reads the history from the cache file in the background and then fills the UI, or hands over
     * to getItems when no cache exists yet. It does nothing while a server fetch is pending.
     */
    private void downloadFromCache() {
        if (!refresh) {
            progressDialog.show();
            refresh = true;
        }
        // "firstCache" true means no cache file has been written; "firstCacheBlobs" true means the
        // bulk blob download has not yet succeeded.
        SharedPreferences pref = getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
        final boolean deleteCache = pref.getBoolean("firstCache", true);
        final boolean downloadBlob = pref.getBoolean("firstCacheBlobs", true);

        // Skipped while getItems is waiting on the server, whose callback will fill the list
        // itself.
        if (!isdataDownloadingFromServer) {
            AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // When no cache exists, nothing is read and fileLock is released at once.
                        if (!deleteCache) {
                            FileInputStream fis = getActivity().openFileInput(historyCacheFile);
                            InputStreamReader isr = new InputStreamReader(fis);
                            BufferedReader bufferedReader = new BufferedReader(isr);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                sb.append(line);
                            }
                            isr.close();

                            String json = sb.toString();
                            Gson gson = new Gson();
                            cachedData = gson.fromJson(json, resultType);
                        } else {
                            // The finally block below also releases the lock on every path,
                            // including a failed read.
                            fileLock = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        fileLock = false;
                    }
                    // Adapter and view changes must happen on the UI thread, so the rest is posted
                    // through mActivity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the file was read; in that
                            // case nothing is touched.
                            if (getActivity() == null) {
                                return;
                            }
                            mAdapter.clear();
                            // On first use the list comes from the server, and getItems writes the
                            // cache.
                            if (deleteCache) {
                                getItems();
                                return;
                            }
                            // The bulk download starts here only after the cache exists; getItems
                            // starts it on the first-use path.
                            if (downloadBlob) {
                                callBlobDownload();
                            }
                            while (fileLock) {
                                //Waiting for operation to complete
                            }

                            // Sorts newest first with RunObjectDateComparator, which the streak
                            // count in populateListAdapter relies on.
                            Collections.sort(cachedData, new RunObjectDateComparator());
                            if (cachedData != null && cachedData.size() >= 1) {
                                mView.findViewById(R.id.NoHistoryCard).setVisibility(View.GONE);
                                listViewRuns.setVisibility(View.VISIBLE);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                String todayString = sdf.format(Calendar.getInstance().getTime());
                                resetHeader();
                                // While blobs are downloading, the list is kept in data and value,
                                // and the download's completion callback populates it.
                                if (isDownloadingFromBlob) {
                                    data = new ArrayList<>(cachedData);
                                    value = todayString;
                                    progressForBlob.show();
                                    progressDialog.dismiss();
                                } else {
                                    populateListAdapter(todayString, cachedData);
                                }
                            } else {
                                showNoHistoryCard();
                            }
                        }
                    });
                    return null;
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mTask.execute();
            }
        }
    }

    /**
     * Copies every blob from two containers into private files with a progress bar. The first pass
     * counts the blobs to get the total, and the second downloads them. On success it sets
     * "firstCacheBlobs" to false so the copy runs only once.
     */
    private void downloadFromBLob() {

        AsyncTask<Void, Integer, Void> mTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                String containerNameGoogle = Email.replace(".", "-").substring(0, Email.indexOf("@"));
                // The second container is named by the "runnurId" preference in lower case.
                String containerNameMicrosoft = SharedPrefUtils.getString(getActivity(),"runnurId").toLowerCase();
                try {
                    CloudBlobContainer containerGoogle = CloudStorageAccount.parse(getString(R.string.storage_connection_string)).createCloudBlobClient().getContainerReference(containerNameGoogle);
                    CloudBlobContainer containerMicrosoft = CloudStorageAccount.parse(getString(R.string.storage_connection_string)).createCloudBlobClient().getContainerReference(containerNameMicrosoft);

                    // Counts across both containers into the blobSize field, so percentages are
                    // relative to the grand total.
                    if (containerGoogle.exists()) {
                        for (ListBlobItem blobItem : containerGoogle.listBlobs()) {
                            blobSize++;
                            Log.d("Blob size", "Blob size: " + blobSize);
                        }
                    }

                    if (containerMicrosoft.exists()) {
                        for (ListBlobItem blobItem : containerMicrosoft.listBlobs()) {
                            blobSize++;
                            Log.d("Blob size", "Blob size: " + blobSize);
                        }
                    }

                    // The counter runs on across both containers, so the bar climbs from 0 to 100
                    // only once.
                    int counter = 0;
                    int percentage;

                    if (containerGoogle.exists()) {
                        for (ListBlobItem blobItem : containerGoogle.listBlobs()) {
                            counter++;
                            // The float cast avoids integer division; for example, 3 of 12 blobs
                            // gives (3/12)*100 = 25.
                            percentage = (int) (((float) counter / blobSize) * 100);
                            publishProgress(percentage);
                            // Items that are not CloudBlob are counted but not downloaded.
                            if (blobItem instanceof CloudBlob) {
                                CloudBlob blob = (CloudBlob) blobItem;
                                FileOutputStream outputStream;

                                // Each blob is written to a private file named after the blob,
                                // replacing any older copy.
                                outputStream = getActivity().openFileOutput(blob.getName(), Context.MODE_PRIVATE);
                                try {
                                    blob.download(outputStream);
                                } finally {
                                    outputStream.close();
                                }
                            }
                        }
                    }

                    if (containerMicrosoft.exists()) {
                        for (ListBlobItem blobItem : containerMicrosoft.listBlobs()) {
                            counter++;
                            percentage = (int) (((float) counter / blobSize) * 100);
                            publishProgress(percentage);
                            if (blobItem instanceof CloudBlob) {
                                CloudBlob blob = (CloudBlob) blobItem;
                                FileOutputStream outputStream;

                                outputStream = getActivity().openFileOutput(blob.getName(), Context.MODE_PRIVATE);
                                try {
                                    blob.download(outputStream);
                                } finally {
                                    outputStream.close();
                                }
                            }
                        }
                    }
                    // On success the completion state is saved, the flags and counter are reset,
                    // and any population postponed during the download is run.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences pref = mActivity.getSharedPreferences("temp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Because this is written only here, a failed attempt leaves the
                            // preference true, and the next load tries again.
                            editor.putBoolean("firstCacheBlobs", false);
                            editor.apply();
                            isDownloadingFromBlob = false;
                            blobSize = 0;
                            fileLock = false;
                            if (data != null) {
                                populateListAdapter(value, data);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure the flags are still reset so the UI is not stuck, and the
                    // postponed list is shown, or the dialogs hidden when nothing was postponed.
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownloadingFromBlob = false;
                            blobSize = 0;
                            fileLock = false;
                            if (data != null) {
                                populateListAdapter(value, data);
                            } else {
                                hideProgress();
                            }
                        }
                    });
                }
                return null;
            }

            // Runs on the UI thread for each publishProgress call and moves the horizontal bar.
            @Override
            protected void onProgressUpdate(Integer... values) {
                progressForBlob.setProgress(values[0]);
                Log.d("progressForBlob", "Progress: " + values[0]);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mTask.execute();
        }

    }

    //exit calendar to sort by days.
    private void exitCalendar() {
        // Go Back hides the calendar, shows the list area and applies the chosen range with
        // filterDate 4 through a fresh server fetch.
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LinearLayout calendarLinear = (LinearLayout) mView.findViewById(R.id.showCalendar);
                calendarHide(calendarLinear);
                LinearLayout secondLinear = (LinearLayout) mView.findViewById(R.id.hide);
                calendarShow(secondLinear);
                // The first and last selected dates become the start and end of the range.
                selectedDates = (ArrayList<Date>) calendar.getSelectedDates();
                Date dateStart = selectedDates.get(0);
                Date dateEnd = selectedDates.get(selectedDates.size() - 1);
                // Formatting with this pattern and parsing back through MM/dd/yyyy drops the time
                // of day, so beg and fin fall at midnight and match the item dates built in
                // populateListAdapter.
                SimpleDateFormat sdfZ = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                String start = sdfZ.format(dateStart);
                String end = sdfZ.format(dateEnd);
                try {
                    // A parse failure leaves the previous bounds and label, yet the fetch below
                    // still runs with filterDate 4.
                    newStartDate = sdf.format(sdfZ.parse(start));
                    newEndDate = sdf.format(sdfZ.parse(end));
                    beg = sdf.parse(newStartDate);
                    fin = sdf.parse(newEndDate);
                    // The header label names the activity type given by spinnerPosition together
                    // with the date mode.
                    if (spinnerPosition == 0) {
                        sort.setText(String.format("%s - %s", getString(R.string.allActivity), getString(R.string.customDate)));
                    } else if (spinnerPosition == 1) {
                        sort.setText(String.format("%s - %s", getString(R.string.runningAct), getString(R.string.customDate)));
                    } else if (spinnerPosition == 3) {
                        sort.setText(String.format("%s - %s", getString(R.string.walkingAct), getString(R.string.tillDate)));
                    } else if (spinnerPosition == 4) {
                        sort.setText(String.format("%s - %s", getString(R.string.hikingAct), getString(R.string.tillDate)));
                    } else {
                        sort.setText(String.format("%s - %s", getString(R.string.bikingAct), getString(R.string.customDate)));
                    }
                    if (custom != null) {
                        custom.setChecked(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The range filter applies at the next population, which getItems triggers.
                filterDate = 4;
                swipeLayout.setRefreshing(true);
                getItems();
                inflated = false;
            }
        });
    }

    /**
     * True from the start of a server request until its callback runs; downloadFromCache skips its
     * work meanwhile.
     */
    boolean isdataDownloadingFromServer = false;

    /**
     * Fetches the runs from the server through Repository. On first use it writes per-run files
     * and the trimmed cache file, then starts the blob copy if needed, and either populates the
     * adapter or postpones the list. Without a network it only hides progress and shows a toast.
     */
    public void getItems() {
        Connections connection = new Connections();
        if(!connection.isNetworkAvailable(getActivity())) {
            hideProgress();
            Toast.makeText(getActivity(), getString(R.string.noInternet), Toast.LENGTH_LONG).show();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            String todayString = sdf.format(Calendar.getInstance().getTime());

            SharedPreferences pref = getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
            final boolean deleteCache = pref.getBoolean("firstCache", true);
            final boolean downloadBlob = pref.getBoolean("firstCacheBlobs", true);
            pref.getString("runnurId", "");

            Email = SharedPrefUtils.getString(getContext(), "Email", "undefined");

            resetHeader();
            // Blocks downloadFromCache until the response callback clears it.
            isdataDownloadingFromServer = true;

            Repository.getRunObject(getContext(), new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {

                    if (getActivity() == null) {
                        return;
                    }

                    // A response of "nointernet" skips parsing, so the code below works on
                    // whatever result still holds from an earlier fetch.
                    if (!response.equals("nointernet")) {
                        RunObjectModel runResponse = new Gson().fromJson(response, RunObjectModel.class);
                        result.clear();

                        if (runResponse.response.size() > 0) {
                            result.addAll(runResponse.response);
                            // The per-run files and the cache file are written only while
                            // "firstCache" is still true; afterwards the cache is not rewritten
                            // here.
                            if (deleteCache) {
                                while (fileLock) {
                                    //Wait till file write is completed.
                                }

                                for (RunObjectModel.Model item : result) {
                                    // Runs without an 8-character UUID get a file named by Id,
                                    // written from the full item before trimming, and only while
                                    // the blob copy is still pending.
                                    if ((item.UUIDBlobS == null || item.UUIDBlobS.length() < 8) && downloadBlob) {
                                        try {
                                            FileOutputStream outputStream;
                                            outputStream = getActivity().openFileOutput(item.Id, Context.MODE_PRIVATE);
                                            try {
                                                String itemJson = new Gson().toJson(item);
                                                outputStream.write(itemJson.getBytes());
                                            } finally {
                                                outputStream.close();
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // trimForCache is called on the same objects that stay in
                                    // result, before the list is serialized.
                                    item.trimForCache();
                                }

                                // The whole list is saved under historyCacheFile, which later
                                // loads read in downloadFromCache.
                                String json = new Gson().toJson(result);
                                FileOutputStream outputStream;
                                try {
                                    outputStream = getActivity().openFileOutput(historyCacheFile, Context.MODE_PRIVATE);
                                    try {
                                        outputStream.write(json.getBytes());
                                    } finally {
                                        outputStream.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Once "firstCache" is false, later loads use the cache file
                                // instead of the server.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("firstCache", false);
                                editor.apply();
                            }
                        } else {
                            showNoHistoryCard();
                        }
                    }

                    // The adapter is cleared before population so rows are not added twice on a
                    // refresh.
                    mAdapter.clear();
                    isdataDownloadingFromServer = false;
                    fromRefreshButton = false;
                    // The bulk download starts while "firstCacheBlobs" is still true; it sets
                    // isDownloadingFromBlob, which the check below reads.
                    if (downloadBlob) {
                        callBlobDownload();
                    }
                    if (result != null && result.size() > 0) {

                        Collections.sort(result, new RunObjectDateComparator());
                        mView.findViewById(R.id.NoHistoryCard).setVisibility(View.GONE);
                        listViewRuns.setVisibility(View.VISIBLE);

                        // During the download, the sorted list and today's date are kept, and the
                        // download's completion callback populates them.
                        if (isDownloadingFromBlob) {
                            progressForBlob.show();
                            data = new ArrayList<>(result);
                            value = todayString;
                        } else {
                            populateListAdapter(todayString, result);
                        }
                    }
                }
            });
            pager.invalidate();
        }
    }

    /**
     * The flag is set before the task starts, so the callers' checks right after this call already
     * take the postponed path.
     */
    private void callBlobDownload() {
        isDownloadingFromBlob = true;
        downloadFromBLob();
    }

    /**
     * Shows the empty-history card in place of the list and stops both loading indicators.
     */
    private void showNoHistoryCard() {
        mView.findViewById(R.id.NoHistoryCard).setVisibility(View.VISIBLE);
        listViewRuns.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeLayout.setRefreshing(false);
    }

    /**
     * Zeroes the summary totals and points the streak anchor at yesterday. For example, when today
     * is the 10th, dateIndexString becomes the 9th in MM/dd/yyyy, and today is counted on its own
     * in populateListAdapter.
     */
    private void resetHeader() {
        totalDistance = 0;
        caloriesBurned = 0;
        prevWeek = 0;
        time2 = 0;
        activities = 0;
        dateIndexString = "0";
        dateIndex = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar now = Calendar.getInstance();
        now.setTime(dateIndex);
        // Calendar.add moves the date back across month and year boundaries correctly.
        now.add(Calendar.DATE, -1);
        dateIndex = now.getTime();

        dateIndexString = sdf.format(dateIndex);
    }

    /**
     * For each item it normalizes the date to a day, updates the streak counter, applies the
     * current filter, and adds the item (plus a week separator) and its numbers to the totals. It
     * then pushes the five summary values to the pager. The input must be sorted newest first for
     * the streak to count.
     */
    private void populateListAdapter(String todayString, ArrayList<RunObjectModel.Model> result) {
        Boolean check = false;
        int counter = 0;
        for (RunObjectModel.Model item : result) {

            String dateString = item.date;

            String date = "";
            Date finalDate = new Date();

            //Format sting date
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            try {
                // When the date does not parse, date stays "" and finalDate stays the current
                // time, so the item counts toward no streak day.
                date = sdf1.format(sdf.parse(dateString));
                finalDate = sdf1.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Having a run today adds 1 to the streak, once however many runs today has.
            if (date.equals(todayString) && !check) {
                counter++;
                check = true;

            }

            // Streak: with runs today, yesterday, 2 days ago and 4 days ago, the count goes +1 for
            // today, +1 for yesterday (anchor moves to 2 days ago), +1 for 2 days ago (anchor
            // moves to 3 days ago), and the gap at 4 days ago adds nothing, giving 3. The streak
            // ignores the filter.
            if (date.equals(dateIndexString)) {
                counter++;
                Calendar now = Calendar.getInstance();
                now.setTime(dateIndex);
                now.add(Calendar.DATE, -1);
                dateIndex = now.getTime();
                dateIndexString = sdf1.format(dateIndex);
            }

            // Each branch tests its own condition on the item date, then runs the same
            // add-and-total steps.
            if (filterDate == 4) {
                // Both bounds are midnight, as is finalDate, so the first and last selected days
                // are included.
                if (finalDate.getTime() >= beg.getTime() && finalDate.getTime() <= fin.getTime()) {
                    // checkForSectionSeparator may add this item an extra time just before the add
                    // below, when its week differs from the previous one.
                    checkForSectionSeparator(item, finalDate);

                    mAdapter.add(item);
                    if (item.distance != null) {
                        totalDistance += item.distance;
                    }

                    if (item.caloriesBurnedS != null) {
                        caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
                    }
                    if (item.time != null) {
                        time2 += item.time;
                    }

                    activities++;
                }
            } else if (filterDate == 1) {
                // Moves the shared calendar to the item's day; only WEEK_OF_YEAR is compared with
                // currentWeek.
                thisCalendar.setTime(finalDate);

                // The year is not part of this comparison.
                if (thisCalendar.get(Calendar.WEEK_OF_YEAR) == currentWeek) {
                    checkForSectionSeparator(item, finalDate);

                    mAdapter.add(item);
                    if (item.distance != null) {
                        totalDistance += item.distance;
                    }

                    if (item.caloriesBurnedS != null) {
                        caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
                    }
                    if (item.time != null) {
                        time2 += item.time;
                    }

                    activities++;
                }
            } else if (filterDate == 2) {
                thisCalendar.setTime(finalDate);

                if (thisCalendar.get(Calendar.MONTH) == currentMonth) {
                    checkForSectionSeparator(item, finalDate);

                    mAdapter.add(item);
                    if (item.distance != null) {
                        totalDistance += item.distance;
                    }

                    if (item.caloriesBurnedS != null) {
                        caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
                    }
                    if (item.time != null) {
                        time2 += item.time;
                    }

                    activities++;
                }
            } else if (filterDate == 3) {
                thisCalendar.setTime(finalDate);

                if (thisCalendar.get(Calendar.YEAR) == currentYear) {
                    checkForSectionSeparator(item, finalDate);

                    mAdapter.add(item);
                    if (item.distance != null) {
                        totalDistance += item.distance;
                    }

                    if (item.caloriesBurnedS != null) {
                        caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
                    }
                    if (item.time != null) {
                        time2 += item.time;
                    }

                    activities++;
                }
            } else {
                checkForSectionSeparator(item, finalDate);

                mAdapter.add(item);
                if (item.distance != null) {
                    totalDistance += item.distance;
                }
                if (item.caloriesBurnedS != null) {
                    caloriesBurned += Integer.parseInt(item.caloriesBurnedS);
                }
                if (item.time != null) {
                    time2 += item.time;
                }
                activities++;
            }
        }

        // The streak goes in first, followed by count, distance, time and calories, matching the
        // page titles.
        tillDateActivities(activities, totalDistance, time2, caloriesBurned, counter);
        int checkSize = mAdapter.getCount();
        hideProgress();

        // When nothing matched, the pager goes back to the "--" placeholders, replacing the zero
        // totals just set.
        if (checkSize == 0) {
            String[] arr = {"--", "--", "--", "--", "--"};
            adapter.setData(arr);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each time the item's week-of-year differs from prevWeek, it adds the item once more and
     * records the new week, so each week's first item appears twice in a row in the adapter.
     */
    private void checkForSectionSeparator(RunObjectModel.Model item, Date finalDate) {
        thisCalendar.setTime(finalDate);

        // Items arrive newest first, so each change of week starts a new week group.
        if (thisCalendar.get(Calendar.WEEK_OF_YEAR) != prevWeek) {

            mAdapter.add(item);

            prevWeek = thisCalendar.get(Calendar.WEEK_OF_YEAR);

        }
    }

    /**
     * Turns the totals into the five pager strings and refreshes the pages.
     */
    private void tillDateActivities(int activties, double totalDistance, long time, int caloriesBurned, int counter) {
        // Rounds to one decimal; for example, 12.345 becomes 123.45, which rounds to 123 and gives
        // 12.3.
        double distance = Math.round(totalDistance * 10.0) / 10.0;

        // Time is in milliseconds; for example, 3,725,000 ms is 3725 s, which gives 1 h, 2 min and
        // 5 s and shows as "01:02:05".
        long totalSecs = time / 1000;
        long hours = totalSecs / 3600;
        long minutes = (totalSecs / 60) % 60;
        long seconds = totalSecs % 60;

        String secondsD = String.valueOf(seconds);

        // Zero becomes "00" and values 1–9 get a leading zero; hours from 100 up keep all their
        // digits.
        if (seconds == 0) {
            secondsD = "00";
        }

        if (seconds < 10 && seconds > 0) {
            secondsD = "0" + secondsD;
        }
        String minutesD = String.valueOf(minutes);
        if (minutes == 0) {
            minutesD = "00";
        }

        if (minutes < 10 && minutes > 0) {
            minutesD = "0" + minutesD;
        }

        String HoursD = String.valueOf(hours);

        if (hours == 0) {
            HoursD = "00";
        }
        if (hours < 10 && hours > 0) {
            HoursD = "0" + HoursD;
        }

        // Double.toString keeps the trailing ".0", so 5 km shows as "5.0".
        String TotalDistance = Double.toString(distance);
        String Activities = Integer.toString(activties);
        String time2 = HoursD + ":" + minutesD + ":" + secondsD;
        String cals = Integer.toString(caloriesBurned);
        String sCounter = Integer.toString(counter);

        // The order has to match getPageTitle: streak, activities, distance, duration, calories.
        String[] arr = {sCounter, Activities, TotalDistance, time2, cals};

        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged recreates the pages with
        // the new strings.
        adapter.setData(arr);
        adapter.notifyDataSetChanged();
    }

    /**
     * The only entry is "Delete", which onContextItemSelected matches by its title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add("Delete");
    }

    /**
     * With a network connection, it shows the loading dialog and re-fetches the list from the
     * server two seconds later; without one, it only shows a toast.
     */
    private void checkItem(RunObject item) {
        Connections connection = new Connections();
        if (!connection.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.noInternet), Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            // The two-second delay comes before getItems, and the toast shows once that delay has
            // run.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getItems();

                    Toast.makeText(getActivity(), "Activity Successfully Deleted", Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        }
    }

    /**
     * Opens a confirmation dialog for the "Delete" entry; "No" cancels it, and
     * setCancelable(false) means only the buttons can close it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Delete") {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.deleteActivity))
                    .setTitle(getString(R.string.deleteActivityTitle))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            })
                    .setNegativeButton(getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        }
        // Returning true marks the context menu event as handled.
        return true;
    }

    /**
     * Adds the fragment's own menu resource to the toolbar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    @SuppressLint("ValidFragment")
    public static final class MyFragment extends Fragment {
        public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

        /**
         * The text is passed through the arguments Bundle so it is still there when the framework
         * recreates the page.
         */
        public static MyFragment newInstance(String message) {
            MyFragment f = new MyFragment();
            Bundle bdl = new Bundle(1);
            bdl.putString(EXTRA_MESSAGE, message);
            f.setArguments(bdl);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Shows the one summary string this page was created with.
            String message = getArguments().getString(EXTRA_MESSAGE);
            View v = inflater.inflate(R.layout.first_frag, null);
            TextView messageTextView = (TextView) v.findViewById(R.id.tvFragFirst);
            messageTextView.setText(message);
            return v;
        }
    }

    /**
     * Fills the activity-type spinner from a string-array resource; no selection listener is set
     * here.
     */
    public void activity_spinner() {
        Spinner spinner = (Spinner) mView.findViewById(R.id.activity_spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.activities_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

    }

    /**
     * Fills the time-period spinner the same way from a second string-array resource.
     */
    public void time_spinner() {
        Spinner spinner = (Spinner) mView.findViewById(R.id.time_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.time_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
    }

    /**
     * The first action button opens RouteTrack.
     */
    public void actionA() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is posted 250 ms later, while the menu button starts hiding right
                // away.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), RouteTrack.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }, 250);
                fab1.hideMenuButton(true);
            }
        });

    }

    /**
     * The third action button opens ManualActivityEntry, with the same delay and hiding as
     * actionA.
     */
    public void actionC() {
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), ManualActivityEntry.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }, 250);
                fab1.hideMenuButton(true);
            }
        });
    }


    /**
     * Does the same view swap as Go Back, but leaves the filter and data unchanged.
     */
    public void hideCalender() {
        LinearLayout calendarLinear = (LinearLayout) mView.findViewById(R.id.showCalendar);
        calendarHide(calendarLinear);
        LinearLayout secondLinear = (LinearLayout) mView.findViewById(R.id.hide);
        calendarShow(secondLinear);
        inflated = false;
    }

    /**
     * Stops every loading indicator: the swipe spinner and both dialogs.
     */
    public void hideProgress() {
        swipeLayout.setRefreshing(false);
        progressForBlob.dismiss();
        progressDialog.dismiss();
    }

    /**
     * True only while the calendar is marked as shown; each path that hides it clears the flag.
     */
    public boolean isCalenderShown() {
        return inflated;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The activity is saved here, before onActivityCreated, so later background callbacks can post
     * to the UI thread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * MapView needs its host's lifecycle calls forwarded, so each map from the adapter is paused
     * with the fragment.
     */
    @Override
    public void onPause() {
        for (MapView mapView : mAdapter.getMaps()) {
            mapView.onPause();
        }
        super.onPause();
        activityPaused = true;
    }

    /**
     * Each map is destroyed with the view, and dialogs still showing are dismissed before the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        for (MapView mapView : mAdapter.getMaps()) {
            mapView.onDestroy();
        }
        // The null and isShowing checks cover a view destroyed before initialize created the
        // dialogs, or when they are already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressForBlob != null && progressForBlob.isShowing()) {
            progressForBlob.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Resumes the maps and, after a pause with no blob download running, reloads the history.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (MapView mapView : mAdapter.getMaps()) {
            mapView.onResume();
        }

        //If activity was paused and no longer downloading then refresh all data.
        if (activityPaused && !isDownloadingFromBlob) {
            // The swipe spinner shows during the reload; hideProgress or showNoHistoryCard stops
            // it.
            swipeLayout.setRefreshing(true);
            //if a filter is applied then download data from server.
            if (spinnerPosition == 0 && filterDate == 0) {
                // With no filter set the cache is enough; otherwise getItems fetches from the
                // server.
                downloadFromCache();
            } else {
                getItems();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Orders runs newest first by parsing both dates as MM/dd/yyyy HH:mm:ss.
     */
    private class RunObjectDateComparator implements Comparator<RunObjectModel.Model> {
        public int compare(RunObjectModel.Model first, RunObjectModel.Model other) {

            String dateString = first.date;
            String dateString2 = other.date;
            Date finalDate = new Date();
            Date finalDate2 = new Date();
            //Format sting date
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            try {
                // When a date fails to parse, that side stays at the current time and sorts as if
                // it were the newest.
                finalDate = sdf.parse(dateString);
                finalDate2 = sdf.parse(dateString2);
            }catch (ParseException e) {
                e.printStackTrace();
            }

            // Comparing other to first gives descending order.
            return finalDate2.compareTo(finalDate);
        }
    }

    /**
     * Reveals a view: on API 19 and below it plays a slide-up animation and makes the view visible
     * when it ends; on newer versions it makes the view visible at once and runs a circular reveal
     * from its centre.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void calendarShow(LinearLayout myView) {
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;

        // The radius is the larger side, so the circle covers the view from its centre.
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

        // ViewAnimationUtils.createCircularReveal needs API 21, so older versions use a resource
        // animation instead.
        if (Build.VERSION.SDK_INT <= 19) {
            Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            myView.startAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    myView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            // make the view visible and start the animation
            myView.setVisibility(View.VISIBLE);
            anim.start();
        }
    }

    /**
     * Reverse of calendarShow: it slides down, or shrinks a circle from the view's width to 0, and
     * sets the view INVISIBLE when the animation ends.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void calendarHide(LinearLayout myView) {

        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;

        // Starts at the view's width; the circle shrinks from there to nothing.
        int initialRadius = myView.getWidth();


        if (Build.VERSION.SDK_INT <= 19) {
            Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);
            myView.startAnimation(slideAnimation);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    myView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            });
            // start the animation
            anim.start();
        }

    }

    /**
     * The empty-history card's button starts RouteTrack and finishes the host activity.
     */
    public void noActivity() {
        Button mRecordActivity = (Button) getView().findViewById(R.id.start_new_activity_button);
        mRecordActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RouteTrack.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
            }
        });
    }

    /**
     * Total number of blobs counted in both containers; it is reset to 0 after each download
     * attempt, successful or not.
     */
    int blobSize =0;

    /**
     * Supplies the five summary pages from a string array that setData replaces.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int slideCount;
        private String[] data;

        public MyPagerAdapter(FragmentManager fm, int slideCount, Context context, String[] data) {
            super(fm);
            this.slideCount = slideCount;
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {

            // Reads data[position]; every array given to this adapter here has exactly five
            // entries, matching slideCount.
            return MyFragment.newInstance(data[position]);
        }

        @Override
        public int getCount() {
            return slideCount;
        }

        public void setData(String[] data) {
            this.data = data;
        }

        /**
         * An IllegalStateException thrown while a page is destroyed is caught and printed instead
         * of propagating.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                super.destroyItem(container, position, object);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is how
         * new totals appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Titles follow the order of the array built in tillDateActivities.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Streak";
                case 1:
                    return "Total Activities";
                case 2:
                    return "Total Distance";
                case 3:
                    return "Total Duration";
                case 4:
                    return "Total Calories";
                default:
                    return null;
            }
        }
    }

    /**
     * Shrinks pages to at most MIN_SCALE as they move away from the centre, and shifts them toward
     * it.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.8f;
        private static final float MIN_ALPHA = 1.1f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages entirely off-screen are given alpha 0.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // The scale follows distance from the centre but never drops below 0.8; position
                // 0.1 gives 0.9, and 0.5 gives 0.8.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages to the left move right and pages to the right move left, by the horizontal
                // margin minus half the vertical one.
                if (position < 0) {
                    float calculate = horzMargin - vertMargin / 2;
                    view.setTranslationX(calculate);
                } else {
                    float calculate = -horzMargin + vertMargin / 2;
                    view.setTranslationX(calculate);
                }

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Alpha is 1.1 minus 0.1 times the scale's progress toward 1; for example, scale
                // 0.9 gives (0.1/0.2)*-0.1 = -0.05 and alpha 1.05, while scale 1 gives alpha 1.0.
                float calculateAlpha = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * -0.1f;
                view.setAlpha(MIN_ALPHA + calculateAlpha);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}

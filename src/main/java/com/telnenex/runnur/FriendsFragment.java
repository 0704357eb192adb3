/*
 * Shows the signed-in user's friends as a filterable leaderboard and lets them add, invite, search
 * and remove friends. After the view is bound, initialize sets up the toolbar, drawer toggle,
 * swipe refresh and three filter spinners, then loads the list with getFriends. Each spinner
 * change stores a numeric code (selected index plus one) in activityType, dateType or
 * parameterType, and filterList reloads the list with those codes. getFriends and removeFriend
 * receive a string from Repository, parse it as JSON with Gson, and switch one of several panels
 * into view. Search filters the last loaded list locally, and only between onResume and onStop.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends tab screen
 */
public class FriendsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife fills these view fields in onCreateView, so they are null until then and must
     * not be touched earlier.
     */
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.toolbar_add)
    ImageView toolbarAdd;
    @BindView(R.id.recyclerview)
    RecyclerView rvFriendsList;
    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBg;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.no_friends)
    LinearLayout noFriends;
    @BindView(R.id.tv_start_inviting)
    TextView tvStartInviting;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_no_friends)
    TextView tvNoFriends;
    @BindView(R.id.iv_no_friends)
    ImageView ivNoFriends;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.swipe_container1)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_search_friends_zero)
    TextView tvSearchFriendsZero;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.spinner_activity_type)
    Spinner spinnerActivity;
    @BindView(R.id.spinner_date)
    Spinner spinnerDates;
    @BindView(R.id.spinner_parameter)
    Spinner spinnerParameter;

    /**
     * Each load or remove call replaces this with a new dialog; onDestroyView dismisses the one
     * still held if it is showing.
     */
    private ProgressDialog progress;
    /**
     * Request code for the add-friends screen; onActivityResult reacts only to results carrying
     * this code.
     */
    private final int RQ_ADD_FRIENDS_OPTIONS = 1;
    private SnackBar snackBar;
    /**
     * True from onResume until onStop; onSearchTextChanged does nothing while it is false.
     */
    private boolean isAlive;
    private final String TITLE = "Friends";
    /**
     * Last list loaded from the server. It is reassigned only in the success branch of getFriends,
     * right before adapter is created, so a non-empty list implies the adapter exists.
     */
    private List<FriendsResponse.Model> friends = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Set when one spinner's handler moves another spinner in code. While it is true, both guarded
     * handlers ignore selections, and the next server response clears it.
     */
    private boolean programmaticSelection = false;
    /**
     * The label order matters, because each handler turns the selected index into a one-based
     * code. For example, "This month" at index 2 becomes dateType "3", and "All" at index 4
     * becomes activityType "5".
     */
    String dates[] = {"This week", "Last week", "This month", "Last month", "This year", "Last year"};
    String activity[] = {"Run", "Bike", "Walk", "Hike","All"};
    String parameter[] = {"Distance","Calories","Steps"};
    /**
     * Defaults match the initial spinner positions: "All" (index 4) for activity, index 0 for date
     * ("This week") and parameter ("Distance").
     */
    String activityType = "5", dateType = "1", parameterType = "1";
    /**
     * Count callbacks per spinner, so the first onItemSelected each one fires after its adapter is
     * set is ignored and does not trigger a second load.
     */
    int check1=0,check2=0,check3=0;

    public FriendsFragment() {
        // Required empty public constructor
    }

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.friends, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because setupToolbar reads getView() and the host
        // activity's action bar, which both have to exist first.
        initialize();
    }

    private void initialize() {
        // The toolbar must be set up first, since it installs the activity's support action bar
        // that the title and drawer toggle depend on.
        setupToolbar();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The getColor overload that takes a Theme exists only from API 23, so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            UIUtils.setBackgroundColor(llSearchBg, getResources().getColor(R.color.white, null));
        } else {
            UIUtils.setBackgroundColor(llSearchBg, getResources().getColor(R.color.white));
        }
        ArrayAdapter adapter=new ArrayAdapter(getActivity(),R.layout.spinner_textview, activity);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerActivity.setAdapter(adapter);
        // Starts on "All" so it agrees with the default activityType "5".
        spinnerActivity.setSelection(4);
        spinnerActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                check1++;
                    // Skips the initial callback and any callback made while a programmatic change
                    // is pending.
                    if(check1>1 && !programmaticSelection) {
                        activityType = ""+(i+1);
                        // Picking a specific activity resets the parameter to Distance ("1"). The
                        // parameter spinner is moved without animation, and the flag is raised so
                        // its handler does not react to the change.
                        if(!activityType.equals("5")) {
                            parameterType="1";
                            spinnerParameter.setSelection(0,false);
                            programmaticSelection=true;
                        }
                        filterList();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter adapter1=new ArrayAdapter(getActivity(),R.layout.spinner_textview, dates);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDates.setAdapter(adapter1);
        spinnerDates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                check2++;
                // The date spinner does not check programmaticSelection, because no other handler
                // moves it in code.
                if(check2>1) {
                    dateType = ""+(i+1);
                    filterList();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter adapter2=new ArrayAdapter(getActivity(),R.layout.spinner_textview, parameter);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerParameter.setAdapter(adapter2);
        spinnerParameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                check3++;
                if(check3>1 && !programmaticSelection) {
                    parameterType = ""+(i+1);
                    // Steps ("3") forces activity back to All ("5"), so Steps is only ever
                    // requested together with All.
                    if(parameterType.equals("3")) {
                        activityType = "5";
                        spinnerActivity.setSelection(4,false);
                        programmaticSelection=true;
                    }
                    filterList();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Initial load with the default codes, before the user changes any spinner.
        getFriends();
    }

    private void filterList() {
        // A reload happens only when a network is available. Otherwise the flag is cleared at
        // once, because no response will arrive to clear it, and a snack bar offers a retry of
        // getFriends.
        if(new Connections().isNetworkAvailable(getActivity())) {
            getFriends();
        } else {
            programmaticSelection=false;
            snackBar = UIUtils.showNoInternetSnackBar(getActivity(), new Runnable() {
                @Override
                public void run() {
                    getFriends();
                }
            });
        }
    }

    private void setupToolbar() {
        // Requires onCreateView to have finished, since getView() is null before that.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
        // The cast means this fragment can only be hosted by HomeActivity, which supplies the
        // drawer.
        DrawerLayout drawer = ((HomeActivity) getActivity()).getDrawerLayout();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(toggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Syncs the toggle icon with the drawer's current open or closed state after the listener
        // is attached.
        toggle.syncState();
        // The add and share icons are shown only on this screen; their clicks are bound through
        // ButterKnife.
        toolbar.findViewById(R.id.toolbar_add).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbar_share).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables search filtering. onStop turns it off again.
        isAlive = true;
    }

    private void getFriends() {
        // A new progress dialog is shown for each load. Every branch of the callback dismisses it
        // and stops the swipe-refresh spinner before doing anything else.
        progress = UIUtils.createProgressDialog(getActivity(), true);
        progress.show();
        Repository.getFriendsList(getContext(), activityType, dateType, parameterType, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String result) {
                progress.dismiss();
                swipeLayout.setRefreshing(false);
                // Repository reports a lost connection with the literal "nointernet" instead of
                // JSON. In that case only the no-internet panel stays visible, and tapping it
                // calls getFriends again.
                if (result.equals("nointernet")) {
                    noInternet.setVisibility(View.VISIBLE);
                    noFriends.setVisibility(View.GONE);
                    llSearch.setVisibility(View.GONE);
                    rvFriendsList.setVisibility(View.GONE);
                    llSpinner.setVisibility(View.GONE);
                    programmaticSelection=false;
                } else {
                    // Any other result is treated as JSON for FriendsResponse, and its status is
                    // matched without regard to case. A status other than error, noresult or
                    // success changes no panel and leaves programmaticSelection as it is.
                    FriendsResponse response = new Gson().fromJson(result, FriendsResponse.class);
                    switch (response.status.toLowerCase()) {
                        case "error":
                            showError(response.message);
                            programmaticSelection=false;
                            break;
                        case "noresult":
                            showNoFriends(response.message);
                            programmaticSelection=false;
                            break;
                        case "success":
                            if(response.friendsList.size()>0) {
                                showUI();
                                friends = response.friendsList;
                                // The filter spinners are shown only when the first friend in the
                                // list has isAccepted equal to "1".
                                if(friends.get(0).isAccepted.equals("1")) {
                                    llSpinner.setVisibility(View.VISIBLE);
                                }
                                // A new adapter is built on every successful load, so search
                                // results, which come from the friends field, always reflect the
                                // latest response.
                                adapter = new SimpleAdapter(R.layout.leaderboard_default_view, friends, getActivity(), FriendsViewHolder.class);
                                rvFriendsList.setAdapter(adapter);
                                programmaticSelection=false;
                            } else {
                                noInternet.setVisibility(View.VISIBLE);
                                noFriends.setVisibility(View.GONE);
                                llSearch.setVisibility(View.GONE);
                                rvFriendsList.setVisibility(View.GONE);
                                llSpinner.setVisibility(View.GONE);
                                programmaticSelection=false;
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the server's error message and hides every other panel, including the search bar and
     * filters.
     */
    private void showError(String message) {
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);
        noInternet.setVisibility(View.GONE);
        noFriends.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        rvFriendsList.setVisibility(View.GONE);
        llSpinner.setVisibility(View.GONE);
    }

    /**
     * Shows the server's message in the empty-state panel with the invite prompt. The filter row's
     * visibility is left unchanged.
     */
    private void showNoFriends(String message) {
        noFriends.setVisibility(View.VISIBLE);
        tvStartInviting.setVisibility(View.VISIBLE);
        tvNoFriends.setText(message);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        rvFriendsList.setVisibility(View.GONE);
    }

    /**
     * Makes the search bar and list visible and hides the three status panels. The spinner row is
     * handled separately by the caller.
     */
    private void showUI() {
        llSearch.setVisibility(View.VISIBLE);
        rvFriendsList.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        noFriends.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    @OnTextChanged(R.id.et_search)
    public void onSearchTextChanged(CharSequence s) {
        if (isAlive) {
            // The guard also ensures adapter is non-null, because friends becomes non-empty only
            // in the branch that creates the adapter.
            if (friends != null && !friends.isEmpty()) {
                List<FriendsResponse.Model> search = new ArrayList<>();
                for (int i = 0; i < friends.size(); i++) {
                    // Matching is a case-insensitive substring test on "first last". For example,
                    // the query "n sm" matches Ann Smith, because it spans the space between the
                    // names.
                    String friendName = friends.get(i).firstName + " " + friends.get(i).lastName;
                    if (friendName.toLowerCase().contains(s.toString().toLowerCase())) {
                        search.add(friends.get(i));
                    }
                }
                // With no matches, the adapter is given an empty list and a message is shown. With
                // matches, the message is hidden and the adapter is set on the list again.
                if (search.size() == 0) {
                    tvSearchFriendsZero.setVisibility(View.VISIBLE);
                    tvSearchFriendsZero.setText(getString(R.string.search_zero_friends));
                    adapter.updateList(search);
                } else {
                    tvSearchFriendsZero.setVisibility(View.GONE);
                    adapter.updateList(search);
                    rvFriendsList.setAdapter(adapter);
                }
            }
        }
    }

    @OnClick(R.id.toolbar_add)
    public void onAddClicked() {
        Intent addFriendsOptions = new Intent(getActivity(), AddFriendsOptionsActivity.class);
        Amplitude.getInstance().logEvent("Add Friends Button");
        // The cast requires friends to be an ArrayList instance at run time. The list is passed so
        // the next screen can see who is already a friend.
        addFriendsOptions.putParcelableArrayListExtra("existingFriends", (ArrayList<FriendsResponse.Model>) friends);
        startActivityForResult(addFriendsOptions, RQ_ADD_FRIENDS_OPTIONS);
    }

    @OnClick(R.id.toolbar_share)
    public void onShareClicked() {
        // The invite link carries the requesting user's stored id, the admin flag and requestType
        // "1", all read from shared preferences.
        BranchUniversalObject buo = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("requestorUserId", SharedPrefUtils.getString(getActivity(), "runnurId"))
                .addContentMetadata("admin", SharedPrefUtils.getString(getContext(), "isAdmin"))
                .addContentMetadata("requestType", Integer.toString(1));

        LinkProperties lp = new LinkProperties();

        // Link creation is asynchronous. The share chooser opens only if no BranchError is
        // returned; otherwise a short snack bar reports the failure.
        buo.generateShortUrl(getActivity(), lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    Intent shareLink = new Intent(android.content.Intent.ACTION_SEND);
                    shareLink.setType("text/plain");
                    shareLink.putExtra(android.content.Intent.EXTRA_TEXT, "Join me on Sentiv so you can give your friends a run for their money or make the world a better place by helping a cause!\r\n" + url);
                    startActivity(Intent.createChooser(shareLink, "Share friend request using"));
                } else
                    UIUtils.showTransientSnackBar(getActivity(), "Error occurred while creating invite link");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. An OK result must carry both the "message" and
        // "serverStatus" extras, because both are read without null checks.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RQ_ADD_FRIENDS_OPTIONS:
                    String message = data.getStringExtra("message");
                    snackBar = new SnackBar(getActivity(), message);
                    snackBar.show();
                    // The list is reloaded only when the other screen reports a successful server
                    // call; any other status just shows the message.
                    if (data.getStringExtra("serverStatus").toLowerCase().equals("success")) {
                        getFriends();
                    }
                    break;
            }
        }
    }

    /**
     * Check if friend is present in friends list and then hit remove friend api
     *
     * @param friend          Friend to be removed
     * @param adapterPosition Position of friend in visible recyclerview
     */
    public void removeFriendFromList(FriendsResponse.Model friend, int adapterPosition) {
        // The request is sent only if an equal entry is still in the loaded list, and it is sent
        // at most once because of the break.
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).equals(friend)) {
                removeFriend(friend, adapterPosition);
                break;
            }
        }
    }

    /**
     * The progress dialog here is created with false, unlike the refresh path. A lost connection
     * shows a snack bar whose retry repeats the same removal.
     */
    private void removeFriend(final FriendsResponse.Model friend, final int adapterPosition) {
        progress = UIUtils.createProgressDialog(getActivity(), false);
        progress.show();
        Repository.removeFriend(getContext(), friend, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String result) {
                progress.dismiss();
                if (result.equals("nointernet")) {
                    snackBar = UIUtils.showNoInternetSnackBar(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            removeFriend(friend, adapterPosition);
                        }
                    });
                } else {
                    FriendsResponse response = new Gson().fromJson(result, FriendsResponse.class);
                    switch (response.status.toLowerCase()) {
                        case "success":
                            // On success, the friend is removed locally instead of reloading
                            // everything. Re-running the filter with the current query then
                            // refreshes the visible rows.
                            friends.remove(friend);
                            onSearchTextChanged(etSearch.getText());
                            break;
                        default:
                            snackBar = new SnackBar(getActivity(), response.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_cancel_search)
    public void onSearchCancelled() {
        // Clearing the text fires onSearchTextChanged with an empty query, which matches every
        // friend and restores the full list.
        etSearch.setText("");
        UIUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.no_internet)
    public void onNoInternetClicked() {
        getFriends();
    }

    @Override
    public void onRefresh() {
        getFriends();
    }

    @Override
    public void onStop() {
        // The text is cleared while isAlive is still true, so the text-change handler restores the
        // full list before filtering is switched off.
        etSearch.setText("");
        isAlive = false;
        super.onStop();
        // Dismisses any snack bar still open, such as a retry prompt, so it does not remain after
        // the fragment stops.
        if (snackBar != null && snackBar.isShowing())
            snackBar.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog still showing so it is not left attached to the window after this
        // view goes away.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroyView();
    }

}

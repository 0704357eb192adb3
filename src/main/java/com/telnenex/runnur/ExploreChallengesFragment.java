/*
 * Shows a paged list of challenges, with pull-to-refresh and three other panels for no connection,
 * no results and a server error. Each load calls Repository.getExploreChallenges with two filter
 * flags read from the parent ChallengesFragment and a start offset. The JSON reply is parsed with
 * Gson into ExploreChallengesModel, and its status picks what is shown. A fresh load builds a new
 * SimpleAdapter, and later pages, requested through callPaging, are appended to it. hasPaging,
 * currentListSize and requestGeneration are shared by both load paths, so a page reply that
 * arrives after a fresh load has started is dropped.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telnenex.runnur.model.ExploreChallengesModel;

/**
 * Acts as the adapter's PagingListener, to load further pages, and as the swipe layout's refresh
 * listener.
 */
public class ExploreChallengesFragment extends Fragment implements PagingListener, SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "ExploreChlngsFragment";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.swipe_container1)
    SwipeRefreshLayout swipeLayout;

    private SimpleAdapter simpleAdapter;

    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;

    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;

    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * True only when the last reply held at least DEFAULT_PAGING_SIZE rows. Each fresh load clears
     * it, so no page request can run on an offset that is about to change.
     */
    private boolean hasPaging;
    /**
     * Set while a page request is in flight and reported through isPagingCalled to the object
     * asking for pages.
     */
    private boolean isPagingCalled;
    /**
     * Offset sent with the next request. It is reset to the start index on each fresh load and
     * grows by each page's size: a first page of 50 rows from 0 gives 50, and a following page of
     * 20 gives 70.
     */
    private int currentListSize;
    /**
     * Incremented by every fresh load. A page request captures it so that its reply can tell
     * whether a fresh load started in the meantime.
     */
    private int requestGeneration;
    /**
     * A reply shorter than this is treated as the last page.
     */
    private final int DEFAULT_PAGING_SIZE = 50;

    public ExploreChallengesFragment(){
        currentListSize = 0;
    }

    /**
     * The argument Bundle is empty; no state is passed in.
     */
    public static ExploreChallengesFragment newInstance(){
        Bundle b = new Bundle();
        ExploreChallengesFragment f = new ExploreChallengesFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list, container, false);
        // Fills the @BindView fields from the inflated view. They are null until this runs, so
        // loading starts only afterwards, in onActivityCreated.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the views are bound. The parent must be a
        // ChallengesFragment, or the cast in initialize throws.
        initialize();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void initialize(){
        ChallengesFragment fragment = (ChallengesFragment) getParentFragment();
        // Always starts at offset 0, so both the first load and a refresh replace the whole list
        // instead of appending to it.
        getExploreChallenges(0,fragment.isExplorePubCFSelected(),fragment.isExploreCCFSelected());
    }

    public void getExploreChallenges(int startIndex,final boolean isCfSelected,
                                     final boolean isCSelected){
        currentListSize = startIndex;
        // Makes any page request still in flight ignore its reply.
        requestGeneration++;
        // Blocks paging until this reply shows whether a full page came back.
        hasPaging = false;
        progress.setVisibility(View.VISIBLE);
        Repository.getExploreChallenges(getContext(), isCfSelected, isCSelected, startIndex,
                new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                Log.d(TAG, "onServerResponse: "+response);
                progress.setVisibility(View.GONE);
                // Stops the swipe spinner, whether or not the load came from a refresh.
                swipeLayout.setRefreshing(false);
                // A missing connection is reported as the literal string "nointernet" instead of
                // JSON.
                if(response.equals("nointernet")){
                    showNoInternet();
                }else{
                    Gson gson = new Gson();
                    ExploreChallengesModel exploreChallengesModel =
                            gson.fromJson(response, ExploreChallengesModel.class);
                    String status = exploreChallengesModel.status;
                    // Status is compared in lower case. Any other status only hides the progress
                    // bar and leaves the panels as they were.
                    switch (status.toLowerCase()){
                        case "success":

                            if(exploreChallengesModel.response.isEmpty()){
                                showNoResults(exploreChallengesModel.message);
                            }else{
                                showUI();
                                // Each successful fresh load builds a new adapter, which drops the
                                // earlier rows, and registers this fragment as its paging
                                // listener.
                                simpleAdapter = new
                                        SimpleAdapter(R.layout.single_challenge_view1,
                                        exploreChallengesModel.response,
                                        getActivity(),
                                        ExploreChallengesViewHolder.class);
                                simpleAdapter.setPagingListener(ExploreChallengesFragment.this);
                                recyclerView.setAdapter(simpleAdapter);
                                // From offset 0, 50 rows give currentListSize 50 and hasPaging
                                // true. 12 rows give 12 and hasPaging false.
                                currentListSize += exploreChallengesModel.response.size();
                                if(exploreChallengesModel.response.size() < DEFAULT_PAGING_SIZE){
                                    hasPaging = false;
                                }else{
                                    hasPaging = true;
                                }
                            }
                            break;
                        case "error":
                            showError(exploreChallengesModel.message);
                            break;
                        case "noresult":
                            showNoResults(exploreChallengesModel.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each show method makes exactly one of the error, no-internet and no-results panels, or the
     * list, visible and hides the others.
     */
    public void showError(String message){
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        initialize();
    }

    public void showUI(){
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showNoInternet(){
        noInternet.setVisibility(View.VISIBLE);
        tvNoInternet.setText(getString(R.string.no_internet_with_retry));
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengesFragment challengeFragment = (ChallengesFragment) getParentFragment();
                // currentListSize still holds the failed load's start index, so a tap repeats that
                // same fresh load.
                getExploreChallenges(currentListSize, challengeFragment.isExplorePubCFSelected(),
                        challengeFragment.isExploreCCFSelected());

            }
        });
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showNoResults(String message){
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(message);
        ivNoResults.setImageResource(R.drawable.im_no_challenges);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void callPaging() {
        // When the last page was short, nothing is requested and isPagingCalled stays false.
        if(hasPaging){
            isPagingCalled = true;
            // Captures the generation so a refresh that starts later can invalidate this request.
            final int generation = requestGeneration;
            progress.setVisibility(View.VISIBLE);
            ChallengesFragment challengesFragment = (ChallengesFragment) getParentFragment();
            Repository.getExploreChallenges(getContext(),
                    challengesFragment.isExplorePubCFSelected(),
                    challengesFragment.isExploreCCFSelected() , currentListSize, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    Log.d(TAG, "onServerResponse: "+response);
                    // Cleared before the generation check, so a dropped reply still allows the
                    // next page request.
                    isPagingCalled = false;
                    // A fresh load started after this request. Its offset no longer matches the
                    // list, so the reply is discarded.
                    if(generation != requestGeneration){
                        return;
                    }
                    progress.setVisibility(View.GONE);
                    // A missing connection here shows no panel. hasPaging stays as it was, so the
                    // next callPaging asks for the same offset again.
                    if(!response.equals("nointernet")){
                        Gson gson = new Gson();
                        ExploreChallengesModel exploreChallengesModel =
                                gson.fromJson(response, ExploreChallengesModel.class);
                        String status = exploreChallengesModel.status;
                        switch (status.toLowerCase()){
                            case "success":
                                // Appends to the current adapter instead of replacing it. 50 rows
                                // so far plus a full page of 50 move the offset to 100 and keep
                                // paging on.
                                simpleAdapter.addMoreItems(exploreChallengesModel.response);
                                currentListSize += exploreChallengesModel.response.size();
                                if(exploreChallengesModel.response.size() < DEFAULT_PAGING_SIZE){
                                    hasPaging = false;
                                }else{
                                    hasPaging = true;
                                }
                                break;
                            case "error":
                            // Neither status changes the list, the offset or hasPaging.
                            case "noresult":
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isPagingCalled() {
        return isPagingCalled;
    }


}

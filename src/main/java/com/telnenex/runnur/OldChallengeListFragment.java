/*
 * Fragment that loads and lists one tab of the user's challenges, either active or completed,
 * chosen by the "whichTab" argument. After the views are bound, initialize asks Repository for
 * that tab. The callback gets either the "nointernet" marker or JSON, which Gson parses into
 * ChallengeModel, and the lowercased status picks which panel to show. On success the
 * participating list is split by typeId, and setAdapter builds a flat list with header rows. Only
 * one of the four panels (list, error, no internet, no results) is left visible. Each tab also
 * sets a flag on the parent fragment, and whichever tab loads second reveals the filter menu item;
 * onFilterSelected rebuilds the list for a new filter.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.telnenex.runnur.model.ChallengeModel;

import java.util.ArrayList;
import java.util.List;

public class OldChallengeListFragment extends Fragment {

    private static final String TAG = OldChallengeListFragment.class.getSimpleName();

    /**
     * Tab indices stored under "whichTab"; for any other value, initialize and the retry click
     * fetch nothing.
     */
    private final int TAB_ACTIVE = 0;
    private final int TAB_COMPLETED = 1;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.progress)
    ProgressBar progress;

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
     * Stays 0, meaning TAB_ACTIVE, when the fragment has no arguments.
     */
    private int currentTab;
    /**
     * Lowercased status of the last response; setAdapter builds a list only when it is "success".
     */
    private String serverStatus;

    /**
     * The tab goes into the arguments Bundle, so onCreate can read it back when the framework
     * re-creates the fragment.
     */
    public static OldChallengeListFragment newInstance(int tab) {

        OldChallengeListFragment fragment = new OldChallengeListFragment();
        Bundle args = new Bundle();
        args.putInt("whichTab", tab);
        fragment.setArguments(args);

        return fragment;
    }

    private List<ChallengeModel.Response.Challenge> allChallenges;
    private List<ChallengeModel.Response.Challenge> contributingChallenges;
    /**
     * Split from participatingChallenges by separateGroupFitAndCauseFit: typeId "1" goes here,
     * every other typeId goes to participatingCFChallenges.
     */
    private List<ChallengeModel.Response.Challenge> participatingChallenges;
    private List<ChallengeModel.Response.Challenge> participatingGFChallenges;
    private List<ChallengeModel.Response.Challenge> participatingCFChallenges;
    private ChallengeListAdapter adapter;
    /**
     * Filter currently shown: 0 is group fit only, 1 is cause fit plus contributing, and 2 is all
     * participating plus contributing. onFilterSelected compares against it to skip rebuilding the
     * same list.
     */
    private int curFilterSelection;

    public OldChallengeListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentTab = getArguments().getInt("whichTab");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.list, container, false);
        // Bind the views
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist before initialize touches them.
        initialize();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initialize() {

        // A RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        switch (currentTab) {

            case TAB_ACTIVE:
                getActiveChallenges();
                break;
            case TAB_COMPLETED:
                getCompletedChallenges();
                break;
        }
    }

    private void getActiveChallenges() {
        // The spinner stays up until the callback hides it, whatever the outcome.
        progress.setVisibility(View.VISIBLE);
        Repository.getActiveChallenges(getContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String r) {

                progress.setVisibility(View.GONE);
                // Repository's marker for no connection is checked before parsing, because it is
                // not JSON.
                if (r.equals("nointernet")) {
                    showNoInternet();
                    return;
                }
                Gson gson = new Gson();
                ChallengeModel response = gson.fromJson(r, ChallengeModel.class);
                // Lowercasing lets a status such as "Success" match the cases below. Any other
                // status matches no case and leaves the panels as they were.
                serverStatus = response.status.toLowerCase();
                switch (serverStatus) {

                    case "success":

                        // Only the first element of the response array is used.
                        if (response.response.size() > 0) {
                            // The active tab reads the contributing and participating arrays; the
                            // completed tab reads contributed and participated instead.
                            contributingChallenges =
                                    response.response.get(0).contributing;
                            participatingChallenges =
                                    response.response.get(0).participating;
                            // Must run before setAdapter, because filters 0 and 1 read the split
                            // lists.
                            separateGroupFitAndCauseFit();
                            setAdapter(2);
                            // Recorded after the build, so a later onFilterSelected(2) does
                            // nothing.
                            curFilterSelection = 2;
                            // Reached only on success with data, so the filter stays hidden while
                            // either tab has failed or come back empty.
                            activateFilterBtn();
                        } else showNoResults(getString(R.string.viewchallenges_no_results));
                        break;

                    case "error":
                        showError(response.message);
                        break;

                    case "noresult":
                        showNoResults(response.message);
                        break;
                }
            }
        });
    }

    private void activateFilterBtn() {
        // The cast assumes the parent is an OldChallengesFragment; getParentFragment returns null
        // when this fragment is not nested in another.
        OldChallengesFragment parentFragment = (OldChallengesFragment) getParentFragment();
        if (parentFragment == null) {
            return;
        }
        switch (currentTab) {
            case TAB_ACTIVE:
                parentFragment.isActiveChallengesLoaded = true;
                break;
            case TAB_COMPLETED:
                parentFragment.isCompletedChallengesLoaded = true;
                break;
        }

        // Check if both fragments' data are loaded...
        if (parentFragment.isActiveChallengesLoaded && parentFragment.isCompletedChallengesLoaded) {
            if (parentFragment.menu != null) {
                parentFragment.menu.findItem(R.id.filter).setVisible(true);
            }
            Log.d("TAG", "activateFilterBtn show filter");
        }
    }

    private void getCompletedChallenges() {

        progress.setVisibility(View.VISIBLE);
        Repository.getCompletedChallenges(getContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String r) {

                progress.setVisibility(View.GONE);
                if (r.equals("nointernet")) {
                    showNoInternet();
                    return;
                }
                Gson gson = new Gson();
                ChallengeModel response = gson.fromJson(r, ChallengeModel.class);
                serverStatus = response.status.toLowerCase();
                switch (serverStatus) {

                    case "success":
                        if (response.response.size() > 0) {
                            // Completed challenges come from the past-tense arrays of the same
                            // response shape.
                            contributingChallenges =
                                    response.response.get(0).contributed;
                            participatingChallenges =
                                    response.response.get(0).participated;
                            separateGroupFitAndCauseFit();
                            setAdapter(2);
                            curFilterSelection = 2;
                            activateFilterBtn();
                        } else showNoResults(getString(R.string.viewchallenges_no_results));
                        break;

                    case "error":
                        showError(response.message);
                        break;

                    case "noresult":
                        showNoResults(response.message);
                        break;
                }
            }
        });
    }

    /**
     * Builds a new row list on every call. Header rows are empty Challenge objects marked viewType
     * 1 (participating) or 2 (contributing). For example, filter 2 with 3 participating and 2
     * contributing gives 7 rows: header 1, the 3 participating, header 2, then the 2 contributing.
     * When the status is not success, nothing changes.
     */
    private void setAdapter(int filterSelection) {
        if (serverStatus.equals("success")) {
            List<ChallengeModel.Response.Challenge> challenges = new ArrayList<>();
            int numOfContributing = contributingChallenges.size();
            int numOfParticipating = participatingChallenges.size();

            // Check for filter selection for set its corresponding adapter...
            switch (filterSelection) {

                // Group fit only: participating challenges with typeId "1" and no contributing
                // section.
                case 0:
                    if (participatingGFChallenges.size() > 0) {
                        ChallengeModel.Response.Challenge challenge =
                                new ChallengeModel.Response.Challenge();
                        challenge.viewType = 1;
                        // On the empty list, inserting at index 0 puts the header first, ahead of
                        // the rows added next.
                        challenges.add(0, challenge);
                        challenges.addAll(participatingGFChallenges);
                    }

                    if (challenges.size() == 0) {
                        showNoResults(getString(R.string.viewchallenges_no_GF));
                    } else {
                        showUI();
                    }
                    adapter = new ChallengeListAdapter(getActivity(), challenges, currentTab);
                    break;

                // Cause fit: participating challenges whose typeId is not "1", followed by every
                // contributing challenge.
                case 1:
                    if (participatingCFChallenges.size() > 0) {
                        ChallengeModel.Response.Challenge challenge =
                                new ChallengeModel.Response.Challenge();
                        challenge.viewType = 1;
                        challenges.add(0, challenge);
                        challenges.addAll(participatingCFChallenges);
                    }

                    // Contributing challenges follow under their own header
                    if (numOfContributing > 0) {
                        ChallengeModel.Response.Challenge challenge =
                                new ChallengeModel.Response.Challenge();
                        challenge.viewType = 2;
                        // Inserting at size() appends, so this header sits after any participating
                        // rows.
                        challenges.add(challenges.size(), challenge);
                        challenges.addAll(contributingChallenges);
                    }
                    if (challenges.size() == 0) {
                        // The empty message depends on the filter: no cause fit here, no group fit
                        // in case 0, no results in case 2.
                        showNoResults(getString(R.string.viewchallenges_no_CF));
                    } else {
                        showUI();
                    }
                    adapter = new ChallengeListAdapter(getActivity(), challenges, currentTab);
                    break;

                case 2:
                    if (numOfParticipating > 0) {
                        ChallengeModel.Response.Challenge challenge =
                                new ChallengeModel.Response.Challenge();
                        challenge.viewType = 1;
                        challenges.add(0, challenge);
                        challenges.addAll(participatingChallenges);
                    }

                    // Contributing challenges follow under their own header
                    if (numOfContributing > 0) {
                        ChallengeModel.Response.Challenge challenge =
                                new ChallengeModel.Response.Challenge();
                        challenge.viewType = 2;
                        challenges.add(challenges.size(), challenge);
                        challenges.addAll(contributingChallenges);
                    }
                    if (challenges.size() == 0) {
                        showNoResults(getString(R.string.viewchallenges_no_results));
                    } else {
                        showUI();
                    }
                    // The adapter also gets currentTab, so it knows which tab it is drawing.
                    adapter = new ChallengeListAdapter(getActivity(), challenges, currentTab);
                    break;
            }

            // Replaces the whole list. For a filterSelection outside 0 to 2, the previous adapter
            // is set again.
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Each show method makes one panel visible and hides the other three, so exactly one is on
     * screen.
     */
    public void showError(String errorMsg) {
        error.setVisibility(View.VISIBLE);
        tvError.setText(errorMsg);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showUI() {
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showNoInternet() {
        noInternet.setVisibility(View.VISIBLE);
        // getString needs an attached context, and the callback may arrive after the fragment is
        // detached. In that case the panel is still shown, but without text or a retry action.
        if (isAdded()) {
            tvNoInternet.setText(getString(R.string.no_internet_with_retry));
            // Tapping the panel fetches the same tab again. A new listener replaces the old one on
            // each call.
            noInternet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (currentTab) {
                        case TAB_ACTIVE:
                            getActiveChallenges();
                            break;
                        case TAB_COMPLETED:
                            getCompletedChallenges();
                            break;
                    }
                }
            });
        }
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showNoResults(String message) {
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(message);
        ivNoResults.setImageResource(R.drawable.im_no_challenges);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Parses the inline sample JSON and fills the lists the same way the active tab does. It does
     * not set serverStatus or an adapter, so nothing is displayed until setAdapter runs with a
     * success status. Every sample entry has typeId "2", so all of them land in the cause-fit
     * list.
     */
    public void createTestChallenges() {
        Gson gson = new Gson();
        ChallengeModel response = gson.fromJson("" +
                "{\n" +
                "  \"status\": \"Success\",\n" +
                "  \"response\": [\n" +
                "    {\n" +
                "      \"participating\": [\n" +
                "        {\n" +
                "          \"challengeId\": \"B76D351C-9A3A-4E0B-B8EF-FD8CDE6CB6DB\",\n" +
                "          \"typeId\": \"2\",\n" +
                "          \"challengeName\": \"group 2\",\n" +
                "          \"photoUrl\": \"\",\n" +
                "          \"startDate\": \"2016-07-22\",\n" +
                "          \"endDate\": \"2016-07-31\",\n" +
                "          \"activityType\": \"2\",\n" +
                "          \"parameters\": \"2\",\n" +
                "          \"causes\": \"\",\n" +
                "          \"betAmount\": \"80.0000\",\n" +
                "          \"usersCount\": \"2\",\n" +
                "          \"potAmount\": \"160.0000\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"challengeId\": \"1A52BAE1-B52C-4C6B-9427-682C42E50855\",\n" +
                "          \"typeId\": \"2\",\n" +
                "          \"challengeName\": \"cause fit1\",\n" +
                "          \"photoUrl\": \"\",\n" +
                "          \"start_date\": \"2016-07-22\",\n" +
                "          \"end_date\": \"2016-07-28\",\n" +
                "          \"activityType\": \"2\",\n" +
                "          \"parameters\": \"\",\n" +
                "          \"causes\": \"4\",\n" +
                "          \"betAmount\": \"40.0000\",\n" +
                "          \"usersCount\": \"2\",\n" +
                "          \"potAmount\": \"50.0000\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"challengeId\": \"B76D351C-9A3A-4E0B-B8EF-FD8CDE6CB6DB\",\n" +
                "          \"typeId\": \"2\",\n" +
                "          \"challengeName\": \"group 2\",\n" +
                "          \"photoUrl\": \"\",\n" +
                "          \"startDate\": \"2016-07-22\",\n" +
                "          \"endDate\": \"2016-07-31\",\n" +
                "          \"activityType\": \"2\",\n" +
                "          \"parameters\": \"2\",\n" +
                "          \"causes\": \"\",\n" +
                "          \"betAmount\": \"80.0000\",\n" +
                "          \"usersCount\": \"2\",\n" +
                "          \"potAmount\": \"160.0000\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"challengeId\": \"B76D351C-9A3A-4E0B-B8EF-FD8CDE6CB6DB\",\n" +
                "          \"typeId\": \"2\",\n" +
                "          \"challengeName\": \"group 2\",\n" +
                "          \"photoUrl\": \"\",\n" +
                "          \"startDate\": \"2016-07-22\",\n" +
                "          \"endDate\": \"2016-07-31\",\n" +
                "          \"activityType\": \"2\",\n" +
                "          \"parameters\": \"2\",\n" +
                "          \"causes\": \"\",\n" +
                "          \"betAmount\": \"80.0000\",\n" +
                "          \"usersCount\": \"2\",\n" +
                "          \"potAmount\": \"160.0000\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"contributing\": [{\n" +
                "        \"challengeId\": \"B76D351C-9A3A-4E0B-B8EF-FD8CDE6CB6DB\",\n" +
                "        \"typeId\": \"2\",\n" +
                "        \"challengeName\": \"group 2\",\n" +
                "        \"photoUrl\": \"\",\n" +
                "        \"startDate\": \"2016-07-22\",\n" +
                "        \"endDate\": \"2016-07-31\",\n" +
                "        \"activityType\": \"2\",\n" +
                "        \"parameters\": \"2\",\n" +
                "        \"causes\": \"\",\n" +
                "        \"betAmount\": \"80.0000\",\n" +
                "        \"usersCount\": \"2\",\n" +
                "        \"potAmount\": \"160.0000\"\n" +
                "      },\n" +
                "        {\n" +
                "          \"challengeId\": \"1A52BAE1-B52C-4C6B-9427-682C42E50855\",\n" +
                "          \"typeId\": \"2\",\n" +
                "          \"challengeName\": \"cause fit1\",\n" +
                "          \"photoUrl\": \"\",\n" +
                "          \"start_date\": \"2016-07-22\",\n" +
                "          \"end_date\": \"2016-07-28\",\n" +
                "          \"activityType\": \"2\",\n" +
                "          \"parameters\": \"\",\n" +
                "          \"causes\": \"4\",\n" +
                "          \"betAmount\": \"40.0000\",\n" +
                "          \"usersCount\": \"2\",\n" +
                "          \"potAmount\": \"50.0000\"\n" +
                "        }]\n" +
                "    }\n" +
                "  ],\n" +
                "  \"message\": \"\"\n" +
                "}",
                ChallengeModel.class);

        contributingChallenges = response.response.get(0).contributing;
        participatingChallenges = response.response.get(0).participating;
        separateGroupFitAndCauseFit();
    }

    private void separateGroupFitAndCauseFit() {
        // Both lists are recreated, so fetching again replaces the earlier split instead of adding
        // to it.
        participatingGFChallenges = new ArrayList<>();
        participatingCFChallenges = new ArrayList<>();
        for (ChallengeModel.Response.Challenge c : participatingChallenges) {
            // Only an exact "1" counts as group fit; for example "2" goes to the cause-fit list.
            if (c.typeId.equals("1")) {
                participatingGFChallenges.add(c);
            } else participatingCFChallenges.add(c);
        }
    }

    /**
     * Rebuilds only when the selection changes; values outside 0 to 2 are ignored. For example,
     * with 2 showing, selecting 0 calls setAdapter(0) and records 0, and selecting 0 again does
     * nothing. The selection is recorded even when setAdapter built nothing because the status was
     * not success.
     */
    public void onFilterSelected(int filterSelection) {

        switch (filterSelection) {

            case 0:
                if (curFilterSelection != 0) {
                    setAdapter(filterSelection);
                    curFilterSelection = 0;
                }
                break;

            case 1:
                if (curFilterSelection != 1) {
                    setAdapter(filterSelection);
                    curFilterSelection = 1;
                }
                break;

            case 2:
                if (curFilterSelection != 2) {
                    setAdapter(filterSelection);
                    curFilterSelection = 2;
                }
                break;
        }
    }
}

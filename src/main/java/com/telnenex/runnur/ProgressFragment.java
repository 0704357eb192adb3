/*
 * Shows the progress tab of a challenge. Views are bound in onCreateView. onActivityCreated then
 * calls initialize, which builds two filter spinners and, by the host activity's challenge type,
 * starts one of four Repository requests. Each callback parses the JSON into ProgressModel with
 * Gson and switches the tab between content, error, no-result and offline states. On success it
 * fills the summary panels, animates progress bars and puts a SimpleAdapter on the recycler.
 * Spinner picks store 1-based progressType and dateType codes and refetch, and swipe refresh and
 * the offline panel rerun initialize. Public static fields keep the last shown amounts across all
 * instances, and a countdown timer started for the last day is cancelled in onDestroyView.
 */
package com.telnenex.runnur;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telnenex.runnur.model.ProgressModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ProgressFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Multiplier used when SharedPrefUtils.getDistanceUnit returns 2, turning the server's
     * distance figure into kilometres; for example 5 becomes 8.0467, shown as "8.05 km" where
     * "%.2f" is used.
     */
    private static final double ONE_MILE_IN_KM = 1.60934;

    /**
     * Every view field below is assigned by ButterKnife.bind in onCreateView, so none can be used
     * before that call has run.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progressView)
    LinearLayout llProgressOverview;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.ll_event_summary)
    LinearLayout llEventSummary;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.dividerView)
    View dividerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.ll_my_rank)
    LinearLayout myView;
    @BindView(R.id.swipe_container1)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_amt_raised)
    MyTextView tvContributedAmt;
    @BindView(R.id.yourProgressView)
    LinearLayout llYourProgressView;
    @BindView(R.id.teamProgressView)
    LinearLayout llTeamProgressView;
    @BindView(R.id.raceProgressView)
    LinearLayout llRaceProgressView;
    @BindView(R.id.ll_vr_teambtns)
    LinearLayout llTeamBtns;
    @BindView(R.id.iv_param_type)
    ImageView ivParamType;
    @BindView(R.id.ll_current_team)
    LinearLayout llCurrentTeam;
    @BindView(R.id.teamDistance)
    TextView tvTeamDistance;
    @BindView(R.id.teamProgressPercent)
    TextView tvTeamProgressPercent;
    @BindView(R.id.teamProgress)
    TextView tvTeamProgress;
    @BindView(R.id.raceProgress)
    TextView tvRaceProgress;
    @BindView(R.id.raceDistance)
    TextView tvRaceDistance;
    @BindView(R.id.raceProgressPercent)
    TextView tvRaceProgressPercent;
    @BindView(R.id.team_progress_bar)
    ProgressBar teamProgressBar;
    @BindView(R.id.race_progress_bar)
    ProgressBar raceProgressBar;
    @BindView(R.id.your_progress_bar)
    ProgressBar yourProgressBar;
    @BindView(R.id.iv_team_pic)
    ImageView ivTeamProfile;
    @BindView(R.id.tv_charity_name)
    TextView tvYourCharityName;
    @BindView(R.id.iv_activity_type)
    ImageView ivActivityType;
    @BindView(R.id.right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.tv_pending_approval)
    TextView tvPendingApproval;

    @BindView(R.id.yourDistance)
    TextView tvYourDistance;
    @BindView(R.id.yourProgress)
    TextView tvYourProgress;
    @BindView(R.id.yourProgressPercent)
    TextView tvYourProgressPercent;

    @BindView(R.id.tv_rank)
    MyTextView tvRank;
    @BindView(R.id.tv_user_name)
    MyTextView tvUserName;
    @BindView(R.id.iv_user_pic)
    CircleImageView ivUserPic;
    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;
    @BindView(R.id.tv_total_activity)
    TextView tvTotalActivity;
    @BindView(R.id.total_progress_heading)
    MyTextView totalProgressHeading;
    @BindView(R.id.total_progress_value)
    MyTextView totalProgressvalue;

    @BindView(R.id.day_remaining_value)
    MyTextView dayRemainingValue;

    @BindView(R.id.bt_create_team)
    CustomButton createTeam;

    @BindView(R.id.bt_join_team)
    CustomButton joinTeam;

    @BindView(R.id.ll_bt_current_team)
    LinearLayout llBtnCurrentTeam;

    @BindView(R.id.tv_contributors)
    TextView tvContributors;
    @BindView(R.id.spinner_team)
    Spinner spinnerProgress;
    @BindView(R.id.spinner_date)
    Spinner spinnerDates;

    @BindString(R.string.label_progress_amt_distance)
    String distanceLabel;

    @BindString(R.string.label_progress_amt_steps)
    String stepsLabel;


    /**
     * Static, so one value is shared by every instance and outlives the fragment. raisedAmount
     * holds money in the fundraising paths but steps, workouts or distance in
     * showUserProgressInfo. goalAmount is set just before showUserProgressInfo divides by it.
     */
    public static String raisedAmount, myWorkoutDistance, individualContributedAmount, goalAmount;
    /**
     * Position plus one becomes dateType, so "To Date" sends "1" and "Today" sends "4".
     */
    ArrayList<String> filterDates = new ArrayList<String>(
            Arrays.asList("To Date", "This week", "Last week", "Today"));
    /**
     * Position plus one becomes progressType. The ArrayAdapter built in initialize wraps this same
     * list object, so entries removed in onActivityCreated change what later positions mean.
     */
    ArrayList<String> filterOption = new ArrayList<String>(
            Arrays.asList("Overall Progress", "Team Progress", "Friends Progress", "Daily Top Contributor", "Average"));
    /**
     * Both codes start at "1", the first entry of each list, which is what the first fetch sends
     * before any user pick.
     */
    String dateType = "1";
    String progressType = "1";
    private SimpleAdapter adapter;
    private CountDownTimer countDownTimer;


    int challengeType;
    /**
     * Counters of onItemSelected calls per spinner. A Spinner reports its initial selection once
     * when it is laid out, and skipping the first call keeps that report from firing a second
     * fetch.
     */
    int check2 = 0, check3 = 0;
    /**
     * Filled by showSCFProgressAmount when the user belongs to a team and sent to ViewTeam by
     * onTeamClicked; they stay empty strings until then.
     */
    String teamId = "", teamName = "";

    /**
     * Every fetch reads challengeId from these arguments; causeFitId is read only by
     * getProgressInfo.
     */
    public static ProgressFragment newInstance(String challengeId, String causeFitId) {
        Bundle arguments = new Bundle();
        arguments.putString("challengeId", challengeId);
        arguments.putString("causeFitId", causeFitId);
        ProgressFragment fragment = new ProgressFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself, and
        // binding happens before returning so the fields are set when onActivityCreated runs.
        View progressView = inflater.inflate(R.layout.progress_tab, container, false);
        ButterKnife.bind(this, progressView);
        return progressView;
    }

    /**
     * initialize runs before challengeType is assigned, which is why its own switch asks the
     * activity for the type directly. The spinner listeners read the field, which is set by the
     * time a user can pick an item.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        challengeType = ((ViewChallengeActivity) getActivity()).getChallengeType();

        // Index 3 ("Daily Top Contributor") is removed before index 1 ("Team Progress"). The other
        // order would shift the list after the first removal, so remove(3) would then take
        // "Average". What remains is Overall, Friends, Average, so choosing "Friends Progress"
        // sends progressType "2".
        if (challengeType == 4 || challengeType == 5) {
            filterOption.remove(3);
            filterOption.remove(1);
        }
    }

    /**
     * Hides the activity's bottom buttons, rebuilds both spinner adapters and starts the fetch for
     * the challenge type. It is called on start, on swipe refresh and on a tap of the offline
     * panel. Types other than 3 to 6 fetch nothing here.
     */
    private void initialize() {
        ((LinearLayout) getActivity().findViewById(R.id.ll_bottom_btns)).setVisibility(View.GONE);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_progress_tv, filterOption);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProgress.setAdapter(spinnerArrayAdapter);
        // Selecting position 0 while check3 is still 0 means the first selection report is
        // swallowed by the counter below.
        spinnerProgress.setSelection(0);
        spinnerProgress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                check3++;
                // Only the second and later reports refetch.
                if (check3 > 1) {

                    progressType = "" + (position + 1);
                    // Same dispatch as the switch at the end of initialize, but any type other
                    // than 3, 4 or 5 falls through to getProgressInfo here, while the initial
                    // switch fetches only for type 6.
                    if (challengeType == 3){
                        getProgressInfoForCorpCauseFit();
                    }else if (challengeType == 4){
                        getVirtualRaceProgress();
                    }else if (challengeType == 5){
                        getVirtualRaceWithFundraisingProgress();
                    }else {
                        getProgressInfo();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // No explicit setSelection here; the spinner starts at position 0, matching the default
        // dateType "1", and check2 skips its first report the same way.
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_progress_tv, filterDates);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDates.setAdapter(spinnerArrayAdapter2);
        spinnerDates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                check2++;
                if (check2 > 1) {
                    dateType = "" + (position + 1);
                    if (challengeType == 3){
                        getProgressInfoForCorpCauseFit();
                    }else if (challengeType == 4){
                        getVirtualRaceProgress();
                    }else if (challengeType == 5){
                        getVirtualRaceWithFundraisingProgress();
                    }else {
                        getProgressInfo();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        switch (((ViewChallengeActivity) getActivity()).getChallengeType()) {
            case 3:
                getProgressInfoForCorpCauseFit();
                break;

            case 4:
                getVirtualRaceProgress();
                break;

            case 5:
                getVirtualRaceWithFundraisingProgress();
                break;

            case 6:
                getProgressInfo();
                break;
        }
    }


    /**
     * Requests progress with the current progressType, dateType and challengeId, showing the
     * loader meanwhile. A successful response with an empty progress list is shown as the offline
     * panel. The "noresult" branch reads progress.get(0), so it expects the server to include one
     * progress entry even then.
     */
    private void getProgressInfoForCorpCauseFit() {
        progress.setVisibility(View.VISIBLE);
        Repository.getProgressInfoForCorpCauseFit(getContext(), progressType, dateType, getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // The response can arrive after the fragment has left its activity; returning here
                // keeps the callback from touching views that are no longer attached.
                if (getActivity() == null)
                    return;

                // Loader and swipe indicator are cleared before any branch, so every outcome,
                // including offline, ends the refresh animation.
                progress.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if ("nointernet".equals(response)) {
                    showNoInternet();
                } else {
                    ProgressModel model = new Gson().fromJson(response, ProgressModel.class);
                    // The status is lowercased, so "Success" and "SUCCESS" match too. Any other
                    // status leaves only the loader hidden and the previous content in place.
                    switch (model.status.toLowerCase()) {
                        case "success":
                            if (model.progress.size() > 0) {
                                showUI();
                                llYourProgressView.setVisibility(View.GONE);
                                // Amounts are filled before the overview, which stores goalAmount
                                // and myWorkoutDistance for the user row.
                                showSCFProgressAmount(model.progress.get(0));
                                showProgressOverView(model.progress.get(0));
                                tvContributors.setText("Supporters");
                                // activityType "3" selects the steps layout and any other value
                                // the rwh layout. Within each, progressType "2" lists
                                // model.teamResponse with a team holder, otherwise model.response.
                                if (Integer.parseInt(model.progress.get(0).activityType) == 3) {


                                    if (progressType.equals("2")){
                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, model.teamResponse, getActivity(), ProgressTeamStepsViewHolder.class);
                                    }else {
                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, model.response, getActivity(), ProgressCcfStepsViewHolder.class);
                                    }

                                    recyclerview.setAdapter(adapter);



                                } else {


                                    if (progressType.equals("2")){
                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_rwh_view, model.teamResponse, getActivity(), ProgressTeamRwhViewHolder.class);
                                    }else {
                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_rwh_view, model.response, getActivity(), ProgressCcfRwhViewHolder.class);
                                    }


                                    recyclerview.setAdapter(adapter);
                                }

                            } else {
                                showNoInternet();
                            }
                            break;

                        case "error":
                            showError(model.message);
                            break;

                        case "noresult":
                            showProgressOverView(model.progress.get(0));
                            showNoResults(model.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows only the race panel: the team buttons, current team, event summary and personal panels
     * are hidden. The list holder depends only on activityType, not on progressType.
     */
    private void getVirtualRaceWithFundraisingProgress() {
        progress.setVisibility(View.VISIBLE);
        Repository.getVirtualRaceWithFundraisingProgress(getContext(), progressType, dateType, getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (getActivity() == null)
                    return;

                progress.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if ("nointernet".equals(response)) {
                    showNoInternet();
                } else {
                    ProgressModel model = new Gson().fromJson(response, ProgressModel.class);
                    switch (model.status.toLowerCase()) {
                        case "success":
                            if (model.progress.size() > 0) {
                                showUI();
                                llTeamBtns.setVisibility(View.GONE);
                                llCurrentTeam.setVisibility(View.GONE);
                                llRaceProgressView.setVisibility(View.VISIBLE);
                                llEventSummary.setVisibility(View.GONE);
                                llYourProgressView.setVisibility(View.GONE);
                                tvYourDistance.setVisibility(View.GONE);
                                spinnerProgress.setVisibility(View.VISIBLE);

                                // When challengeStatus is 3 the date filter is hidden.
                                // showVRFProgressAmount applies the same rule again right after.
                                if (ViewCauseFitSummaryFragment.challengeStatus == 3){
                                    spinnerDates.setVisibility(View.GONE);
                                }else {
                                    spinnerDates.setVisibility(View.VISIBLE);
                                }

                                showVRFProgressAmount(model.progress.get(0));
                                tvContributors.setText("Participants");
                                if (Integer.parseInt(model.progress.get(0).activityType) == 3) {
                                    adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, model.response, getActivity(), ProgressCcfStepsViewHolder.class);
                                    recyclerview.setAdapter(adapter);

                                } else {
                                    adapter = new SimpleAdapter(R.layout.single_progress_ccf_rwh_view, model.response, getActivity(), ProgressCcfRwhViewHolder.class);
                                    recyclerview.setAdapter(adapter);
                                }
                            } else {
                                showNoInternet();

                            }
                            break;

                        case "error":
                            showError(model.message);
                            break;

                        case "noresult":
                            showNoResults(model.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * ButterKnife routes the button tap here. challengeType is forwarded so TeamsList receives the
     * same type this tab used, and the slide transition is set right after startActivity so it
     * applies to that launch.
     */
    @OnClick(R.id.bt_join_team)
    public void onJoinTeamClicked() {
        startActivity(new Intent(getActivity(), TeamsList.class).putExtra("challengeId", getArguments().getString("challengeId")).putExtra("challengeType", challengeType));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.bt_create_team)
    public void onCreateTeamClicked() {
        startActivity(new Intent(getActivity(), CreateTeamActivity.class).putExtra("challengeId", getArguments().getString("challengeId")));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Uses teamId and teamName stored by showSCFProgressAmount, plus the challengeStatus shared
     * with ViewCauseFitSummaryFragment.
     */
    @OnClick(R.id.ll_current_team)
    public void onTeamClicked() {
        startActivity(new Intent(getActivity(), ViewTeam.class).putExtra("challengeId", getArguments().getString("challengeId")).putExtra("teamId", teamId).putExtra("teamName", teamName)
                .putExtra("challengeStatus", ViewCauseFitSummaryFragment.challengeStatus));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Shows the event summary and personal panels and hides the team and race panels. It then
     * fills them through showUserProgress, which also decides whether a midnight countdown starts.
     */
    private void getVirtualRaceProgress() {
        progress.setVisibility(View.VISIBLE);
        Repository.getVirtualRaceProgress(getContext(), progressType, dateType, getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (getActivity() == null)
                    return;

                progress.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if ("nointernet".equals(response)) {
                    showNoInternet();
                } else {
                    ProgressModel model = new Gson().fromJson(response, ProgressModel.class);
                    switch (model.status.toLowerCase()) {
                        case "success":
                            if (model.progress.size() > 0) {
                                showUI();
                                llTeamProgressView.setVisibility(View.GONE);
                                llRaceProgressView.setVisibility(View.GONE);
                                llTeamBtns.setVisibility(View.GONE);
                                llCurrentTeam.setVisibility(View.GONE);
                                llEventSummary.setVisibility(View.VISIBLE);
                                llYourProgressView.setVisibility(View.VISIBLE);
                                tvYourDistance.setVisibility(View.GONE);
                                spinnerProgress.setVisibility(View.VISIBLE);

                                if (ViewCauseFitSummaryFragment.challengeStatus == 3){
                                    spinnerDates.setVisibility(View.GONE);
                                }else {
                                    spinnerDates.setVisibility(View.VISIBLE);
                                }


                                showUserProgress(model.progress.get(0));
                                tvContributors.setText("Participants");
                                // Case 3 has no break and falls into case 4, so steps and workouts
                                // both use ProgressVRStepsViewHolder. Every other activity type
                                // uses ProgressVRRwhViewHolder with the same layout.
                                switch (Integer.parseInt(model.progress.get(0).activityType)) {
                                    case 3:
                                        // Steps

                                    case 4:

                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, model.response, getActivity(), ProgressVRStepsViewHolder.class);
                                        recyclerview.setAdapter(adapter);

                                        break;
                                    default:
                                        // Distance
                                        adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, model.response, getActivity(), ProgressVRRwhViewHolder.class);
                                        recyclerview.setAdapter(adapter);
                                        break;
                                }
                                // Leaves the outer status switch; the breaks inside the
                                // activity-type switch only leave that inner switch.
                                break;

                            } else {
                                showNoInternet();
                            }
                            break;

                        case "error":
                            showError(model.message);
                            break;

                        // The user's panel is still filled from progress.get(0) before the message
                        // is shown, so an entry is expected here as well.
                        case "noresult":
                            showUserProgress(model.progress.get(0));
                            showNoResults(model.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fills the "my rank" row only when userFirstName is present and usereStatus is "2" or "0";
     * otherwise that row keeps its layout visibility. goalAmount is taken from
     * progress.raisedAmount here.
     */
    private void showProgressOverView(ProgressModel.Progress progress) {
        goalAmount = progress.raisedAmount;

        if (progress.userFirstName != null && (progress.usereStatus.equals("2") || progress.usereStatus.equals("0"))) {
            myView.setVisibility(View.VISIBLE);
            tvUserName.setText(String.format("%s %s", progress.userFirstName, progress.userLastName));
            // The photo loads asynchronously through NetworkUtils. A null bitmap falls back to
            // im_default_profile_nav, while a missing or empty URL uses im_default_profile at
            // once.
            if (progress.userPhotoUrl != null && !progress.userPhotoUrl.equals("")) {
                new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                    @Override
                    public void onServerResponse(Bitmap response) {
                        if (response == null)
                            ProgressFragment.this.ivUserPic.setImageResource(R.drawable.im_default_profile_nav);
                        else
                            ProgressFragment.this.ivUserPic.setImageBitmap(response);
                    }
                }).makeImageRequest(progress.userPhotoUrl);
            } else
                ivUserPic.setImageResource(R.drawable.im_default_profile);

            // The same contributed amount is kept in the static individualContributedAmount.
            tvContributedAmt.setText(String.format("$%s Raised", progress.userContributedAmount));
            individualContributedAmount = progress.userContributedAmount;
            tvRank.setText(progress.userRank);
            if (progress.activityType.equals("3")) {
                tvTotalDistance.setText(progress.userSteps);
                // Built from the text just set, so a userSteps of "1200" yields "1200 steps".
                myWorkoutDistance = tvTotalDistance.getText().toString() + " steps";
                tvTotalActivity.setText(getStepsUpdatedDate(progress.userLastUpdatedTime));
                ivParamType.setImageResource(R.drawable.ic_imgbtn_steps3);
            } else {
                // Locale.US keeps a dot as the decimal mark, for example "3.456" with unit "mi"
                // shows "3.46 mi"; the step-date line and its divider are hidden for distance.
                tvTotalDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.userDistance), progress.userUnit));
                myWorkoutDistance = tvTotalDistance.getText().toString();
                tvTotalActivity.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                ivParamType.setImageResource(R.drawable.ic_imgbtn_dist3);
            }
        }
    }

    /**
     * goalAmount is assigned first because showUserProgressInfo divides by it. The rank row is
     * then filled under the same name and status rule as showProgressOverView.
     */
    private void showUserProgress(ProgressModel.Progress progress) {
        goalAmount = progress.goalAmount;
        showUserProgressInfo(progress);
        dayRemainingValue.setText(progress.remainingDays);

        if (progress.userFirstName != null && (progress.usereStatus.equals("2") || progress.usereStatus.equals("0"))) {
            myView.setVisibility(View.VISIBLE);
            tvUserName.setText(String.format("%s %s", progress.userFirstName, progress.userLastName));
            if (progress.userPhotoUrl != null && !progress.userPhotoUrl.equals("")) {
                new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                    @Override
                    public void onServerResponse(Bitmap response) {
                        if (response == null)
                            ProgressFragment.this.ivUserPic.setImageResource(R.drawable.im_default_profile_nav);
                        else
                            ProgressFragment.this.ivUserPic.setImageBitmap(response);
                    }
                }).makeImageRequest(progress.userPhotoUrl);
            } else
                ivUserPic.setImageResource(R.drawable.im_default_profile);

            tvRank.setText(progress.userRank);

            // Only the exact string "1" is singular, so "1" shows "1 day" and "7" shows "7 days".
            if (progress.totalDays.equals("1")) {
                tvTotalDistance.setText(String.format("%s day", progress.totalDays));
            } else {
                tvTotalDistance.setText(String.format("%s days", progress.totalDays));
            }

            // Steps ("3"), workouts ("4") and everything else as distance. The distance branch
            // prints userDistance and userUnit as received, with no kilometre conversion.
            switch (progress.activityType) {
                case "3":
                    tvContributedAmt.setText(progress.userSteps);
                    tvTotalActivity.setText(getStepsUpdatedDate(progress.userLastUpdatedTime));
                    ivParamType.setImageResource(R.drawable.ic_time_inactive);
                    totalProgressvalue.setText(String.format("%s Steps", progress.distance));
                    totalProgressHeading.setText("Total Event Steps");

                    break;
                case "4":
                    String workoutsFinished;
                    // "Workout" only for a count of exactly "1"; "0" and "2" both read "Workouts".
                    if (progress.userWorkoutCount.equals("1"))
                        workoutsFinished = "Workout";
                    else
                        workoutsFinished = "Workouts";

                    totalProgressvalue.setText(String.format("%s Workout(s)", progress.distance));
                    totalProgressHeading.setText("Total Event Workouts");
                    tvContributedAmt.setText(String.format("%s %s", progress.userWorkoutCount, workoutsFinished));
                    tvTotalActivity.setVisibility(View.GONE);
                    ivParamType.setImageResource(R.drawable.ic_time_inactive);
                    dividerView.setVisibility(View.GONE);
                    break;

                default:
                    tvContributedAmt.setText(String.format("%s %s", progress.userDistance, progress.userUnit));


                    totalProgressvalue.setText(String.format("%s %s", progress.distance, progress.unit));
                    totalProgressHeading.setText("Total Event Distance");
                    tvTotalActivity.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    ivParamType.setImageResource(R.drawable.ic_time_inactive);

                    break;
            }


        }
    }

    /**
     * Turns the server's last-update time into display text. An empty string gives " N/A ", and a
     * ParseException from DateUtils gives "N/A ", so the two fallbacks differ in padding.
     */
    private String getStepsUpdatedDate(String lastUpdatedTime) {

        if (lastUpdatedTime.isEmpty())
            return " N/A ";

        try {
            return DateUtils.formatDateToLocalForActivityFeed(lastUpdatedTime);
        } catch (ParseException e) {
            return "N/A ";
        }
    }

    /**
     * Personal panel for getProgressInfo. For non-step activities with unit preference 2, distance
     * is multiplied by ONE_MILE_IN_KM and printed with "%s", unrounded: "10" shows "16.0934 km".
     * Otherwise it is the parsed double, so "10" shows "10.0 mi". myWorkoutDistance records the
     * raw distance with " mi" whatever the preference.
     */
    private void showProgressAmount(ProgressModel.Progress progress) {

        if (Integer.parseInt(progress.activityType) != 3) {
            if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                tvYourProgress.setText(String.format(Locale.US, "$%s Raised", progress.raisedAmount));
                tvYourDistance.setText(String.format("%s %s", Double.parseDouble(progress.distance) * ONE_MILE_IN_KM, "km"));
            } else {
                tvYourProgress.setText(String.format(Locale.US, "$%s", progress.raisedAmount));
                tvYourDistance.setText(String.format("%s %s", Double.parseDouble(progress.distance), "mi"));
            }
            myWorkoutDistance = progress.distance + " mi";
        } else {
            // Steps use the server's own unit text, and myWorkoutDistance gets " Steps" appended.
            tvYourProgress.setText(String.format("$%s Raised", progress.raisedAmount));
            tvYourDistance.setText(String.format("%s %s", progress.distance, progress.unit));
            myWorkoutDistance = progress.distance + " Steps";
        }
        raisedAmount = progress.raisedAmount;
        // The percent and the ring below both come from getPercentProgress(goalAmount,
        // raisedAmount), so a label of 40% animates the ring to 40.
        tvYourProgressPercent.setText(String.format(Locale.US, "%d%%", getPercentProgress(progress.goalAmount, progress.raisedAmount)));
        showYourProgressRing(progress);
    }

    /**
     * Fills only the race panel and its ring. The date spinner is hidden when challengeStatus is
     * 3, the same rule the caller applies. Distances use "%.2f", unlike showProgressAmount.
     */
    private void showVRFProgressAmount(ProgressModel.Progress progress) {
        spinnerProgress.setVisibility(View.VISIBLE);
        spinnerDates.setVisibility(ViewCauseFitSummaryFragment.challengeStatus == 3 ? View.GONE : View.VISIBLE);
        if (Integer.parseInt(progress.activityType) != 3) {
            if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                tvRaceProgress.setText(String.format(Locale.US, "$%s Raised", progress.raisedAmount));
                tvRaceDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.distance) * ONE_MILE_IN_KM, "km"));
            } else {
                tvRaceProgress.setText(String.format(Locale.US, "$%s", progress.raisedAmount));
                tvRaceDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.distance), "mi"));
            }

        } else {
            tvRaceProgress.setText(String.format("$%s Raised", progress.raisedAmount));
            tvRaceDistance.setText(String.format("%s %s", progress.distance, " Steps"));
        }
        raisedAmount = progress.raisedAmount;
        tvRaceProgressPercent.setText(String.format(Locale.US, "%d%%", getPercentProgress(progress.goalAmount, progress.raisedAmount)));
        showSCFProgressRing(progress);
    }

    /**
     * Fills race and team amounts, then picks the team area only when usereStatus is "0" or "2". A
     * team ID with team status "2" or "0" shows the team panel. Status "1" shows the team as
     * pending approval. Otherwise the create and join buttons appear. For any other usereStatus
     * the team views stay as they were.
     */
    private void showSCFProgressAmount(ProgressModel.Progress progress) {
        spinnerProgress.setVisibility(View.VISIBLE);
        spinnerDates.setVisibility(View.VISIBLE);
        if (Integer.parseInt(progress.activityType) != 3) {
            if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                tvRaceProgress.setText(String.format(Locale.US, "$%s Raised", progress.raisedAmount));
                tvTeamProgress.setText(String.format(Locale.US, "$%s Raised", progress.userTeamRaisedAmount));
                tvRaceDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.distance) * ONE_MILE_IN_KM, "km"));

                tvTeamDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.userTeamDistance) * ONE_MILE_IN_KM, "km"));

            } else {
                tvRaceProgress.setText(String.format(Locale.US, "$%s", progress.raisedAmount));
                tvTeamProgress.setText(String.format(Locale.US, "$%s", progress.userTeamRaisedAmount));

                tvRaceDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.distance), "mi"));

                tvTeamDistance.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.userTeamDistance), "mi"));

            }

        } else {
            tvRaceProgress.setText(String.format("$%s Raised", progress.raisedAmount));
            tvTeamProgress.setText(String.format("$%s Raised", progress.userTeamRaisedAmount));
            tvRaceDistance.setText(String.format("%s %s", progress.distance, " Steps"));

            tvTeamDistance.setText(String.format("%s %s", progress.userTeamDistance, " Steps"));

        }

        if (progress.usereStatus.equals("0") || progress.usereStatus.equals("2")) {


            if (!progress.userTeamId.equals("") && (progress.userTeamStatus.equals("2") || progress.userTeamStatus.equals("0"))) {
                tvPendingApproval.setVisibility(View.GONE);
                llTeamProgressView.setVisibility(View.VISIBLE);
                llCurrentTeam.setVisibility(View.VISIBLE);
                teamId = progress.userTeamId;
                teamName = progress.userTeamName;
                // Commas are removed before parsing: raised "1,250" of goal "5,000" gives 1250 /
                // 5000 × 100 = 25, shown as "25%". The int cast truncates, so 33.3 shows 33.
                Float raisedAmount = Float.parseFloat(progress.userTeamRaisedAmount.replaceAll(",", ""));
                Float goalAmount = Float.parseFloat(progress.userTeamGoal.replaceAll(",", ""));
                int percentProgress = (int) ((raisedAmount / goalAmount) * 100);
                tvTeamProgressPercent.setText(String.format(Locale.US, "%d%%", percentProgress));

                // mutate gives this bar's drawable its own state, so animating it does not change
                // other bars that share the same drawable resource.
                teamProgressBar.getProgressDrawable().mutate();
                // Animates from 0 up to the team percent over 500 ms, slowing toward the end.
                ObjectAnimator progressAnimator = ObjectAnimator.ofInt(teamProgressBar, "progress", 0, getPercentProgress(progress.userTeamGoal, progress.userTeamRaisedAmount));
                progressAnimator.setDuration(500);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();
                tvYourCharityName.setText(progress.userTeamName);

                if (progress.userTeamProfile != null && !progress.userTeamProfile.equals("")) {
                    new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                        @Override
                        public void onServerResponse(Bitmap response) {
                            if (response == null)
                                ProgressFragment.this.ivTeamProfile.setImageResource(R.drawable.im_default_challenge);
                            else
                                ProgressFragment.this.ivTeamProfile.setImageBitmap(response);
                        }
                    }).makeImageRequest(progress.userTeamProfile);
                } else
                    ivTeamProfile.setImageResource(R.drawable.im_default_challenge);
            } else if (!progress.userTeamId.equals("") && progress.userTeamStatus.equals("1")) {
                llTeamProgressView.setVisibility(View.GONE);
                llCurrentTeam.setVisibility(View.VISIBLE);
                teamId = progress.userTeamId;
                teamName = progress.userTeamName;
                tvYourCharityName.setText(progress.userTeamName);

                if (progress.userTeamProfile != null && !progress.userTeamProfile.equals("")) {
                    new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                        @Override
                        public void onServerResponse(Bitmap response) {
                            if (response == null)
                                ProgressFragment.this.ivTeamProfile.setImageResource(R.drawable.im_default_challenge);
                            else
                                ProgressFragment.this.ivTeamProfile.setImageBitmap(response);
                        }
                    }).makeImageRequest(progress.userTeamProfile);
                } else
                    ivTeamProfile.setImageResource(R.drawable.im_default_challenge);

                ivRightArrow.setVisibility(View.GONE);
                tvPendingApproval.setVisibility(View.VISIBLE);


            } else {
                llTeamProgressView.setVisibility(View.GONE);
                llCurrentTeam.setVisibility(View.GONE);
                // When challengeStatus is 3 the team buttons and the date filter are both hidden;
                // otherwise the buttons let a user without a team create or join one.
                if (ViewCauseFitSummaryFragment.challengeStatus == 3){
                    llTeamBtns.setVisibility(View.GONE);
                    spinnerDates.setVisibility(View.GONE);
                }else {
                    llTeamBtns.setVisibility(View.VISIBLE);
                }


            }
        }
        // The race totals and ring are updated after the team branches, whichever of them ran.
        raisedAmount = progress.raisedAmount;
        tvRaceProgressPercent.setText(String.format(Locale.US, "%d%%", getPercentProgress(progress.goalAmount, progress.raisedAmount)));
        showSCFProgressRing(progress);
    }

    /**
     * Sets the personal progress text by activity type. It starts a countdown when remainingDays
     * is "0", then derives the personal percent. Distance has commas removed before parsing and is
     * converted to kilometres under preference 2, while myWorkoutDistance always records the raw
     * value with " mi".
     */
    private void showUserProgressInfo(ProgressModel.Progress progress) {

        switch (Integer.parseInt(progress.activityType)) {
            case 3:
                tvYourProgress.setText(String.format("%s Steps", progress.userSteps));
                myWorkoutDistance = progress.userSteps + " steps";
                break;
            case 4:
                String workoutsFinished;
                if (progress.userWorkoutCount.equals("1"))
                    workoutsFinished = "Workout";
                else
                    workoutsFinished = "Workouts";
                tvYourProgress.setText(String.format("%s %s", progress.userWorkoutCount, workoutsFinished));
                myWorkoutDistance = progress.userWorkoutCount + " workouts";
                break;
            default:

                if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                    tvYourProgress.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.userDistance.replaceAll(",", "")) * ONE_MILE_IN_KM, "km"));
                } else {
                    tvYourProgress.setText(String.format(Locale.US, "%.2f %s", Double.parseDouble(progress.userDistance.replaceAll(",", "")), progress.userUnit));
                }
                myWorkoutDistance = progress.userDistance + " mi";
                break;
        }


        if (progress.remainingDays.equals("0")) {
            // Count down to the next midnight, Pacific time
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            Long diff = calendar.getTimeInMillis() - System.currentTimeMillis();


            // Any earlier timer is cancelled first, so repeated refreshes never leave two timers
            // ticking.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ticks every 1000 ms, handing the remaining milliseconds to updateTimer.
            countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {


                    updateTimer(millisUntilFinished);


                }

                public void onFinish() {


                }
            }.start();

        }


        // The numerator follows the activity type: steps for "3", workouts for "4", distance
        // otherwise. It is stored in the static raisedAmount.
        if (Integer.parseInt(progress.activityType) == 3) {
            raisedAmount = progress.userSteps;
        } else if (Integer.parseInt(progress.activityType) == 4) {
            raisedAmount = progress.userWorkoutCount;
        } else {
            raisedAmount = progress.userDistance;
        }
        // Divided by the static goalAmount that showUserProgress set just before. 4,500 of 10,000
        // steps gives 45. A value over 100 is capped, so 12,000 of 10,000 shows "100%". "%.0f"
        // rounds rather than truncates.
        Double percent = (Double.parseDouble(raisedAmount.replaceAll(",", "")) / Double.parseDouble(goalAmount.replaceAll(",", ""))) * 100D;
        if (percent >= 100) {
            percent = 100D;
        }
        tvYourProgressPercent.setText(String.format(Locale.US, "%.0f%s", percent, "%"));
        // The ring uses getPercentProgress, which has no cap, so in the 12,000 of 10,000 case it
        // targets 120 while the label reads 100%.
        showGoalRing(progress);
    }

    /**
     * Splits remaining milliseconds into zero-padded hour, minute and second strings; 5,400,000 ms
     * is 5400 s, 90 min, 1 h, giving "01", "30", "00". Hours are not wrapped at 24.
     */
    private void updateTimer(long diff) {
        long seconds = diff / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        String s, m, h;
        s = String.valueOf(seconds % 60);
        if (seconds % 60 == 0)
            s = "00";
        if (seconds % 60 < 10 && seconds % 60 > 0)
            s = "0" + s;
        m = String.valueOf(minutes % 60);
        if (minutes % 60 == 0)
            m = "00";
        if (minutes % 60 < 10 && minutes % 60 > 0)
            m = "0" + m;
        h = String.valueOf(hours);
        if (hours == 0)
            h = "00";
        if (hours < 10 && hours > 0)
            h = "0" + h;
    }

    /**
     * Animates the personal bar to the share of progress.goalAmount that progress.raisedAmount
     * reaches, from 0 over 500 ms.
     */
    private void showYourProgressRing(ProgressModel.Progress progress) {
        yourProgressBar.getProgressDrawable().mutate();
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(yourProgressBar, "progress", 0, getPercentProgress(progress.goalAmount, progress.raisedAmount));
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Same animation on the race bar, using the event's goal and raised amount.
     */
    private void showSCFProgressRing(ProgressModel.Progress progress) {
        raceProgressBar.getProgressDrawable().mutate();
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(raceProgressBar, "progress", 0, getPercentProgress(progress.goalAmount, progress.raisedAmount));
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Picks the same numerator as showUserProgressInfo (workouts, steps or distance by activity
     * type) and compares it with progress.goalAmount.
     */
    private void showGoalRing(ProgressModel.Progress progress) {
        yourProgressBar.getProgressDrawable().mutate();
        String data;
        if (progress.activityType.equals("4")) {
            data = progress.userWorkoutCount;
        } else if (progress.activityType.equals("3"))
            data = progress.userSteps;
        else
            data = progress.userDistance;

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(yourProgressBar, "progress", 0, getPercentProgress(progress.goalAmount, data));
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Goal comes first, raised second. Commas are stripped, the float ratio is multiplied by 100
     * and truncated: "2,500" of "10,000" gives 25. A goal of zero with positive raised makes
     * Infinity, which Java casts to Integer.MAX_VALUE, and "0" of "0" makes NaN, cast to 0. Text
     * that is not a number throws NumberFormatException.
     */
    private int getPercentProgress(String goalAmount, String raisedAmount) {

        String raisedAmt = raisedAmount.replaceAll(",", "");
        String goalAmt = goalAmount.replaceAll(",", "");

        Log.d("ProgressFrag:raisedAmt", raisedAmt);
        return (int) ((Float.parseFloat(raisedAmt) / Float.parseFloat(goalAmt)) * 100);
    }


    /**
     * Sends challengeId and causeFitId but not progressType or dateType, so spinner picks repeat
     * the same request. The success branch reads progress.get(0) without a size check.
     */
    private void getProgressInfo() {
        progress.setVisibility(View.VISIBLE);
        Repository.getProgressInfo(getContext(), getArguments().getString("challengeId"), getArguments().getString("causeFitId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (getActivity() == null)
                    return;

                progress.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if ("nointernet".equals(response)) {
                    showNoInternet();
                } else {
                    ProgressModel model = new Gson().fromJson(response, ProgressModel.class);
                    switch (model.status.toLowerCase()) {
                        case "success":
                            showUI();
                            llTeamProgressView.setVisibility(View.GONE);
                            llRaceProgressView.setVisibility(View.GONE);
                            llYourProgressView.setVisibility(View.VISIBLE);
                            llTeamBtns.setVisibility(View.GONE);
                            llCurrentTeam.setVisibility(View.GONE);
                            // Only this path labels the list "Supporters (Thank you)"; the other
                            // success paths set their own headings.
                            tvContributors.setText("Supporters (Thank you)");
                            showProgressAmount(model.progress.get(0));
                            adapter = new SimpleAdapter(R.layout.single_progress_view, model.response, getActivity(), ProgressViewHolder.class);
                            recyclerview.setAdapter(adapter);
                            break;

                        case "error":
                            showError(model.message);
                            break;

                        case "noresult":
                            showNoResults(model.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Hides the content and the other status panels, then shows the offline panel. A tap on it
     * reruns initialize, which rebuilds both spinners and fetches again; each call replaces the
     * earlier listener.
     */
    public void showNoInternet() {
        recyclerview.setVisibility(View.GONE);
        llProgressOverview.setVisibility(View.GONE);
        tvContributors.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initialize();
            }
        });
    }

    /**
     * Same hiding as the offline state, but shows the server's message in the error panel.
     */
    public void showError(String message) {
        recyclerview.setVisibility(View.GONE);
        llProgressOverview.setVisibility(View.GONE);
        tvContributors.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);
    }

    /**
     * Unlike the other status states, this keeps the contributors heading visible above the
     * message while the list and overview are hidden.
     */
    public void showNoResults(String message) {
        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        tvContributors.setVisibility(View.VISIBLE);

        llProgressOverview.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(message);
    }

    /**
     * Restores the list, overview and heading and hides all three status panels. Each success path
     * calls it first and then hides the sub-panels it does not use.
     */
    public void showUI() {
        recyclerview.setVisibility(View.VISIBLE);
        llProgressOverview.setVisibility(View.VISIBLE);
        tvContributors.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        initialize();
    }

    /**
     * Cancels the countdown before the views go away so no tick runs afterwards. Clearing the
     * field means a later showUserProgressInfo sees no timer to cancel.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}

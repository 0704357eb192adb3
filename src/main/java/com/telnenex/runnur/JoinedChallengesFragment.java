/*
 * Loads the user's joined challenges from the repository and shows them in one list, split into a
 * participating section and a contributing section, each under a header row. initialize reads four
 * filter flags from the parent ChallengesFragment and passes them to getJoinedChallenges. Its
 * listener parses the JSON with Gson and, depending on the status, builds the list in setAdapter
 * or shows the error, no-internet or no-results panel. Each show method makes one of those panels
 * or the list visible and hides the other three. Loads start when the activity is created, on
 * swipe-to-refresh, on a tap of the no-internet panel, and in onStart when two shared-preference
 * flags are both set.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.telnenex.runnur.model.JoinedChallengesModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JoinedChallengesFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Made visible when a request starts and hidden when its response arrives, if the fragment is
     * still attached.
     */
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * A pull gesture calls onRefresh. The response listener stops the spinner.
     */
    @BindView(R.id.swipe_container1)
    SwipeRefreshLayout swipeLayout;

    /**
     * The error, no-internet and no-results panels and the list share one area. The show methods
     * keep exactly one of the four visible.
     */
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;

    /**
     * A new adapter is created on every successful load with at least one challenge.
     */
    private JoinedChallengesAdapter challengesAdapter;
    /**
     * Offset sent to the repository. Every load started in this class passes the stored value
     * back, so it changes only when a caller outside this class passes a different count.
     */
    private int currentListSize = 0;

    /**
     * Sections taken from the last successful response: participating from response index 0,
     * contributing from index 1.
     */
    private List<JoinedChallengesModel.Response.JoinedChallenge> participatingChallenges;
    private List<JoinedChallengesModel.Response.JoinedChallenge> contributingChallenges;

    private final String TAG = "JoinedChlngsFragment";

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public JoinedChallengesFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty. No state passes through it.
     */
    public static JoinedChallengesFragment newInstance() {
        Bundle args = new Bundle();
        JoinedChallengesFragment fragment = new JoinedChallengesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.list, container, false);
        // Binding must happen here, before onActivityCreated calls initialize, which uses progress
        // and the other bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the first page as soon as the activity exists. This needs the parent fragment to
        // be attached already.
        initialize();

        //To refresh on page down
        swipeLayout.setOnRefreshListener(this);
        //set progress bars color
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both flags default to whatever SharedPrefUtils returns for a missing key. A reload
        // happens only when both are true.
        boolean shouldChallengesListBeRefreshed = SharedPrefUtils.getBoolean(getContext(),"shouldChallengesListBeRefreshed");
        boolean isUserReturningFromViewChallenge = SharedPrefUtils.getBoolean(getContext(),"isUserReturningFromViewChallenge");
        Log.d(TAG, "onStart: shouldChallengesListBeRefreshed : "+shouldChallengesListBeRefreshed);
        Log.d(TAG, "onStart: isUserReturningFromViewChallenge : "+isUserReturningFromViewChallenge);
        if (shouldChallengesListBeRefreshed && isUserReturningFromViewChallenge){
            initialize();
            // Both flags are reset after the reload, so the next onStart does not reload again
            // unless something sets them once more.
            SharedPrefUtils.put(getContext(),"shouldChallengesListBeRefreshed",false);
            SharedPrefUtils.put(getContext(),"isUserReturningFromViewChallenge",false);
        }

        Log.d(TAG, "onStart: called");
    }

    /**
     * This fragment must be nested in a ChallengesFragment. The cast fails for any other parent,
     * and a null parent throws on the first flag read.
     */
    private void initialize(){
        ChallengesFragment parent = (ChallengesFragment)getParentFragment();
        getJoinedChallenges(currentListSize
                ,parent.isActiveChallengesSelected()
                ,parent.isCompletedChallengesSelected()
                ,parent.isJoinedCFSelected()
                ,parent.isJoinedCCFSelected());
    }

    /**
     * Stores the offset, shows the progress bar and starts an asynchronous request. All results
     * are handled in the listener below.
     */
    public void getJoinedChallenges(int currentListSize
            , boolean is_activeChallengesSelected
            , boolean is_completedChallengesSelected
            , boolean is_joinedCFSelected
            , boolean is_joinedCCFSelected){
        this.currentListSize = currentListSize;
        progress.setVisibility(View.VISIBLE);
        Repository.getJoinedChallenges(getContext()
                , is_activeChallengesSelected
                , is_completedChallengesSelected
                , is_joinedCFSelected
                , is_joinedCCFSelected
                , currentListSize
                , new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {
                        Log.d(TAG, "onServerResponse: "+response);
                        // The fragment may be detached by the time the response arrives. Returning
                        // early avoids touching its views and resources.
                        if (getActivity() == null) {
                            return;
                        }
                        progress.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);

                        // The repository reports missing connectivity with this literal string
                        // instead of JSON.
                        if (response.equals("nointernet")){
                            showNoInternet();
                        }else {
                            JoinedChallengesModel joinedChallengesModel = new Gson().fromJson(response, JoinedChallengesModel.class);
                            // The status is compared without regard to case. Any other status
                            // hides the progress bar and the spinner but leaves the visible panel
                            // unchanged.
                            switch (joinedChallengesModel.status.toLowerCase()){
                                case "success":
                                    // A non-empty response is read as participating at index 0 and
                                    // contributing at index 1. An empty response list shows the
                                    // no-internet panel.
                                    if (joinedChallengesModel.response.size() > 0){
                                        participatingChallenges = joinedChallengesModel.response.get(0).participating;
                                        contributingChallenges = joinedChallengesModel.response.get(1).contributing;
                                        setAdapter(participatingChallenges, contributingChallenges);
                                    }else {
                                        showNoInternet();
                                    }
                                    break;
                                case "error":
                                    showError(joinedChallengesModel.message);
                                    break;
                                case "noresult":
                                    showNoResults(joinedChallengesModel.message);
                                    break;
                            }
                        }


                    }
                });
    }

    // Builds the list with a header row before each non-empty section
    private void setAdapter(List<JoinedChallengesModel.Response.JoinedChallenge> participatingChallenges
            ,List<JoinedChallengesModel.Response.JoinedChallenge> contributingChallenges){

        // A raw list, so header rows and challenges share one list. Headers are bare
        // JoinedChallenge objects with only viewType set. Example: 2 participating and 3
        // contributing give [head 1, p1, p2, head 2, c1, c2, c3], which has 7 entries.
        List challengesList = new ArrayList<>();
        int participatingChlngsCount = participatingChallenges.size();
        int contributingChlngsCount = contributingChallenges.size();

        if (participatingChlngsCount > 0){
            JoinedChallengesModel.Response.JoinedChallenge participatingHead = new JoinedChallengesModel.Response.JoinedChallenge();
            participatingHead.viewType = 1;
            // The list is still empty here, so inserting at index 0 is the same as appending.
            challengesList.add(0, participatingHead);
            challengesList.addAll(participatingChallenges);
        }

        if (contributingChlngsCount > 0){
            JoinedChallengesModel.Response.JoinedChallenge contributionHead = new JoinedChallengesModel.Response.JoinedChallenge();
            contributionHead.viewType = 2;
            // Inserting at the current size places the contributing header right after the
            // participating section, or first if that section was skipped.
            challengesList.add(challengesList.size(), contributionHead);
            challengesList.addAll(contributingChallenges);
        }

        if (challengesList.size() == 0){
            //Neither participating nor contributing challenges
            showNoResults(getString(R.string.viewchallenges_no_results));
        }else {
            // getActivity() is passed as the context. The adapter inflates rows with it and starts
            // the detail activity from it.
            challengesAdapter = new JoinedChallengesAdapter(getActivity(), challengesList);
            recyclerView.setAdapter(challengesAdapter);
            showUI();
        }



    }

    /**
     * Shows the server's message in the error panel and hides the others.
     */
    public void showError(String message){
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);

        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides all three message panels.
     */
    public void showUI(){
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Calling this again replaces the earlier click listener. A retry reads the parent's current
     * filter selections again and reuses the stored offset.
     */
    public void showNoInternet(){
        noInternet.setVisibility(View.VISIBLE);
        tvNoInternet.setText(getString(R.string.no_internet_with_retry));

        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengesFragment parent = (ChallengesFragment)getParentFragment();
                getJoinedChallenges(currentListSize
                        ,parent.isActiveChallengesSelected()
                        ,parent.isCompletedChallengesSelected()
                        ,parent.isJoinedCFSelected()
                        ,parent.isJoinedCCFSelected());
            }
        });



        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Uses the given message and a fixed image, so both the no-results status and an empty pair of
     * lists share this panel.
     */
    public void showNoResults(String message){
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(message);
        ivNoResults.setImageResource(R.drawable.im_no_challenges);

        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Adds the sizes of the two sections, using the same layout as the response handler:
     * participating at index 0 and contributing at index 1.
     */
    private int getResponseCount(List<JoinedChallengesModel.Response> response){
        return response.get(0).participating.size() + response.get(1).contributing.size();
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // Reloads with the parent's current filters. The response listener stops the refresh
        // spinner.
        initialize();
    }

    /**
     * Uses a raw adapter and raw list. Each entry is cast to JoinedChallenge, and its viewType
     * picks both the row layout and how the row is filled.
     */
    public class JoinedChallengesAdapter extends RecyclerView.Adapter{

        private List challengesList = null;
        private Context context;

        public JoinedChallengesAdapter(Context context, List challengesList){
            this.context = context;
            this.challengesList = challengesList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Types 1 and 2 share the header layout. Type 3 and any other value get the challenge
            // row layout.
            switch (viewType) {
                case 1:
                case 2:
                    LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The header layout's root must be a TextView, because onBindViewHolder casts
                    // itemView to one.
                    View v1 = infl.inflate(R.layout.tv_header, parent, false);
                    return new Header(v1);

                case 3:
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.single_challenge_view1, parent, false);
                    return new JoinedChallengeViewHolder(v);

                default:
                    LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v2 = inflater1.inflate(R.layout.single_challenge_view1, parent, false);
                    return new JoinedChallengeViewHolder(v2);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final JoinedChallengesModel.Response.JoinedChallenge challenge = (JoinedChallengesModel.Response.JoinedChallenge) challengesList.get(position);

            // Only types 1, 2 and 3 are filled. A challenge row for any other type is left as
            // inflated, or as last bound if recycled.
            switch (challenge.viewType){
                case 1:
                    ((TextView)holder.itemView).setText("Participant");
                    break;
                case 2:
                    ((TextView)holder.itemView).setText("Contributor");
                    break;
                case 3:
                    final JoinedChallengeViewHolder challengeViewHolders = (JoinedChallengeViewHolder) holder;
                    // The tag records which URL this holder wants. The placeholder is shown at
                    // once, and the callback sets the bitmap only if the tag still matches.
                    // Example: a holder bound to URL a is rebound to URL b before a's image
                    // arrives, so the tag is b and a's bitmap is dropped.
                    if (challenge.photoUrl != null && !challenge.photoUrl.equals("")){
                        challengeViewHolders.ivCallengePic.setTag(challenge.photoUrl);
                        challengeViewHolders.ivCallengePic.setImageResource(R.drawable.im_default_challenge);
                        NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (!challenge.photoUrl.equals(challengeViewHolders.ivCallengePic.getTag())){
                                    return;
                                }
                                challengeViewHolders.ivCallengePic.setImageBitmap(response);
                            }
                        });

                        networkUtils.makeImageRequest(challenge.photoUrl);
                    }else {
                        // A null tag makes any request still pending for this holder's previous
                        // challenge fail the tag check.
                        challengeViewHolders.ivCallengePic.setTag(null);
                        challengeViewHolders.ivCallengePic.setImageResource(R.drawable.im_default_challenge);
                    }


                    challengeViewHolders.tvChallengeName.setText(challenge.challengeName);
                    // A bet amount of exactly "0" overrides the "$" text with "FREE". The type
                    // branches below never touch tvAmount.
                    challengeViewHolders.tvAmount.setText("$" + challenge.betAmount);
                    challengeViewHolders.tvPotAmount.setText("$" + challenge.potAmount);
                    challengeViewHolders.tvPlayersCount.setText(challenge.membersCount);
                    if (challenge.betAmount.equals("0")){
                        challengeViewHolders.tvAmount.setText("FREE");
                    }

                    // Recycled holders keep values from earlier rows, so every field the switch
                    // may change is reset first. Rows whose type is not 3, 4 or 5 show these
                    // defaults with no icon.
                    challengeViewHolders.llPlayersCount.setVisibility(View.VISIBLE);
                    challengeViewHolders.ivChallengeIcon.setImageDrawable(null);
                    challengeViewHolders.llCharity.setVisibility(View.VISIBLE);
                    challengeViewHolders.tvCharityName.setText("");
                    challengeViewHolders.donorTitle.setText("SUPPORTERS");
                    challengeViewHolders.tvBetAmtLabel.setText("ENTRY");
                    challengeViewHolders.tvTotalamtLabel.setText("TOTAL");
                    // typeId must be a numeric string, or parseInt throws NumberFormatException.
                    switch (Integer.parseInt(challenge.typeId)){
                        case 3:
                            //Single Charity Fundraiser
                            challengeViewHolders.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_scf2);

                            challengeViewHolders.llCharity.setVisibility(View.VISIBLE);
                            challengeViewHolders.llPlayersCount.setVisibility(View.GONE);

                            // Type 3 hides the players count and shows membersCount under
                            // SUPPORTERS. An activityType of "3" turns the rate label into a
                            // per-1K-steps rate.
                            challengeViewHolders.tvCharityName.setText(challenge.membersCount);
                            challengeViewHolders.donorTitle.setText("SUPPORTERS");
                            challengeViewHolders.tvBetAmtLabel.setText("PER MILE");
                            challengeViewHolders.tvTotalamtLabel.setText("RAISED");

                            if (challenge.activityType.equals("3")){
                                challengeViewHolders.tvBetAmtLabel.setText("PER 1K STEPS");
                            }
                            break;
                        case 4:
                            //Co-Charity Fundraiser Cause Fit
                            challengeViewHolders.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_causefit2);

                            challengeViewHolders.llCharity.setVisibility(View.VISIBLE);
                            challengeViewHolders.llPlayersCount.setVisibility(View.GONE);

                            // When userContribution is "0", one member is left out of the count.
                            // For example, membersCount "5" displays "4". membersCount must be
                            // numeric for this branch.
                            if (challenge.userContribution.equals("0")){
                                challengeViewHolders.tvCharityName.setText(""+(Integer.parseInt(challenge.membersCount) - 1));
                            }else {
                                challengeViewHolders.tvCharityName.setText(challenge.membersCount);
                            }

                            challengeViewHolders.tvBetAmtLabel.setText("ENTRY");
                            challengeViewHolders.tvTotalamtLabel.setText("GOAL");
                            challengeViewHolders.donorTitle.setText("PARTICIPANTS");
                            // The goal amount, without a "$" prefix, replaces the pot amount set
                            // above.
                            challengeViewHolders.tvPotAmount.setText(String.format("%s", challenge.goalAmount));
                            break;
                        case 5:
                            // Type 5 uses the same rate labels as type 3 but with its own icon.
                            challengeViewHolders.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_groupfit2);
                            challengeViewHolders.llPlayersCount.setVisibility(View.GONE);
                            challengeViewHolders.llCharity.setVisibility(View.VISIBLE);
                            challengeViewHolders.tvBetAmtLabel.setText("PER MILE");
                            if (challenge.activityType.equals("3")){
                                challengeViewHolders.tvBetAmtLabel.setText("PER 1K STEPS");
                            }
                            challengeViewHolders.tvTotalamtLabel.setText("RAISED");
                            challengeViewHolders.donorTitle.setText("SUPPORTERS");
                            challengeViewHolders.tvCharityName.setText(challenge.membersCount);
                            break;
                    }

                    String formattedChallengePeriod;
                    String formattedStart = "";
                    try {
                        // The start date is shown as month and day followed by " to ", and the end
                        // date adds the year. Both are read as yyyy-MM-dd.
                        formattedStart = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate) + " to ";
                        formattedChallengePeriod = formattedStart
                                + DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);
                    } catch (ParseException e) {
                        // If the start date fails to parse, formattedStart is still "" and the
                        // text becomes " - ". If only the end date fails, the text is the
                        // formatted start, then " to ", then " - ".
                        formattedChallengePeriod = formattedStart + " - ";
                    }
                    challengeViewHolders.tvChallengePeriod.setText(formattedChallengePeriod);

                    // Rebinding replaces the listener, so a tap always opens the challenge
                    // currently shown. Both typeId and membersCount are parsed to ints for the
                    // extras.
                    challengeViewHolders.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent viewChallenegIntent = new Intent(context, ViewChallengeActivity.class);
                            viewChallenegIntent.putExtra("challengeId", challenge.challengeId);
                            viewChallenegIntent.putExtra("challengeName", challenge.challengeName);
                            viewChallenegIntent.putExtra("challengeType", Integer.parseInt(challenge.typeId));
                            viewChallenegIntent.putExtra("challengePlayers", Integer.parseInt(challenge.membersCount));
                            viewChallenegIntent.putExtra("challengePotAmount", challenge.potAmount);
                            viewChallenegIntent.putExtra("challengeBetAmount", challenge.betAmount);
                            context.startActivity(viewChallenegIntent);
                            // The slide transition applies only when the context is an Activity,
                            // as it is when the fragment passes getActivity().
                            if (context instanceof Activity) {
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    });



                    Log.d("TAG", "Challenge name is : "+challenge.challengeName+", Url is : "+challenge.photoUrl);

                    break;

            }
        }

        /**
         * Builds "members/limit". The limit is left off when it is empty or "0". Example:
         * membersCount "4" with limit "10" gives "4/10", and with limit "0" gives "4".
         */
        private String getMemCount(JoinedChallengesModel.Response.JoinedChallenge challenge){
            return String.valueOf(challenge.membersCount) + (challenge.limit.isEmpty() ? "" : (challenge.limit.equals("0") ? "" : "/" + challenge.limit));
        }

        @Override
        public int getItemViewType(int position) {
            // The entry's viewType goes to onCreateViewHolder as its viewType argument, so headers
            // and challenges get different layouts.
            JoinedChallengesModel.Response.JoinedChallenge customNotification = (JoinedChallengesModel.Response.JoinedChallenge) challengesList.get(position);
            return customNotification.viewType;
        }

        @Override
        public int getItemCount() {
            return this.challengesList.size();
        }
    }


    /**
     * An inner, non-static holder. Its constructor fills the bound fields by looking up each
     * annotated id in the row view.
     */
    class JoinedChallengeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_callenge_pic)
        ImageView ivCallengePic;
        @BindView(R.id.iv_challenge_icon)
        ImageView ivChallengeIcon;
        @BindView(R.id.tv_challenge_name)
        TextView tvChallengeName;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_bet_amt_label)
        TextView tvBetAmtLabel;
        @BindView(R.id.tvCharityName)
        TextView tvCharityName;
        @BindView(R.id.tv_players_count)
        TextView tvPlayersCount;
        @BindView(R.id.ll_charity)
        LinearLayout llCharity;
        @BindView(R.id.ll_players_count)
        LinearLayout llPlayersCount;
        @BindView(R.id.tv_pot_amount)
        TextView tvPotAmount;
        @BindView(R.id.tv_totalamt_label)
        TextView tvTotalamtLabel;
        @BindView(R.id.ll_pot_amount)
        LinearLayout llPotAmount;
        @BindView(R.id.tv_challenge_period)
        TextView tvChallengePeriod;
        @BindView(R.id.ll_challenge_period)
        LinearLayout llChallengePeriod;
        @BindView(R.id.tv_donorTitle)
        TextView donorTitle;

        public JoinedChallengeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(JoinedChallengeViewHolder.this, itemView);
        }
    }

    /**
     * Holds no fields. onBindViewHolder writes the section title straight into itemView.
     */
    class Header extends RecyclerView.ViewHolder {

        public Header(View itemView) {
            super(itemView);


        }

    }
}

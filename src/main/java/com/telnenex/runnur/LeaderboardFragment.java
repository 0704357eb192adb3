/*
 * Loads the leaderboard for one challenge and shows it as a list, with the signed-in user's own
 * entry pinned in a separate row. The challenge id comes from the fragment arguments, and the
 * server reply is either the string "nointernet" or JSON that Gson parses into LeaderBoardModel.
 * The reply's status decides which of four panels is visible: the list, an error, no results, or
 * no internet. getUserList numbers the entries by position, puts the first three into a synthetic
 * item that goes first in the list, and records the matching user in currentUser. A
 * swipe-to-refresh or a tap on the no-internet panel repeats the same request.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telnenex.runnur.model.LeaderBoardModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the list and pinned row, and acts as the SwipeRefreshLayout listener so a swipe runs
 * onRefresh.
 */
public class LeaderboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Multiplier used when the distance unit setting is 2; for example a value of 5 becomes 5 ×
     * 1.60934 = 8.0467, shown as "8.05 km".
     */
    private static final double ONE_MILE_IN_KM = 1.60934;
    /**
     * Static, so it is shared by every instance and stays readable after this fragment is gone;
     * showCurrentUser sets it, and it keeps its previous value when a reply has no matching user.
     */
    public static int myRank = 0;
    /**
     * The view fields below are injected by ButterKnife.bind in onCreateView, so they are usable
     * only after the view has been inflated.
     */
    @BindView(R.id.swipe_container1)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_user_pic)
    CircleImageView ivUserPic;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    @BindView(R.id.iv_user_active)
    ImageView ivUserActive;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_activity_type)
    ImageView ivActivityType;
    @BindView(R.id.tv_total_activity)
    TextView tvTotalActivity;
    @BindView(R.id.iv_param_type)
    ImageView ivParamType;
    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;
    /**
     * Pinned row for the signed-in user; every non-success state hides it, and so does a success
     * reply with no matching user.
     */
    @BindView(R.id.ll_my_rank)
    View llMyRank;
    @BindColor(R.color.dark_gray_v2)
    int colorGrey;
    /**
     * Replaced with a new instance on every successful load rather than updated in place.
     */
    private LeaderBoardAdapter adapter;
    /**
     * Only getUserList assigns this, and nothing here resets it to null, so after a refresh it
     * keeps an earlier match if the new list has none.
     */
    private LeaderBoardModel.Response currentUser;

    /**
     * Stores the challenge id under "challengeId"; getLeaderBoardInfo reads it back through
     * getArguments(), so the fragment needs arguments set this way.
     */
    public static LeaderboardFragment newInstance(String challengeId) {
        final Bundle bundle = new Bundle();
        bundle.putString("challengeId", challengeId);
        final LeaderboardFragment fragmentLeaderBoard = new LeaderboardFragment();
        fragmentLeaderBoard.setArguments(bundle);
        return fragmentLeaderBoard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.leaderboard, container, false);
        // Binds every @BindView field to this inflated view; the fields stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {

        swipeLayout.setOnRefreshListener(this);
        // The colours cycle in the refresh spinner while a swipe-triggered reload is running.
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Runs the first load; later loads come from onRefresh and from the no-internet retry.
        getLeaderBoardInfo();
    }

    private void getLeaderBoardInfo() {
        // Shown before the request; the callback hides it in both the no-internet and the JSON
        // branch.
        progress.setVisibility(View.VISIBLE);

        // Asynchronous request; the callback receives either the "nointernet" marker or the JSON
        // body as a string.
        Repository.getLeaderBoardInfo(getContext(), getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String result) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps the callback from touching views or resources in that state.
                if (getActivity() == null) return;
                progress.setVisibility(View.GONE);
                // Stops the swipe indicator whatever started this load, so a pull-to-refresh never
                // keeps spinning.
                swipeLayout.setRefreshing(false);
                if ("nointernet".equals(result)) {
                    showNoInternet();
                } else {
                    // The status is lower-cased before the switch, so "Success" and "SUCCESS" also
                    // match; any other status only hides the progress spinner and changes nothing
                    // else.
                    final LeaderBoardModel model = new Gson().fromJson(result, LeaderBoardModel.class);
                    switch (model.status.toLowerCase()) {
                        case "success":
                            showUI();
                            // getUserList also sets currentUser, so it has to run before the
                            // currentUser check below.
                            adapter = new LeaderBoardAdapter(getUserList(model.response));
                            recyclerview.setAdapter(adapter);

                            // The getColor overload that takes a Theme exists only from API 23
                            // (M); older devices use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                llMyRank.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
                            } else {
                                llMyRank.setBackgroundColor(getResources().getColor(R.color.dark_gray));

                            }

                            // When no entry's userId matches the stored id, showUI's earlier
                            // setVisibility call is reversed and the pinned row is hidden.
                            if (currentUser != null) {
                                showCurrentUser();
                            } else {
                                llMyRank.setVisibility(View.GONE);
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
     * Each of the four state methods leaves exactly one panel visible; this one also makes a tap
     * on the panel repeat the request.
     */
    public void showNoInternet() {
        recyclerview.setVisibility(View.GONE);
        llMyRank.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        // A new listener is set on every call and replaces the previous one, so repeated failures
        // do not stack retries.
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLeaderBoardInfo();
            }
        });
    }

    public void showError(String message) {
        recyclerview.setVisibility(View.GONE);
        llMyRank.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // The server's message is shown as it is received.
        tvError.setText(message);

    }

    public void showNoResults(String message) {
        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        llMyRank.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
        // Also hides the pinned row, since there is no list to rank against.
        tvNoResults.setText(message);

    }

    /**
     * Makes the pinned row visible before the caller decides whether a current user exists.
     */
    public void showUI() {
        recyclerview.setVisibility(View.VISIBLE);
        llMyRank.setVisibility(View.VISIBLE);
        // 10dp is converted to pixels for this device's density, so the pinned row is drawn above
        // the scrolling list.
        ViewCompat.setElevation(llMyRank, UIUtils.convertDpToPixel(10, getContext()));
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        getLeaderBoardInfo();
    }


    /**
     * Fills the pinned row from currentUser, so the caller has to make sure currentUser is not
     * null.
     */
    private void showCurrentUser() {
        // The picture loads asynchronously; a null bitmap falls back to the default navigation
        // picture.
        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap result) {
                if (result == null) {
                    ivUserPic.setImageResource(R.drawable.im_default_profile_nav);
                } else {
                    ivUserPic.setImageBitmap(result);
                }
            }
        }).makeImageRequest(currentUser.photoUrl);

        final String fullName = currentUser.firstName + " " + currentUser.lastName;
        // The pinned row allows 15 characters for the name, while the top-three slots allow 12.
        tvUserName.setText(UIUtils.truncateText(fullName, 15));
        // Integer.parseInt throws NumberFormatException on non-numeric text; values other than 1
        // and 2 leave the icon unchanged.
        switch (Integer.parseInt(currentUser.activityType)) {
            case 1: //run
                ivActivityType.setImageResource(R.drawable.ic_run);
                break;
            case 2: //bike
                ivActivityType.setImageResource(R.drawable.ic_bike);
                break;
        }
        // For steps (0), the subtitle is the last-updated date; for the other metrics it is the
        // run count, for example "7 Activities".
        switch (Integer.parseInt(currentUser.parameters)) {
            case 0://steps
                ivParamType.setImageResource(R.drawable.ic_steps_leaderboard);
                showLastUpdatedForSteps(ivActivityType, tvTotalActivity, currentUser);
                break;
            case 1://distance
                ivParamType.setImageResource(R.drawable.ic_distance);
                tvTotalActivity.setText(currentUser.runCount + " Activities");
                break;
            case 2://time
                ivParamType.setImageResource(R.drawable.ic_time);
                tvTotalActivity.setText(currentUser.runCount + " Activities");
                break;
            case 3://calories
                ivParamType.setImageResource(R.drawable.ic_calorie);
                tvTotalActivity.setText(currentUser.runCount + " Activities");
                break;
        }

        // Distance values are parsed as doubles and shown with two decimals; String.format here
        // uses the device's default locale for the decimal separator, unlike formatDistance.
        if (currentUser.parameters.equals("1")) {
            if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                // For example, value "3" with unit setting 2 gives 3 × 1.60934 = 4.82802, shown as
                // "4.83 km".
                double convertedValue = ONE_MILE_IN_KM * Double.parseDouble(currentUser.value);
                tvTotalDistance.setText(String.format("%.2f", convertedValue) + " km");
            } else {
                tvTotalDistance.setText(String.format("%.2f", Double.parseDouble(currentUser.value)) + " " + currentUser.unit);
            }
        } else {
            // Non-distance metrics are shown unparsed, followed by the server's unit.
            tvTotalDistance.setText(currentUser.value + " " + currentUser.unit);
        }

        // Only the exact string "1" counts as online.
        if (currentUser.IsOnline.equals("1")) {
            ivUserActive.setVisibility(View.VISIBLE);
        } else {
            ivUserActive.setVisibility(View.GONE);
        }

        // Publishes the rank through the static field so it can be read outside this fragment.
        myRank = currentUser.rank;

        // Concatenating "" turns the int into text; setText(int) would treat the number as a
        // string resource id.
        tvRank.setText(currentUser.rank + "");

    }

    /**
     * Writes the steps last-updated date into the given subtitle; if parsing fails, the error is
     * logged and the subtitle keeps its previous text.
     */
    private void showLastUpdatedForSteps(ImageView ivActivityType, TextView tvTotalActivity, LeaderBoardModel.Response model) {

        try {
            tvTotalActivity.setText(getStepsUpdatedDate(model.stepsLastUpdated));
        } catch (ParseException e) {
            Log.d("TAG", "Leaderboard Steps last updated parsing error");
        }

    }

    /**
     * An empty date gives " N/A "; anything else is formatted by DateUtils. inputDate must not be
     * null, since isEmpty is called on it.
     */
    private String getStepsUpdatedDate(String inputDate) throws ParseException {
        if (inputDate.isEmpty()) {
            return " N/A ";
        } else {
            return DateUtils.formatDateToLocalForActivityFeed(inputDate);
        }
    }

    /**
     * Ranks follow the server's order: the entry at index i gets rank i + 1. For example, five
     * entries A–E give [synthetic{toppers A,B,C}, D(4), E(5)]. An empty list gives a single
     * synthetic item with no toppers.
     */
    private List getUserList(List<LeaderBoardModel.Response> list) {
        List users = new ArrayList();
        // Synthetic item whose only job is to carry the top three in toppers; the adapter binds it
        // as the header row.
        LeaderBoardModel.Response model = new LeaderBoardModel.Response();
        for (int i = 0; i < list.size(); i++) {

            LeaderBoardModel.Response response = list.get(i);
            // The rank is written into the response object itself, which the adapter and the
            // pinned row then read.
            response.rank = i + 1;
            // The stored preference is read once per entry; if several entries match, the last one
            // wins.
            if (response.userId.equals(SharedPrefUtils.getString(getContext(), "runnurId"))) {
                currentUser = response;
            }

            switch (i) {
                case 0:
                case 1:
                case 2:
                    model.toppers.add(response);
                    break;
                default:
                    users.add(response);
            }

        }

        // Inserted at index 0 so that adapter position 0, which getItemViewType maps to the
        // toppers layout, holds the top three.
        users.add(0, model);

        return users;
    }


    /**
     * Row holder for rank 4 onward, with its own copies of the field names used by the pinned row.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_user_pic)
        CircleImageView ivUserPic;
        @BindView(R.id.iv_user_active)
        ImageView ivUserActive;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_activity_type)
        ImageView ivActivityType;
        @BindView(R.id.tv_total_activity)
        TextView tvTotalActivity;
        @BindView(R.id.iv_param_type)
        ImageView ivParamType;
        @BindView(R.id.tv_total_distance)
        TextView tvTotalDistance;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the three podium slots; a slot's container is made visible only when a topper is bound
     * to it.
     */
    class ToppersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_rank1)
        View llRank1;
        @BindView(R.id.ll_rank2)
        View llRank2;
        @BindView(R.id.ll_rank3)
        View llRank3;

        @BindView(R.id.iv_user_pic_rank1)
        CircleImageView ivUserPicRank1;
        @BindView(R.id.iv_user_pic_rank2)
        CircleImageView ivUserPicRank2;
        @BindView(R.id.iv_user_pic_rank3)
        CircleImageView ivUserPicRank3;

        @BindView(R.id.iv_user_active1)
        ImageView ivUserActive1;
        @BindView(R.id.iv_user_active2)
        ImageView ivUserActive2;
        @BindView(R.id.iv_user_active3)
        ImageView ivUserActive3;

        @BindView(R.id.tv_user_name_rank1)
        TextView tvUserNameRank1;
        @BindView(R.id.tv_user_name_rank2)
        TextView tvUserNameRank2;
        @BindView(R.id.tv_user_name_rank3)
        TextView tvUserNameRank3;

        @BindView(R.id.iv_activity_icon1)
        ImageView ivActivityIcon1;
        @BindView(R.id.iv_activity_icon2)
        ImageView ivActivityIcon2;
        @BindView(R.id.iv_activity_icon3)
        ImageView ivActivityIcon3;

        @BindView(R.id.tv_total_activity_rank1)
        TextView tvTotalActivityRank1;
        @BindView(R.id.tv_total_activity_rank2)
        TextView tvTotalActivityRank2;
        @BindView(R.id.tv_total_activity_rank3)
        TextView tvTotalActivityRank3;

        @BindView(R.id.tv_total_distance_rank1)
        TextView tvTotalDistanceRank1;
        @BindView(R.id.tv_total_distance_rank2)
        TextView tvTotalDistanceRank2;
        @BindView(R.id.tv_total_distance_rank3)
        TextView tvTotalDistanceRank3;

        public ToppersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Binds the list built by getUserList, with the synthetic top-three item at position 0 and
     * plain entries after it.
     */
    class LeaderBoardAdapter extends RecyclerView.Adapter {
        public static final int TOPPERS_VIEW = 1;
        public static final int DEFAULT_VIEW = 2;
        private static final String TAG = "CommentsAdapter";

        private List<LeaderBoardModel.Response> list;

        /**
         * Keeps the list reference it is given, so later changes to that list appear on the next
         * bind.
         */
        public LeaderBoardAdapter(List list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The inflater comes from the activity, so this needs the fragment to be attached when
            // rows are created.
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (viewType) {
                case TOPPERS_VIEW:
                    view = mInflater.inflate(R.layout.leaderboard_toppers_view, parent, false);
                    return new ToppersViewHolder(view);
                case DEFAULT_VIEW:
                    view = mInflater.inflate(R.layout.leaderboard_default_view, parent, false);
                    return new DefaultViewHolder(view);
            }

            // getItemViewType returns only TOPPERS_VIEW or DEFAULT_VIEW, so one of the cases above
            // always returns first.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LeaderBoardModel.Response response = list.get(position);

            // The cast matches getItemViewType, which gives position 0 the toppers layout.
            if (position == 0) {
                ToppersViewHolder toppersViewHolder = (ToppersViewHolder) holder;


                // toppers holds up to three entries, and index i goes to slot i + 1; with fewer
                // entries the remaining slots are not bound.
                for (int i = 0; i < response.toppers.size(); i++) {
                    final LeaderBoardModel.Response topper = response.toppers.get(i);
                    switch (i) {
                        case 0:
                            showFirstRanker(toppersViewHolder, topper);

                            break;
                        case 1:
                            showSecondRanker(toppersViewHolder, topper);
                            break;
                        case 2:
                            showThirdRanker(toppersViewHolder, topper);
                            break;
                    }
                }


            } else {
                showDefaultUser((DefaultViewHolder) holder, response);
            }
        }

        /**
         * Binds one row for rank 4 or below: picture, name, metric icons, value, online dot and
         * rank.
         */
        private void showDefaultUser(final DefaultViewHolder defaultViewHolder, LeaderBoardModel.Response response) {
            final String photoUrl = response.photoUrl;
            // The URL is stored as a tag before the request so the callback can tell whether the
            // recycled holder now shows someone else.
            defaultViewHolder.ivUserPic.setTag(photoUrl);
            if (response.photoUrl != null && !response.photoUrl.equals("")) {
                new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                    @Override
                    public void onServerResponse(Bitmap result) {
                        // A late image for an earlier binding of this holder is dropped instead of
                        // replacing the current user's picture.
                        if (!photoUrl.equals(defaultViewHolder.ivUserPic.getTag())) return;
                        if (result == null) {
                            defaultViewHolder.ivUserPic.setImageResource(R.drawable.im_default_profile_nav);
                        } else {
                            defaultViewHolder.ivUserPic.setImageBitmap(result);
                        }
                    }
                }).makeImageRequest(response.photoUrl);
            } else {
                // With no URL, the plain default picture is used; a failed load uses the
                // navigation default instead.
                defaultViewHolder.ivUserPic.setImageResource(R.drawable.im_default_profile);
            }


            final String fullName = response.firstName + " " + response.lastName;
            defaultViewHolder.tvUserName.setText(UIUtils.truncateText(fullName, 15));
            showActivityAndParameter(defaultViewHolder, response);

            // Distance gets two decimals and a unit; activityType "3" shows the value alone;
            // everything else shows the value followed by the unit.
            if (response.parameters.equals("1")) {
                formatDistance(defaultViewHolder, response);
            } else if (response.activityType.equals("3")) {
                defaultViewHolder.tvTotalDistance.setText(response.value);
            } else {
                defaultViewHolder.tvTotalDistance.setText(response.value + " " + response.unit);
            }

            if (response.IsOnline.equals("1")) {
                defaultViewHolder.ivUserActive.setVisibility(View.VISIBLE);
            } else {
                defaultViewHolder.ivUserActive.setVisibility(View.GONE);
            }


            // Concatenating "" avoids setText(int), which would look the rank up as a resource id.
            defaultViewHolder.tvRank.setText(response.rank + "");
        }


        /**
         * Sets the metric icon and subtitle by parameter; only the distance and time cases set the
         * activity icon.
         */
        private void showActivityAndParameter(DefaultViewHolder defaultViewHolder, LeaderBoardModel.Response model) {
            switch (Integer.parseInt(model.parameters)) {
                case 0://steps
                    defaultViewHolder.ivParamType.setImageResource(R.drawable.ic_steps_leaderboard);
                    showLastUpdatedForSteps(defaultViewHolder.ivActivityType, defaultViewHolder.tvTotalActivity, model);

                    break;
                case 1://distance
                    defaultViewHolder.ivParamType.setImageResource(R.drawable.ic_distance);
                    showActivityType(defaultViewHolder, model);
                    defaultViewHolder.tvTotalActivity.setText(model.runCount + " Activities");
                    break;
                case 2://time
                    defaultViewHolder.ivParamType.setImageResource(R.drawable.ic_time);
                    showActivityType(defaultViewHolder, model);

                    defaultViewHolder.tvTotalActivity.setText(model.runCount + " Activities");
                    break;
                case 3://calories
                    defaultViewHolder.ivParamType.setImageResource(R.drawable.ic_calorie);
                    defaultViewHolder.tvTotalActivity.setText(model.runCount + " Activities");
                    break;
            }
        }

        /**
         * Locale.US keeps a period as the decimal separator; for example "10" with unit setting 2
         * gives 16.0934, shown as "16.09 km".
         */
        private void formatDistance(DefaultViewHolder defaultViewHolder, LeaderBoardModel.Response model) {
            if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {

                double convertedValue = ONE_MILE_IN_KM * Double.parseDouble(model.value);
                defaultViewHolder.tvTotalDistance.setText(String.format(Locale.US, "%.2f", convertedValue) + " km");
            } else {
                defaultViewHolder.tvTotalDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(model.value)) + " " + model.unit);
            }
        }

        /**
         * Values other than 1 and 2 leave the activity icon as it was.
         */
        private void showActivityType(DefaultViewHolder defaultViewHolder, LeaderBoardModel.Response model) {
            switch (Integer.parseInt(model.activityType)) {
                case 1: //run
                    defaultViewHolder.ivActivityType.setImageResource(R.drawable.ic_run);
                    break;
                case 2: //bike
                    defaultViewHolder.ivActivityType.setImageResource(R.drawable.ic_bike);
                    break;
            }
        }


        /**
         * Binds podium slot 3; a tap on the picture opens UserProfile with the topper's userId
         * under "createrID".
         */
        private void showThirdRanker(final ToppersViewHolder toppersViewHolder, final LeaderBoardModel.Response topper) {
            toppersViewHolder.ivUserPicRank3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(getActivity(), UserProfile.class);
                    intent.putExtra("createrID", topper.userId);
                    startActivity(intent);
                }
            });
            // Shows the slot container only once a topper is present for it.
            toppersViewHolder.llRank3.setVisibility(View.VISIBLE);

            new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap result) {

                    // The bitmap is applied without a null check or a tag check, unlike the list
                    // rows.
                    toppersViewHolder.ivUserPicRank3.setImageBitmap(result);
                }
            }).makeImageRequest(topper.photoUrl);
            final String fullName = topper.firstName + " " + topper.lastName;
            // Podium names are limited to 12 characters, compared with 15 in list rows.
            toppersViewHolder.tvUserNameRank3.setText(UIUtils.truncateText(fullName, 12));

            if (topper.parameters.equals("1")) {
                if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {

                    // Same conversion as formatDistance, also with Locale.US, so "2" becomes
                    // 3.21868, shown as "3.22 km".
                    double convertedValue = ONE_MILE_IN_KM * Double.parseDouble(topper.value);
                    toppersViewHolder.tvTotalDistanceRank3.setText(String.format(Locale.US, "%.2f", convertedValue) + " km");
                } else {
                    toppersViewHolder.tvTotalDistanceRank3.setText(String.format(Locale.US, "%.2f", Double.parseDouble(topper.value)) + " " + topper.unit);
                }

            } else {
                toppersViewHolder.tvTotalDistanceRank3.setText(topper.value + " " + topper.unit);

            }

            if (topper.IsOnline.equals("1")) {
                toppersViewHolder.ivUserActive3.setVisibility(View.VISIBLE);
            } else {
                toppersViewHolder.ivUserActive3.setVisibility(View.GONE);
            }

            // Steps toppers show the last-updated date; all others show "N Activities".
            if (isActivitySteps(topper)) {
                showLastUpdatedForSteps(toppersViewHolder.ivActivityIcon3, toppersViewHolder.tvTotalActivityRank3, topper);
            } else {
                toppersViewHolder.tvTotalActivityRank3.setText(topper.runCount + " Activities");
            }
        }

        /**
         * Binds podium slot 2 the same way as slot 3; its number formatting uses the default
         * locale instead of Locale.US.
         */
        private void showSecondRanker(final ToppersViewHolder toppersViewHolder, final LeaderBoardModel.Response topper) {
            toppersViewHolder.ivUserPicRank2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(getActivity(), UserProfile.class);
                    intent.putExtra("createrID", topper.userId);
                    startActivity(intent);
                }
            });
            toppersViewHolder.llRank2.setVisibility(View.VISIBLE);

            new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap result) {

                    toppersViewHolder.ivUserPicRank2.setImageBitmap(result);
                }
            }).makeImageRequest(topper.photoUrl);
            final String fullName = topper.firstName + " " + topper.lastName;
            toppersViewHolder.tvUserNameRank2.setText(UIUtils.truncateText(fullName, 12));
            if (topper.parameters.equals("1")) {
                if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                    double convertedValue = ONE_MILE_IN_KM * Double.parseDouble(topper.value);
                    // String.format without a Locale here, so the decimal separator follows the
                    // device locale.
                    toppersViewHolder.tvTotalDistanceRank2.setText(String.format("%.2f", convertedValue) + " km");
                } else {
                    toppersViewHolder.tvTotalDistanceRank2.setText(String.format("%.2f", Double.parseDouble(topper.value)) + " " + topper.unit);
                }

            } else {
                toppersViewHolder.tvTotalDistanceRank2.setText(topper.value + " " + topper.unit);

            }

            if (topper.IsOnline.equals("1")) {
                toppersViewHolder.ivUserActive2.setVisibility(View.VISIBLE);
            } else {
                toppersViewHolder.ivUserActive2.setVisibility(View.GONE);
            }

            if (isActivitySteps(topper)) {
                showLastUpdatedForSteps(toppersViewHolder.ivActivityIcon2, toppersViewHolder.tvTotalActivityRank2, topper);
            } else {
                toppersViewHolder.tvTotalActivityRank2.setText(topper.runCount + " Activities");
            }
        }

        /**
         * Binds podium slot 1 in the same way as the other two slots: click-through to the
         * profile, picture, name, value, online dot and subtitle.
         */
        private void showFirstRanker(final ToppersViewHolder toppersViewHolder, final LeaderBoardModel.Response topper) {
            toppersViewHolder.ivUserPicRank1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(getActivity(), UserProfile.class);
                    intent.putExtra("createrID", topper.userId);
                    startActivity(intent);
                }
            });
            toppersViewHolder.llRank1.setVisibility(View.VISIBLE);

            new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap result) {
                    // The picture is set directly from the callback, including a null result.
                    toppersViewHolder.ivUserPicRank1.setImageBitmap(result);
                }
            }).makeImageRequest(topper.photoUrl);
            final String fullName = topper.firstName + " " + topper.lastName;
            toppersViewHolder.tvUserNameRank1.setText(UIUtils.truncateText(fullName, 12));
            if (topper.parameters.equals("1")) {
                if (SharedPrefUtils.getDistanceUnit(getContext()) == 2) {
                    double convertedValue = ONE_MILE_IN_KM * Double.parseDouble(topper.value);
                    // Default locale formatting, as in slot 2.
                    toppersViewHolder.tvTotalDistanceRank1.setText(String.format("%.2f", convertedValue) + " km");
                } else {
                    toppersViewHolder.tvTotalDistanceRank1.setText(String.format("%.2f", Double.parseDouble(topper.value)) + " " + topper.unit);
                }

            } else {
                toppersViewHolder.tvTotalDistanceRank1.setText(topper.value + " " + topper.unit);

            }
            // Chooses between the steps date and the activity count for slot 1's subtitle.
            if (isActivitySteps(topper)) {
                showLastUpdatedForSteps(toppersViewHolder.ivActivityIcon1, toppersViewHolder.tvTotalActivityRank1, topper);
            } else {
                toppersViewHolder.tvTotalActivityRank1.setText(topper.runCount + " Activities");
            }

            if (topper.IsOnline.equals("1")) {
                toppersViewHolder.ivUserActive1.setVisibility(View.VISIBLE);
            } else {
                toppersViewHolder.ivUserActive1.setVisibility(View.GONE);
            }

            if (isActivitySteps(topper)) {
                showLastUpdatedForSteps(toppersViewHolder.ivActivityIcon1, toppersViewHolder.tvTotalActivityRank1, topper);
            } else {
                toppersViewHolder.tvTotalActivityRank1.setText(topper.runCount + " Activities");
            }
        }

        /**
         * activityType 3 counts as steps for the podium; Integer.parseInt throws on non-numeric
         * text.
         */
        private boolean isActivitySteps(LeaderBoardModel.Response topper) {
            return Integer.parseInt(topper.activityType) == 3;
        }


        @Override
        public int getItemCount() {
            // Counts the synthetic top-three item too, so a successful load always has at least
            // one row.
            return list.size();
        }


        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TOPPERS_VIEW;
            else return DEFAULT_VIEW;

        }
    }

}

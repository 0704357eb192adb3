/*
 * Shows the summary of one GroupFit challenge, whose id reaches the fragment through the arguments
 * set in newInstance. Once the activity is created, getGroupFitSummary asks Repository for the
 * summary. Its callback then shows one of three panels: the no-internet panel, the error panel
 * with the server's message, or the summary itself, after storing the first response entry in
 * challenge and calling showUI, setDataInUI and showEdit in that order. The edit menu item needs
 * both the menu and challenge, so showEdit runs at menu creation and again after each successful
 * load, and the later of the two decides. Tapping edit opens EditChallengeActivity; a RESULT_OK
 * return shows its message, marks the challenges list for refresh and reloads.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.telnenex.runnur.model.ViewGroupFitSummaryModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;

public class ViewGroupFitSummaryFragment extends Fragment {

    /**
     * Request code that links the edit screen's result back to onActivityResult, which ignores
     * results carrying any other code.
     */
    private static final int RQ_EDIT_GROUP_FIT = 12;

    /**
     * These views are assigned by ButterKnife.bind in onCreateView, so they are null before the
     * view is inflated; the first load starts in onActivityCreated, which runs after binding.
     */
    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.tv_param_type)
    TextView tvParamType;
    @BindView(R.id.ll_param_title)
    LinearLayout llParamTitle;
    @BindView(R.id.iv_parameter_type)
    ImageView ivParamType;
    @BindView(R.id.iv_challenge_type)
    ImageView ivChallengeType;
    @BindView(R.id.iv_activity_type)
    ImageView ivActivityType;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_desctitle)
    TextView tvDesctitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.desc_footer)
    View descFooter;
    @BindView(R.id.iv_winner_a)
    CircleImageView ivWinnerA;
    @BindView(R.id.tv_winnername_a)
    TextView tvWinnernameA;
    @BindView(R.id.iv_winner_b)
    CircleImageView ivWinnerB;
    @BindView(R.id.tv_winnername_b)
    TextView tvWinnernameB;
    @BindView(R.id.iv_winner_c)
    CircleImageView ivWinnerC;
    @BindView(R.id.tv_winnername_c)
    TextView tvWinnernameC;
    @BindView(R.id.sv_groupfit_summary)
    NestedScrollView svGroupfitSummary;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tvBetAmount)
    TextView tvBetAmount;
    @BindView(R.id.tvPotAmount)
    TextView tvPotAmount;
    @BindView(R.id.tv_percentwinner_a)
    TextView tvPercentwinnerA;
    @BindView(R.id.tv_percentwinner_b)
    TextView tvPercentwinnerB;
    @BindView(R.id.tv_percentwinner_c)
    TextView tvPercentwinnerC;
    @BindView(R.id.rl_summary_image)
    RelativeLayout rlSummaryImage;
    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;
    @BindView(R.id.tv_activity_type_title)
    LinearLayout tvActivityTypeTitle;
    @BindView(R.id.tv_creater_name)
    TextView tvCreatorName;
    @BindView(R.id.iv_creater_pic)
    ImageView ivCreatorPic;
    @BindView(R.id.tv_challenge_type)
    TextView tvChallengeType;


    /**
     * The first entry of the latest successful response; it stays null until a load succeeds,
     * which is why showEdit checks it.
     */
    private ViewGroupFitSummaryModel.Response challenge;
    /**
     * The menu's edit item, found in onCreateOptionsMenu; it stays null until the menu has been
     * created.
     */
    private MenuItem edit;

    /**
     * Stores the id under the "challengeId" key, which getGroupFitSummary reads back from
     * getArguments on every load, including the reloads after an edit.
     */
    public static ViewGroupFitSummaryFragment newInstance(String challengeId) {
        ViewGroupFitSummaryFragment fragment = new ViewGroupFitSummaryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("challengeId", challengeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, so the edit item would never be
        // shown.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_groupfit_summary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here rather than in onCreate means the bound views already exist when the
        // callback writes to them.
        getGroupFitSummary();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.groupfit, menu);
        edit = menu.findItem(R.id.edit);
        // Covers the case where the load finished before the menu existed; showEdit does nothing
        // while challenge is still null.
        showEdit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            Intent intent = new Intent(getActivity(), EditChallengeActivity.class);
            // Passes challengeType fixed at 0, plus the loaded challenge's fields, to the edit
            // screen; the request code brings its result back to onActivityResult.
            intent.putExtra("challengeType", 0);
            intent.putExtra("challengeId", challenge.challengeId);
            intent.putExtra("challengeName", challenge.challengeName);
            intent.putExtra("description", challenge.description);
            intent.putExtra("photoUrl", challenge.photoUrl);
            intent.putExtra("startDate", challenge.startDate);
            intent.putExtra("endDate", challenge.endDate);
            intent.putExtra("ActivityType", challenge.activityType);
            intent.putExtra("parameters", challenge.parameters);
            intent.putExtra("percentWinnerA", challenge.percentWinnerA);
            intent.putExtra("percentWinnerB", challenge.percentWinnerB);
            intent.putExtra("percentWinnerC", challenge.percentWinnerC);
            intent.putExtra("userCount", challenge.usersCount);
            startActivityForResult(intent, RQ_EDIT_GROUP_FIT);
        }
        // Returns the superclass result even when edit was handled, so the selection is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled edit leaves the summary as it was and reads
        // nothing from data.
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_EDIT_GROUP_FIT) {
            UIUtils.showTransientSnackBar(getActivity(), data.getStringExtra("message"));
            // Records in shared preferences that the challenges list should refresh, then reloads
            // this summary so it shows the edited values.
            SharedPrefUtils.put(getContext(), "shouldChallengesListBeRefreshed", true);
            getGroupFitSummary();
        }
    }

    private void getGroupFitSummary() {
        // The spinner stays visible until the callback hides it.
        progress.setVisibility(View.VISIBLE);
        Repository.getGroupFitSummary(getContext(), getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids touching views that may be gone, and the spinner is then left untouched.
                if (getActivity() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);

                // Repository reports a missing connection with the plain string "nointernet"
                // instead of JSON, so it is checked before parsing.
                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    ViewGroupFitSummaryModel model = new Gson().fromJson(response, ViewGroupFitSummaryModel.class);
                    // The status is lowercased before the comparison, so "Success" and "success"
                    // both match SUCCESS. A success status with an empty response list still
                    // counts as a failure and shows model.message.
                    if (model.status.toLowerCase().equals(ViewGroupFitSummaryModel.SUCCESS) && model.response.size() > 0) {
                        challenge = model.response.get(0);
                        showUI();
                        setDataInUI();
                        showEdit();
                    } else {
                        showError(model.message);
                    }
                }
            }
        });
    }

    /**
     * The item is shown when userStatus parses to USER_CREATOR or when adminStatus is exactly "1".
     * Integer.parseInt throws NumberFormatException if userStatus is not a number.
     */
    private void showEdit() {
        if (edit != null && challenge != null) {
            edit.setVisible(Integer.parseInt(challenge.userStatus) == ViewGroupFitSummaryModel.USER_CREATOR
                    || "1".equals(challenge.adminStatus));
        }
    }

    private void setDataInUI() {
        tvDesctitle.setText(challenge.challengeName);
        // Html.fromHtml renders markup in the description instead of showing the tags as text.
        tvDesc.setText(Html.fromHtml(challenge.description));
        tvChallengeType.setText(challenge.privacyTypeName + " GroupFit");
        ivChallengeType.setImageResource(R.drawable.ic_group_fit);
        // Both dates are parsed as yyyy-MM-dd. The start is shown as month and day, the end with
        // its year, joined by " to ". If the start fails to parse, period is just " - ". If only
        // the end fails, the start and " to " are kept and " - " follows.
        String period = "";
        try {
            period = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate) + " to ";
            period += DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);
        } catch (ParseException e) {
            period += " - ";
        }
        tvChallengePeriod.setText(period);
        // Activity codes "2" and "3" pick bike and steps; any other value falls back to the
        // run/walk/hike icon and text.
        switch (challenge.activityType) {
            case "2":
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_bike1);
                tvActivityType.setText("Bike");
                break;
            case "3":
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_steps1);
                tvActivityType.setText("Steps");
                break;
            default:
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_walk1);
                tvActivityType.setText("Run / Walk / Hike");
                break;
        }
        // Parameter codes "1" to "3" pick distance, time and calories; any other value shows
        // Steps.
        switch (challenge.parameters) {
            case "1":
                ivParamType.setImageResource(R.drawable.ic_distance);
                tvParamType.setText("Distance");
                break;
            case "2":
                ivParamType.setImageResource(R.drawable.ic_time);
                tvParamType.setText("Time");
                break;
            case "3":
                ivParamType.setImageResource(R.drawable.ic_calorie);
                tvParamType.setText("Calories");
                break;
            default:
                ivParamType.setImageResource(R.drawable.ic_steps_leaderboard);
                tvParamType.setText("Steps");
                break;
        }
        // The server's amount strings are shown as received with a "$" prefix, with no number
        // formatting.
        tvBetAmount.setText("$" + challenge.betAmount);
        tvPotAmount.setText("$" + challenge.potAmount);
        tvPercentwinnerA.setText(challenge.percentWinnerA + "%");
        tvPercentwinnerB.setText(challenge.percentWinnerB + "%");
        tvPercentwinnerC.setText(challenge.percentWinnerC + "%");
        // The three name and picture slots line up by index with the winners list, and at most
        // three are filled. For example, two winners fill slots A and B and leave slot C as it
        // was.
        TextView[] winnerNames = {tvWinnernameA, tvWinnernameB, tvWinnernameC};
        CircleImageView[] winnerPics = {ivWinnerA, ivWinnerB, ivWinnerC};
        for (int i = 0; i < challenge.winners.size() && i < 3; i++) {
            ViewGroupFitSummaryModel.Winner winner = challenge.winners.get(i);
            winnerNames[i].setText(winner.firstName + " " + winner.lastName);
            UIUtils.setImage(getContext(), winnerPics[i], winner.photoUrl);
        }
        tvCreatorName.setText(challenge.createrName);
        // The creator picture is requested only for a non-empty URL; the bitmap is set when the
        // request answers.
        if (!challenge.createrPic.equals("")) {
            new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    ivCreatorPic.setImageBitmap(bitmap);
                }
            }).makeImageRequest(challenge.createrPic);
        }
        // The header image belongs to the hosting activity's layout, not this fragment's, so it is
        // looked up through getActivity().
        final ImageView ivSummaryImage = (ImageView) getActivity().findViewById(R.id.header);
        new NetworkUtils(getActivity(), new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap bitmap) {
                ivSummaryImage.setImageBitmap(bitmap);
            }
        }).makeImageRequest(challenge.photoUrl);
    }

    /**
     * Hides the summary and error panels and shows the no-internet panel, which retries the whole
     * load when tapped.
     */
    public void showNoInternet() {
        svGroupfitSummary.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGroupFitSummary();
            }
        });
    }

    /**
     * Hides the summary and no-internet panels and shows the given server message in the error
     * panel.
     */
    public void showError(String message) {
        svGroupfitSummary.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);
    }

    /**
     * Shows the summary and hides both the no-internet and error panels, so a successful retry
     * replaces whichever panel was showing.
     */
    public void showUI() {
        svGroupfitSummary.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }
}

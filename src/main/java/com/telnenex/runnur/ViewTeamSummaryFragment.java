/*
 * Loads one team's summary for a challenge from the server and shows it, together with a member
 * progress list and the join, invite, share and edit actions that live in the host activity's
 * layout. The caller passes challenge, team and user state through newInstance arguments;
 * onActivityCreated then runs initialize, which wires the activity's buttons and starts
 * getProgressInfoForTeam. The server reply either fills the team fields and the views or switches
 * to the no-internet or error layout. Those fields feed the share link, the join request and the
 * edit screen, so these work fully only after a successful load. A RESULT_OK coming back from the
 * invite or edit screens reloads the summary.
 */
package com.telnenex.runnur;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ProgressModel;
import com.telnenex.runnur.model.TokenModel;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.Locale;

public class ViewTeamSummaryFragment extends Fragment {

    /**
     * Scroll container for the summary body; the error and no-internet states hide it together
     * with the list, and showUI shows both again.
     */
    @BindView(R.id.sv_causefit_summary)
    NestedScrollView llTeamView;

    @BindView(R.id.teamProfile)
    ImageView ivTeamProfile;

    @BindView(R.id.tv_desc)
    TextView tvTeamDescription;

    @BindView(R.id.tv_desctitle)
    TextView tvYourCharityName;

    @BindView(R.id.teamProgress)
    TextView tvTeamRaised;

    @BindView(R.id.teamDistance)
    TextView tvTeamDistance;

    @BindView(R.id.tv_progress)
    TextView tvTeamProgress;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.team_progress_bar)
    ProgressBar teamProgressBar;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    /**
     * These views belong to the host activity's layout, not to this fragment's inflated view, so
     * ButterKnife does not bind them; initialize looks them up.
     */
    LinearLayout llBottomButtons;
    ImageView edit;
    private SimpleAdapter adapter;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Static, so it is shared by every instance of this fragment and overwritten on each
     * successful summary load.
     */
    public static int challengeStatus;
    /**
     * These fields stay null or zero until a summary load succeeds, because they are only copied
     * from the arguments inside the success branch.
     */
    String teamId, userTeamId;
    int userStatus;
    CustomButton btInvite, btShare, btJoin;
    String teamName, description, teamImageUrl, challengeId, challengeType;
    /**
     * Used for both the invite and the edit screens, and onActivityResult does not check it, so a
     * RESULT_OK from either one triggers a reload.
     */
    private static final int RQ_INVITE_FRIENDS = 11;
    public static String goalAmount;
    String teamLogoUrl, teamGoal;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Passes all inputs through the arguments Bundle rather than fields, so the fragment can read
     * them back in getProgressInfoForTeam even after the system recreates it.
     */
    public static ViewTeamSummaryFragment newInstance(String challengeId,
                                                      String teamId, int userStatus, String userTeamId, int challengeStatus) {

        Bundle args = new Bundle();
        args.putString("challengeId", challengeId);
        args.putString("teamId", teamId);
        args.putString("userTeamId", userTeamId);
        args.putInt("userStatus", userStatus);
        args.putInt("challengeStatus", challengeStatus);

        ViewTeamSummaryFragment fragment = new ViewTeamSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_team_summary, container, false);
        // Binds every @BindView field against this fragment's own layout; the bottom buttons, edit
        // icon and header image are found through the activity instead.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initialize calls
        // getActivity().findViewById for views in the host activity's layout.
        initialize();
    }

    /**
     * Also serves as the retry action of the no-internet view, so each call attaches fresh
     * listeners and fetches the summary again.
     */
    private void initialize() {

        llBottomButtons = (LinearLayout) getActivity().findViewById(R.id.ll_bottom_btns);
        btInvite = (CustomButton) getActivity().findViewById(R.id.bt_invite_friends);
        btShare = (CustomButton) getActivity().findViewById(R.id.bt_share);
        btJoin = (CustomButton) getActivity().findViewById(R.id.bt_join);
        edit = (ImageView) getActivity().findViewById(R.id.toolbar_edit);

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent inviteIntent = new Intent(android.content.Intent.ACTION_SEND);
                inviteIntent.setType("text/plain");
                // The plain-text send intent is only filled in and launched after the deep link
                // has been created asynchronously.
                createShareInvite(inviteIntent);

            }
        });

        btJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinTeam();
            }
        });

        btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Invite friends
                Intent inviteFriendsIntent = new Intent(getActivity(), InviteFriendsForChallengeActivity.class);
                // The fromTeam flag and teamId tell the invite screen to invite to this team; both
                // values come from the last successful load.
                inviteFriendsIntent.putExtra("fromTeam", true);
                inviteFriendsIntent.putExtra("teamId", teamId);
                inviteFriendsIntent.putExtra("challengeId", challengeId);
                startActivityForResult(inviteFriendsIntent, RQ_INVITE_FRIENDS);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent createTeamIntent = new Intent(getActivity(), CreateTeamActivity.class);
                // isCreateTeam false opens the create-team screen in edit mode, prefilled with the
                // team details cached by the last successful load.
                createTeamIntent.putExtra("isCreateTeam", false);
                createTeamIntent.putExtra("teamName", teamName);
                createTeamIntent.putExtra("description", description);
                createTeamIntent.putExtra("challengeId", challengeId);
                createTeamIntent.putExtra("teamLogoUrl", teamLogoUrl);
                createTeamIntent.putExtra("teamBgUrl", teamImageUrl);
                createTeamIntent.putExtra("teamGoal", teamGoal);
                startActivityForResult(createTeamIntent, RQ_INVITE_FRIENDS);
            }
        });

        getProgressInfoForTeam();
    }

    private void joinTeam() {

        // Nothing is sent to the server until the user confirms the dialog, and the request itself
        // runs inside the confirm callback.
        UIUtils.createAlertDialog(getActivity(), "Are you sure you want to join " + teamName + " ?", new Runnable() {
            @Override
            public void run() {

                final ProgressDialog progress = UIUtils.createProgressDialog(getActivity(), true);
                progress.show();
                // Joins first and last name from shared preferences with a single space; missing
                // values are passed to String.format as they are.
                String userName = String.format("%s %s", SharedPrefUtils.getString(getActivity(), "firstName"),
                        SharedPrefUtils.getString(getActivity(), "lastName"));
                //Send request type as Challenge Join Team request
                String requestType = "2";

                // The request type is "2" by default and becomes "5" when userStatus is 3 or the
                // isFromDeepLink preference is set.
                if (userStatus == 3 || (SharedPrefUtils.getBooleanWithDefaultFalse(getContext(), "isFromDeepLink"))) {
                    requestType = "5";
                }

                Repository.joinTeam(getContext(), challengeId, teamId, userName, requestType, new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(
                            String response) {
                        // Dismissed before the reply is inspected, so the dialog closes on every
                        // outcome, including no internet.
                        progress.dismiss();
                        if (response.equals("nointernet")) {
                            //no internet
                            new SnackBar(getActivity(), getActivity().getString(R.string.no_internet_simple)).show();
                        } else {
                            TokenModel tokenModel = new Gson().fromJson(response, TokenModel.class);
                            // Only "success" (in any letter case) is acted on; any other status
                            // shows the server's message in a snackbar.
                            switch (tokenModel.status.toLowerCase()) {
                                case "success":
                                    // Response "1" opens the challenge screen, finishes the host
                                    // activity and sets preference flags, including clearing
                                    // isFromDeepLink so later joins go back to request type "2".
                                    if (tokenModel.response.equals("1")) {

                                        Intent gotoViewChallengeAfterJoin = new Intent(getActivity(), ViewChallengeActivity.class);
                                        gotoViewChallengeAfterJoin.putExtra("challengeId", challengeId);
                                        gotoViewChallengeAfterJoin.putExtra("challengeName", "");
                                        // challengeType comes from the loaded team info and must
                                        // be an integer string, because Integer.parseInt throws on
                                        // anything else.
                                        gotoViewChallengeAfterJoin.putExtra("challengeType", Integer.parseInt(challengeType));
                                        gotoViewChallengeAfterJoin.putExtra("challengeCreated", false);
                                        startActivity(gotoViewChallengeAfterJoin);
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        SharedPrefUtils.put(getContext(), "isUserReturningFromViewChallenge", true);
                                        SharedPrefUtils.put(getContext(), "isChallengeAcceptedOrDeclined", true);
                                        SharedPrefUtils.put(getContext(), "isFromDeepLink", false);

                                    } else if (tokenModel.response.equals("2")) {

                                        Intent privateChallengeJoin = new Intent(getActivity(), ViewChallengeActivity.class);
                                        privateChallengeJoin.putExtra("challengeId", challengeId);
                                        privateChallengeJoin.putExtra("challengeName", "");
                                        privateChallengeJoin.putExtra("challengeType", Integer.parseInt(challengeType));
                                        privateChallengeJoin.putExtra("challengeCreated", false);
                                        startActivity(privateChallengeJoin);
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                    } else {
                                        // Any other success response opens the team screen on top
                                        // of the host activity, which is not finished here.
                                        Intent intent = new Intent(getActivity(), ViewTeam.class)
                                                .putExtra("challengeId", challengeId)
                                                .putExtra("teamId", teamId)
                                                .putExtra("teamName", teamName)
                                                .putExtra("challengeStatus", challengeStatus);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }

                                    break;

                                default:
                                    new SnackBar(getActivity(), tokenModel.message).show();
                                    break;
                            }

                        }
                    }
                });


            }
        }).show();
    }

    /**
     * Gets progress info for team.
     */
    private void getProgressInfoForTeam() {
        // The spinner stays visible until a reply arrives; the callback hides it before it parses
        // anything.
        progress.setVisibility(View.VISIBLE);
        Repository.getTeamSummary(getContext(), getArguments().getString("challengeId"),
                getArguments().getString("teamId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // The reply is asynchronous, and the fragment may have been detached by then; it
                // returns early so that no activity-bound view code runs.
                if (getActivity() == null) {
                    return;
                } else {
                    progress.setVisibility(View.GONE);
                }
                if ("nointernet".equals(response)) {
                    showNoInternet();

                } else {

                    ProgressModel progressModel = new Gson().fromJson(response, ProgressModel.class);

                    // Only "success", "noresult" and "error" are handled; any other status leaves
                    // every view in its previous visibility.
                    switch (progressModel.status.toLowerCase()) {
                        case "success":
                            // Only the first teamInfo entry is used; an empty list shows the
                            // no-internet layout rather than the error layout.
                            if (progressModel.teamInfo.size() > 0) {

                                // Arguments are copied into fields here, so the button handlers in
                                // initialize see values only after this point.
                                teamId = getArguments().getString("teamId");
                                userTeamId = getArguments().getString("userTeamId");
                                challengeStatus = getArguments().getInt("challengeStatus");
                                userStatus = getArguments().getInt("userStatus");
                                challengeType = progressModel.teamInfo.get(0).challengeType;
                                challengeId = getArguments().getString("challengeId");
                                teamImageUrl = progressModel.teamInfo.get(0).teamBackgroundImageUrl;
                                description = progressModel.teamInfo.get(0).teamDescription;
                                teamName = progressModel.teamInfo.get(0).teamName;
                                teamLogoUrl = progressModel.teamInfo.get(0).teamProfileImageUrl;
                                teamGoal = progressModel.teamInfo.get(0).teamGoal;

                                // showBottomLayoutButtons runs after the fields above have been
                                // assigned, since it reads challengeStatus, userStatus and both
                                // team ids.
                                showUI();
                                showBottomLayoutButtons();
                                showProgressAmount(progressModel.teamInfo.get(0));

                                // Activity type 3 is shown with the steps row layout and holder,
                                // matching the "Steps" unit used in showProgressAmount; every
                                // other type uses the other row layout.
                                if (Integer.parseInt(progressModel.teamInfo.get(0).activityType) != 3) {
                                    adapter = new SimpleAdapter(R.layout.single_progress_ccf_rwh_view, progressModel.response,
                                            getActivity(), ProgressCcfRwhViewHolder.class);
                                    recyclerview.setAdapter(adapter);
                                } else {
                                    adapter = new SimpleAdapter(R.layout.single_progress_ccf_steps_view, progressModel.response,
                                            getActivity(), TeamsProgressStepsViewHolder.class);
                                    recyclerview.setAdapter(adapter);
                                }
                            } else {
                                showNoInternet();
                            }
                            break;

                        case "noresult":
                            showError(progressModel.message);
                            break;

                        case "error":
                            showError(progressModel.message);
                            break;

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant of Activity, read here through the host instance; any
        // other result code leaves the current summary as it is.
        if (resultCode == getActivity().RESULT_OK) {
            getProgressInfoForTeam();
        }
    }

    private void createShareInvite(final Intent inviteIntent) {
        // The metadata added here is carried inside the generated deep link, so the receiving
        // install can identify the challenge, team and inviting user.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setTitle("Sentiv - " + teamName + " - Click to join")
                .setContentDescription(description)
                .setContentImageUrl(teamImageUrl)
                .addContentMetadata("challengeId", challengeId)
                .addContentMetadata("admin", SharedPrefUtils.getString(getContext(), "isAdmin"))
                .addContentMetadata("userId", SharedPrefUtils.getString(getContext(), "runnurId"))
                .addContentMetadata("requestType", "2")
                .addContentMetadata("teamName", teamName)
                .addContentMetadata("teamId", teamId)
                .addContentMetadata("challengeStatus", String.valueOf(challengeStatus))
                .addContentMetadata("challengeType", challengeType);

        final LinkProperties linkProperties = new LinkProperties();

        // Link creation is asynchronous; the chooser opens only inside this callback, after a
        // short URL has been returned without an error.
        branchUniversalObject.generateShortUrl(getActivity(), linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String linkUrl, BranchError error) {
                if (error == null) {
                    Amplitude.getInstance().logEvent("Share Team Invite");
                    String subject = "Share Team Invite";
                    // The message body is greeting, inviter name, team name, the short link, then
                    // a sign-off with the inviter's first name, separated by blank lines.
                    String emailBody = "Hey,\n\n" + SharedPrefUtils.getString(getActivity(), "firstName") + " " +
                            SharedPrefUtils.getString(getActivity(), "lastName") + " is inviting you to " +
                            "join their fitness team, " + teamName + ", that is working out for a good cause." +
                            "\n\n" + linkUrl + "\n\nThanks,\n-" + SharedPrefUtils.getString(getActivity(), "firstName");

                    inviteIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    inviteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    inviteIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Shows a chooser titled with the subject instead of sending straight to a
                    // default app.
                    startActivity(Intent.createChooser(inviteIntent, subject));
                } else { //error creating short URL
                    UIUtils.showTransientSnackBar(getActivity(), "Error occurred while creating invite link");
                }
            }
        });

    }

    private void showBottomLayoutButtons() {

        // Challenge status 3 hides the whole bottom bar, whatever the user's state.
        if (challengeStatus == 3) {
            llBottomButtons.setVisibility(View.GONE);
        } else {
            // The order of these checks matters: userStatus 0 on this same team gets invite and
            // share, userStatus 0 on a different team falls through to the hidden case, and only
            // statuses outside 0 to 2 get the join button.
            if (userStatus == 0 && userTeamId.equals(teamId)) {
                llBottomButtons.setVisibility(View.VISIBLE);
                btInvite.setVisibility(View.VISIBLE);
                btShare.setVisibility(View.VISIBLE);
            } else if (userStatus == 1 || userStatus == 2 || userStatus == 0) {
                llBottomButtons.setVisibility(View.GONE);
                // The explanatory snackbar appears only when the user arrived through a deep link,
                // since only then did they try to join this team from outside.
                if ((SharedPrefUtils.getBooleanWithDefaultFalse(getActivity(), "isFromDeepLink"))) {

                    UIUtils.showTransientSnackBar(getActivity(), "You cannot join this team since you are already " +
                            "part of another team or requested to join another team.");
                }

            } else {
                llBottomButtons.setVisibility(View.VISIBLE);
                btJoin.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showProgressAmount(ProgressModel.Progress progressModel) {

        // A null URL uses the default image right away; a failed download, seen as a null bitmap,
        // also falls back to it.
        if (progressModel.teamProfileImageUrl == null) {
            ivTeamProfile.setImageResource(R.drawable.im_default_challenge);
        } else {
            new NetworkUtils(getActivity(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap teamProfileImage) {
                    if (teamProfileImage == null) {
                        ivTeamProfile.setImageResource(R.drawable.im_default_challenge);
                    } else {
                        ivTeamProfile.setImageBitmap(teamProfileImage);
                    }
                }
            }).makeImageRequest(progressModel.teamProfileImageUrl);
        }

        // The header image belongs to the host activity's layout. It starts fully transparent so
        // the downloaded image can fade in.
        final ImageView ivSummaryImage = (ImageView) getActivity().findViewById(R.id.header);
        ivSummaryImage.setAlpha(0f);

        if (progressModel.teamBackgroundImageUrl == null) {
            ivSummaryImage.setImageResource(R.drawable.im_default_challenge_image);
            // The default header is shown at full opacity at once, since no download and no
            // fade-in follow.
            ivSummaryImage.setAlpha(1f);

        } else {

            new NetworkUtils(getActivity(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap headerImage) {

                    ivSummaryImage.setImageBitmap(headerImage);
                    // alphaBy(1) raises alpha from the 0 set above to 1 over 500 ms, fading the
                    // downloaded header in.
                    ivSummaryImage.animate()
                            .setDuration(500)
                            .alphaBy(1);
                }
            }).makeImageRequest(progressModel.teamBackgroundImageUrl);

        }

        // Only descriptions longer than 270 characters are cut, so the substring(0, 270) in
        // addReadMore always has enough characters.
        if (progressModel.teamDescription.length() > 270) {
            final String fullDesc = progressModel.teamDescription;
            addReadMore(fullDesc, tvTeamDescription);
        } else {
            tvTeamDescription.setText(progressModel.teamDescription);
        }

        tvYourCharityName.setText(progressModel.teamName);
        // totalProgress is inserted as the server sent it, for example "1,250" becomes "$1,250
        // Raised".
        tvTeamRaised.setText(String.format("$%s Raised", progressModel.totalProgress));
        if (progressModel.activityType.equals("3")) {
            tvTeamDistance.setText(String.format("%s Steps", progressModel.totalDistance));
        } else {
            tvTeamDistance.setText(String.format("%s mi", progressModel.totalDistance));
        }


        // %% prints a literal percent sign, so a goal of "5,000" with progress "1,250" shows
        // "Progress 25%".
        tvTeamProgress.setText(String.format(Locale.US, "Progress %d%%", getPercentProgress(progressModel.teamGoal, progressModel.totalProgress)));

        showYourProgressRing(progressModel);
    }

    private void showYourProgressRing(
            ProgressModel.Progress progressModel) {
        // mutate gives this bar its own drawable state, so animating it does not change other
        // views that share the same drawable resource.
        teamProgressBar.getProgressDrawable().mutate();

        // Animates the bar's progress property from 0 up to the computed percentage over 500 ms,
        // slowing toward the end.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(teamProgressBar, "progress",
                0, getPercentProgress(progressModel.teamGoal, progressModel.totalProgress));
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());

        progressAnimator.start();
    }

    /**
     * Thousands separators are removed before parsing, and the fractional result is truncated, not
     * rounded: "2" of "3" gives 66.66 and returns 66. Values above 100 are returned as they are.
     */
    private int getPercentProgress(String goal, String progress) {
        String totalAmount = progress.replaceAll(",", "");
        String requiredAmount = goal.replaceAll(",", "");
        float percentage = (Float.parseFloat(totalAmount) / Float.parseFloat(requiredAmount)) * 100f;
        return (int) percentage;
    }

    /**
     * Shows the first 270 characters of the text followed by a clickable "Read more" link.
     *
     * @param text         the full text
     * @param descriptione the view that shows the text
     */
    private void addReadMore(final String text, final TextView descriptione) {

        final int beginIndex = 0;
        final int endIndex = 270;
        final String newString = text.substring(beginIndex, endIndex);

        // The cut text ends with the 13-character suffix "... Read more".
        SpannableString ss = new SpannableString(newString + "... Read more");
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                addReadLess(text, descriptione);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // to remove underline
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= 23) {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                }
            }
        };
        // The span covers the last 10 characters, which are the space before "Read more" and the 9
        // letters of "Read more", so tapping there toggles to the full text.
        ss.setSpan(span, ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptione.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // text would not respond.
        descriptione.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shows the full text followed by a clickable "Read less" link.
     *
     * @param text         the full text
     * @param descriptione the view that shows the text
     */
    private void addReadLess(final String text, final TextView descriptione) {

        // " Read less" is exactly 10 characters, so the same ss.length() - 10 offset makes the
        // whole suffix the tap target.
        SpannableString ss = new SpannableString(text + " Read less");
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Tapping collapses back to the 270-character view, so the two methods keep
                // swapping the same TextView's contents.
                addReadMore(text, descriptione);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // to remove underline
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= 23) {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));

                } else {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                }
            }
        };
        ss.setSpan(span, ss.length() - 10, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptione.setText(ss);
        descriptione.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Hides the list, the summary and the error layout, and makes the whole no-internet layout a
     * retry button that reruns initialize.
     */
    public void showNoInternet() {
        recyclerview.setVisibility(View.GONE);
        llTeamView.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initialize();
            }
        });

    }

    /**
     * Shows the server's message in the error layout; unlike the no-internet state, this one sets
     * no retry listener.
     */
    public void showError(String message) {
        recyclerview.setVisibility(View.GONE);
        llTeamView.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        tvError.setText(message);


    }

    /**
     * Reverses both failure states, so a successful retry hides whichever failure layout was
     * showing.
     */
    public void showUI() {

        recyclerview.setVisibility(View.VISIBLE);
        llTeamView.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);

    }

}

/*
 * Shows one challenge that has a charity and an amount per mile or per thousand steps, loads it
 * from the server and decides which actions the viewer gets. After onActivityCreated, initialize
 * wires the host activity's bottom buttons and fetches either the cause-fit summary or the event
 * summary; the callback stores the first returned challenge, works out its date status and fills
 * the views through setDataInUI. Button and menu visibility comes from handlingUIStates, which
 * needs both the menu items and the loaded challenge. The isMenuCreated and isDataReceived flags
 * let it run from whichever of onCreateOptionsMenu and the load callback finishes second. Join,
 * decline, share, donate and the menu items post to Repository or start other screens, and several
 * outcomes write shared-preference flags and public static fields.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ChallengeModel;
import com.telnenex.runnur.model.ServerModel;
import com.telnenex.runnur.model.ViewCauseFitSummaryModel;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity's layout must contain ll_bottom_btns, the bt_* buttons and the header image
 * view, because initialize and setDataInUI look these up through getActivity() rather than in this
 * fragment's root.
 */
public class ViewCauseFitSummaryFragment extends Fragment {

    /**
     * getChallengeStatus returns one of these three date states and the result is stored in
     * challengeStatus; every handleUIFor method switches on it to choose buttons.
     */
    public static final int CHALLENGE_NOT_STARTED = 1;
    public static final int CHALLENGE_ONGOING = 2;
    public static final int CHALLENGE_OVER = 3;
    /**
     * typeId value of the cause-fit kind. The switches also handle typeIds 3, 4 and 5. Donate, the
     * fixed web share link and the donors label apply only to 6.
     */
    public static final int CAUSE_FIT = 6;
    /**
     * Values that challenge.activityType parses to. Every handleUIFor method treats RWH and BIKE
     * as one branch and STEPS and EXERCISE as another. Only STEPS requires a connected device on
     * join and changes the amount label to per thousand steps.
     */
    private final int ACTIVITY_RWH = 1;
    private final int ACTIVITY_STEPS = 3;
    private final int ACTIVITY_BIKE = 2;
    private final int ACTIVITY_EXERCISE = 4;
    /**
     * These public static fields are rewritten on each load by setDataInUI, setAmtPerMile and the
     * handleUIFor methods, so when several instances exist the most recent write wins.
     */
    public static String imageURL;
    public static int causeFitType;
    public static String challengeDescription;
    /**
     * ButterKnife fills these string resources in onCreateView; setAmtPerMile picks one of them
     * according to the activity type.
     */
    @BindString(R.string.label_amt_per_mile)
    String perMileLabel;
    @BindString(R.string.label_amt_per_thousand_steps)
    String perThousandStepsLabel;
    /**
     * First element of the last successful summary response. It stays null until a load succeeds,
     * and the click listeners and menu handlers read it without checking.
     */
    private ViewCauseFitSummaryModel.Model challenge;
    private static final String TAG = "ViewCauseFitSumm";
    @BindView(R.id.iv_activity_type)
    ImageView ivActivityType;
    @BindView(R.id.iv_causefit_icon)
    ImageView ivCauseFitIcon;
    @BindView(R.id.sv_causefit_summary)
    NestedScrollView svCauseFitSummary;
    /**
     * The bottom bar and its buttons belong to the host activity, so initialize looks them up
     * instead of ButterKnife binding them. Each handleUIFor method changes their visibility.
     */
    LinearLayout llBottomBtns;
    CustomButton btDecline, btInviteFriends, btShare, btJoin, btDonate;
    @BindView(R.id.rl_summary_image)
    RelativeLayout rlSummaryImage;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDesc;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desctitle)
    TextView tvDesctitle;
    @BindView(R.id.tv_cause_label)
    TextView tvCauseLabel;
    @BindView(R.id.ll_rewards)
    LinearLayout llReward;
    @BindView(R.id.tv_reward_description)
    TextView tvRewardDesc;
    @BindView(R.id.tv_bet_amt_per_mile)
    TextView tvBetAmtPerMile;
    @BindView(R.id.ll_causefit_type)
    LinearLayout llCauseFitGoal;
    @BindView(R.id.tv_goal_amt)
    TextView tvGoalAmt;
    @BindView(R.id.tv_challenge_period)
    TextView tvChallengePeriod;
    @BindView(R.id.tv_charity_name)
    TextView tvCharityName;
    @BindView(R.id.tv_creater_name)
    TextView tvCreatorName;
    @BindView(R.id.iv_creater_pic)
    ImageView ivCreatorPic;
    @BindView(R.id.desc_footer)
    View descFooter;
    @BindView(R.id.ll_num_of_participants)
    LinearLayout llNumOfParticipants;
    @BindView(R.id.tv_num_participants)
    TextView tvNumParticipants;
    @BindView(R.id.tv_num_participants_label)
    TextView tvNumParticipantsLabel;
    @BindView(R.id.tv_param_title)
    TextView betAmtHeader;
    @BindView(R.id.tv_amt_per_mile_label)
    TextView tvAmtPerMileLabel;
    @BindView(R.id.ll_reward_divider)
    View rewardDivider;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.iv_charity_icon)
    ImageView charityLogoImage;
    /**
     * Request codes checked in onActivityResult. Only RQ_INVITE_FRIENDS (11) and RQ_EDIT_CAUSE_FIT
     * (12) have branches there.
     */
    private static final int RQ_INVITE_FRIENDS = 11;
    private static final int RQ_ADMIN_FRIENDS = 11;
    private static final int RQ_EDIT_CAUSE_FIT = 12;
    /**
     * Copied from the arguments in initialize only when that argument is non-empty. Used by the
     * donate page and the fixed share link for type 6.
     */
    String causeFitId;

    /**
     * Menu items found in onCreateOptionsMenu. They stay null until the menu is inflated, which is
     * why handlingUIStates waits for isMenuCreated before using them.
     */
    private MenuItem share;
    private MenuItem admin;
    private MenuItem edit;
    private MenuItem mute;
    /**
     * Latest snack bar made by the request callbacks, kept so onStop can dismiss an indeterminate
     * RETRY bar.
     */
    private SnackBar snackBar;
    public static int challengeStatus;
    /**
     * Two-flag handshake between menu creation and data arrival. Each side sets its own flag and
     * calls handlingUIStates if the other flag is already set, so that method always sees both the
     * menu items and the challenge, whichever comes first.
     */
    private boolean isMenuCreated;
    private boolean isDataReceived;
    public static int userStatus;
    public static int adminStatus;
    public static double amountPerMile;
    /**
     * Message from the last successful load; setDataInUI shows it as a banner over the summary
     * image when it is non-empty.
     */
    private String challengeMessage;
    /**
     * Records whether addReadLess (true) or addReadMore (false) last rendered tvDesc. It starts
     * false while the full HTML description is shown.
     */
    private boolean isDescriptionExpanded = false;
    private String participantInfoReqd;
    private boolean asAnonymous = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_causefit_summary1, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Without setHasOptionsMenu the framework would never call onCreateOptionsMenu or
     * onOptionsItemSelected for this fragment, and handlingUIStates would only run if the menu
     * already existed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Keeps the edit, add_admin and mute items for later visibility changes. If the summary has
     * already arrived, the state-dependent visibility is applied here, because the load callback
     * skipped it while the menu was missing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.causefit, menu);
        edit = menu.findItem(R.id.edit);
        admin = menu.findItem(R.id.add_admin);
        mute = menu.findItem(R.id.mute);

        // Set before the check so that a load finishing later sees the menu is ready and calls
        // handlingUIStates itself.
        isMenuCreated = true;
        if (isDataReceived) {
            handlingUIStates();
        }
    }

    /**
     * Every branch reads challenge, so the items only work once a load has succeeded. The branches
     * use separate if statements rather than else-if, but each item id matches at most one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edit sends the current name, description, photo, dates and goal with challengeType 1. It
        // waits for RQ_EDIT_CAUSE_FIT so onActivityResult can reload the summary after a
        // successful edit.
        if (item.getItemId() == R.id.edit) {
            Intent intent = new Intent(getActivity(), EditChallengeActivity.class);
            intent.putExtra("challengeId", challenge.challengeId);
            intent.putExtra("challengeType", 1);
            intent.putExtra("challengeName", challenge.challengeName);
            intent.putExtra("description", challenge.description);
            intent.putExtra("photoUrl", challenge.photoUrl);
            intent.putExtra("startDate", challenge.startDate);
            intent.putExtra("endDate", challenge.endDate);
            intent.putExtra("goalAmt", challenge.goalAmount);
            startActivityForResult(intent, RQ_EDIT_CAUSE_FIT);
        }
        // Add-admin only needs the challenge id; its result is requested with RQ_ADMIN_FRIENDS.
        if (item.getItemId() == R.id.add_admin) {
            Intent intent = new Intent(getActivity(), ChallengeAdmin.class);
            intent.putExtra("challengeId", challenge.challengeId);
            startActivityForResult(intent, RQ_ADMIN_FRIENDS);
        }

        // Rules open in a web view screen with no extras and no result.
        if (item.getItemId() == R.id.view_rules) {
            Intent intent = new Intent(getActivity(), RulesWebView.class);
            startActivity(intent);
        }
        // Mute toggles: the current checked state decides the new one. The icon and an analytics
        // event follow the change, and SharedPrefUtils stores the boolean under the challenge id
        // key, the same key handlingUIStates reads to restore the state on the next visit.
        if (item.getItemId() == R.id.mute) {
            if (mute.isChecked()) {
                mute.setChecked(false);
                mute.setIcon(getResources().getDrawable(R.drawable.unmute));

                Amplitude.getInstance().logEvent("Unmute Challenge");
                SharedPrefUtils.put(getActivity(), challenge.challengeId, false);
            } else {
                mute.setChecked(true);
                mute.setIcon(getResources().getDrawable(R.drawable.mute));

                Amplitude.getInstance().logEvent("Mute Challenge");
                SharedPrefUtils.put(getActivity(), challenge.challengeId, true);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Either id may be empty. initialize uses causeFitId when it is non-null and non-empty, and
     * otherwise loads by challengeId.
     */
    public static ViewCauseFitSummaryFragment newInstance(String challengeId, String causeFitId) {
        ViewCauseFitSummaryFragment fragment = new ViewCauseFitSummaryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("challengeId", challengeId);
        arguments.putString("causeFitId", causeFitId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * initialize runs here because it needs views from the host activity, which exist by this
     * point, and the fields bound in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    /**
     * Wires every click listener and starts the summary request. onActivityResult calls it again
     * after an edit, which reassigns the listeners and reloads the data.
     */
    private void initialize() {
        // Each lookup searches the whole activity hierarchy. A host layout without one of these
        // ids gives null, and the listener assignment below then throws.
        llBottomBtns = (LinearLayout) getActivity().findViewById(R.id.ll_bottom_btns);
        btDecline = (CustomButton) getActivity().findViewById(R.id.bt_decline);
        btInviteFriends = (CustomButton) getActivity().findViewById(R.id.bt_invite_friends);
        btShare = (CustomButton) getActivity().findViewById(R.id.bt_share);
        btJoin = (CustomButton) getActivity().findViewById(R.id.bt_join);

        btDonate = (CustomButton) getActivity().findViewById(R.id.bt_donate);
        // Tapping the creator picture opens that user's profile by createrId.
        ivCreatorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfile.class);
                intent.putExtra("userProfileId", challenge.createrId);
                startActivity(intent);
            }
        });

        // Decline asks for confirmation. Only YES sends declineChallenge, and NO just closes the
        // dialog.
        btDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Decline Challenge")
                        .setMessage(getString(R.string.msg_decline_challenge))
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                declineChallenge();
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        // Invite passes the id, type, name and photo and waits for RQ_INVITE_FRIENDS.
        // onActivityResult shows the message that screen returns.
        btInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InviteFriendsForChallengeActivity.class);
                intent.putExtra("challengeId", challenge.challengeId);
                intent.putExtra("challengeType", challenge.typeId);
                intent.putExtra("challengeName", challenge.challengeName);
                intent.putExtra("challengeImageUrl", challenge.photoUrl);
                startActivityForResult(intent, RQ_INVITE_FRIENDS);
            }
        });

        // Builds a plain-text send intent; createShareInvite adds the message text and opens the
        // chooser, sometimes only after an asynchronous link request.
        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                createShareInvite(intent);
            }
        });

        // Join dispatches on typeId: 3 accepts the corporate challenge, 4 goes through
        // acceptVirtualRace, and 5 either collects participant details or creates a cause fit
        // directly. In each of these a steps challenge first needs a connected device. Otherwise
        // the user goes to ConnectDeviceActivity and a preference records this screen as the one
        // the browser flow came from.
        btJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other typeId, including 6, does nothing on join. A non-numeric typeId throws
                // NumberFormatException here.
                switch (Integer.parseInt(challenge.typeId)) {
                    case 3:
                        if (Integer.parseInt(challenge.activityType) == ACTIVITY_STEPS) {
                            if (!isDeviceConnected()) {
                                startActivity(new Intent(getActivity(), ConnectDeviceActivity.class));
                                SharedPrefUtils.put(getActivity().getApplicationContext(), "browserOpensThisScreen", "ViewChallengeActivity");
                                Log.d("TAG", "Connecting to 3rd party from View Corporate CauseFit screen");
                            } else {
                                acceptCorpCauseFit();
                            }
                        } else {
                            acceptCorpCauseFit();
                        }
                        break;
                    case 4:
                        if (Integer.parseInt(challenge.activityType) == ACTIVITY_STEPS) {
                            if (!isDeviceConnected()) {
                                startActivity(new Intent(getActivity(), ConnectDeviceActivity.class));
                                SharedPrefUtils.put(getActivity().getApplicationContext(), "browserOpensThisScreen", "ViewChallengeActivity");
                            } else {
                                acceptVirtualRace();
                            }
                        } else {
                            acceptVirtualRace();
                        }
                        break;
                    case 5:
                        if (Integer.parseInt(challenge.activityType) == ACTIVITY_STEPS) {
                            if (!isDeviceConnected()) {
                                startActivity(new Intent(getActivity(), ConnectDeviceActivity.class));
                                SharedPrefUtils.put(getActivity().getApplicationContext(), "browserOpensThisScreen", "ViewChallengeActivity");
                            } else {
                                // Only the exact string "1" sends the user to addShippingInfo. Any
                                // other value shows the spinner and posts createCauseFit at once,
                                // and that request's callback hides the spinner again.
                                if (challenge.participantInfoReqd.equals("1")) {
                                    addShippingInfo();
                                } else {
                                    progress.setVisibility(View.VISIBLE);
                                    createCauseFit();
                                }
                            }
                        } else {
                            if (challenge.participantInfoReqd.equals("1")) {
                                addShippingInfo();
                            } else {
                                progress.setVisibility(View.VISIBLE);
                                createCauseFit();
                            }
                        }
                        break;
                }

            }
        });

        // Donate acts only for typeId 6. It opens the donation web page for causeFitId with
        // ACTION_VIEW, so any app that handles that address may open it.
        btDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int causeFitType = Integer.parseInt(challenge.typeId);
                if (causeFitType == CAUSE_FIT) {
                    Intent causeFitPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.donations.example/#/donate/" + causeFitId));
                    startActivity(causeFitPage);
                }
            }
        });
        // The causeFitId argument chooses the endpoint: non-null and non-empty loads the cause-fit
        // summary, otherwise the event summary is loaded by challengeId. showNoInternet's retry
        // applies the same test.
        if (getArguments().getString("causeFitId") != null && !getArguments().getString("causeFitId").isEmpty()) {
            getCauseFitSummary();
            causeFitId = getArguments().getString("causeFitId");
        } else {
            getEventSummary();
        }
    }

    /**
     * Two share paths depend on typeId. For anything but 6, Branch asynchronously builds a short
     * deep link, and the chooser opens only if link creation succeeds; on error a snack bar
     * appears instead. For 6, a fixed web summary link is built from causeFitId and the chooser
     * opens at once, without the analytics event.
     */
    private void createShareInvite(final Intent intent) {
        int causeFitType = Integer.parseInt(challenge.typeId);
        if (causeFitType != CAUSE_FIT) {

            // The link carries routing data as content metadata: challenge id, name and type,
            // request type 34, and the sharer's admin flag and user id from preferences. The
            // content is indexed publicly.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .setTitle("Pacemate - " + challenge.challengeName + " - Click to support")
                    .setContentDescription(challenge.description)
                    .setContentImageUrl(challenge.photoUrl)
                    .addContentMetadata("challengeId", challenge.challengeId)
                    .addContentMetadata("admin", SharedPrefUtils.getString(getContext(), "isAdmin"))
                    .addContentMetadata("userId", SharedPrefUtils.getString(getContext(), "runnurId"))
                    .addContentMetadata("requestType", Integer.toString(34))
                    .addContentMetadata("challengeName", challenge.challengeName)
                    .addContentMetadata("challengeType", challenge.typeId);

            // Default link properties; everything the receiving side needs is in the metadata
            // above.
            LinkProperties lp = new LinkProperties();

            // The callback runs later, so the share sheet appears only after the link request
            // finishes. A null error means the url argument holds the created link.
            buo.generateShortUrl(getActivity(), lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        Amplitude.getInstance().logEvent("Share Challenge: Summary");

                        // The text uses the first and last name from preferences around the
                        // challenge name and link. Both share paths build the same message apart
                        // from the URL.
                        String message = "Hey,\n\n" + SharedPrefUtils.getString(getActivity(), "firstName") + " " + SharedPrefUtils.getString(getActivity(), "lastName") + " is inviting you to come and support " + challenge.challengeName + ".\n\n" + url + "\n\nThanks,\n-Pacemate";
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        // setFlags replaces any earlier flags on the send intent before
                        // Intent.createChooser wraps it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Challenge"));
                    } else {
                        UIUtils.showTransientSnackBar(getActivity(), "Error occurred while creating invite link");
                    }
                }
            });
        } else {
            // Type 6 needs no deep link. The summary page address is built from causeFitId, which
            // initialize sets only when that argument was non-empty.
            String urlLink = "https://www.donations.example/#/causefit/summary/" + causeFitId;
            String message = "Hey,\n\n" + SharedPrefUtils.getString(getActivity(), "firstName") + " " + SharedPrefUtils.getString(getActivity(), "lastName") + " is inviting you to come and support " + challenge.challengeName + ".\n\n" + urlLink + "\n\nThanks,\n-Pacemate";
            intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Challenge"));
        }
    }

    /**
     * A tap on the description shows the current mode again instead of switching it: if expanded
     * it stays expanded, and otherwise it becomes the 270-character preview. Switching between
     * modes is done by the span click handlers. So the first tap after a load turns the full HTML
     * text into the truncated preview.
     */
    @OnClick(R.id.tv_desc)
    public void onReadMoreClicked() {
        if (isDescriptionExpanded) {
            addReadLess(challenge.description, tvDesc);
        } else {
            addReadMore(challenge.description, tvDesc);
        }
    }

    /**
     * Shows at most the first 270 characters followed by "... Read more", and only " Read more" is
     * clickable, which expands the text. Example: a 500-character description gives a
     * 283-character string with the clickable range from 273 to 283. A 100-character description
     * keeps all 100 characters and still gets the suffix. The raw description string is used, not
     * the Html-parsed text that setDataInUI displays.
     */
    private void addReadMore(final String text, final TextView textView) {
        // Math.min keeps substring in range for descriptions shorter than 270 characters.
        SpannableString ss = new SpannableString(text.substring(0, Math.min(270, text.length())) + "... Read more");
        isDescriptionExpanded = false;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                addReadLess(text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The clickable suffix is drawn in the blue_pressed color without the default link
                // underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                }
            }
        };
        // The offset 10 is the length of " Read more", the space before it included, so exactly
        // the suffix is clickable. Changing the suffix text means changing this offset.
        ss.setSpan(clickableSpan, ss.length() - 10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // LinkMovementMethod is what passes taps to the ClickableSpan. It replaces any movement
        // method the view had before, so links that setDataInUI made clickable are no longer
        // routed through the logging listener.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the whole raw description followed by " Read less", whose span returns to the preview.
     * It sets the expanded flag so a tap elsewhere on the view keeps this mode.
     */
    private void addReadLess(final String text, final TextView textView) {
        isDescriptionExpanded = true;
        // Not truncated, so very long descriptions are shown in full inside the scroll view.
        SpannableString ss = new SpannableString(text + " Read less");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                addReadMore(text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue_pressed));
                }
            }
        };
        // " Read less" is also 10 characters long, so the same arithmetic selects exactly the
        // suffix.
        ss.setSpan(clickableSpan, ss.length() - 10, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Sends the user to EditBillingInfo with the challenge id, activity type and per-mile amount,
     * with the new screen sliding in from the right. This fragment is not finished and stays
     * behind it.
     */
    private void addShippingInfo() {

        Intent intent = new Intent(getActivity(), EditBillingInfo.class);
        intent.putExtra("challengeId", challenge.challengeId);
        intent.putExtra("activityType", challenge.activityType);
        intent.putExtra("amntPerMile", challenge.amountPerMile);
        startActivity(intent);
        // overridePendingTransition takes effect because it runs right after startActivity.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Posts the loaded challenge to create the user's own cause fit. The callback first hides the
     * spinner the join handler showed. "nointernet" gives a plain snack bar with no retry; any
     * other reply is parsed as a ServerModel.
     */
    private void createCauseFit() {

        Repository.createCauseFitFromSummary(getContext(), challenge, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.setVisibility(View.GONE);
                // The "nointernet" sentinel is compared before any JSON parsing, because that text
                // is not JSON.
                if (response.equals("nointernet")) {
                    new SnackBar(getActivity(), getString(R.string.no_internet_simple)).show();
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                String status = serverModel.getStatus();
                switch (status) {
                    case "success":
                        // On success the new causeFitId and name come from the first response
                        // element. NEW_TASK with CLEAR_TASK discards the current task's back
                        // stack, leaving the new challenge screen on its own. The preference flag
                        // asks the challenge list to reload.
                        Intent intent = new Intent(getActivity(), ViewChallengeActivity.class);
                        intent.putExtra("causeFitId", serverModel.response.get(0).causeFitId);
                        intent.putExtra("challengeId", challenge.challengeId);
                        intent.putExtra("challengeName", serverModel.response.get(0).challengeName);
                        intent.putExtra("challengeCreated", true);
                        intent.putExtra("challengeType", CAUSE_FIT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        SharedPrefUtils.put(getContext(), "shouldChallengesListBeRefreshed", true);
                        break;
                    default:
                        // Any status other than "success" shows the server's message text.
                        new SnackBar(getActivity(), serverModel.message).show();
                        break;
                }
            }
        });
    }

    /**
     * A device counts as connected unless the stored value is null or "0"; any other string, empty
     * included, counts as connected.
     */
    private boolean isDeviceConnected() {
        if (SharedPrefUtils.getConnectedDevice(getActivity().getApplicationContext()) == null || SharedPrefUtils.getConnectedDevice(getActivity().getApplicationContext()).equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads by the challengeId argument. The spinner is hidden first in every path. If the
     * fragment is no longer attached the callback stops there, because the steps after it need the
     * activity.
     */
    private void getEventSummary() {
        progress.setVisibility(View.VISIBLE);
        Repository.getEventSummary(getContext(), getArguments().getString("challengeId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                // Only the ProgressBar is touched on a detached fragment; nothing else is updated.
                if (getActivity() == null) {
                    progress.setVisibility(View.GONE);
                    return;
                }
                progress.setVisibility(View.GONE);

                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    ViewCauseFitSummaryModel model = new Gson().fromJson(response, ViewCauseFitSummaryModel.class);
                    // The status is lowercased, so "SUCCESS" and "success" both match. A status
                    // other than "error" or "success" changes nothing but the spinner.
                    String status = model.status.toLowerCase();
                    switch (status) {
                        case "error":
                            showError();
                            break;

                        case "success":
                            // An empty response list brings up the no-internet screen, whose tap
                            // retries the load.
                            if (model.response.size() > 0) {
                                // Order matters: challenge and challengeStatus must be set before
                                // setDataInUI and handlingUIStates read them, and isDataReceived
                                // is set so that a menu created later runs handlingUIStates
                                // itself.
                                challenge = model.response.get(0);
                                challengeStatus = getChallengeStatus(challenge.startDate, challenge.endDate);
                                challengeMessage = model.message;
                                isDataReceived = true;
                                showUI();
                                setDataInUI();
                                if (isMenuCreated) {
                                    handlingUIStates();
                                }
                            } else {
                                showNoInternet();
                            }
                            break;

                    }
                }
            }
        });

    }

    /**
     * Same flow as getEventSummary but keyed by the causeFitId argument. Keep the two callbacks in
     * step when either one changes.
     */
    private void getCauseFitSummary() {
        progress.setVisibility(View.VISIBLE);
        Repository.getCauseFitSummary(getContext(), getArguments().getString("causeFitId"), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (getActivity() == null) {
                    progress.setVisibility(View.GONE);
                    return;
                }
                progress.setVisibility(View.GONE);

                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    ViewCauseFitSummaryModel model = new Gson().fromJson(response, ViewCauseFitSummaryModel.class);
                    String status = model.status.toLowerCase();
                    switch (status) {
                        case "error":
                            showError();
                            break;

                        case "success":
                            if (model.response.size() > 0) {
                                challenge = model.response.get(0);
                                challengeStatus = getChallengeStatus(challenge.startDate, challenge.endDate);
                                challengeMessage = model.message;
                                isDataReceived = true;
                                showUI();
                                setDataInUI();
                                if (isMenuCreated) {
                                    handlingUIStates();
                                }
                            } else {
                                showNoInternet();
                            }
                            break;

                    }
                }
            }
        });

    }

    /**
     * Fills every data view from challenge and starts three image downloads. It needs challenge,
     * challengeMessage and the host activity's header view. goalAmount, amountPerMile, userStatus,
     * typeId and activityType must be numeric strings, or Double.parseDouble or Integer.parseInt
     * throws NumberFormatException.
     */
    private void setDataInUI() {
        tvDesctitle.setText(challenge.challengeName);
        // The description is rendered from HTML here, and its raw text is also kept in the static
        // field; the read-more helpers later use the raw string.
        tvDesc.setText(Html.fromHtml(challenge.description));
        challengeDescription = challenge.description;
        // Linkify.ALL makes web addresses, emails, phone numbers and map addresses clickable. Each
        // tapped link is logged with the challenge id and URL.
        BetterLinkMovementMethod.linkify(Linkify.ALL, tvDesc)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        JSONObject properties = new JSONObject();
                        try {
                            properties.put("ChallengeId", challenge.challengeId);
                            properties.put("Url", url);
                        } catch (JSONException e) {
                        }
                        // The event is logged even when adding a property failed, because the
                        // catch above is empty. Returning false lets the default handling open the
                        // link.
                        Amplitude.getInstance().logEvent("Summary: Link Click", properties);
                        return false;
                    }
                });
        // The activity icon and the type icon are set at different points but from the same model.
        setActivityType();
        // Types 4 and 5 show the task block with goalDescription. Type 4 hides the goal amount
        // block, while 5 and every other type show the amount.
        if (challenge.typeId.equals("4") || challenge.typeId.equals("5")) {
            llTask.setVisibility(View.VISIBLE);
            tvTaskDesc.setText(challenge.goalDescription);
            if (challenge.typeId.equals("4")) {
                llCauseFitGoal.setVisibility(View.GONE);
            } else {
                // The amount is truncated, not rounded: "150.75" becomes 150 and shows as "$150".
                tvGoalAmt.setText("$" + String.valueOf((int) Double.parseDouble(challenge.goalAmount)));
            }
        } else {
            tvGoalAmt.setText("$" + String.valueOf((int) Double.parseDouble(challenge.goalAmount)));
        }
        setAmtPerMile();
        // The period reads "start to end" with the year only on the end date. If parsing fails,
        // the text built so far is kept and " - " is appended; when the start date fails, the
        // result is just " - ".
        String period = "";
        try {
            period = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate) + " to ";
            period += DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);
        } catch (ParseException e) {
            period += " - ";
        }
        // Type 4 hides the period entirely, even if it was built without error.
        if (challenge.typeId.equals("4")) {
            tvChallengePeriod.setVisibility(View.GONE);
        } else {
            tvChallengePeriod.setText(period);
        }
        // Type 6 shows charityName; every other type shows causesName.
        String charityName = challenge.causesName;
        if (!challenge.typeId.equals("6")) {
            tvCharityName.setText(charityName);
        } else {
            tvCharityName.setText(challenge.charityName);
        }

        // Stored in the static field. handlingUIStates parses its own local copy from the same
        // string.
        userStatus = Integer.parseInt(challenge.userStatus);
        // The header image belongs to the host activity. It is made transparent before the
        // download so that the 500 ms alphaBy(1) animation fades it in from 0 to 1 when the bitmap
        // arrives.
        final ImageView ivSummaryImage = (ImageView) getActivity().findViewById(R.id.header);
        ivSummaryImage.setAlpha(0f);
        imageURL = challenge.photoUrl;
        NetworkUtils imageRequest1 = new NetworkUtils(getActivity(), new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap bitmap) {
                ivSummaryImage.setImageBitmap(bitmap);
                ivSummaryImage.animate().setDuration(500).alphaBy(1);
            }
        });

        // The download is asynchronous; the listener above updates the view when it finishes.
        imageRequest1.makeImageRequest(challenge.photoUrl);

        NetworkUtils imageRequest = new NetworkUtils(getActivity(), new ResponseListener<Bitmap>() {
            @Override
            public void onServerResponse(Bitmap bitmap) {
                // alphaBy adds 1 to the logo's current alpha, which this code never resets, so the
                // start of the fade depends on the layout.
                charityLogoImage.setImageBitmap(bitmap);
                charityLogoImage.animate().setDuration(500).alphaBy(1);
            }
        });

        imageRequest.makeImageRequest(challenge.charityLogo);
        // A non-empty server message is shown as a caution banner, and showMessage replaces any
        // earlier one.
        if (!challengeMessage.isEmpty()) {
            showMessage(R.drawable.ic_caution, challengeMessage);
        }
        tvCreatorName.setText(challenge.createrName);

        // An empty creator picture URL skips the download and leaves the layout's default image.
        if (!challenge.createrPic.equals("")) {
            NetworkUtils createrPic = new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    ivCreatorPic.setImageBitmap(bitmap);
                }
            });
            createrPic.makeImageRequest(challenge.createrPic);
        }

        setCauseFitType();

    }

    /**
     * Chooses the unit label, then formats the amount. Traces: "0" shows FREE; "0.25" shows 25
     * cents; "0.999" rounds to 100 cents; "2.5" shows $2.5; "2" shows $2.0, because String.valueOf
     * prints a double with a decimal part. Type 4 changes the label to Registration Fee but
     * formats the amount the same way.
     */
    private void setAmtPerMile() {

        // Every activity type except steps shows the per-mile label.
        if (Integer.parseInt(challenge.activityType) != ACTIVITY_STEPS) {
            tvAmtPerMileLabel.setText(perMileLabel);
        } else {
            tvAmtPerMileLabel.setText(perThousandStepsLabel);
        }
        // Kept in the static field; acceptVirtualRace parses the same string again as the entry
        // fee.
        amountPerMile = Double.parseDouble(challenge.amountPerMile);
        if (challenge.typeId.equals("4")) {
            tvAmtPerMileLabel.setText("Registration Fee");
        }

        // Amounts below one dollar are shown in cents, and exactly zero is shown as FREE.
        if (amountPerMile < 1) {
            if (amountPerMile == 0) {
                tvBetAmtPerMile.setText("FREE");
            } else {
                // Rounding after multiplying by 100 gives whole cents, so 0.125 becomes 12.5 and
                // then 13 cents.
                int amountPerMileInCents = (int) Math.round(amountPerMile * 100);
                tvBetAmtPerMile.setText(String.valueOf(amountPerMileInCents + " cents"));
            }
        } else {
            // Amounts from 1 upward keep Java's default double formatting, with no fixed two
            // decimals.
            tvBetAmtPerMile.setText("$" + String.valueOf(amountPerMile));
        }
    }

    /**
     * Picks the type icon. 4 and 5 share one icon, and typeIds outside 3 to 6 leave the layout's
     * image.
     */
    private void setCauseFitType() {
        switch (Integer.parseInt(challenge.typeId)) {
            case 3:
                ivCauseFitIcon.setImageResource(R.drawable.ic_imgbtn_scf1);
                break;
            case 4:
            case 5:
                ivCauseFitIcon.setImageResource(R.drawable.ic_imgbtn_vr1);
                break;
            case CAUSE_FIT:
                ivCauseFitIcon.setImageResource(R.drawable.ic_imgbtn_pcf1);
                break;
        }
    }

    /**
     * Picks the activity icon from activityType; values outside 1 to 4 leave the layout's image.
     */
    private void setActivityType() {
        switch (Integer.parseInt(challenge.activityType)) {

            case ACTIVITY_RWH:
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_walk1);
                break;
            case ACTIVITY_BIKE:
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_bike1);
                break;
            case ACTIVITY_STEPS:
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_steps1);
                break;
            case ACTIVITY_EXERCISE:
                ivActivityType.setImageResource(R.drawable.ic_imgbtn_videx);
                break;

        }
    }

    /**
     * Hides the content, bottom bar, spinner and error view and shows the no-internet view. Its
     * click retries with the same choice of causeFitId or challengeId that initialize makes. Each
     * call sets a new listener in place of the old one.
     */
    public void showNoInternet() {
        svCauseFitSummary.setVisibility(View.GONE);
        llBottomBtns.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        // The whole no-internet block is the retry target, not only its text or icon.
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getArguments().getString("causeFitId") != null && !getArguments().getString("causeFitId").isEmpty()) {
                    getCauseFitSummary();
                } else {
                    getEventSummary();
                }
            }
        });
    }

    /**
     * Shows the error view without a retry listener and hides everything else, bottom bar
     * included.
     */
    public void showError() {
        svCauseFitSummary.setVisibility(View.GONE);
        llBottomBtns.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the summary and hides the status views. The bottom bar is left to handlingUIStates.
     */
    public void showUI() {
        svCauseFitSummary.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }

    /**
     * Needs the loaded challenge and the menu items, so it runs only once both flags are set. It
     * works out adminStatus, restores the saved mute state, sets edit and add-admin visibility,
     * then hands off to one handler per userStatus. A userStatus outside 0, 1, 2, 3 and 7 gets no
     * button changes.
     */
    private void handlingUIStates() {
        // A null or empty admin status counts as 0; any other value must parse as an integer.
        if (challenge.adminStatus != null && !challenge.adminStatus.equalsIgnoreCase("")) {
            adminStatus = Integer.parseInt(challenge.adminStatus);
        } else {
            adminStatus = 0;
        }

        // The mute state is restored from the same per-challenge preference key that the mute menu
        // item writes.
        if (challenge.challengeId != null) {
            if (SharedPrefUtils.getBooleanWithDefaultFalse(getActivity(), challenge.challengeId)) {
                mute.setChecked(true);
                mute.setIcon(getResources().getDrawable(R.drawable.mute));
            } else {
                mute.setChecked(false);
                mute.setIcon(getResources().getDrawable(R.drawable.unmute));
            }
        }

        // This local parse hides the static userStatus; both come from the same string.
        int userStatus = Integer.parseInt(challenge.userStatus);
        // Edit is visible to the creator (userStatus 0) or an admin (adminStatus 1), and add-admin
        // only to the creator. The creator handler may hide these again after the end date.
        edit.setVisible(userStatus == 0 || adminStatus == 1);
        admin.setVisible(userStatus == 0);
        switch (userStatus) {
            case 0:
                handleUIForCreator();

                break;
            case 1:
                handleUIForInvited();

                break;
            case 2:
                handleUIForAccepted();

                break;
            case 3:
                // Status 3 is handled as a joiner (status 7)
                challenge.userStatus = "7";
                // Because the model now holds 7, any later handlingUIStates call on the same
                // object goes straight to case 7.
                handleUIForJoiners();

                break;
            case 7:
                handleUIForJoiners();

                break;
        }
    }

    /**
     * Keeps at most one banner: any view tagged challengeMessage is removed before a new one is
     * inflated. Inflating against rlSummaryImage without attaching gives RelativeLayout
     * parameters, which are copied and pinned to the top of the image area before the view is
     * added.
     */
    private void showMessage(int icon, String message) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tag is the only link between calls, so it must match the one set on the new view
        // below.
        View oldMessageLayout = rlSummaryImage.findViewWithTag("challengeMessage");
        if (oldMessageLayout != null) {
            rlSummaryImage.removeView(oldMessageLayout);
        }
        View messageLayout = inflater.inflate(R.layout.challenge_msg_view, rlSummaryImage, false);
        messageLayout.setTag("challengeMessage");
        TextView tvMessage = (TextView) messageLayout.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        tvMessage.setGravity(Gravity.CENTER);
        // Copying the inflated parameters keeps the layout file's width, height and margins while
        // adding the top rule.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(messageLayout.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        messageLayout.setLayoutParams(params);
        rlSummaryImage.addView(messageLayout);
    }

    /**
     * Compares today with the start and end as whole days. Today's date is split on "/" and start
     * and end on "-", and each is read as year, month and day, so each needs three numeric parts.
     * On the start or end day itself the result is CHALLENGE_ONGOING; the day before the start
     * gives CHALLENGE_NOT_STARTED and the day after the end gives CHALLENGE_OVER.
     */
    private int getChallengeStatus(String challengeStartDate, String challengeEndDate) {
        String currentDate = DateUtils.getCurrentDate();
        // The current date must come as year/month/day, matching the order of the dash-separated
        // challenge dates.
        String[] curDate = currentDate.split("/");
        String[] startDate = challengeStartDate.split("-");
        String[] endDate = challengeEndDate.split("-");
        int syear = Integer.parseInt(startDate[0]);
        int smonth = Integer.parseInt(startDate[1]);
        int sday = Integer.parseInt(startDate[2]);

        int eyear = Integer.parseInt(endDate[0]);
        int emonth = Integer.parseInt(endDate[1]);
        int eday = Integer.parseInt(endDate[2]);

        int cyear = Integer.parseInt(curDate[0]);
        int cmonth = Integer.parseInt(curDate[1]);
        int cday = Integer.parseInt(curDate[2]);

        Calendar challengeStartCalendar = Calendar.getInstance();
        challengeStartCalendar.set(Calendar.YEAR, syear);
        // Calendar months start at 0, so month 1 becomes index 0.
        challengeStartCalendar.set(Calendar.MONTH, smonth - 1);
        challengeStartCalendar.set(Calendar.DAY_OF_MONTH, sday);

        // Cloning, instead of calling getInstance again, keeps hours, minutes and milliseconds
        // identical in all three calendars, so before and after depend only on the date.
        Calendar challengeEndCalendar = (Calendar) challengeStartCalendar.clone();
        challengeEndCalendar.set(Calendar.YEAR, eyear);
        challengeEndCalendar.set(Calendar.MONTH, emonth - 1);
        challengeEndCalendar.set(Calendar.DAY_OF_MONTH, eday);

        Calendar currentDateCalendar = (Calendar) challengeStartCalendar.clone();
        currentDateCalendar.set(Calendar.YEAR, cyear);
        currentDateCalendar.set(Calendar.MONTH, cmonth - 1);
        currentDateCalendar.set(Calendar.DAY_OF_MONTH, cday);

        // Checked before the end test, so a date before the start is reported as not started
        // whatever the end date is.
        if (currentDateCalendar.before(challengeStartCalendar)) {
            return CHALLENGE_NOT_STARTED;
        } else if (currentDateCalendar.after(challengeEndCalendar)) {
            return CHALLENGE_OVER;
        } else {
            return CHALLENGE_ONGOING;
        }
    }

    /**
     * Hides decline and turns on the creator's actions by activity type, typeId and date status.
     * Before the end, types 3 to 5 show the bar with invite and share, and type 6 shows the bar
     * with donate and share. After the end, invite and the edit item are hidden; type 6 also hides
     * the bar. Only the named views change, and the rest keep their layout visibility.
     */
    private void handleUIForCreator() {
        showNumOfContributors();
        btDecline.setVisibility(View.GONE);
        int activityType = Integer.parseInt(challenge.activityType);
        // The static causeFitType holds typeId. The model's own causeFitType string is a separate
        // field, read by the accepted and joiner handlers.
        causeFitType = Integer.parseInt(challenge.typeId);
        switch (activityType) {
            case ACTIVITY_RWH:
            case ACTIVITY_BIKE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        // Not started and ongoing give the same buttons; only the over case
                        // differs.
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btInviteFriends.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btInviteFriends.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                btInviteFriends.setVisibility(View.GONE);
                                if (edit != null) {
                                    edit.setVisible(false);
                                }
                                if (share != null) {
                                    share.setVisible(false);
                                }
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                btShare.setVisibility(View.VISIBLE);
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                break;
                            // For walk and bike activities, a finished type 6 challenge also hides
                            // add-admin; the steps and exercise branch leaves it as
                            // handlingUIStates set it.
                            case CHALLENGE_OVER:
                                llBottomBtns.setVisibility(View.GONE);
                                btInviteFriends.setVisibility(View.GONE);
                                if (edit != null) {
                                    edit.setVisible(false);
                                }
                                if (admin != null) {
                                    admin.setVisible(false);
                                }
                                break;
                        }
                        break;
                }
                break;
            case ACTIVITY_STEPS:
            case ACTIVITY_EXERCISE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                btInviteFriends.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                btInviteFriends.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                btInviteFriends.setVisibility(View.GONE);
                                if (edit != null) {
                                    edit.setVisible(false);
                                }
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                if (edit != null) {
                                    edit.setVisible(false);
                                }
                                llBottomBtns.setVisibility(View.GONE);
                                btInviteFriends.setVisibility(View.GONE);

                                break;
                        }
                }
                break;
        }
    }

    /**
     * Starts with join, decline and the bar visible, mute hidden, and invite and share hidden,
     * then narrows by state. For types 3 to 5, join and decline stay until the end; after it join
     * is hidden while decline remains. For type 6, donate takes the place of decline, and after
     * the end both donate and join are hidden.
     */
    private void handleUIForInvited() {
        btJoin.setVisibility(View.VISIBLE);
        btDecline.setVisibility(View.VISIBLE);
        llBottomBtns.setVisibility(View.VISIBLE);
        // The null check lets this run even if the menu is missing; mute is hidden for invited
        // users.
        if (mute != null) {
            mute.setVisible(false);
        }
        showNumOfContributors();
        btInviteFriends.setVisibility(View.GONE);
        btShare.setVisibility(View.GONE);
        int activityType = Integer.parseInt(challenge.activityType);
        causeFitType = Integer.parseInt(challenge.typeId);
        switch (activityType) {
            case ACTIVITY_RWH:
            case ACTIVITY_BIKE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                btDecline.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                btDecline.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                if (share != null) {
                                    share.setVisible(false);
                                }
                                btJoin.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    // The typeId string is checked again here; "6" shows donate and hides decline.
                    case CAUSE_FIT:
                        if (challenge.typeId.equals("6")) {
                            btDonate.setVisibility(View.VISIBLE);
                            btDecline.setVisibility(View.GONE);
                        } else {
                            btDonate.setVisibility(View.GONE);
                            btJoin.setVisibility(View.VISIBLE);
                        }
                        switch (challengeStatus) {
                            case CHALLENGE_OVER:
                                btDonate.setVisibility(View.GONE);
                                btJoin.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
                break;
            case ACTIVITY_STEPS:
            case ACTIVITY_EXERCISE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                btDecline.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                btDecline.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                if (share != null) {
                                    share.setVisible(false);
                                }
                                btJoin.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        if (challenge.typeId.equals("6")) {
                            btDonate.setVisibility(View.VISIBLE);
                            btDecline.setVisibility(View.GONE);
                        } else {
                            btDonate.setVisibility(View.GONE);
                            btJoin.setVisibility(View.VISIBLE);
                        }
                        switch (challengeStatus) {
                            case CHALLENGE_OVER:
                                btDonate.setVisibility(View.GONE);
                                btJoin.setVisibility(View.GONE);
                                break;
                        }
                }
        }
    }

    /**
     * Hides decline, invite and share, then turns actions back on. For types 3 to 5 before the
     * end, the bar, invite and share appear only when the model's causeFitType is not 1; after the
     * end the bar is hidden. For type 6 before the end the bar, donate and share appear.
     */
    private void handleUIForAccepted() {
        showNumOfContributors();
        btDecline.setVisibility(View.GONE);
        btInviteFriends.setVisibility(View.GONE);
        btShare.setVisibility(View.GONE);
        int activityType = Integer.parseInt(challenge.activityType);
        causeFitType = Integer.parseInt(challenge.typeId);
        switch (activityType) {
            case ACTIVITY_RWH:
            case ACTIVITY_BIKE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                // challenge.causeFitType is the string passed as privacyType and
                                // privacyTypeId to the registration and payment screens. The value
                                // 1 keeps invite and share hidden here.
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    llBottomBtns.setVisibility(View.VISIBLE);
                                    btInviteFriends.setVisibility(View.VISIBLE);
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_ONGOING:
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    llBottomBtns.setVisibility(View.VISIBLE);
                                    btInviteFriends.setVisibility(View.VISIBLE);
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_OVER:
                                btInviteFriends.setVisibility(View.GONE);
                                llBottomBtns.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            // After the end, a type 6 challenge hides the bar for walk and bike,
                            // while the steps and exercise branch below keeps it visible.
                            case CHALLENGE_OVER:
                                if (share != null) {
                                    share.setVisible(true);
                                }
                                llBottomBtns.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
                break;
            case ACTIVITY_STEPS:
            case ACTIVITY_EXERCISE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    llBottomBtns.setVisibility(View.VISIBLE);
                                    btInviteFriends.setVisibility(View.VISIBLE);
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_ONGOING:
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    llBottomBtns.setVisibility(View.VISIBLE);
                                    btInviteFriends.setVisibility(View.VISIBLE);
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_OVER:
                                llBottomBtns.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btDonate.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            // Unlike walk and bike, a finished type 6 steps or exercise challenge
                            // keeps the bar visible, with whichever buttons the layout or earlier
                            // calls left shown.
                            case CHALLENGE_OVER:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Reached for userStatus 7, and for 3 after it is rewritten. Join is shown and mute hidden
     * first. Types 3 to 5 keep join and the bar before the end and add share only when the model's
     * causeFitType is not 1; afterwards join and the bar are hidden. Type 6 swaps join for donate,
     * shows share before the end and hides donate and the bar afterwards.
     */
    private void handleUIForJoiners() {
        btJoin.setVisibility(View.VISIBLE);
        if (mute != null) {
            mute.setVisible(false);
        }
        showNumOfContributors();
        int activityType = Integer.parseInt(challenge.activityType);
        causeFitType = Integer.parseInt(challenge.typeId);
        switch (activityType) {
            case ACTIVITY_RWH:
            case ACTIVITY_BIKE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                // The same privacy check as in handleUIForAccepted: causeFitType 1
                                // keeps share hidden.
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btJoin.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                break;
                            case CHALLENGE_OVER:
                                if (share != null) {
                                    share.setVisible(false);
                                }
                                btJoin.setVisibility(View.GONE);
                                llBottomBtns.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    // For type 6 donate is shown before the date check, so the over case has to
                    // hide it again.
                    case CAUSE_FIT:
                        btDonate.setVisibility(View.VISIBLE);
                        btJoin.setVisibility(View.GONE);
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                if (share != null) {
                                    share.setVisible(false);
                                }
                                btDonate.setVisibility(View.GONE);
                                llBottomBtns.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
                break;
            case ACTIVITY_STEPS:
            case ACTIVITY_EXERCISE:
                switch (causeFitType) {
                    case 3:
                    case 4:
                    case 5:
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                btJoin.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(challenge.causeFitType) != 1) {
                                    btShare.setVisibility(View.VISIBLE);
                                }
                                btJoin.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                llBottomBtns.setVisibility(View.GONE);
                                btShare.setVisibility(View.GONE);
                                btJoin.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case CAUSE_FIT:
                        btDonate.setVisibility(View.VISIBLE);
                        btJoin.setVisibility(View.GONE);
                        switch (challengeStatus) {
                            case CHALLENGE_NOT_STARTED:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_ONGOING:
                                llBottomBtns.setVisibility(View.VISIBLE);
                                btShare.setVisibility(View.VISIBLE);
                                break;
                            case CHALLENGE_OVER:
                                btDonate.setVisibility(View.GONE);
                                llBottomBtns.setVisibility(View.GONE);
                                btInviteFriends.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Types 3 to 5 label the count as participants and type 6 as donors, and each shows
     * challenge.participants as given. Other typeIds leave the block untouched.
     */
    private void showNumOfContributors() {
        switch (Integer.parseInt(challenge.typeId)) {
            case 3:
            case 4:
            case 5:
                llNumOfParticipants.setVisibility(View.VISIBLE);
                tvNumParticipantsLabel.setText(R.string.label_no_of_participants);
                //If the max number of participants is defined
                if (!challenge.maxParticipants.equals("")) {
                    tvNumParticipants.setText(challenge.participants);
                } else {
                    tvNumParticipants.setText(challenge.participants);
                }
                break;
            case CAUSE_FIT:
                llNumOfParticipants.setVisibility(View.VISIBLE);
                tvNumParticipantsLabel.setText(R.string.label_donors);
                tvNumParticipants.setText(challenge.participants);
                break;
        }

    }

    /**
     * Dismisses a snack bar that is still showing, so an indeterminate RETRY bar does not stay
     * past the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    /**
     * Accepts a typeId 3 challenge. On "nointernet" an indeterminate snack bar offers RETRY, which
     * calls this method again. On success it opens the challenge screen as a corporate cause fit,
     * finishes the host activity and sets the returning and accepted-or-declined preference flags;
     * other statuses show the server message.
     */
    private void acceptCorpCauseFit() {
        // Inside this method the local dialog named progress hides the ProgressBar field of the
        // same name.
        final ProgressDialog progress = UIUtils.createProgressDialog(getActivity(), false);
        progress.show();
        Repository.acceptCorpCauseFit(getContext(), challenge.challengeId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    // Kept in the field so onStop can dismiss it; being indeterminate, it stays
                    // until dismissed or retried.
                    snackBar = new SnackBar(getActivity(), getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            acceptCorpCauseFit();
                        }
                    });
                    snackBar.setIndeterminate(true);
                    snackBar.show();
                } else {
                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                    String status = serverModel.getStatus();
                    switch (status) {
                        case "success":
                            // challengeCreated is false here, unlike the two creation paths, which
                            // pass true.
                            Intent intent = new Intent(getActivity(), ViewChallengeActivity.class);
                            intent.putExtra("challengeId", challenge.challengeId);
                            intent.putExtra("challengeName", challenge.challengeName);
                            intent.putExtra("challengeType", ChallengeModel.Response.Challenge.CORPORATE_CAUSE_FIT);
                            intent.putExtra("challengeCreated", false);
                            startActivity(intent);
                            getActivity().finish();

                            // These flags are written after finish(), which only schedules the
                            // activity's end, so the context is still available.
                            SharedPrefUtils.put(getContext(), "isUserReturningFromViewChallenge", true);
                            SharedPrefUtils.put(getContext(), "isChallengeAcceptedOrDeclined", true);
                            break;
                        default:
                            snackBar = new SnackBar(getActivity(), serverModel.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Registers for a virtual race without payment by sending the user id, challenge id, today's
     * date and an empty payment token to the payment endpoint. Retry, success and failure work as
     * in acceptCorpCauseFit.
     */
    private void acceptVirtualRaceNoFee() {
        final ProgressDialog progress = UIUtils.createProgressDialog(getContext(), false);

        progress.show();
        String userId = SharedPrefUtils.getString(getActivity(), "runnurId");
        String currentDate = DateUtils.getCurrentDate();
        Map<String, String> virtualContributor = new HashMap<>();
        virtualContributor.put("userId", userId);
        virtualContributor.put("challengeId", challenge.challengeId);
        virtualContributor.put("currentDate", currentDate);
        // An empty token is what marks this request as the no-fee path; the paid path goes through
        // EditBillingInfo instead.
        virtualContributor.put("stripeToken", "");

        Repository.makeVirtualRacePayment(getActivity(), virtualContributor, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    snackBar = new SnackBar(getActivity(), getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            acceptVirtualRaceNoFee();
                        }
                    });
                    snackBar.setIndeterminate(true);
                    snackBar.show();
                } else {
                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                    String status = serverModel.getStatus();
                    switch (status) {
                        case "success":
                            Intent intent = new Intent(getActivity(), ViewChallengeActivity.class);
                            intent.putExtra("challengeId", challenge.challengeId);
                            intent.putExtra("challengeName", challenge.challengeName);
                            intent.putExtra("challengeType", 4);
                            // The model's causeFitType goes out as privacyType, with challengeType
                            // fixed at 4.
                            intent.putExtra("privacyType", challenge.causeFitType);
                            intent.putExtra("challengeCreated", true);
                            startActivity(intent);
                            getActivity().finish();
                            SharedPrefUtils.put(getContext(), "isUserReturningFromViewChallenge", true);
                            SharedPrefUtils.put(getContext(), "isChallengeAcceptedOrDeclined", true);

                            // The property keys include a colon and a space, so analytics sees
                            // them exactly as written.
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("User: ", SharedPrefUtils.getString(getContext(), "runnurId"));
                                properties.put("ChallengeId: ", challenge.challengeId);
                            } catch (JSONException e) {

                            }
                            Amplitude.getInstance().logEvent("Virtual Race Registration", properties);
                            break;
                        default:
                            snackBar = new SnackBar(getActivity(), serverModel.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * For type 4, amountPerMile is the entry fee. Above 0 the user goes to EditBillingInfo to pay,
     * with shipping "0"; 0 or below takes the free registration path. Example: "0" registers at
     * once, "10" opens billing.
     */
    private void acceptVirtualRace() {

        // A non-numeric fee throws NumberFormatException before either path starts.
        if (Double.parseDouble(challenge.amountPerMile)>0) {

            Intent intent = new Intent(getActivity(), EditBillingInfo.class);
            intent.putExtra("challengeId", challenge.challengeId);
            intent.putExtra("goalDescription", challenge.goalDescription);
            intent.putExtra("challengeDays", challenge.challengeDays);
            intent.putExtra("entryFee", challenge.amountPerMile);
            intent.putExtra("challengeName", challenge.challengeName);
            intent.putExtra("challengeType", challenge.typeId);
            intent.putExtra("photoUrl", challenge.photoUrl);
            intent.putExtra("shipping",  "0");
            getActivity().startActivity(intent);
            if (getActivity() instanceof Activity) {
                ((Activity) getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            acceptVirtualRaceNoFee();
        }
    }

    /**
     * Chooses a card payment screen by the causes field: 4 opens PersonalCfCardPaymentActivity, 5
     * opens CharityCfCardPaymentActivity, and any other value does nothing. Both receive
     * contributorType 12, the model's causeFitType as privacyTypeId, and the caller's maxAmount
     * and anonymous strings unchanged.
     */
    private void acceptChallenge(String maxAmount, String anonymous) {
        int causes = Integer.parseInt(challenge.causes);
        switch (causes) {
            case 4:
                Intent intent = new Intent(getActivity(), PersonalCfCardPaymentActivity.class);
                intent.putExtra("contributorType", 12);
                intent.putExtra("challengeName", challenge.challengeName);
                intent.putExtra("privacyTypeId", challenge.causeFitType);
                intent.putExtra("challengeId", challenge.challengeId);
                intent.putExtra("maxAmount", maxAmount);
                intent.putExtra("anonymous", anonymous);
                startActivity(intent);
                break;
            case 5:
                Intent intent1 = new Intent(getActivity(), CharityCfCardPaymentActivity.class);
                intent1.putExtra("contributorType", 12);
                intent1.putExtra("challengeName", challenge.challengeName);
                intent1.putExtra("privacyTypeId", challenge.causeFitType);
                intent1.putExtra("challengeId", challenge.challengeId);
                intent1.putExtra("maxAmount", maxAmount);
                intent1.putExtra("anonymous", anonymous);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Same request pattern as acceptCorpCauseFit, with a confirmation dialog in front of it. On
     * success it only finishes the host activity and sets the two preference flags, without
     * opening another screen.
     */
    private void declineChallenge() {
        final ProgressDialog progress = UIUtils.createProgressDialog(getActivity(), false);
        progress.show();
        Repository.declineChallenge(getContext(), challenge.challengeId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    snackBar = new SnackBar(getActivity(), getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            declineChallenge();
                        }
                    });
                    snackBar.setIndeterminate(true);
                    snackBar.show();
                } else {
                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                    String status = serverModel.getStatus();
                    switch (status) {
                        case "success":
                            // Finishing the host takes the user back to the previous screen, which
                            // can read the flags set next.
                            getActivity().finish();
                            SharedPrefUtils.put(getContext(), "isUserReturningFromViewChallenge", true);
                            SharedPrefUtils.put(getContext(), "isChallengeAcceptedOrDeclined", true);
                            break;
                        default:
                            snackBar = new SnackBar(getActivity(), serverModel.message);
                            snackBar.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, and each branch expects a "message" extra, which it
     * shows in a transient snack bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invite result only reports a message; the summary is not reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_INVITE_FRIENDS) {
            String message = data.getStringExtra("message");
            snackBar = UIUtils.showTransientSnackBar(getActivity(), message);
        }

        // After an edit the challenge list is flagged for refresh and initialize runs again, which
        // sets the listeners again and fetches the summary so the edited fields are shown.
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_EDIT_CAUSE_FIT) {
            String message = data.getStringExtra("message");
            snackBar = UIUtils.showTransientSnackBar(getActivity(), message);
            SharedPrefUtils.put(getContext(), "shouldChallengesListBeRefreshed", true);
            initialize();
        }
    }

}

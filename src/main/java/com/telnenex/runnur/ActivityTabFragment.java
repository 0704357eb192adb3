/*
 * Shows a challenge's mixed feed of workout activities and chat messages in a RecyclerView, lets a
 * participating user post text or an attached photo, and adds chat rows that arrive as push
 * broadcasts. initialize reads the challenge and cause ids from the fragment arguments and picks
 * one of two Repository loaders. The JSON reply is parsed off the main thread into
 * activityInfoModel, whose response list is the very list held by the inner ActivityAdapter, so
 * local posts and pushes only need a notify call after prepending. Binding the last row fetches
 * the next page, with lastChatDate as the cursor. Likes are toggled on screen at once and flipped
 * back when the server call fails, and attachments pass through permission checks, a picker or the
 * camera, onActivityResult and compressImage before postChat uploads the saved path.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.telnenex.runnur.model.ActivityInfoModel;
import com.telnenex.runnur.model.RunObjectBlobModel;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: views are bound in onCreateView, initialize runs in
 * onActivityCreated once the host activity exists, the push receiver is registered only between
 * onResume and onPause, and onStop clears the notification flag set in onResume.
 */
public class ActivityTabFragment extends Fragment {

    /**
     * Request codes shared by startActivityForResult and requestPermissions. The gallery and
     * camera values also equal the dialog item indexes stored in imageOptionSelected, so 0 stands
     * for gallery and 1 for camera in both places; RQ_SETTINGS and RQ_COMMENTS must stay distinct
     * from them so onActivityResult can tell the results apart.
     */
    private final int RQ_GALLERY = 0;
    private final int RQ_CAMERA = 1;
    private final int RQ_SETTINGS = 21;
    /**
     * Alpha values for the send icon: full opacity when there is text or an attached image to
     * send, 0.4 otherwise. They are always set together with isChatButtonClickable, so the look of
     * the button and whether a tap sends stay in step.
     */
    public static final float ENABLED = 1f;
    public static final float DISABLED = 0.4f;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_attach)
    ImageView ivAttachImage;
    @BindView(R.id.iv_selectedImage)
    ImageView ivSelectedImage;
    @BindView(R.id.iv_cancel_selectedImage)
    ImageView ivCancelImageSelected;
    @BindView(R.id.ll_chat)
    View llChat;
    @BindView(R.id.ll_selectedImage)
    LinearLayout llSelectedImage;
    @BindView(R.id.iv_no_results)
    ImageView ivNoResults;
    /**
     * Matches the "pushBroadCast" action. It is registered with broadcastReceiver in onResume and
     * dropped in onPause, so pushes reach this feed only while the fragment is in the foreground.
     */
    private IntentFilter intentFilter;
    /**
     * Paging cursor passed to both loaders. It starts at DateUtils.getChatDate() and, when the
     * last row is bound, is replaced by that row's createdAt, so the next request continues from
     * there.
     */
    private String lastChatDate;
    private String challengeId;
    private boolean isNoResultsShown;
    private SnackBar snackBar;
    /**
     * Keeps a page request from firing again while one is in flight. It is set right after a
     * paging call starts and cleared at the top of its response callback, before the
     * detached-activity check, so it resets even when the result is thrown away.
     */
    private boolean isPaggingCalled;
    /**
     * Parsed from the server's userStatus string in handlingUserStates. It stays -1 until the
     * first successful load, and isActiveUser treats -1 as not participating; only 0, 2 and 4
     * count as active.
     */
    private int userStatus = -1;
    public static final int STATUS_CREATOR = 0;
    public static final int STATUS_ACCEPTED = 2;
    public static final int STATUS_REMOVAL_REQUESTED = 4;
    /**
     * Read from shared preferences in initialize. The value "1" hides the host's bottom buttons,
     * and "2" makes postChat send the stored team id.
     */
    private String chatType;
    /**
     * Spinner shared by all workout rows. It is shown before a blob download and dismissed on both
     * branches of downloadFromBLob's onPostExecute.
     */
    private ProgressDialog progressCircle;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Built on activityInfoModel.response itself, so any code that adds to that list must follow
     * with a notify call on this adapter, or create the adapter when it is still null.
     */
    private ActivityAdapter adapter;
    /**
     * When non-empty, first-page loads, paging and the offline retry go through the CF variants of
     * the Repository calls instead of the chatType ones; postChat sends it in both cases.
     */
    private String causeFitId;
    /**
     * Index of the chosen dialog item (0 gallery, 1 camera). It is kept in a field so
     * onImageOptionSelected can be run again after the user comes back from the settings screen.
     */
    private int imageOptionSelected;
    /**
     * File the camera app was told to write to. It is kept here because the RQ_CAMERA result reads
     * the photo from this path, not from the returned intent.
     */
    private Uri cameraUri;
    boolean isImageSelected = false;
    /**
     * Model from the latest first-page load. Its response list backs the adapter, page loads
     * refresh its morePagging, and its imagePath carries the pending attachment between
     * onActivityResult, postChat and the cancel button.
     */
    ActivityInfoModel activityInfoModel;

    /**
     * True when the text box is non-empty or an image is attached; onSendClicked ignores taps
     * while it is false.
     */
    private boolean isChatButtonClickable;

    /**
     * Factor applied to the stored distance when the distance unit preference is not 1. For
     * example 3.1 becomes 3.1 × 1.60934 = 4.989, shown as "4.99" after two-decimal formatting.
     */
    private static final double ONE_MILE_IN_KM = 1.60934;

    /**
     * Gson takes a Type for fromJson. This TypeToken is built once and reused by every workout
     * download.
     */
    private static Type runObjectType = new TypeToken<RunObjectBlobModel>() {
    }.getType();

    public static final int RQ_COMMENTS = 2;

    /**
     * Holds the last workout parsed by downloadFromBLob in a public static field; only the
     * activity name travels in the intent extra "Run". The field is written in doInBackground,
     * which finishes before onPostExecute starts ActivityDetail.
     */
    public static RunObjectBlobModel userRun;

    public ActivityTabFragment() {

    }

    /**
     * The ids go into the arguments bundle rather than into fields, so they survive fragment
     * recreation; initialize reads them back under the same keys.
     */
    public static ActivityTabFragment newInstance(String challengeId, String causeFitId) {
        Bundle bundle = new Bundle();
        ActivityTabFragment fragment = new ActivityTabFragment();
        bundle.putString("challengeId", challengeId);
        bundle.putString("causeFitId", causeFitId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.activity_tab, container, false);
        ButterKnife.bind(this, inflatedView);
        return inflatedView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    /**
     * Runs after the views are bound and the host activity exists, because it reads the host's own
     * bottom-button row through getActivity().findViewById. It then starts exactly one first-page
     * load.
     */
    private void initialize() {

        challengeId = getArguments().getString("challengeId");
        causeFitId = getArguments().getString("causeFitId");
        lastChatDate = DateUtils.getChatDate();
        intentFilter = new IntentFilter("pushBroadCast");
        chatType = SharedPrefUtils.getString(getActivity(), "chatType");

        progressCircle = Utils.createTransparentProgressDialog(getActivity(), true);
        progressCircle.setIndeterminate(true);
        progressCircle.setCanceledOnTouchOutside(false);

        // Turns a push into a chat row. The extras are copied into a new Response shaped like the
        // server's chat rows, with likes zeroed, no video, and a timestamp from the device clock
        // in the same format buildChatObject uses.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String challengeIDPush = intent.getStringExtra("challengeID");
                // Pushes for other challenges are ignored. The match is case-insensitive, and the
                // "challengeID" extra has to be present because it is dereferenced.
                if (challengeIDPush.equalsIgnoreCase(challengeId)) {
                    ActivityInfoModel.Response message = new ActivityInfoModel.Response();
                    message.data = new ActivityInfoModel.Response.Data();
                    message.data.firstName = intent.getStringExtra("firstName");
                    message.data.lastName = intent.getStringExtra("lastName");
                    message.data.message = intent.getStringExtra("chatMsg");
                    message.data.photoUrl = intent.getStringExtra("photoURL");
                    message.data.imageUrl = intent.getStringExtra("imageUrl");
                    message.data.videoUrl = "";
                    // If formatting throws ParseException, the row shows " - " as its date rather
                    // than aborting the receiver.
                    try {
                        Date date = Calendar.getInstance().getTime();
                        String sAns = DateUtils.formatDateToCT("yyyy-MM-dd HH:mm:ss", date);
                        message.data.createdAt = sAns;
                    } catch (ParseException e) {
                        message.data.createdAt = " - ";
                    }
                    message.data.userId = intent.getStringExtra("user_id");
                    message.type = "chat";
                    message.data.youChatLike = "0";
                    message.data.chatLikesCount = "0";
                    message.data.likeUserName = "";
                    // A missing chatId is stored as an empty string, so the row never holds null
                    // in that field.
                    if (intent.getStringExtra("chatId") != null) {
                        message.data.chatId = intent.getStringExtra("chatId");
                    } else {
                        message.data.chatId = "";
                    }

                    // Until the first load has produced a model there is no list to add to, so the
                    // push is dropped rather than shown.
                    if (activityInfoModel == null) {
                        return;
                    }

                    // Index 0 is the top of the feed, where the newest item goes. The same list
                    // backs the adapter, so only a notify call and a scroll are needed; a null
                    // adapter (no earlier rows) is created on this list instead.
                    activityInfoModel.response.add(0, message);
                    if (adapter == null) {
                        adapter = new ActivityAdapter(activityInfoModel.response);
                        recyclerview.setAdapter(adapter);
                    } else {
                        adapter.notifyItemInserted(0);
                        recyclerview.scrollToPosition(0);
                    }
                }
            }
        };

        // The bottom-button row belongs to the host activity's layout, not to this fragment's;
        // chat type "1" hides it.
        if (chatType.equals("1")) {
            LinearLayout llBottom = (LinearLayout) getActivity().findViewById(R.id.ll_bottom_btns);
            llBottom.setVisibility(View.GONE);
        }
        // A non-empty causeFitId argument selects the CF loader, while null or "" selects the
        // chatType loader. showNoInternet's retry and the paging trigger in onBindViewHolder make
        // the same choice.
        if (getArguments().getString("causeFitId") != null && !getArguments().getString("causeFitId").isEmpty()) {
            getCFActivitesAndChat();
        } else {
            getActivitesAndChat();
        }
    }

    /**
     * First-page load. It shows the progress bar, asks Repository for the feed from lastChatDate,
     * and on success replaces the adapter with one on the new model's list. A reply of
     * "nointernet" switches to the offline panel instead.
     */
    private void getActivitesAndChat() {
        progress.setVisibility(View.VISIBLE);

        Repository.getActivitiesAndChat(getActivity().getApplicationContext(), lastChatDate, challengeId, chatType, new ResponseListener<String>() {
            @Override
            public void onServerResponse(final String response) {
                // The request can outlive the fragment. Once it is detached the views and
                // getActivity() can no longer be used, so the reply is discarded.
                if (getActivity() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);

                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    // Parsing runs on a worker thread; the callback comes back on the main thread,
                    // and only while an activity is still attached.
                    parseJsonAsync(response, new PostExecutor<ActivityInfoModel>() {
                        @Override
                        public void onPostExecute(final ActivityInfoModel model) {
                            // Stored before the status check, so error and noresult replies also
                            // replace the previous model, and later imagePath writes go to this
                            // new object.
                            activityInfoModel = model;
                            // Status matching ignores case. Any status other than the three
                            // handled here leaves the screen as it is, with only the progress bar
                            // hidden.
                            switch (model.status.toLowerCase()) {
                                case "success":
                                    showUI();
                                    // A fresh adapter on each first-page load drops any rows that
                                    // paging had appended before.
                                    adapter = new ActivityAdapter(model.response);
                                    recyclerview.setAdapter(adapter);
                                    recyclerview.scrollToPosition(0);
                                    break;
                                case "error":
                                    showError(model.message);
                                    break;
                                case "noresult":
                                    showNoResults(model.message);
                                    break;
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Same flow as getActivitesAndChat, but filtered by causeFitId instead of chatType; the two
     * reply handlers are identical and have to be changed together.
     */
    private void getCFActivitesAndChat() {
        progress.setVisibility(View.VISIBLE);
        Repository.getCFActivitiesAndChat(getActivity().getApplicationContext(), lastChatDate, challengeId, causeFitId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(final String response) {
                if (getActivity() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);

                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    parseJsonAsync(response, new PostExecutor<ActivityInfoModel>() {
                        @Override
                        public void onPostExecute(final ActivityInfoModel model) {
                            activityInfoModel = model;
                            switch (model.status.toLowerCase()) {
                                case "success":
                                    showUI();
                                    adapter = new ActivityAdapter(model.response);
                                    recyclerview.setAdapter(adapter);
                                    recyclerview.scrollToPosition(0);
                                    break;
                                case "error":
                                    showError(model.message);
                                    break;
                                case "noresult":
                                    showNoResults(model.message);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the page after lastChatDate and appends it. Unlike the first-page load it keeps
     * activityInfoModel and copies only morePagging from the new page. A "nointernet" reply or a
     * non-success status is dropped without any message.
     */
    private void getActivitesAndChatWhilePagging() {
        progressBar.setVisibility(View.VISIBLE);
        // A modal dialog blocks input while the page loads. It is dismissed in the callback only
        // when the fragment is still attached.
        final ProgressDialog progressDialog = Utils.createTransparentProgressDialog(getActivity(), true);
        progressDialog.show();

        Repository.getActivitiesAndChat(getActivity().getApplicationContext(), lastChatDate, challengeId, chatType, new ResponseListener<String>() {
            @Override
            public void onServerResponse(final String response) {
                progressBar.setVisibility(View.GONE);
                // Cleared before the attach check, so a later bind of the last row can start
                // paging again even when this reply returns early.
                isPaggingCalled = false;
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                if (!response.equals("nointernet")) {
                    parseJsonAsync(response, new PostExecutor<ActivityInfoModel>() {
                        @Override
                        public void onPostExecute(final ActivityInfoModel model) {
                            switch (model.status.toLowerCase()) {
                                case "success":
                                    // morePagging decides whether binding the new last row asks
                                    // for yet another page: "1" goes on, any other value stops.
                                    activityInfoModel.morePagging = model.morePagging;
                                    adapter.updateList(model.response);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * causeFitId counterpart of getActivitesAndChatWhilePagging. onBindViewHolder selects it with
     * the same non-empty-argument test that initialize uses.
     */
    private void getCFActivitesAndChatWhilePagging() {
        progressBar.setVisibility(View.VISIBLE);
        final ProgressDialog progressDialog = Utils.createTransparentProgressDialog(getActivity(), true);
        progressDialog.show();

        Repository.getCFActivitiesAndChat(getActivity().getApplicationContext(), lastChatDate, challengeId, causeFitId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(final String response) {
                progressBar.setVisibility(View.GONE);
                isPaggingCalled = false;
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();

                if (!response.equals("nointernet")) {
                    parseJsonAsync(response, new PostExecutor<ActivityInfoModel>() {
                        @Override
                        public void onPostExecute(final ActivityInfoModel model) {
                            switch (model.status.toLowerCase()) {
                                case "success":
                                    activityInfoModel.morePagging = model.morePagging;
                                    adapter.updateList(model.response);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers for push broadcasts and sets the pauseChatNotifications preference to true. onStop
     * sets it back to false, so the flag is true from resume until stop.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        SharedPrefUtils.put(getActivity(), "pauseChatNotifications", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in step with onResume, so each resume adds exactly one registration.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // By onDestroy, onPause has already unregistered the receiver, or it was never registered.
        // unregisterReceiver then throws IllegalArgumentException; the catch absorbs it and clears
        // the field.
        try {
            if (broadcastReceiver != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            broadcastReceiver = null;
        }
    }


    /**
     * Hides every other panel, the chat bar included, and makes the whole offline panel a retry
     * button. The retry reruns the first-page load chosen by causeFitId.
     */
    public void showNoInternet() {
        recyclerview.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);

        noInternet.setVisibility(View.VISIBLE);

        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (causeFitId != null && !causeFitId.isEmpty()) {
                    getCFActivitesAndChat();
                } else {
                    getActivitesAndChat();
                }
            }
        });
    }

    /**
     * The error text comes straight from the server's message field, and the chat bar is hidden
     * along with the feed.
     */
    public void showError(String customErrorMessage) {
        recyclerview.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);

        error.setVisibility(View.VISIBLE);
        tvError.setText(customErrorMessage);
    }

    /**
     * Unlike the error states, this one keeps the chat bar visible, so a participant can post the
     * first message into an empty feed.
     */
    public void showNoResults(String customErrorMessage) {
        isNoResultsShown = true;

        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);

        llChat.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(customErrorMessage);
    }

    /**
     * Resets to the feed view and hides any attachment preview. handlingUserStates runs last so it
     * can hide the chat bar again for users who are not participating.
     */
    public void showUI() {

        recyclerview.setVisibility(View.VISIBLE);
        llChat.setVisibility(View.VISIBLE);
        llSelectedImage.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        handlingUserStates();
    }

    /**
     * Enables sending only for non-empty text. Clearing the box, including the setText("") in
     * onSendClicked, turns the send button off again.
     */
    @OnTextChanged(R.id.et_chat)
    public void onChatTextChanged(CharSequence sequence) {
        if (sequence.toString().isEmpty()) {
            ivSend.setAlpha(DISABLED);
            isChatButtonClickable = false;
        } else {
            ivSend.setAlpha(ENABLED);
            isChatButtonClickable = true;
        }
    }

    /**
     * Item order fixes the meaning of which: 0 is "Gallery" and 1 is "Camera", matching the cases
     * in onImageOptionSelected.
     */
    @OnClick(R.id.iv_attach)
    public void onAttachClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageOptionSelected = which;
                onImageOptionSelected();
            }
        });
        builder.setTitle("Select Picture");
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The text is read before the box is cleared. Clearing it fires onChatTextChanged, which
     * disables the button until the user types again.
     */
    @OnClick(R.id.iv_send)
    public void onSendClicked() {

        if (isChatButtonClickable) {
            String chatText = etChat.getText().toString();
            postChat(chatText);
            UIUtils.hideKeyboard(getActivity());
            etChat.setText("");
        }
    }

    /**
     * Both options need storage and camera permission together. If PermissionUtils reports that
     * either can no longer be requested, a dialog offers the app settings. If the platform says a
     * rationale should be shown, that dialog goes first. Otherwise the request is made directly
     * with the option's request code, so onRequestPermissionsResult resumes the same option.
     */
    private void onImageOptionSelected() {
        switch (imageOptionSelected) {
            case 0:
                if (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                    openGallery();
                } else {
                    if (PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermDisabledAlertDialog(getActivity(), "Stridely requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                goToSettings();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }).show();
                        // Returns so no permission request is made while the settings screen is
                        // the only route left.
                        return;
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermRationaleAlertDialog(getActivity(), "Stridely requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RQ_GALLERY);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RQ_GALLERY);
                    }
                }
                break;
            case 1:
                if (PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    if (PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermDisabledAlertDialog(getActivity(), "Stridely requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                goToSettings();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }).show();
                        return;
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermRationaleAlertDialog(getActivity(), "Stridely requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RQ_CAMERA);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RQ_CAMERA);
                    }
                }
                break;
        }
    }

    /**
     * Creates an empty file first and passes its URI as EXTRA_OUTPUT, so the camera app writes the
     * full-size photo there. If the file cannot be created, a snackbar is shown and the camera is
     * not started.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File createTempFile = createTempFile();
            cameraUri = Uri.fromFile(createTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } catch (IOException e) {
            e.printStackTrace();
            snackBar = UIUtils.showTransientSnackBar(getActivity(), "Unable to open the camera. Try again.");
            return;
        }
        startActivityForResult(intent, RQ_CAMERA);
    }

    /**
     * ACTION_PICK with an image MIME type. The chosen content URI comes back as data.getData()
     * under RQ_GALLERY.
     */
    private void openGallery() {
        Intent pickImageIntent = new Intent(
                Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        startActivityForResult(pickImageIntent, RQ_GALLERY);
    }

    /**
     * Opens this app's details page in system settings. It is started for a result so that coming
     * back reruns onImageOptionSelected with the stored option, whatever result code the settings
     * screen returns.
     */
    private void goToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, RQ_SETTINGS);

    }

    /**
     * Scales the image through ImageCompressor, PNG-encodes it at quality 100 and writes it to one
     * fixed cache file, so each new attachment overwrites the last. The stream is closed in
     * finally even when the write throws.
     */
    @NonNull
    private File compressImage(Uri uri) throws IOException {
        Bitmap bitmap = new ImageCompressor(getActivity().getApplicationContext()).compressImage(uri.toString());
        File temporaryFile = getOutputMediaFile("tempImage");
        byte[] bytes = bitmapToByte(bitmap);
        FileOutputStream fos = new FileOutputStream(temporaryFile);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }
        return temporaryFile;
    }

    /**
     * Builds the cache directory path plus "/" + fileName + ".jpg" without creating the file; for
     * "tempImage" that is the cache directory followed by "/tempImage.jpg".
     */
    public File getOutputMediaFile(String fileName) {

        File mediaStorageDir = getActivity().getCacheDir();
        File mediaFile = new File(mediaStorageDir.getAbsolutePath() + File.separator + fileName + ".jpg");
        return mediaFile;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output.
     */
    public byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Both results are checked because every request in this fragment lists storage first and
     * camera second. grantResults is empty when the request is interrupted, hence the length
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case RQ_GALLERY:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    }
                }
                break;

            case RQ_CAMERA:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    }
                }
        }
    }

    /**
     * Makes a uniquely named temp…png file in the hidden .temp folder of external storage. mkdir
     * returns false when the folder already exists, so its result is not checked; createTempFile
     * throws IOException if the folder is unusable, and openCamera reports that.
     */
    @NonNull
    private File createTempFile() throws IOException {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        tempDir.mkdir();
        return File.createTempFile("temp", ".png", tempDir);
    }

    /**
     * Drops the attachment. It hides the preview, clears imagePath so postChat sends no image, and
     * disables send only when no text is left either.
     */
    @OnClick(R.id.iv_cancel_selectedImage)
    public void onCancelClicked() {
        llSelectedImage.setVisibility(View.GONE);
        if (etChat.getText().toString().equals("")) {
            ivSend.setAlpha(DISABLED);
            isChatButtonClickable = false;
        }
        isImageSelected = false;
        activityInfoModel.imagePath = "";
        ivSelectedImage.setImageResource(R.drawable.im_default_image_challenge);
    }

    /**
     * Uploads the text together with the pending imagePath. On success the row is built locally
     * rather than fetched again: the server's first response entry supplies the stored image URL,
     * and the row is inserted at the top of the shared list.
     */
    private void postChat(final String message) {
        final ProgressDialog progressDialog = Utils.createTransparentProgressDialog(getActivity(), false);
        progressDialog.show();
        String teamId = "";
        String chatTypeForChatScreen;
        chatTypeForChatScreen = chatType;
        // Only chat type "2" sends the stored team id; every other type sends an empty team id.
        if (chatTypeForChatScreen.equals("2")) {
            teamId = SharedPrefUtils.getString(getContext(), "teamId");
        }
        Repository.postChat(getActivity().getApplicationContext(), challengeId, teamId, message, causeFitId, activityInfoModel.imagePath, new ResponseListener<String>() {
            @Override
            public void onServerResponse(final String response) {
                progressDialog.dismiss();
                String imageUrl;
                // On "nointernet" the retry posts the same message again. imagePath is still set,
                // because buildChatObject, which clears it, was never reached.
                if (response.equals("nointernet")) {
                    snackBar = UIUtils.showNoInternetSnackBar(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            postChat(message);
                        }
                    });
                } else {
                    ServerModel model = new Gson().fromJson(response, ServerModel.class);
                    switch (model.getStatus()) {
                        case "success":
                            showUI();
                            // A success whose response list is empty has no image URL to read, so
                            // it is reported as a failure and nothing is inserted.
                            if (model.response.size() == 0) {
                                UIUtils.showTransientSnackBar(getActivity(), "Oops something went wrong. Try again.");
                                break;
                            }
                            imageUrl = model.response.get(0).imageUrl;
                            activityInfoModel.response.add(0, buildChatObject(message, imageUrl));
                            isImageSelected = false;
                            // adapter is still null when the feed had no rows, since the noresult
                            // path never builds one; the first post creates it.
                            if (adapter == null) {
                                adapter = new ActivityAdapter(activityInfoModel.response);
                                recyclerview.setAdapter(adapter);
                            } else {
                                adapter.notifyItemInserted(0);
                                recyclerview.scrollToPosition(0);
                            }
                            break;
                        // Any other status shows the server's own message.
                        default:
                            snackBar = UIUtils.showTransientSnackBar(getActivity(), model.message);
                    }
                }
            }
        });

    }

    /**
     * Mirrors the fields the server sends for a chat row, filled from the signed-in user's stored
     * profile, with zero likes and an empty chatId. It also clears activityInfoModel.imagePath, so
     * the attachment is not sent again with the next message.
     */
    @NonNull
    private ActivityInfoModel.Response buildChatObject(String message, String imageUrl) {
        ActivityInfoModel.Response chatObject = new ActivityInfoModel.Response();
        chatObject.data = new ActivityInfoModel.Response.Data();
        chatObject.data.firstName = SharedPrefUtils.getString(getContext(), "firstName");
        chatObject.data.lastName = SharedPrefUtils.getString(getContext(), "lastName");
        chatObject.data.message = message;
        chatObject.data.photoUrl = SharedPrefUtils.getString(getContext(), "personPhotoURL");
        chatObject.data.videoUrl = "";
        activityInfoModel.imagePath = "";
        try {
            Date date = Calendar.getInstance().getTime();
            String sAns = DateUtils.formatDateToCT("yyyy-MM-dd HH:mm:ss", date);
            chatObject.data.createdAt = sAns;
        } catch (ParseException e) {
            chatObject.data.createdAt = " - ";
        }
        chatObject.data.imageUrl = imageUrl;
        chatObject.data.userId = SharedPrefUtils.getString(getContext(), "runnurId");
        chatObject.type = "chat";
        chatObject.data.youChatLike = "0";
        chatObject.data.chatLikesCount = "0";
        chatObject.data.likeUserName = "";
        chatObject.data.chatId = "";
        return chatObject;
    }

    /**
     * Turns the reply into an ActivityInfoModel on a worker thread and hands it back on the main
     * thread. The result is dropped if the fragment has lost its activity, because every callback
     * touches views.
     */
    private void parseJsonAsync(final String jsonResponse, final PostExecutor onFinished) {
        AsyncTask<String, Void, ActivityInfoModel> parseJson = new AsyncTask<String, Void, ActivityInfoModel>() {
            @Override
            protected ActivityInfoModel doInBackground(String... params) {
                return new Gson().fromJson(params[0], ActivityInfoModel.class);
            }

            @Override
            protected void onPostExecute(ActivityInfoModel result) {
                if (getActivity() != null) {
                    onFinished.onPostExecute(result);
                }
            }
        };

        // From Honeycomb on, AsyncTask.execute runs tasks one at a time. The thread pool lets a
        // parse run alongside other tasks, such as a workout download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            parseJson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonResponse);
        else
            parseJson.execute(jsonResponse);
    }

    /**
     * Derives userStatus from the model and shows or hides the chat bar to match. A missing
     * userStatus counts as creator, so the bar is shown; a value that is not numeric makes
     * parseInt throw.
     */
    private void handlingUserStates() {
        if (activityInfoModel == null) {
            showNoResults("Currently there are no messages in this challenge.");
        }
        if (activityInfoModel.userStatus != null) {
            userStatus = Integer.parseInt(activityInfoModel.userStatus);
        } else
            userStatus = STATUS_CREATOR;

        if (isActiveUser()) {
            llChat.setVisibility(View.VISIBLE);
        } else {
            llChat.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the row's userId with the "runnurId" preference to choose the own-side or
     * other-side layout; the row must carry a userId.
     */
    private boolean isCurrentUser(ActivityInfoModel.Response.Data data) {
        if (data.userId.equals(SharedPrefUtils.getString(getContext(), "runnurId"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Active means creator (0), accepted (2) or removal requested (4). Every other value, the
     * initial -1 included, hides the chat bar and blocks likes, comments and workout views.
     */
    private boolean isActiveUser() {
        if (userStatus == STATUS_CREATOR || userStatus == STATUS_ACCEPTED || userStatus == STATUS_REMOVAL_REQUESTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Views shared by both chat layouts. Each of those layouts has to define every id bound here,
     * because ButterKnife fails on a missing required view.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_user_pic)
        CircleImageView ivUserPic;

        @BindView(R.id.iv_chat_likes)
        ImageView ivChatLikes;
        @BindView(R.id.tv_chat_likes)
        TextView tvChatLikes;

        @BindView(R.id.ll_chat_likes)
        View llChatLikes;
        @BindView(R.id.ll_chat_other_likes)
        View llChatOtherLikes;
        @BindView(R.id.tv_chat_other_likes)
        TextView tvChatOtherLikes;
        @BindView(R.id.tv_chat)
        TextView tvChat;
        @BindView(R.id.iv_chat_image)
        ImageView chatImage;
        @BindView(R.id.imageview)
        ImageView iv_yt_image;
        @BindView(R.id.fl_chat_image)
        FrameLayout flChatImage;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds nothing of its own; the subclass only marks holders built from the other-user chat
     * layout.
     */
    class OthersChatViewHolder extends ChatViewHolder {
        public OthersChatViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marks holders built from the signed-in user's own chat layout.
     */
    class YourChatViewHolder extends ChatViewHolder {
        public YourChatViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views for a workout row in both the own and the other layouts; onBindViewHolder casts to
     * this type for every "activity" row.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_likes)
        ImageView ivLikes;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_user_pic)
        CircleImageView ivUserPic;
        @BindView(R.id.ll_likes)
        View llLikes;
        @BindView(R.id.tv_likes)
        TextView tvLikes;
        @BindView(R.id.ll_other_likes)
        View llOtherLikes;
        @BindView(R.id.tv_other_likes)
        TextView tvOtherLikes;
        @BindView(R.id.ll_comments)
        View llComments;
        @BindView(R.id.tv_comments)
        TextView tvComments;
        @BindView(R.id.iv_activity_icon)
        ImageView ivActivityIcon;
        @BindView(R.id.tv_activity_name)
        TextView tvActivityName;
        @BindView(R.id.linearLayout5)
        View llWorkout;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_kcal)
        TextView tvKCal;

        public ActivityViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class OthersActivityViewHolder extends ActivityViewHolder {

        public OthersActivityViewHolder(View itemView) {
            super(itemView);
        }
    }

    class YourActivityViewHolder extends ActivityViewHolder {

        public YourActivityViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps the shared feed list to four view types, own or other user crossed with activity or
     * chat. It also owns the like, comment and workout click handling and starts paging from
     * onBindViewHolder.
     */
    class ActivityAdapter extends RecyclerView.Adapter {

        private static final String TAG = "ActivityAdapter";
        public static final int YOUR_ACTIVITY_VIEW = 0;
        public static final int OTHERS_ACTIVITY_VIEW = 1;
        public static final int YOUR_CHAT_VIEW = 2;
        public static final int OTHERS_CHAT_VIEW = 3;
        private List<ActivityInfoModel.Response> list;
        static final String reg = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

        /**
         * Keeps the caller's list object, so updateList and the inserts made by the fragment both
         * change the same list.
         */
        public ActivityAdapter(List list) {
            this.list = list;
        }

        /**
         * The layout is chosen only from the view type returned by getItemViewType; an unknown
         * type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (viewType) {
                case YOUR_ACTIVITY_VIEW:
                    return new YourActivityViewHolder(layoutInflater.inflate(R.layout.your_single_activity_view, parent, false));

                case OTHERS_ACTIVITY_VIEW:
                    return new OthersActivityViewHolder(layoutInflater.inflate(R.layout.others_single_activity_view, parent, false));

                case YOUR_CHAT_VIEW:
                    return new YourChatViewHolder(layoutInflater.inflate(R.layout.your_single_chat_view, parent, false));

                case OTHERS_CHAT_VIEW:
                    return new OthersChatViewHolder(layoutInflater.inflate(R.layout.other_single_chat_view, parent, false));
            }
            return null;
        }

        /**
         * Example: a "chat" row whose userId equals the stored runnurId gives YOUR_CHAT_VIEW (2),
         * and the same row from someone else gives OTHERS_CHAT_VIEW (3). Types other than
         * "activity" and "chat" return -1.
         */
        @Override
        public int getItemViewType(int position) {

            switch (list.get(position).type) {
                case "activity":
                    if (isCurrentUser(list.get(position).data)) {
                        return YOUR_ACTIVITY_VIEW;
                    } else {
                        return OTHERS_ACTIVITY_VIEW;
                    }

                case "chat":
                    if (isCurrentUser(list.get(position).data)) {
                        return YOUR_CHAT_VIEW;
                    } else {
                        return OTHERS_CHAT_VIEW;
                    }
            }
            return -1;
        }


        /**
         * Fills a row according to its type string; the holder cast works because getItemViewType
         * made the same choice. Click listeners are set again on every bind so they capture this
         * row's data, not that of a recycled one.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ActivityInfoModel.Response.Data data = list.get(position).data;
            switch (list.get(position).type) {
                case "activity":
                    final ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;

                    activityViewHolder.tvUserName.setText(String.format("%s %s", data.firstName, data.lastName));
                    setUserPic(data.photoUrl, activityViewHolder.ivUserPic);

                    setActivityType(data.activityType, activityViewHolder.ivActivityIcon);

                    setLikeColor(data.youLike, activityViewHolder.tvLikes, activityViewHolder.ivLikes);

                    activityViewHolder.tvDate.setText(getDate(data.createdAt));
                    activityViewHolder.tvActivityName.setText(data.activityName);
                    activityViewHolder.tvDuration.setText(data.duration);
                    // Distance preference 1 shows the stored value as it is; any other value
                    // multiplies it by 1.60934, so "5" becomes "8.05". data.distance has to parse
                    // as a number.
                    if ((SharedPrefUtils.getDistanceUnit(getContext())) == 1) {
                        activityViewHolder.tvDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(data.distance)));
                    } else {
                        activityViewHolder.tvDistance.setText(String.format(Locale.US, "%.2f", Double.parseDouble(data.distance) * ONE_MILE_IN_KM));
                    }
                    activityViewHolder.tvKCal.setText(data.calories);
                    // Likes label: a count of 0 hides it. A count of 1 shows the liker's name,
                    // falling back to the signed-in user's name when the server sent none. A
                    // higher count shows the name plus the rest, so 4 reads as the name followed
                    // by " and 3 others".
                    if (Integer.parseInt(data.likesCount) == 0) {
                        activityViewHolder.llOtherLikes.setVisibility(View.GONE);
                    } else if (Integer.parseInt(data.likesCount) == 1) {
                        activityViewHolder.llOtherLikes.setVisibility(View.VISIBLE);
                        if (data.userName != null) {
                            activityViewHolder.tvOtherLikes.setText(data.userName);
                        } else {
                            activityViewHolder.tvOtherLikes.setText(String.format("%s %s", SharedPrefUtils.getString(getContext(), "firstName"), SharedPrefUtils.getString(getContext(), "lastName")));
                        }
                    } else {
                        activityViewHolder.llOtherLikes.setVisibility(View.VISIBLE);
                        activityViewHolder.tvOtherLikes.setText(String.format(Locale.US, "%s and %d others", data.userName, Integer.parseInt(data.likesCount) - 1));
                    }

                    activityViewHolder.tvComments.setText(String.format("%s Comments", data.commentsCount));

                    activityViewHolder.llLikes.setOnClickListener(onLikeClicked(data, activityViewHolder.tvOtherLikes, activityViewHolder.tvLikes, activityViewHolder.llOtherLikes, activityViewHolder.ivLikes));
                    activityViewHolder.llComments.setOnClickListener(onCommentClicked(data));
                    // The workout area opens the stored run only after downloading its blob;
                    // onWorkoutClicked adds the network and participation checks.
                    activityViewHolder.llWorkout.setOnClickListener(onWorkoutClicked(data.UriBlob, data.privacyStatus, data.activityName));
                    activityViewHolder.llOtherLikes.setOnClickListener(onLikesClicked(data));

                    activityViewHolder.ivUserPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent userProfile = new Intent(getActivity(), UserProfile.class);
                            userProfile.putExtra("userProfileId", data.userId);
                            startActivity(userProfile);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    break;

                case "chat":
                    final ChatViewHolder chatViewHolder = (ChatViewHolder) holder;

                    final ActivityInfoModel.Response.Data chatData = list.get(position).data;

                    chatViewHolder.tvUserName.setText(String.format("%s %s", chatData.firstName, chatData.lastName));
                    setUserPic(chatData.photoUrl, chatViewHolder.ivUserPic);
                    chatViewHolder.tvDate.setText(getDate(chatData.createdAt));

                    setChatLikeColor(chatData.youChatLike, chatData.chatLikesCount, chatViewHolder.ivChatLikes);

                    // Media area: it is hidden when both URLs are empty, and an image URL takes
                    // priority over a video. Otherwise the YouTube thumbnail for the extracted id
                    // is loaded and the play overlay is shown. Both fields must be non-null.
                    if (chatData.imageUrl.equals("") && chatData.videoUrl.equals("")) {
                        chatViewHolder.flChatImage.setVisibility(View.GONE);
                    } else if (!chatData.imageUrl.equals("")) {
                        chatViewHolder.flChatImage.setVisibility(View.VISIBLE);
                        chatViewHolder.iv_yt_image.setVisibility(View.GONE);
                        setChatImage(chatData.imageUrl, chatViewHolder.chatImage);
                    } else {
                        chatViewHolder.flChatImage.setVisibility(View.VISIBLE);
                        chatViewHolder.iv_yt_image.setVisibility(View.VISIBLE);
                        setChatImage("https://img.youtube.com/vi/" + getVideoId(chatData.videoUrl) + "/0.jpg", chatViewHolder.chatImage);
                    }

                    // Image-only posts have an empty message, so the text view is hidden rather
                    // than leaving a blank gap.
                    if (chatData.message.equals("")) {
                        chatViewHolder.tvChat.setVisibility(View.GONE);
                    } else {
                        chatViewHolder.tvChat.setVisibility(View.VISIBLE);
                    }
                    chatViewHolder.tvChat.setText(chatData.message);
                    // Same label rules as for activity likes, except that with one like an empty
                    // likeUserName also falls back to the signed-in user's name.
                    if (Integer.parseInt(chatData.chatLikesCount) == 0) {
                        chatViewHolder.llChatOtherLikes.setVisibility(View.GONE);
                    } else if (Integer.parseInt(chatData.chatLikesCount) == 1) {
                        chatViewHolder.llChatOtherLikes.setVisibility(View.VISIBLE);
                        if (chatData.likeUserName != null && !chatData.likeUserName.equals("")) {
                            chatViewHolder.tvChatOtherLikes.setText(chatData.likeUserName);
                        } else {
                            chatViewHolder.tvChatOtherLikes.setText(String.format("%s %s", SharedPrefUtils.getString(getContext(), "firstName"), SharedPrefUtils.getString(getContext(), "lastName")));
                        }
                    } else {
                        chatViewHolder.llChatOtherLikes.setVisibility(View.VISIBLE);
                        chatViewHolder.tvChatOtherLikes.setText(String.format(Locale.US, "%s and %d others", chatData.likeUserName, Integer.parseInt(chatData.chatLikesCount) - 1));
                    }

                    chatViewHolder.llChatLikes.setOnClickListener(onChatLikeClicked(chatData, chatViewHolder.tvChatOtherLikes, chatViewHolder.tvChatLikes, chatViewHolder.llChatOtherLikes, chatViewHolder.ivChatLikes));
                    chatViewHolder.llChatOtherLikes.setOnClickListener(onChatLikesClicked(chatData));

                    // A tap opens the image URL in a web view, or else the video's embed URL
                    // together with the challenge and chat ids.
                    chatViewHolder.flChatImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!chatData.imageUrl.equals("")) {
                                String url = chatData.imageUrl;
                                Intent intent1 = new Intent(getActivity(), ImageWebView.class).putExtra("url", url);
                                startActivity(intent1);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                String url = "https://www.youtube.com/embed/" + getVideoId(chatData.videoUrl);
                                Intent intent2 = new Intent(getActivity(), YouTubeWebView.class)
                                        .putExtra("url", url).putExtra("challengeId", challengeId)
                                        .putExtra("chatId", chatData.chatId);
                                startActivity(intent2);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    });
                    // Linkify turns URLs in the message into links. Each tap is logged to
                    // Amplitude with the challenge id and the URL, and returning false leaves
                    // opening the link to the default handling.
                    BetterLinkMovementMethod.linkify(Linkify.ALL, chatViewHolder.tvChat)
                            .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                @Override
                                public boolean onClick(TextView textView, String url) {
                                    JSONObject pro = new JSONObject();
                                    try {
                                        pro.put("ChallengeId", challengeId);
                                        pro.put("Url", url);
                                    } catch (JSONException e) {
                                        //Do nothing
                                    }

                                    // track an event with properties
                                    Amplitude.getInstance().logEvent("Chat: Link Click", pro);
                                    return false;
                                }
                            });
                    chatViewHolder.ivUserPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent userProfile = new Intent(getActivity(), UserProfile.class);
                            userProfile.putExtra("userProfileId", chatData.userId);
                            startActivity(userProfile);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });

                    break;

            }

            // Paging trigger: the final row is being bound, the server reported more pages ("1")
            // and no request is running. lastChatDate becomes that row's createdAt, the cursor for
            // the next page. With 20 rows, binding position 19 starts one request.
            if (activityInfoModel.morePagging.equals("1") && position == list.size() - 1 && !isPaggingCalled) {
                if (getArguments().getString("causeFitId") != null && !getArguments().getString("causeFitId").isEmpty()) {
                    lastChatDate = data.createdAt;
                    getCFActivitesAndChatWhilePagging();
                } else {
                    lastChatDate = data.createdAt;
                    getActivitesAndChatWhilePagging();
                }
                // Set after the call starts, so binding the last row again while scrolling does
                // not start a second request before the callback clears the flag.
                isPaggingCalled = true;
            }
        }

        /**
         * Returns null for null or blank input, or when nothing matches. find() takes the first
         * match anywhere in the string, so extra query parameters do not matter.
         */
        public String getVideoId(String videoUrl) {
            if (videoUrl == null || videoUrl.trim().length() <= 0)
                return null;

            Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(videoUrl);
            if (matcher.find())
                return matcher.group(1);

            return null;
        }

        /**
         * Downloads the workout JSON from the blob URI as text on a worker thread and parses it
         * into the static userRun. It then opens ActivityDetail with the activity name and privacy
         * status. No credentials are passed, so the URI alone has to allow the read.
         */
        private void downloadFromBLob(final String blobUri, final String privacyStatus, final String activityName) {
            AsyncTask<Void, Void, String> addDataToIndex = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        URI uri = new URI(blobUri);
                        StorageUri storageUri = new StorageUri(uri);
                        CloudBlockBlob blob = new CloudBlockBlob(storageUri);
                        String blobData;
                        blobData = blob.downloadText();
                        Log.d("Blob data", blobData);

                        // An empty blob returns "" rather than "error"; onPostExecute treats only
                        // the exact "error" result as failure.
                        if (blobData == null || blobData.equalsIgnoreCase("")) {
                            snackBar = UIUtils.showTransientSnackBar(getActivity(), "No activity information available.");
                            return "";
                        }

                        userRun = (new Gson()).fromJson(blobData, runObjectType);
                        return activityName;
                    } catch (Exception e) {
                        // Any failure, whether a bad URI, a storage error or malformed JSON,
                        // becomes "error", which onPostExecute reports as missing activity
                        // information.
                        e.printStackTrace();
                        return "error";
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    // The spinner shown by onWorkoutClicked is dismissed on both branches, before
                    // the next screen or message appears.
                    if (!result.equalsIgnoreCase("error")) {
                        Intent i = new Intent(getActivity(), ActivityDetail.class).putExtra("Run", result)
                                .putExtra("fromActivityPage", true)
                                .putExtra("privacyStatus", privacyStatus);
                        progressCircle.dismiss();
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        progressCircle.dismiss();
                        snackBar = UIUtils.showTransientSnackBar(getActivity(), "No activity information available");
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                addDataToIndex.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                addDataToIndex.execute();
        }

        /**
         * Opens the comments for this run, for participants only. The title comes from ViewTeam's
         * team name or, for any other host, from ViewChallengeActivity's challenge name, so the
         * host must be one of the two. The RQ_COMMENTS result later updates this row's count.
         */
        private View.OnClickListener onCommentClicked(final ActivityInfoModel.Response.Data data) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isActiveUser()) {
                        Intent intent = new Intent(getActivity(), CommentsActivity.class)
                                .putExtra("challengeId", challengeId)
                                .putExtra("activityId", data.runId)
                                .putExtra("challengeName", getActivity() instanceof ViewTeam ? ((ViewTeam) getActivity()).getTeamName() : ((ViewChallengeActivity) getActivity()).getChallengeName())
                                .putExtra("isActiveUser", isActiveUser());
                        startActivityForResult(intent, RQ_COMMENTS);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fadeout);
                    } else {
                        UIUtils.showTransientSnackBar(getActivity(), "Only participating users can comment on activities");
                    }
                }
            };
        }

        /**
         * Opens the list of users who liked this run; the activityLikes flag set to true tells
         * LikesActivity the id is a run id.
         */
        private View.OnClickListener onLikesClicked(final ActivityInfoModel.Response.Data data) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isActiveUser()) {
                        Intent intent = new Intent(getActivity(), LikesActivity.class)
                                .putExtra("challengeId", challengeId)
                                .putExtra("runObjectId", data.runId)
                                .putExtra("activityLikes", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fadeout);
                    } else {
                        UIUtils.showTransientSnackBar(getActivity(), "Only participating users can see all the likes");
                    }
                }
            };
        }

        /**
         * Chat counterpart of onLikesClicked. It passes the chatId and sets activityLikes to
         * false.
         */
        private View.OnClickListener onChatLikesClicked(final ActivityInfoModel.Response.Data data) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isActiveUser()) {
                        Intent intent = new Intent(getActivity(), LikesActivity.class)
                                .putExtra("challengeId", challengeId)
                                .putExtra("chatId", data.chatId)
                                .putExtra("activityLikes", false);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fadeout);
                    } else {
                        UIUtils.showTransientSnackBar(getActivity(), "Only participating users can see all the likes");
                    }
                }
            };
        }

        /**
         * Online and participating: shows the spinner and starts the download. Offline: shows a
         * snackbar whose retry starts the download directly.
         */
        private View.OnClickListener onWorkoutClicked(final String blobUri, final String privacyStatus, final String activityName) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (new Connections().isNetworkAvailable(getActivity())) {
                        if (isActiveUser()) {
                            progressCircle.show();
                            downloadFromBLob(blobUri, privacyStatus, activityName);
                        } else {
                            UIUtils.showTransientSnackBar(getActivity(), "Only participating users can view activities");
                        }
                    } else {
                        snackBar = UIUtils.showNoInternetSnackBar(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                progressCircle.show();
                                downloadFromBLob(blobUri, privacyStatus, activityName);
                            }
                        });
                    }
                }
            };
        }

        /**
         * Updates the like at once: it flips youLike and redraws the count and colour, then calls
         * the server. If the reply is "nointernet" or a non-success status, the handler flips the
         * state back from whatever it is at that moment.
         */
        private View.OnClickListener onLikeClicked(final ActivityInfoModel.Response.Data data, final TextView tvOtherLikes, final TextView tvLikes, final View llOtherLikes, final ImageView ivLikes) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isActiveUser()) {
                        if (data.youLike.equals("1")) {
                            data.youLike = "0";
                            decrementLikesCount(data, tvOtherLikes, llOtherLikes);
                            setLikeColor(data.youLike, tvLikes, ivLikes);
                            Repository.unLikeActivity(getActivity().getApplicationContext(), challengeId, data.runId, new ResponseListener<String>() {
                                @Override
                                public void onServerResponse(final String response) {
                                    //Error do increment
                                    if (response.equals("nointernet")) {
                                        // Undoes a change by inverting the current value, not by
                                        // restoring a saved one, so each failed reply flips the
                                        // display once, whatever state later taps have left it in.
                                        if (data.youLike.equals("1")) {
                                            data.youLike = "0";
                                            decrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setLikeColor(data.youLike, tvLikes, ivLikes);
                                        } else {
                                            data.youLike = "1";
                                            incrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setLikeColor(data.youLike, tvLikes, ivLikes);
                                        }

                                    } else {
                                        ServerModel model = new Gson().fromJson(response, ServerModel.class);
                                        String status = model.status;
                                        // The status check ignores case; only a reply other than
                                        // success undoes the change.
                                        if (!status.equalsIgnoreCase("success")) {
                                            if (data.youLike.equals("1")) {
                                                data.youLike = "0";
                                                decrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setLikeColor(data.youLike, tvLikes, ivLikes);
                                            } else {
                                                data.youLike = "1";
                                                incrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setLikeColor(data.youLike, tvLikes, ivLikes);
                                            }
                                        }
                                    }
                                }
                            });

                        }
                        //Increment
                        else {
                            // Like path: the count goes up first, and a failed reply undoes it
                            // under the same rules as the unlike branch above.
                            data.youLike = "1";
                            incrementLikesCount(data, tvOtherLikes, llOtherLikes);
                            setLikeColor(data.youLike, tvLikes, ivLikes);
                            Repository.likeActivity(getActivity().getApplicationContext(), challengeId, data.runId, data.activityName, new ResponseListener<String>() {
                                @Override
                                public void onServerResponse(final String response) {
                                    if (response.equals("nointernet")) {
                                        if (data.youLike.equals("1")) {
                                            data.youLike = "0";
                                            decrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setLikeColor(data.youLike, tvLikes, ivLikes);
                                        } else {
                                            data.youLike = "1";
                                            incrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setLikeColor(data.youLike, tvLikes, ivLikes);
                                        }
                                    } else {
                                        ServerModel model = new Gson().fromJson(response, ServerModel.class);
                                        String status = model.status;
                                        if (!status.equalsIgnoreCase("success")) {
                                            if (data.youLike.equals("1")) {
                                                data.youLike = "0";
                                                decrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setLikeColor(data.youLike, tvLikes, ivLikes);
                                            } else {
                                                data.youLike = "1";
                                                incrementLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setLikeColor(data.youLike, tvLikes, ivLikes);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        snackBar = UIUtils.showTransientSnackBar(getActivity(), getString(R.string.msg_activity_tab_inactive_user_liked));
                    }
                }
            };
        }

        /**
         * Chat counterpart of onLikeClicked, using youChatLike and chatLikesCount. The chat icon
         * depends on the count, so the colour is set only after the count has changed.
         */
        private View.OnClickListener onChatLikeClicked(final ActivityInfoModel.Response.Data data, final TextView tvOtherLikes, final TextView tvChatLikes, final View llOtherLikes, final ImageView ivLikes) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isActiveUser()) {

                        if (data.youChatLike.equals("1")) {
                            data.youChatLike = "0";
                            decrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                            Repository.unLikeChatActivity(getActivity().getApplicationContext(), challengeId, data.chatId, new ResponseListener<String>() {
                                @Override
                                public void onServerResponse(final String response) {
                                    //Error do increment
                                    if (response.equals("nointernet")) {
                                        if (data.youChatLike.equals("1")) {
                                            data.youChatLike = "0";
                                            decrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                        } else {
                                            data.youChatLike = "1";
                                            incrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                        }

                                    } else {
                                        ServerModel model = new Gson().fromJson(response, ServerModel.class);
                                        String status = model.status;
                                        if (!status.equalsIgnoreCase("success")) {
                                            if (data.youChatLike.equals("1")) {
                                                data.youChatLike = "0";
                                                decrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                            } else {
                                                data.youChatLike = "1";
                                                incrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                            }
                                        }
                                    }
                                }
                            });

                        }
                        //Increment
                        else {
                            data.youChatLike = "1";
                            incrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                            Repository.likeChatActivity(getActivity().getApplicationContext(), challengeId, data.chatId, data.message, new ResponseListener<String>() {
                                @Override
                                public void onServerResponse(final String response) {
                                    if (response.equals("nointernet")) {
                                        if (data.youChatLike.equals("1")) {
                                            data.youChatLike = "0";
                                            decrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                        } else {
                                            data.youChatLike = "1";
                                            incrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                            setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                        }
                                    } else {
                                        ServerModel model = new Gson().fromJson(response, ServerModel.class);
                                        String status = model.status;
                                        if (!status.equalsIgnoreCase("success")) {
                                            if (data.youChatLike.equals("1")) {
                                                data.youChatLike = "0";
                                                decrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                            } else {
                                                data.youChatLike = "1";
                                                incrementChatLikesCount(data, tvOtherLikes, llOtherLikes);
                                                setChatLikeColor(data.youChatLike, data.chatLikesCount, ivLikes);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        snackBar = UIUtils.showTransientSnackBar(getActivity(), getString(R.string.msg_activity_tab_inactive_user_liked));
                    }
                }
            };
        }

        /**
         * Lowers the stored count and redraws the label. A count of 0 hides it, 1 shows
         * likeUserName, and more shows the name plus count − 1 others; 3 becomes 2 and reads as
         * the name followed by " and 1 others".
         */
        private void decrementChatLikesCount(ActivityInfoModel.Response.Data data, TextView tvOtherLikes, View llOtherLikes) {
            data.chatLikesCount = String.valueOf(Integer.parseInt(data.chatLikesCount) - 1);

            if (Integer.parseInt(data.chatLikesCount) == 0) {
                llOtherLikes.setVisibility(View.GONE);
            } else if (Integer.parseInt(data.chatLikesCount) == 1) {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.likeUserName);
            } else {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.likeUserName + " and " + (Integer.parseInt(data.chatLikesCount) - 1) + " others");
            }
        }

        /**
         * Raises the stored count. At 1 the signed-in user is the only liker, so their stored name
         * becomes likeUserName and the label. Otherwise 1 becomes 2 and reads as likeUserName
         * followed by " and 1 others".
         */
        private void incrementChatLikesCount(ActivityInfoModel.Response.Data data, TextView tvOtherLikes, View llOtherLikes) {
            data.chatLikesCount = String.valueOf(Integer.parseInt(data.chatLikesCount) + 1);

            if (Integer.parseInt(data.chatLikesCount) == 1) {
                llOtherLikes.setVisibility(View.VISIBLE);
                data.likeUserName = SharedPrefUtils.getString(getContext(), "firstName") + " " + SharedPrefUtils.getString(getContext(), "lastName");
                tvOtherLikes.setText(SharedPrefUtils.getString(getContext(), "firstName") + " " + SharedPrefUtils.getString(getContext(), "lastName"));
            } else {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.likeUserName + " and " + (Integer.parseInt(data.chatLikesCount) - 1) + " others");
            }
        }

        /**
         * Activity-like version of decrementChatLikesCount, using likesCount and userName; 1
         * becomes 0 and hides the label.
         */
        private void decrementLikesCount(ActivityInfoModel.Response.Data data, TextView tvOtherLikes, View llOtherLikes) {
            data.likesCount = String.valueOf(Integer.parseInt(data.likesCount) - 1);

            if (Integer.parseInt(data.likesCount) == 0) {
                llOtherLikes.setVisibility(View.GONE);
            } else if (Integer.parseInt(data.likesCount) == 1) {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.userName);
            } else {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.userName + " and " + (Integer.parseInt(data.likesCount) - 1) + " others");
            }
        }

        /**
         * Activity-like version of incrementChatLikesCount. Going from 0 to 1 stores the signed-in
         * user's name in userName, so later counts build on it.
         */
        private void incrementLikesCount(ActivityInfoModel.Response.Data data, TextView tvOtherLikes, View llOtherLikes) {
            data.likesCount = String.valueOf(Integer.parseInt(data.likesCount) + 1);

            if (Integer.parseInt(data.likesCount) == 1) {
                llOtherLikes.setVisibility(View.VISIBLE);
                data.userName = SharedPrefUtils.getString(getContext(), "firstName") + " " + SharedPrefUtils.getString(getContext(), "lastName");
                tvOtherLikes.setText(SharedPrefUtils.getString(getContext(), "firstName") + " " + SharedPrefUtils.getString(getContext(), "lastName"));
            } else {
                llOtherLikes.setVisibility(View.VISIBLE);
                tvOtherLikes.setText(data.userName + " and " + (Integer.parseInt(data.likesCount) - 1) + " others");
            }
        }

        /**
         * Any value other than "0" counts as liked, shown as pink text and the active icon; "0"
         * gives dark grey text and the plain icon. getColor with a theme argument exists only from
         * API 23, hence the version split.
         */
        private void setLikeColor(String like, TextView tvLikes, ImageView ivLikes) {
            if (like.equals("0")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvLikes.setTextColor(getResources().getColor(R.color.dark_gray, null));
                    ivLikes.setImageResource(R.drawable.ic_like2);
                } else {
                    tvLikes.setTextColor(getResources().getColor(R.color.dark_gray));
                    ivLikes.setImageResource(R.drawable.ic_like2);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvLikes.setTextColor(getResources().getColor(R.color.pink, null));
                    ivLikes.setImageResource(R.drawable.ic_like2_active);
                } else {
                    tvLikes.setTextColor(getResources().getColor(R.color.pink));
                    ivLikes.setImageResource(R.drawable.ic_like2_active);
                }
            }
        }

        /**
         * Three states: liked by you shows the active icon; not liked by you but by someone (count
         * above 0) shows the others icon; liked by nobody shows the plain icon. likesCount must
         * parse as an integer.
         */
        private void setChatLikeColor(String like, String likesCount, ImageView ivLikes) {
            if (like.equals("0")) {
                if (Integer.parseInt(likesCount) == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ivLikes.setImageResource(R.drawable.ic_like2);
                    } else {
                        ivLikes.setImageResource(R.drawable.ic_like2);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ivLikes.setImageResource(R.drawable.ic_like2_others);
                    } else {
                        ivLikes.setImageResource(R.drawable.ic_like2_others);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ivLikes.setImageResource(R.drawable.ic_like2_active);
                } else {
                    ivLikes.setImageResource(R.drawable.ic_like2_active);
                }
            }
        }

        /**
         * Matches the four names exactly, case included. Any other type leaves the icon from the
         * layout, or the one this recycled holder showed before.
         */
        private void setActivityType(String activityType, ImageView ivActivityType) {
            switch (activityType) {
                case "Walking":
                    ivActivityType.setImageResource(R.drawable.ic_walk_view_group_activity);
                    break;

                case "Biking":
                    ivActivityType.setImageResource(R.drawable.ic_bike_view_group_activity);
                    break;

                case "Hiking":
                    ivActivityType.setImageResource(R.drawable.ic_hike_view_group_activity);
                    break;

                case "Running":
                    ivActivityType.setImageResource(R.drawable.ic_run_view_group_activity);
                    break;

            }
        }

        /**
         * Converts the server timestamp into the feed's local display form. An unparseable date
         * shows " - ", the same placeholder used when rows are built locally.
         */
        private String getDate(String date) {
            try {
                return DateUtils.formatDateToLocalForActivityFeed(date);
            } catch (java.text.ParseException e) {
                Log.d(TAG, "getDate: error while parsing date");
                return " - ";
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Tags the view with the requested URL before loading. A recycled view may be rebound to
         * another row before the image arrives, so the callback applies the bitmap only if the tag
         * still matches. A null bitmap shows the default profile picture.
         */
        public void setUserPic(String url, final ImageView userPic) {
            userPic.setTag(url);
            new NetworkUtils(getActivity().getApplicationContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(final Bitmap bitmap) {
                    if (!Objects.equals(url, userPic.getTag()))
                        return;
                    if (bitmap == null)
                        userPic.setImageResource(R.drawable.im_default_profile_nav);
                    else
                        userPic.setImageBitmap(bitmap);
                }
            }).makeImageRequest(url);
        }

        /**
         * Same tag check as setUserPic; a failed load shows the default challenge image.
         */
        public void setChatImage(String url, final ImageView chatImage) {
            chatImage.setTag(url);
            new NetworkUtils(getActivity().getApplicationContext(), new ResponseListener<Bitmap>() {

                @Override
                public void onServerResponse(Bitmap bitmap) {
                    if (!Objects.equals(url, chatImage.getTag()))
                        return;
                    if (bitmap == null)
                        chatImage.setImageResource(R.drawable.im_default_image_challenge);
                    else
                        chatImage.setImageBitmap(bitmap);
                }
            }).makeImageRequest(url);
        }


        /**
         * Appends a page at the end and notifies only that range. With 20 rows and 10 new ones,
         * inserts are reported at positions 20 to 29.
         */
        public void updateList(List<ActivityInfoModel.Response> newItems) {
            int prevSize = list.size();

            list.addAll(newItems);

            notifyItemRangeInserted(prevSize, newItems.size());
        }

        /**
         * Finds the first activity row with the given runId, sets its comment count and redraws
         * only that row. Chat rows are skipped, and nothing changes when no row matches.
         */
        public void updateCommentsCount(String resultCommentsCount, String resultRunId) {

            for (int i = 0; i < list.size(); i++) {
                ActivityInfoModel.Response response = list.get(i);
                if (response.type.equals("activity")) {
                    ActivityInfoModel.Response.Data data = response.data;

                    if (data.runId.equals(resultRunId)) {
                        data.commentsCount = resultCommentsCount;
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Routes results: a successful RQ_COMMENTS updates one row's comment count. RQ_GALLERY and
     * RQ_CAMERA need RESULT_OK, while RQ_SETTINGS is handled with any result code, because leaving
     * the settings screen does not report OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == getActivity().RESULT_OK && requestCode == RQ_COMMENTS) {
            adapter.updateCommentsCount(data.getStringExtra("commentsCount"), data.getStringExtra("activityId"));

        } else if (resultCode == getActivity().RESULT_OK || requestCode == RQ_SETTINGS) {

            switch (requestCode) {
                // The gallery returns a content URI in the intent. It is compressed into the cache
                // file, which becomes the pending attachment, shows the preview and enables send.
                case RQ_GALLERY:
                    Uri imageUri = data.getData();
                    try {
                        File temporaryFile = compressImage(imageUri);
                        llSelectedImage.setVisibility(View.VISIBLE);
                        isImageSelected = true;
                        ivSend.setAlpha(ENABLED);
                        isChatButtonClickable = true;
                        // imagePath is what postChat uploads. It stays set until buildChatObject
                        // or the cancel button clears it.
                        activityInfoModel.imagePath = temporaryFile.getAbsolutePath();
                        Bitmap myBitmap;
                        myBitmap = BitmapFactory.decodeFile(activityInfoModel.imagePath);
                        // decodeFile returns null for a file it cannot decode, and createBitmap
                        // then throws; the catch turns that into the retry message.
                        myBitmap = Bitmap.createBitmap(myBitmap);
                        ivSelectedImage.setImageBitmap(myBitmap);
                    } catch (Exception e) {
                        snackBar = UIUtils.showTransientSnackBar(getActivity(), "Unable to attach the picture. Try again.");
                    }
                    break;

                case RQ_CAMERA:
                    // The camera wrote to cameraUri, so the photo is read from there; the returned
                    // intent is not used.
                    imageUri = cameraUri;
                    try {
                        File temporaryFile = compressImage(imageUri);
                        llSelectedImage.setVisibility(View.VISIBLE);
                        isImageSelected = true;
                        ivSend.setAlpha(ENABLED);
                        isChatButtonClickable = true;
                        activityInfoModel.imagePath = temporaryFile.getAbsolutePath();
                        Bitmap myBitmap;
                        myBitmap = BitmapFactory.decodeFile(activityInfoModel.imagePath);
                        myBitmap = Bitmap.createBitmap(myBitmap);
                        ivSelectedImage.setImageBitmap(myBitmap);
                    } catch (Exception e) {
                        snackBar = UIUtils.showTransientSnackBar(getActivity(), "Unable to attach the picture. Try again.");
                    }
                    break;
                // Back from settings: the option chosen before is tried again.
                // onImageOptionSelected checks the permissions again, so the dialogs come back if
                // they are still denied.
                case RQ_SETTINGS:
                    onImageOptionSelected();
                    break;
            }
        }
    }

    /**
     * Dismisses any snackbar this fragment left open and clears pauseChatNotifications, closing
     * the window opened in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
        SharedPrefUtils.put(getActivity(), "pauseChatNotifications", false);
    }
}

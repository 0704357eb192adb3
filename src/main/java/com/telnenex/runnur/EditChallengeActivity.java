/*
 * Lets the user edit an existing challenge, either a GroupFit (challengeType 0) or a CauseFit
 * (challengeType 1), starting from the values the launching screen passes as intent extras.
 * initialize copies those extras into the prev* fields and the form, and turns the dates into the
 * S_startDate and S_endDate strings that are later sent. The click handlers keep activityType and
 * parameters in step with the highlighted run, bike, distance and calorie tabs. The picture
 * dialog, the permission checks, the camera or gallery and onActivityResult together fill
 * imagePath and the isPhotoChanged flag. Save compares the form with the prev* values, validates
 * it, then picks one of four Repository calls by challenge type and photo flag, and on a "success"
 * status returns the new values with RESULT_OK and finishes.
 */
package com.telnenex.runnur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Receives picked dates through onDateSet from DatePickerFragment; the trailing int given to
 * DatePickerFragment.newInstance comes back as type and tells a start date (1) from an end date
 * (2).
 */
public class EditChallengeActivity extends ParentActivity implements DatePickerFragment.OnDateSetListener
{
    /**
     * Public codes 1 to 3, named for the phases of a challenge.
     */
    public static final int CHALLENGE_NOT_STARTED = 1;
    public static final int CHALLENGE_ONGOING = 2;
    public static final int CHALLENGE_OVER = 3;
    /**
     * Tab colours: pink marks the selected run/bike or distance/calorie tab and black the others,
     * while each tab also swaps between its active and inactive top drawable below.
     */
    @BindColor(R.color.black) int black;
    @BindColor(R.color.pink_v2) int pink;
    @BindDrawable(R.drawable.ic_run_inactive) Drawable runIconInactive;
    @BindDrawable(R.drawable.ic_run_active) Drawable runIconActive;
    @BindDrawable(R.drawable.ic_bike_inactive) Drawable bikeIconInactive;
    @BindDrawable(R.drawable.ic_bike_active) Drawable bikeIconActive;
    @BindDrawable(R.drawable.ic_calorie_inactive) Drawable calorieIconInactive;
    @BindDrawable(R.drawable.ic_calorie_active) Drawable calorieIconActive;
    @BindDrawable(R.drawable.ic_distance_inactive) Drawable distanceIconInactive;
    @BindDrawable(R.drawable.ic_distance_active) Drawable distanceIconActive;
    @BindView(R.id.tv_activity_run_gf) TextView tvActivityRunGf;
    @BindView(R.id.tv_activity_bike_gf) TextView tvActivityBikeGf;
    @BindView(R.id.tv_challenge_param_calorie) TextView tvChallengeParamCalorie;
    @BindView(R.id.tv_challenge_param_distance) TextView tvChallengeParamDistance;
    @BindView(R.id.tv_start_date) TextView tvstartdate;
    @BindView(R.id.tv_end_date_value) TextView tvenddatevalue;
    @BindView(R.id.tv_start_date_value) TextView tvstartdatevalue;
    @BindView(R.id.iv_change_groupfit_pic) ImageView ivChangeGroupFitPic;
    /**
     * Winner percentage fields; initialize fills them, and save reads them, only for a GroupFit
     * whose userCount is at most 1.
     */
    @BindView(R.id.et_percentwinner_a) EditText etpercentwinnera;
    @BindView(R.id.et_percentwinner_b) EditText etpercentwinnerb;
    @BindView(R.id.et_percentwinner_c) EditText etpercentwinnerc;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.et_challenge_name) EditText etChallengeName;
    @BindView(R.id.et_challenge_desc) EditText etChallengeDesc;
    @BindView(R.id.et_goal) EditText etgoal;
    @BindView(R.id.rl_change_profile_pic) RelativeLayout rlChangeProfilePic;
    /**
     * initialize shows the panel that matches challengeType, and hides edit_group_fit again when
     * the challenge has more than one user.
     */
    @BindView(R.id.edit_group_fit) View edit_group_fit;
    @BindView(R.id.edit_cause_fit) View edit_cause_fit;

    /**
     * Request code for the app-details settings screen; it is kept apart from 0 to 2 so
     * onActivityResult can tell it from the picture requests.
     */
    private static final int RQ_SETTINGS = 21;
    /**
     * Activity codes as they arrive in the ActivityType extra and are sent back: 1 selects the run
     * tab, 2 the bike tab, and 0 highlights both, which the calorie parameter forces.
     */
    private final int ACTIVITY_RWH = 1;
    private final int ACTIVITY_STEPS = 3;
    private final int ACTIVITY_BIKE = 2;
    private final int ACTIVITY_RWH_AND_BIKE = 0;
    /**
     * Parameter codes matching the parameters extra; only distance (1) and calorie (3) have tabs
     * on this screen.
     */
    private final int PARAM_TIME = 2;
    private final int PARAM_CALORIE = 3;
    private final int PARAM_DISTANCE = 1;
    private final int PARAM_NONE = 0;
    /**
     * These double as dialog item indexes (0 gallery, 1 camera, 2 remove) and, for the first two,
     * as both the activity-result and the permission request codes.
     */
    private final int RQ_GALLERY = 0;
    private final int RQ_CAMERA = 1;
    private final int RQ_REMOVE_IMAGE = 2;
    private File fileToUpload;
    /**
     * activityType and parameters hold the current tab choices sent on save; for a GroupFit
     * initialize seeds them from the extras, otherwise they stay 0.
     */
    public int activityType, parameters, joinStatus;
    /**
     * selectedImageOption remembers the last dialog choice so it can be repeated after the
     * settings screen; challengeType is 0 for GroupFit, 1 for CauseFit, and -1 when the extra is
     * absent.
     */
    private int selectedImageOption, challengeType;
    /**
     * Run or bike code saved by selectRWHAndBike before calorie forces code 0, and read back by
     * showPrevSelectedActivityType, which then sets it to -1.
     */
    public int prevSelectedActivityType;
    /**
     * Null until the user picks a date on this screen; the date-picker handlers choose which times
     * to pass by which of the two are set.
     */
    private Calendar startDate, endDate;
    /**
     * The prev* strings keep the values received, for change detection and for the unchanged
     * percentages. isPhotoChanged is "0" for no picture change, "1" when a new picture is in
     * imagePath, and "2" when removal was chosen.
     */
    private String prevPhotoUrl, challengeId, prevChallengeName, prevChallengeDesc,
            prevsd, prevStartDate, prevEndDate,
            prevGoalAmt, isPhotoChanged = "0", title = "Title", imagePath = "";
    public String challengeStatus;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT; it is read back in onActivityResult because
     * that capture writes the image to the file instead of returning it in the result intent.
     */
    private Uri cameraUri;
    private SnackBar snackBar;
    private Snackbar snackbar;
    public String prevActivityType;
    public String userCount,prevParameters;
    public String prevpercentWinnerA;
    public String prevpercentWinnerB;
    public String prevpercentWinnerC;
    /**
     * Start and end dates in the form sent to the server, as produced by DateUtils.formatDateToCT;
     * these, not the visible labels, go into the edit requests and the result intent.
     */
    public String S_startDate,S_endDate;
    /**
     * date1 is the received start date and date2 the moment initialize ran; comparing them decides
     * whether the start date may still be changed.
     */
    public Date date1,date2;
    public String adminStatus;
    /**
     * Result of the last isGroupFitEdited call; because it lives in a field, an unknown
     * challengeType returns the previous value, which is false on the first call.
     */
    public boolean bool;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the inflated layout, and initialize needs every bound view in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_groupfit);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize()
    {
        // Copy the launch extras; the prev* copies are what the form is compared against on save.
        prevPhotoUrl= getIntent().getStringExtra("photoUrl");
        challengeId = getIntent().getStringExtra("challengeId");
        prevChallengeName = getIntent().getStringExtra("challengeName");
        prevChallengeDesc = getIntent().getStringExtra("description");
        prevStartDate = getIntent().getStringExtra("startDate");
        prevEndDate = getIntent().getStringExtra("endDate");
        // Gives -1 when the extra is missing, which matches neither case below and leaves both
        // type panels as the layout defines them.
        challengeType = getIntent().getIntExtra("challengeType", -1);
        switch (challengeType)
        {
            case 0:
                {
                // GroupFit extras arrive as strings and are parsed into the int codes; a
                // non-numeric value makes Integer.parseInt throw during creation.
                prevActivityType = getIntent().getStringExtra("ActivityType");
                prevParameters =getIntent().getStringExtra("parameters");
                prevpercentWinnerA=getIntent().getStringExtra("percentWinnerA");
                prevpercentWinnerB=getIntent().getStringExtra("percentWinnerB");
                prevpercentWinnerC=getIntent().getStringExtra("percentWinnerC");
                Log.d("TAG",prevpercentWinnerA);
                Log.d("TAG",prevpercentWinnerB);
                Log.d("TAG",prevpercentWinnerC);
                // The received codes become the current state, so with extras "1" and "2" the
                // screen starts on distance with bike selected.
                parameters = Integer.parseInt(prevParameters);
                Log.d("TAG","prevParameters"+prevParameters);
                activityType=Integer.parseInt(prevActivityType);
                Log.d("TAG","prevActivityType"+prevActivityType);
                userCount=getIntent().getStringExtra("userCount");
                Log.d("TAG",userCount);
                // With more than one user the whole GroupFit panel is hidden, so activity,
                // parameter and percentages stay as received and save sends the prev* percentages.
                edit_group_fit.setVisibility(View.VISIBLE);
                if(Integer.parseInt(userCount)>1)
                {
                    edit_group_fit.setVisibility(View.GONE);
                }
                else
                {
                    etpercentwinnera.setText(prevpercentWinnerA);
                    etpercentwinnerb.setText(prevpercentWinnerB);
                    etpercentwinnerc.setText(prevpercentWinnerC);

                    // Highlight the stored activity; code 0 (both) has no case here and is shown
                    // by selectRWHAndBike when the parameter is calorie.
                    switch (Integer.parseInt(prevActivityType))
                    {
                        case ACTIVITY_RWH:
                            tvActivityRunGf.setTextColor(pink);
                            tvActivityBikeGf.setTextColor(black);
                            tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconActive, null, null);
                            tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconInactive, null, null);
                            break;
                        case ACTIVITY_BIKE:
                            tvActivityBikeGf.setTextColor(pink);
                            tvActivityRunGf.setTextColor(black);
                            tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconActive, null, null);
                            tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconInactive, null, null);
                            break;
                    }
                    // Highlight the stored parameter. Calorie also forces both activities: extras
                    // ActivityType "2" and parameters "3" leave activityType 0 and
                    // prevSelectedActivityType 2.
                    switch (Integer.parseInt(prevParameters))
                    {
                        case PARAM_DISTANCE:
                            tvChallengeParamDistance.setTextColor(pink);
                            tvChallengeParamCalorie.setTextColor(black);
                            tvChallengeParamDistance.setCompoundDrawablesWithIntrinsicBounds(null, distanceIconActive, null, null);
                            tvChallengeParamCalorie.setCompoundDrawablesWithIntrinsicBounds(null, calorieIconInactive, null, null);
                            Log.d("TAG", "current activity type : " + activityType);
                            Log.d("TAG", "current parameter type : " + parameters);
                            break;
                        case PARAM_CALORIE:
                            tvChallengeParamDistance.setTextColor(black);
                            tvChallengeParamCalorie.setTextColor(pink);
                            tvChallengeParamDistance.setCompoundDrawablesWithIntrinsicBounds(null, distanceIconInactive, null, null);
                            tvChallengeParamCalorie.setCompoundDrawablesWithIntrinsicBounds(null, calorieIconActive, null, null);
                            selectRWHAndBike();
                            Log.d("TAG", "current activity type : " + activityType);
                            Log.d("TAG", "current parameter type : " + parameters);
                            break;
                    }
                }
                break;
            }
            case 1:
            {
                // CauseFit shows the goal panel and reads the goal amount; as the last case it
                // needs no break.
                edit_cause_fit.setVisibility(View.VISIBLE);
                prevGoalAmt = getIntent().getStringExtra("goalAmt");
            }
        }

        // Runs after challengeType is read, because the toolbar title depends on it.
        setupToolbar();

        // An empty URL keeps the layout's picture. Otherwise the view is made fully transparent
        // first, and once the bitmap arrives it fades in over 500 ms: alphaBy(1f) added to 0
        // reaches full opacity.
        if (!prevPhotoUrl.isEmpty())
        {
            ivChangeGroupFitPic.setAlpha(0f);
            new NetworkUtils(getApplicationContext(), new ResponseListener<Bitmap>()
            {
                @Override
                public void onServerResponse(Bitmap response)
                {
                    ivChangeGroupFitPic.setImageBitmap(response);
                    ivChangeGroupFitPic.animate().setDuration(500).alphaBy(1f);
                }
            }).makeImageRequest(prevPhotoUrl);
        }

        // Fill the form with the received values; the dates are displayed exactly as received,
        // before the reformatting below.
        etChallengeName.setText(prevChallengeName);
        etChallengeDesc.setText(prevChallengeDesc);
        tvstartdatevalue.setText(prevStartDate);
        tvenddatevalue.setText(prevEndDate);
        etgoal.setText(prevGoalAmt);
        // Keep the untouched start string, because prevStartDate is rewritten next and
        // getDatefromString is given the original form.
        prevsd=prevStartDate;

        try {
            // Rewrite each received date between the yyyy/MM/dd and yyyy-MM-dd patterns; on a
            // ParseException the assignment is skipped and the string stays as received.
            prevStartDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(prevStartDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // S_startDate starts from the rewritten date and is then passed through formatDateToCT; if
        // that throws it keeps the rewritten form, and the end date follows the same steps.
        S_startDate=prevStartDate;

        try {
            prevEndDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(prevEndDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        S_endDate=prevEndDate;
        Log.d("TAG",S_startDate);
        try {
            S_startDate = DateUtils.formatDateToCT(S_startDate);
            Log.d("TAG",S_startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            S_endDate = DateUtils.formatDateToCT(S_endDate);

            Log.d("TAG",S_endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date1=DateUtils.getDatefromString(prevsd);

        Log.d("TAG","in date1"+date1.toString());
        // The current moment, taken once here, so the check below does not change while the screen
        // stays open.
        date2= Calendar.getInstance().getTime();
        Log.d("TAG",date2.toString());
        // When the current moment is later than the received start date, the start-date value and
        // its clickable label are hidden so the start can no longer be picked; the end date stays
        // editable.
        if(date2.compareTo(date1) >  0)
        {
            Log.d("TAG","in if start");
            tvstartdatevalue.setVisibility(View.GONE);
            tvstartdate.setVisibility(View.GONE);
        }

    }

    /**
     * Highlights both activity tabs for the calorie parameter, saving the current code in
     * prevSelectedActivityType before setting activityType to 0. Example: activityType 2 gives
     * prevSelectedActivityType 2 and activityType 0.
     */
    private void selectRWHAndBike()
    {
        tvActivityRunGf.setTextColor(pink);
        tvActivityBikeGf.setTextColor(pink);
        tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconActive, null, null);
        tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconActive, null, null);
        prevSelectedActivityType = activityType;
        activityType = ACTIVITY_RWH_AND_BIKE;
    }

    private void setupToolbar()
    {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Title is "Edit GroupFit" for type 0 and "Edit CauseFit" for type 1, otherwise the field
        // default "Title"; the home button is shown as an Up arrow.
        if(challengeType==0)
            title = "Edit GroupFit";
        if(challengeType==1)
            title = "Edit CauseFit";

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow behaves like the back key, leaving without a result; all other items go to
        // the superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picture results are ignored, so isPhotoChanged and imagePath keep
        // their earlier values; the return from the settings screen is handled whatever it returns.
        if (resultCode == RESULT_OK || requestCode == RQ_SETTINGS)
        {
            switch (requestCode)
            {
                case RQ_GALLERY:
                    Uri galleryURI = data.getData();
                    try
                    {
                        // The picked image is compressed into the cache file and only then marked
                        // as changed, so a failure inside compressImage leaves the flag untouched;
                        // any exception logs, tells the user and leaves the preview as it was.
                        File imageFile = compressImage(galleryURI);
                        isPhotoChanged = "1";
                        imagePath = imageFile.getAbsolutePath();
                        Bitmap src = BitmapFactory.decodeFile(imagePath);
                        // Forces a 500x500 preview whatever the source shape, with filtering off;
                        // the file at imagePath keeps the compressed image, not this scaled copy.
                        Bitmap decodedResource = Bitmap.createScaledBitmap(src, 500, 500, false);
                        ivChangeGroupFitPic.setImageBitmap(decodedResource);
                    } catch (Exception e)
                    {
                        Log.d("TAG", "onActivityResult: Cannot set Group Fit Image");
                        snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, "Unable to attach the picture. Try again.");
                    }
                    break;
                case RQ_CAMERA:
                    // Camera results come from cameraUri set in openCamera, not from data, since
                    // the capture was given EXTRA_OUTPUT.
                    Uri cameraURI = cameraUri;
                    try {
                        File imageFile = compressImage(cameraURI);
                        isPhotoChanged = "1";
                        imagePath = imageFile.getAbsolutePath();
                        Bitmap src = BitmapFactory.decodeFile(imagePath);
                        Bitmap decodedResource = Bitmap.createScaledBitmap(src, 500, 500, false);
                        ivChangeGroupFitPic.setImageBitmap(decodedResource);
                    } catch (Exception e)
                    {
                        Log.d("TAG", "onActivityResult: Cannot set Group Fit Image");
                        snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, "Unable to attach the picture. Try again.");
                    }
                    break;
                // Unlike the picture codes, this is reached whatever result the settings screen
                // returns.
                case RQ_SETTINGS:
                    // Back from the app settings screen: retry the chosen picture option
                    onImageOptionsSelected(selectedImageOption);
                    break;
            }
        }
    }

    /**
     * Compresses the image at uri with ImageCompressor and writes it as PNG bytes to one fixed
     * cache file, which every call overwrites; a write failure reaches the caller's catch as an
     * IOException.
     */
    @NonNull
    private File compressImage(Uri uri) throws IOException
    {
        ImageCompressor imageCompressor = new ImageCompressor(getApplicationContext());
        Bitmap imgBitmap =  imageCompressor.compressImage(uri.toString());
        File file = getOutputMediaFile("tempImage");
        byte[] byteArray = bitmapToByte(imgBitmap);
        FileOutputStream fos = new FileOutputStream(file);
        try
        {
            fos.write(byteArray);
        } finally
        {
            fos.close();
        }
        return file;
    }

    /**
     * Builds cacheDir/fileName.jpg; the file itself is not created here but by the
     * FileOutputStream that writes it.
     */
    public File getOutputMediaFile(String fileName)
    {
        File mediaFile = getCacheDir();

        return new File(mediaFile.getAbsolutePath() + File.separator + fileName + ".jpg");
    }
    /**
     * Encodes the whole bitmap as PNG in memory; PNG is lossless, so the quality value of 100 has
     * no effect.
     */
    public byte[] bitmapToByte(Bitmap bmp)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Acts only when run is not already the code, so repeated taps do nothing, and it leaves
     * parameters as they are: with calorie selected (activityType 0), a tap sets activityType 1
     * and clears the bike highlight.
     */
    @OnClick(R.id.tv_activity_run_gf)
    public void onRunClickedGf()
    {
        if (activityType != ACTIVITY_RWH)
        {
            tvActivityRunGf.setTextColor(pink);
            tvActivityBikeGf.setTextColor(black);
            tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconActive, null, null);
            tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconInactive, null, null);

            activityType = ACTIVITY_RWH;
            Log.d("TAG", "current activity type : " + activityType);
        }
    }

    /**
     * Mirror of the run handler: sets code 2 and highlights bike only, whatever the current
     * parameter is.
     */
    @OnClick(R.id.tv_activity_bike_gf)
    public void onBikeClickedGf()
    {
        if (activityType != ACTIVITY_BIKE)
        {
            tvActivityBikeGf.setTextColor(pink);
            tvActivityRunGf.setTextColor(black);
            tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconActive, null, null);
            tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconInactive, null, null);

            activityType = ACTIVITY_BIKE;
            Log.d("TAG", "current activity type : " + activityType);
        }


    }

    /**
     * Offers three options whose list index is handled by onImageOptionsSelected; indexes 0, 1 and
     * 2 line up with RQ_GALLERY, RQ_CAMERA and RQ_REMOVE_IMAGE.
     */
    @OnClick(R.id.iv_change_groupfit_pic)
    public void onGroupFitPicClicked()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"From Gallery", "From Camera", "Remove Picture"}, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Stored before dispatch so the return from the settings screen can repeat the
                // same option.
                selectedImageOption = which;
                onImageOptionsSelected(which);
            }
        });
        builder.setTitle("Change Picture");
        builder.create().show();
    }


    /**
     * Switches the parameter to distance. If activityType is 0, as calorie leaves it, the saved
     * previous choice is restored, or run when none is saved; a run or bike picked after calorie
     * is kept. Example: distance with bike (2), tap calorie gives activityType 0, tap distance
     * then gives activityType 2, bike.
     */
    @OnClick(R.id.tv_challenge_param_distance)
    public void onDistanceClicked()
    {
        if (parameters != PARAM_DISTANCE)
        {
            tvChallengeParamDistance.setTextColor(pink);
            tvChallengeParamCalorie.setTextColor(black);
            tvChallengeParamDistance.setCompoundDrawablesWithIntrinsicBounds(null, distanceIconActive, null, null);
            tvChallengeParamCalorie.setCompoundDrawablesWithIntrinsicBounds(null, calorieIconInactive, null, null);
            if (activityType == ACTIVITY_RWH_AND_BIKE)
                showPrevSelectedActivityType();
            if (activityType == ACTIVITY_RWH_AND_BIKE)
            {
                activityType = ACTIVITY_RWH;
                tvActivityRunGf.setTextColor(pink);
                tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconActive, null, null);
                tvActivityBikeGf.setTextColor(black);
                tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconInactive, null, null);
            }

            parameters = PARAM_DISTANCE;
            Log.d("TAG", "current activity type : " + activityType);
            Log.d("TAG", "current parameter type : " + parameters);
        }
    }



    /**
     * Restores the run or bike highlight saved in prevSelectedActivityType, copies it into
     * activityType, then marks it used with -1 so a second call does nothing. The field starts at
     * 0, which matches neither case, so then only activityType becomes 0.
     */
    private void showPrevSelectedActivityType()
    {
        if(prevSelectedActivityType!=-1)
        {
            switch (prevSelectedActivityType)
            {
                case ACTIVITY_RWH:
                {
                    tvActivityRunGf.setTextColor(pink);
                    tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconActive, null, null);
                    tvActivityBikeGf.setTextColor(black);
                    tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconInactive, null, null);
                    break;
                }
                case ACTIVITY_BIKE:
                {
                    tvActivityBikeGf.setTextColor(pink);
                    tvActivityBikeGf.setCompoundDrawablesWithIntrinsicBounds(null, bikeIconActive, null, null);
                    tvActivityRunGf.setTextColor(black);
                    tvActivityRunGf.setCompoundDrawablesWithIntrinsicBounds(null, runIconInactive, null, null);
                    break;
                }
            }
            activityType = prevSelectedActivityType;
            prevSelectedActivityType = -1;
        }
    }

    /**
     * Calorie always means both activities, so selectRWHAndBike runs before parameters becomes 3;
     * the tap is ignored when calorie is already chosen.
     */
    @OnClick(R.id.tv_challenge_param_calorie)
    public void onCalorieClicked()
    {
        if (parameters != PARAM_CALORIE)
        {
            tvChallengeParamDistance.setTextColor(black);
            tvChallengeParamCalorie.setTextColor(pink);
            tvChallengeParamDistance.setCompoundDrawablesWithIntrinsicBounds(null, distanceIconInactive, null, null);
            tvChallengeParamCalorie.setCompoundDrawablesWithIntrinsicBounds(null, calorieIconActive, null, null);
            selectRWHAndBike();

            parameters = PARAM_CALORIE;
            Log.d("TAG", "current activity type : " + activityType);
            Log.d("TAG", "current parameter type : " + parameters);
        }

    }

    /**
     * Both storage and camera permission are required for either source. When granted the source
     * opens at once; when PermissionUtils reports requests disabled, a dialog offers the settings
     * screen; when a rationale is due it is shown before requesting; otherwise the request is made
     * directly.
     */
    private void onImageOptionsSelected(int option)
    {
        switch (option)
        {
            case RQ_GALLERY:
                if (PermissionUtils.isPermissionGranted(this, WRITE_EXTERNAL_STORAGE) && PermissionUtils.isPermissionGranted(this, CAMERA))
                    openGallery();
                else if (PermissionUtils.isRequestingDisabled(this, WRITE_EXTERNAL_STORAGE) || PermissionUtils.isRequestingDisabled(this, CAMERA))
                    UIUtils.createPermDisabledAlertDialog(EditChallengeActivity.this, "Strideo requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                        @Override
                        public void run() {
                            goToSettings();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).show();
                else
                {
                    // shouldShowRequestPermissionRationale is true after an earlier plain denial;
                    // the dialog's action then makes the same request, with the option as request
                    // code so onRequestPermissionsResult reopens the same source.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA))
                    {
                        UIUtils.createPermRationaleAlertDialog(EditChallengeActivity.this, "Strideo requires Camera and Storage permissions to be able to select and save picture in the application",
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        ActivityCompat.requestPermissions(EditChallengeActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, RQ_GALLERY);
                                    }
                                }).show();
                    }
                    else
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, RQ_GALLERY);
                }
                break;
            case RQ_CAMERA:
                if (PermissionUtils.isPermissionGranted(this, WRITE_EXTERNAL_STORAGE) && PermissionUtils.isPermissionGranted(this, CAMERA))
                    openCamera();
                else if (PermissionUtils.isRequestingDisabled(this, WRITE_EXTERNAL_STORAGE) || PermissionUtils.isRequestingDisabled(this, CAMERA))
                    UIUtils.createPermDisabledAlertDialog(EditChallengeActivity.this, "Strideo requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                        @Override
                        public void run() {
                            goToSettings();

                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).show();
                else
                {
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA))
                    {
                        UIUtils.createPermRationaleAlertDialog(EditChallengeActivity.this, "Strideo requires Camera and Storage permissions to be able to select and save picture in the application",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ActivityCompat.requestPermissions(EditChallengeActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, RQ_CAMERA);
                                    }
                                }).show();
                    }
                    else
                        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, RQ_CAMERA);
                }
                break;
            // Removal only sets the flag to "2"; the preview keeps the old picture, and saving
            // goes through the without-photo path carrying that flag.
            case RQ_REMOVE_IMAGE:
                isPhotoChanged = "2";
                break;
        }
    }
       /**
        * Opens this app's system details page so the user can grant the permissions there;
        * RQ_SETTINGS brings the return to onActivityResult.
        */
       private void goToSettings()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, RQ_SETTINGS);
    }

    /**
     * Creates the capture file first so its URI can be passed as EXTRA_OUTPUT and kept in
     * cameraUri. If creation throws, the camera is not started and cameraUri keeps any earlier
     * value.
     */
    private void openCamera()
    {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            cameraUri = Uri.fromFile(createTempFile());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        startActivityForResult(cameraIntent, RQ_CAMERA);

    }

    private void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RQ_GALLERY);
    }
    /**
     * Makes a hidden .temp directory on external storage, ignoring mkdir's false return when it
     * already exists, then creates a file named temp, a unique middle part and .png inside it.
     */
    @NonNull
    private File createTempFile() throws IOException
    {
        File tempDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        tempDirectory.mkdir();
        return File.createTempFile("temp", ".png", tempDirectory);
    }

    /**
     * Saves only when isGroupFitEdited finds a change; the checks then run in order name,
     * description, and for CauseFit the goal, showing a SnackBar for the first empty one.
     */
    @OnClick(R.id.btn_save)
    public void onSaveClicked(View view)
    {
        if(isGroupFitEdited())
        {

            Log.d("TAG","in fxn");
            // The checks use the raw text, so a name of only spaces passes.
            if (etChallengeName.getText().toString().isEmpty())
                snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, getString(R.string.group_fit_chlng_name_missing));
            else if (etChallengeDesc.getText().toString().isEmpty())
                snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, getString(R.string.group_fit_chlng_desc_missing));
            else if (challengeType == 1 && etgoal.getText().toString().isEmpty())
                snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, getString(R.string.group_fit_chlng_goal_missing));
            else
            {
                saveChallengeEdits();
            }
        }
        else
        {
            snackBar = UIUtils.showTransientSnackBar(EditChallengeActivity.this, getString(R.string.edit_gf_no_changes));
        }


    }

    /**
     * The progress dialog is dismissed by the response callback of the chosen request, and a RETRY
     * from the no-internet SnackBar calls back here with a fresh dialog. Only isPhotoChanged "1"
     * takes the photo path; "0" and "2" send without a new picture.
     */
    private void saveChallengeEdits()
    {
        ProgressDialog pDialog = UIUtils.createProgressDialog(EditChallengeActivity.this, false);
        pDialog.show();

        if (isPhotoChanged.equals("1"))
            editChallengeWithPhoto(pDialog);
        else
            editChallengeWithoutPhoto(pDialog);

    }

    /**
     * Which overload is used depends on which of startDate and endDate were already picked on this
     * screen; the trailing 1 returns as type in onDateSet, marking a start date.
     */
    @OnClick(R.id.tv_start_date)
    public void onStartDateClicked()
    {
        if (startDate == null)
        {
            if (endDate == null)
            {
                DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                        DatePickerFragment.SELECT_START_DATE).show(getFragmentManager(), "DatePicker");
            } else
                {
                DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                        Calendar.getInstance().getTimeInMillis(),
                        endDate.getTimeInMillis(), DatePickerFragment.SELECT_START_DATE)
                        .show(getFragmentManager(), "DatePicker");
            }
        } else
        {
            if (endDate == null)
            {
                DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                        startDate.getTimeInMillis(),
                        DatePickerFragment.SELECT_START_DATE).show(getFragmentManager(), "DatePicker");
            } else
                DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                        startDate.getTimeInMillis(),
                        endDate.getTimeInMillis(), DatePickerFragment.SELECT_START_DATE)
                        .show(getFragmentManager(), "DatePicker");
        }
    }

    /**
     * End-date picker, returned to onDateSet with type 2; the times passed depend on which dates
     * were already picked on this screen.
     */
    @OnClick(R.id.tv_end_date)
    public void onEndDateClicked()
    {
        if (startDate == null)
        {
            if (endDate == null)
            {
                // Nothing picked yet: the current time and a time 30 days later are passed.
                Calendar S_D = Calendar.getInstance();
                Calendar E_D = getDateAfter30Days(S_D);

                DatePickerFragment.newInstance(S_D.getTimeInMillis(),
                        E_D.getTimeInMillis(), DatePickerFragment.SELECT_END_DATE).show(getFragmentManager(), "DatePicker");
            } else
                DatePickerFragment.newInstance(Calendar.getInstance().getTimeInMillis(),
                        endDate.getTimeInMillis(), DatePickerFragment.SELECT_END_DATE)
                        .show(getFragmentManager(), "DatePicker");
        } else
        {
            if (endDate == null)
            {
                // S_D is the startDate object itself; getDateAfter30Days works on a copy, so
                // startDate is not moved.
                Calendar S_D = startDate;
                Calendar E_D = getDateAfter30Days(S_D);

                DatePickerFragment.newInstance(S_D.getTimeInMillis(),
                        E_D.getTimeInMillis(), DatePickerFragment.SELECT_END_DATE).show(getFragmentManager(), "DatePicker");
            } else
                DatePickerFragment.newInstance(startDate.getTimeInMillis(),
                        endDate.getTimeInMillis(), DatePickerFragment.SELECT_END_DATE)
                        .show(getFragmentManager(), "DatePicker");
        }

    }

    /**
     * Adds 30 days through a lenient Calendar, which rolls an out-of-range day into later months:
     * January 15 set to day 45 becomes February 14. The time of day is copied from currentDate,
     * and currentDate itself is left unchanged.
     */
    private Calendar getDateAfter30Days(Calendar currentDate)
    {
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        Calendar E_D = Calendar.getInstance();
        E_D.setTime(currentDate.getTime());
        E_D.set(Calendar.DAY_OF_MONTH, day + 30);
        return E_D;
    }


    /**
     * Type 1 sets the start and type 2 the end. The label gets the MMM dd, yyyy form and turns
     * pink, while the S_ field gets yyyy/MM/dd and then formatDateToCT.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth, int type) {
        if(type == DatePickerFragment.SELECT_START_DATE)
        {
            // A fresh Calendar each time, so an earlier pick is replaced, and it keeps the current
            // time of day with the picked date; month is zero-based in both DatePicker and
            // Calendar, so it passes through unchanged.
            startDate = Calendar.getInstance();
            startDate.set(year, month, dayOfMonth);
            try {
                tvstartdatevalue.setText(DateUtils.formatDate("MMM dd, yyyy", startDate.getTime()));
                S_startDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(startDate.getTime());
                // If formatDateToCT throws, S_startDate is left in the yyyy/MM/dd form and the
                // label is already updated, but the pink colour is skipped.
                S_startDate = DateUtils.formatDateToCT(S_startDate);
                Log.d("TAG","datestart"+S_startDate);
                tvstartdatevalue.setTextColor(getResources().getColor(R.color.pink));
            } catch (ParseException e) {
                Log.d("TAG", "onDateSet: Date could not be parsed");
            }
        }
        if (type == DatePickerFragment.SELECT_END_DATE)
        {
            endDate = Calendar.getInstance();
            endDate.set(year, month, dayOfMonth);
            try {
                tvenddatevalue.setText(DateUtils.formatDate("MMM dd, yyyy", endDate.getTime()));
                S_endDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(endDate.getTime());
                S_endDate = DateUtils.formatDateToCT(S_endDate);
                tvenddatevalue.setTextColor(getResources().getColor(R.color.pink));
            } catch (ParseException e) {
                Log.d("TAG","onDateSet: Date could not be parsed");
            }
        }
    }

    /**
     * Sends the edits without a new picture file. A GroupFit with more than one user sends the
     * received percentages, otherwise the field values; a CauseFit sends the goal instead of
     * activity and parameter.
     */
    private void editChallengeWithoutPhoto(final ProgressDialog progressDialog)
    {

        if(challengeType==0)
        {
            // userCount is parsed again on every save; above 1 the percentage fields were hidden,
            // so they are not read.
            if(Integer.parseInt(userCount)>1)
            {
                Repository.editGroupFitWithoutPhoto(getApplicationContext(), challengeId, etChallengeName.getText().toString(), etChallengeDesc.getText().toString(),
                        S_startDate, S_endDate, activityType, parameters,prevpercentWinnerA,prevpercentWinnerB,prevpercentWinnerC,isPhotoChanged, imagePath,
                        new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                progressDialog.dismiss();
                                // "nointernet" is a reply string from Repository rather than JSON;
                                // the indeterminate SnackBar stays until RETRY is tapped or onStop
                                // dismisses it.
                                if (response.equals("nointernet")) {
                                    snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            saveChallengeEdits();
                                        }
                                    });
                                    snackBar.setIndeterminate(true);
                                    snackBar.show();
                                } else {
                                    // The reply is parsed into a ServerModel; its status is read
                                    // through getStatus while message is read straight from the
                                    // field.
                                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                    String status = serverModel.getStatus();
                                    switch (status) {
                                        case "success":
                                            // The result carries the values as sent, with the
                                            // dates in the S_ server form rather than the display
                                            // form, plus the server message for the caller.
                                            Intent intent = new Intent();
                                            intent.putExtra("challengeName", etChallengeName.getText().toString());
                                            intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                            intent.putExtra("startDate", S_startDate);
                                            intent.putExtra("endDate", S_endDate);
                                            intent.putExtra("activityType", activityType);
                                            intent.putExtra("parameters", parameters);
                                            intent.putExtra("percentWinnerA", prevpercentWinnerA);
                                            intent.putExtra("percentWinnerB", prevpercentWinnerB);
                                            intent.putExtra("percentWinnerC", prevpercentWinnerC);

                                            intent.putExtra("isPhotoChanged", isPhotoChanged);
                                            intent.putExtra("message", serverModel.message);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:
                                            // Any status other than "success" shows the server's
                                            // message and leaves the form open for another save.
                                            snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                            snackBar.show();
                                            break;
                                    }
                                }
                            }
                        });
            }
            else
            {
                // Here the percentages come from the visible fields, which the user may have
                // edited.
                Repository.editGroupFitWithoutPhoto(getApplicationContext(), challengeId, etChallengeName.getText().toString(), etChallengeDesc.getText().toString(),
                        S_startDate, S_endDate, activityType, parameters, etpercentwinnera.getText().toString(), etpercentwinnerb.getText().toString(), etpercentwinnerc.getText().toString(), isPhotoChanged, imagePath,
                        new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                progressDialog.dismiss();
                                if (response.equals("nointernet")) {
                                    snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveChallengeEdits();
                                        }
                                    });
                                    snackBar.setIndeterminate(true);
                                    snackBar.show();
                                } else {
                                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                    String status = serverModel.getStatus();
                                    switch (status) {
                                        case "success":
                                            Intent intent = new Intent();
                                            intent.putExtra("challengeName", etChallengeName.getText().toString());
                                            intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                            intent.putExtra("startDate", S_startDate);
                                            intent.putExtra("endDate", S_endDate);
                                            intent.putExtra("activityType", activityType);
                                            intent.putExtra("parameters", parameters);
                                            intent.putExtra("percentWinnerA", etpercentwinnera.getText().toString());
                                            intent.putExtra("percentWinnerB", etpercentwinnerb.getText().toString());
                                            intent.putExtra("percentWinnerC", etpercentwinnerc.getText().toString());

                                            intent.putExtra("isPhotoChanged", isPhotoChanged);
                                            intent.putExtra("message", serverModel.message);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:
                                            snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                            snackBar.show();
                                            break;
                                    }
                                }
                            }
                        });
            }
        }//outer if group
        // A separate if rather than else, but types 0 and 1 exclude each other, so only one
        // request is sent per save.
        if (challengeType == 1)
        {
            Log.d("TAG","In causefit without"+S_startDate);
            // editCauseFitWithoutPhoto declares ParseException, which is only printed here.
            try
            {
                Repository.editCauseFitWithoutPhoto(getApplicationContext(), challengeId,
                        etChallengeName.getText().toString(), etChallengeDesc.getText().toString(), S_startDate, S_endDate,
                        etgoal.getText().toString(), isPhotoChanged, imagePath, new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                progressDialog.dismiss();
                                if (response.equals("nointernet")) {
                                    snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveChallengeEdits();
                                        }
                                    });
                                    snackBar.setIndeterminate(true);
                                    snackBar.show();
                                } else {
                                    Log.d("TAG", "In causefit without else" + S_startDate);
                                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                    String status = serverModel.getStatus();
                                    switch (status) {
                                        case "success":
                                            Log.d("TAG", "In causefit without else success" + S_startDate);
                                            Intent intent = new Intent();
                                            intent.putExtra("challengeName", etChallengeName.getText().toString());
                                            intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                            intent.putExtra("goalAmt", etgoal.getText().toString());
                                            intent.putExtra("startDate", S_startDate);
                                            intent.putExtra("endDate", S_endDate);
                                            intent.putExtra("isPhotoChanged", isPhotoChanged);
                                            intent.putExtra("message", serverModel.message);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:
                                            snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                            snackBar.show();
                                            break;
                                    }
                                }
                            }
                        });
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same branching and reply handling as editChallengeWithoutPhoto, through the with-photo
     * Repository calls; reached only when isPhotoChanged is "1", so imagePath names the compressed
     * cache file.
     */
    private void editChallengeWithPhoto(final ProgressDialog progressDialog)
    {    if(challengeType==0)
        {
            if(Integer.parseInt(userCount)>1)
            {
                Repository.editGroupFitWithPhoto(getApplicationContext(), challengeId, etChallengeName.getText().toString(), etChallengeDesc.getText().toString(),
                        S_startDate, S_endDate, activityType, parameters,prevpercentWinnerA,prevpercentWinnerB,prevpercentWinnerC,isPhotoChanged, imagePath,
                        new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                progressDialog.dismiss();
                                if (response.equals("nointernet")) {
                                    snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            saveChallengeEdits();
                                        }
                                    });
                                    snackBar.setIndeterminate(true);
                                    snackBar.show();
                                } else {
                                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                    String status = serverModel.getStatus();
                                    switch (status) {
                                        case "success":
                                            Intent intent = new Intent();
                                            intent.putExtra("challengeName", etChallengeName.getText().toString());
                                            intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                            intent.putExtra("isPhotoChanged", isPhotoChanged);
                                            intent.putExtra("activityType", activityType);
                                            intent.putExtra("parameters", parameters);
                                            intent.putExtra("startDate", S_startDate);
                                            intent.putExtra("endDate", S_endDate);
                                            intent.putExtra("percentWinnerA", prevpercentWinnerA);
                                            intent.putExtra("percentWinnerB", prevpercentWinnerB);
                                            intent.putExtra("percentWinnerC", prevpercentWinnerC);
                                            intent.putExtra("message", serverModel.message);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:
                                            snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                            snackBar.show();
                                            break;
                                    }
                                }
                            }
                        });
            }
            else
            {
                // The single-user GroupFit case again reads the visible percentage fields and
                // returns them in the result.
                Repository.editGroupFitWithPhoto(getApplicationContext(), challengeId, etChallengeName.getText().toString(), etChallengeDesc.getText().toString(),
                        S_startDate, S_endDate, activityType, parameters,etpercentwinnera.getText().toString(),etpercentwinnerb.getText().toString(),etpercentwinnerc.getText().toString(),isPhotoChanged, imagePath,
                        new ResponseListener<String>() {
                            @Override
                            public void onServerResponse(String response) {
                                progressDialog.dismiss();
                                if (response.equals("nointernet")) {
                                    snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            saveChallengeEdits();
                                        }
                                    });
                                    snackBar.setIndeterminate(true);
                                    snackBar.show();
                                } else {
                                    ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                    String status = serverModel.getStatus();
                                    switch (status) {
                                        case "success":
                                            Intent intent = new Intent();
                                            intent.putExtra("challengeName", etChallengeName.getText().toString());
                                            intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                            intent.putExtra("isPhotoChanged", isPhotoChanged);
                                            intent.putExtra("activityType", activityType);
                                            intent.putExtra("parameters", parameters);
                                            intent.putExtra("startDate", S_startDate);
                                            intent.putExtra("endDate", S_endDate);
                                            intent.putExtra("percentWinnerA", etpercentwinnera.getText().toString());
                                            intent.putExtra("percentWinnerB", etpercentwinnerb.getText().toString());
                                            intent.putExtra("percentWinnerC", etpercentwinnerc.getText().toString());
                                            intent.putExtra("message", serverModel.message);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                            break;
                                        default:
                                            snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                            snackBar.show();
                                            break;
                                    }
                                }
                            }
                        });


            }}
        // Result extras match the without-photo CauseFit case, with goalAmt taken from the goal
        // field.
        if (challengeType == 1) {
            Repository.editCauseFitWithPhoto(getApplicationContext(), challengeId, etChallengeName.getText().toString(), etChallengeDesc.getText().toString(),
                    S_startDate, S_endDate, etgoal.getText().toString(), isPhotoChanged, imagePath, new ResponseListener<String>() {
                        @Override
                        public void onServerResponse(String response) {
                            progressDialog.dismiss();
                            if (response.equals("nointernet")) {
                                snackBar = new SnackBar(EditChallengeActivity.this, getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        saveChallengeEdits();
                                    }
                                });
                                snackBar.setIndeterminate(true);
                                snackBar.show();
                            } else {
                                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                                String status = serverModel.getStatus();
                                switch (status) {
                                    case "success":
                                        Intent intent = new Intent();
                                        intent.putExtra("challengeName", etChallengeName.getText().toString());
                                        intent.putExtra("challengeDesc", etChallengeDesc.getText().toString());
                                        intent.putExtra("isPhotoChanged", isPhotoChanged);
                                        intent.putExtra("goalAmt", etgoal.getText().toString());
                                        intent.putExtra("startDate", S_startDate);
                                        intent.putExtra("endDate", S_endDate);
                                        intent.putExtra("message", serverModel.message);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;

                                    default:
                                        snackBar = new SnackBar(EditChallengeActivity.this, serverModel.message);
                                        snackBar.show();
                                        break;
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Compares the form with the received values; the dates compare the S_ strings with
     * prevStartDate and prevEndDate as reformatted in initialize. For GroupFit with at most one
     * user, parameter, percentages and, for distance, the activity are checked too; CauseFit adds
     * the goal. Any isPhotoChanged other than "0" counts as a change.
     */
    private boolean isGroupFitEdited ()
    {
        if(challengeType== 1)
        {
            bool = !etChallengeName.getText().toString().equals(prevChallengeName) ||
                    !etChallengeDesc.getText().toString().equals(prevChallengeDesc) ||
                    !S_startDate.equals(prevStartDate) ||
                    !S_endDate.equals(prevEndDate) ||
                    !etgoal.getText().toString().equals(prevGoalAmt) ||
                    !isPhotoChanged.equals("0");
        }
        else if(challengeType==0)
        {
            bool = !etChallengeName.getText().toString().equals(prevChallengeName) ||
                    !etChallengeDesc.getText().toString().equals(prevChallengeDesc) ||
                    !S_startDate.equals(prevStartDate) ||
                    !S_endDate.equals(prevEndDate) ||
                    !isPhotoChanged.equals("0") ||
                    (Integer.parseInt(userCount) <= 1 &&
                            (parameters != Integer.parseInt(prevParameters) ||
                            (parameters == PARAM_DISTANCE && activityType != Integer.parseInt(prevActivityType)) ||
                            !etpercentwinnera.getText().toString().equals(prevpercentWinnerA) ||
                            !etpercentwinnerb.getText().toString().equals(prevpercentWinnerB) ||
                            !etpercentwinnerc.getText().toString().equals(prevpercentWinnerC)));
        }
        return bool;

    }

    /**
     * Reopens the source only when both results are granted; grantResults follows the request
     * array, index 0 storage and index 1 camera, and any denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case RQ_GALLERY: {
                // An empty array, which the system sends when the request is interrupted, fails
                // the first test.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
            case RQ_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();

                }
                break;
            }
        }
    }

    /**
     * Dismisses the last material SnackBar, including an indeterminate RETRY one, when the
     * activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (snackBar != null)
            snackBar.dismiss();

    }

    /**
     * Maps a friendship code to another code: 1 gives 11, 2 and 4 give 14, 12 gives 12, 3, 5, 6,
     * 10 and 13 give 13, and anything else gives 0.
     */
    private int getFriendStatus(int friendShipStatus) {
        switch (friendShipStatus) {
            case 1:
                return 11;
            case 2:
                return 14;
            case 3:
                return 13;
            case 4:
                return 14;
            case 5:
                return 13;
            case 6:
                return 13;
            case 10:
                return 13;
            case 12:
                return 12;
            case 13:
                return 13;
        }
        return 0;

    }

}

/*
 * Runs the profile screen. It shows the name, weight, height and photo kept in the "temp"
 * preferences and computes a BMI from them. Tapping a field opens a small dialog. The value is
 * saved back through updateTextView, which also recomputes the BMI. Name edits and new photos are
 * also sent to the server through updateProfile. A photo comes from the gallery or the camera,
 * after a camera-plus-storage permission check, and is compressed into the cache before upload.
 * The fragment also wires a Facebook connect toggle and a sign-out button. All setup happens in
 * initialize, which needs the inflated view and a HomeActivity host.
 */
package com.telnenex.runnur;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.loginModel;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    /**
     * Request code for the app-settings screen opened from the photo permission dialog. When that
     * screen returns, onActivityResult re-runs onImageOptionSelected whatever the result code is.
     */
    final private int RQ_SETTINGS = 21;
    CircleImageView profileImageView;
    EditText firstName;
    TextView lastName, weight, BMIText, heightFeet, heightInch;
    /**
     * Weight, heightFt and heightIn hold the last values written to preferences. profileImagePath
     * is the compressed local file passed to updateProfile. It is set to null before name-only
     * updates so an earlier photo path is not passed again.
     */
    String Weight,heightFt,heightIn, personPhotoUrl, profileImagePath;
    CustomButton signOut;
    String lastname;
    private String firstname;
    private Uri cameraUri;
    /**
     * Recreated on every initialize. onActivityResult forwards every result to it, so the Facebook
     * login result reaches the callback registered in facebookConnect.
     */
    public static CallbackManager callbackManager;
    Button facebookSharingButton;
    /**
     * Parsed from the default preference "measuringType". Stored weight is always in pounds. A
     * value of 2 means the screen shows and accepts kilograms, and updateTextView and calculateBMI
     * convert with the factor 2.2.
     */
    int measuringUnits;
    private SnackBar sb;
    /**
     * Used both as the permission request code and as the settings request code for the startup
     * storage check. It differs from RQ_GALLERY (0) and RQ_CAMERA (1), so
     * onRequestPermissionsResult can tell the three requests apart.
     */
    private static final int REQUEST_DATASTORAGE = 2;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container. Lookups wait until initialize,
        // because getView() only returns this view after onCreateView has returned.
        return inflater.inflate(R.layout.profile, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView because it needs getView() and the host
        // activity. The host is cast to AppCompatActivity and HomeActivity, so any other host
        // fails with a ClassCastException.
        initialize();
    }

    private void initialize() {
        // The SDK is initialised before facebookConnect reads AccessToken.
        FacebookSdk.sdkInitialize(getContext());
        // Checks storage permission as soon as the screen opens. This is separate from the
        // camera-plus-storage check done when a photo is picked.
        readAndWritePermissions();

        signOut = (CustomButton) getView().findViewById(R.id.signOutButton);
        facebookSharingButton = (Button) getView().findViewById(R.id.ConnectFBButton);
        callbackManager = CallbackManager.Factory.create();
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");

        // The drawer belongs to HomeActivity. The toggle links it to the toolbar's home button.
        final DrawerLayout drawerLayout = ((HomeActivity) getActivity()).getDrawerLayout();
        // These overrides only call super, so they add nothing beyond the default toggle
        // behaviour.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // syncState runs after the listener and home-as-up settings are applied, so the icon
        // matches the drawer's current open or closed state.
        drawerToggle.syncState();
        final ImageLoader imgLoader =new ImageLoader(getContext());
        firstName=(EditText)getView().findViewById(R.id.firstNamePage);
        lastName=(TextView)getView().findViewById(R.id.lastName);
        weight=(TextView)getView().findViewById(R.id.weight);
        heightFeet=(TextView)getView().findViewById(R.id.heightFt);
        heightInch=(TextView)getView().findViewById(R.id.heightIn);
        BMIText=(TextView)getView().findViewById(R.id.BMI);
        profileImageView=(CircleImageView) getView().findViewById(R.id.profile_image_page);
        // The "temp" file holds the profile fields firstName, lastName, personPhotoURL, weight,
        // heightFt and heightIn. The Facebook callback also writes facebookID into it.
        // updateTextView writes back to the same file.
        SharedPreferences prefs = getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
        // The setting is stored as a string, so it is parsed here. A non-numeric value would throw
        // NumberFormatException.
        measuringUnits = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("measuringType", "1"));
        // "undefined" is shown as the name when nothing has been saved yet.
        firstname=prefs.getString("firstName","undefined");
        lastname=prefs.getString("lastName", "undefined");
        personPhotoUrl=prefs.getString("personPhotoURL","undefined");
        // With units 1, the stored pound value is shown unchanged.
        if(measuringUnits==1) {
            weight.setText(prefs.getString("weight", ""));
        }
        else{
            // Any other units value shows kilograms. The stored pounds are divided by 2.2 and
            // truncated, for example "154" gives 70.0 and shows "70", and "150" gives 68.18 and
            // shows "68". An empty value stays empty. The stored value must be an integer string
            // because it goes through Integer.parseInt.
            weight.setText(prefs.getString("weight", "").isEmpty() ? "" : String.format("%d", (int) (Integer.parseInt(prefs.getString("weight", "")) / 2.2)));
            TextView desc = (TextView)getView().findViewById(R.id.desc);
            // The label and hint switch to kilograms, matching the converted value.
            desc.setText(String.format("%s %s", getString(R.string.weight), "(kg)"));
            weight.setHint("Weight (Kg)");
        }
        heightFeet.setText(prefs.getString("heightFt",""));
        heightInch.setText(prefs.getString("heightIn",""));
        firstName.setText(firstname);
        lastName.setText(lastname);
        // personPhotoUrl is passed as is, even when it is the "undefined" default.
        imgLoader.DisplayImage(personPhotoUrl, profileImageView);

        // Tapping the photo area offers two items. Index 0 is Gallery and index 1 is Camera, and
        // these match RQ_GALLERY and RQ_CAMERA.
        getView().findViewById(R.id.ll_profile_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The choice is kept in a field because onImageOptionSelected runs again
                        // on return from the settings screen and needs the last choice.
                        imageOptionSelected = which;
                        onImageOptionSelected();
                    }
                });
                ad.setTitle("Select Picture");
                AlertDialog alert = ad.create();
                alert.show();
            }
        });

        // Only attaches the sign-out click handler.
        signout();

        // Captured by the edit listeners below to ask for the keyboard on each dialog's input
        // field.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The five editable fields follow one pattern. A tap opens an AlertDialog with a new
        // EditText. Done copies the text into the field and saves through updateTextView. Cancel
        // does nothing. Empty input is accepted and saved as an empty string.
        firstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                firstName.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final EditText edittext = new EditText(getActivity());
                builder.setTitle(getString(R.string.firstNameTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only first and last name edits call updateProfile. Weight and height
                        // changes are stored locally only.
                        firstname=edittext.getText().toString();
                        firstName.setText(firstname);
                        // updateTextView saves the name to preferences first. profileImagePath is
                        // then cleared, so the update carries only the names and no earlier photo
                        // path.
                        updateTextView();
                        profileImagePath=null;
                        updateProfile();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                final AlertDialog dialog = builder.create();
                // The soft input mode is set before show() so the keyboard opens together with the
                // dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });

        lastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                lastName.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final EditText edittext = new EditText(getActivity());
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                builder.setTitle(getString(R.string.lastNameTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // updateProfile reads the lastname field, which is already set on this
                        // line, so calling it before updateTextView does not change the values
                        // sent.
                        lastname=edittext.getText().toString();
                        lastName.setText(lastname);
                        profileImagePath=null;
                        updateProfile();
                        updateTextView();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }

        });

        weight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                weight.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final EditText edittext = new EditText(getActivity());
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                // Numeric keyboard limited to three characters. The signed flag also lets a minus
                // sign through.
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                edittext.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(3)
                });
                // Input is in the current display units. For kilograms, updateTextView converts
                // the value to pounds before storing it.
                if(measuringUnits==2)  edittext.setHint("Weight (Kg)");
                else  edittext.setHint("Weight (lbs)");;
                builder.setTitle(getString(R.string.weightTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Weight briefly holds the value as typed. updateTextView replaces it with
                        // the stored pound value.
                        Weight=edittext.getText().toString();
                        weight.setText(Weight);
                        updateTextView();

                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {   }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }

        });

        heightFeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                heightFeet.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final EditText edittext = new EditText(getActivity());
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // A single character, so feet range from 0 to 9.
                edittext.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(1)
                });
                builder.setTitle(getString(R.string.heightFTTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        heightFt=edittext.getText().toString();
                        heightFeet.setText(heightFt);
                        updateTextView();

                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {    }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();

            }
        });

        heightInch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                heightInch.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final EditText edittext = new EditText(getActivity());
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // Up to two digits, clamped below so inches never exceed 11.
                edittext.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(2)
                });
                builder.setTitle(getString(R.string.heightINTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        heightIn=edittext.getText().toString();
                        // A value above 11 is capped, for example "15" becomes "11". The empty
                        // check comes first because parseDouble would throw on an empty string.
                        if (!heightIn.isEmpty() && Double.parseDouble(heightIn) > 11) {
                            heightIn="11";
                        }
                        heightInch.setText(heightIn);
                        updateTextView();

                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {   }
                });

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();


            }
        });

        // The BMI is computed only after all fields have been filled from preferences, since
        // calculateBMI reads the text views.
        facebookConnect();
        calculateBMI();
    }


    /**
     * Shows a progress dialog and sends the current first name, last name and profileImagePath to
     * Repository.updateProfile. The dialog is dismissed as soon as any response arrives, before
     * the response is examined.
     */
    private void updateProfile() {
        final ProgressDialog dialog = UIUtils.createProgressDialog(getActivity(), false);
        dialog.show();
        Repository.updateProfile(getActivity().getApplicationContext(), firstname, lastname,profileImagePath, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String output) {
                dialog.dismiss();
                // "nointernet" is the listener's marker for no connection. RETRY calls
                // updateProfile again, which resends whatever the fields hold at that moment.
                if (output.equals("nointernet")) {
                    sb = new SnackBar(getActivity(), getString(R.string.no_internet_simple), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateProfile();
                        }
                    });
                    sb.setDismissTimer(500);
                    sb.setIndeterminate(true);
                    sb.show();
                } else {
                    Gson gson = new Gson();
                    // The response body is parsed as a loginModel. Only status "success" is
                    // handled as success. Any other status shows the server's message field.
                    loginModel signup = gson.fromJson(output, loginModel.class);
                    switch (signup.getStatus()) {
                        case "success":
                            // An empty response list shows a generic error. Because there is no
                            // break inside the if, showProfileInfo below still runs in this case.
                            if (signup.response.size() == 0) {
                                UIUtils.showTransientSnackBar(getActivity(), "Oops something went wrong. Try again.");
                            } else if (!signup.response.get(0).photoUrl.equals("")) {
                                personPhotoUrl=signup.response.get(0).photoUrl;
                                ImageLoader imgLoader = new ImageLoader(getContext());
                                imgLoader.DisplayImage(personPhotoUrl, profileImageView);
                                SharedPrefUtils.put(getContext(),"personPhotoURL", personPhotoUrl);
                                NetworkUtils networkUtils = new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                                    @Override
                                    public void onServerResponse(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            profileImageView.setImageResource(R.drawable.im_default_profile);
                                        } else {
                                            profileImageView.setImageBitmap(bitmap);
                                        }
                                    }

                                });
                                networkUtils.makeImageRequest(personPhotoUrl);
                            }
                            ((HomeActivity) getActivity()).showProfileInfo();
                            break;
                        default:
                            sb = new SnackBar(getActivity(), signup.message);
                            sb.show();
                            break;
                    }
                }

            }
        });
    }

    /**
     * Both cases need WRITE_EXTERNAL_STORAGE and CAMERA, even for the gallery. Each case takes one
     * of three paths. If both permissions are granted, the picker opens. If requesting is still
     * allowed, both are requested with RQ_GALLERY or RQ_CAMERA, after a rationale dialog when
     * needed. Otherwise, a dialog offers the settings screen under RQ_SETTINGS, and returning from
     * it re-enters this method.
     */
    private void onImageOptionSelected() {
        switch (imageOptionSelected) {
            case 0:
                if(PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA) )
                {
                    openGallery();
                }else if(!PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                        !PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.CAMERA))
                {
                    // The rationale dialog appears if either permission reports a rationale. Its
                    // action still requests both permissions.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermRationaleAlertDialog(getActivity(), "Sentiv requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA} , RQ_GALLERY);
                            }
                        }).show();
                    }else {
                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA} , RQ_GALLERY);
                    }
                }else {
                    // The first runnable opens app settings. The second runs on dismissal and does
                    // nothing.
                    UIUtils.createPermDisabledAlertDialog(getActivity(), "Sentiv requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                        @Override
                        public void run() {
                            goToSettings(RQ_SETTINGS);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).show();
                }
                break;
            case 1:
                if(PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA) )
                {
                    openCamera();
                }else if(!PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                        !PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.CAMERA))
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        UIUtils.createPermRationaleAlertDialog(getActivity(), "Sentiv requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                            @Override
                            public void run() {
                                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA} , RQ_CAMERA);
                            }
                        }).show();
                    }else {
                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA} , RQ_CAMERA);
                    }
                }else {
                    UIUtils.createPermDisabledAlertDialog(getActivity(), "Sentiv requires Camera and Storage permissions to be able to select and save picture in the application", new Runnable() {
                        @Override
                        public void run() {
                            goToSettings(RQ_SETTINGS);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).show();
                }
                break;
        }
    }


    private int imageOptionSelected;
    /**
     * These codes serve both as permission request codes and as activity request codes, so one
     * value routes a choice through onRequestPermissionsResult and onActivityResult.
     */
    private final int RQ_GALLERY = 0;
    private final int RQ_CAMERA = 1;
    Boolean isPhotoAdded = false;

    /**
     * The camera writes the full image to a new temp file whose Uri is passed as EXTRA_OUTPUT. The
     * Uri is kept in cameraUri because onActivityResult reads the image from there, not from the
     * result Intent. If the temp file cannot be created, the camera is not launched.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraUri = Uri.fromFile(createTempFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        startActivityForResult(intent, RQ_CAMERA);
    }

    /**
     * ACTION_PICK limited to images. The chosen image's Uri comes back through data.getData() in
     * onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RQ_GALLERY);
    }

    /**
     * Every result goes to the Facebook callbackManager first. The switch then runs for RESULT_OK
     * or for any return from RQ_SETTINGS, since leaving the settings screen does not report
     * RESULT_OK. A return under REQUEST_DATASTORAGE matches no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (resultCode == Activity.RESULT_OK || requestCode == RQ_SETTINGS) {
            switch (requestCode) {
                case RQ_GALLERY:
                    // Gallery flow. The image is compressed into the cache file, its path
                    // recorded, decoded, scaled to 500x500 for display, and then uploaded through
                    // updateProfile. Any exception ends the case silently. Steps that ran before
                    // the failure keep their effect, for example profileImagePath may already be
                    // set.
                    uri = data.getData();
                    try {
                        File compressedImageFile = compressImage(uri);
                        isPhotoAdded = true;
                        profileImagePath = compressedImageFile.getAbsolutePath();
                        Bitmap myBitmap = BitmapFactory.decodeFile(profileImagePath);
                        // Scaling to a fixed 500x500 does not keep the aspect ratio. The false
                        // argument turns off bilinear filtering.
                        myBitmap = Bitmap.createScaledBitmap(myBitmap, 500, 500, false);
                        profileImageView.setImageBitmap(myBitmap);
                        updateProfile();
                    } catch (Exception e) {

                    }

                    break;

                case RQ_CAMERA:
                    // The camera wrote to the file chosen in openCamera. The rest of this case
                    // matches the gallery flow.
                    uri = cameraUri;
                    try {
                        File compressedImageFile = compressImage(uri);
                        isPhotoAdded = true;
                        profileImagePath = compressedImageFile.getAbsolutePath();
                        Bitmap myBitmap = BitmapFactory.decodeFile(profileImagePath);
                        myBitmap = Bitmap.createScaledBitmap(myBitmap, 500, 500, false);
                        profileImageView.setImageBitmap(myBitmap);
                        updateProfile();
                    } catch (Exception e) {

                    }
                    break;

                case RQ_SETTINGS:
                    // Returning from app settings retries the last Gallery or Camera choice, which
                    // checks the permissions again.
                    onImageOptionSelected();

                    break;

                // Crop results are accepted, but this case takes no action.
                case UCrop.REQUEST_CROP:

                    break;

            }
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Compresses the image at the Uri using ImageCompressor. It then writes the bitmap as PNG
     * bytes to the cache file "tempImage.jpg". Every call overwrites that same file. The stream is
     * closed in finally, even when the write fails.
     */
    @NonNull
    private File compressImage(Uri uri) throws IOException {
        ImageCompressor iCompress = new ImageCompressor(getActivity().getApplicationContext());
        Bitmap out = iCompress.compressImage(uri.toString());
        File file = getOutputMediaFile("tempImage");
        byte[] bitmapData = bitmapToByte(out);
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            outStream.write(bitmapData);
        } finally {
            outStream.close();
        }
        return file;
    }

    /**
     * Builds the path cacheDir/<fileName>.jpg. No file is created until something writes to it.
     */
    public File getOutputMediaFile(String fileName) {
        File storageDir = getActivity().getCacheDir();
        File imageFile = new File(storageDir.getAbsolutePath() + File.separator + fileName + ".jpg");
        return imageFile;
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value of 100.
     */
    public byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Creates a ".temp" directory at the external storage root. The mkdir result is not checked,
     * and it returns false when the directory already exists. File.createTempFile adds a unique
     * part between "temp" and ".png". It throws IOException if the directory cannot be written.
     */
    @NonNull
    private File createTempFile() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        file.mkdir();
        return File.createTempFile("temp", ".png", file);
    }
    /**
     * Computes BMI as 703 × pounds / inches², rounded to one decimal. Despite its name, kgWeight
     * ends up in pounds. For example, 154 lbs at 5 ft 9 in gives 69 in, then 154 / 4761 × 703 =
     * 22.739, which rounds to 22.7. With units 2, 70 kg is first multiplied up to 154 lbs. Empty
     * fields count as 0.
     */
    private void  calculateBMI()
    {
        double kgWeight = weight.getText().toString().equalsIgnoreCase("") ? 0: Double.parseDouble(weight.getText().toString());
        if(measuringUnits==2) kgWeight = kgWeight*2.2;
        double feetHeight = heightFeet.getText().toString().equalsIgnoreCase("")? 0: Double.parseDouble(heightFeet.getText().toString());
        double inchHeight = heightInch.getText().toString().equalsIgnoreCase("")? 0: Double.parseDouble(heightInch.getText().toString());
        double totalInch  = feetHeight*12 + inchHeight;
        double BMI = Math.round((kgWeight/(totalInch*totalInch)*703)*10.0)/10.0;
        // A zero height gives NaN (rounded to 0) or Infinity (rounded to Long.MAX_VALUE). Both
        // fall outside 1 to 1000, so "--" is shown.
        if(BMI < 1 || BMI > 1000)
            BMIText.setText("--");
        else
            BMIText.setText(String.format("%.1f",BMI));

    }

    /**
     * Reads all five fields back from the views and saves them to "temp" with apply(), which
     * writes asynchronously. It then hides the keyboard for the focused view and recomputes the
     * BMI. Every edit dialog calls this, so the stored values always follow what is on screen.
     */
    private  void updateTextView()
    {
        SharedPreferences prefs = getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        firstname=firstName.getText().toString();
        lastname=lastName.getText().toString();
        Weight = weight.getText().toString();
        // Kilograms are stored as truncated pounds, for example 70 becomes 154 and 68 becomes 149
        // (from 149.6).
        if(measuringUnits==2 && !Weight.isEmpty()) Weight=String.valueOf((int)(Integer.parseInt(Weight)*2.2));
        heightFt=heightFeet.getText().toString();
        heightIn=heightInch.getText().toString();
        editor.putString("firstName", firstname);
        editor.putString("lastName", lastname);
        editor.putString("weight", Weight);
        editor.putString("heightFt", heightFt);
        editor.putString("heightIn", heightIn);
        editor.apply();
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        calculateBMI();
    }
    /**
     * Acts only when neither external storage permission is granted. If requesting is disabled for
     * either one, a dialog offers the settings screen under REQUEST_DATASTORAGE. Separately, if
     * Android reports a rationale for write access, a rationale dialog requests write access
     * alone. The two checks are independent ifs, so both dialogs can appear, and when neither
     * holds nothing is requested here.
     */
    private void readAndWritePermissions() {
        if(!PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            if(PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                    PermissionUtils.isRequestingDisabled(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                UIUtils.createPermDisabledAlertDialog(getActivity(), getString(R.string.dataStorage_Permission), new Runnable() {
                    @Override
                    public void run() {
                        goToSettings(REQUEST_DATASTORAGE);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                }).show();
            }
            if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                UIUtils.createPermRationaleAlertDialog(getActivity(),getString(R.string.dataStorage_Permission), new Runnable() {
                    @Override
                    public void run() {
                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_DATASTORAGE);
                    }
                }).show();
            }
        }
    }

    /**
     * Routes results by request code. For the photo codes, index 0 is storage and index 1 is
     * camera, matching the order of the request arrays. The picker opens only when both are
     * granted. Otherwise nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_DATASTORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), R.string.datastorage_access_granted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.datastorage_access_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            }


            case RQ_GALLERY: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }

                break;
            }

            case RQ_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }

                break;
            }

        }
    }

    /**
     * Opens LoginActivity with the extra signOut=true and finishes the host activity. The slide
     * animation applies to this switch.
     */
    private void signout(){
        signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("signOut",true);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * An existing token sets the button to "disconnect" and refreshes the token in the background.
     * A click logs out when a token exists. Otherwise it starts a login asking for the "email"
     * permission. The login result arrives later through onActivityResult and callbackManager, so
     * the callback registered right after the call is in place in time.
     */
    private void facebookConnect()
    {
        if(AccessToken.getCurrentAccessToken()!=null)
        {
            String buttonText = getString(R.string.disconnectFB)  ;
            facebookSharingButton.setText(buttonText);
            AccessToken.refreshCurrentAccessTokenAsync();
        }

        facebookSharingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (AccessToken.getCurrentAccessToken() != null) {

                    LoginManager.getInstance().logOut();
                    String buttonText = getString(R.string.connectFB);
                    facebookSharingButton.setText(buttonText);

                }else
                {

                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                public void onSuccess(LoginResult loginResult)
                                {
                                    System.out.println("Success");
                                    // After a successful login, a Graph "me" request fetches the
                                    // user's id and stores it as facebookID in the "temp"
                                    // preferences.
                                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            if(response.getError()!=null)
                                            {
                                                // handle error
                                                System.out.println("ERROR");
                                                Toast.makeText(getActivity(),"Login Error", Toast.LENGTH_LONG).show();
                                            }else
                                            {
                                                SharedPreferences prefs = getContext().getSharedPreferences("temp", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                // If "id" is missing, the JSONException is only
                                                // printed. The button still switches to
                                                // "disconnect".
                                                String facebookID = null;
                                                try {
                                                    facebookID = object.getString("id");
                                                    editor.putString("facebookID", facebookID);
                                                    editor.apply();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                facebookSharingButton.setText(getString(R.string.disconnectFB));
                                            }
                                        }
                                    });
                                    request.executeAsync();
                                }

                                // Cancel and error are ignored, so the button keeps its "connect"
                                // label.
                                public void onCancel() {}

                                public void onError(FacebookException e) {}
                            });

                }
            }
        });
    }

    /**
     * Opens this app's details page in system settings with a request code, so the return lands in
     * onActivityResult. RQ_SETTINGS retries the photo choice there, and REQUEST_DATASTORAGE
     * matches no case.
     */
    private void goToSettings(int requestCode) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(i, requestCode);
    }

}

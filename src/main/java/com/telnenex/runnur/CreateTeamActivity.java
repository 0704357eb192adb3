/*
 * Builds a team's form, sends it to the server and reacts to the reply, both for creating a team
 * and for editing one. On edit the form is pre-filled from the intent's extras, and the logo and
 * background are loaded from their URLs. Each text change is copied into the CreateChallengeModel
 * team instance. Each picked picture is written to a cache file whose path goes into the same
 * model. onCreateClicked reads only the model, never the views, and calls Repository.createTeam or
 * Repository.editTeam. A "nointernet" reply offers a retry; a "success" reply either opens
 * ViewTeam or returns the server's message to the caller.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.CreateChallengeModel;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Creates a team in a challenge (extra challengeId), then opens it; or, with isCreateTeam false and
 * the team's extras, lets its captain edit it and returns the server's "message".
 */
public class CreateTeamActivity extends ParentActivity {

    /**
     * Request codes for the two image pickers; onActivityResult treats every code other than
     * RQ_LOGO as the background.
     */
    private static final int RQ_LOGO = 0;
    private static final int RQ_BACKGROUND = 1;

    @BindView(R.id.bt_add_image)
    CircleImageView btAddImage;
    @BindView(R.id.bt_add_background_image)
    ImageView btAddBackgroundImage;
    @BindView(R.id.tv_add_image)
    TextView tvAddImage;
    @BindView(R.id.tv_add_background_image)
    TextView tvAddBackgroundImage;
    @BindView(R.id.et_challenge_name)
    EditText etChallengeName;
    @BindView(R.id.et_challenge_desc)
    EditText etChallengeDesc;
    @BindView(R.id.bt_create)
    CustomButton btCreate;
    @BindView(R.id.et_goal)
    EditText etGoal;

    /**
     * Read once in initialize. It defaults to true when the extra is absent, so a plain launch
     * creates a team.
     */
    private boolean isCreateTeam;
    private CreateChallengeModel model;
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        isCreateTeam = getIntent().getBooleanExtra("isCreateTeam", true);
        CreateChallengeModel.deleteInstance();
        model = CreateChallengeModel.getTeamInstance();
        model.challengeId = getIntent().getStringExtra("challengeId");
        setupToolbar();
        if (!isCreateTeam) {
            etChallengeName.setText(getIntent().getStringExtra("teamName"));
            etChallengeDesc.setText(getIntent().getStringExtra("description"));
            etGoal.setText(getIntent().getStringExtra("teamGoal"));
            btCreate.setText("Save");
            showImage(getIntent().getStringExtra("teamLogoUrl"), btAddImage);
            showImage(getIntent().getStringExtra("teamBgUrl"), btAddBackgroundImage);
        }
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(isCreateTeam ? "Create Team" : "Edit Team");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Does nothing for a null or empty URL. A null bitmap from the request leaves the view's
     * current image in place.
     */
    private void showImage(String url, final ImageView imageView) {
        if (url != null && !url.isEmpty()) {
            new NetworkUtils(getApplicationContext(), new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }).makeImageRequest(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_add_image)
    public void onAddImageClicked() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), RQ_LOGO);
    }

    @OnClick(R.id.bt_add_background_image)
    public void onAddBackgroundImageClicked() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), RQ_BACKGROUND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, leaves the model and the views unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // Each request code gets its own file name, so a logo and a background never overwrite
            // each other. Picking the logo again replaces the same teamLogo file.
            File imageFile = compressImage(data.getData(), requestCode == RQ_LOGO ? "teamLogo" : "teamBackground");
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (requestCode == RQ_LOGO) {
                model.logoImagePath = imageFile.getAbsolutePath();
                btAddImage.setImageBitmap(bitmap);
                tvAddImage.setVisibility(View.GONE);
            } else {
                model.backgroundImagePath = imageFile.getAbsolutePath();
                btAddBackgroundImage.setImageBitmap(bitmap);
                tvAddBackgroundImage.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            // compressImage throws IOException both when the picture can't be decoded and when
            // writing fails; both cases end here and the model keeps its previous path.
            snackBar = UIUtils.showTransientSnackBar(this, "The picture could not be read.");
        }
    }

    /**
     * The picture at uri, scaled down by ImageCompressor, as a PNG in the cache dir.
     */
    private File compressImage(Uri uri, String fileName) throws IOException {
        // A null bitmap means ImageCompressor could not read the URI; it is turned into an
        // IOException for the caller.
        Bitmap bitmap = new ImageCompressor(getApplicationContext()).compressImage(uri.toString());
        if (bitmap == null) {
            throw new IOException("unreadable picture " + uri);
        }
        // Lives in the app's cache directory under a fixed name, so each pick replaces the
        // previous file.
        File file = new File(getCacheDir(), fileName + ".jpg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole PNG is built in memory before any file is opened. PNG is lossless, so the
        // quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes.toByteArray());
        } finally {
            // Closes the stream even when write fails; the IOException still reaches
            // onActivityResult.
            out.close();
        }
        return file;
    }

    @OnClick(R.id.bt_create)
    public void onCreateClicked() {
        // Name is checked before goal and only the first missing one is reported; the description
        // may be empty.
        if (model.teamName.trim().isEmpty()) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please enter a team name.");
            return;
        }
        if (model.goalAmount.trim().isEmpty()) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please enter a team goal.");
            return;
        }
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                // "nointernet" is the sentinel for no connection. The retry calls onCreateClicked
                // again, which re-validates the current model and sends a new request.
                if (response.equals("nointernet")) {
                    snackBar = UIUtils.showNoInternetSnackBar(CreateTeamActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            onCreateClicked();
                        }
                    });
                    return;
                }
                ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);
                // On any status other than "success" the server's message is shown and the form
                // stays open for another try.
                if (!serverModel.getStatus().equals("success")) {
                    snackBar = UIUtils.showTransientSnackBar(CreateTeamActivity.this, serverModel.message);
                } else if (isCreateTeam) {
                    // The new team's id comes from the first element of the response list.
                    // finish() afterwards keeps Back from returning to this form.
                    startActivity(new Intent(CreateTeamActivity.this, ViewTeam.class)
                            .putExtra("fromCreateTeam", true)
                            .putExtra("teamId", serverModel.response.get(0).teamId)
                            .putExtra("teamName", model.teamName.trim())
                            .putExtra("challengeId", model.challengeId));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // In edit mode the caller receives the server's message as the result instead
                    // of a new screen.
                    setResult(RESULT_OK, new Intent().putExtra("message", serverModel.message));
                    finish();
                }
            }
        };
        if (isCreateTeam) {
            Repository.createTeam(getApplicationContext(), model.challengeId, model.teamName.trim(), model.challengeDesc.trim(),
                    model.goalAmount.trim(), model.logoImagePath, model.backgroundImagePath, listener);
        } else {
            Repository.editTeam(getApplicationContext(), model.challengeId, model.teamName.trim(), model.challengeDesc.trim(),
                    model.goalAmount.trim(), model.logoImagePath, model.backgroundImagePath, listener);
        }
    }

    @OnTextChanged(R.id.et_challenge_name)
    public void onChallengeNameChanged(CharSequence text) {
        // These three handlers keep the model in step with every keystroke; onCreateClicked
        // depends on that because it never reads the EditTexts.
        model.teamName = text.toString();
    }

    @OnTextChanged(R.id.et_challenge_desc)
    public void onChallengeDescChanged(CharSequence text) {
        model.challengeDesc = text.toString();
    }

    @OnTextChanged(R.id.et_goal)
    public void onGoalAmountChanged(CharSequence text) {
        model.goalAmount = text.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The snackbar is dismissed when the activity stops, so it doesn't stay on screen over
        // whatever comes next.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }
}

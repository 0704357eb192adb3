package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateTeamActivity extends ParentActivity {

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

    private boolean isCreateTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        isCreateTeam = getIntent().getBooleanExtra("isCreateTeam", true);
        setupToolbar();
        if (!isCreateTeam) {
            etChallengeName.setText(getIntent().getStringExtra("teamName"));
            etChallengeDesc.setText(getIntent().getStringExtra("description"));
            etGoal.setText(getIntent().getStringExtra("teamGoal"));
            btCreate.setText("Save");
        }
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(isCreateTeam ? "Create Team" : "Edit Team");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
    }

    @OnClick(R.id.bt_add_background_image)
    public void onAddBackgroundImageClicked() {
    }

    @OnClick(R.id.bt_create)
    public void onCreateClicked() {
    }

    @OnTextChanged(R.id.et_challenge_name)
    public void onChallengeNameChanged(CharSequence text) {
    }

    @OnTextChanged(R.id.et_challenge_desc)
    public void onChallengeDescChanged(CharSequence text) {
    }

    @OnTextChanged(R.id.et_goal)
    public void onGoalAmountChanged(CharSequence text) {
    }
}

package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendsForChallengeActivity extends ParentActivity {

    @BindView(R.id.toolbar_add)
    ImageView toolbarAdd;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_friends_zero)
    TextView tvSearchFriendsZero;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBg;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.bt_invite)
    CustomButton btInvite;
    @BindView(R.id.iv_no_friends)
    ImageView ivNoFriends;
    @BindView(R.id.tv_no_friends)
    TextView tvNoFriends;
    @BindView(R.id.tv_start_inviting)
    TextView tvStartInviting;
    @BindView(R.id.no_friends)
    LinearLayout noFriends;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;

    private String title = "Invite Friends";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_for_challenge);
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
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

    @OnTextChanged(R.id.et_search)
    public void onSearchTextChanged(CharSequence text) {
    }

    @OnClick(R.id.iv_cancel_search)
    public void onSearchCancelled() {
        etSearch.setText("");
    }

    @OnClick(R.id.bt_invite)
    public void onInviteClicked() {
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friends_photo)
        CircleImageView ivFriendsPhoto;
        @BindView(R.id.tv_friends_name)
        TextView tvFriendsName;
        @BindView(R.id.iv_friends_status)
        ImageView ivFriendsStatus;
        @BindView(R.id.tv_friends_status)
        TextView tvFriendsStatus;
        @BindView(R.id.thin_footer)
        View thinFooter;
        @BindView(R.id.thick_footer)
        View thickFooter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolder.this, itemView);
        }
    }
}

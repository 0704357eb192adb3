package com.telnenex.runnur;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ViewChallengeActivity extends ParentActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabsLayout tabs;
    @BindView(R.id.rootLayout)
    CoordinatorLayout frameLayout;
    @BindView(R.id.header)
    ImageView ivSummaryImage;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_bottom_btns)
    LinearLayout llBottomBtns;
    @BindView(R.id.no_internet)
    View noInternet;
    @BindView(R.id.error)
    View error;

    private int challengeType;
    private String challengeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_challenge);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        challengeType = getIntent().getIntExtra("challengeType", 0);
        challengeName = getIntent().getStringExtra("challengeName");
        SharedPrefUtils.put(this, "chatType", "1");
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(challengeName == null ? "" : challengeName);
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

    public int getChallengeType() {
        return challengeType;
    }

    public String getChallengeName() {
        return challengeName;
    }
}

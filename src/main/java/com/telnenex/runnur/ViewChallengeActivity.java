/*
 * Shows one challenge, whose id, cause id, type and name come from the intent, as a pager of up to
 * three tabs. The tabs are a summary, then a leaderboard for type 1 or a progress page otherwise,
 * then activity. Which tabs appear comes from the "requestShowTabs" extra or, without it, from the
 * user's status in a summary fetched from Repository. showtabs then builds the adapter, may jump
 * to the activity tab and may open the comments. A page listener collapses the app bar and hides
 * the summary's bottom buttons away from the summary, and brings them back on return.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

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

    /**
     * 1 selects the group-fit pages and endpoint; any other value, including the default 0 when
     * the extra is missing, selects the cause-fit ones.
     */
    private int challengeType;
    private String challengeName;
    private String challengeId;
    private String causeFitId;
    /**
     * Shown only while the status fetch is running; onDestroy also dismisses it so the dialog's
     * window isn't leaked if the activity closes mid-request.
     */
    private ProgressDialog progress;
    /**
     * Its length is the adapter's page count, so cutting it to one entry leaves only the summary.
     */
    private String[] pageTitles;
    /**
     * The page selected before the latest change; the listener reads it before overwriting it.
     */
    private int currentPage;
    /**
     * Whether the bottom buttons were visible when the user last left the summary.
     */
    private boolean showBottomBtns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_challenge);
        ButterKnife.bind(this);
        progress = Utils.createPinkProgressDialog(this, true);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        initialize();
    }

    private void initialize() {
        challengeId = getIntent().getStringExtra("challengeId");
        causeFitId = getIntent().getStringExtra("causeFitId");
        challengeType = getIntent().getIntExtra("challengeType", 0);
        challengeName = getIntent().getStringExtra("challengeName");
        // Set before showtabs, which may cut the array to its first title.
        if (challengeType == 1) {
            pageTitles = new String[]{"SUMMARY", "LEADERBOARD", "ACTIVITY"};
        } else {
            pageTitles = new String[]{"SUMMARY", "PROGRESS", "ACTIVITY"};
        }
        SharedPrefUtils.put(this, "chatType", "1");
        setupToolbar();
        // Runs after setupToolbar; it either builds the tabs at once or waits for the fetched
        // status.
        showTabs();

        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    appBarLayout.setExpanded(true);
                    // the summary's buttons come back as the summary left them
                    if (showBottomBtns) {
                        llBottomBtns.setVisibility(View.VISIBLE);
                        llBottomBtns.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    }
                } else {
                    appBarLayout.setExpanded(false);
                    // Visibility is recorded only when leaving page 0. For example, with the
                    // buttons showing, 0→1 records true and hides them, 1→2 changes nothing, and
                    // 2→0 shows them again with the push-up animation.
                    if (currentPage == 0) {
                        showBottomBtns = llBottomBtns.getVisibility() == View.VISIBLE;
                        if (showBottomBtns) {
                            llBottomBtns.setVisibility(View.GONE);
                            llBottomBtns.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out));
                        }
                    }
                }
                currentPage = position;
            }
        });
    }

    /** The tabs asked for by requestShowTabs, else as the user's status allows: invited or other, the summary only. */
    private void showTabs() {
        // -1 marks the extra as absent; any other value skips the fetch.
        int requestShowTabs = getIntent().getIntExtra("requestShowTabs", -1);
        if (requestShowTabs != -1) {
            showtabs(requestShowTabs);
            return;
        }
        progress.show();
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onServerResponse(String result) {
                progress.dismiss();
                if (result.equals("nointernet")) {
                    noInternet.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    // The retry calls showTabs again, and since the extra is still absent, it
                    // fetches again.
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTabs();
                        }
                    });
                } else {
                    ServerModel json = new Gson().fromJson(result, ServerModel.class);
                    // Needs "success" and at least one entry; anything else shows the error panel
                    // and hides the pager and app bar.
                    if (json.getStatus().equals("success") && json.response.size() > 0) {
                        noInternet.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        String userStatus = json.response.get(0).userStatus;
                        // A userStatus of "0" or "2" gives all tabs (2); any other value gives the
                        // summary only (1).
                        showtabs(userStatus.equals("0") || userStatus.equals("2") ? 2 : 1);
                    } else {
                        error.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Both endpoints report to the same listener.
        if (challengeType == 1) {
            Repository.getGroupFitSummary(getApplicationContext(), challengeId, listener);
        } else {
            Repository.getEventSummary(getApplicationContext(), challengeId, listener);
        }
    }

    private void showtabs(int requestShowTabs) {
        //1: summary tab only, 2: all tabs, 3: all tabs opening on activity, 4: and the run's comments
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new TabsLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab's indicator is white, whatever its position.
                return getResources().getColor(R.color.white);
            }
        });
        if (requestShowTabs == 1) {
            // Keeps only the summary title, so getCount returns 1, and the tab strip is hidden
            // because it would have one tab.
            pageTitles = new String[]{pageTitles[0]};
            tabs.setVisibility(View.GONE);
        }
        // With at most three pages, a limit of 2 keeps every page alive once it is created, so
        // switching tabs doesn't rebuild fragments.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewChallengeTabAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewpager);
        if (requestShowTabs == 3 || requestShowTabs == 4) {
            // Index 2 is the activity tab; modes 3 and 4 keep all three titles, so the index is
            // valid.
            viewpager.setCurrentItem(2);
        }
        if (requestShowTabs == 4) {
            // Opens the comments on top of this screen, passing the intent's "runObjectId" on as
            // "activityId".
            startActivity(new Intent(this, CommentsActivity.class).putExtra("challengeId", challengeId)
                    .putExtra("activityId", getIntent().getStringExtra("runObjectId"))
                    .putExtra("challengeName", challengeName));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // A missing name gives an empty title instead of null.
        getSupportActionBar().setTitle(challengeName == null ? "" : challengeName);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, in case the fetch is still running.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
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

    private class ViewChallengeTabAdapter extends FragmentPagerAdapter {

        public ViewChallengeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Index 0 is the summary and 1 the leaderboard or progress page; every other index,
            // which with three pages is only 2, gets the activity tab.
            switch (i) {
                case 0:
                    if (challengeType == 1) {
                        return ViewGroupFitSummaryFragment.newInstance(challengeId);
                    }
                    return ViewCauseFitSummaryFragment.newInstance(challengeId, causeFitId);
                case 1:
                    if (challengeType == 1) {
                        return LeaderboardFragment.newInstance(challengeId);
                    }
                    return ProgressFragment.newInstance(challengeId, causeFitId);
                default:
                    return ActivityTabFragment.newInstance(challengeId, causeFitId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from pageTitles, which are set for the challenge type in initialize.
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }
}

/*
 * Shows one team of a challenge as a ViewPager with a summary page and, when allowed, an activity
 * page. initialize() reads the intent extras and then calls showTabs(). showTabs() either takes
 * the tab mode from the requestTeamTabs extra or asks the server for the user's team status and
 * picks the mode from it. showtabs() then builds the adapter. Because the adapter creates
 * fragments from challengeId, teamId, userStatus and userTeamId, those fields must be filled
 * before showtabs() runs. A page listener collapses or expands the app bar, shows or hides the
 * bottom buttons and logs analytics events. Going back after creating a team reopens the challenge
 * screen.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

public class ViewTeam extends ParentActivity {

    /**
     * The team the server says the user belongs to. It is compared with teamId to decide whether
     * the activity tab and the edit button appear.
     */
    String userTeamId;
    @BindView(R.id.rootLayout)
    CoordinatorLayout frameLayout;
    @BindView(R.id.toolbar_edit)
    ImageView edit;
    @BindView(R.id.header)
    public ImageView ivSummaryImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabs)
    TabsLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.no_internet)
    View noInternet;
    @BindView(R.id.error)
    View error;

    /**
     * userStatus is parsed from the server's userTeamStatus. challengeStatus comes from the intent
     * and is 0 when the extra is absent.
     */
    int userStatus, challengeStatus;
    private ProgressDialog progress;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private String challengeId;
    private String teamId;
    private String teamName;
    /**
     * Makes the first selection of the summary page leave the bottom buttons as they are; later
     * selections animate them in.
     */
    private boolean firstLoaded = true;


    @BindView(R.id.ll_bottom_btns)
    LinearLayout llBottomBtns;
    /**
     * Decides how many pages the adapter reports, because getCount() returns this array's length.
     * showtabs(1) cuts it to one entry.
     */
    private String[] pageTitles;
    private boolean fromCreateTeam = false;
    private String[] pageTitlesForViewTeam = {"SUMMARY", "ACTIVITY"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_team);
        ButterKnife.bind(this);
        // The dialog stays visible while the team status loads and is dismissed on every path that
        // ends the load.
        progress = Utils.createPinkProgressDialog(this, true);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog window is not left attached to
        // a dead activity.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void initialize() {
        teamName = getIntent().getStringExtra("teamName");
        teamId = getIntent().getStringExtra("teamId");
        // The team id is saved in shared preferences under the key teamId as soon as it is read
        // from the intent.
        SharedPrefUtils.put(this,"teamId",teamId);
        challengeId = getIntent().getStringExtra("challengeId");
        challengeStatus = getIntent().getIntExtra("challengeStatus", 0);
        if (getIntent().getBooleanExtra("fromCreateTeam", false)) {
            fromCreateTeam = true;
        }
        // The titles are reset to the full pair before the tab mode is chosen; mode 1 may then
        // shorten them.
        pageTitles = pageTitlesForViewTeam;
        setupToolbar();
        showTabs();

        // Stores the chat type "2" in shared preferences under the key chatType.
        SharedPrefUtils.put(this,"chatType", "2");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the activity page. The app bar collapses, and the bottom buttons slide
                // down and hide, but only if they are currently visible.
                if (position == 1) {
                    appBarLayout.setExpanded(false);
                    Amplitude.getInstance().logEvent("View Team Chat");

                    if (llBottomBtns.getVisibility() == View.VISIBLE) {

                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.push_down_out);
                        llBottomBtns.setVisibility(View.GONE);
                        llBottomBtns.startAnimation(animation);
                    }
                } else {
                    appBarLayout.setExpanded(true);
                    Amplitude.getInstance().logEvent("View Team Summary");
                    // The first time the summary page is selected nothing changes. Later
                    // selections hide the buttons when the summary fragment's static
                    // challengeStatus is 3, and otherwise slide them up into view.
                    if (!firstLoaded) {
                        if (ViewTeamSummaryFragment.challengeStatus == 3) {
                            llBottomBtns.setVisibility(View.GONE);
                        } else {
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.push_up_in);
                            llBottomBtns.setVisibility(View.VISIBLE);
                            llBottomBtns.startAnimation(animation);

                        }
                    }

                    firstLoaded = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
    }


    private void showTabs() {
        // -1 means the intent carried no requestTeamTabs extra, so the mode has to come from the
        // server.
        int requestShowTabs = getRequestShowTabs();
        if (requestShowTabs == -1) {
            progress.show();
            Repository.getTeamStatus(getApplicationContext(), challengeId, teamId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String result) {
                    // The "nointernet" result shows the retry view in place of the pager and app
                    // bar. Tapping it calls showTabs() again, which queries the server again
                    // because the extra is still absent.
                    if(result.equals("nointernet")){

                        progress.dismiss();
                        noInternet.setVisibility(View.VISIBLE);
                        viewpager.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);

                        noInternet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTabs();
                            }
                        });

                    } else {
                        ServerModel json = new Gson().fromJson(result, ServerModel.class);
                        String status = json.getStatus();

                        switch (status) {
                            case "success":
                                // A success reply with an empty response list is treated like a
                                // failure and shows the error view.
                                if (json.response.size() > 0) {
                                    noInternet.setVisibility(View.GONE); // no internet
                                    appBarLayout.setVisibility(View.VISIBLE);
                                    viewpager.setVisibility(View.VISIBLE);
                                    error.setVisibility(View.GONE);//this is error
                                    // Only the first entry of the response is used.
                                    // Integer.parseInt throws if userTeamStatus is not a whole
                                    // number.
                                    userStatus = Integer.parseInt(json.response.get(0).userTeamStatus);
                                    userTeamId = json.response.get(0).userTeamId;
                                    // Status 0 on the user's own team shows the edit button and
                                    // both tabs. Status 2 on the user's own team shows both tabs
                                    // without the edit button. Every other combination shows the
                                    // summary only. For example, status 2 with userTeamId and
                                    // teamId both "t5" gives showtabs(2), while status 1 always
                                    // gives showtabs(1).
                                    switch (userStatus) {
                                        case 0:
                                            if (userTeamId.equals(teamId)) {
                                                edit.setVisibility(View.VISIBLE);
                                                showtabs(2);
                                            } else {
                                                showtabs(1);
                                            }
                                            break;
                                        case 1:
                                            showtabs(1);
                                            break;
                                        case 2:
                                            if (userTeamId.equals(teamId)) {
                                                showtabs(2);
                                            } else {
                                                showtabs(1);
                                            }
                                            break;
                                        case 7:
                                            showtabs(1);
                                            break;

                                        default:
                                            showtabs(1);
                                            break;

                                    }
                                } else {
                                    progress.dismiss();
                                    error.setVisibility(View.VISIBLE);//this is error
                                    viewpager.setVisibility(View.GONE);
                                    appBarLayout.setVisibility(View.GONE);
                                }


                                break;
                            // Any status other than "success" hides the pager and app bar and
                            // shows the error view.
                            default:
                                Log.d("TAG", "ViewTeam error");
                                progress.dismiss();
                                error.setVisibility(View.VISIBLE);//this is error
                                viewpager.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.GONE);
                                break;
                        }

                    }
                }
            });

        } else {
            // When the extra is present, no network call is made and the dialog is never shown.
            showtabs(requestShowTabs);
        }
    }

    private int getRequestShowTabs() {
        return getIntent().getIntExtra("requestTeamTabs", -1);
    }

    private void showtabs(int requestShowTabs) {
        //1: summary tab only, 2: all tabs, 3: all tabs opening on the second
        tabs = (TabsLayout) findViewById(R.id.tabs);
        // Tabs share the width equally, and the indicator below is white for every position.
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new TabsLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });
        // A new adapter is built on each call, including each retry through showTabs().
        ViewTeamTabAdapter adapter = new ViewTeamTabAdapter(getSupportFragmentManager());

        switch (requestShowTabs) {
            case 1:
                // Shortening pageTitles to one entry makes getCount() return 1, so only the
                // summary fragment is created. The tab strip is hidden because it would hold a
                // single tab.
                pageTitles = new String[]{pageTitles[0]}; // only first tab- summary
                tabs.setVisibility(View.GONE); // only 1 tab
                viewpager.setAdapter(adapter);
                tabs.setViewPager(viewpager);
                break;
            case 2:
                viewpager.setAdapter(adapter);//both tabs
                tabs.setViewPager(viewpager);
                break;
            case 3:
                // On the extra-driven path this runs from initialize() before the page listener is
                // added. The listener therefore does not see the setCurrentItem(1) below, so the
                // app bar is collapsed here directly.
                appBarLayout.setExpanded(false); //collapse the app bar
                viewpager.setAdapter(adapter);//second tab first
                tabs.setViewPager(viewpager);
                viewpager.setCurrentItem(1);
                break;
        }
        viewpager.setOffscreenPageLimit(1);
        // Any mode other than 1, 2 or 3 sets no adapter, but the dialog is still dismissed.
        progress.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // An empty title leaves the toolbar showing only the up button.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button runs the same back handling, then clears the deep-link flag and applies
        // a slide transition.
        if (id == android.R.id.home) {
            onBackPressed();
            SharedPrefUtils.put(ViewTeam.this, "isFromDeepLink", false);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first. When the screen was opened after creating a team,
        // it then opens ViewChallengeActivity with challengeType 3, sends the
        // "finishOnPaymentSuccess" broadcast and finishes.
        super.onBackPressed();
        if (fromCreateTeam) {
            Intent intent = new Intent(this, ViewChallengeActivity.class);
            intent.putExtra("challengeId", challengeId);
            intent.putExtra("challengeType", 3);
            startActivity(intent);

            Intent mainIntent = new Intent("finishOnPaymentSuccess");
            sendBroadcast(mainIntent);
            finish();

        }
        // The deep-link flag is cleared on every back press, whichever route is taken.
        SharedPrefUtils.put(ViewTeam.this, "isFromDeepLink", false);
    }


    public String getTeamName() {
        return teamName;
    }


    /**
     * Only replaces teamId. Summary fragments the adapter creates after this call receive the new
     * id.
     */
    public void setToolbarTitle(String teamId) {
        this.teamId = teamId;
    }


    /**
     * Supplies the pages. Position 0 is the summary and position 1 is the activity page, and the
     * number of pages follows pageTitles.
     */
    private class ViewTeamTabAdapter extends FragmentPagerAdapter {

        public ViewTeamTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            switch (i) {
                case 0:
                    // Built from the fields as they are when the pager first asks for this
                    // position. FragmentPagerAdapter reuses a fragment it has already added
                    // instead of calling getItem again.
                    fragment = ViewTeamSummaryFragment.newInstance(challengeId, teamId, userStatus, userTeamId, challengeStatus);
                    break;
                case 1:
                    // The activity page reads challengeId and causeFitId straight from the intent
                    // rather than from the fields.
                    fragment = ActivityTabFragment.newInstance(getIntent().getStringExtra("challengeId"), getIntent().getStringExtra("causeFitId"));
                    break;
                default:
                    // Not reached while pageTitles holds at most two entries, because getCount()
                    // limits the positions to 0 and 1.
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same array as getCount(), so every position the pager asks about has a
            // title.
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }
}

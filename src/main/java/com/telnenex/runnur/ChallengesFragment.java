/*
 * Builds the challenges screen inside HomeActivity: an Explore tab and a Joined tab, a floating
 * menu that starts challenge creation, a filter button and a pending-request banner. The "isShow"
 * argument sets the starting filter or tab. After that, initialize sets up the toolbar, tabs, menu
 * and banner once the host activity exists. The fragment holds six filter flags, and the getters
 * expose them. The filter dialogs' apply methods store new flags and reload the matching child tab
 * from page 0.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.telnenex.runnur.model.RequestsModel;

import java.util.Arrays;

public class ChallengesFragment extends Fragment {

    private static final String TITLE = "Challenges";
    /**
     * TAB_EXPLORE and TAB_JOINED are pager page indexes, and getItem uses them to decide which
     * fragment to build for each page.
     */
    private static final int TAB_EXPLORE = 0;
    private static final int TAB_JOINED = 1;

    @BindView(R.id.ll_pending)
    LinearLayout pendingRequest;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fab_menu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.bt_group_fit)
    FloatingActionButton btGroupFit;
    @BindView(R.id.bt_cause_fit)
    FloatingActionButton btCauseFit;
    @BindView(R.id.bt_corporate_cause_fit)
    FloatingActionButton btCorpCauseFit;
    @BindView(R.id.challenges_tabs)
    TabsLayout challengesTabs;
    @BindView(R.id.fab_bg)
    View fabBackground;
    @BindView(R.id.toolbar_filter)
    View toolbarFilter;

    /**
     * This array sets both the page count and the titles: index 0 is EXPLORE and index 1 is
     * JOINED, matching TAB_EXPLORE and TAB_JOINED.
     */
    private String[] pageTitles = {"EXPLORE", "JOINED"};
    /**
     * The start mode read from the arguments. It is 10 when absent, and only 11, 12 and 14 change
     * anything.
     */
    private int isShow;

    /**
     * Default filters: both Explore flags are on, and on Joined active challenges are on,
     * completed ones are off, and both CF and CCF are on.
     */
    private boolean isExplorePubCFSelected = true;
    private boolean isExploreCCFSelected = true;
    private boolean isActiveChallengesSelected = true;
    private boolean isCompletedChallengesSelected = false;
    private boolean isJoinedCFSelected = true;
    private boolean isJoinedCCFSelected = true;

    /**
     * Stores isShow in the arguments so initialize can read it back. A fragment created without
     * this factory falls back to 10.
     */
    public static ChallengesFragment newInstance(int isShow) {
        Bundle args = new Bundle();
        args.putInt("isShow", isShow);
        ChallengesFragment fragment = new ChallengesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenges, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initialize runs here rather than in onCreateView because setupToolbar needs getView() and
     * the host activity, and both exist by this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        isShow = getArguments().getInt("isShow", 10);
        // 11 opens Explore on corporate CauseFits only, 12 on public CauseFits only.
        if (isShow == 11) {
            isExplorePubCFSelected = false;
        } else if (isShow == 12) {
            isExploreCCFSelected = false;
        }
        setupToolbar();
        setupTabs();
        setupFabMenu();
        // The banner request fires without waiting. When offline, on a failed status or with a
        // non-matching result, the banner stays hidden.
        getPendingRequests();
    }

    /** Shows the banner when the newest request waits for the user's answer, as HomeFragment does. */
    private void getPendingRequests() {
        Repository.getRequests(getActivity(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (response.equals("nointernet")) {
                    return;
                }
                RequestsModel model = new Gson().fromJson(response, RequestsModel.class);
                // Only the first entry in the response is checked, and its requestType must be one
                // of the listed codes. A success status with an empty list leaves the banner
                // hidden.
                if (model.status.toLowerCase().equals("success") && model.response.size() > 0
                        && Arrays.asList("1", "4", "5", "8", "20").contains(model.response.get(0).requestType)) {
                    pendingRequest.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
        // The host is cast to HomeActivity, so any other host activity throws ClassCastException
        // here.
        DrawerLayout drawerLayout = ((HomeActivity) getActivity()).getDrawerLayout();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();
    }

    private void setupTabs() {
        // The pages live in the child fragment manager. The two apply methods search that same
        // manager to find the pages they reload.
        viewpager.setAdapter(new ChallengesTabAdapter(getChildFragmentManager()));
        challengesTabs.setDistributeEvenly(true);
        challengesTabs.setCustomTabColorizer(new TabsLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });
        challengesTabs.setViewPager(viewpager);
        // isShow 14 opens on the Joined tab. Every other value leaves the pager on page 0,
        // Explore.
        if (isShow == 14) {
            viewpager.setCurrentItem(TAB_JOINED);
        }
    }

    private void setupFabMenu() {
        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // A dimmed background shows while the menu is open, and tapping it closes the menu
                // with animation.
                fabBackground.setVisibility(opened ? View.VISIBLE : View.GONE);
            }
        });
        fabBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
            }
        });
        // One listener serves all three buttons and maps the view id to a challenge type:
        // bt_group_fit gives 1, bt_cause_fit gives 6 and bt_corporate_cause_fit gives 3.
        View.OnClickListener createListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_group_fit:
                        openCreateChallenge(1);
                        break;
                    case R.id.bt_cause_fit:
                        openCreateChallenge(6);
                        break;
                    case R.id.bt_corporate_cause_fit:
                        openCreateChallenge(3);
                        break;
                }
            }
        };
        btGroupFit.setOnClickListener(createListener);
        btCauseFit.setOnClickListener(createListener);
        btCorpCauseFit.setOnClickListener(createListener);
    }

    private void openCreateChallenge(int challengeType) {
        // The menu is closed without animation before leaving, so it is already closed when this
        // screen shows again.
        fabMenu.close(false);
        startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                .putExtra("challengeType", challengeType));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.ll_pending)
    public void onRequestPendingClicked() {
        // This starts HomeActivity with "screenName" 1 instead of changing anything inside this
        // fragment.
        startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("screenName", 1));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.clearButton)
    public void onClearRequestPendingClicked() {
        // This only hides the banner in the current view. The next initialize asks the server
        // again.
        pendingRequest.setVisibility(View.GONE);
    }

    @OnClick(R.id.toolbar_filter)
    public void onFilterClicked() {
        // The dialog matches the visible tab: the Explore filter on page 0, the Joined filter on
        // any other page.
        if (viewpager.getCurrentItem() == TAB_EXPLORE) {
            ExploreFilterDialogFragment.newInstance().show(getChildFragmentManager(), "ExploreFilter");
        } else {
            JoinedFilterDialogFragment.newInstance().show(getChildFragmentManager(), "JoinedFilter");
        }
    }

    public boolean isExplorePubCFSelected() {
        return isExplorePubCFSelected;
    }

    public boolean isExploreCCFSelected() {
        return isExploreCCFSelected;
    }

    public boolean isActiveChallengesSelected() {
        return isActiveChallengesSelected;
    }

    public boolean isCompletedChallengesSelected() {
        return isCompletedChallengesSelected;
    }

    public boolean isJoinedCFSelected() {
        return isJoinedCFSelected;
    }

    public boolean isJoinedCCFSelected() {
        return isJoinedCCFSelected;
    }

    /**
     * Stores the Explore flags and reloads each ExploreChallengesFragment among the children from
     * page 0 with them. If that page has not been created yet, only the flags change.
     */
    public void onExploreFilterApplyClicked(boolean isPubCFSelected, boolean isCCFSelected) {
        isExplorePubCFSelected = isPubCFSelected;
        isExploreCCFSelected = isCCFSelected;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ExploreChallengesFragment) {
                ((ExploreChallengesFragment) fragment).getExploreChallenges(0, isPubCFSelected, isCCFSelected);
            }
        }
    }

    /**
     * Same as the Explore version: stores the four Joined flags and reloads each
     * JoinedChallengesFragment child from page 0.
     */
    public void onJoinedFilterApplyClicked(boolean isActiveSelected, boolean isCompletedSelected,
                                           boolean isCFSelected, boolean isCCFSelected) {
        isActiveChallengesSelected = isActiveSelected;
        isCompletedChallengesSelected = isCompletedSelected;
        isJoinedCFSelected = isCFSelected;
        isJoinedCCFSelected = isCCFSelected;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof JoinedChallengesFragment) {
                ((JoinedChallengesFragment) fragment).getJoinedChallenges(0, isActiveSelected,
                        isCompletedSelected, isCFSelected, isCCFSelected);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps pages it has created in the manager, so getItem runs once per
     * position. Later filter changes reach the pages only through the apply methods.
     */
    private class ChallengesTabAdapter extends FragmentPagerAdapter {

        public ChallengesTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any position other than TAB_EXPLORE gets a Joined page.
            if (i == TAB_EXPLORE) {
                return ExploreChallengesFragment.newInstance();
            }
            return JoinedChallengesFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }
}

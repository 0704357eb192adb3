/*
 * Shows the challenges screen: a toolbar made the activity's action bar, a two-page pager of
 * OldChallengeListFragment tabs, a filter menu item and a floating menu of create buttons. The
 * pager's pages are child fragments, which is how a filter picked in the dialog reaches them: the
 * dialog index goes to every attached list fragment. The filter item's visibility is set only when
 * the menu is built, from the two public load flags, which this class reads but never sets. Each
 * create button closes the floating menu and starts CreateChallengeActivity with a numeric
 * "challengeType" extra.
 */
package com.telnenex.runnur;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class OldChallengesFragment extends Fragment {

    /**
     * Set as the action bar title in onActivityCreated.
     */
    private static final String TITLE = "Challenges";

    @BindView(R.id.toolbar_filter)
    ImageView toolbarFilter;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bt_group_fit)
    FloatingActionButton btGroupFit;
    @BindView(R.id.bt_cause_fit)
    FloatingActionButton btCauseFit;
    @BindView(R.id.bt_corporate_cause_fit)
    FloatingActionButton btCorpCauseFit;
    @BindView(R.id.fab_menu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.challenges_tabs)
    TabsLayout challengesTabs;
    @BindView(R.id.fab_bg)
    View fabBackground;

    /**
     * Read only in onCreateOptionsMenu, so a change to either flag shows only when the options
     * menu is built again.
     */
    public boolean isActiveChallengesLoaded;
    public boolean isCompletedChallengesLoaded;
    /**
     * The menu last passed to onCreateOptionsMenu; null until the menu has been built.
     */
    public Menu menu;

    /**
     * Its length is the page count, and its order is the page order: position 0 is ACTIVE, 1 is
     * COMPLETED.
     */
    private String[] pageTitles = {"ACTIVE", "COMPLETED"};
    /**
     * The dialog passes the tapped index to onFilterSelected: 0 for GroupFit, 1 for CauseFit, 2
     * for All.
     */
    private String[] filterTitles = {"GroupFit", "CauseFit", "All"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.old_challenges, container, false);
        // The @BindView fields stay null until this bind runs on the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is set here because onActivityCreated runs after onCreateView; the host must be
        // an AppCompatActivity or the casts below throw ClassCastException.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);

        // The child fragment manager makes the pages children of this fragment, which is what lets
        // the filter dialog find them through getChildFragmentManager.
        viewpager.setAdapter(new OldChallengesTabAdapter(getChildFragmentManager()));
        challengesTabs.setDistributeEvenly(true);
        // The indicator is white whatever the position.
        challengesTabs.setCustomTabColorizer(new TabsLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });
        // Attached after the adapter is set, so the tab strip can read the page count and titles.
        challengesTabs.setViewPager(viewpager);

        fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The dim backdrop follows the menu: shown while open, removed from layout when
                // closed.
                fabBackground.setVisibility(opened ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.old_challenges, menu);
        this.menu = menu;
        // The filter item is shown only when both lists report loaded; with either flag false it
        // stays hidden.
        menu.findItem(R.id.filter).setVisible(isActiveChallengesLoaded && isCompletedChallengesLoaded);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            new AlertDialog.Builder(getActivity()).setItems(filterTitles, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Every attached child gets the same index; other fragment types, and any null
                    // entries, fail instanceof and are skipped.
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof OldChallengeListFragment) {
                            ((OldChallengeListFragment) fragment).onFilterSelected(which);
                        }
                    }
                }
            }).show();
            return true;
        }
        // Items other than the filter go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_group_fit)
    public void onGroupFitClicked() {
        // Codes 1, 6 and 3 are passed on unchanged as the "challengeType" extra;
        // PersonalCfCardPaymentActivity also sends 6 to PaymentDoneActivity for a CauseFit.
        openCreateChallenge(1);
    }

    @OnClick(R.id.bt_cause_fit)
    public void onCauseFitClicked() {
        openCreateChallenge(6);
    }

    @OnClick(R.id.bt_corporate_cause_fit)
    public void onCorpCauseFitClicked() {
        openCreateChallenge(3);
    }

    private void openCreateChallenge(int challengeType) {
        // The menu is closed first so it is not left open when the user returns to this screen.
        fabMenu.close(false);
        startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                .putExtra("challengeType", challengeType));
    }

    /**
     * FragmentPagerAdapter keeps each page fragment once made, so getItem runs only for a page not
     * yet created.
     */
    private class OldChallengesTabAdapter extends FragmentPagerAdapter {

        public OldChallengesTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // i is the page position, 0 for ACTIVE and 1 for COMPLETED.
            return OldChallengeListFragment.newInstance(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount keeps position within pageTitles, so the index stays in range.
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }
}

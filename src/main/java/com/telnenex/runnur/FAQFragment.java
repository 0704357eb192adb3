/*
 * Shows the FAQ topic menu for HomeActivity. Each of six topic labels opens FAQsListActivity with
 * a topic title, and the fragment's toolbar becomes the activity's action bar with a navigation
 * drawer toggle. Views are bound in onCreateView. Toolbar setup waits for onActivityCreated, when
 * the fragment's view exists and the activity is attached.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class FAQFragment extends Fragment {
    /**
     * Title that setupToolbar places on the action bar.
     */
    private final String TITLE = "FAQ";

    @BindView(R.id.tv_general)
    TextView tvGeneral;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_gps_tracking)
    TextView tvGpsTracking;
    @BindView(R.id.tv_cause_fit)
    TextView tvCauseFit;
    @BindView(R.id.tv_group_fit)
    TextView tvGroupFit;
    @BindView(R.id.tv_solo_fit)
    TextView tvSoloFit;

    private Unbinder unbinder;

    public FAQFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, since the fragment reads none.
     */
    public static FAQFragment newInstance() {
        return new FAQFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because setupToolbar reads getView(), which is
        // only set after onCreateView returns, and it also needs the host activity.
        initialize();
    }

    private void initialize() {
        setupToolbar();
    }

    @OnClick({R.id.tv_general, R.id.tv_money, R.id.tv_gps_tracking, R.id.tv_cause_fit, R.id.tv_group_fit, R.id.tv_solo_fit})
    public void onClick(View view) {
        // One intent is built for every topic and only the "title" extra differs; an id outside
        // the six cases starts nothing.
        Intent faqListIntent = new Intent(getActivity(), FAQsListActivity.class);
        switch (view.getId()) {
            case R.id.tv_general:
                faqListIntent.putExtra("title", "General");
                startActivity(faqListIntent);
                break;
            case R.id.tv_money:
                faqListIntent.putExtra("title", "Money");
                startActivity(faqListIntent);
                break;
            case R.id.tv_gps_tracking:
                faqListIntent.putExtra("title", "GPS Tracking, Route Planning and Activity Detection");
                startActivity(faqListIntent);
                break;
            case R.id.tv_cause_fit:
                faqListIntent.putExtra("title", "CauseFit");
                startActivity(faqListIntent);
                break;
            case R.id.tv_group_fit:
                faqListIntent.putExtra("title", "GroupFit");
                startActivity(faqListIntent);
                break;
            case R.id.tv_solo_fit:
                faqListIntent.putExtra("title", "SoloFit");
                startActivity(faqListIntent);
                break;
        }
    }

    private void setupToolbar() {
        // The host must be a HomeActivity that is also an AppCompatActivity, since the casts below
        // fail otherwise.
        Toolbar mToolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
        final DrawerLayout mDrawerLayout = ((HomeActivity) getActivity()).getDrawerLayout();

        // The overrides only call super, so the toggle behaves exactly as a plain
        // ActionBarDrawerToggle.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Installs the toggle as the drawer's listener so the toolbar icon follows drawer slides;
        // any listener set earlier is replaced.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Matches the toolbar indicator to whether the drawer is open right now, which the new
        // toggle does not track until this call.
        mDrawerToggle.syncState();
    }
}

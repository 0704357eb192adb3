/*
 * What the drawer's FAQ, Statistics, Saved Routes and Heart Rate screens share: the toolbar with the
 * drawer's toggle, and (the last three) the user's runs from the server.
 */
package com.telnenex.runnur;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnenex.runnur.model.RunObjectModel;

final class DrawerFragments {

    private DrawerFragments() {
    }

    static void setupToolbar(Fragment fragment, String title) {
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        Toolbar toolbar = (Toolbar) fragment.getView().findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        DrawerLayout drawerLayout = ((HomeActivity) activity).getDrawerLayout();
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
    }

    /** Hands the user's runs to the listener if the fragment is still shown; a toast when there is no connection. */
    static void getRuns(final Fragment fragment, final ResponseListener<RunObjectModel> listener) {
        Repository.getRunObject(fragment.getContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                if (fragment.getActivity() == null) {
                    return;
                }
                if (response.equals("nointernet")) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.noInternet), Toast.LENGTH_LONG).show();
                    return;
                }
                listener.onServerResponse(new Gson().fromJson(response, RunObjectModel.class));
            }
        });
    }
}

/*
 * The routes of the user's runs.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SavedRoutesFragment extends Fragment {

    public static SavedRoutesFragment newInstance() {
        return new SavedRoutesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }
}

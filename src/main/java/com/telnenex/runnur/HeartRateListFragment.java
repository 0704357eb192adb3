/*
 * The runs that carry heart-rate data.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HeartRateListFragment extends Fragment {

    public static HeartRateListFragment newInstance() {
        return new HeartRateListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }
}

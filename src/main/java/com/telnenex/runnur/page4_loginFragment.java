/*
 * Inflates the fourth login page, with no animation.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class page4_loginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.page4_login, container, false);
        // The view is returned unattached, because inflate was given false; the fragment manager
        // adds it to the container.
        return v;
    }
}

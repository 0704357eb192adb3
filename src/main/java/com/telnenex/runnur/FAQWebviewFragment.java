/*
 * The drawer's FAQ screen.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FAQWebviewFragment extends Fragment {

    public static FAQWebviewFragment newInstance() {
        return new FAQWebviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }
}

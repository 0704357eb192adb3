/*
 * Inflates the second login page and fades in its image and two text lines.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class page2_loginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.page2_login, container, false);
        // A single Animation object drives all three views, so they fade in together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        // The casts rely on the layout's element types. A missing id leaves null, and the matching
        // startAnimation call would throw.
        CircleImageView cv_2 = (CircleImageView) v.findViewById(R.id.cv_login_2);
        MyTextView tv_2 = (MyTextView) v.findViewById(R.id.tv_login_2);
        MyTextView tv_22 = (MyTextView) v.findViewById(R.id.tv_login_22);
        cv_2.startAnimation(animation);
        tv_2.startAnimation(animation);
        tv_22.startAnimation(animation);
        return v;
    }
}

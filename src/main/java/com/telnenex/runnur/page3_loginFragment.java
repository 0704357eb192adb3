/*
 * Inflates the third login page and fades in its two images and two text lines.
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

public class page3_loginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.page3_login, container, false);
        // The one Animation object loaded here is started on all four views, so they fade in
        // together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        // Each cast must match the layout's element type. A missing id yields null, and the
        // startAnimation call on it would then throw.
        CircleImageView cv_3_1 = (CircleImageView) v.findViewById(R.id.cv_login_3_1);
        CircleImageView cv_3_2 = (CircleImageView) v.findViewById(R.id.cv_login_3_2);
        MyTextView tv_3 = (MyTextView) v.findViewById(R.id.tv_login_3);
        MyTextView tv_33 = (MyTextView) v.findViewById(R.id.tv_login_33);
        cv_3_1.startAnimation(animation);
        cv_3_2.startAnimation(animation);
        tv_3.startAnimation(animation);
        tv_33.startAnimation(animation);
        return v;
    }
}

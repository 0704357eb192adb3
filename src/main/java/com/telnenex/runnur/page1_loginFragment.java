/*
 * Inflates the first login page and fades in its image and two text lines.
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

public class page1_loginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.page1_login, container, false);
        // The fadein resource is loaded once, and the same Animation object is started on all
        // three views so they fade in together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        // The casts assume the element types in the layout. A missing id gives null, and the
        // startAnimation calls below would then throw.
        CircleImageView cv_1 = (CircleImageView) v.findViewById(R.id.cv_login_1);
        MyTextView tv_1 = (MyTextView) v.findViewById(R.id.tv_login_1);
        MyTextView tv_11 = (MyTextView) v.findViewById(R.id.tv_login_11);
        cv_1.startAnimation(animation);
        tv_1.startAnimation(animation);
        tv_11.startAnimation(animation);
        return v;
    }
}

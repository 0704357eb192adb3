/*
 * The detail of a recorded activity: summary, graphs and splits.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

public class ActivityDetail extends AppCompatActivity {

    public static TabLayout tabLayout;
    public static CustomViewPager mPager;
    private OnBackPressedListener onBackPressedListener;

    public interface OnBackPressedListener {
        void doBack();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

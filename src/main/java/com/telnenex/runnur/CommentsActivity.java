/*
 * The comments on an activity in a challenge's feed.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

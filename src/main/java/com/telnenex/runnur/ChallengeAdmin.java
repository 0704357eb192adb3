/*
 * Adds an admin to a challenge.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ChallengeAdmin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

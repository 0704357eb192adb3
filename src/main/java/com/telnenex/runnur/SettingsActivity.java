/*
 * The app's settings.
 */
package com.telnenex.runnur;

import android.os.Bundle;


public class SettingsActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * The questions of one FAQ topic, named by the extra "title".
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FAQsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

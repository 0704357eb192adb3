/*
 * The billing and shipping form of a virtual race.
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EditBillingInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Signs up a new email user: LoginWithEmail hands on "email" and "password".
 */
package com.telnenex.runnur;

import android.os.Bundle;


public class EmailSignUp extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Signs up a new email user: LoginWithEmail hands on "email" and "password". It asks for the first
 * and last name, registers through Repository.loginUser and then follows LoginWithEmail's cacheUser
 * path (BodyMassInfo, or the friend or challenge link that brought the user).
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.loginModel;

/**
 * Extends LoginWithEmail to reuse its email, password, firstWord and lastWord fields and its
 * cacheUser step after a successful sign-up.
 */
public class EmailSignUp extends LoginWithEmail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_signup);
        // Set after super.onCreate, so the values from the intent replace whatever the parent set
        // during its own onCreate.
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");

        final EditText etFirstName = (EditText) findViewById(R.id.et_first_name);
        final EditText etLastName = (EditText) findViewById(R.id.et_last_name);
        findViewById(R.id.bt_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstWord = etFirstName.getText().toString().trim();
                lastWord = etLastName.getText().toString().trim();
                // Both names are required after trimming, so names made only of spaces are
                // rejected.
                if (firstWord.equals("") || lastWord.equals("")) {
                    new SnackBar(EmailSignUp.this, "Please enter your first and last name").show();
                } else {
                    signUp();
                }
            }
        });
    }

    private void signUp() {
        // Sends the password and the two names from the form; the other profile arguments go as
        // empty strings.
        Repository.loginUser(this, email, firstWord, lastWord, "", "", "", password, "0", new ResponseListener<String>() {
            @Override
            public void onServerResponse(String resp) {
                if (resp.equals("nointernet")) {
                    new SnackBar(EmailSignUp.this, getString(R.string.no_internet_simple)).show();
                    return;
                }
                loginModel loginResponse = new Gson().fromJson(resp, loginModel.class);
                // Success also needs a non-empty response list, and only its first user is cached.
                // Anything else shows the server's message and the user stays on this screen.
                if (loginResponse.getStatus().equals("success") && loginResponse.response.size() > 0) {
                    cacheUser(loginResponse.response.get(0));
                } else {
                    new SnackBar(EmailSignUp.this, loginResponse.message).show();
                }
            }
        });
    }
}

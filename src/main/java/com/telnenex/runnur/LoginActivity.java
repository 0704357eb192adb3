/*
 * The launcher screen. It shows the onboarding pages (page1_loginFragment..page4_loginFragment) with
 * the sign-up and log-in buttons, which open LoginWithEmail as a new user or as a member. A user who
 * is already logged in goes straight to HomeActivity; "signOut" clears the logged-in state first.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.login.LoginManager;

public class LoginActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode 0 is private mode. The "hasLoggedIn" flag here, together with the stored runnurId,
        // decides whether onboarding is skipped.
        SharedPreferences settings = getSharedPreferences("StartScreen", 0);
        if (getIntent().hasExtra("signOut")) {
            // Clearing the flag before the check below makes a sign-out fall through to the
            // onboarding pages; the Facebook session is ended as well.
            settings.edit().putBoolean("hasLoggedIn", false).apply();
            LoginManager.getInstance().logOut();
        }
        // Both must hold: a set flag with no stored runnurId still shows onboarding.
        if (settings.getBoolean("hasLoggedIn", false) && SharedPrefUtils.getString(this, "runnurId") != null) {
            Intent home = new Intent(this, HomeActivity.class);
            // Passes any launch URI on to HomeActivity.
            home.setData(getIntent().getData());
            startActivity(home);
            finish();
            // Returning stops setContentView and the pager from being set up for an activity that
            // is finishing.
            return;
        }

        setContentView(R.layout.login);
        ViewPager pager = (ViewPager) findViewById(R.id.login_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the first three pages and anything else to the fourth;
                // with getCount at 4, the default is reached only at position 3.
                switch (position) {
                    case 0:
                        return new page1_loginFragment();
                    case 1:
                        return new page2_loginFragment();
                    case 2:
                        return new page3_loginFragment();
                    default:
                        return new page4_loginFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        findViewById(R.id.bt_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin(false);
            }
        });
        findViewById(R.id.bt_log_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin(true);
            }
        });
    }

    /**
     * Sign-up passes false and log-in passes true; the slide animation replaces the default
     * transition.
     */
    private void openLogin(boolean isMember) {
        startActivity(new Intent(this, LoginWithEmail.class).putExtra("isMember", isMember));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

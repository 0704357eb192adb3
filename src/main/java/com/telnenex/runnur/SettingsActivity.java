/*
 * The app's settings, in the default preferences: the units (measuringType, "1" miles and pounds, "2"
 * kilometers and kilograms), the private profile (privacygeneral; a change sets privacyUpdate false,
 * so HomeActivity sends it to the server on its next start), the push notifications wanted (sent as
 * OneSignal tags), and the connected device, connected with ConnectDeviceActivity.
 * It is not a ParentActivity: the browser's way back (ParentActivity.isRedirectFromBrowser) opens it
 * with the link still in its intent, which would send it back to itself.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.onesignal.OneSignal;

public class SettingsActivity extends AppCompatActivity {

    private final String TITLE = "Settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            for (String key : new String[]{"privacygeneral", "isFriendRequests", "isChallengeUpdates", "isActivityFeedUpdates"}) {
                findPreference(key).setOnPreferenceChangeListener(this);
            }
            findPreference("connectedDevice").setOnPreferenceClickListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            String device = SharedPrefUtils.getConnectedDevice(getActivity());
            findPreference("connectedDevice").setSummary(getResources().getStringArray(R.array.device_names)
                    [device == null ? 0 : Integer.parseInt(device)]);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference.getKey().equals("privacygeneral")) {
                SharedPrefUtils.put(getActivity(), "privacyUpdate", false);
            } else {
                OneSignal.sendTag(preference.getKey(), (Boolean) newValue ? "1" : "0");
            }
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            SharedPrefUtils.put(getActivity(), Constants.SCREEN_BROWSER_OPENS, Constants.SCREEN_SETTINGS);
            startActivity(new Intent(getActivity(), ConnectDeviceActivity.class));
            return true;
        }
    }
}

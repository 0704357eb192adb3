/*
 * Checks app start under Robolectric: the application class, Branch and the push-open handler are
 * set up, the launcher is LoginActivity, and its sign-up and log-in buttons open LoginWithEmail
 * with opposite isMember flags. A second case shows that a stored login sends the user straight to
 * HomeActivity. Both tests share the Robolectric application held in app.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.branch.referral.Branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application's start with its stand-ins, and the launcher screen's routes. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the package's launch intent, checks that it targets LoginActivity, then runs that
     * activity through setup so its create-to-resume code, including any redirect, executes.
     */
    private LoginActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @Test
    public void applicationStartsItsServicesAndTheLauncherOffersSignUpAndLogIn() {
        assertTrue(app instanceof RunnurApplication);
        assertNotNull(Branch.getInstance());
        // The push handlers are registered: a logged-out user's opened push leads to the log-in screen.
        OSNotificationPayload push = new OSNotificationPayload();
        push.additionalData = new JSONObject();
        // The call must report the open as handled, and the next activity started from the
        // application must be the log-in screen.
        assertTrue(OneSignal.openNotification(push, null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = launch();
        login.findViewById(R.id.bt_sign_up).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginWithEmail.class.getName(), signUp.getComponent().getClassName());
        // The default of true means a missing extra fails this check; the log-in button's check
        // below uses false for the same reason.
        assertFalse(signUp.getBooleanExtra("isMember", true));
        login.findViewById(R.id.bt_log_in).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("isMember", false));
    }

    @Test
    public void aLoggedInUserGoesStraightToHome() {
        // Both the stored runnurId and StartScreen's hasLoggedIn flag are set; mode 0 is
        // Context.MODE_PRIVATE.
        SharedPrefUtils.put(app, "runnurId", "user-1");
        app.getSharedPreferences("StartScreen", 0).edit().putBoolean("hasLoggedIn", true).apply();

        LoginActivity login = launch();
        // isFinishing shows that the log-in screen closed itself after starting HomeActivity.
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

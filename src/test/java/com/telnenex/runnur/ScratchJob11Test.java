package com.telnenex.runnur;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.PaymentEndpoints;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ScratchJob11Test {

    private Application app;
    private BackendServer backend;
    private State.User rita;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer();
        backend.start(8089);
        rita = BackendServer.state().users.get(TestRuns.logIn(app));
    }

    @After
    public void tearDown() {
        PaymentEndpoints.paid = false;
        backend.stop();
    }

    @Test
    public void photo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = TestRuns.openScreen(app, HomeActivity.PROFILE_SCREEN);
        home.findViewById(R.id.ll_profile_image).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        System.out.println("PICK " + pick.intent);
        File file = new File(app.getCacheDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("COMPRESS " + new ImageCompressor(app).compressImage(Uri.fromFile(file).toString()));
        System.out.println("REQ " + pick.requestCode + " frag " + home.getCurrentFragment());
        shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestRuns.idleUntil("photo on server", () -> rita.photoUrl != null && !rita.photoUrl.isEmpty()
                && SharedPrefUtils.getString(app, "personPhotoURL").equals(rita.photoUrl));
        System.out.println("PHOTO " + rita.photoUrl);
        HttpURLConnection c = (HttpURLConnection) new URL(rita.photoUrl).openConnection();
        InputStream in = c.getInputStream();
        System.out.println("IMAGE bytes " + in.available() + " code " + c.getResponseCode());
        in.close();
        TestRuns.idleUntil("drawer pic", () -> ((ImageView) home.findViewById(R.id.profile_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void device() throws Exception {
        ConnectDeviceActivity connect = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        connect.findViewById(R.id.ll_fitbit).performClick();
        Intent browser = shadowOf(connect).getNextStartedActivity();
        System.out.println("BROWSER " + browser.getData());
        HttpURLConnection c = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        InputStream in = c.getInputStream();
        byte[] b = new byte[2000];
        int n = in.read(b);
        System.out.println("PAGE " + new String(b, 0, n));
        SharedPrefUtils.put(app, Constants.SCREEN_BROWSER_OPENS, Constants.SCREEN_SETTINGS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitness-app.example/deviceConnected"))).setup().get();
        Intent homeIntent = shadowOf(login).getNextStartedActivity();
        System.out.println("HOME " + homeIntent);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        Intent settings = shadowOf(home).getNextStartedActivity();
        System.out.println("SETTINGS " + settings);
        TestRuns.idleUntil("device saved", () -> "2".equals(SharedPrefUtils.getConnectedDevice(app)));
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SUMMARY " + ((android.preference.PreferenceFragment) s.getFragmentManager().findFragmentById(R.id.fragment_container)).findPreference("connectedDevice").getSummary());
        System.out.println("INTENT FILTER resolves: " + app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitness-app.example/x")).addCategory(Intent.CATEGORY_BROWSABLE), 0));
    }

    @Test
    public void race() throws Exception {
        Map<String, Object> race = new LinkedHashMap<>();
        race.put("challengeId", "r1");
        race.put("typeId", "4");
        race.put("challengeName", "Spring 5K");
        race.put("betAmount", "10");
        race.put("endDate", "2099-01-01");
        race.put("members", new ArrayList<>());
        BackendServer.state().challenges.put("r1", race);
        Intent i = new Intent(app, EditBillingInfo.class).putExtra("challengeId", "r1").putExtra("entryFee", "10")
                .putExtra("challengeName", "Spring 5K").putExtra("challengeType", "4").putExtra("shipping", "0");
        EditBillingInfo e = Robolectric.buildActivity(EditBillingInfo.class, i).setup().get();
        ((EditText) e.findViewById(R.id.et_card_number)).setText("4111111111111111");
        ((EditText) e.findViewById(R.id.et_expiry_date)).setText(String.format("12/%02d", (Year.now().getValue() + 2) % 100));
        ((EditText) e.findViewById(R.id.et_cvv)).setText("123");
        e.findViewById(R.id.bt_pay_now).performClick();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!e.isFinishing());
        PaymentEndpoints.paid = true;
        e.findViewById(R.id.bt_pay_now).performClick();
        TestRuns.idleUntil("joined", e::isFinishing);
        System.out.println("DONE " + shadowOf(e).getNextStartedActivity().getExtras());
        System.out.println("RACE " + race + " TXNS " + BackendServer.state().transactions);
        assertEquals(1, ((java.util.List<?>) race.get("members")).size());
    }
}

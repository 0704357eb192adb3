package com.telnenex.runnur;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.HomeTest.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScratchJob15Test {
    BackendServer backend;
    @Before public void up() throws Exception { backend = new BackendServer(); backend.start(8089); }
    @After public void down() { backend.stop(); }

    @Test
    public void types() {
        State state = BackendServer.state();
        State.User ann = new State.User(); ann.userId = "u1"; ann.firstName = "Ann"; ann.lastName = "S"; ann.photoUrl = "";
        state.users.put("u1", ann);
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_DEFAULT, 0).edit().putString("runnurId", "u1").putString("sentivToken", "t").apply();
        for (String type : new String[]{"4", "5", "6", "1"}) {
            for (String status : new String[]{"member", "other"}) {
                Map<String, Object> c = new LinkedHashMap<>();
                String id = state.nextId();
                c.put("challengeId", id); c.put("typeId", type); c.put("challengeName", "T" + type);
                c.put("description", "d"); c.put("activityType", "1"); c.put("parameters", "1");
                c.put("startDate", LocalDate.now().minusDays(3).toString()); c.put("endDate", LocalDate.now().plusDays(3).toString());
                c.put("goalAmount", "100"); c.put("betAmount", "0"); c.put("privacyTypeId", "2"); c.put("causeFitId", type.equals("6") ? id : "");
                c.put("createrId", "u9");
                c.put("members", status.equals("member") ? new ArrayList<>(Arrays.asList("u1")) : new ArrayList<>());
                state.challenges.put(id, c);
                Map<String, Object> run = new LinkedHashMap<>();
                run.put("userId", "u1"); run.put("date", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 07:00:00");
                run.put("distance", 2.5); run.put("performedActivity", "Running");
                state.runs.put(state.nextId(), run);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewChallengeActivity.class)
                        .putExtra("challengeId", id).putExtra("challengeType", Integer.parseInt(type))
                        .putExtra("causeFitId", type.equals("6") ? id : null);
                ViewChallengeActivity a = Robolectric.buildActivity(ViewChallengeActivity.class, intent).setup().get();
                waitFor(() -> a.viewpager.getAdapter() != null);
                System.out.println("TYPE " + type + " " + status + " tabs=" + a.viewpager.getAdapter().getCount());
                if (a.viewpager.getAdapter().getCount() == 3) {
                    a.viewpager.setCurrentItem(1);
                    for (int i = 0; i < 100; i++) waitFor(() -> true);
                    for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                        if (f instanceof ProgressFragment || f instanceof LeaderboardFragment) {
                            RecyclerView rv = f.getView().findViewById(R.id.recyclerview);
                            System.out.println("  rows=" + rv.getChildCount() + " err=" + f.getView().findViewById(R.id.error).getVisibility()
                                + " noint=" + f.getView().findViewById(R.id.no_internet).getVisibility());
                            if (rv.getChildCount() > 0) dump(rv.getChildAt(0), "  ");
                        }
                    }
                }
                a.finish();
            }
        }
    }

    static void dump(View v, String p) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) System.out.println(p + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), p);
    }
}

/*
 * Exercises team and invite screens of a corporate challenge against the in-process backend,
 * reading and seeding its maps through BackendServer.state(). setUp creates two users and, through
 * TestRuns.corporateWalk, the challenge whose id every screen takes as the "challengeId" extra.
 * The tests switch the acting user with logIn before building each screen. After each click they
 * use HomeTest.waitFor to poll until an activity finishes or a view or state map changes.
 * Activities started for a result get that result delivered by hand through their shadows.
 */
package com.telnenex.runnur;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;

import static com.telnenex.runnur.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teams in a corporate CauseFit on the backend stand-in: a member creates a team, another
 * joins it from the team list and sees its summary and chat, the captain edits it, and friends are
 * invited to the challenge and to the team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamsTest {

    /**
     * The configuration's tall screen gives the recycler views room to lay out every row, since
     * getChildCount counts only laid-out rows.
     */
    private Application app;
    @Rule
    public final TestRuns.Backend backend = new TestRuns.Backend();
    private State state;
    private State.User ann;
    private State.User bob;
    /**
     * The challenge map from corporateWalk; only its "challengeId" is read.
     */
    private Map<String, Object> walk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = BackendServer.state();
        ann = user("Ann", "Smith");
        bob = user("Bob", "Long");
        walk = TestRuns.corporateWalk(ann, bob);
    }

    @Test
    public void aTeamIsCreatedJoinedAndEdited() {
        logIn(ann);
        // ProgressFragment's "create team"
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class,
                new Intent(app, CreateTeamActivity.class).putExtra("challengeId", (String) walk.get("challengeId"))).setup().get();
        ((EditText) create.findViewById(R.id.et_challenge_name)).setText("Striders");
        ((EditText) create.findViewById(R.id.et_challenge_desc)).setText("We walk every morning.");
        ((EditText) create.findViewById(R.id.et_goal)).setText("500");
        // Creating the team finishes the activity, and by then the server holds the team; it is
        // the first and only entry in state.teams.
        create.findViewById(R.id.bt_create).performClick();
        waitFor(create::isFinishing);
        Map<String, Object> team = state.teams.values().iterator().next();
        // The creator is the only member after creating the team.
        assertEquals(Arrays.asList(ann.userId), team.get("members"));
        Intent created = shadowOf(create).getNextStartedActivity();
        // The created team is opened through an intent flagged fromCreateTeam, which is fed
        // straight to ViewTeam.
        assertTrue(created.getBooleanExtra("fromCreateTeam", false));
        ViewTeam captainsView = Robolectric.buildActivity(ViewTeam.class, created).setup().get();
        waitFor(() -> "Striders".equals(text(captainsView, R.id.tv_desctitle)));
        assertEquals(2, captainsView.viewpager.getAdapter().getCount());
        // The captain sees two pages and the edit button.
        assertEquals(View.VISIBLE, captainsView.findViewById(R.id.toolbar_edit).getVisibility());

        // ProgressFragment's "join team"
        logIn(bob);
        TeamsList teams = Robolectric.buildActivity(TeamsList.class, new Intent(app, TeamsList.class)
                .putExtra("challengeId", (String) walk.get("challengeId")).putExtra("challengeType", 3)).setup().get();
        RecyclerView rows = teams.findViewById(R.id.rv_friends);
        waitFor(() -> rows.getChildCount() == 1);
        // Name and member count are joined to check both texts of the single team row at once.
        assertEquals("Striders 1 members", text(rows.getChildAt(0), R.id.tv_user_name) + " "
                + text(rows.getChildAt(0), R.id.tv_members_count));
        rows.getChildAt(0).findViewById(R.id.bt_invite).performClick();
        waitFor(teams::isFinishing);
        // Reads the members of the team map taken from state.teams earlier, now with the joiner
        // appended after the captain.
        assertEquals(Arrays.asList(ann.userId, bob.userId), team.get("members"));
        ViewTeam membersView = Robolectric.buildActivity(ViewTeam.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        waitFor(() -> membersView.viewpager.getAdapter() != null);
        assertEquals(Arrays.asList("SUMMARY", "ACTIVITY"), Arrays.asList(membersView.viewpager.getAdapter().getPageTitle(0).toString(),
                membersView.viewpager.getAdapter().getPageTitle(1).toString()));
        // The summary fragment's list shows both members once loaded.
        RecyclerView members = fragment(membersView, ViewTeamSummaryFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> members.getChildCount() == 2);
        // the team's chat takes the team's messages
        membersView.viewpager.setCurrentItem(1);
        View chat = fragment(membersView, ActivityTabFragment.class).getView();
        waitFor(() -> chat.findViewById(R.id.ll_chat).getVisibility() == View.VISIBLE);
        ((EditText) chat.findViewById(R.id.et_chat)).setText("Team walk at six");
        chat.findViewById(R.id.iv_send).performClick();
        waitFor(() -> state.chats.size() == 1);
        // The one chat message is stored under this team's id.
        assertEquals(team.get("teamId"), state.chats.values().iterator().next().get("teamId"));

        // the captain edits the team from its summary
        logIn(ann);
        ViewTeam view = Robolectric.buildActivity(ViewTeam.class, new Intent(app, ViewTeam.class)
                .putExtra("challengeId", (String) walk.get("challengeId")).putExtra("teamId", (String) team.get("teamId"))
                .putExtra("teamName", "Striders")).setup().get();
        waitFor(() -> "Striders".equals(text(view, R.id.tv_desctitle)));
        view.findViewById(R.id.toolbar_edit).performClick();
        // Edit opens CreateTeamActivity for a result; it is built from that intent, prefilled with
        // the current goal.
        Intent edit = shadowOf(view).getNextStartedActivityForResult().intent;
        CreateTeamActivity editor = Robolectric.buildActivity(CreateTeamActivity.class, edit).setup().get();
        assertEquals("500", ((EditText) editor.findViewById(R.id.et_goal)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_challenge_name)).setText("Fast Striders");
        ((EditText) editor.findViewById(R.id.et_goal)).setText("800");
        editor.findViewById(R.id.bt_create).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Fast Striders 800", team.get("teamName") + " " + team.get("teamGoal"));
        // Robolectric does not pass results between separately built activities, so the editor's
        // result is delivered to ViewTeam by hand.
        shadowOf(view).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The title refreshes with the new name after the result arrives.
        waitFor(() -> "Fast Striders".equals(text(view, R.id.tv_desctitle)));
    }

    @Test
    public void invitedFriendsFindTheInvitesInTheirRequests() {
        State.User dan = user("Dan", "Park");
        State.User eve = user("Eve", "Stone");
        friends(ann, bob);
        friends(ann, dan);
        friends(ann, eve);
        // The team is seeded straight into the server state, with ann as captain and only member.
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("teamId", state.nextId());
        team.put("challengeId", walk.get("challengeId"));
        team.put("teamName", "Striders");
        team.put("teamGoal", "500");
        team.put("captainId", ann.userId);
        // A mutable list, so members can be added to it.
        team.put("members", new ArrayList<Object>(Arrays.asList(ann.userId)));
        state.teams.put((String) team.get("teamId"), team);
        logIn(ann);

        // from the challenge's summary: Bob takes part already
        InviteFriendsForChallengeActivity invite = Robolectric.buildActivity(InviteFriendsForChallengeActivity.class,
                new Intent(app, InviteFriendsForChallengeActivity.class).putExtra("challengeId", (String) walk.get("challengeId"))
                        .putExtra("challengeType", "3").putExtra("challengeName", "Walk for Water")).setup().get();
        RecyclerView friends = invite.findViewById(R.id.rv_friends);
        waitFor(() -> friends.getChildCount() == 3);
        // The first row shows bob as already in the challenge; only the second row is selected.
        assertEquals("Joined", text(friends.getChildAt(0), R.id.tv_friends_status));
        friends.getChildAt(1).performClick();
        invite.findViewById(R.id.bt_invite).performClick();
        waitFor(invite::isFinishing);
        // One selection gives the singular message.
        assertEquals("Friend invited.", shadowOf(invite).getResultIntent().getStringExtra("message"));

        // from the team's summary
        InviteFriendsForChallengeActivity teamInvite = Robolectric.buildActivity(InviteFriendsForChallengeActivity.class,
                new Intent(app, InviteFriendsForChallengeActivity.class).putExtra("fromTeam", true)
                        .putExtra("teamId", (String) team.get("teamId")).putExtra("challengeId", (String) walk.get("challengeId"))).setup().get();
        RecyclerView teamFriends = teamInvite.findViewById(R.id.rv_friends);
        waitFor(() -> teamFriends.getChildCount() == 3);
        // Rows 0 and 2 are selected, and the requests below show they are bob and eve.
        teamFriends.getChildAt(0).performClick();
        teamFriends.getChildAt(2).performClick();
        teamInvite.findViewById(R.id.bt_invite).performClick();
        waitFor(teamInvite::isFinishing);
        // Two selections give the plural message.
        assertEquals("2 friends invited.", shadowOf(teamInvite).getResultIntent().getStringExtra("message"));

        // Only dan got the challenge invite, and only bob and eve got the team invite.
        assertEquals(Arrays.asList("Ann Smith invited you to Walk for Water."), requests(dan));
        assertEquals(Arrays.asList("Ann Smith invited you to join the team Striders in Walk for Water."), requests(bob));
        assertEquals(Arrays.asList("Ann Smith invited you to join the team Striders in Walk for Water."), requests(eve));
    }

    private State.User user(String firstName, String lastName) {
        // The email is null, and photoUrl is set explicitly on the user.
        State.User user = TestRuns.user(null, firstName, lastName);
        user.photoUrl = "";
        return user;
    }

    private void logIn(State.User user) {
        // Every user logs in with the same email and password; the user object decides who is
        // logged in.
        TestRuns.logIn(app, user, "user@example.com", "t");
    }

    private void friends(State.User a, State.User b) {
        // Friendship is stored as two rows, one in each direction.
        for (State.User[] pair : new State.User[][]{{a, b}, {b, a}}) {
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", pair[0].userId);
            friend.put("friendId", pair[1].userId);
            state.friends.add(friend);
        }
    }

    /** The messages on the user's requests screen (its headers left out). */
    private List<String> requests(State.User user) {
        logIn(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("screenName", HomeActivity.REQUESTS_SCREEN)).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        List<String> messages = new ArrayList<>();
        // Each poll clears and recollects the messages so rows are not counted twice; rows without
        // a tv_message view are skipped, and polling stops once any message is found.
        waitFor(() -> {
            messages.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
                if (message != null) {
                    messages.add(message.getText().toString());
                }
            }
            return !messages.isEmpty();
        });
        return messages;
    }

    private static Fragment fragment(ViewTeam activity, Class<?> type) {
        // Returns the first fragment of the given type, or fails the test if the activity holds
        // none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

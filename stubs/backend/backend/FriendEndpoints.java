/*
 * Stands in for the app's server, which can't be had (see BackendServer): friends, a user's profile,
 * likes and invites. Friendships and friend requests live in State.friends and State.friendRequests;
 * a friend add by email, Facebook or Google id is a friend request to a user who has an account and
 * an invite (a friend request without receiverId) to anyone else. The friends list ranks the user and
 * her friends by the distance, calories or steps of their runs (State.runs) of the chosen activity
 * type and date range. Answers are in model.FriendsResponse's and model.userProfileModel's shapes.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class FriendEndpoints {

    /** The friends screen's activity types "1".."4" as the runs name them; "5" is all. */
    private static final String[] ACTIVITIES = {"Running", "Biking", "Walking", "Hiking"};

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getFriendsList", FriendEndpoints::getFriendsList);
        endpoints.put("removeFriend", FriendEndpoints::removeFriend);
        endpoints.put("getUserFriends", FriendEndpoints::getUserFriends);
        endpoints.put("getUserProfile", FriendEndpoints::getUserProfile);
        endpoints.put("getActivityLikes", p -> likes(p, "runId", BackendServer.field(p, "runObjectId")));
        endpoints.put("getChatActivityLikes", p -> likes(p, "chatId", BackendServer.field(p, "chatId")));
        endpoints.put("addLikesFriends", FriendEndpoints::addLikesFriends);
        endpoints.put("addFriends", FriendEndpoints::addFriends);
        endpoints.put("updateFacebookToken", FriendEndpoints::updateFacebookToken);
        endpoints.put("addFBFriends", FriendEndpoints::addFBFriends);
        endpoints.put("inviteFBFriends", FriendEndpoints::inviteFBFriends);
        endpoints.put("addGoogleFriends", FriendEndpoints::addGoogleFriends);
        endpoints.put("inviteViaEmailForChallenge", FriendEndpoints::inviteViaEmailForChallenge);
    }

    /**
     * The user and her friends, ranked by parameterType ("1" distance, "2" calories, "3" steps) over
     * the runs of activityType in dateType's range ("1" this week .. "6" last year), then the people
     * she has invited (isAccepted "0").
     */
    static String getFriendsList(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<String> friendIds = friendIds(user.userId);
        List<Map<String, Object>> invited = new ArrayList<>();
        for (Map<String, Object> request : BackendServer.state().friendRequests) {
            if (user.userId.equals(HomeEndpoints.value(request, "senderId"))) {
                invited.add(request);
            }
        }
        if (friendIds.isEmpty() && invited.isEmpty()) {
            return BackendServer.noresult("You have no friends on Sentiv yet. Start inviting!");
        }
        String parameter = p.getOrDefault("parameterType", "1");
        List<Map<String, Object>> ranked = new ArrayList<>();
        friendIds.add(0, user.userId);
        for (String friendId : friendIds) {
            State.User friend = BackendServer.state().users.get(friendId);
            if (friend == null) {
                continue;
            }
            double[] totals = totals(friendId, BackendServer.field(p, "activityType"), BackendServer.field(p, "dateType"));
            Map<String, Object> row = friendRow(friend);
            row.put("IsOnline", "1".equals(friend.activityStatus) ? "1" : "0");
            row.put("isAccepted", "1");
            row.put("parameter", parameter);
            row.put("distance", String.format(Locale.US, "%.2f", totals[0]));
            row.put("calories", String.valueOf(Math.round(totals[1])));
            row.put("steps", String.valueOf(Math.round(totals[2])));
            row.put("runCount", String.valueOf((int) totals[3]));
            row.put("sortKey", parameter.equals("2") ? totals[1] : parameter.equals("3") ? totals[2] : totals[0]);
            ranked.add(row);
        }
        ranked.sort((a, b) -> Double.compare((Double) b.get("sortKey"), (Double) a.get("sortKey")));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : ranked) {
            row.remove("sortKey");
            row.put("rank", rows.size() + 1);
            rows.add(row);
        }
        for (Map<String, Object> request : invited) {
            State.User receiver = BackendServer.state().users.get(HomeEndpoints.value(request, "receiverId"));
            Map<String, Object> row = receiver != null ? friendRow(receiver) : new LinkedHashMap<>();
            if (receiver == null) {
                String email = HomeEndpoints.value(request, "email");
                row.put("friendId", "");
                row.put("friendFirstName", email.isEmpty() ? HomeEndpoints.value(request, "firstName") : email);
                row.put("friendLastName", email.isEmpty() ? HomeEndpoints.value(request, "lastName") : "");
                row.put("friendPhotoUrl", "");
                row.put("friendEmailId", email);
                row.put("friendGoogleId", HomeEndpoints.value(request, "googleId"));
            }
            row.put("IsOnline", "0");
            row.put("isAccepted", "0");
            row.put("parameter", parameter);
            rows.add(row);
        }
        return BackendServer.ok(rows);
    }

    /** Ends the friendship with the posted friend (FriendsResponse.Model's JSON, "friendId"). */
    static String removeFriend(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> friend = BackendServer.GSON.fromJson(BackendServer.field(p, "friend"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        String friendId = friend == null ? "" : HomeEndpoints.value(friend, "friendId");
        if (!friendIds(user.userId).contains(friendId)) {
            return BackendServer.error("This person is not your friend.");
        }
        BackendServer.state().friends.removeIf(f -> pair(f, user.userId, friendId) || pair(f, friendId, user.userId));
        return BackendServer.ok("Friend removed.", BackendServer.list());
    }

    /** The friends of userProfileId, each with friendStatus as seen by the user. */
    static String getUserFriends(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> rows = new ArrayList<>();
        for (String friendId : friendIds(BackendServer.field(p, "userProfileId"))) {
            State.User friend = BackendServer.state().users.get(friendId);
            if (friend != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("friendId", friend.userId);
                row.put("FirstName", BackendServer.orEmpty(friend.firstName));
                row.put("LastName", BackendServer.orEmpty(friend.lastName));
                row.put("PhotoUrl", BackendServer.orEmpty(friend.photoUrl));
                row.put("friendStatus", friendStatus(user.userId, friend.userId));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? BackendServer.noresult("No friends yet.") : BackendServer.ok(rows);
    }

    /**
     * The profile of userProfileId: name, photo, steps, mutual friends, friendStatus as seen by the
     * user, privacyStatus, and her runs (newest first, in ActivityInfoModel.Response's shape) unless
     * the profile is private ("1") and the user is not her friend.
     */
    static String getUserProfile(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        State.User profile = BackendServer.state().users.get(BackendServer.field(p, "userProfileId"));
        if (profile == null) {
            return BackendServer.error("This user could not be found.");
        }
        String friendStatus = friendStatus(user.userId, profile.userId);
        List<Object> mutual = new ArrayList<>();
        List<String> theirFriends = friendIds(profile.userId);
        for (String friendId : friendIds(user.userId)) {
            State.User friend = BackendServer.state().users.get(friendId);
            if (friend != null && theirFriends.contains(friendId)) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("PhotoUrl", BackendServer.orEmpty(friend.photoUrl));
                mutual.add(photo);
            }
        }
        List<Object> activities = new ArrayList<>();
        long steps = 0;
        for (Map<String, Object> run : BackendServer.state().runs.values()) {
            if (profile.userId.equals(run.get("userId"))) {
                steps += Math.round(number(run, "steps"));
                Map<String, Object> data = new LinkedHashMap<>();
                for (String key : new String[]{"performedActivity", "date", "elapsedTime", "distance", "caloriesBurnedS", "steps"}) {
                    data.put(key, HomeEndpoints.value(run, key));
                }
                data.put("runId", HomeEndpoints.value(run, "id"));
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("dataType", run.get("steps") != null ? "Steps" : "Activity");
                activity.put("objectType", "activity");
                activity.put("data", data);
                activities.add(0, activity);
            }
        }
        boolean hidden = "1".equals(profile.privacyStatus) && !friendStatus.equals("1") && !friendStatus.equals("2");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userName", (BackendServer.orEmpty(profile.firstName) + " " + BackendServer.orEmpty(profile.lastName)).trim());
        response.put("userPhotoUrl", BackendServer.orEmpty(profile.photoUrl));
        response.put("step", String.valueOf(steps));
        response.put("mutualFriendCount", String.valueOf(mutual.size()));
        response.put("mutualFriend", mutual);
        response.put("friendStatus", friendStatus);
        response.put("privacyStatus", profile.privacyStatus);
        response.put("activities", hidden ? BackendServer.list() : activities);
        return BackendServer.ok(BackendServer.list(response));
    }

    /**
     * The people who liked the run or chat message (State.likes, each {userId, challengeId, runId}
     * or {userId, challengeId, chatId}); friendStatusFromLike is left out for those the user may add.
     */
    static String likes(Map<String, String> p, String key, String id) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> like : BackendServer.state().likes) {
            State.User liker = BackendServer.state().users.get(HomeEndpoints.value(like, "userId"));
            if (liker != null && id.equals(HomeEndpoints.value(like, key))) {
                Map<String, Object> row = friendRow(liker);
                String status = friendStatus(user.userId, liker.userId);
                if (!status.equals("10")) {
                    row.put("friendStatusFromLike", status.equals("0") ? "0" : "1");
                }
                rows.add(row);
            }
        }
        return rows.isEmpty() ? BackendServer.noresult("No likes yet.") : BackendServer.ok(rows);
    }

    static String addLikesFriends(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        State.User friend = BackendServer.state().users.get(BackendServer.field(p, "friendId"));
        if (friend == null) {
            return BackendServer.error("This user could not be found.");
        }
        String refused = request(user, friend);
        return refused != null ? BackendServer.error(refused) : BackendServer.ok("Friend request sent.", BackendServer.list());
    }

    /** A friend request to each address that has an account, an invite to each that has none. */
    static String addFriends(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<String> emails = strings(p, "emails");
        String refused = null;
        int sent = 0;
        for (String email : emails) {
            State.User friend = BackendServer.state().userByEmail(email.trim());
            String answer = friend != null ? request(user, friend) : invite(user, "email", email.trim(), "", "");
            if (answer == null) {
                sent++;
            } else if (refused == null) {
                refused = answer;
            }
        }
        if (sent == 0) {
            return BackendServer.error(refused != null ? refused : "Please select at least one friend.");
        }
        return BackendServer.ok(sent == 1 ? "Friend request sent." : sent + " friend requests sent.", BackendServer.list());
    }

    static String updateFacebookToken(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        if (BackendServer.field(p, "fbId").isEmpty() || BackendServer.field(p, "fbToken").isEmpty()) {
            return BackendServer.error("Facebook did not sign you in.");
        }
        user.fbId = BackendServer.field(p, "fbId");
        return BackendServer.ok(BackendServer.list());
    }

    /** A friend request to each Facebook friend who has linked an account. */
    static String addFBFriends(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<State.User> friends = new ArrayList<>();
        for (String fbId : strings(p, "fbIds")) {
            for (State.User u : BackendServer.state().users.values()) {
                if (fbId.equals(u.fbId)) {
                    friends.add(u);
                }
            }
        }
        return requestAll(user, friends, 0);
    }

    /** A friend request to each Google person who has an account, an invite (with the names) to the rest. */
    static String addGoogleFriends(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<String> ids = strings(p, "googleIds");
        List<String> firstNames = strings(p, "googleFirstNames");
        List<String> lastNames = strings(p, "googleLastNames");
        List<State.User> friends = new ArrayList<>();
        int invited = 0;
        for (int i = 0; i < ids.size(); i++) {
            State.User friend = null;
            for (State.User u : BackendServer.state().users.values()) {
                if (ids.get(i).equals(u.googleId)) {
                    friend = u;
                }
            }
            if (friend != null) {
                friends.add(friend);
            } else if (invite(user, "googleId", ids.get(i), firstNames.get(i), lastNames.get(i)) == null) {
                invited++;
            }
        }
        return requestAll(user, friends, invited);
    }

    /** Invites each Facebook friend with an account to the challenge (a GroupFit or CauseFit invite). */
    static String inviteFBFriends(Map<String, String> p) {
        List<String> userIds = new ArrayList<>();
        for (String fbId : strings(p, "fbIds")) {
            for (State.User u : BackendServer.state().users.values()) {
                if (fbId.equals(u.fbId)) {
                    userIds.add(u.userId);
                }
            }
        }
        return inviteToChallenge(p, userIds, new ArrayList<String>());
    }

    /** Invites each address to the challenge: its user when it has an account, else the address. */
    static String inviteViaEmailForChallenge(Map<String, String> p) {
        List<String> userIds = new ArrayList<>();
        List<String> emails = new ArrayList<>();
        for (String email : strings(p, "emails")) {
            State.User u = BackendServer.state().userByEmail(email.trim());
            if (u != null) {
                userIds.add(u.userId);
            } else {
                emails.add(email.trim());
            }
        }
        return inviteToChallenge(p, userIds, emails);
    }

    /**
     * A challenge invite (requestType "4" for a GroupFit, "5" otherwise) in State.notifications for
     * each user not yet in the challenge; an address without an account gets one with that email.
     */
    static String inviteToChallenge(Map<String, String> p, List<String> userIds, List<String> emails) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> challenge = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        if (challenge == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        userIds.removeAll(HomeEndpoints.members(challenge));
        userIds.remove(user.userId);
        if (userIds.isEmpty() && emails.isEmpty()) {
            return BackendServer.error("Everyone you selected is already in this challenge.");
        }
        List<String> receivers = new ArrayList<>(userIds);
        receivers.addAll(emails);
        for (String receiver : receivers) {
            String id = BackendServer.state().nextId();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("requestId", id);
            n.put("receiverId", emails.contains(receiver) ? "" : receiver);
            n.put("email", emails.contains(receiver) ? receiver : "");
            n.put("senderId", user.userId);
            n.put("requestType", "1".equals(HomeEndpoints.value(challenge, "typeId")) ? "4" : "5");
            n.put("challengeId", HomeEndpoints.value(challenge, "challengeId"));
            n.put("challengeName", HomeEndpoints.value(challenge, "challengeName"));
            n.put("challengeType", HomeEndpoints.value(challenge, "typeId"));
            n.put("runObjectId", "");
            n.put("createdAt", RequestEndpoints.now());
            n.put("message", "<b>" + (BackendServer.orEmpty(user.firstName) + " " + BackendServer.orEmpty(user.lastName)).trim()
                    + "</b> invited you to <b>" + HomeEndpoints.value(challenge, "challengeName") + "</b>.");
            n.put("isRead", "0");
            BackendServer.state().notifications.put(id, n);
        }
        return BackendServer.ok(receivers.size() == 1 ? "Friend invited." : receivers.size() + " friends invited.",
                BackendServer.list());
    }

    /** A friend request to each of the friends; invited people were already invited. */
    private static String requestAll(State.User user, List<State.User> friends, int invited) {
        String refused = null;
        int sent = invited;
        for (State.User friend : friends) {
            String answer = request(user, friend);
            if (answer == null) {
                sent++;
            } else if (refused == null) {
                refused = answer;
            }
        }
        if (sent == 0) {
            return BackendServer.error(refused != null ? refused : "None of them has joined Sentiv yet.");
        }
        return BackendServer.ok(sent == 1 ? "Friend request sent." : sent + " friend requests sent.", BackendServer.list());
    }

    /** Sends a friend request from user to friend; null when sent (or already waiting), else why not. */
    private static String request(State.User user, State.User friend) {
        String status = friendStatus(user.userId, friend.userId);
        if (status.equals("2")) {
            return "You can't add yourself as a friend.";
        }
        if (status.equals("1")) {
            return (BackendServer.orEmpty(friend.firstName) + " is already your friend.").trim();
        }
        if (status.equals("10")) {
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("senderId", user.userId);
            request.put("receiverId", friend.userId);
            request.put("createdAt", RequestEndpoints.now());
            BackendServer.state().friendRequests.add(request);
        }
        return null;
    }

    /** An invite to someone without an account, found by key ("email" or "googleId"); null when made. */
    private static String invite(State.User user, String key, String value, String firstName, String lastName) {
        if (value.isEmpty()) {
            return "Please enter a valid email address.";
        }
        for (Map<String, Object> request : BackendServer.state().friendRequests) {
            if (user.userId.equals(HomeEndpoints.value(request, "senderId")) && value.equals(HomeEndpoints.value(request, key))) {
                return null;
            }
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("senderId", user.userId);
        request.put(key, value);
        request.put("firstName", firstName);
        request.put("lastName", lastName);
        request.put("createdAt", RequestEndpoints.now());
        BackendServer.state().friendRequests.add(request);
        return null;
    }

    /** "2" herself, "1" a friend, "0" a friend request from userId waiting, "10" none of these. */
    private static String friendStatus(String userId, String otherId) {
        if (userId.equals(otherId)) {
            return "2";
        }
        if (friendIds(userId).contains(otherId)) {
            return "1";
        }
        for (Map<String, Object> request : BackendServer.state().friendRequests) {
            if (userId.equals(HomeEndpoints.value(request, "senderId")) && otherId.equals(HomeEndpoints.value(request, "receiverId"))) {
                return "0";
            }
        }
        return "10";
    }

    private static List<String> friendIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> friend : BackendServer.state().friends) {
            String friendId = HomeEndpoints.value(friend, "friendId");
            if (userId.equals(HomeEndpoints.value(friend, "userId")) && !ids.contains(friendId)) {
                ids.add(friendId);
            }
        }
        return ids;
    }

    private static boolean pair(Map<String, Object> friend, String userId, String friendId) {
        return userId.equals(HomeEndpoints.value(friend, "userId")) && friendId.equals(HomeEndpoints.value(friend, "friendId"));
    }

    private static Map<String, Object> friendRow(State.User friend) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("friendId", friend.userId);
        row.put("friendFirstName", BackendServer.orEmpty(friend.firstName));
        row.put("friendLastName", BackendServer.orEmpty(friend.lastName));
        row.put("friendPhotoUrl", BackendServer.orEmpty(friend.photoUrl));
        row.put("friendEmailId", BackendServer.orEmpty(friend.email));
        row.put("friendFbId", BackendServer.orEmpty(friend.fbId));
        row.put("friendGoogleId", BackendServer.orEmpty(friend.googleId));
        return row;
    }

    /** {distance in miles, calories, steps, number of runs} of the user's runs of the type in the range. */
    private static double[] totals(String userId, String activityType, String dateType) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate from;
        LocalDate to;
        switch (dateType) {
            case "2":
                from = monday.minusWeeks(1);
                to = monday.minusDays(1);
                break;
            case "3":
                from = today.withDayOfMonth(1);
                to = from.plusMonths(1).minusDays(1);
                break;
            case "4":
                from = today.withDayOfMonth(1).minusMonths(1);
                to = today.withDayOfMonth(1).minusDays(1);
                break;
            case "5":
                from = today.withDayOfYear(1);
                to = from.plusYears(1).minusDays(1);
                break;
            case "6":
                from = today.withDayOfYear(1).minusYears(1);
                to = today.withDayOfYear(1).minusDays(1);
                break;
            default:
                from = monday;
                to = monday.plusDays(6);
                break;
        }
        int type = activityType.matches("[1-4]") ? Integer.parseInt(activityType) : 5;
        double[] totals = new double[4];
        for (Map<String, Object> run : BackendServer.state().runs.values()) {
            LocalDate date = runDate(run);
            if (userId.equals(run.get("userId")) && date != null && !date.isBefore(from) && !date.isAfter(to)
                    && (type == 5 || ACTIVITIES[type - 1].equalsIgnoreCase(HomeEndpoints.value(run, "performedActivity")))) {
                totals[0] += number(run, "distance");
                totals[1] += number(run, "caloriesBurnedS");
                totals[2] += number(run, "steps");
                totals[3]++;
            }
        }
        return totals;
    }

    /** The day of the run's "date" ("MM/dd/yyyy ..."), or null. */
    private static LocalDate runDate(Map<String, Object> run) {
        String date = HomeEndpoints.value(run, "date").trim();
        try {
            return date.length() < 10 ? null : LocalDate.parse(date.substring(0, 10), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static double number(Map<String, Object> thing, String key) {
        try {
            return Double.parseDouble(HomeEndpoints.value(thing, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field's JSON array of strings. */
    private static List<String> strings(Map<String, String> p, String name) {
        List<String> values = BackendServer.GSON.fromJson(BackendServer.field(p, name), new TypeToken<List<String>>() {
        }.getType());
        return values == null ? new ArrayList<String>() : values;
    }
}

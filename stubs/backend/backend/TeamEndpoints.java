/*
 * Stands in for the app's server, which can't be had (see BackendServer): the teams of a challenge and
 * inviting friends to a challenge or a team. A team lives in State.teams as {teamId, challengeId,
 * teamName, teamDescription, teamGoal, teamLogoUrl, teamBgUrl, captainId, isPrivate ("1" in a private
 * challenge), members (userIds, the captain first), createdAt}; a user is in one team of a challenge at
 * most. Joining a private team sends its captain a team-join request (requestType "20" in
 * State.notifications, answered through RequestEndpoints); a team invite is a notification of
 * requestType "18". A team's progress is ViewChallengeEndpoints' figures for its members.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeamEndpoints {

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getTeams", TeamEndpoints::getTeams);
        endpoints.put("createTeam", p -> saveTeam(p, true));
        endpoints.put("editTeam", p -> saveTeam(p, false));
        endpoints.put("joinTeam", TeamEndpoints::joinTeam);
        endpoints.put("getTeamStatus", TeamEndpoints::getTeamStatus);
        endpoints.put("getTeamSummary", TeamEndpoints::getTeamSummary);
        endpoints.put("getFriendsToInvite", TeamEndpoints::getFriendsToInvite);
        endpoints.put("inviteFriendsToChallenge", p -> FriendEndpoints.inviteToChallenge(p, strings(p, "friendIds"),
                new ArrayList<String>()));
        endpoints.put("inviteFriendsToTeam", TeamEndpoints::inviteFriendsToTeam);
    }

    /** The challenge's teams in TeamsModel's shape; teamStatus is the user's: "0" captain, "2" member, "1" asked to join. */
    static String getTeams(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        Map<String, Object> request = joinRequest(c, user.userId);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> team : teams(c)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("challengeId", value(team, "challengeId"));
            row.put("teamId", value(team, "teamId"));
            row.put("teamName", value(team, "teamName"));
            row.put("teamProfileImageUrl", value(team, "teamLogoUrl"));
            row.put("teamStatus", request != null && value(team, "teamId").equals(value(request, "teamId")) ? "1"
                    : statusIn(team, user.userId));
            row.put("membersCount", String.valueOf(HomeEndpoints.members(team).size()));
            row.put("teamMembersCount", String.valueOf(HomeEndpoints.members(team).size()));
            rows.add(row);
        }
        return rows.isEmpty() ? BackendServer.noresult("No teams have been created for this challenge yet.")
                : BackendServer.ok(rows);
    }

    /**
     * Creates a team captained by the user (a member of the challenge in no team yet), or saves the
     * captain's edits: teamName, teamDesc, teamGoal, the logo (base64 "image") and background
     * ("backgroundImage"). Answers the team's id and name.
     */
    static String saveTeam(Map<String, String> p, boolean create) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        Map<String, Object> team = teamOf(c, user.userId);
        if (create && !isActive(c, user.userId)) {
            return BackendServer.error("Only participating users can create a team.");
        }
        if (create && (team != null || joinRequest(c, user.userId) != null)) {
            return BackendServer.error("You are already part of a team in this challenge.");
        }
        if (!create && (team == null || !user.userId.equals(value(team, "captainId")))) {
            return BackendServer.error("Only the team's captain can edit it.");
        }
        String name = BackendServer.field(p, "teamName").trim();
        BigDecimal goal = ChallengeEndpoints.amount(BackendServer.field(p, "teamGoal"));
        if (name.isEmpty()) {
            return BackendServer.error("Please enter a team name.");
        }
        for (Map<String, Object> other : teams(c)) {
            if (other != team && name.equalsIgnoreCase(value(other, "teamName"))) {
                return BackendServer.error("A team named " + name + " already exists in this challenge.");
            }
        }
        if (goal == null || goal.signum() <= 0) {
            return BackendServer.error("Please enter a team goal.");
        }
        if (create) {
            team = new LinkedHashMap<>();
            team.put("teamId", BackendServer.state().nextId());
            team.put("challengeId", value(c, "challengeId"));
            team.put("captainId", user.userId);
            team.put("isPrivate", "1".equals(value(c, "privacyTypeId")) ? "1" : "0");
            team.put("members", BackendServer.list(user.userId));
            team.put("createdAt", RequestEndpoints.now());
            team.put("teamLogoUrl", "");
            team.put("teamBgUrl", "");
            BackendServer.state().teams.put(value(team, "teamId"), team);
        }
        team.put("teamName", name);
        team.put("teamDescription", BackendServer.field(p, "teamDesc").trim());
        team.put("teamGoal", ChallengeEndpoints.plain(goal));
        if (p.containsKey("image")) {
            team.put("teamLogoUrl", saveImage(p.get("image")));
        }
        if (p.containsKey("backgroundImage")) {
            team.put("teamBgUrl", saveImage(p.get("backgroundImage")));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", value(c, "challengeId"));
        response.put("teamId", value(team, "teamId"));
        return BackendServer.ok(create ? "Your team has been created." : "Your team has been updated.",
                BackendServer.list(response));
    }

    /**
     * Joins the team (TokenModel's response "0"); requestType "5" joins the challenge too ("1"). A
     * private team gets a join request to its captain instead ("2").
     */
    static String joinTeam(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        Map<String, Object> team = BackendServer.state().teams.get(BackendServer.field(p, "teamId"));
        if (user == null || c == null || team == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This team no longer exists.");
        }
        if (ChallengeEndpoints.hasEnded(c)) {
            return BackendServer.error("This challenge has ended.");
        }
        if (teamOf(c, user.userId) != null || joinRequest(c, user.userId) != null) {
            return BackendServer.error("You cannot join this team since you are already part of another team "
                    + "or requested to join another team.");
        }
        boolean inChallenge = isActive(c, user.userId);
        if (!inChallenge && !"5".equals(p.get("requestType"))) {
            return BackendServer.error("Please join the challenge first.");
        }
        if (!inChallenge) {
            ChallengeEndpoints.ids(c, "members").add(user.userId);
            ChallengeEndpoints.ids(c, "invited").remove(user.userId);
        }
        if ("1".equals(value(team, "isPrivate"))) {
            String id = BackendServer.state().nextId();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("requestId", id);
            n.put("receiverId", value(team, "captainId"));
            n.put("senderId", user.userId);
            n.put("requestType", "20");
            n.put("challengeId", value(c, "challengeId"));
            n.put("challengeName", value(c, "challengeName"));
            n.put("challengeType", value(c, "typeId"));
            n.put("teamId", value(team, "teamId"));
            n.put("runObjectId", "");
            n.put("createdAt", RequestEndpoints.now());
            n.put("message", "<b>" + BackendServer.field(p, "userName").trim() + "</b> wants to join your team <b>"
                    + value(team, "teamName") + "</b>.");
            n.put("isRead", "0");
            BackendServer.state().notifications.put(id, n);
            return BackendServer.ok("Your request to join " + value(team, "teamName") + " has been sent to its captain.", "2");
        }
        ChallengeEndpoints.ids(team, "members").add(user.userId);
        return BackendServer.ok("You have joined " + value(team, "teamName") + ".", inChallenge ? "0" : "1");
    }

    /**
     * The user's team status in the challenge: userTeamStatus "0" captain or "2" member of userTeamId,
     * "1" asked to join userTeamId, "7" in no team, "3" not taking part in the challenge.
     */
    static String getTeamStatus(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        Map<String, Object> team = teamOf(c, user.userId);
        Map<String, Object> request = joinRequest(c, user.userId);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", value(c, "challengeId"));
        response.put("teamId", BackendServer.field(p, "teamId"));
        if (team != null) {
            response.put("userTeamStatus", statusIn(team, user.userId));
            response.put("userTeamId", value(team, "teamId"));
        } else {
            response.put("userTeamStatus", request != null ? "1" : isActive(c, user.userId) ? "7" : "3");
            response.put("userTeamId", request != null ? value(request, "teamId") : "");
        }
        return BackendServer.ok(BackendServer.list(response));
    }

    /** The team in model.ProgressModel's shape: teamInfo[0] and its members' progress (response), ranked. */
    @SuppressWarnings("unchecked")
    static String getTeamSummary(Map<String, String> p) {
        Map<String, Object> c = challenge(p);
        Map<String, Object> team = BackendServer.state().teams.get(BackendServer.field(p, "teamId"));
        if (c == null || team == null) {
            return BackendServer.error("This team no longer exists.");
        }
        Map<String, String> query = new HashMap<>(p);
        query.put("progressType", "1");
        query.put("dateType", "1");
        Map<String, Object> progress = BackendServer.GSON.fromJson(ViewChallengeEndpoints.getProgress(query),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (!"success".equals(progress.get("status"))) {
            return BackendServer.error(String.valueOf(progress.get("message")));
        }
        boolean steps = "3".equals(value(c, "activityType"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) progress.get("response")) {
            if (HomeEndpoints.members(team).contains(value(row, "userId"))) {
                row.put("rank", String.valueOf(rows.size() + 1));
                row.put("firstName", row.get("FirstName"));
                row.put("lastName", row.get("LastName"));
                row.put("userProfileImageUrl", row.get("PhotoUrl"));
                row.put("userRaisedAmount", row.get("contributedAmount"));
                if (steps) {
                    row.put("distance", row.get("value"));
                }
                rows.add(row);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("challengeType", value(c, "typeId"));
        info.put("activityType", value(c, "activityType"));
        info.put("teamName", value(team, "teamName"));
        info.put("teamDescription", value(team, "teamDescription"));
        info.put("teamGoal", value(team, "teamGoal"));
        info.put("teamLogoImageUrl", value(team, "teamLogoUrl").isEmpty() ? null : value(team, "teamLogoUrl"));
        info.put("teamBackgroundImageUrl", value(team, "teamBgUrl").isEmpty() ? null : value(team, "teamBgUrl"));
        info.put("totalProgress", "0.00");
        info.put("totalDistance", "0");
        for (Map<String, Object> row : (List<Map<String, Object>>) progress.get("teamResponse")) {
            if (value(team, "teamId").equals(value(row, "teamId"))) {
                info.put("totalProgress", row.get("teamRaisedAmount"));
                info.put("totalDistance", row.get("teamDistance"));
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("message", "");
        json.put("teamInfo", BackendServer.list(info));
        json.put("response", rows);
        return BackendServer.GSON.toJson(json);
    }

    /**
     * The user's friends in model.FriendsResponse's shape with their state in the challenge
     * (friendStatus "2" taking part, "1" invited, "10" neither) and, for a team, in the team
     * (teamStatus "2" member, "1" invited, "10" neither).
     */
    static String getFriendsToInvite(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        Map<String, Object> team = BackendServer.state().teams.get(BackendServer.field(p, "teamId"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> friendship : BackendServer.state().friends) {
            State.User friend = BackendServer.state().users.get(value(friendship, "friendId"));
            if (user.userId.equals(value(friendship, "userId")) && friend != null) {
                String status = ViewChallengeEndpoints.userStatus(c, friend.userId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("friendId", friend.userId);
                row.put("friendFirstName", BackendServer.orEmpty(friend.firstName));
                row.put("friendLastName", BackendServer.orEmpty(friend.lastName));
                row.put("friendPhotoUrl", BackendServer.orEmpty(friend.photoUrl));
                row.put("friendStatus", "0".equals(status) || "2".equals(status) ? "2" : "1".equals(status) ? "1" : "10");
                if (team != null) {
                    row.put("teamStatus", HomeEndpoints.members(team).contains(friend.userId) ? "2"
                            : teamInvite(team, friend.userId) ? "1" : "10");
                }
                rows.add(row);
            }
        }
        return rows.isEmpty() ? BackendServer.noresult("Add friends on Sentiv to invite them.") : BackendServer.ok(rows);
    }

    /**
     * A team invite (requestType "18") to each friend in friendIds not in the team yet; one not taking
     * part in the challenge is also invited to it.
     */
    static String inviteFriendsToTeam(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        Map<String, Object> team = BackendServer.state().teams.get(BackendServer.field(p, "teamId"));
        if (user == null || c == null || team == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This team no longer exists.");
        }
        if (!HomeEndpoints.members(team).contains(user.userId)) {
            return BackendServer.error("Only the team's members can invite friends to it.");
        }
        List<String> friendIds = strings(p, "friendIds");
        friendIds.removeAll(HomeEndpoints.members(team));
        if (friendIds.isEmpty()) {
            return BackendServer.error("Please pick the friends to invite.");
        }
        String userName = (BackendServer.orEmpty(user.firstName) + " " + BackendServer.orEmpty(user.lastName)).trim();
        for (String friendId : friendIds) {
            String status = ViewChallengeEndpoints.userStatus(c, friendId);
            if (!"0".equals(status) && !"2".equals(status) && !ChallengeEndpoints.ids(c, "invited").contains(friendId)) {
                ChallengeEndpoints.ids(c, "invited").add(friendId);
            }
            String id = BackendServer.state().nextId();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("requestId", id);
            n.put("receiverId", friendId);
            n.put("senderId", user.userId);
            n.put("requestType", "18");
            n.put("challengeId", value(c, "challengeId"));
            n.put("challengeName", value(c, "challengeName"));
            n.put("challengeType", value(c, "typeId"));
            n.put("teamId", value(team, "teamId"));
            n.put("runObjectId", "");
            n.put("createdAt", RequestEndpoints.now());
            n.put("message", "<b>" + userName + "</b> invited you to join the team <b>" + value(team, "teamName")
                    + "</b> in <b>" + value(c, "challengeName") + "</b>.");
            n.put("isRead", "0");
            BackendServer.state().notifications.put(id, n);
        }
        return BackendServer.ok(friendIds.size() == 1 ? "Friend invited." : friendIds.size() + " friends invited.",
                BackendServer.list());
    }

    // Helpers

    /** The user's team in the challenge, or null. */
    static Map<String, Object> teamOf(Map<String, Object> c, String userId) {
        for (Map<String, Object> team : teams(c)) {
            if (HomeEndpoints.members(team).contains(userId)) {
                return team;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> teams(Map<String, Object> c) {
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> team : BackendServer.state().teams.values()) {
            if (value(c, "challengeId").equals(value(team, "challengeId"))) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** "0" the captain, "2" a member, "" neither. */
    private static String statusIn(Map<String, Object> team, String userId) {
        return userId.equals(value(team, "captainId")) ? "0" : HomeEndpoints.members(team).contains(userId) ? "2" : "";
    }

    /** The user's waiting request to join a team of the challenge, or null. */
    static Map<String, Object> joinRequest(Map<String, Object> c, String userId) {
        for (Map<String, Object> n : BackendServer.state().notifications.values()) {
            if ("20".equals(value(n, "requestType")) && userId.equals(value(n, "senderId"))
                    && value(c, "challengeId").equals(value(n, "challengeId"))) {
                return n;
            }
        }
        return null;
    }

    private static boolean teamInvite(Map<String, Object> team, String userId) {
        for (Map<String, Object> n : BackendServer.state().notifications.values()) {
            if ("18".equals(value(n, "requestType")) && userId.equals(value(n, "receiverId"))
                    && value(team, "teamId").equals(value(n, "teamId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActive(Map<String, Object> c, String userId) {
        String status = ViewChallengeEndpoints.userStatus(c, userId);
        return "0".equals(status) || "2".equals(status);
    }

    private static Map<String, Object> challenge(Map<String, String> p) {
        return BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
    }

    /** Stores the base64 picture and answers its URL. */
    private static String saveImage(String image) {
        String id = BackendServer.state().nextId() + ".jpg";
        BackendServer.state().images.put(id, Base64.getDecoder().decode(image));
        return ChallengeEndpoints.baseUrl + "images/" + id;
    }

    /** The field's JSON array of strings. */
    private static List<String> strings(Map<String, String> p, String name) {
        List<String> values = BackendServer.GSON.fromJson(BackendServer.field(p, name), new TypeToken<List<String>>() {
        }.getType());
        return values == null ? new ArrayList<String>() : values;
    }

    private static String value(Map<String, Object> thing, String key) {
        return HomeEndpoints.value(thing, key);
    }
}

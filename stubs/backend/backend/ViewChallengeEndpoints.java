/*
 * Stands in for the app's server, which can't be had (see BackendServer): viewing a challenge. Its
 * summary (getEventSummary, getCauseFitSummary, getGroupFitSummary), joining or declining it
 * (acceptCorpCauseFit, declineChallenge), its members' progress from the runs they logged in its
 * period and activity (getProgressInfoForCorpCauseFit, getVirtualRaceProgress,
 * getVirtualRaceWithFundraisingProgress, getProgressInfo), a GroupFit's leaderboard
 * (getLeaderBoardInfo) and its admins (getFriendsForChallengeAdmin, addChallengeAdmin). The
 * challenges are ChallengeEndpoints' (State.challenges), the runs RunEndpoints' (State.runs).
 */
package backend;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ViewChallengeEndpoints {

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getEventSummary", p -> getSummary(p, challenge(p)));
        endpoints.put("getCauseFitSummary", p -> getSummary(p, causeFit(p)));
        endpoints.put("getGroupFitSummary", ViewChallengeEndpoints::getGroupFitSummary);
        endpoints.put("acceptCorpCauseFit", ViewChallengeEndpoints::acceptCorpCauseFit);
        endpoints.put("declineChallenge", ViewChallengeEndpoints::declineChallenge);
        endpoints.put("getProgressInfoForCorpCauseFit", ViewChallengeEndpoints::getProgress);
        endpoints.put("getVirtualRaceProgress", ViewChallengeEndpoints::getProgress);
        endpoints.put("getVirtualRaceWithFundraisingProgress", ViewChallengeEndpoints::getProgress);
        endpoints.put("getProgressInfo", ViewChallengeEndpoints::getProgressInfo);
        endpoints.put("getLeaderBoardInfo", ViewChallengeEndpoints::getLeaderBoardInfo);
        endpoints.put("getFriendsForChallengeAdmin", ViewChallengeEndpoints::getFriendsForChallengeAdmin);
        endpoints.put("addChallengeAdmin", ViewChallengeEndpoints::addChallengeAdmin);
    }

    // Summaries

    /**
     * A CauseFit or virtual race in model.ViewCauseFitSummaryModel's shape, whose JSON names differ
     * from its fields: betAmount carries the goal, potAmount the amount raised, privacyTypeId the
     * privacy; amountPerMile is a corporate CauseFit's amount per mile or a race's entry fee.
     */
    static String getSummary(Map<String, String> p, Map<String, Object> c) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        if (c == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        String type = value(c, "typeId");
        Map<String, Object> s = new LinkedHashMap<>();
        for (String key : new String[]{"challengeId", "challengeName", "typeId", "activityType", "description",
                "startDate", "endDate", "photoUrl", "causes", "causesName"}) {
            s.put(key, value(c, key));
        }
        s.put("charityName", value(c, "causesName"));
        s.put("charityImageUrl", "");
        s.put("betAmount", number(c, "goalAmount"));
        s.put("potAmount", potAmount(c));
        s.put("privacyTypeId", value(c, "privacyTypeId").isEmpty() ? "2" : value(c, "privacyTypeId"));
        s.put("amountPerMile", "6".equals(type) ? "0" : number(c, "betAmount"));
        s.put("goal_description", value(c, "goal"));
        s.put("participantInfoReqd", "1".equals(value(c, "participantInfoReqd")) ? "1" : "0");
        s.put("maxParticipants", "0".equals(number(c, "limit")) ? "" : number(c, "limit"));
        s.put("challenge_days", String.valueOf(ChronoUnit.DAYS.between(date(c, "startDate"), date(c, "endDate")) + 1));
        s.put("participants", String.valueOf("6".equals(type) ? donations(c).size() : HomeEndpoints.members(c).size()));
        s.put("usersCount", String.valueOf(HomeEndpoints.members(c).size()));
        putUserAndCreator(s, c, user);
        return BackendServer.ok("", BackendServer.list(s));
    }

    /** A GroupFit in model.ViewGroupFitSummaryModel's shape; its winners are the leaderboard's first three. */
    static String getGroupFitSummary(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        Map<String, Object> s = new LinkedHashMap<>();
        for (String key : new String[]{"challengeId", "challengeName", "typeId", "activityType", "parameters",
                "description", "startDate", "endDate", "photoUrl", "percentWinnerA", "percentWinnerB", "percentWinnerC"}) {
            s.put(key, value(c, key));
        }
        s.put("betAmount", number(c, "betAmount"));
        s.put("potAmount", number(c, "potAmount"));
        s.put("privacyTypeId", value(c, "privacyTypeId"));
        s.put("privacyTypeName", "1".equals(value(c, "privacyTypeId")) ? "Private" : "Public");
        s.put("usersCount", String.valueOf(HomeEndpoints.members(c).size()));
        putUserAndCreator(s, c, user);
        List<Object> winners = new ArrayList<>();
        for (Map<String, Object> row : leaderboard(c)) {
            if (winners.size() < 3 && Double.parseDouble(value(row, "value")) > 0) {
                Map<String, Object> winner = new LinkedHashMap<>();
                winner.put("firstName", row.get("FirstName"));
                winner.put("lastName", row.get("LastName"));
                winner.put("photoUrl", row.get("PhotoUrl"));
                winner.put("rank", String.valueOf(winners.size() + 1));
                winner.put("winner", ChallengeEndpoints.hasEnded(c) ? "1" : "0");
                winners.add(winner);
            }
        }
        s.put("winners", winners);
        return BackendServer.ok("", BackendServer.list(s));
    }

    private static void putUserAndCreator(Map<String, Object> s, Map<String, Object> c, State.User user) {
        State.User creator = BackendServer.state().users.get(value(c, "createrId"));
        s.put("userStatus", userStatus(c, user.userId));
        s.put("adminStatus", ChallengeEndpoints.ids(c, "admins").contains(user.userId) ? "1" : "0");
        s.put("createrId", value(c, "createrId"));
        s.put("createrName", creator == null ? "" : name(creator));
        s.put("createrPic", creator == null ? "" : BackendServer.orEmpty(creator.photoUrl));
    }

    /** "0" the creator, "2" a member, "1" invited (in invited, or sent a challenge invite), "7" anyone else. */
    static String userStatus(Map<String, Object> c, String userId) {
        if (userId.equals(value(c, "createrId"))) {
            return "0";
        }
        if (HomeEndpoints.members(c).contains(userId)) {
            return "2";
        }
        if (ChallengeEndpoints.ids(c, "invited").contains(userId)) {
            return "1";
        }
        for (Map<String, Object> n : BackendServer.state().notifications.values()) {
            if (isInvite(n, c, userId)) {
                return "1";
            }
        }
        return "7";
    }

    private static boolean isInvite(Map<String, Object> n, Map<String, Object> c, String userId) {
        return userId.equals(value(n, "receiverId")) && value(c, "challengeId").equals(value(n, "challengeId"))
                && ("4".equals(value(n, "requestType")) || "5".equals(value(n, "requestType")));
    }

    // Joining and declining

    /** Makes the user a member (while the challenge runs and has room); her invitation is answered. */
    static String acceptCorpCauseFit(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        if (ChallengeEndpoints.hasEnded(c)) {
            return BackendServer.error("This challenge has ended.");
        }
        List<Object> members = ChallengeEndpoints.ids(c, "members");
        if (!members.contains(user.userId)) {
            int limit = Integer.parseInt(number(c, "limit"));
            if (limit > 0 && members.size() >= limit) {
                return BackendServer.error("This challenge is full.");
            }
            members.add(user.userId);
        }
        removeInvitation(c, user.userId);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", value(c, "challengeId"));
        response.put("userStatus", "2");
        return BackendServer.ok("You have joined " + value(c, "challengeName") + ".", BackendServer.list(response));
    }

    static String declineChallenge(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        if (!"1".equals(userStatus(c, user.userId))) {
            return BackendServer.error("You have no invitation to this challenge.");
        }
        removeInvitation(c, user.userId);
        return BackendServer.ok("You have declined " + value(c, "challengeName") + ".", BackendServer.list());
    }

    private static void removeInvitation(Map<String, Object> c, String userId) {
        ChallengeEndpoints.ids(c, "invited").remove(userId);
        BackendServer.state().notifications.values().removeIf(n -> isInvite(n, c, userId));
    }

    // Progress

    /**
     * A corporate CauseFit's or a virtual race's progress in model.ProgressModel's shape: progress[0]
     * (the event's total, the amount raised, the user's own figures and team), response (the members,
     * ranked) and teamResponse (its teams, ranked). progressType groups them: "1" overall, "2" teams,
     * "3" friends, "4" daily top contributor, "5" average; a race offers only overall, friends and
     * average, numbered "1".."3" as the app lists them. dateType: "1" to date, "2" this week, "3" last
     * week, "4" today. A corporate CauseFit raises its amount per mile (per 1,000 steps) up to its
     * goal; a race with fundraising raises what its members' own CauseFits raise.
     */
    static String getProgress(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        String type = value(c, "typeId");
        String activity = value(c, "activityType");
        String grouping = BackendServer.field(p, "progressType");
        if ("4".equals(type) || "5".equals(type)) {
            grouping = "2".equals(grouping) ? "3" : "3".equals(grouping) ? "5" : "1";
        }
        LocalDate[] toDate = period(c, "1");
        LocalDate[] period = period(c, BackendServer.field(p, "dateType"));
        double rate = rate(c);
        List<String> members = HomeEndpoints.members(c);
        List<String> friends = friendIds(user.userId);
        friends.add(user.userId);
        Map<String, Integer> dailyTops = new HashMap<>();
        if ("4".equals(grouping)) {
            for (LocalDate day = period[0]; !day.isAfter(period[1]) && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
                String top = null;
                double best = 0;
                for (String id : members) {
                    double v = value(totals(id, activity, day, day), activity);
                    if (v > best) {
                        best = v;
                        top = id;
                    }
                }
                if (top != null) {
                    dailyTops.merge(top, 1, Integer::sum);
                }
            }
        }
        long days = Math.max(1, ChronoUnit.DAYS.between(period[0], min(period[1], LocalDate.now())) + 1);
        double eventTotal = 0;
        double raised = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> mine = null;
        for (String id : members) {
            double all = value(totals(id, activity, toDate[0], toDate[1]), activity);
            eventTotal += all;
            raised += "5".equals(type) ? fundraised(c, id) : 0;
            double[] t = totals(id, activity, period[0], period[1]);
            double v = value(t, activity);
            Map<String, Object> row = person(id);
            row.put("challengeId", value(c, "challengeId"));
            row.put("value", format(activity, v));
            row.put("distance", format("1", t[0]));
            if ("3".equals(activity)) {
                row.put("steps", format(activity, t[1]));
            }
            row.put("workoutCount", String.valueOf((int) t[4]));
            row.put("totalDays", String.valueOf((int) t[5]));
            row.put("unit", unit(activity));
            row.put("contributedAmount", money("5".equals(type) ? fundraised(c, id) : v * rate));
            row.put("dailyHighestContributorCount", String.valueOf(dailyTops.getOrDefault(id, 0)));
            row.put("userAvg", format(activity, v / days));
            row.put("filterOther", "4".equals(grouping) ? "3" : "5".equals(grouping) ? "4" : "");
            row.put("lastUpdatedTime", "");
            row.put("isAnonymous", "0");
            row.put("sortKey", "4".equals(grouping) ? dailyTops.getOrDefault(id, 0) : "5".equals(grouping) ? v / days : v);
            if (id.equals(user.userId)) {
                mine = row;
            }
            if (!"3".equals(grouping) || friends.contains(id)) {
                rows.add(row);
            }
        }
        ranked(rows);

        List<Map<String, Object>> teams = new ArrayList<>();
        Map<String, Object> myTeam = null;
        for (Map<String, Object> team : BackendServer.state().teams.values()) {
            if (value(c, "challengeId").equals(value(team, "challengeId"))) {
                double v = 0;
                for (String id : HomeEndpoints.members(team)) {
                    v += value(totals(id, activity, period[0], period[1]), activity);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("teamId", value(team, "teamId"));
                row.put("challengeId", value(c, "challengeId"));
                row.put("teamName", value(team, "teamName"));
                row.put("teamProfileImageUrl", value(team, "teamLogoUrl"));
                row.put("teamStatus", "1");
                row.put("teamRaisedAmount", money(v * rate));
                row.put("teamDistance", format(activity, v));
                row.put("teamMembersCount", String.valueOf(HomeEndpoints.members(team).size()));
                row.put("membersCount", String.valueOf(HomeEndpoints.members(team).size()));
                row.put("teamGoal", number(team, "teamGoal"));
                row.put("sortKey", v);
                teams.add(row);
                if (HomeEndpoints.members(team).contains(user.userId)) {
                    myTeam = row;
                }
            }
        }
        ranked(teams);
        // A user who asked to join a private team sees it as pending ("1").
        Map<String, Object> request = myTeam == null ? TeamEndpoints.joinRequest(c, user.userId) : null;
        for (Map<String, Object> row : request == null ? new ArrayList<Map<String, Object>>() : teams) {
            if (value(request, "teamId").equals(value(row, "teamId"))) {
                myTeam = row;
            }
        }

        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("challengeType", type);
        progress.put("activityType", activity);
        progress.put("usereStatus", userStatus(c, user.userId));
        progress.put("value", format(activity, eventTotal));
        progress.put("unit", unit(activity));
        progress.put("goalAmount", number(c, "goalAmount"));
        progress.put("raisedAmount", "3".equals(type) ? potAmount(c)
                : money("4".equals(type) ? Double.parseDouble(number(c, "potAmount")) : raised));
        progress.put("amountPerMile", number(c, "betAmount"));
        progress.put("remainingDays", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), toDate[1]))));
        progress.put("participantCount", String.valueOf(members.size()));
        Map<String, Object> me = mine != null ? mine : person(user.userId);
        double[] myTotals = totals(user.userId, activity, period[0], period[1]);
        progress.put("userFirstName", me.get("FirstName"));
        progress.put("userLastName", me.get("LastName"));
        progress.put("userPhotoUrl", me.get("PhotoUrl"));
        progress.put("userRank", mine != null && mine.containsKey("rank") ? mine.get("rank") : "");
        progress.put("userDistance", format("1", myTotals[0]));
        progress.put("userSteps", format("3", myTotals[1]));
        progress.put("userWorkoutCount", String.valueOf((int) myTotals[4]));
        progress.put("userTotalDays", String.valueOf((int) myTotals[5]));
        progress.put("userUnit", "mi");
        progress.put("userLastUpdatedTime", "");
        progress.put("userContributedAmount", mine != null ? mine.get("contributedAmount") : "0.00");
        progress.put("userTeamId", myTeam == null ? "" : myTeam.get("teamId"));
        progress.put("userTeamName", myTeam == null ? "" : myTeam.get("teamName"));
        progress.put("userTeamStatus", myTeam == null ? "" : request != null ? "1" : "2");
        progress.put("userTeamGoal", myTeam == null ? "0" : myTeam.get("teamGoal"));
        progress.put("userTeamRaisedAmount", myTeam == null ? "0" : myTeam.get("teamRaisedAmount"));
        progress.put("userTeamDistance", myTeam == null ? "0" : myTeam.get("teamDistance"));
        progress.put("teamProfileImageUrl", myTeam == null ? "" : myTeam.get("teamProfileImageUrl"));

        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("message", "");
        json.put("progress", BackendServer.list(progress));
        json.put("response", rows);
        json.put("teamResponse", teams);
        return BackendServer.GSON.toJson(json);
    }

    /** A personal CauseFit's progress: its members' total to date, what it has raised, and its donors. */
    static String getProgressInfo(Map<String, String> p) {
        Map<String, Object> c = causeFit(p) != null ? causeFit(p) : challenge(p);
        if (c == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        String activity = value(c, "activityType");
        LocalDate[] toDate = period(c, "1");
        double total = 0;
        for (String id : HomeEndpoints.members(c)) {
            total += value(totals(id, activity, toDate[0], toDate[1]), activity);
        }
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("activityType", activity);
        progress.put("value", format(activity, total));
        progress.put("unit", unit(activity));
        progress.put("raisedAmount", number(c, "potAmount"));
        progress.put("goalAmount", number(c, "goalAmount"));
        List<Object> donors = new ArrayList<>();
        for (Map<String, Object> txn : donations(c)) {
            Map<String, Object> row = person(value(txn, "userId"));
            row.put("isAnonymous", "0");
            row.put("contributedAmount", number(txn, "amount"));
            row.put("donation_type", "1");
            donors.add(row);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("message", "");
        json.put("progress", BackendServer.list(progress));
        json.put("response", donors);
        return BackendServer.GSON.toJson(json);
    }

    // Leaderboard

    /** A GroupFit's members in model.LeaderBoardModel's shape, ranked by its parameter to date. */
    static String getLeaderBoardInfo(Map<String, String> p) {
        Map<String, Object> c = challenge(p);
        if (c == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        List<Map<String, Object>> rows = leaderboard(c);
        return rows.isEmpty() ? BackendServer.noresult("No one has joined this challenge yet.")
                : BackendServer.ok("", new ArrayList<Object>(rows));
    }

    /** The members by their total of the parameter ("1" miles, "2" minutes, "3" calories, else steps), highest first. */
    private static List<Map<String, Object>> leaderboard(Map<String, Object> c) {
        String activity = value(c, "activityType");
        String parameter = value(c, "parameters");
        LocalDate[] toDate = period(c, "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : HomeEndpoints.members(c)) {
            double[] t = totals(id, activity, toDate[0], toDate[1]);
            double v = "1".equals(parameter) ? t[0] : "2".equals(parameter) ? t[3] : "3".equals(parameter) ? t[2] : t[1];
            Map<String, Object> row = person(id);
            State.User user = BackendServer.state().users.get(id);
            row.put("value", "1".equals(parameter) ? format("1", v) : format("3", v));
            row.put("activityType", activity);
            row.put("lastUpdatedDate", "");
            row.put("unit", "1".equals(parameter) ? "mi" : "2".equals(parameter) ? "min" : "3".equals(parameter) ? "cal" : "steps");
            row.put("runCount", String.valueOf((int) t[4]));
            row.put("parameters", parameter.isEmpty() ? "0" : parameter);
            row.put("IsOnline", user != null && "1".equals(user.activityStatus) ? "1" : "0");
            row.put("sortKey", v);
            rows.add(row);
        }
        ranked(rows);
        return rows;
    }

    // Admins

    /** The creator's friends in model.FriendsResponse's shape, friendAdmin "1" for those already admins. */
    static String getFriendsForChallengeAdmin(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        String refused = creatorOnly(user, c);
        if (refused != null) {
            return BackendServer.error(refused);
        }
        List<Object> rows = new ArrayList<>();
        for (String id : friendIds(user.userId)) {
            State.User friend = BackendServer.state().users.get(id);
            if (friend != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("friendId", friend.userId);
                row.put("friendFirstName", BackendServer.orEmpty(friend.firstName));
                row.put("friendLastName", BackendServer.orEmpty(friend.lastName));
                row.put("friendPhotoUrl", BackendServer.orEmpty(friend.photoUrl));
                row.put("friendAdmin", ChallengeEndpoints.ids(c, "admins").contains(id) ? "1" : "0");
                rows.add(row);
            }
        }
        return rows.isEmpty() ? BackendServer.noresult("Add friends on Sentiv to make one of them an admin.")
                : BackendServer.ok("", rows);
    }

    /** Makes the friend adminId an admin of the creator's challenge. */
    static String addChallengeAdmin(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        String refused = creatorOnly(user, c);
        if (refused != null) {
            return BackendServer.error(refused);
        }
        State.User admin = BackendServer.state().users.get(BackendServer.field(p, "adminId"));
        if (admin == null) {
            return BackendServer.error("Please pick a friend.");
        }
        List<Object> admins = ChallengeEndpoints.ids(c, "admins");
        if (admins.contains(admin.userId)) {
            return BackendServer.error(name(admin) + " is already an admin of this challenge.");
        }
        admins.add(admin.userId);
        return BackendServer.ok(name(admin) + " is now an admin of " + value(c, "challengeName") + ".", BackendServer.list());
    }

    private static String creatorOnly(State.User user, Map<String, Object> c) {
        if (user == null || c == null) {
            return user == null ? "Unknown user." : "This challenge no longer exists.";
        }
        return user.userId.equals(value(c, "createrId")) ? null : "Only the creator can add admins.";
    }

    // Helpers

    private static Map<String, Object> challenge(Map<String, String> p) {
        return BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
    }

    private static Map<String, Object> causeFit(Map<String, String> p) {
        String causeFitId = BackendServer.field(p, "causeFitId");
        for (Map<String, Object> c : BackendServer.state().challenges.values()) {
            if (!causeFitId.isEmpty() && causeFitId.equals(value(c, "causeFitId"))) {
                return c;
            }
        }
        return null;
    }

    /** FirstName, LastName, PhotoUrl and userId of the user. */
    private static Map<String, Object> person(String userId) {
        State.User user = BackendServer.state().users.get(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("FirstName", user == null ? "" : BackendServer.orEmpty(user.firstName));
        row.put("LastName", user == null ? "" : BackendServer.orEmpty(user.lastName));
        row.put("PhotoUrl", user == null ? "" : BackendServer.orEmpty(user.photoUrl));
        return row;
    }

    private static String name(State.User user) {
        return (BackendServer.orEmpty(user.firstName) + " " + BackendServer.orEmpty(user.lastName)).trim();
    }

    /** Sorts the rows by their sortKey, highest first, and numbers them (rank "1"..). */
    private static void ranked(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Double.compare(((Number) b.get("sortKey")).doubleValue(), ((Number) a.get("sortKey")).doubleValue()));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).remove("sortKey");
            rows.get(i).put("rank", String.valueOf(i + 1));
        }
    }

    private static List<String> friendIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> friend : BackendServer.state().friends) {
            if (userId.equals(value(friend, "userId")) && !ids.contains(value(friend, "friendId"))) {
                ids.add(value(friend, "friendId"));
            }
        }
        return ids;
    }

    /** The payments made to the challenge (paymentType "1"). */
    private static List<Map<String, Object>> donations(Map<String, Object> c) {
        List<Map<String, Object>> donations = new ArrayList<>();
        for (Map<String, Object> txn : BackendServer.state().transactions.values()) {
            if (value(c, "challengeId").equals(value(txn, "challengeId")) && "1".equals(value(txn, "paymentType"))) {
                donations.add(txn);
            }
        }
        return donations;
    }

    /**
     * The amount raised: a corporate CauseFit's amount per mile (per 1,000 steps) of its members' runs
     * in its period and activity, up to its goal; the stored potAmount of the other kinds.
     */
    static String potAmount(Map<String, Object> c) {
        if (!"3".equals(value(c, "typeId"))) {
            return number(c, "potAmount");
        }
        String activity = value(c, "activityType");
        LocalDate[] toDate = period(c, "1");
        double raised = 0;
        for (String id : HomeEndpoints.members(c)) {
            raised += value(totals(id, activity, toDate[0], toDate[1]), activity) * rate(c);
        }
        double goal = Double.parseDouble(number(c, "goalAmount"));
        return money(goal > 0 ? Math.min(raised, goal) : raised);
    }

    /** A corporate CauseFit's amount per mile (per 1,000 steps); 0 for the other kinds. */
    private static double rate(Map<String, Object> c) {
        return "3".equals(value(c, "typeId")) ? ChallengeEndpoints.amount(number(c, "betAmount")).doubleValue()
                / ("3".equals(value(c, "activityType")) ? 1000 : 1) : 0;
    }

    /** What the member's own CauseFits inside the race have raised. */
    private static double fundraised(Map<String, Object> race, String userId) {
        double raised = 0;
        for (Map<String, Object> c : BackendServer.state().challenges.values()) {
            if (value(race, "challengeId").equals(value(c, "parentChallengeId")) && userId.equals(value(c, "createrId"))) {
                raised += Double.parseDouble(number(c, "potAmount"));
            }
        }
        return raised;
    }

    /** The days of dateType within the challenge's period; see getProgress. */
    private static LocalDate[] period(Map<String, Object> c, String dateType) {
        LocalDate start = date(c, "startDate");
        LocalDate end = date(c, "endDate");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate from = start;
        LocalDate to = end;
        switch (dateType) {
            case "2":
                from = monday;
                to = monday.plusDays(6);
                break;
            case "3":
                from = monday.minusWeeks(1);
                to = monday.minusDays(1);
                break;
            case "4":
                from = today;
                to = today;
                break;
        }
        return new LocalDate[]{from.isBefore(start) ? start : from, min(to, end)};
    }

    /**
     * {miles, steps, calories, minutes, runs, days with a run} of the user's runs from..to that count
     * for the activity ("1" on foot, "2" by bike, "0" either, others any run).
     */
    private static double[] totals(String userId, String activity, LocalDate from, LocalDate to) {
        double[] t = new double[6];
        Set<LocalDate> days = new HashSet<>();
        for (Map<String, Object> run : BackendServer.state().runs.values()) {
            LocalDate day = runDate(run);
            String performed = value(run, "performedActivity");
            boolean bike = performed.equalsIgnoreCase("Biking");
            boolean foot = performed.equalsIgnoreCase("Running") || performed.equalsIgnoreCase("Walking")
                    || performed.equalsIgnoreCase("Hiking");
            boolean counts = "1".equals(activity) ? foot : "2".equals(activity) ? bike : !"0".equals(activity) || foot || bike;
            if (userId.equals(value(run, "userId")) && day != null && !day.isBefore(from) && !day.isAfter(to) && counts) {
                t[0] += Double.parseDouble(number(run, "distance"));
                t[1] += Double.parseDouble(number(run, "steps"));
                t[2] += Double.parseDouble(number(run, "caloriesBurnedS"));
                t[3] += Double.parseDouble(number(run, "time")) / 60000;
                t[4]++;
                days.add(day);
            }
        }
        t[5] = days.size();
        return t;
    }

    /** What the activity measures: steps ("3"), workouts ("4"), else miles. */
    private static double value(double[] totals, String activity) {
        return "3".equals(activity) ? totals[1] : "4".equals(activity) ? totals[4] : totals[0];
    }

    private static String unit(String activity) {
        return "3".equals(activity) ? "steps" : "4".equals(activity) ? "workouts" : "mi";
    }

    private static String format(String activity, double value) {
        return "3".equals(activity) || "4".equals(activity) ? String.valueOf(Math.round(value))
                : String.format(Locale.US, "%.2f", value);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** The day of the run's "date" ("MM/dd/yyyy ..."), or null. */
    private static LocalDate runDate(Map<String, Object> run) {
        String date = value(run, "date").trim();
        try {
            return date.length() < 10 ? null : LocalDate.parse(date.substring(0, 10), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDate date(Map<String, Object> c, String key) {
        return LocalDate.parse(value(c, key));
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    /** The thing's number under key as plain text, "0" when absent or not a number. */
    private static String number(Map<String, Object> thing, String key) {
        BigDecimal amount = ChallengeEndpoints.amount(value(thing, key));
        return amount == null ? "0" : ChallengeEndpoints.plain(amount);
    }

    private static String value(Map<String, Object> thing, String key) {
        return HomeEndpoints.value(thing, key);
    }
}

/*
 * Stands in for the app's server, which can't be had (see BackendServer): the challenge lists
 * (explore, joined, active, completed), creating GroupFits and CauseFits, editing them and their
 * pictures. The challenges live in State.challenges (see there for their keys); pictures the app
 * sends (base64 "image") are kept in State.images and served at <server>/images/<id>.
 */
package backend;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChallengeEndpoints {

    static final int PAGE_SIZE = 50;

    /** The keys of a row in the app's challenge lists, and their defaults. */
    private static final String[] ROW_KEYS = {"challengeId", "", "typeId", "", "challengeName", "",
            "activityType", "", "parameters", "", "startDate", "", "endDate", "", "betAmount", "0",
            "potAmount", "0", "goalAmount", "0", "photoUrl", "", "privacyTypeId", "", "causes", "",
            "causesName", "", "causeFitId", "", "limit", "0"};

    /** "http://127.0.0.1:<port>/", known once the server has started. */
    static String baseUrl = "";

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getExploreChallenges", ChallengeEndpoints::getExploreChallenges);
        endpoints.put("getJoinedChallenges", ChallengeEndpoints::getJoinedChallenges);
        endpoints.put("getActiveChallenges", p -> getMyChallenges(p, false));
        endpoints.put("getCompletedChallenges", p -> getMyChallenges(p, true));
        endpoints.put("createGroupFit", p -> answerCreated(createGroupFit(p, false)));
        endpoints.put("createPersonalCauseFit", ChallengeEndpoints::createPersonalCauseFit);
        endpoints.put("createCorporateCauseFit", ChallengeEndpoints::createCorporateCauseFit);
        endpoints.put("createCauseFitFromSummary", ChallengeEndpoints::createCauseFitFromSummary);
        endpoints.put("editGroupFitWithPhoto", p -> edit(p, true));
        endpoints.put("editGroupFitWithoutPhoto", p -> edit(p, true));
        endpoints.put("editCauseFitWithPhoto", p -> edit(p, false));
        endpoints.put("editCauseFitWithoutPhoto", p -> edit(p, false));
        endpoints.put("uploadChallengeImage", ChallengeEndpoints::uploadChallengeImage);
    }

    /** Serves the stored pictures (GET /images/<id>) and, through PaypalPages, the PayPal pages. */
    static void serve(HttpServer server) {
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/images/", ChallengeEndpoints::image);
        server.createContext("/app/", PaypalPages::page);
    }

    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        synchronized (BackendServer.state()) {
            bytes = BackendServer.state().images.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    // Lists

    /**
     * Challenges that have not ended, created by someone else: public CauseFits (types 2 and 6,
     * privacy "2") when pubCF is "true", corporate CauseFits (type 3) when corpCF is "true"; 50 from
     * startIndex.
     */
    static String getExploreChallenges(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        boolean pubCF = "true".equals(p.get("pubCF"));
        boolean corpCF = "true".equals(p.get("corpCF"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> challenge : BackendServer.state().challenges.values()) {
            String typeId = value(challenge, "typeId");
            boolean isPublicCF = ("2".equals(typeId) || "6".equals(typeId)) && "2".equals(value(challenge, "privacyTypeId"));
            if (!hasEnded(challenge) && !user.userId.equals(value(challenge, "createrId"))
                    && ((pubCF && isPublicCF) || (corpCF && "3".equals(typeId)))) {
                rows.add(row(challenge, user));
            }
        }
        List<Object> page = page(rows, p);
        return page.isEmpty() ? BackendServer.noresult("There are no challenges to explore right now.")
                : BackendServer.ok(page);
    }

    /**
     * The user's challenges as two elements, {participating} (the user is among the members) and
     * {contributing} (among the contributors): active ones (not ended) when active is "true",
     * completed ones when completed is "true"; corporate CauseFits (type 3) when ccf is "true", the
     * other kinds when cf is "true".
     */
    static String getJoinedChallenges(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> participating = new ArrayList<>();
        List<Object> contributing = new ArrayList<>();
        for (Map<String, Object> challenge : BackendServer.state().challenges.values()) {
            boolean ended = hasEnded(challenge);
            boolean corporate = "3".equals(value(challenge, "typeId"));
            if ((ended ? "true".equals(p.get("completed")) : "true".equals(p.get("active")))
                    && (corporate ? "true".equals(p.get("ccf")) : "true".equals(p.get("cf")))) {
                if (ids(challenge, "members").contains(user.userId)) {
                    participating.add(row(challenge, user));
                }
                if (ids(challenge, "contributors").contains(user.userId)) {
                    contributing.add(row(challenge, user));
                }
            }
        }
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("participating", page(participating, p));
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("contributing", page(contributing, p));
        return BackendServer.ok(BackendServer.list(first, second));
    }

    /**
     * The user's active (or, when completed, ended) challenges in model.ChallengeModel's shape: one
     * element with participating and contributing (participated and contributed).
     */
    static String getMyChallenges(Map<String, String> p, boolean completed) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> participating = new ArrayList<>();
        List<Object> contributing = new ArrayList<>();
        for (Map<String, Object> challenge : BackendServer.state().challenges.values()) {
            if (hasEnded(challenge) == completed) {
                Map<String, Object> row = row(challenge, user);
                row.put("usersCount", row.get("membersCount"));
                if (ids(challenge, "members").contains(user.userId)) {
                    participating.add(row);
                }
                if (ids(challenge, "contributors").contains(user.userId)) {
                    contributing.add(row);
                }
            }
        }
        if (participating.isEmpty() && contributing.isEmpty()) {
            return BackendServer.noresult(completed ? "You have no completed challenges." : "You have no active challenges.");
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put(completed ? "participated" : "participating", participating);
        response.put(completed ? "contributed" : "contributing", contributing);
        return BackendServer.ok(BackendServer.list(response));
    }

    // Creating

    /**
     * A GroupFit (type 1) with the user as its first member: challengeName, challengeDesc, startDate,
     * endDate, activityType, parameters, betAmount (the entry fee), percentWinnerA/B/C, image. An entry
     * fee is taken only by the PayPal page (paid true), which also puts the fee in the pot. Answers the
     * new challenge, or a String: the error message.
     */
    static Object createGroupFit(Map<String, String> p, boolean paid) {
        BigDecimal fee = amount(BackendServer.field(p, "betAmount"));
        if (fee == null) {
            return "Please enter a valid bet amount.";
        }
        if (fee.signum() > 0 && !paid) {
            return "A GroupFit with an entry fee is paid through PayPal.";
        }
        BigDecimal percentages = BigDecimal.ZERO;
        for (String key : new String[]{"percentWinnerA", "percentWinnerB", "percentWinnerC"}) {
            BigDecimal percent = amount(BackendServer.field(p, key));
            percentages = percentages.add(percent == null ? BigDecimal.ZERO : percent);
        }
        if (fee.signum() > 0 && percentages.compareTo(new BigDecimal(100)) != 0) {
            return "The winners' percentages must add up to 100.";
        }
        Object challenge = newChallenge(p, "1", "2");
        if (challenge instanceof Map) {
            Map<String, Object> groupFit = map(challenge);
            groupFit.put("parameters", BackendServer.field(p, "parameters"));
            groupFit.put("betAmount", plain(fee));
            groupFit.put("potAmount", plain(fee));
            for (String key : new String[]{"percentWinnerA", "percentWinnerB", "percentWinnerC"}) {
                groupFit.put(key, BackendServer.field(p, key));
            }
            ids(groupFit, "members").add(p.get("userId"));
        }
        return challenge;
    }

    /**
     * A public personal CauseFit (type 6) that the user raises money for by working out: the fields
     * of every challenge plus causes ("4" personal, "5" a charity: charityName, charityEin) and
     * goalAmount.
     */
    static String createPersonalCauseFit(Map<String, String> p) {
        boolean forCharity = "5".equals(p.get("causes"));
        if (forCharity && BackendServer.field(p, "charityEin").isEmpty()) {
            return BackendServer.error("Please pick a charity.");
        }
        Object challenge = newCauseFit(p, "6", "2");
        if (challenge instanceof Map) {
            Map<String, Object> causeFit = map(challenge);
            causeFit.put("causes", forCharity ? "5" : "4");
            causeFit.put("causesName", forCharity ? BackendServer.field(p, "charityName") : "Personal cause");
            causeFit.put("causeFitId", causeFit.get("challengeId"));
            ids(causeFit, "members").add(p.get("userId"));
        }
        return answerCreated(challenge);
    }

    /**
     * A corporate CauseFit (type 3): the user sponsors the charity (charityName, charityEin) with
     * amountPerMile for each mile the participants (at most numOfParticipants, "0" or empty for any
     * number) log, up to goalAmount. The user is its contributor; others join as members.
     */
    static String createCorporateCauseFit(Map<String, String> p) {
        BigDecimal perMile = amount(BackendServer.field(p, "amountPerMile"));
        if (BackendServer.field(p, "charityEin").isEmpty()) {
            return BackendServer.error("Please pick a charity.");
        }
        if (perMile == null || perMile.signum() <= 0) {
            return BackendServer.error("Please choose an amount per mile.");
        }
        String limit = BackendServer.field(p, "numOfParticipants");
        if (!limit.isEmpty() && !limit.matches("\\d+")) {
            return BackendServer.error("Please enter a valid number of participants.");
        }
        Object challenge = newCauseFit(p, "3", "3");
        if (challenge instanceof Map) {
            Map<String, Object> causeFit = map(challenge);
            causeFit.put("causes", "5");
            causeFit.put("causesName", BackendServer.field(p, "charityName"));
            causeFit.put("betAmount", plain(perMile));
            causeFit.put("limit", limit.isEmpty() ? "0" : limit);
            ids(causeFit, "contributors").add(p.get("userId"));
        }
        return answerCreated(challenge);
    }

    /**
     * A fundraiser of the user's own inside a virtual race with fundraising: "challenge" is the race's
     * summary (model.ViewCauseFitSummaryModel.Model as JSON). The user joins the race, and the new
     * personal CauseFit (type 6, parentChallengeId the race) raises for the race's cause.
     */
    static String createCauseFitFromSummary(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> summary = BackendServer.GSON.fromJson(BackendServer.field(p, "challenge"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        Map<String, Object> race = summary == null ? null
                : BackendServer.state().challenges.get(value(summary, "challengeId"));
        if (race == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        if (hasEnded(race)) {
            return BackendServer.error("This challenge has ended.");
        }
        for (Map<String, Object> other : BackendServer.state().challenges.values()) {
            if (race.get("challengeId").equals(other.get("parentChallengeId"))
                    && user.userId.equals(other.get("createrId"))) {
                return answer(other, "You already have a CauseFit in this challenge.");
            }
        }
        if (!ids(race, "members").contains(user.userId)) {
            ids(race, "members").add(user.userId);
        }
        Map<String, Object> causeFit = new LinkedHashMap<>(race);
        String id = BackendServer.state().nextId();
        causeFit.put("challengeId", id);
        causeFit.put("causeFitId", id);
        causeFit.put("parentChallengeId", race.get("challengeId"));
        causeFit.put("typeId", "6");
        causeFit.put("privacyTypeId", "2");
        causeFit.put("challengeName", (BackendServer.orEmpty(user.firstName) + "'s " + value(race, "challengeName")).trim());
        causeFit.put("createrId", user.userId);
        causeFit.put("createdAt", RequestEndpoints.now());
        causeFit.put("potAmount", "0");
        causeFit.put("members", BackendServer.list(user.userId));
        causeFit.put("invited", new ArrayList<>());
        causeFit.put("contributors", new ArrayList<>());
        BackendServer.state().challenges.put(id, causeFit);
        return answer(causeFit, "Your CauseFit has been created.");
    }

    /** A challenge of the given type from the form fields every kind has, or the error message. */
    private static Object newChallenge(Map<String, String> p, String typeId, String privacyTypeId) {
        if (BackendServer.user(p) == null) {
            return "Unknown user.";
        }
        String name = BackendServer.field(p, "challengeName").trim();
        String description = BackendServer.field(p, "challengeDesc").trim();
        if (name.isEmpty()) {
            return "Please enter a challenge name.";
        }
        if (description.isEmpty()) {
            return "Please enter a challenge description.";
        }
        String[] dates = dates(p);
        if (dates == null) {
            return "Please choose a start date and an end date on or after it.";
        }
        if (!BackendServer.field(p, "activityType").matches("[0-3]")) {
            return "Please choose an activity.";
        }
        String id = BackendServer.state().nextId();
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("challengeId", id);
        challenge.put("typeId", typeId);
        challenge.put("challengeName", name);
        challenge.put("description", description);
        challenge.put("startDate", dates[0]);
        challenge.put("endDate", dates[1]);
        challenge.put("activityType", BackendServer.field(p, "activityType"));
        challenge.put("parameters", "0");
        challenge.put("betAmount", "0");
        challenge.put("potAmount", "0");
        challenge.put("goalAmount", "0");
        challenge.put("privacyTypeId", privacyTypeId);
        challenge.put("photoUrl", saveImage(p));
        challenge.put("createrId", p.get("userId"));
        challenge.put("createdAt", RequestEndpoints.now());
        challenge.put("members", new ArrayList<>());
        challenge.put("invited", new ArrayList<>());
        challenge.put("contributors", new ArrayList<>());
        challenge.put("admins", new ArrayList<>());
        BackendServer.state().challenges.put(id, challenge);
        return challenge;
    }

    /** newChallenge plus the goal amount every CauseFit has. */
    private static Object newCauseFit(Map<String, String> p, String typeId, String privacyTypeId) {
        BigDecimal goal = amount(BackendServer.field(p, "goalAmount"));
        if (goal == null || goal.signum() <= 0) {
            return "Please enter a goal amount.";
        }
        Object challenge = newChallenge(p, typeId, privacyTypeId);
        if (challenge instanceof Map) {
            map(challenge).put("goalAmount", plain(goal));
            map(challenge).put("charityEin", BackendServer.field(p, "charityEin"));
        }
        return challenge;
    }

    /** The answer to a create: the challenge's id and name, or the error message. */
    static String answerCreated(Object challenge) {
        return challenge instanceof Map ? answer(map(challenge), "Your challenge has been created.")
                : BackendServer.error((String) challenge);
    }

    private static String answer(Map<String, Object> challenge, String message) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", challenge.get("challengeId"));
        response.put("challengeName", challenge.get("challengeName"));
        response.put("causeFitId", value(challenge, "causeFitId"));
        response.put("imageUrl", value(challenge, "photoUrl"));
        return BackendServer.ok(message, BackendServer.list(response));
    }

    // Editing

    /**
     * Saves the creator's (or an admin's) edits: challengeName, challengeDesc, startDate, endDate, and
     * for a GroupFit activityType, parameters and percentWinnerA/B/C, for a CauseFit goalAmt.
     * isPhotoChanged "1" stores the sent image, "2" removes the picture.
     */
    static String edit(Map<String, String> p, boolean groupFit) {
        Map<String, Object> challenge = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        if (challenge == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        if (!canEdit(challenge, p)) {
            return BackendServer.error("Only the creator or an admin can edit this challenge.");
        }
        String name = BackendServer.field(p, "challengeName").trim();
        String description = BackendServer.field(p, "challengeDesc").trim();
        String[] dates = dates(p);
        BigDecimal goal = amount(BackendServer.field(p, "goalAmt"));
        if (name.isEmpty() || description.isEmpty()) {
            return BackendServer.error("Please enter a challenge name and description.");
        }
        if (dates == null) {
            return BackendServer.error("Please choose a start date and an end date on or after it.");
        }
        if (!groupFit && (goal == null || goal.signum() <= 0)) {
            return BackendServer.error("Please enter a goal amount.");
        }
        challenge.put("challengeName", name);
        challenge.put("description", description);
        challenge.put("startDate", dates[0]);
        challenge.put("endDate", dates[1]);
        if (groupFit) {
            for (String key : new String[]{"activityType", "parameters", "percentWinnerA", "percentWinnerB", "percentWinnerC"}) {
                challenge.put(key, BackendServer.field(p, key));
            }
        } else {
            challenge.put("goalAmount", plain(goal));
        }
        if ("1".equals(p.get("isPhotoChanged")) && p.containsKey("image")) {
            challenge.put("photoUrl", saveImage(p));
        } else if ("2".equals(p.get("isPhotoChanged"))) {
            challenge.put("photoUrl", "");
        }
        return BackendServer.ok("Your challenge has been updated.", BackendServer.list());
    }

    static String uploadChallengeImage(Map<String, String> p) {
        Map<String, Object> challenge = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        if (challenge == null) {
            return BackendServer.error("This challenge no longer exists.");
        }
        if (!canEdit(challenge, p)) {
            return BackendServer.error("Only the creator or an admin can change this picture.");
        }
        if (!p.containsKey("image")) {
            return BackendServer.error("No picture was sent.");
        }
        challenge.put("photoUrl", saveImage(p));
        return answer(challenge, "The picture has been saved.");
    }

    private static boolean canEdit(Map<String, Object> challenge, Map<String, String> p) {
        String userId = BackendServer.field(p, "userId");
        return userId.equals(value(challenge, "createrId")) || ids(challenge, "admins").contains(userId);
    }

    // Helpers

    /** Stores the base64 field "image" and answers its URL; "" when none was sent. */
    static String saveImage(Map<String, String> p) {
        String image = BackendServer.field(p, "image");
        if (image.isEmpty()) {
            return "";
        }
        String id = BackendServer.state().nextId() + ".jpg";
        BackendServer.state().images.put(id, Base64.getDecoder().decode(image));
        return baseUrl + "images/" + id;
    }

    /** A row of the app's lists for the user. */
    private static Map<String, Object> row(Map<String, Object> challenge, State.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < ROW_KEYS.length; i += 2) {
            String value = value(challenge, ROW_KEYS[i]);
            row.put(ROW_KEYS[i], value.isEmpty() ? ROW_KEYS[i + 1] : value);
        }
        row.put("membersCount", String.valueOf(ids(challenge, "members").size()));
        row.put("potAmount", ViewChallengeEndpoints.potAmount(challenge));
        row.put("userContribution", userContribution(challenge, user));
        return row;
    }

    /** What the user has paid to the challenge (paymentType "1"). */
    static String userContribution(Map<String, Object> challenge, State.User user) {
        BigDecimal contribution = BigDecimal.ZERO;
        for (Map<String, Object> txn : BackendServer.state().transactions.values()) {
            if (user.userId.equals(value(txn, "userId")) && value(challenge, "challengeId").equals(value(txn, "challengeId"))
                    && "1".equals(value(txn, "paymentType"))) {
                contribution = contribution.add(new BigDecimal(value(txn, "amount")));
            }
        }
        return plain(contribution);
    }

    /** The PAGE_SIZE rows from the field startIndex on. */
    private static List<Object> page(List<Object> rows, Map<String, String> p) {
        int start;
        try {
            start = Math.max(0, Integer.parseInt(BackendServer.field(p, "startIndex")));
        } catch (NumberFormatException e) {
            start = 0;
        }
        return new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE_SIZE, rows.size())));
    }

    /** startDate and endDate ("yyyy/MM/dd" or "yyyy-MM-dd") as "yyyy-MM-dd", or null when invalid. */
    private static String[] dates(Map<String, String> p) {
        try {
            LocalDate start = LocalDate.parse(BackendServer.field(p, "startDate").replace('/', '-'));
            LocalDate end = LocalDate.parse(BackendServer.field(p, "endDate").replace('/', '-'));
            return end.isBefore(start) ? null : new String[]{start.toString(), end.toString()};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static boolean hasEnded(Map<String, Object> challenge) {
        String endDate = value(challenge, "endDate");
        return !endDate.isEmpty() && endDate.compareTo(LocalDate.now().toString()) < 0;
    }

    /** The amount ("" is 0, "$", "," and blanks ignored), or null when it is not a number >= 0. */
    static BigDecimal amount(String text) {
        String plain = text.replaceAll("[$,\\s]", "");
        try {
            BigDecimal amount = plain.isEmpty() ? BigDecimal.ZERO : new BigDecimal(plain);
            return amount.signum() < 0 ? null : amount;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    static String value(Map<String, Object> thing, String key) {
        return HomeEndpoints.value(thing, key);
    }

    /** The challenge's list of userIds under key (members, invited, contributors, admins), made when absent. */
    @SuppressWarnings("unchecked")
    static List<Object> ids(Map<String, Object> challenge, String key) {
        if (!(challenge.get(key) instanceof List)) {
            challenge.put(key, new ArrayList<>());
        }
        return (List<Object>) challenge.get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object challenge) {
        return (Map<String, Object>) challenge;
    }
}

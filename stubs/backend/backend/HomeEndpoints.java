/*
 * Stands in for the app's server, which can't be had (see BackendServer): the home screen.
 * getHomeContent builds model.HomeModel's lists for the user from the challenges, featured charities
 * and home messages that State holds; addReferralCredits adds the app's referral credits to the user.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeEndpoints {

    /** A challenge card's keys (HomeModel's ParticipatingChallenge, PublicGf and PublicCf) and their defaults. */
    private static final String[] CARD_KEYS = {"challengeId", "", "typeId", "", "challengeName", "",
            "description", "", "activityType", "", "parameters", "", "startDate", "", "endDate", "",
            "betAmount", "0", "potAmount", "0", "goalAmount", "0", "goal", "", "photoUrl", "",
            "privacyTypeId", "", "causes", "", "causeFitId", ""};
    private static final String[] SPONSORED_KEYS = {"challengeId", "", "typeId", "", "challengeName", "",
            "homeScreenUrl", ""};
    private static final String[] CHARITY_KEYS = {"charityId", "", "charityName", "", "charityDescription", "",
            "short_description", "", "charityImage", "", "EIN", ""};
    private static final String[] MESSAGE_KEYS = {"msgType", "2", "title", "", "description", "", "imageUrl", "",
            "btnName", "", "actionUrl", "", "shareText", "", "shareTextExtra", "", "backgroundColour", "#FFFFFF",
            "showFrom", "", "showTo", ""};

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getHomeContent", HomeEndpoints::getHomeContent);
        endpoints.put("addReferralCredits", HomeEndpoints::addReferralCredits);
    }

    /**
     * Challenges that have not ended: corporate CauseFits (type 3) as sponsored banners; those the
     * user joined as participating; of the rest, virtual races (4, 5), public GroupFits (1) and
     * public CauseFits (2, 6).
     */
    static String getHomeContent(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        String today = LocalDate.now().toString();
        List<Object> sponsored = new ArrayList<>();
        List<Object> virtualRace = new ArrayList<>();
        List<Object> publicGf = new ArrayList<>();
        List<Object> participating = new ArrayList<>();
        List<Object> publicCf = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : BackendServer.state().challenges.entrySet()) {
            Map<String, Object> challenge = new LinkedHashMap<>(entry.getValue());
            challenge.put("challengeId", entry.getKey());
            String endDate = value(challenge, "endDate");
            if (!endDate.isEmpty() && endDate.compareTo(today) < 0) {
                continue;
            }
            String typeId = value(challenge, "typeId");
            boolean isPublic = "2".equals(value(challenge, "privacyTypeId"));
            if ("3".equals(typeId)) {
                sponsored.add(copy(challenge, SPONSORED_KEYS));
            }
            Map<String, Object> card = copy(challenge, CARD_KEYS);
            card.put("entryFee", card.get("betAmount"));
            card.put("membersCount", String.valueOf(members(challenge).size()));
            card.put("potAmount", ViewChallengeEndpoints.potAmount(challenge));
            card.put("userContribution", ChallengeEndpoints.userContribution(challenge, user));
            if (members(challenge).contains(user.userId)) {
                participating.add(card);
            } else if ("4".equals(typeId) || "5".equals(typeId)) {
                virtualRace.add(card);
            } else if ("1".equals(typeId) && isPublic) {
                publicGf.add(card);
            } else if (("2".equals(typeId) || "6".equals(typeId)) && isPublic) {
                publicCf.add(card);
            }
        }
        List<Object> charities = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : BackendServer.state().charities.entrySet()) {
            if ("1".equals(value(entry.getValue(), "featured"))) {
                Map<String, Object> charity = copy(entry.getValue(), CHARITY_KEYS);
                charity.put("charityId", entry.getKey());
                charities.add(charity);
            }
        }
        List<Object> messages = new ArrayList<>();
        for (Map<String, Object> message : BackendServer.state().homeMessages) {
            String showFrom = value(message, "showFrom");
            String showTo = value(message, "showTo");
            String forUser = value(message, "userId");
            if ((showFrom.isEmpty() || showFrom.compareTo(today) <= 0) && (showTo.isEmpty() || showTo.compareTo(today) >= 0)
                    && (forUser.isEmpty() || forUser.equals(user.userId))) {
                messages.add(copy(message, MESSAGE_KEYS));
            }
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("sponsoredCauseFit", sponsored);
        home.put("participatingChallenges", participating);
        home.put("publicGf", publicGf);
        home.put("virtualRace", virtualRace);
        home.put("publicCf", publicCf);
        home.put("featuredCharity", charities);
        home.put("sentivMessages", messages);
        return BackendServer.ok(BackendServer.list(home));
    }

    static String addReferralCredits(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        int credits;
        try {
            credits = Integer.parseInt(BackendServer.field(p, "credits"));
        } catch (NumberFormatException e) {
            credits = 0;
        }
        if (credits <= 0) {
            return BackendServer.error("No credits were sent.");
        }
        user.referralCredits += credits;
        return BackendServer.ok("Credits added.", BackendServer.list());
    }

    /** The thing's value as a String, "" when absent. */
    static String value(Map<String, Object> thing, String key) {
        Object value = thing.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The thing's userIds under "members", as Strings. */
    static List<String> members(Map<String, Object> thing) {
        List<String> members = new ArrayList<>();
        if (thing.get("members") instanceof List) {
            for (Object member : (List<?>) thing.get("members")) {
                members.add(String.valueOf(member));
            }
        }
        return members;
    }

    /** The given keys of the thing, each as a String or its default (keysAndDefaults holds pairs). */
    private static Map<String, Object> copy(Map<String, Object> thing, String[] keysAndDefaults) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (int i = 0; i < keysAndDefaults.length; i += 2) {
            String value = value(thing, keysAndDefaults[i]);
            copy.put(keysAndDefaults[i], value.isEmpty() ? keysAndDefaults[i + 1] : value);
        }
        return copy;
    }
}

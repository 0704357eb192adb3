/*
 * Stands in for the app's server, which can't be had: the in-memory data of the backend stand-in
 * (see BackendServer). Tests read and seed it through BackendServer.state().
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static class User {
        public String userId;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String photoUrl;
        public String fbId;
        public String googleId;
        public String token;
        public String isAdmin = "0";
        public String privacyStatus = "0";
        public String activityStatus;
        /** The last activity update: distanceUpdates, timeUpdates, caloriesUpdates, workoutUpdates. */
        public Map<String, String> activityUpdates = new LinkedHashMap<>();
        /** Each {deviceTypeId, accountId, deviceName, token, connectedAt}. */
        public List<Map<String, String>> connectedDevices = new ArrayList<>();
        /** Referral credits the app has handed in with addReferralCredits. */
        public int referralCredits;
    }

    /** By userId. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Tokens handed out by getToken. */
    public final List<String> tokens = new ArrayList<>();

    // Relations, one map each.
    /** Each {userId, friendId}; a friendship is two entries, one each way. */
    public final List<Map<String, Object>> friends = new ArrayList<>();
    /**
     * Each pending {senderId, receiverId, createdAt}; an invite to someone without an account has no
     * receiverId but email or googleId (and the firstName, lastName given).
     */
    public final List<Map<String, Object>> friendRequests = new ArrayList<>();
    /** Each {userId, challengeId, runId} for a liked run, or {userId, challengeId, chatId} for a chat message. */
    public final List<Map<String, Object>> likes = new ArrayList<>();
    /** Each {commentId, challengeId, runObjectId, userId, comments, createdAt} (see FeedEndpoints). */
    public final List<Map<String, Object>> comments = new ArrayList<>();

    // Things with an id, by id.
    /**
     * Each under the app's own keys (all values Strings, except the lists): challengeId, typeId ("1"
     * GroupFit, "2" old per-mile CauseFit, "3" corporate CauseFit, "4" virtual race, "5" virtual race
     * with fundraising, "6" personal CauseFit), challengeName, description, activityType ("1"
     * run/walk/hike, "2" bike, "3" steps, "0" run and bike), parameters ("1" distance, "2" time, "3"
     * calories, "0" none), startDate and endDate ("yyyy-MM-dd"), betAmount (a GroupFit's entry fee, a
     * corporate CauseFit's amount per mile), potAmount (a GroupFit's pot, a CauseFit's amount
     * raised), goalAmount (a CauseFit's goal), goal, percentWinnerA/B/C (a GroupFit's shares of the
     * pot), photoUrl, homeScreenUrl, privacyTypeId ("1" private, "2" public, "3" corporate), causes
     * ("4" personal cause, "5" a charity), causesName (the cause or charity's name), charityEin,
     * limit (most members, "0" any number), causeFitId (a type 6's own id), parentChallengeId (the
     * race a type 6 raises for, when made with createCauseFitFromSummary), createrId, createdAt
     * ("yyyy-MM-dd HH:mm:ss"), and Lists of userIds: members (accepted: they take part), invited
     * (asked, not yet answered), contributors (they give money: a corporate CauseFit's sponsor,
     * donors), admins (may edit it besides the creator).
     */
    public final Map<String, Map<String, Object>> challenges = new LinkedHashMap<>();
    /** Pictures the app has uploaded, by the name in their URL (<server>/images/<name>). */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Each {teamId, challengeId, teamName, members (userIds, a List)} and the keys TeamEndpoints lists. */
    public final Map<String, Map<String, Object>> teams = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> runs = new LinkedHashMap<>();
    /** Chat messages by chatId (see FeedEndpoints for their keys). */
    public final Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
    /** Each {charityId, charityName, charityDescription, short_description, charityImage, EIN, featured, city, state}. */
    public final Map<String, Map<String, Object>> charities = new LinkedHashMap<>();
    /**
     * Each {id, userId, challengeId, challengeName, typeId, amount, currencyCode, paymentType, txnId, createdAt,
     * paymentStatus, photoUrl}; a payout of the user's winnings also has paypalEmail (see PaymentEndpoints).
     */
    public final Map<String, Map<String, Object>> transactions = new LinkedHashMap<>();
    /**
     * What a user's requests screen lists besides friend requests, by requestId, under
     * model.RequestsModel's keys: requestId, receiverId, senderId, requestType, challengeId,
     * challengeName, challengeType, runObjectId, createdAt, message (plus teamId for a team-join
     * request, type 20).
     */
    public final Map<String, Map<String, Object>> notifications = new LinkedHashMap<>();
    /**
     * The home screen's messages, under model.HomeModel.Response.SentivMessage's keys (msgType,
     * title, description, imageUrl, btnName, actionUrl, shareText, shareTextExtra, backgroundColour,
     * showFrom, showTo as "yyyy-MM-dd"); a message with a userId is for that user only.
     */
    public final List<Map<String, Object>> homeMessages = new ArrayList<>();

    private int lastId;

    /** A new numeric id for challenges, teams, runs, chats and the rest. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** A new user id: a UUID, since the app names the user's blob container after it. */
    public String newUserId() {
        return UUID.randomUUID().toString();
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && !email.isEmpty() && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }
}

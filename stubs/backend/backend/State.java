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
    }

    /** By userId. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Tokens handed out by getToken. */
    public final List<String> tokens = new ArrayList<>();

    // Relations, one map each.
    public final List<Map<String, Object>> friends = new ArrayList<>();
    public final List<Map<String, Object>> friendRequests = new ArrayList<>();
    public final List<Map<String, Object>> likes = new ArrayList<>();
    public final List<Map<String, Object>> comments = new ArrayList<>();

    // Things with an id, by id.
    public final Map<String, Map<String, Object>> challenges = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> teams = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> runs = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> charities = new LinkedHashMap<>();
    /** Each {id, userId, challengeId, challengeName, typeId, amount, currencyCode, paymentType, txnId, createdAt, paymentStatus, photoUrl}. */
    public final Map<String, Map<String, Object>> transactions = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> notifications = new LinkedHashMap<>();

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

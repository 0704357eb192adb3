/*
 * Stands in for the app's server, which can't be had (see BackendServer): the requests screen.
 * getRequests lists, in model.RequestsModel's shape, the friend requests sent to the user and the
 * user's notifications (State.notifications), pending ones first. Accepting or declining a friend
 * request (1), a team-join request (20) or a request to leave a GroupFit (8) removes it and changes
 * the friendships, the team or the challenge; the sender is told through a notification of its own.
 */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class RequestEndpoints {

    /** The types the app shows under "Pending Requests". */
    private static final List<String> PENDING_TYPES = Arrays.asList("1", "4", "5", "8", "20");

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getRequests", RequestEndpoints::getRequests);
        endpoints.put("acceptFriendRequest", RequestEndpoints::acceptFriendRequest);
        endpoints.put("declineFriendRequest", RequestEndpoints::declineFriendRequest);
        endpoints.put("acceptTeamJoinRequest", p -> answerTeamJoinRequest(p, true));
        endpoints.put("declineTeamJoinRequest", p -> answerTeamJoinRequest(p, false));
        endpoints.put("acceptExitGroupFitRequest", p -> answerExitRequest(p, true, false));
        endpoints.put("acceptExitGroupFitRequestWithRefund", p -> answerExitRequest(p, true, true));
        endpoints.put("declineExitGroupFitRequest", p -> answerExitRequest(p, false, false));
    }

    static String getRequests(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> request : BackendServer.state().friendRequests) {
            if (user.userId.equals(HomeEndpoints.value(request, "receiverId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("requestType", "1");
                row.put("senderId", HomeEndpoints.value(request, "senderId"));
                row.put("receiverId", user.userId);
                row.put("createdAt", HomeEndpoints.value(request, "createdAt"));
                row.put("message", "<b>" + name(row.get("senderId")) + "</b> sent you a friend request.");
                rows.add(row);
            }
        }
        for (Map<String, Object> notification : BackendServer.state().notifications.values()) {
            if (user.userId.equals(HomeEndpoints.value(notification, "receiverId"))) {
                rows.add(new LinkedHashMap<>(notification));
            }
        }
        if (rows.isEmpty()) {
            return BackendServer.noresult("You have no requests or notifications.");
        }
        for (Map<String, Object> row : rows) {
            State.User sender = BackendServer.state().users.get(HomeEndpoints.value(row, "senderId"));
            row.put("photoUrl", sender == null ? "" : BackendServer.orEmpty(sender.photoUrl));
        }
        // pending first, newest first within each part
        rows.sort((a, b) -> {
            boolean pendingA = PENDING_TYPES.contains(HomeEndpoints.value(a, "requestType"));
            boolean pendingB = PENDING_TYPES.contains(HomeEndpoints.value(b, "requestType"));
            return pendingA != pendingB ? (pendingA ? -1 : 1)
                    : HomeEndpoints.value(b, "createdAt").compareTo(HomeEndpoints.value(a, "createdAt"));
        });
        return BackendServer.ok(new ArrayList<Object>(rows));
    }

    static String acceptFriendRequest(Map<String, String> p) {
        String answer = removeFriendRequest(p);
        if (answer != null) {
            return answer;
        }
        String userId = p.get("userId");
        String senderId = BackendServer.field(p, "senderId");
        for (String[] pair : new String[][]{{userId, senderId}, {senderId, userId}}) {
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("userId", pair[0]);
            friend.put("friendId", pair[1]);
            BackendServer.state().friends.add(friend);
        }
        notify(senderId, userId, "2", null, "<b>" + name(userId) + "</b> accepted your friend request.");
        return BackendServer.ok("Friend request accepted.", BackendServer.list());
    }

    static String declineFriendRequest(Map<String, String> p) {
        String answer = removeFriendRequest(p);
        return answer != null ? answer : BackendServer.ok("Friend request declined.", BackendServer.list());
    }

    /** Removes the friend request from senderId to the user; null when done, else the error answer. */
    private static String removeFriendRequest(Map<String, String> p) {
        if (BackendServer.user(p) == null) {
            return BackendServer.error("Unknown user.");
        }
        Iterator<Map<String, Object>> requests = BackendServer.state().friendRequests.iterator();
        while (requests.hasNext()) {
            Map<String, Object> request = requests.next();
            if (p.get("userId").equals(HomeEndpoints.value(request, "receiverId"))
                    && BackendServer.field(p, "senderId").equals(HomeEndpoints.value(request, "senderId"))) {
                requests.remove();
                return null;
            }
        }
        return BackendServer.error("This friend request no longer exists.");
    }

    /** Accepting puts the sender in the team the request names. */
    static String answerTeamJoinRequest(Map<String, String> p, boolean accept) {
        if (BackendServer.user(p) == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> request = takeRequest(p, "20");
        if (request == null) {
            return BackendServer.error("This request no longer exists.");
        }
        Map<String, Object> team = BackendServer.state().teams.get(HomeEndpoints.value(request, "teamId"));
        if (accept && team != null) {
            List<Object> members = members(team);
            if (!HomeEndpoints.members(team).contains(BackendServer.field(p, "senderId"))) {
                members.add(BackendServer.field(p, "senderId"));
            }
        }
        return BackendServer.ok(accept ? "The user has joined the team." : "Request declined.", BackendServer.list());
    }

    /**
     * Accepting takes the sender out of the challenge; with a refund the sender's entry fee comes
     * back to them as a credit and leaves the pot.
     */
    static String answerExitRequest(Map<String, String> p, boolean accept, boolean refund) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> request = takeRequest(p, "8");
        if (request == null) {
            return BackendServer.error("This request no longer exists.");
        }
        String senderId = BackendServer.field(p, "senderId");
        Map<String, Object> challenge = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        String challengeName = challenge == null ? "" : HomeEndpoints.value(challenge, "challengeName");
        if (!accept) {
            notify(senderId, user.userId, "11", request, "Your request to leave <b>" + challengeName + "</b> was declined.");
            return BackendServer.ok("Request declined.", BackendServer.list());
        }
        if (challenge != null) {
            members(challenge).removeIf(member -> senderId.equals(String.valueOf(member)));
        }
        if (refund && challenge != null) {
            BigDecimal fee = new BigDecimal(amount(challenge, "betAmount"));
            challenge.put("potAmount", new BigDecimal(amount(challenge, "potAmount")).subtract(fee)
                    .max(BigDecimal.ZERO).toPlainString());
            String id = BackendServer.state().nextId();
            Map<String, Object> txn = new LinkedHashMap<>();
            txn.put("id", id);
            txn.put("userId", senderId);
            txn.put("challengeId", BackendServer.field(p, "challengeId"));
            txn.put("challengeName", challengeName);
            txn.put("typeId", HomeEndpoints.value(challenge, "typeId"));
            txn.put("amount", fee.toPlainString());
            txn.put("currencyCode", "USD");
            txn.put("paymentType", "2");
            txn.put("txnId", "refund-" + id);
            txn.put("createdAt", now());
            txn.put("paymentStatus", "1");
            txn.put("photoUrl", HomeEndpoints.value(challenge, "photoUrl"));
            BackendServer.state().transactions.put(id, txn);
        }
        notify(senderId, user.userId, refund ? "10" : "9", request, "You have left <b>" + challengeName + "</b>"
                + (refund ? " and your entry fee was refunded." : "."));
        return BackendServer.ok("The user has left the challenge.", BackendServer.list());
    }

    /** Removes and returns the user's notification of the given type from senderId on challengeId, or null. */
    private static Map<String, Object> takeRequest(Map<String, String> p, String requestType) {
        Iterator<Map<String, Object>> notifications = BackendServer.state().notifications.values().iterator();
        while (notifications.hasNext()) {
            Map<String, Object> n = notifications.next();
            if (requestType.equals(HomeEndpoints.value(n, "requestType"))
                    && p.get("userId").equals(HomeEndpoints.value(n, "receiverId"))
                    && BackendServer.field(p, "senderId").equals(HomeEndpoints.value(n, "senderId"))
                    && BackendServer.field(p, "challengeId").equals(HomeEndpoints.value(n, "challengeId"))) {
                notifications.remove();
                return n;
            }
        }
        return null;
    }

    /** A new notification for receiverId, about the challenge (and run) of the request when one is given. */
    static void notify(String receiverId, String senderId, String requestType, Map<String, Object> request,
                               String message) {
        String id = BackendServer.state().nextId();
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("requestId", id);
        n.put("receiverId", receiverId);
        n.put("senderId", senderId);
        n.put("requestType", requestType);
        for (String key : new String[]{"challengeId", "challengeName", "challengeType", "runObjectId"}) {
            n.put(key, request == null ? "" : HomeEndpoints.value(request, key));
        }
        n.put("createdAt", now());
        n.put("message", message);
        n.put("isRead", "0");
        BackendServer.state().notifications.put(id, n);
    }

    /** The thing's "members" list, made when absent. */
    @SuppressWarnings("unchecked")
    private static List<Object> members(Map<String, Object> thing) {
        if (!(thing.get("members") instanceof List)) {
            thing.put("members", new ArrayList<>());
        }
        return (List<Object>) thing.get("members");
    }

    private static String amount(Map<String, Object> thing, String key) {
        String value = HomeEndpoints.value(thing, key).replace(",", "");
        return value.isEmpty() ? "0" : value;
    }

    static String name(Object userId) {
        State.User user = BackendServer.state().users.get(String.valueOf(userId));
        return user == null ? "Someone" : (BackendServer.orEmpty(user.firstName) + " " + BackendServer.orEmpty(user.lastName)).trim();
    }

    /** The app reads createdAt as "yyyy-MM-dd HH:mm:ss" in the server's zone, America/Chicago. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        return format.format(new Date());
    }
}

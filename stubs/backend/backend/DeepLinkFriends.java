/*
 * Stands in for the app's server, which can't be had: addDeepLinkFriends, sent when a user opens a
 * friend link (Branch requestType 1) of another user. It makes the two users friends and answers in
 * model.FriendsResponse's shape, the new friend in "response".
 * A friendship is two maps in State.friends, one each way: {userId, friendId}.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class DeepLinkFriends {

    static String addDeepLinkFriends(Map<String, String> p) {
        State state = BackendServer.state();
        State.User user = BackendServer.user(p);
        State.User requestor = state.users.get(BackendServer.field(p, "requestorUserId"));
        if (user == null || requestor == null) {
            return BackendServer.error("Unknown user.");
        }
        if (user == requestor) {
            return BackendServer.error("This is your own invite link.");
        }
        String message = "You are now friends with " + requestor.firstName + ".";
        if (areFriends(state, user.userId, requestor.userId)) {
            message = "You are already friends with " + requestor.firstName + ".";
        } else {
            for (State.User[] pair : new State.User[][]{{user, requestor}, {requestor, user}}) {
                Map<String, Object> friendship = new LinkedHashMap<>();
                friendship.put("userId", pair[0].userId);
                friendship.put("friendId", pair[1].userId);
                state.friends.add(friendship);
            }
        }
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("friendId", requestor.userId);
        friend.put("friendFirstName", BackendServer.orEmpty(requestor.firstName));
        friend.put("friendLastName", BackendServer.orEmpty(requestor.lastName));
        friend.put("friendPhotoUrl", BackendServer.orEmpty(requestor.photoUrl));
        friend.put("friendEmailId", BackendServer.orEmpty(requestor.email));
        return BackendServer.ok(message, BackendServer.list(friend));
    }

    private static boolean areFriends(State state, String a, String b) {
        for (Map<String, Object> f : state.friends) {
            if (a.equals(f.get("userId")) && b.equals(f.get("friendId"))) {
                return true;
            }
        }
        return false;
    }
}

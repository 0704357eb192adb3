/*
 * Stands in for the app's server, which can't be had (see BackendServer): a challenge's activity feed
 * and chat, in model.ActivityInfoModel's shape, a page at a time. The feed holds the members' runs
 * (State.runs stored in the challenge's period, at their createdAt, the server's time) and the chat
 * messages (State.chats, each {chatId, challengeId, teamId, userId, message, imageUrl, videoUrl,
 * createdAt, completedBy}), newest first. A team's chat (chatType "2") holds its members' runs and the
 * messages posted to the team. Likes are FriendEndpoints' (State.likes), comments {commentId, challengeId,
 * runObjectId, userId, comments, createdAt} in State.comments; a posted picture is kept in State.images and
 * served at <server>/images/<id>. A message, like or comment notifies the members, or the owner of what
 * was liked or commented on (types 14, 16, 15).
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FeedEndpoints {

    static final int PAGE_SIZE = 20;

    private static final Pattern YOUTUBE = Pattern.compile("https?://(www\\.)?(youtube\\.com|youtu\\.be)/\\S+",
            Pattern.CASE_INSENSITIVE);

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("getActivitiesAndChat", p -> feed(p, challenge(p)));
        endpoints.put("getCFActivitiesAndChat", p -> feed(p, challenge(p)));
        endpoints.put("postChat", FeedEndpoints::postChat);
        endpoints.put("likeActivity", p -> like(p, "runId", true));
        endpoints.put("unLikeActivity", p -> like(p, "runId", false));
        endpoints.put("likeChatActivity", p -> like(p, "chatId", true));
        endpoints.put("unLikeChatActivity", p -> like(p, "chatId", false));
        endpoints.put("logExercise", FeedEndpoints::logExercise);
        endpoints.put("getComments", FeedEndpoints::getComments);
        endpoints.put("addComment", FeedEndpoints::addComment);
    }

    /** The first page of the feed, or the page after the item whose createdAt is lastChatDate. */
    static String feed(Map<String, String> p, Map<String, Object> c) {
        State.User user = BackendServer.user(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        String userStatus = ViewChallengeEndpoints.userStatus(c, user.userId);
        Map<String, Object> team = null;
        if ("2".equals(p.get("chatType"))) {
            team = TeamEndpoints.teamOf(c, user.userId);
            if (team == null) {
                return BackendServer.error("Only the team's members can see its chat.");
            }
            userStatus = user.userId.equals(value(team, "captainId")) ? "0" : "2";
        }
        String teamId = team == null ? "" : value(team, "teamId");
        List<String> people = HomeEndpoints.members(team == null ? c : team);
        String before = BackendServer.field(p, "lastChatDate");

        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> run : BackendServer.state().runs.values()) {
            String createdAt = value(run, "createdAt");
            if (people.contains(value(run, "userId")) && createdAt.length() > 10
                    && createdAt.substring(0, 10).compareTo(value(c, "startDate")) >= 0
                    && createdAt.substring(0, 10).compareTo(value(c, "endDate")) <= 0) {
                items.add(item("activity", activity(run, createdAt, c, user)));
            }
        }
        for (Map<String, Object> chat : BackendServer.state().chats.values()) {
            if (value(c, "challengeId").equals(value(chat, "challengeId")) && teamId.equals(value(chat, "teamId"))) {
                items.add(item("chat", chat(chat, user)));
            }
        }
        // lastChatDate is the app's clock on the first load (everything) or, when paging, the createdAt
        // of the last item it has (what is older)
        if (items.stream().anyMatch(item -> createdAt(item).equals(before))) {
            items.removeIf(item -> createdAt(item).compareTo(before) >= 0);
        }
        // newest first; of those made in the same second, the one stored last first
        Collections.reverse(items);
        items.sort((a, b) -> createdAt(b).compareTo(createdAt(a)));

        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", items.isEmpty() ? "noresult" : "success");
        json.put("message", items.isEmpty() ? "Currently there are no messages in this challenge." : "");
        json.put("userStatus", userStatus);
        json.put("morePagging", items.size() > PAGE_SIZE ? "1" : "0");
        json.put("response", new ArrayList<>(items.subList(0, Math.min(PAGE_SIZE, items.size()))));
        return BackendServer.GSON.toJson(json);
    }

    private static Map<String, Object> item(String objectType, Map<String, Object> data) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("objectType", objectType);
        item.put("data", data);
        return item;
    }

    @SuppressWarnings("unchecked")
    private static String createdAt(Map<String, Object> item) {
        return value((Map<String, Object>) item.get("data"), "createdAt");
    }

    private static Map<String, Object> activity(Map<String, Object> run, String createdAt, Map<String, Object> c,
                                                State.User user) {
        String runId = value(run, "id");
        Map<String, Object> data = person(value(run, "userId"));
        State.User runner = BackendServer.state().users.get(value(run, "userId"));
        data.put("challengeId", value(c, "challengeId"));
        data.put("runId", runId);
        data.put("performedActivity", value(run, "performedActivity"));
        data.put("activityName", value(run, "performedActivity"));
        data.put("privacyStatus", runner == null ? "0" : BackendServer.orEmpty(runner.privacyStatus));
        data.put("createdAt", createdAt);
        data.put("date", value(run, "date"));
        data.put("distance", number(run, "distance"));
        data.put("elapsedTime", value(run, "elapsedTime"));
        data.put("caloriesBurnedS", value(run, "caloriesBurnedS"));
        data.put("averagePace", value(run, "averagePace"));
        data.put("steps", value(run, "steps"));
        data.put("URIBlob", value(run, "URIBlob"));
        List<String> likers = likers("runId", runId);
        data.put("likes", String.valueOf(likers.size()));
        data.put("userName", likerName(likers, user));
        data.put("youLike", likers.contains(user.userId) ? "1" : "0");
        int comments = 0;
        for (Map<String, Object> comment : BackendServer.state().comments) {
            if (runId.equals(value(comment, "runObjectId"))) {
                comments++;
            }
        }
        data.put("comments", String.valueOf(comments));
        return data;
    }

    private static Map<String, Object> chat(Map<String, Object> chat, State.User user) {
        Map<String, Object> data = person(value(chat, "userId"));
        for (String key : new String[]{"challengeId", "chatId", "message", "imageUrl", "videoUrl", "createdAt"}) {
            data.put(key, value(chat, key));
        }
        List<String> likers = likers("chatId", value(chat, "chatId"));
        data.put("chatLikes", String.valueOf(likers.size()));
        data.put("chatLikeUserName", likerName(likers, user));
        data.put("youChatLike", likers.contains(user.userId) ? "1" : "0");
        return data;
    }

    /**
     * A message (text, a picture as base64 "image", or both) to the challenge, or to the user's team
     * when teamId is given. A YouTube link in the text makes it a video message. Answers the picture's URL.
     */
    static String postChat(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        String teamId = BackendServer.field(p, "teamId");
        String message = BackendServer.field(p, "message").trim();
        String image = BackendServer.field(p, "image");
        Map<String, Object> team = BackendServer.state().teams.get(teamId);
        if (teamId.isEmpty() ? !isActive(c, user.userId) : team == null || !HomeEndpoints.members(team).contains(user.userId)) {
            return BackendServer.error("Only participating users can post messages.");
        }
        if (message.isEmpty() && image.isEmpty()) {
            return BackendServer.error("Please write a message or pick a picture.");
        }
        String chatId = BackendServer.state().nextId();
        String imageUrl = "";
        if (!image.isEmpty()) {
            BackendServer.state().images.put(chatId + ".jpg", Base64.getDecoder().decode(image));
            imageUrl = ChallengeEndpoints.baseUrl + "images/" + chatId + ".jpg";
        }
        Matcher video = YOUTUBE.matcher(message);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("chatId", chatId);
        chat.put("challengeId", value(c, "challengeId"));
        chat.put("teamId", teamId);
        chat.put("userId", user.userId);
        chat.put("message", message);
        chat.put("imageUrl", imageUrl);
        chat.put("videoUrl", video.find() ? video.group() : "");
        chat.put("createdAt", RequestEndpoints.now());
        chat.put("completedBy", new ArrayList<>());
        BackendServer.state().chats.put(chatId, chat);
        for (String member : HomeEndpoints.members(team == null ? c : team)) {
            tell(member, user, "14", c, "", "posted a message");
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("challengeId", value(c, "challengeId"));
        response.put("imageUrl", imageUrl);
        return BackendServer.ok("Message posted.", BackendServer.list(response));
    }

    /** Likes (or takes back the like of) the run or chat message named by key, for a participating user. */
    static String like(Map<String, String> p, String key, boolean like) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        String id = BackendServer.field(p, key);
        if (!isActive(c, user.userId) && TeamEndpoints.teamOf(c, user.userId) == null) {
            return BackendServer.error("Only participating users can like activities.");
        }
        boolean liked = likers(key, id).contains(user.userId);
        if (like && !liked) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.userId);
            row.put("challengeId", value(c, "challengeId"));
            row.put(key, id);
            BackendServer.state().likes.add(row);
            Map<String, Object> thing = ("runId".equals(key) ? BackendServer.state().runs : BackendServer.state().chats).get(id);
            tell(thing == null ? "" : value(thing, "userId"), user, "16", c, "runId".equals(key) ? id : "",
                    "runId".equals(key) ? "liked your workout" : "liked your message");
        } else if (!like) {
            BackendServer.state().likes.removeIf(row -> user.userId.equals(value(row, "userId")) && id.equals(value(row, key)));
        }
        return BackendServer.ok(like ? "Liked." : "Unliked.", BackendServer.list());
    }

    /** Marks the video workout of the chat message chatId done by the user. */
    @SuppressWarnings("unchecked")
    static String logExercise(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> chat = BackendServer.state().chats.get(BackendServer.field(p, "chatId"));
        if (user == null || chat == null || value(chat, "videoUrl").isEmpty()) {
            return BackendServer.error(user == null ? "Unknown user." : "This workout no longer exists.");
        }
        List<Object> completedBy = (List<Object>) chat.get("completedBy");
        if (completedBy.contains(user.userId)) {
            return BackendServer.error("You have already logged this workout.");
        }
        completedBy.add(user.userId);
        return BackendServer.ok("Workout Successfully Logged", BackendServer.list());
    }

    /** The comments on the run runObjectId, oldest first, in model.CommentsModel's shape. */
    static String getComments(Map<String, String> p) {
        if (BackendServer.user(p) == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> comment : BackendServer.state().comments) {
            if (BackendServer.field(p, "runObjectId").equals(value(comment, "runObjectId"))) {
                rows.add(comment(comment));
            }
        }
        return rows.isEmpty() ? BackendServer.noresult("No comments yet. Be the first to comment.") : BackendServer.ok(rows);
    }

    /** A participating user's comment ("comments") on the run runObjectId; answers the new comment. */
    static String addComment(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        Map<String, Object> c = challenge(p);
        if (user == null || c == null) {
            return BackendServer.error(user == null ? "Unknown user." : "This challenge no longer exists.");
        }
        if (!isActive(c, user.userId) && TeamEndpoints.teamOf(c, user.userId) == null) {
            return BackendServer.error("Only participating users can comment on activities.");
        }
        if (BackendServer.field(p, "comments").trim().isEmpty()) {
            return BackendServer.error("Please write a comment.");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("commentId", BackendServer.state().nextId());
        comment.put("challengeId", value(c, "challengeId"));
        comment.put("runObjectId", BackendServer.field(p, "runObjectId"));
        comment.put("userId", user.userId);
        comment.put("comments", BackendServer.field(p, "comments").trim());
        comment.put("createdAt", RequestEndpoints.now());
        BackendServer.state().comments.add(comment);
        Map<String, Object> run = BackendServer.state().runs.get(value(comment, "runObjectId"));
        tell(run == null ? "" : value(run, "userId"), user, "15", c, value(comment, "runObjectId"), "commented on your workout");
        return BackendServer.ok("Comment posted.", BackendServer.list(comment(comment)));
    }

    private static Map<String, Object> comment(Map<String, Object> comment) {
        Map<String, Object> row = person(value(comment, "userId"));
        row.putAll(comment);
        return row;
    }

    // Helpers

    /** The challenge named by challengeId, else by causeFitId. */
    private static Map<String, Object> challenge(Map<String, String> p) {
        Map<String, Object> c = BackendServer.state().challenges.get(BackendServer.field(p, "challengeId"));
        String causeFitId = BackendServer.field(p, "causeFitId");
        for (Map<String, Object> other : BackendServer.state().challenges.values()) {
            if (c == null && !causeFitId.isEmpty() && causeFitId.equals(value(other, "causeFitId"))) {
                c = other;
            }
        }
        return c;
    }

    /** The creator or a member. */
    private static boolean isActive(Map<String, Object> c, String userId) {
        String status = ViewChallengeEndpoints.userStatus(c, userId);
        return "0".equals(status) || "2".equals(status);
    }

    private static List<String> likers(String key, String id) {
        List<String> likers = new ArrayList<>();
        for (Map<String, Object> like : BackendServer.state().likes) {
            if (id.equals(value(like, key))) {
                likers.add(value(like, "userId"));
            }
        }
        return likers;
    }

    /** The name the app shows for the likes: someone else's when another liked it, else the user's. */
    private static String likerName(List<String> likers, State.User user) {
        String name = "";
        for (String id : likers) {
            State.User liker = BackendServer.state().users.get(id);
            if (liker != null && (name.isEmpty() || !id.equals(user.userId))) {
                name = (BackendServer.orEmpty(liker.firstName) + " " + BackendServer.orEmpty(liker.lastName)).trim();
            }
        }
        return name;
    }

    /** A notification (RequestEndpoints.notify) of what the user did in the challenge, unless the receiver is the user. */
    private static void tell(String receiverId, State.User user, String requestType, Map<String, Object> c,
                             String runObjectId, String what) {
        if (receiverId.isEmpty() || receiverId.equals(user.userId)) {
            return;
        }
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("challengeId", value(c, "challengeId"));
        about.put("challengeName", value(c, "challengeName"));
        about.put("challengeType", value(c, "typeId"));
        about.put("runObjectId", runObjectId);
        RequestEndpoints.notify(receiverId, user.userId, requestType, about, "<b>" + RequestEndpoints.name(user.userId) + "</b> "
                + what + " in <b>" + value(c, "challengeName") + "</b>.");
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

    private static String number(Map<String, Object> thing, String key) {
        try {
            return String.valueOf(Double.parseDouble(value(thing, key)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String value(Map<String, Object> thing, String key) {
        return HomeEndpoints.value(thing, key);
    }
}

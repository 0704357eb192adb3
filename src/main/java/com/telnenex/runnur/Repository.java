/*
 * The app's calls to its server. Each method posts its arguments as form fields through
 * NetworkUtils to <server_url><methodName>.php and hands the answer to the listener; "userId" is
 * taken from the prefs ("runnurId") where the caller gives none. Lists go as JSON arrays, model
 * objects as their Gson JSON, and images as the base64 bytes of the file at the given path.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.ViewCauseFitSummaryModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Repository {

    /**
     * Listener for the calls that take none from their caller: the answer arrives and is dropped,
     * so their callers never see success or failure.
     */
    private static final ResponseListener<String> IGNORE_ANSWER = new ResponseListener<String>() {
        @Override
        public void onServerResponse(String response) {
        }
    };

    /**
     * Nothing is put between the server_url resource and the method name, so the resource must end
     * with its own path separator; each request gets its own NetworkUtils instance.
     */
    private static void post(Context context, String method, HashMap<String, String> params,
                             ResponseListener<String> listener) {
        new NetworkUtils<String>(context, listener)
                .makeRequest(context.getString(R.string.server_url) + method + ".php", params);
    }

    /**
     * The given name/value pairs as form fields.
     */
    private static HashMap<String, String> fields(String... namesAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments are read in pairs, name then value: fields("a", "1", "b", "2") gives {a=1,
        // b=2}. An odd count makes the last namesAndValues[i + 1] read run past the array and
        // throw ArrayIndexOutOfBoundsException; a repeated name keeps its last value; null values
        // are stored as given.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The given name/value pairs plus the signed-in user's "userId".
     */
    private static HashMap<String, String> userFields(Context context, String... namesAndValues) {
        HashMap<String, String> params = fields(namesAndValues);
        // Put after the caller's pairs, so the stored id replaces any "userId" passed in
        // namesAndValues.
        params.put("userId", SharedPrefUtils.getString(context, "runnurId"));
        return params;
    }

    private static String json(Object object) {
        // A new Gson for each call; a null argument becomes the text "null", which is then sent as
        // the field's value.
        return new Gson().toJson(object);
    }

    /**
     * Adds the file at imagePath as base64 under "image"; nothing when there is no readable file.
     */
    private static HashMap<String, String> withImage(HashMap<String, String> params, String imagePath) {
        // A null, empty or non-file path (a directory, say) leaves params unchanged without any
        // error, so callers cannot tell from the map whether an image went with the request.
        if (imagePath == null || imagePath.isEmpty() || !new File(imagePath).isFile()) {
            return params;
        }
        try {
            InputStream in = new FileInputStream(imagePath);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The file is read whole into memory 8192 bytes at a time: a 20,000-byte file
                // takes reads of 8192, 8192 and 3616 bytes before read returns -1.
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    bytes.write(chunk, 0, read);
                }
                // NO_WRAP keeps the base64 on one line; "image" is set only after the whole file
                // has been read, so a failure part-way adds no partial image.
                params.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } finally {
                // Closing in finally releases the file even when a read throws; an IOException
                // from close itself is caught below like a read failure.
                in.close();
            }
        } catch (IOException e) {
            // The failure is only printed; the caller still gets the map and the request still
            // goes out, without "image".
            e.printStackTrace();
        }
        // The map passed in is returned, changed in place, which lets calls nest as
        // withImage(userFields(...), path).
        return params;
    }

    // Start, log-in, profile, settings

    public static void getToken(Context context, ResponseListener<String> listener) {
        // Sends the stored userId and nothing else, as do getRunObject, getHomeContent,
        // getRequests, getActiveChallenges and getCompletedChallenges.
        post(context, "getToken", userFields(context), listener);
    }

    public static void loginUser(Context context, String email, String firstName, String lastName, String fbId,
                                 String googleId, String photoUrl, String password, String emailLogin,
                                 ResponseListener<String> listener) {
        // Built with fields rather than userFields, so no stored userId is sent; each argument
        // goes out verbatim, and null arguments stay null in the map.
        post(context, "loginUser", fields("email", email, "firstName", firstName, "lastName", lastName,
                "fbId", fbId, "googleId", googleId, "photoUrl", photoUrl, "password", password,
                "emailLogin", emailLogin), listener);
    }

    public static void addDeepLinkFriends(Context context, String userId, String requestorUserId,
                                          ResponseListener<String> listener) {
        // Here userId is the caller's argument, not the stored id, because fields is used instead
        // of userFields.
        post(context, "addDeepLinkFriends", fields("userId", userId, "requestorUserId", requestorUserId), listener);
    }

    public static void updateProfile(Context context, String firstName, String lastName, String imagePath,
                                     ResponseListener<String> listener) {
        // The image is added after the name fields; when imagePath names no readable file, only
        // the names and userId are sent.
        post(context, "updateProfile",
                withImage(userFields(context, "firstName", firstName, "lastName", lastName), imagePath), listener);
    }

    public static void updateUserActivityStatus(Context context, String activityStatus, String firstName,
                                                String lastName, String distanceUpdates, String timeUpdates,
                                                String caloriesUpdates, String workoutUpdates) {
        // Takes no listener; the answer goes to IGNORE_ANSWER, and all seven strings are sent
        // exactly as given.
        post(context, "updateUserActivityStatus", userFields(context, "activityStatus", activityStatus,
                "firstName", firstName, "lastName", lastName, "distanceUpdates", distanceUpdates,
                "timeUpdates", timeUpdates, "caloriesUpdates", caloriesUpdates,
                "workoutUpdates", workoutUpdates), IGNORE_ANSWER);
    }

    public static void updateUserPrivacyStatus(Context context, String privacyStatus) {
        // Fire-and-forget, like updateUserActivityStatus.
        post(context, "updateUserPrivacyStatus", userFields(context, "privacyStatus", privacyStatus), IGNORE_ANSWER);
    }

    // Runs

    public static void createRunObject(Context context, RunObject runObject, ResponseListener<String> listener) {
        // Gson names the JSON keys after RunObject's fields unless they are annotated, so renaming
        // a field changes what the server receives.
        post(context, "createRunObject", userFields(context, "runObject", json(runObject)), listener);
    }

    public static void getRunObject(Context context, ResponseListener<String> listener) {
        post(context, "getRunObject", userFields(context), listener);
    }

    public static void logExercise(Context context, String challengeId, String chatId,
                                   ResponseListener<String> listener) {
        // Both ids go verbatim; a null one is stored as null in the map.
        post(context, "logExercise", userFields(context, "challengeId", challengeId, "chatId", chatId), listener);
    }

    // Home, requests, friends, likes, invites

    public static void getHomeContent(Context context, ResponseListener<String> listener) {
        post(context, "getHomeContent", userFields(context), listener);
    }

    public static void getRequests(Context context, ResponseListener<String> listener) {
        post(context, "getRequests", userFields(context), listener);
    }

    public static void addReferralCredits(Context context, String credits, ResponseListener<String> listener) {
        // credits is a String here and is sent unparsed, so its format is the caller's.
        post(context, "addReferralCredits", userFields(context, "credits", credits), listener);
    }

    public static void acceptFriendRequest(Context context, String senderId, ResponseListener<String> listener) {
        // Accept and decline send the same single field and differ only in the endpoint.
        post(context, "acceptFriendRequest", userFields(context, "senderId", senderId), listener);
    }

    public static void declineFriendRequest(Context context, String senderId, ResponseListener<String> listener) {
        post(context, "declineFriendRequest", userFields(context, "senderId", senderId), listener);
    }

    public static void acceptTeamJoinRequest(Context context, String senderId, String challengeId,
                                             ResponseListener<String> listener) {
        // The team-join pair takes senderId before challengeId, the reverse of the exit-request
        // methods below; both are Strings, so swapped arguments compile and send each id under the
        // other's name.
        post(context, "acceptTeamJoinRequest",
                userFields(context, "senderId", senderId, "challengeId", challengeId), listener);
    }

    public static void declineTeamJoinRequest(Context context, String senderId, String challengeId,
                                              ResponseListener<String> listener) {
        post(context, "declineTeamJoinRequest",
                userFields(context, "senderId", senderId, "challengeId", challengeId), listener);
    }

    public static void acceptExitGroupFitRequest(Context context, String challengeId, String senderId,
                                                 ResponseListener<String> listener) {
        // The three exit-request calls take challengeId before senderId.
        post(context, "acceptExitGroupFitRequest",
                userFields(context, "challengeId", challengeId, "senderId", senderId), listener);
    }

    public static void acceptExitGroupFitRequestWithRefund(Context context, String challengeId, String senderId,
                                                           ResponseListener<String> listener) {
        // Same fields as acceptExitGroupFitRequest; only the endpoint differs.
        post(context, "acceptExitGroupFitRequestWithRefund",
                userFields(context, "challengeId", challengeId, "senderId", senderId), listener);
    }

    public static void declineExitGroupFitRequest(Context context, String challengeId, String senderId,
                                                  ResponseListener<String> listener) {
        post(context, "declineExitGroupFitRequest",
                userFields(context, "challengeId", challengeId, "senderId", senderId), listener);
    }

    public static void getFriendsList(Context context, String activityType, String dateType, String parameterType,
                                      ResponseListener<String> listener) {
        // The three filter strings are sent as given; nothing here checks their values.
        post(context, "getFriendsList", userFields(context, "activityType", activityType, "dateType", dateType,
                "parameterType", parameterType), listener);
    }

    public static void removeFriend(Context context, FriendsResponse.Model friend, ResponseListener<String> listener) {
        // The whole friend object goes as one field, not just an id, so every field Gson
        // serialises reaches the server.
        post(context, "removeFriend", userFields(context, "friend", json(friend)), listener);
    }

    public static void getUserFriends(Context context, String userProfileId, ResponseListener<String> listener) {
        // userProfileId names the profile asked about; the stored userId is sent beside it.
        post(context, "getUserFriends", userFields(context, "userProfileId", userProfileId), listener);
    }

    public static void getUserProfile(Context context, String userProfileId, ResponseListener<String> listener) {
        // Same two fields as getUserFriends, to a different endpoint.
        post(context, "getUserProfile", userFields(context, "userProfileId", userProfileId), listener);
    }

    public static void getActivityLikes(Context context, String challengeId, String runObjectId,
                                        ResponseListener<String> listener) {
        // Keyed on runObjectId; getChatActivityLikes sends chatId in its place.
        post(context, "getActivityLikes",
                userFields(context, "challengeId", challengeId, "runObjectId", runObjectId), listener);
    }

    public static void getChatActivityLikes(Context context, String challengeId, String chatId,
                                            ResponseListener<String> listener) {
        post(context, "getChatActivityLikes", userFields(context, "challengeId", challengeId, "chatId", chatId),
                listener);
    }

    public static void addLikesFriends(Context context, String friendId, ResponseListener<String> listener) {
        post(context, "addLikesFriends", userFields(context, "friendId", friendId), listener);
    }

    public static void updateFacebookToken(Context context, String fbId, String fbToken,
                                           ResponseListener<String> listener) {
        // fbToken is sent as given, next to fbId.
        post(context, "updateFacebookToken", userFields(context, "fbId", fbId, "fbToken", fbToken), listener);
    }

    public static void addFBFriends(Context context, List<String> fbIds, ResponseListener<String> listener) {
        // An empty list goes as "[]" and a null list as "null".
        post(context, "addFBFriends", userFields(context, "fbIds", json(fbIds)), listener);
    }

    public static void inviteFBFriends(Context context, String challengeId, List<String> fbIds,
                                       ResponseListener<String> listener) {
        // Same list encoding as addFBFriends, plus challengeId.
        post(context, "inviteFBFriends", userFields(context, "challengeId", challengeId, "fbIds", json(fbIds)),
                listener);
    }

    public static void addGoogleFriends(Context context, List<String> googleIds, List<String> googleFirstNames,
                                        List<String> googleLastNames, ResponseListener<String> listener) {
        // The three lists become three separate JSON arrays, and only position ties an id to its
        // names, so they must be built in the same order and length.
        post(context, "addGoogleFriends", userFields(context, "googleIds", json(googleIds),
                "googleFirstNames", json(googleFirstNames), "googleLastNames", json(googleLastNames)), listener);
    }

    public static void addFriends(Context context, List<String> emails, ResponseListener<String> listener) {
        // Same encoding as addFBFriends; an empty list is sent as "[]".
        post(context, "addFriends", userFields(context, "emails", json(emails)), listener);
    }

    public static void inviteViaEmailForChallenge(Context context, String challengeId, List<String> emails,
                                                  ResponseListener<String> listener) {
        // Same list encoding as addFriends, plus challengeId.
        post(context, "inviteViaEmailForChallenge",
                userFields(context, "challengeId", challengeId, "emails", json(emails)), listener);
    }

    // Challenges

    public static void getActiveChallenges(Context context, ResponseListener<String> listener) {
        post(context, "getActiveChallenges", userFields(context), listener);
    }

    public static void getCompletedChallenges(Context context, ResponseListener<String> listener) {
        post(context, "getCompletedChallenges", userFields(context), listener);
    }

    public static void getExploreChallenges(Context context, boolean pubCF, boolean corpCF, int startIndex,
                                            ResponseListener<String> listener) {
        // Booleans go as "true" or "false" and startIndex in decimal: (true, false, 20) sends
        // pubCF=true, corpCF=false, startIndex=20.
        post(context, "getExploreChallenges", userFields(context, "pubCF", String.valueOf(pubCF),
                "corpCF", String.valueOf(corpCF), "startIndex", String.valueOf(startIndex)), listener);
    }

    public static void getJoinedChallenges(Context context, boolean active, boolean completed, boolean cf,
                                           boolean ccf, int startIndex, ResponseListener<String> listener) {
        // Four independent flags, each sent as "true" or "false", plus startIndex in decimal;
        // nothing stops all four from being false.
        post(context, "getJoinedChallenges", userFields(context, "active", String.valueOf(active),
                "completed", String.valueOf(completed), "cf", String.valueOf(cf), "ccf", String.valueOf(ccf),
                "startIndex", String.valueOf(startIndex)), listener);
    }

    public static void createGroupFit(Context context, String challengeName, String challengeDesc, String startDate,
                                      String endDate, int activityType, int parameters, String betAmount,
                                      String percentWinnerA, String percentWinnerB, String percentWinnerC,
                                      String imagePath, ResponseListener<String> listener) {
        // activityType and parameters are ints sent as decimal text; the bet and percentage fields
        // are Strings sent unparsed, so their format is the caller's.
        post(context, "createGroupFit", withImage(userFields(context, "challengeName", challengeName,
                "challengeDesc", challengeDesc, "startDate", startDate, "endDate", endDate,
                "activityType", String.valueOf(activityType), "parameters", String.valueOf(parameters),
                "betAmount", betAmount, "percentWinnerA", percentWinnerA, "percentWinnerB", percentWinnerB,
                "percentWinnerC", percentWinnerC), imagePath), listener);
    }

    public static void createPersonalCauseFit(Context context, String challengeName, String challengeDesc,
                                              String startDate, String endDate, int activityType, int causes,
                                              String goalAmount, String charityName, String charityEin,
                                              String imagePath, ResponseListener<String> listener) {
        // causes is an int sent in decimal; goalAmount, charityName and charityEin go as given.
        post(context, "createPersonalCauseFit", withImage(userFields(context, "challengeName", challengeName,
                "challengeDesc", challengeDesc, "startDate", startDate, "endDate", endDate,
                "activityType", String.valueOf(activityType), "causes", String.valueOf(causes),
                "goalAmount", goalAmount, "charityName", charityName, "charityEin", charityEin), imagePath), listener);
    }

    public static void createCorporateCauseFit(Context context, String challengeName, String challengeDesc,
                                               String startDate, String endDate, int activityType, String charityName,
                                               String charityEin, String goalAmount, String amountPerMile,
                                               String numOfParticipants, String imagePath,
                                               ResponseListener<String> listener) {
        // Here charityName and charityEin come before goalAmount, unlike createPersonalCauseFit
        // where goalAmount comes first; all are Strings, so a swap compiles.
        post(context, "createCorporateCauseFit", withImage(userFields(context, "challengeName", challengeName,
                "challengeDesc", challengeDesc, "startDate", startDate, "endDate", endDate,
                "activityType", String.valueOf(activityType), "charityName", charityName, "charityEin", charityEin,
                "goalAmount", goalAmount, "amountPerMile", amountPerMile, "numOfParticipants", numOfParticipants),
                imagePath), listener);
    }

    private static HashMap<String, String> groupFitFields(Context context, String challengeId, String challengeName,
                                                          String challengeDesc, String startDate, String endDate,
                                                          int activityType, int parameters, String percentWinnerA,
                                                          String percentWinnerB, String percentWinnerC,
                                                          String isPhotoChanged, String imagePath) {
        // Shared by both GroupFit edit calls, so their fields stay the same; isPhotoChanged is
        // sent verbatim and the image is attached by file, whatever that flag says.
        return withImage(userFields(context, "challengeId", challengeId, "challengeName", challengeName,
                "challengeDesc", challengeDesc, "startDate", startDate, "endDate", endDate,
                "activityType", String.valueOf(activityType), "parameters", String.valueOf(parameters),
                "percentWinnerA", percentWinnerA, "percentWinnerB", percentWinnerB, "percentWinnerC", percentWinnerC,
                "isPhotoChanged", isPhotoChanged), imagePath);
    }

    public static void editGroupFitWithoutPhoto(Context context, String challengeId, String challengeName,
                                                String challengeDesc, String startDate, String endDate,
                                                int activityType, int parameters, String percentWinnerA,
                                                String percentWinnerB, String percentWinnerC, String isPhotoChanged,
                                                String imagePath, ResponseListener<String> listener) {
        // Differs from editGroupFitWithPhoto only in the endpoint; an image is still attached here
        // whenever imagePath names a readable file.
        post(context, "editGroupFitWithoutPhoto", groupFitFields(context, challengeId, challengeName, challengeDesc,
                startDate, endDate, activityType, parameters, percentWinnerA, percentWinnerB, percentWinnerC,
                isPhotoChanged, imagePath), listener);
    }

    public static void editGroupFitWithPhoto(Context context, String challengeId, String challengeName,
                                             String challengeDesc, String startDate, String endDate,
                                             int activityType, int parameters, String percentWinnerA,
                                             String percentWinnerB, String percentWinnerC, String isPhotoChanged,
                                             String imagePath, ResponseListener<String> listener) {
        post(context, "editGroupFitWithPhoto", groupFitFields(context, challengeId, challengeName, challengeDesc,
                startDate, endDate, activityType, parameters, percentWinnerA, percentWinnerB, percentWinnerC,
                isPhotoChanged, imagePath), listener);
    }

    private static HashMap<String, String> causeFitFields(Context context, String challengeId, String challengeName,
                                                          String challengeDesc, String startDate, String endDate,
                                                          String goalAmt, String isPhotoChanged, String imagePath) {
        // Shared by both CauseFit edit calls; the goal goes under "goalAmt", not the "goalAmount"
        // that the create calls use.
        return withImage(userFields(context, "challengeId", challengeId, "challengeName", challengeName,
                "challengeDesc", challengeDesc, "startDate", startDate, "endDate", endDate, "goalAmt", goalAmt,
                "isPhotoChanged", isPhotoChanged), imagePath);
    }

    /**
     * The signature declares ParseException, so callers must catch or declare it, while
     * editCauseFitWithPhoto declares none.
     */
    public static void editCauseFitWithoutPhoto(Context context, String challengeId, String challengeName,
                                                String challengeDesc, String startDate, String endDate,
                                                String goalAmt, String isPhotoChanged, String imagePath,
                                                ResponseListener<String> listener) throws ParseException {
        post(context, "editCauseFitWithoutPhoto", causeFitFields(context, challengeId, challengeName, challengeDesc,
                startDate, endDate, goalAmt, isPhotoChanged, imagePath), listener);
    }

    public static void editCauseFitWithPhoto(Context context, String challengeId, String challengeName,
                                             String challengeDesc, String startDate, String endDate,
                                             String goalAmt, String isPhotoChanged, String imagePath,
                                             ResponseListener<String> listener) {
        // Same fields as editCauseFitWithoutPhoto; only the endpoint differs.
        post(context, "editCauseFitWithPhoto", causeFitFields(context, challengeId, challengeName, challengeDesc,
                startDate, endDate, goalAmt, isPhotoChanged, imagePath), listener);
    }

    public static void getEventSummary(Context context, String challengeId, ResponseListener<String> listener) {
        // Sends the stored userId and the one challengeId.
        post(context, "getEventSummary", userFields(context, "challengeId", challengeId), listener);
    }

    public static void getCauseFitSummary(Context context, String causeFitId, ResponseListener<String> listener) {
        // The id goes under "causeFitId", where getEventSummary and getGroupFitSummary use
        // "challengeId".
        post(context, "getCauseFitSummary", userFields(context, "causeFitId", causeFitId), listener);
    }

    public static void getGroupFitSummary(Context context, String challengeId, ResponseListener<String> listener) {
        post(context, "getGroupFitSummary", userFields(context, "challengeId", challengeId), listener);
    }

    public static void createCauseFitFromSummary(Context context, ViewCauseFitSummaryModel.Model challenge,
                                                 ResponseListener<String> listener) {
        // The whole summary model goes as one field; Gson names its keys after the model's fields.
        post(context, "createCauseFitFromSummary", userFields(context, "challenge", json(challenge)), listener);
    }

    public static void acceptCorpCauseFit(Context context, String challengeId, ResponseListener<String> listener) {
        // Accepting and declining send the same single challengeId field.
        post(context, "acceptCorpCauseFit", userFields(context, "challengeId", challengeId), listener);
    }

    public static void declineChallenge(Context context, String challengeId, ResponseListener<String> listener) {
        post(context, "declineChallenge", userFields(context, "challengeId", challengeId), listener);
    }

    public static void getFriendsForChallengeAdmin(Context context, String challengeId,
                                                   ResponseListener<String> listener) {
        post(context, "getFriendsForChallengeAdmin", userFields(context, "challengeId", challengeId), listener);
    }

    public static void addChallengeAdmin(Context context, String challengeId, String adminId,
                                         ResponseListener<String> listener) {
        // adminId and the stored userId are both sent, each under its own name.
        post(context, "addChallengeAdmin", userFields(context, "challengeId", challengeId, "adminId", adminId), listener);
    }

    public static void getProgressInfoForCorpCauseFit(Context context, String progressType, String dateType,
                                                      String challengeId, ResponseListener<String> listener) {
        // This call and the two below send identical fields, progressType, dateType and
        // challengeId; only the endpoint differs.
        post(context, "getProgressInfoForCorpCauseFit", userFields(context, "progressType", progressType,
                "dateType", dateType, "challengeId", challengeId), listener);
    }

    public static void getVirtualRaceWithFundraisingProgress(Context context, String progressType, String dateType,
                                                             String challengeId, ResponseListener<String> listener) {
        post(context, "getVirtualRaceWithFundraisingProgress", userFields(context, "progressType", progressType,
                "dateType", dateType, "challengeId", challengeId), listener);
    }

    public static void getVirtualRaceProgress(Context context, String progressType, String dateType,
                                              String challengeId, ResponseListener<String> listener) {
        post(context, "getVirtualRaceProgress", userFields(context, "progressType", progressType,
                "dateType", dateType, "challengeId", challengeId), listener);
    }

    public static void getProgressInfo(Context context, String challengeId, String causeFitId,
                                       ResponseListener<String> listener) {
        // Both ids are sent; either may be null and is then stored as null in the map.
        post(context, "getProgressInfo", userFields(context, "challengeId", challengeId, "causeFitId", causeFitId),
                listener);
    }

    public static void getLeaderBoardInfo(Context context, String challengeId, ResponseListener<String> listener) {
        post(context, "getLeaderBoardInfo", userFields(context, "challengeId", challengeId), listener);
    }

    // Activity and chat

    public static void getActivitiesAndChat(Context context, String lastChatDate, String challengeId,
                                            String chatType, ResponseListener<String> listener) {
        // lastChatDate is sent as given, so its format is the caller's.
        post(context, "getActivitiesAndChat", userFields(context, "lastChatDate", lastChatDate,
                "challengeId", challengeId, "chatType", chatType), listener);
    }

    public static void getCFActivitiesAndChat(Context context, String lastChatDate, String challengeId,
                                              String causeFitId, ResponseListener<String> listener) {
        // The CauseFit version sends causeFitId where getActivitiesAndChat sends chatType.
        post(context, "getCFActivitiesAndChat", userFields(context, "lastChatDate", lastChatDate,
                "challengeId", challengeId, "causeFitId", causeFitId), listener);
    }

    public static void postChat(Context context, String challengeId, String teamId, String message,
                                String causeFitId, String imagePath, ResponseListener<String> listener) {
        // Message and picture are independent: "image" is added only when imagePath is a readable
        // file, whatever message holds.
        post(context, "postChat", withImage(userFields(context, "challengeId", challengeId, "teamId", teamId,
                "message", message, "causeFitId", causeFitId), imagePath), listener);
    }

    public static void likeActivity(Context context, String challengeId, String runId, String activityName,
                                    ResponseListener<String> listener) {
        // Only the like call sends activityName; unLikeActivity sends just the two ids.
        post(context, "likeActivity", userFields(context, "challengeId", challengeId, "runId", runId,
                "activityName", activityName), listener);
    }

    public static void unLikeActivity(Context context, String challengeId, String runId,
                                      ResponseListener<String> listener) {
        post(context, "unLikeActivity", userFields(context, "challengeId", challengeId, "runId", runId), listener);
    }

    public static void likeChatActivity(Context context, String challengeId, String chatId, String message,
                                        ResponseListener<String> listener) {
        // A chat like also sends message, as likeActivity sends activityName.
        post(context, "likeChatActivity", userFields(context, "challengeId", challengeId, "chatId", chatId,
                "message", message), listener);
    }

    public static void unLikeChatActivity(Context context, String challengeId, String chatId,
                                          ResponseListener<String> listener) {
        post(context, "unLikeChatActivity", userFields(context, "challengeId", challengeId, "chatId", chatId),
                listener);
    }

    public static void getComments(Context context, String challengeId, String runObjectId,
                                   ResponseListener<String> listener) {
        post(context, "getComments", userFields(context, "challengeId", challengeId, "runObjectId", runObjectId),
                listener);
    }

    public static void addComment(Context context, String challengeId, String runObjectId, String comments,
                                  ResponseListener<String> listener) {
        post(context, "addComment", userFields(context, "challengeId", challengeId, "runObjectId", runObjectId,
                "comments", comments), listener);
    }

    // Teams

    /**
     * The team's pictures: the logo under "image", the background under "backgroundImage".
     */
    private static HashMap<String, String> withTeamImages(HashMap<String, String> params, String logoImagePath,
                                                          String backgroundImagePath) {
        // withImage always writes under "image", so the background is encoded into a throwaway map
        // and then moved; encoding it straight into params would clash with the logo's key.
        String backgroundImage = withImage(new HashMap<String, String>(), backgroundImagePath).get("image");
        // With no readable background file there is no "backgroundImage" field at all, rather than
        // an empty one.
        if (backgroundImage != null) {
            params.put("backgroundImage", backgroundImage);
        }
        // The logo is added last, on the caller's map.
        return withImage(params, logoImagePath);
    }

    public static void getTeams(Context context, String challengeId, ResponseListener<String> listener) {
        post(context, "getTeams", userFields(context, "challengeId", challengeId), listener);
    }

    public static void createTeam(Context context, String challengeId, String teamName, String teamDesc,
                                  String teamGoal, String logoImagePath, String backgroundImagePath,
                                  ResponseListener<String> listener) {
        // Both pictures are optional; each is added only if its path names a readable file.
        post(context, "createTeam", withTeamImages(userFields(context, "challengeId", challengeId,
                "teamName", teamName, "teamDesc", teamDesc, "teamGoal", teamGoal), logoImagePath,
                backgroundImagePath), listener);
    }

    public static void editTeam(Context context, String challengeId, String teamName, String teamDesc,
                                String teamGoal, String logoImagePath, String backgroundImagePath,
                                ResponseListener<String> listener) {
        // Same fields and pictures as createTeam; only the endpoint differs.
        post(context, "editTeam", withTeamImages(userFields(context, "challengeId", challengeId,
                "teamName", teamName, "teamDesc", teamDesc, "teamGoal", teamGoal), logoImagePath,
                backgroundImagePath), listener);
    }

    public static void getFriendsToInvite(Context context, String challengeId, String teamId,
                                          ResponseListener<String> listener) {
        // teamId and challengeId are both sent, each as given.
        post(context, "getFriendsToInvite", userFields(context, "challengeId", challengeId, "teamId", teamId),
                listener);
    }

    public static void inviteFriendsToChallenge(Context context, String challengeId, List<String> friendIds,
                                                ResponseListener<String> listener) {
        // Same list encoding as addFBFriends; an empty list is sent as "[]".
        post(context, "inviteFriendsToChallenge",
                userFields(context, "challengeId", challengeId, "friendIds", json(friendIds)), listener);
    }

    public static void inviteFriendsToTeam(Context context, String challengeId, String teamId, List<String> friendIds,
                                           ResponseListener<String> listener) {
        // Like inviteFriendsToChallenge, with teamId added.
        post(context, "inviteFriendsToTeam", userFields(context, "challengeId", challengeId, "teamId", teamId,
                "friendIds", json(friendIds)), listener);
    }

    public static void getTeamStatus(Context context, String challengeId, String teamId,
                                     ResponseListener<String> listener) {
        // getTeamStatus and getTeamSummary send the same fields to different endpoints.
        post(context, "getTeamStatus", userFields(context, "challengeId", challengeId, "teamId", teamId), listener);
    }

    public static void getTeamSummary(Context context, String challengeId, String teamId,
                                      ResponseListener<String> listener) {
        post(context, "getTeamSummary", userFields(context, "challengeId", challengeId, "teamId", teamId), listener);
    }

    public static void joinTeam(Context context, String challengeId, String teamId, String userName,
                                String requestType, ResponseListener<String> listener) {
        // userName and requestType are sent verbatim, next to both ids.
        post(context, "joinTeam", userFields(context, "challengeId", challengeId, "teamId", teamId,
                "userName", userName, "requestType", requestType), listener);
    }

    // Payments, winnings, charities

    public static void makeVirtualRacePayment(Context context, Map<String, String> virtualContributor,
                                              ResponseListener<String> listener) {
        // The caller's map is copied into a new HashMap, so any Map type works and the caller's
        // map is not changed; no userId is added, so the caller must include it, as
        // PersonalCfCardPaymentActivity does. A null map throws NullPointerException from the
        // copy.
        post(context, "makeVirtualRacePayment", new HashMap<>(virtualContributor), listener);
    }

    public static void makeAcceptorCharityPayment(Context context, Map<String, String> payment,
                                                  ResponseListener<String> listener) {
        // Copied as given, like makeVirtualRacePayment, with no userId added.
        post(context, "makeAcceptorCharityPayment", new HashMap<>(payment), listener);
    }

    public static void uploadChallengeImage(Context context, String challengeId, String challengeImage,
                                            ResponseListener<String> listener) {
        // challengeImage is a file path, not image data; an unreadable path sends the request with
        // no image.
        post(context, "uploadChallengeImage",
                withImage(userFields(context, "challengeId", challengeId), challengeImage), listener);
    }

    public static void makeDonationPayment(Context context, Map<String, String> payment,
                                           ResponseListener<String> listener) {
        // The fields, card details among them, go exactly as the caller built them; see
        // makeVirtualRacePayment for the copy.
        post(context, "makeDonationPayment", new HashMap<>(payment), listener);
    }

    public static void redeemWinnings(Context context, String paypalEmail, ResponseListener<String> listener) {
        // paypalEmail is sent as given, next to the stored userId.
        post(context, "redeemWinnings", userFields(context, "paypalEmail", paypalEmail), listener);
    }

    public static void getWinnings(Context context, int startIndex, ResponseListener<String> listener) {
        // startIndex is sent in decimal: 40 goes as "40".
        post(context, "getWinnings", userFields(context, "startIndex", String.valueOf(startIndex)), listener);
    }

    public static void getCharities(Context context, int recordSetPosition, String searchText,
                                    ResponseListener<String> listener) {
        // recordSetPosition goes in decimal; searchText goes verbatim, null included.
        post(context, "getCharities", userFields(context, "recordSetPosition", String.valueOf(recordSetPosition),
                "searchText", searchText), listener);
    }
}

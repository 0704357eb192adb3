/*
 * Maps a server reply that lists requests and notifications: a status string, a message and a list
 * of Response rows, each naming a sender, a receiver, a challenge and a request type. Integer
 * constants name the request-type codes, but requestType in each row is a String, so matching it
 * needs a parse or a string comparison. The class has no methods, and Gson fills the public fields
 * by their @SerializedName keys.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestsModel {
    /**
     * Lower-case status values; the class compares nothing against them, and status is kept
     * exactly as received.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
    /**
     * Request-type codes are plain ints that run from 1 to 20, then 30 to 34, then 40.
     */
    public static final int FRIEND_REQUEST = 1;
    public static final int FRIEND_REQUEST_ACCEPTED = 2;
    public static final int MARKETING = 3;
    public static final int GROUP_FIT_INVITE = 4;
    public static final int CAUSE_FIT_INVITE = 5;
    public static final int GROUP_FIT_ACCEPTED = 6;
    public static final int CAUSE_FIT_ACCEPTED = 7;
    public static final int EXIT_GROUP_FIT_REQUEST = 8;
    public static final int ACCEPT_WITHOUT_REFUND = 9;
    public static final int ACCEPT_WITH_REFUND = 10;
    public static final int EXIT_GROUP_FIT_REQUEST_DENIED = 11;
    public static final int GROUP_FIT_OVER = 12;
    public static final int CAUSE_FIT_OVER = 13;
    public static final int CHAT_NOTIFICATION = 14;
    public static final int COMMENT_NOTIFICATION = 15;
    public static final int LIKES_NOTIFICATION = 16;
    public static final int CHALLENGE_NOTIFY_END = 17;
    public static final int CHALLENGE_INVITE_REMINDER = 18;
    public static final int USER_WORKOUT_ACTIVITY = 19;
    public static final int TEAM_REQUEST = 20;
    public static final int TEAM_INVITE = 2;
    public static final int PENDING = 30;
    public static final int OTHER = 31;
    public static final int CREATE_CAUSEFIT = 32;
    public static final int CREATE_GROUPFIT = 33;
    public static final int CHALLENGE_INVITE = 34;
    public static final int FEATURED_CHARITY = 40;

    /**
     * Starts as an empty list, so a reply without the key yields no rows rather than null.
     */
    @Expose
    @SerializedName("response")
    public List<Response> response = new ArrayList<>();
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Every field is a String, so ids, isRead and createdAt keep the exact text the server sent,
     * and a JSON number or boolean is stored as its text.
     */
    public static class Response {
        @Expose
        @SerializedName("challengeId")
        public String challengeId;
        @Expose
        @SerializedName("receiverId")
        public String receiverId;
        /**
         * Holds one of the codes above as text, e.g. "5" for CAUSE_FIT_INVITE; Integer.parseInt
         * throws NumberFormatException when this is null or not numeric.
         */
        @Expose
        @SerializedName("requestType")
        public String requestType;
        @Expose
        @SerializedName("challengeName")
        public String challengeName;
        @Expose
        @SerializedName("isRead")
        public String isRead;
        @Expose
        @SerializedName("requestId")
        public String requestId;
        @Expose
        @SerializedName("senderId")
        public String senderId;
        @Expose
        @SerializedName("challengeType")
        public String challengeType;
        @Expose
        @SerializedName("runObjectId")
        public String runObjectId;
        @Expose
        @SerializedName("createdAt")
        public String createdAt;
        @Expose
        @SerializedName("photoUrl")
        public String photoUrl;
        @Expose
        @SerializedName("message")
        public String message;
    }
}

/*
 * Maps a Gson leaderboard reply: status, a userStatus, a message, and a list of Response rows.
 * Each row holds a participant's names, photo, user id, value, unit and activity details as
 * Strings. Rows also carry a rank and a toppers list that have no JSON annotations.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("userStatus")
    @Expose
    public String userStatus;

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<>();

    public static class Response {

        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("PhotoUrl")
        @Expose
        public String photoUrl;
        @SerializedName("userId")
        @Expose
        public String userId;
        @SerializedName("value")
        @Expose
        public String value;
        @SerializedName("averageSpeed")
        @Expose
        public String averageSpeed;
        @SerializedName("activityType")
        @Expose
        public String activityType;
        /**
         * Bound to the JSON key lastUpdatedDate despite the Java name.
         */
        @SerializedName("lastUpdatedDate")
        @Expose
        public String stepsLastUpdated;
        @SerializedName("unit")
        @Expose
        public String unit;
        @SerializedName("runCount")
        @Expose
        public String runCount;
        @SerializedName("parameters")
        @Expose
        public String parameters;
        @SerializedName("IsOnline")
        @Expose
        public String IsOnline;

        /**
         * Stays 0 until code assigns it.
         */
        public int rank;

        public List<Response> toppers = new ArrayList<>();

        /**
         * These are int codes while every JSON field here is a String, so comparing them needs a
         * parse first.
         */
        public static final int ACTIVITY_RUN = 1, ACTIVITY_BIKE = 2, ACTIVITY_STEPS = 3;
        public static final int CHALLENGE_PARAM_NONE = 0, CHALLENGE_PARAM_DISTANCE = 1, CHALLENGE_PARAM_TIME = 2, CHALLENGE_PARAM_CALORIE = 3;

    }

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
}

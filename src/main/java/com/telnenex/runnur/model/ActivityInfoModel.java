/*
 * Gson model for a server reply that holds a list of feed entries, each tagged with a data type
 * and an object type and carrying one Data record. Data is a single flat field set shared by every
 * kind of entry, so any field absent from an entry's JSON stays null. Counts, dates and
 * measurements are all kept as strings.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoModel {
    @Expose
    @SerializedName("morePagging")
    public String morePagging;
    /**
     * SUCCESS, ERROR and NORESULT below hold the status strings this model defines; string
     * matching is exact and case-sensitive.
     */
    @Expose
    @SerializedName("status")
    public String status;
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("userStatus")
    public String userStatus;
    public String imagePath;
    @Expose
    @SerializedName("response")
    public List<Response> response = new ArrayList<>();

    public static class Response {
        @Expose
        @SerializedName("dataType")
        public String dataType;
        /**
         * TYPE_WORKOUT ("Activity") and TYPE_ACTIVITY ("activity") differ only by case, so only an
         * exact, case-sensitive comparison tells them apart.
         */
        public static final String TYPE_STEPS = "Steps";
        public static final String TYPE_WORKOUT = "Activity";
        public static final String TYPE_CHAT = "chat";
        public static final String TYPE_ACTIVITY = "activity";
        @Expose
        @SerializedName("objectType")
        public String type;
        @Expose
        @SerializedName("data")
        public Data data;

        public static class Data {
            @Expose
            @SerializedName("performedActivity")
            public String activityType;
            /**
             * Key matching is case-sensitive, so this field reads only "PhotoUrl" and never
             * "photoUrl"; the same applies to LastName, FirstName and URIBlob.
             */
            @Expose
            @SerializedName("PhotoUrl")
            public String photoUrl;
            @Expose
            @SerializedName("userName")
            public String userName;
            @Expose
            @SerializedName("privacyStatus")
            public String privacyStatus;
            @Expose
            @SerializedName("createdAt")
            public String createdAt;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("steps")
            public String steps;
            /**
             * Several fields are renamed from their keys: caloriesBurnedS goes to calories,
             * averagePace to pace, elapsedTime to duration, and comments to commentsCount.
             */
            @Expose
            @SerializedName("caloriesBurnedS")
            public String calories;
            @Expose
            @SerializedName("averagePace")
            public String pace;
            @Expose
            @SerializedName("distance")
            public String distance;
            @Expose
            @SerializedName("elapsedTime")
            public String duration;
            @Expose
            @SerializedName("youLike")
            public String youLike;
            @Expose
            @SerializedName("comments")
            public String commentsCount;
            @Expose
            @SerializedName("LastName")
            public String lastName;
            @Expose
            @SerializedName("FirstName")
            public String firstName;
            @Expose
            @SerializedName("activityName")
            public String activityName;
            @Expose
            @SerializedName("runId")
            public String runId;
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("URIBlob")
            public String UriBlob;
            @Expose
            @SerializedName("date")
            public String date;
            @Expose
            @SerializedName("likes")
            public String likesCount;
            @Expose
            @SerializedName("challengeId")
            public String challengeId;

            @Expose
            @SerializedName("chatId")
            public String chatId;
            @Expose
            @SerializedName("chatLikes")
            public String chatLikesCount;
            @Expose
            @SerializedName("chatLikeUserName")
            public String likeUserName;
            @Expose
            @SerializedName("message")
            public String message;
            @Expose
            @SerializedName("videoUrl")
            public String videoUrl;
            @Expose
            @SerializedName("youChatLike")
            public String youChatLike;


            /**
             * These are named values for activityType, which is read from the performedActivity
             * key; they are capitalised and must match exactly.
             */
            public static final String ACTIVITY_RUNNING = "Running";
            public static final String ACTIVITY_HIKING  = "Hiking";
            public static final String ACTIVITY_BIKING = "Biking";
            public static final String ACTIVITY_WALKING = "Walking";


        }

    }
}

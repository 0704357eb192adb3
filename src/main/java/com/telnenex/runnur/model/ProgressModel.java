/*
 * Holds a Gson-mapped server reply made of a status string, a message and three row lists.
 * Progress rows fill both the progress and teamInfo keys, Response rows fill the response key, and
 * teamResponse rows fill the teamResponse key. Each field takes its JSON key from @SerializedName,
 * so a Java name can differ from the key it reads. Every value in the row classes is a String,
 * including counts, amounts and distances, so callers parse them before doing arithmetic. The
 * class has no methods, and nothing in it compares against the status and activity constants it
 * declares.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProgressModel {
    /**
     * The lists start empty, and Gson runs these initialisers through the implicit no-argument
     * constructor, so a reply without this key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("progress")
    public List<Progress> progress = new ArrayList<>();
    @Expose
    @SerializedName("response")
    public List<Response> response = new ArrayList<>();
    @Expose
    @SerializedName("teamResponse")
    public List<teamResponse> teamResponse = new ArrayList<>();
    /**
     * Raw status text, stored exactly as received; unlike ServerModel there is no lowercasing
     * accessor, so a comparison with SUCCESS, ERROR or NORESULT is case-sensitive unless the
     * caller normalises it first.
     */
    @Expose
    @SerializedName("status")
    public String status;
    /**
     * teamInfo reuses the Progress row type, so each team entry fills only the keys its JSON
     * carries and leaves the other Progress fields null.
     */
    @Expose
    @SerializedName("teamInfo")
    public List<Progress> teamInfo = new ArrayList<>();
    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Lower-case status strings; nothing in this class compares status against them.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
    /**
     * Activity codes 1 to 4; activityType in Progress arrives as a String, so matching it needs
     * Integer.parseInt or a comparison with the digit's text, e.g. "2" for ACTIVITY_BIKE.
     */
    public static final int ACTIVITY_RWH = 1;
    public static final int ACTIVITY_BIKE = 2;
    public static final int ACTIVITY_STEPS = 3;
    public static final int ACTIVITY_EXERCISE = 4;

    /**
     * Gson fills only the keys present in a row and leaves the rest null; a JSON number read into
     * one of these String fields is stored as its text, so 12.5 arrives as "12.5".
     */
    public static class Progress {
        /**
         * Reads the key "usereStatus", which is separate from the "userStatus" key below; a reply
         * that sends only one of them fills only the matching field.
         */
        @Expose
        @SerializedName("usereStatus")
        public String usereStatus;
        /**
         * The JSON key "value" lands in distance; renaming the Java field keeps this mapping, but
         * changing the annotation breaks it.
         */
        @Expose
        @SerializedName("value")
        public String distance;
        @Expose
        @SerializedName("userDistance")
        public String userDistance;
        @Expose
        @SerializedName("userSteps")
        public String userSteps;
        @Expose
        @SerializedName("totalDistance")
        public String totalDistance;
        @Expose
        @SerializedName("totalProgress")
        public String totalProgress;
        @Expose
        @SerializedName("unit")
        public String unit;
        @Expose
        @SerializedName("userTeamName")
        public String userTeamName;
        @Expose
        @SerializedName("userTeamId")
        public String userTeamId;
        @Expose
        @SerializedName("userTeamGoal")
        public String userTeamGoal;
        @Expose
        @SerializedName("userTeamRaisedAmount")
        public String userTeamRaisedAmount;
        @Expose
        @SerializedName("userTeamStatus")
        public String userTeamStatus;
        @Expose
        @SerializedName("userTeamDistance")
        public String userTeamDistance;
        @Expose
        @SerializedName("userRank")
        public String userRank;
        @Expose
        @SerializedName("teamName")
        public String teamName;
        @Expose
        @SerializedName("teamGoal")
        public String teamGoal;
        @Expose
        @SerializedName("teamDescription")
        public String teamDescription;
        /**
         * The key "teamLogoImageUrl" fills teamProfileImageUrl, while the key
         * "teamProfileImageUrl" fills userTeamProfile further down.
         */
        @Expose
        @SerializedName("teamLogoImageUrl")
        public String teamProfileImageUrl;
        @Expose
        @SerializedName("teamBackgroundImageUrl")
        public String teamBackgroundImageUrl;
        @Expose
        @SerializedName("joinedDate")
        public String joinedDate;
        /**
         * The key "participantCount" maps to userCount.
         */
        @Expose
        @SerializedName("participantCount")
        public String userCount;
        @Expose
        @SerializedName("runCount")
        public String runCount;
        @Expose
        @SerializedName("goalDescription")
        public String goalDescription;
        @Expose
        @SerializedName("goalAmount")
        public String goalAmount;
        @Expose
        @SerializedName("averageSpeed")
        public String averageSpeed;
        @Expose
        @SerializedName("raisedAmount")
        public String raisedAmount;
        @Expose
        @SerializedName("remainingDays")
        public String remainingDays;
        @Expose
        @SerializedName("activityType")
        public String activityType;
        @Expose
        @SerializedName("amountPerMile")
        public String amountPerMile;
        @Expose
        @SerializedName("userWorkoutCount")
        public String userWorkoutCount;
        @Expose
        @SerializedName("userStatus")
        public String userStatus;
        @Expose
        @SerializedName("challengeType")
        public String challengeType;
        /**
         * The key "userTotalDays" maps to totalDays here, the reverse of Response, where
         * "totalDays" maps to userTotalDays.
         */
        @Expose
        @SerializedName("userTotalDays")
        public String totalDays;
        @Expose
        @SerializedName("userFirstName")
        public String userFirstName;
        @Expose
        @SerializedName("userLastName")
        public String userLastName;
        @Expose
        @SerializedName("userPhotoUrl")
        public String userPhotoUrl;
        @Expose
        @SerializedName("userUnit")
        public String userUnit;
        @Expose
        @SerializedName("userLastUpdatedTime")
        public String userLastUpdatedTime;
        @Expose
        @SerializedName("teamProfileImageUrl")
        public String userTeamProfile;
        @Expose
        @SerializedName("userContributedAmount")
        public String userContributedAmount;
    }

    /**
     * Row type for the teamResponse list; the class and the list field in ProgressModel share the
     * name teamResponse.
     */
    public static class teamResponse {
        @Expose
        @SerializedName("teamId")
        public String teamId;
        @Expose
        @SerializedName("challengeId")
        public String challengeId;
        @Expose
        @SerializedName("teamName")
        public String teamName;
        @Expose
        @SerializedName("teamProfileImageUrl")
        public String teamPhotoUrl;
        @Expose
        @SerializedName("teamStatus")
        public String teamStatus;
        @Expose
        @SerializedName("teamRaisedAmount")
        public String teamRaisedAmount;
        @Expose
        @SerializedName("teamDistance")
        public String teamDistance;
        /**
         * "teamMembersCount" and "membersCount" are distinct keys held in separate fields; a reply
         * may fill either, both or neither.
         */
        @Expose
        @SerializedName("teamMembersCount")
        public String teamMembersCount;
        @Expose
        @SerializedName("membersCount")
        public String membersCount;
    }

    /**
     * Several keys here differ only in letter case. Gson matches keys case-sensitively, so
     * "FirstName" fills firstName while "firstName" fills FirstName, and the last-name pair works
     * the same way.
     */
    public static class Response {

        /**
         * The key "userRaisedAmount" maps to raisedAmount.
         */
        @Expose
        @SerializedName("userRaisedAmount")
        public String raisedAmount;

        @Expose
        @SerializedName("rank")
        public String rank;

        /**
         * The key "dailyHighestContributorCount" maps to DailyTopContributor.
         */
        @Expose
        @SerializedName("dailyHighestContributorCount")
        public String DailyTopContributor;

        @Expose
        @SerializedName("challengeId")
        public String challengeId;

        @Expose
        @SerializedName("userStatus")
        public String userStatus;

        @Expose
        @SerializedName("userId")
        public String userId;

        /**
         * The key "max_amount" maps to capAmount.
         */
        @Expose
        @SerializedName("max_amount")
        public String capAmount;

        @Expose
        @SerializedName("FirstName")
        public String firstName;

        @Expose
        @SerializedName("PhotoUrl")
        public String photoUrl;

        @Expose
        @SerializedName("filterOther")
        public String filterOther;

        @Expose
        @SerializedName("donation_type")
        public String donationType;

        @Expose
        @SerializedName("LastName")
        public String lastName;

        /**
         * Held as a String, so a JSON boolean arrives as the text "true" or "false" and must be
         * compared as a string.
         */
        @Expose
        @SerializedName("isAnonymous")
        public String isAnonymous;

        @Expose
        @SerializedName("value")
        public String value;

        @Expose
        @SerializedName("distance")
        public String distance;

        /**
         * The key "userProfileImageUrl" maps to userProfileImage.
         */
        @Expose
        @SerializedName("userProfileImageUrl")
        public String userProfileImage;

        @Expose
        @SerializedName("totalDays")
        public String userTotalDays;

        @Expose
        @SerializedName("userAvg")
        public String userAvg;

        @Expose
        @SerializedName("firstName")
        public String FirstName;

        @Expose
        @SerializedName("lastName")
        public String LastName;

        @Expose
        @SerializedName("lastUpdatedTime")
        public String lastUpdatedTime;

        @Expose
        @SerializedName("causeFitId")
        public String causeFitId;

        @Expose
        @SerializedName("steps")
        public String steps;

        @Expose
        @SerializedName("workoutCount")
        public String workoutCount;

        @Expose
        @SerializedName("unit")
        public String unit;

        @Expose
        @SerializedName("contributedAmount")
        public String contributedAmount;

    }
}

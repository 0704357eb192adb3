/*
 * Maps a JSON reply about cause-fit challenges: a status, a message and a list of Model entries,
 * each carrying the challenge details as strings and its own list of Friends. Gson fills the
 * fields by their @SerializedName keys, several of which differ from the Java names. The int
 * constants at the end are plain codes for user, activity, type and admin values; nothing in this
 * class reads them or parses the string fields into numbers.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ViewCauseFitSummaryModel {
    /**
     * No getter lowercases this value, so a match against SUCCESS or ERROR is case-sensitive.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts as an empty list when the object is built through its constructor; the JSON array,
     * when present, replaces it.
     */
    @SerializedName("response")
    @Expose
    public List<Model> response = new ArrayList<Model>();

    /**
     * One friend entry nested in a Model; the Java names keep the JSON keys except for the name
     * and photo fields, whose keys end in P or use different casing.
     */
    public class Friends{
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("Friend_Status")
        @Expose
        public String Friend_Status;
        @SerializedName("FriendFirstNameP")
        @Expose
        public String FriendfirstName;
        @SerializedName("FriendLastNameP")
        @Expose
        public String FriendlastName;
        @SerializedName("FriendPhotoUrl")
        @Expose
        public String FriendphotoUrl;
        @SerializedName("Friendemail")
        @Expose
        public String Friendemail;
    }
    /**
     * One challenge as the server sends it; every value, including amounts, dates and counts, is a
     * String, so callers must parse numbers themselves.
     */
    public class Model {
        @SerializedName("challengeId")
        @Expose
        public String challengeId;
        @SerializedName("challengeName")
        @Expose
        public String challengeName;
        @SerializedName("activityType")
        @Expose
        public String activityType;
        @SerializedName("causesName")
        @Expose
        public String causesName;
        @SerializedName("charityName")
        @Expose
        public String charityName;
        /**
         * JSON key betAmount is exposed here as goalAmount.
         */
        @SerializedName("betAmount")
        @Expose
        public String goalAmount;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * JSON key potAmount is exposed as totalAmount.
         */
        @SerializedName("potAmount")
        @Expose
        public String totalAmount;
        /**
         * Filled from privacyTypeId, not from a key named causeFitType.
         */
        @SerializedName("privacyTypeId")
        @Expose
        public String causeFitType;
        @SerializedName("amountPerMile")
        @Expose
        public String amountPerMile;
        @SerializedName("adminStatus")
        @Expose
        public String adminStatus;
        @SerializedName("challengeStatus")
        @Expose
        public String challengeStatus;
        @SerializedName("isAnonymous")
        @Expose
        public String isAnonymous;
        /**
         * Filled from charityImageUrl.
         */
        @SerializedName("charityImageUrl")
        @Expose
        public String charityLogo;
        @SerializedName("goal_description")
        @Expose
        public String goalDescription;
        @SerializedName("participantInfoReqd")
        @Expose
        public String participantInfoReqd;
        @SerializedName("maxAmount")
        @Expose
        public String maxAmount;
        @SerializedName("causes")
        @Expose
        public String causes;
        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("maxParticipants")
        @Expose
        public String maxParticipants;
        @SerializedName("challenge_days")
        @Expose
        public String challengeDays;
        @SerializedName("step")
        @Expose
        public String step;
        @SerializedName("Email")
        @Expose
        public String Email;
        @SerializedName("typeId")
        @Expose
        public String typeId;
        @SerializedName("Status")
        @Expose
        public String Status;
        @SerializedName("photoUrl")
        @Expose
        public String photoUrl;
        @SerializedName("myContributions")
        @Expose
        public String myContributions;
        @SerializedName("participants")
        @Expose
        public String participants;
        @SerializedName("usersCount")
        @Expose
        public String usersCount;
        @SerializedName("Friend_name")
        @Expose
        public String Friend_name;
        @SerializedName("userStatus")
        @Expose
        public String userStatus;
        @SerializedName("createrId")
        @Expose
        public String createrId;
        @SerializedName("createrName")
        @Expose
        public String createrName;
        @SerializedName("createrPic")
        @Expose
        public String createrPic;
        /**
         * Nested friend list; the field name matches both its JSON key and its element type name
         * Friends.
         */
        @SerializedName("Friends")
        @Expose
        public List<Friends> Friends = new ArrayList<Friends>();
    }
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /**
     * User states numbered 0 to 3: creator, invited, accepted, declined.
     */
    public static final int USER_CREATOR = 0;
    public static final int USER_INVITED = 1;
    public static final int USER_ACCEPTED = 2;
    public static final int USER_DECLINED = 3;

    public static final int ACTIVITY_RWH = 1;
    public static final int ACTIVITY_BIKE = 2;
    public static final int ACTIVITY_STEPS = 3;
    public static final int ACTIVITY_EXERCISE = 4;

    public static final int CAUSE_FIT_TYPE = 6;

    /**
     * VIRTUAL_RACE, VIRTUAL_RACE_FUND and CAUSE_FIT_TYPE_CORPORATE fill the 3 to 5 range below
     * CAUSE_FIT_TYPE, so the four type codes 3, 4, 5 and 6 are all distinct.
     */
    public static final int VIRTUAL_RACE = 4;
    public static final int VIRTUAL_RACE_FUND = 5;
    public static final int CAUSE_FIT_TYPE_CORPORATE = 3;

    public static final int USER_NOT_ADMIN = 0;
    public static final int USER_ADMIN = 1;
    public static final int USER_OTHER = 7;
}

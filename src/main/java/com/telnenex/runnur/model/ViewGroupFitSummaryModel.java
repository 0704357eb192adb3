/*
 * Maps a JSON reply about group-fit challenges: status, message and a list of Response entries,
 * each holding challenge details as strings plus a ranked list of Winner records. The inner
 * classes name their JSON keys with @SerializedName, while the three top-level fields carry no
 * annotations and so match keys by their field names under Gson's default naming. The int
 * constants give privacy codes, user states and admin flags; nothing in this class reads them.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupFitSummaryModel {

    /**
     * One placed participant; rank and winner arrive as strings, not numbers or booleans.
     */
    public class Winner{
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("photoUrl")
        @Expose
        public String photoUrl;
        @SerializedName("rank")
        @Expose
        public String rank;
        @SerializedName("winner")
        @Expose
        public String winner;
    }

    /**
     * One group-fit challenge; betAmount and potAmount keep their JSON names here, and
     * percentWinnerA to percentWinnerC are strings the caller must parse.
     */
    public class Response{
        @SerializedName("challengeId")
        @Expose
        public String challengeId;
        @SerializedName("challengeName")
        @Expose
        public String challengeName;
        @SerializedName("activityType")
        @Expose
        public String activityType;
        @SerializedName("betAmount")
        @Expose
        public String betAmount;
        @SerializedName("potAmount")
        @Expose
        public String potAmount;
        @SerializedName("privacyTypeId")
        @Expose
        public String privacyTypeId;
        @SerializedName("privacyTypeName")
        @Expose
        public String privacyTypeName;
        @SerializedName("startDate")
        @Expose
        public String startDate;
        @SerializedName("endDate")
        @Expose
        public String endDate;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("Email")
        @Expose
        public String Email;
        @SerializedName("typeId")
        @Expose
        public String typeId;
        @SerializedName("parameters")
        @Expose
        public String parameters;
        @SerializedName("photoUrl")
        @Expose
        public String photoUrl;
        @SerializedName("createrId")
        @Expose
        public String createrId;
        @SerializedName("createrName")
        @Expose
        public String createrName;
        @SerializedName("createrPic")
        @Expose
        public String createrPic;
        @SerializedName("userStatus")
        @Expose
        public String userStatus;
        @SerializedName("adminStatus")
        @Expose
        public String adminStatus;
        @SerializedName("usersCount")
        @Expose
        public String usersCount;
        @SerializedName("percentWinnerA")
        @Expose
        public String percentWinnerA;
        @SerializedName("percentWinnerB")
        @Expose
        public String percentWinnerB;
        @SerializedName("percentWinnerC")
        @Expose
        public String percentWinnerC;
        /**
         * Replaced by the JSON winners array when it is present.
         */
        @SerializedName("winners")
        @Expose
        public List<Winner> winners = new ArrayList<Winner>();
    }


    public String status;
    public String message;
    public List<Response> response = new ArrayList<Response>();

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /**
     * PRIVATE_GROUPFIT and PUBLIC_GROUPFIT are 1 and 2; OTHER stands apart at 7.
     */
    public static final int PRIVATE_GROUPFIT = 1;
    public static final int PUBLIC_GROUPFIT = 2;
    public static final int OTHER = 7;

    /**
     * User states run 0 to 6 without gaps, three more than the cause-fit model lists, from creator
     * through removal with money returned.
     */
    public static final int USER_CREATOR = 0;
    public static final int USER_INVITED = 1;
    public static final int USER_ACCEPTED = 2;
    public static final int USER_HAS_REJECTED = 3;
    public static final int USER_REMOVAL_REQUESTED = 4;
    public static final int USER_REMOVED = 5;
    public static final int USER_REMOVED_MONEY_RETURNED = 6;

    /**
     * Admin flag values, 0 for not admin and 1 for admin.
     */
    public static final int USER_NOT_ADMIN = 0;
    public static final int USER_ADMIN = 1;
}

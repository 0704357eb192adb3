/*
 * Gson model for a challenge list reply, with a status, a message and Response records. Each
 * Response sorts Challenge items into four lists: participating, contributing, participated and
 * contributed. Challenge keeps every server value as a string and adds a viewType that defaults to
 * VIEW_DEFAULT.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChallengeModel {
    public String status;
    public List<Response> response = new ArrayList<>();
    public String message;
    public static final String SUCCESS = "success";
    public static final String NORESULT = "noresult";
    public static final String ERROR = "error";
    /**
     * These three filter codes run from 0 to 2. Challenge below has its own, differently numbered
     * set, so values from the two sets cannot be swapped.
     */
    public static final int GROUP_FIT = 0;
    public static final int CAUSE_FIT = 1;
    public static final int SHOW_ALL = 2;

    public static class Response {
        /**
         * Gson calls this no-argument constructor, so a reply missing any of the four keys still
         * yields an empty list rather than null.
         */
        public Response() {
            this.participating = new ArrayList<>();
            this.contributing = new ArrayList<>();
            this.participated = new ArrayList<>();
            this.contributed = new ArrayList<>();
        }

        @SerializedName("participating")
        @Expose
        public List<Challenge> participating;
        @SerializedName("contributing")
        @Expose
        public List<Challenge> contributing;
        @SerializedName("participated")
        @Expose
        public List<Challenge> participated;
        @SerializedName("contributed")
        @Expose
        public List<Challenge> contributed;

        public static class Challenge {
            public static final int VIEW_PARTICIPATING = 1;
            public static final int VIEW_CONTRIBUTING = 2;
            public static final int VIEW_DEFAULT = 3;

            @SerializedName("causesName")
            @Expose
            public String causesName;
            @SerializedName("causes")
            @Expose
            public String causes;
            @SerializedName("potAmount")
            @Expose
            public String potAmount;
            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("startDate")
            @Expose
            public String startDate;
            @SerializedName("endDate")
            @Expose
            public String endDate;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            @SerializedName("betAmount")
            @Expose
            public String betAmount;
            @SerializedName("parameters")
            @Expose
            public String parameters;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("photoUrl")
            @Expose
            public String photoUrl;
            @SerializedName("usersCount")
            @Expose
            public String usersCount;
            @SerializedName("activityType")
            @Expose
            public String activityType;

            /**
             * Unlike the other constants, these are static but not final, so any code can reassign
             * them. CORPORATE_CAUSE_FIT and SHOW_ALL both hold 3, so a comparison against one also
             * matches the other.
             */
            public static int GROUP_FIT = 1;
            public static int CAUSE_FIT = 2;
            public static int CORPORATE_CAUSE_FIT = 3;
            public static int SHOW_ALL = 3;
            /**
             * viewType starts at VIEW_DEFAULT (3); VIEW_PARTICIPATING (1) and VIEW_CONTRIBUTING
             * (2) are the other values.
             */
            public int viewType = VIEW_DEFAULT;
        }
    }

}

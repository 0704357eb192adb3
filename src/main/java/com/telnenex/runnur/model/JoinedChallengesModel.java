/*
 * Maps a Gson reply about the user's joined challenges: status, message and a list of Response
 * entries. Each entry splits challenges into a participating list and a contributing list, both of
 * the same JoinedChallenge shape. All JSON values are kept as Strings. A JoinedChallenge also
 * carries a viewType that is not read from JSON and defaults to 3.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JoinedChallengesModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null until a response key is read; the inner lists, by contrast, start empty.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public static class Response {

        @SerializedName("participating")
        @Expose
        public List<JoinedChallenge> participating = new ArrayList<>();
        @SerializedName("contributing")
        @Expose
        public List<JoinedChallenge> contributing = new ArrayList<>();

        public static class JoinedChallenge {

            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("activityType")
            @Expose
            public String activityType;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            @SerializedName("membersCount")
            @Expose
            public String membersCount;
            @SerializedName("limit")
            @Expose
            public String limit;
            @SerializedName("endDate")
            @Expose
            public String endDate;
            @SerializedName("betAmount")
            @Expose
            public String betAmount;
            @SerializedName("parameters")
            @Expose
            public String parameters;
            @SerializedName("userContribution")
            @Expose
            public String userContribution;
            @SerializedName("potAmount")
            @Expose
            public String potAmount;
            @SerializedName("photoUrl")
            @Expose
            public String photoUrl;
            @SerializedName("goalAmount")
            @Expose
            public String goalAmount;
            @SerializedName("startDate")
            @Expose
            public String startDate;
            @SerializedName("privacyTypeId")
            @Expose
            public String privacyTypeId;
            @SerializedName("causesName")
            @Expose
            public String causesName;
            @SerializedName("causes")
            @Expose
            public String causes;

            /**
             * Set from SHOW_ALL as each instance is built, so it is 3 unless SHOW_ALL has been
             * reassigned first; 3 also equals VIEW_DEFAULT.
             */
            public int viewType = SHOW_ALL;

            /**
             * These type codes are static but not final. Gson's default exclusion of static fields
             * keeps them out of the mapping. CORPORATE_CAUSE_FIT and SHOW_ALL share the value 3.
             */
            public static int GROUP_FIT = 1;
            public static int CAUSE_FIT = 2;
            public static int CORPORATE_CAUSE_FIT = 3;
            public static int SHOW_ALL = 3;

            public static final int VIEW_PARTICIPANT = 1, VIEW_CONTRIBUTOR = 2, VIEW_DEFAULT = 3;
        }

    }
}

/*
 * Gson model for a teams response: a status and message plus a list of teams, each team kept as
 * strings exactly as they arrive. Only the fields marked @Expose and named by @SerializedName map
 * to JSON keys, so a JSON key is renamed by changing the annotation, not the Java field.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamsModel {

    /**
     * Integer codes for the three activity kinds; plain constants, not tied to any field of this
     * class.
     */
    public static final int ACTIVITY_RWH = 1, ACTIVITY_BIKE = 2, ACTIVITY_STEPS = 3;
    /**
     * String values the status field can be compared against.
     */
    public static final String SUCCESS = "success", ERROR = "error", NORESULT = "noresult";

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<teamResponse> response = new ArrayList<>();

    public static class teamResponse {

        @SerializedName("challengeId")
        @Expose
        public String challengeId;
        @SerializedName("teamId")
        @Expose
        public String teamId;
        @SerializedName("teamName")
        @Expose
        public String teamName;
        @SerializedName("teamRaisedAmount")
        @Expose
        public String teamRaisedAmount;
        /**
         * The JSON key is teamProfileImageUrl even though the field is named teamPhotoUrl.
         */
        @SerializedName("teamProfileImageUrl")
        @Expose
        public String teamPhotoUrl;
        @SerializedName("teamStatus")
        @Expose
        public String teamStatus;
        @SerializedName("membersCount")
        @Expose
        public String membersCount;
        @SerializedName("teamMembersCount")
        @Expose
        public String teamMembersCount;
        @SerializedName("teamDistance")
        @Expose
        public String teamDistance;

    }
}

/*
 * Holds the Gson-mapped JSON reply for a list of challenges: a top-level status and message, plus
 * a list of Response entries with one entry per challenge. Each JSON key is bound to a field by
 * its @SerializedName. Renaming a Java field keeps the mapping, but changing an annotation string
 * breaks it. Every value in an entry is kept as a String, including counts, amounts and dates, so
 * callers parse numbers and dates themselves.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploreChallengesModel {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public static class Response {

        @SerializedName("challengeId")
        @Expose
        public String challengeId;
        @SerializedName("activityType")
        @Expose
        public String activityType;
        @SerializedName("typeId")
        @Expose
        public String typeId;
        @SerializedName("causeFitId")
        @Expose
        public String causeFitId;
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

    }
}

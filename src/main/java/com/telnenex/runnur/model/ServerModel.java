/*
 * Maps a general server reply: a status, a message and a list of Response rows that carry
 * challenge, cause-fit, team and discount values as strings. getStatus returns the status in lower
 * case so that it can match the lower-case SUCCESS, ERROR and NORESULT constants.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerModel {
    /**
     * Starts empty, so a reply without the key gives an empty list rather than null.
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

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    public static class Response {
        @Expose
        @SerializedName("challengeId")
        public String challengeId;
        @Expose
        @SerializedName("userStatus")
        public String userStatus;
        @Expose
        @SerializedName("challengeName")
        public String challengeName;
        @Expose
        @SerializedName("causeFitId")
        public String causeFitId;
        @Expose
        @SerializedName("imageUrl")
        public String imageUrl;
        @Expose
        @SerializedName("userTeamStatus")
        public String userTeamStatus;
        @Expose
        @SerializedName("userTeamId")
        public String userTeamId;
        @Expose
        @SerializedName("discountedAmount")
        public String discountedAmount;
        @Expose
        @SerializedName("teamId")
        public String teamId;
    }

    /**
     * Lowercases the raw status, so "Success" becomes "success" and equals SUCCESS. If the reply
     * had no status, the field is null and this throws NullPointerException.
     */
    public String getStatus() {
        return this.status.toLowerCase();
    }
}

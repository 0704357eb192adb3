/*
 * Gson model for a comment list reply: a status string whose values are named by SUCCESS, ERROR
 * and NORESULT, a message, and one Response per comment carrying the author's name, photo and ids.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentsModel {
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
    @SerializedName("response")
    public List<Response> response = new ArrayList<>();


    public static class Response {
        @Expose
        @SerializedName("comments")
        public String comments;
        /**
         * The PhotoUrl, LastName and FirstName keys are capitalised and matched exactly.
         */
        @Expose
        @SerializedName("PhotoUrl")
        public String photoUrl;
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("LastName")
        public String lastName;
        @Expose
        @SerializedName("FirstName")
        public String firstName;
        @Expose
        @SerializedName("commentId")
        public String commentId;
        @Expose
        @SerializedName("createdAt")
        public String createdAt;
        @Expose
        @SerializedName("runObjectId")
        public String runObjectId;
        @Expose
        @SerializedName("challengeId")
        public String challengeId;
    }
}

/*
 * Maps the login reply JSON for Gson: a status, a message and a list of user entries, each
 * carrying identity, photo, token and new-user fields. getStatus gives the status lowercased so
 * callers can compare it without caring about case.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class loginModel {
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("response")
    public List<Response> response = new ArrayList<>();

    public static class Response {
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("firstName")
        public String firstName;
        @Expose
        @SerializedName("lastName")
        public String lastName;
        @Expose
        @SerializedName("photoUrl")
        public String photoUrl;
        @Expose
        @SerializedName("sentivToken")
        public String sentivToken;
        @Expose
        @SerializedName("newUser")
        public String newUser;
        @Expose
        @SerializedName("email")
        public String email;
    }

    /**
     * Lowercases status so that comparisons ignore case; a reply without a status leaves the field
     * null, and the call then throws.
     */
    public String getStatus() {
        return status.toLowerCase();
    }
}

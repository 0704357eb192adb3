/*
 * Maps a JSON reply for a user profile: each Response holds name, photo, step count, friend and
 * privacy status, mutual friends and a list of activities reusing ActivityInfoModel.Response.
 * getStatus lowercases status for comparison with the lowercase constants.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class userProfileModel {

    /**
     * Holds only a photo URL per mutual friend, read from the key PhotoUrl.
     */
    public class MutualFriend{
        @SerializedName("PhotoUrl")
        @Expose
        public String mfPhotoUrl;
    }

    public static class Response{
        @SerializedName("userName")
		@Expose
        public String userName;
        @SerializedName("userPhotoUrl")
		@Expose
        public String userProfileUrl;
        /**
         * The JSON key step is exposed as stepCount, still a String.
         */
        @SerializedName("step")
		@Expose
        public String stepCount;
        @SerializedName("mutualFriendCount")
		@Expose
        public String mutualFriendCount;
		@SerializedName("mutualFriend")
        @Expose
        public List<MutualFriend> mutualFriends = new ArrayList<MutualFriend>();
		@SerializedName("friendStatus")
        @Expose
        public String friendStatus;
        @SerializedName("privacyStatus")
        @Expose
        public String privacyStatus;
        @SerializedName("activities")
        @Expose
        public List<ActivityInfoModel.Response> activities = new ArrayList<ActivityInfoModel.Response>();
    }

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;
	
	@SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<Response>();

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    /**
     * Throws a NullPointerException when status was never set.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

}

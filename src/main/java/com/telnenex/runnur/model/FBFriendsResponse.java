/*
 * Maps a Gson reply that lists friends. Each friend has a first and last name, an id, and a
 * picture nested as picture.data, which holds the image url and a silhouette flag.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FBFriendsResponse {

    @SerializedName("data")
    @Expose
    public List<FBFriend> data = new ArrayList<>();

    public static class FBFriend {

        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("picture")
        @Expose
        public Picture picture;

        public static class Picture {

            @SerializedName("data")
            @Expose
            public Data data;

            public static class Data {

                @SerializedName("is_silhouette")
                @Expose
                public Boolean isSilhouette;
                @SerializedName("url")
                @Expose
                public String url;

            }
        }
    }
}

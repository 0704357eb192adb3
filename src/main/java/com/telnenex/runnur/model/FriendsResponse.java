/*
 * Carries a Gson-mapped friends reply (status, message and a list of Model rows) and lets the
 * whole reply travel between Android components as a Parcelable. Model is both the JSON row, with
 * friend, team and activity fields, and a list item with unannotated status, admin, viewType, name
 * and email fields. Parcelling keeps only part of a Model: status, name, the email flag, seven
 * contact fields and emailIds. Every other field returns at its initial value after a round trip.
 */
package com.telnenex.runnur.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FriendsResponse implements Parcelable {
    /**
     * Rebuilds a reply through the Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FriendsResponse> CREATOR = new Parcelable.Creator<FriendsResponse>() {
        @Override
        public FriendsResponse createFromParcel(Parcel source) {
            return new FriendsResponse(source);
        }

        @Override
        public FriendsResponse[] newArray(int size) {
            return new FriendsResponse[size];
        }
    };
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
    public static final String SUCCESS = "success";
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("response")
    @Expose
    public List<Model> friendsList = new ArrayList<>();
    @SerializedName("message")
    @Expose
    public String message;


    /**
     * Reads in the order writeToParcel writes: status, list, message. Changing one side alone
     * misreads every later value. The list is created first because readList adds into an existing
     * list, loading each Model with its class loader.
     */
    protected FriendsResponse(Parcel in) {
        this.status = in.readString();
        this.friendsList = new ArrayList<>();
        in.readList(this.friendsList, Model.class.getClassLoader());
        this.message = in.readString();
    }

    /**
     * Gson uses a no-arg constructor when one exists, so friendsList starts empty and stays empty
     * when the reply has no response key.
     */
    public FriendsResponse() {
    }

    public static class Model implements Parcelable {
        @SerializedName("teamName")
        @Expose
        public String teamName;

        /**
         * FirstName, LastName and PhotoUrl are separate JSON keys from friendFirstName,
         * friendLastName and friendPhotoUrl, so a row may fill either set.
         */
        @SerializedName("FirstName")
        @Expose
        public String userFriendFirstName;
        @SerializedName("LastName")
        @Expose
        public String userFriendLastName;
        @SerializedName("PhotoUrl")
        @Expose
        public String userFriendPhotoUrl;

        @SerializedName("friendId")
        @Expose
        public String id;
        @SerializedName("friendFirstName")
        @Expose
        public String firstName;
        @SerializedName("friendLastName")
        @Expose
        public String lastName;
        @SerializedName("friendGoogleId")
        @Expose
        public String googleId;
        @SerializedName("friendFbId")
        @Expose
        public String fbId;
        @SerializedName("friendPhotoUrl")
        @Expose
        public String imageUrl;
        @SerializedName("friendEmailId")
        @Expose
        public String emailId;
        @SerializedName("teamStatus")
        @Expose
        public String teamStatus;
        @SerializedName("yourTeamInvitation")
        @Expose
        public String yourTeamInvitation;
        @SerializedName("teamProfileImageUrl")
        @Expose
        public String teamProfileImage;
        @SerializedName("yourTeamStatus")
        @Expose
        public String yourTeamStatus;
        @SerializedName("calories")
        @Expose
        public String calories;
        @SerializedName("runCount")
        @Expose
        public String runCount;
        @SerializedName("steps")
        @Expose
        public String steps;
        @SerializedName("IsOnline")
        @Expose
        public String isOnline;
        @SerializedName("rank")
        @Expose
        public int rank;

        @SerializedName("membersCount")
        @Expose
        public String membersCount;
        @SerializedName("teamId")
        @Expose
        public String teamId;
        @SerializedName("friendStatus")
        @Expose
        public String friendStatus;
        @SerializedName("friendStatusFromLike")
        @Expose
        public String friendStatusFromLike;
        @SerializedName("friendAdmin")
        @Expose
        public String adminStatus;
        @SerializedName("parameter")
        @Expose
        public String parameter;
        @SerializedName("distance")
        @Expose
        public String distance;

        /**
         * These fields have no annotations. status and admin start at 13, the unselected code, and
         * viewType starts at VIEW_RUNNUR_CONTACTS, which is 4.
         */
        public int status = 13, admin = 13, viewType = VIEW_RUNNUR_CONTACTS;
        public String name;
        public boolean isAddedFromEmail = false;
        /**
         * emailList holds nested Model rows from JSON, while emailIds holds plain strings and is
         * the only list written to a Parcel.
         */
        @SerializedName("emailList")
        @Expose
        public List<Model> emailList = new ArrayList<>();
        public List<String> emailIds = new ArrayList<>();

        @SerializedName("isAccepted")
        @Expose
        public String isAccepted;
        @SerializedName("friendList")
        @Expose
        public List<Model> friendList = new ArrayList<>();

        /**
         * The next line reuses these numbers: 11 is both STATUS_INVITED and STATUS_ADMIN, 12 is
         * both STATUS_ADMIN_SELECTED and STATUS_SELECTED, and 13 is both STATUS_ADMIN_UNSELECTED
         * and STATUS_UNSELECTED. An int check alone cannot tell the pairs apart.
         */
        public static final int STATUS_NOT_ADMIN = 10, STATUS_INVITED = 11, STATUS_ADMIN_SELECTED = 12, STATUS_ADMIN_UNSELECTED = 13, STATUS_ACCEPTED = 14;
        public static final int STATUS_ADMIN = 11, STATUS_SELECTED = 12, STATUS_UNSELECTED = 13, STATUS_INVITED_YOUR_TEAM = 15;
        public static final int SERVER_STATUS_NOT_INVITED = 10;
        /**
         * Server codes overlap too: 0 is SERVER_STATUS_NOT_ADMIN and SERVER_STATUS_CREATOR; 1 is
         * SERVER_STATUS_INVITED, SERVER_STATUS_ADMIN and SERVER_STATUS_TEAM_INVITED; 2 is
         * SERVER_STATUS_ACCEPTED and SERVER_STATUS_TEAM_ACCEPTED.
         */
        public static final int SERVER_STATUS_NOT_ADMIN = 0, SERVER_STATUS_INVITED = 1, SERVER_STATUS_ACCEPTED = 2, SERVER_STATUS_DECLINED = 3, SERVER_STATUS_REMOVAL_REQUESTED = 4, SERVER_STATUS_REMOVED = 5, SERVER_STATUS_REMOVED_MONEYBACK = 6;
        public static final int SERVER_STATUS_ADMIN = 1;
        public static final int SERVER_STATUS_CREATOR = 0;
        public static final int SERVER_STATUS_TEAM_INVITED = 1, SERVER_STATUS_TEAM_ACCEPTED = 2;
        public static final int VIEW_HEADER_EMAIL_CONTACTS = 1, VIEW_HEADER_RUNNUR_CONTACTS = 2, VIEW_EMAIL_CONTACTS = 3, VIEW_RUNNUR_CONTACTS = 4;

        public Model(int status, String name, String imageUrl) {
            this.status = status;
            this.name = name;
            this.imageUrl = imageUrl;
        }

        /**
         * status keeps its default of 13 here and in the name-only constructor.
         */
        public Model(String name, String imageUrl) {
            this.name = name;
            this.imageUrl = imageUrl;
        }

        public Model(String name) {
            this.name = name;
        }

        public Model() {

        }

        /**
         * Fields not read here keep their initial values. teamName, rank and the other JSON fields
         * come back null or 0, admin comes back 13, viewType 4, and both nested lists empty.
         */
        protected Model(Parcel in) {
            this.status = in.readInt();
            this.name = in.readString();
            this.isAddedFromEmail = in.readByte() != 0;
            this.id = in.readString();
            this.firstName = in.readString();
            this.lastName = in.readString();
            this.googleId = in.readString();
            this.fbId = in.readString();
            this.emailId = in.readString();
            this.imageUrl = in.readString();
            this.emailIds = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the Parcel constructor read for read. A null emailIds is written as a
            // null list and read back as null.
            dest.writeInt(this.status);
            dest.writeString(this.name);
            dest.writeByte(this.isAddedFromEmail ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            dest.writeString(this.firstName);
            dest.writeString(this.lastName);
            dest.writeString(this.googleId);
            dest.writeString(this.fbId);
            dest.writeString(this.emailId);
            dest.writeString(this.imageUrl);
            dest.writeStringList(this.emailIds);
        }

        public static final Parcelable.Creator<Model> CREATOR = new Parcelable.Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel source) {
                return new Model(source);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

        /**
         * Copies only id, the two names, googleId, fbId, emailId and imageUrl. name stays null,
         * and status, admin and viewType take 13, 13 and 4.
         */
        public Model(Model friend) {
            this.id = friend.id;
            this.firstName = friend.firstName;
            this.lastName = friend.lastName;
            this.googleId = friend.googleId;
            this.fbId = friend.fbId;
            this.emailId = friend.emailId;
            this.imageUrl = friend.imageUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each Model by class name and its own writeToParcel, which is why the
        // reader passes Model's class loader.
        dest.writeString(this.status);
        dest.writeList(this.friendsList);
        dest.writeString(this.message);
    }
}

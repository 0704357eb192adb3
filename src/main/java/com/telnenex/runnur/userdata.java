/*
 * Gson model for a user's name, email, photo, and Google and Facebook sign-in ids and tokens. The
 * eight-argument constructor fills every field except Id through the setters. The empty
 * constructor leaves all fields null for Gson to fill.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

public class userdata {
    public String Id;
    @SerializedName("FirstNameP")
    public String FirstNameP;
    @SerializedName("LastNameP")
    public String LastNameP;
    @SerializedName("EmailP")
    public String EmailP;
    @SerializedName("GoogleId")
    public String GoogleId;
    @SerializedName("GoogleToken")
    public String GoogleToken;
    @SerializedName("PhotoUrl")
    public String PhotoUrl;
    /**
     * The Java field is FacebookId but the JSON key is FbId; FacebookToken likewise maps to
     * FbToken.
     */
    @SerializedName("FbId")
    public String FacebookId;
    @SerializedName("FbToken")
    public String FacebookToken;

    public userdata(String FName, String LName, String Email, String GoogleId, String _googleToken, String PhotoUrl, String FbId, String FbToken) {
        setFirstName(FName);
        setLastName(LName);
        setEmail(Email);
        setGoogleId(GoogleId);
        setGoogleToken(_googleToken);
        setPhotoUrl(PhotoUrl);
        setFbId(FbId);
        setFbToken(FbToken);
    }

    public userdata() {

    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * The setters are final, so the constructor's calls to them cannot reach a subclass override.
     */
    public final void setFirstName(String FirstName) {
        FirstNameP = FirstName;
    }

    public final void setLastName(String LastName) {
        LastNameP = LastName;
    }

    public final void setEmail(String Email) {
        EmailP = Email;
    }

    public final void setGoogleId(String GoogleId) {
        this.GoogleId = GoogleId;
    }

    public final void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public final void setGoogleToken(String googleToken) {
        this.GoogleToken = googleToken;
    }

    public final void setFbToken(String fbToken) {
        this.FacebookToken = fbToken;
    }

    public final void setFbId(String fbId) {
        this.FacebookId = fbId;
    }
}

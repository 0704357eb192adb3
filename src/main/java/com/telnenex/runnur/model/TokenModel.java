/*
 * Holds a server reply whose response is one string; getStatus lowercases status so it can be
 * matched against the lowercase constants.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public String response;
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    /**
     * Requires status to be set, otherwise toLowerCase throws.
     */
    public String getStatus() {
        return status.toLowerCase();
    }
}

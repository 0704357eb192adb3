/*
 * Gson model for a charity search reply: a status code, a message and a list of CharityModel rows.
 * The code is stored as text, so it must be compared with the "200", "404", "403" and "500"
 * constants as strings, not as numbers.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CharitiesResponse {
    public String code;
    public static final String NORESULT = "404";
    public static final String NOT_AUTHORIZED = "403";
    public static final String ERROR = "500";
    public static final String SUCCESS = "200";
    public String msg;
    /**
     * The list starts empty, so a reply without a "data" key still gives a list to iterate.
     */
    public List<CharityModel> data = new ArrayList<>();

    public static class CharityModel {
        /**
         * The numeric fields use Integer instead of int, so a missing or null key stays null
         * rather than becoming 0.
         */
        @Expose
        @SerializedName("rows")
        public Integer rows;
        @Expose
        @SerializedName("zipCode")
        public String zipCode;
        @Expose
        @SerializedName("website")
        public String website;
        @Expose
        @SerializedName("statusCd")
        public Integer statusCd;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("missionStatement")
        public String missionStatement;
        @Expose
        @SerializedName("score")
        public String score;
        @Expose
        @SerializedName("recordCount")
        public Integer recordCount;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("acceptingDonations")
        public Integer acceptingDonations;
        @Expose
        @SerializedName("deductibilityCd")
        public Integer deductibilityCd;
        @Expose
        @SerializedName("donationUrl")
        public String donationUrl;
        @Expose
        @SerializedName("ein")
        public String ein;
        @Expose
        @SerializedName("category")
        public String category;
        @Expose
        @SerializedName("eligibleCd")
        public Integer eligibleCd;
        @Expose
        @SerializedName("city")
        public String city;
        @Expose
        @SerializedName("charityName")
        public String charityName;
        @Expose
        @SerializedName("start")
        public Integer start;

        public boolean isSelectedCharity = false;
    }

}

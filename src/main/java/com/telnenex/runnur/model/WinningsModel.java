/*
 * Maps a JSON reply about a user's winnings: each Response pairs an Amount, holding the cause-fit,
 * group-fit and total sums, with a list of Transaction records. Every money, date and status value
 * is a String. getStatus lowercases status for comparison with the lowercase constants.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WinningsModel {

    /**
     * Nested classes are static, so Gson can build them without an enclosing WinningsModel
     * instance.
     */
    public static class Amount{
        @SerializedName("causeFitAmount")
        @Expose
        public String causeFitAmount;
        @SerializedName("groupFitAmount")
        @Expose
        public String groupFitAmount;
        @SerializedName("totalAmount")
        @Expose
        public String totalAmount;
    }
    /**
     * One payment record; amount is read together with currencyCode, and neither is parsed here.
     */
    public static class Transaction{
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("userId")
        @Expose
        public String userId;
        @SerializedName("challengeId")
        @Expose
        public String challengeId;
        @SerializedName("challengeName")
        @Expose
        public String challengeName;
        @SerializedName("typeId")
        @Expose
        public String typeId;
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("currencyCode")
        @Expose
        public String currencyCode;
        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        @SerializedName("txnId")
        @Expose
        public String txnId;
        @SerializedName("createdAt")
        @Expose
        public String createdAt;
        @SerializedName("paymentStatus")
        @Expose
        public String paymentStatus;
        @SerializedName("photoUrl")
        @Expose
        public String photoUrl;
    }

    public static class Response{
        @SerializedName("amount")
        @Expose
        public Amount amount;
        /**
         * Starts empty and is replaced when the JSON carries a txnsList array.
         */
        @SerializedName("txnsList")
        @Expose
        public List<Transaction> txnsList = new ArrayList<Transaction>();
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
     * status must be non-null, or toLowerCase throws a NullPointerException.
     */
    public String getStatus() {
        return status.toLowerCase();
    }
}

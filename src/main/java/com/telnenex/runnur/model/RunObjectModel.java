/*
 * Maps a server reply whose response list holds stored activity records, alongside a status and a
 * message. Model uses the same JSON keys as RunObjectBlobModel, but every entry that is a typed
 * list there, such as routeInfoS, the graph series, the track and the split log, is a plain String
 * here. The JSON must therefore carry those values as strings, because a JSON array in those
 * places makes Gson's String reading fail. Model's only method clears the bulky string fields in
 * place.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RunObjectModel {
    /**
     * Starts empty, so a reply without the key gives an empty list rather than null.
     */
    @SerializedName("response")
    @Expose
    public List<Model> response = new ArrayList<>();

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Only success and error are named; status itself is kept as received, with no case folding.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /**
     * Declared without static, so Java code can only create a Model through an enclosing
     * RunObjectModel instance.
     */
    public class Model {
        @SerializedName("id")
        @Expose
        public String Id;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("time")
        @Expose
        public Long time;
        @SerializedName("totalMovingElapsedTime")
        @Expose
        public Long totalMovingElapsedTime;
        @SerializedName("caloriesBurnedS")
        @Expose
        public String caloriesBurnedS;
        @SerializedName("weatherData")
        @Expose
        public String weatherDataS;
        @SerializedName("performedActivity")
        @Expose
        public String performedActivity;
        @SerializedName("elapsedTime")
        @Expose
        public String elapsedTime;
        @SerializedName("totalMovingTime")
        @Expose
        public String totalMovingTime;
        @SerializedName("averageSpeed")
        @Expose
        public Double averageSpeed;
        @SerializedName("averagePace")
        @Expose
        public Double averagePace;
        @SerializedName("distance")
        @Expose
        public Double distance;
        @SerializedName("activityDetectionArray")
        @Expose
        public String activityDetectionArrayS;
        /**
         * Raw text here rather than a list of points.
         */
        @SerializedName("routeInfoS")
        @Expose
        public String routeInfoS;
        @SerializedName("trackPolylinesS")
        @Expose
        public String trackPolylineS;
        @SerializedName("startLocationS")
        @Expose
        public String startLocationS;
        @SerializedName("activityLog")
        @Expose
        public String activityLogS;
        /**
         * Private like graphHRS and without accessors, so only Gson and trimForCache touch it.
         */
        @SerializedName("splitTimeLog")
        @Expose
        private String splitTimeLog;
        @SerializedName("altGainS")
        @Expose
        public Integer altGainS;
        @SerializedName("altLossS")
        @Expose
        public Integer altLossS;
        @SerializedName("GPSAcc")
        @Expose
        public Integer GPSAccS;
        @SerializedName("EmailS")
        @Expose
        public String EmailS;
        @SerializedName("graphDistanceS")
        @Expose
        public String graphDistanceS;

        @SerializedName("graphPaceS")
        @Expose
        public String graphPaceS;

        @SerializedName("graphSpeedS")
        @Expose
        public String graphSpeedS;

        @SerializedName("graphAltitudeS")
        @Expose
        public String graphAltitudeS;

        @SerializedName("graphHRS")
        @Expose
        private String graphHRS;

        @SerializedName("URIBlob")
        @Expose
        public String UriBlobS;
        @SerializedName("UUIDBlob")
        @Expose
        public String UUIDBlobS;

        /**
         * Works in place: it nulls the graph strings, track polyline and split log and sets
         * activityDetectionArrayS to an empty string. routeInfoS, the blob keys and the scalar
         * fields are kept.
         */
        public void trimForCache() {
            this.graphDistanceS = null;
            this.graphPaceS = null;
            this.graphSpeedS = null;
            this.trackPolylineS = null;
            this.graphAltitudeS = null;
            this.graphHRS = null;
            this.splitTimeLog = null;
            this.activityDetectionArrayS = "";
        }
    }
}

/*
 * Holds one recorded activity in full: timings, distance, speed, pace, calories, elevation, GPS
 * accuracy, weather and activity-log text, plus typed lists of route points, track points, split
 * times and graph series. The constructor passes every argument through its setter, so distance,
 * speed and pace are rounded to two decimals on the way in. All other values, lists included, are
 * stored as given. runClone makes an independent copy through a JSON round trip. The three trim
 * methods null out different sets of bulky fields in place.
 */
package com.telnenex.runnur.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.telnenex.runnur.DataPoint;
import com.telnenex.runnur.DataPoint1;
import com.telnenex.runnur.DataPoint2;
import com.telnenex.runnur.HistoryFragment;
import com.telnenex.runnur.LatLngDataPoint;

import java.util.ArrayList;

public class RunObjectBlobModel{
    @SerializedName("id")
    public String Id;
    @SerializedName("date")
    public String date;
    /**
     * time and totalMovingElapsedTime are Longs, while elapsedTime and totalMovingTime below are
     * Strings; they are set independently and nothing here keeps them in step.
     */
    @SerializedName("time")
    public Long time;
    @SerializedName("totalMovingElapsedTime")
    public Long totalMovingElapsedTime;
    @SerializedName("caloriesBurnedS")
    public String caloriesBurnedS;
    @SerializedName("weatherData")
    public String weatherDataS;
    @SerializedName("performedActivity")
    public String performedActivity;
    @SerializedName("elapsedTime")
    public String elapsedTime;
    @SerializedName("totalMovingTime")
    public String totalMovingTime;
    @SerializedName("averageSpeed")
    public Double averageSpeed;
    @SerializedName("averagePace")
    public Double averagePace;
    @SerializedName("distance")
    public Double distance;
    /**
     * JSON key "activityDetectionArray" has no trailing S; the cache and table trims reset this
     * field to an empty string rather than null.
     */
    @SerializedName("activityDetectionArray")
    public String activityDetectionArrayS;

    /**
     * Only trimForBlob drops this route list; the cache and table trims leave it in place.
     */
    @SerializedName("routeInfoS")
    public ArrayList<LatLngDataPoint> routeInfoS;
    @SerializedName("trackPolylinesS")
    public ArrayList<DataPoint> trackPolylineS;

    @SerializedName("startLocationS")
    public String startLocationS;

    @SerializedName("activityLog")
    public String activityLogS;
    /**
     * Private, unlike most fields here, but Gson still reads and writes it by reflection; other
     * code reaches it only through getTimeLog and setTimeLog.
     */
    @SerializedName("splitTimeLog")
    private ArrayList<DataPoint> splitTimeLog;

    @SerializedName("altGainS")
    public Integer altGainS;
    @SerializedName("altLossS")
    public Integer altLossS;
    /**
     * The key "GPSAcc" fills GPSAccS.
     */
    @SerializedName("GPSAcc")
    public Integer GPSAccS;
    @SerializedName("EmailS")
    public String EmailS;

    @SerializedName("graphDistanceS")
    public ArrayList<DataPoint1> graphDistanceS;
    @SerializedName("graphPaceS")
    public ArrayList<DataPoint1> graphPaceS;
    @SerializedName("graphSpeedS")
    public ArrayList<DataPoint1> graphSpeedS;
    @SerializedName("graphAltitudeS")
    public ArrayList<DataPoint2> graphAltitudeS;
    @SerializedName("graphHRS")
    private ArrayList<DataPoint2> graphHRS;
    /**
     * The keys "URIBlob" and "UUIDBlob" fill UriBlobS and UUIDBlobS.
     */
    @SerializedName("URIBlob")
    public String UriBlobS;
    @SerializedName("UUIDBlob")
    public String UUIDBlobS;

    /**
     * Arguments are positional and many share a type, so swapping speed and pace, time and
     * totalMovingElapsedTime, or any two String arguments still compiles and silently fills the
     * wrong fields. distance, speed and pace must not be null, because their setters unbox them
     * for rounding.
     */
    public RunObjectBlobModel(String id,
                              final String date,
                              final Double distance,
                              String elapsedTime,
                              String totalMovingTime,
                              Double speed,
                              Double pace,
                              final Long time,
                              final Long totalMovingElapsedTime,
                              final String activity,
                              final ArrayList<DataPoint> trackpoly,
                              final String caloriesBurned,
                              final String location,
                              final Integer altGain,
                              final Integer altLoss,
                              final Integer GPSAcc,
                              final String Email,
                              final ArrayList<DataPoint1> graphDistance,
                              final ArrayList<DataPoint1> graphPace,
                              final ArrayList<DataPoint1> graphSpeed,
                              final ArrayList<DataPoint2> graphAltitude,
                              final ArrayList<DataPoint2> graphHR,
                              final ArrayList<DataPoint> timeLog,
                              final String UriBlob,
                              final String UUIDBlob,
                              String activityLog,
                              String weatherData,
                              final ArrayList<LatLngDataPoint> routeInfo, String activityDetectionArray){
        // Going through the setters rather than assigning fields is what applies the two-decimal
        // rounding to distance, speed and pace; direct assignment would skip it.
        setId(id);
        setDate(date);
        setDistance(distance);
        setElapsedTime(elapsedTime);
        setTotalMovingTime(totalMovingTime);
        setAverageSpeed(speed);
        setAveragePace(pace);
        // setlapse stores the Long time, and getlapse returns it.
        setlapse(time);
        setTotalMovingElapsedTime(totalMovingElapsedTime);
        setActivity(activity);
        setTrack(trackpoly);
        setCalories(caloriesBurned);
        setLocation(location);
        setAltGain(altGain);
        setAltLoss(altLoss);
        setGPSAcc(GPSAcc);
        setEmail(Email);
        setGraphDistance(graphDistance);
        setGraphPace(graphPace);
        setGraphSpeed(graphSpeed);
        setGraphAltitude(graphAltitude);
        setGraphHR(graphHR);
        setTimeLog(timeLog);
        setUriBlob(UriBlob);
        setUUIDBlob(UUIDBlob);
        setActivityLog(activityLog);
        setWeatherData(weatherData);
        setRouteInfo(routeInfo);
        setActivityDetectionArray(activityDetectionArray);
    }
    public String getId() {
        return  Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public final void setDate(final String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public final void setlapse(final Long time) {this.time = time;}

    public Long getlapse(){return this.time;}

    public final void setTotalMovingElapsedTime(final Long totalMovingTime) {this.totalMovingElapsedTime = totalMovingTime;}

    public Long getTotalMovingElapsedTime(){return this.totalMovingElapsedTime;}

    public final void setCalories(final String calBurned) {this.caloriesBurnedS = calBurned;}

    public String getcalories(){return this.caloriesBurnedS;}

    public final void setActivity(final String performedActivity) {this.performedActivity = performedActivity;}

    public String getActivity(){return this.performedActivity;}

    /**
     * Rounds to two decimals: 5.4567 * 100 = 545.67, Math.round gives 546, and 546 / 100.0 = 5.46.
     * A null argument throws NullPointerException on unboxing, and NaN is stored as 0.0 because
     * Math.round(NaN) returns 0.
     */
    public final void setDistance(Double distance) {
        this.distance = Math.round(distance * 100.0) / 100.0;
    }

    public Double getDistance() {
        return this.distance;
    }

    public final void setElapsedTime(final String elapsedTime) {this.elapsedTime = elapsedTime;}

    public String getElapsedTime(){return this.elapsedTime;}

    public final void setTotalMovingTime(final String totalMovingTime) {this.totalMovingTime = totalMovingTime;}

    public String getTotalMovingTime(){return this.totalMovingTime;}

    public Double getAverageSpeed() {
        return this.averageSpeed;
    }

    /**
     * Same two-decimal rounding as setDistance, e.g. 3.14159 is stored as 3.14.
     */
    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = Math.round(averageSpeed * 100.0) / 100.0;
    }

    /**
     * Same rounding: 7.996 * 100 = 799.6, Math.round gives 800, so 8.0 is stored.
     */
    public void setAveragePace(Double averagePace) {
        this.averagePace = Math.round(averagePace * 100.0) / 100.0;
    }

    public Double getAveragePace() {
        return this.averagePace;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up here;
     * every list setter in this class does the same.
     */
    public void setRouteInfo(final ArrayList<LatLngDataPoint> routeInfo) {this.routeInfoS = routeInfo;}

    public ArrayList<LatLngDataPoint> getRouteInfo(){return this.routeInfoS;}
    public void setTrack(final ArrayList<DataPoint> track) {this.trackPolylineS = track;}

    public ArrayList<DataPoint> getTrack(){return this.trackPolylineS;}

    public final void setLocation(final String location) {this.startLocationS = location;}

    public String getLocation(){return this.startLocationS;}

    public final void setAltLoss(final Integer altLoss) {this.altLossS = altLoss;}

    public Integer getAltLoss(){return this.altLossS;}

    public final void setAltGain(final Integer altGain) {this.altGainS = altGain;}

    public Integer getAltGain(){return this.altGainS;}

    public final void setGPSAcc(final Integer gps) {this.GPSAccS = gps;}

    public final void setEmail(final String Email) {this.EmailS = Email;}

    public String getEmail() {return this.EmailS;}

    public final void setGraphDistance(final ArrayList<DataPoint1> graphDistance) {this.graphDistanceS = graphDistance;}

    public ArrayList<DataPoint1> getGraphDistance(){return this.graphDistanceS;}

    public final void setGraphPace(final ArrayList<DataPoint1> graphPace) {this.graphPaceS = graphPace;}

    public ArrayList<DataPoint1> getGraphPace(){return this.graphPaceS;}

    public final void setGraphSpeed(final ArrayList<DataPoint1> graphSpeed) {this.graphSpeedS = graphSpeed;}

    public ArrayList<DataPoint1> getGraphSpeed(){return this.graphSpeedS;}

    public final void setGraphAltitude(final ArrayList<DataPoint2> graphAltitude) {this.graphAltitudeS = graphAltitude;}

    public ArrayList<DataPoint2> getGraphAltitude(){return this.graphAltitudeS;}

    public final void setGraphHR(final ArrayList<DataPoint2> graphHR){this.graphHRS = graphHR;}

    public ArrayList<DataPoint2> getGraphHR(){return this.graphHRS;}

    /**
     * Pairs with getTimeLog; the backing field is splitTimeLog, serialised under the key
     * "splitTimeLog".
     */
    public final void setTimeLog(final ArrayList<DataPoint> timelog) { this.splitTimeLog = timelog; }

    public Integer getGPSAcc() { return this.GPSAccS; }

    public String getActivityLog(){return this.activityLogS;}

    public ArrayList<DataPoint> getTimeLog(){return this.splitTimeLog;}

    public final void setUriBlob(final String UriBlob) {this.UriBlobS = UriBlob;}

    public final void setUUIDBlob(final String UUIDBlob) {this.UUIDBlobS = UUIDBlob;}

    public String getUriBlob(){return this.UriBlobS;}

    public String getUUIDBlob(){return this.UUIDBlobS;}

    public final void setWeatherData(final String weatherData) {this.weatherDataS = weatherData;}

    public String getWeatherData(){return this.weatherDataS;}

    public final void setActivityLog(final String activityLog){this.activityLogS = activityLog;}

    public final void setActivityDetectionArray(final String activitDetectionArray){this.activityDetectionArrayS = activitDetectionArray;}

    /**
     * Deep-copies by serialising to JSON and parsing the result as HistoryFragment.runObjectType,
     * so the copy shares no lists with this object. Gson creates the new instance without running
     * this class's constructor, so the setter rounding is not reapplied and each value keeps what
     * was serialised. Fields that were null stay null, because a default Gson omits them from the
     * JSON.
     */
    public RunObjectBlobModel runClone() {
        String runstr = new Gson().toJson(this);
        RunObjectBlobModel robmodel = new Gson().fromJson(runstr, HistoryFragment.runObjectType);
        return robmodel;
    }

    /**
     * Works in place: it nulls the graph series, track polyline and split log and empties
     * activityDetectionArrayS, while routeInfoS and every scalar field remain. A default Gson
     * still writes the empty string as a value, whereas it omits the nulled fields.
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

    /**
     * Clears exactly the same fields as trimForCache, in place.
     */
    public void trimForTable() {
        this.graphDistanceS = null;
        this.graphPaceS = null;
        this.graphSpeedS = null;
        this.trackPolylineS = null;
        this.graphAltitudeS = null;
        this.graphHRS = null;
        this.splitTimeLog = null;
        this.activityDetectionArrayS = "";
    }

    /**
     * Drops only routeInfoS and keeps the graphs, track and split log. Because it changes this
     * object, trimming a runClone leaves the original whole.
     */
    public void trimForBlob() {
        this.routeInfoS = null;
    }
}

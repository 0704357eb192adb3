/*
 * Holds one recorded activity's summary and its detail data, mostly as strings, and maps each
 * field to a JSON key through Gson's SerializedName. The constructor routes every value through
 * its setter, so distance, average speed and average pace are rounded to two decimals on the way
 * in. runClone makes an independent copy by a JSON round-trip. Two trim methods blank the track,
 * graph series and time log, and a third clears only the route info.
 */
package com.telnenex.runnur;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RunObject {

    @SerializedName("id")
    public String Id;

    @SerializedName("date")
    public String date;

    @SerializedName("distance")
    public Double distance;

    @SerializedName("elapsedTime")
    public String elapsedTime;

    @SerializedName("totalMovingTime")
    public String totalMovingTime;

    @SerializedName("averageSpeed")
    public Double averageSpeed;

    @SerializedName("averagePace")
    public Double averagePace;

    @SerializedName("time")
    public Long time;

    @SerializedName("totalMovingElapsedTime")
    public Long totalMovingElapsedTime;

    @SerializedName("performedActivity")
    public String performedActivity;

    /**
     * The JSON key "trackPolylinesS" differs from the field name; Gson reads and writes only the
     * key given here.
     */
    @SerializedName("trackPolylinesS")
    public String trackPolylineS;

    @SerializedName("caloriesBurnedS")
    public String caloriesBurnedS;

    @SerializedName("startLocationS")
    public String startLocationS;

    @SerializedName("altLossS")
    public Integer altLossS;

    @SerializedName("altGainS")
    public Integer altGainS;

    /**
     * Serialized as "GPSAcc", without the trailing S of the field name.
     */
    @SerializedName("GPSAcc")
    public Integer GPSAccS;

    @SerializedName("EmailS")
    public String EmailS;

    @SerializedName("graphDistanceS")
    public String graphDistanceS;

    @SerializedName("graphPaceS")
    public String graphPaceS;

    @SerializedName("graphSpeedS")
    public String graphSpeedS;

    @SerializedName("graphAltitudeS")
    public String graphAltitudeS;

    /**
     * Private, like splitTimeLog, yet Gson still reads and writes it, since it accesses fields by
     * reflection whatever their visibility.
     */
    @SerializedName("graphHRS")
    private String graphHRS;

    @SerializedName("splitTimeLog")
    private String splitTimeLog;

    @SerializedName("URIBlob")
    public String UriBlobS;

    @SerializedName("UUIDBlob")
    public String UUIDBlobS;

    @SerializedName("activityLog")
    public String activityLogS;

    @SerializedName("weatherData")
    public String weatherDataS;

    @SerializedName("routeInfoS")
    public String routeInfoS;

    @SerializedName("activityDetectionArray")
    public String activityDetectionArrayS;

    /**
     * Type token passed to fromJson in runClone. Being static, it is skipped by Gson's default
     * field handling and never appears in the JSON.
     */
    public static Type runObjectType = new TypeToken<RunObject>() {
    }.getType();


    /**
     * Initialize a RunObject instance.
     */
    public RunObject(String id, String date, Double distance, String elapsedTime,
                     String totalMovingTime, Double averageSpeed, Double averagePace,
                     Long lapse, Long totaltimeduringRun, String activityPerformed,
                     String tracks, String caloriesBurnt, String startLocation,
                     Integer altGain, Integer altLoss, Integer GPSAcc, String EmailS,
                     String graphDistanceS, String graphPaceS, String graphSpeedS,
                     String graphAltitudeS, String graphHR, String splitTime,
                     String uriBlob, String uuidBlob, String activityLogS,
                     String weatherDataS, String routeDataS, String activityDetectionArrayS) {
        // distance, averageSpeed and averagePace must be non-null, because their setters unbox
        // them and throw NullPointerException on null. lapse is stored in the field time, and
        // totaltimeduringRun in totalMovingElapsedTime.
        this.setId(id);
        this.setDate(date);
        this.setDistance(distance);
        this.setElapsedTime(elapsedTime);
        this.setTotalMovingTime(totalMovingTime);
        this.setAverageSpeed(averageSpeed);
        this.setAveragePace(averagePace);
        this.setlapse(lapse);
        this.setTotalMovingElapsedTime(totaltimeduringRun);
        this.setActivity(activityPerformed);
        this.setTrack(tracks);
        this.setCalories(caloriesBurnt);
        this.setLocation(startLocation);
        this.setAltGain(altGain);
        this.setAltLoss(altLoss);
        this.setGPSAcc(GPSAcc);
        this.setEmail(EmailS);
        this.setGraphDistance(graphDistanceS);
        this.setGraphPace(graphPaceS);
        this.setGraphSpeed(graphSpeedS);
        this.setGraphAltitude(graphAltitudeS);
        this.setGraphHR(graphHR);
        this.setTimeLog(splitTime);
        this.setUriBlob(uriBlob);
        this.setUUIDBlob(uuidBlob);
        this.setActivityLog(activityLogS);
        this.setWeatherData(weatherDataS);
        this.setRouteInfo(routeDataS);
        this.setActivityDetectionArray(activityDetectionArrayS);
    }

    public String getId() {
        return Id;
    }

    //Sets the item id.
    public void setId(String Id) {
        this.Id = Id;
    }

    //   The item date.
    public final void setDate(String runDate) {
        date = runDate;
    }

    public String getDate() {
        return date;
    }

    //   The item lapse time.
    public final void setlapse(Long lapseTime) {
        // The lapse value lives in the field time, which is serialized under the key "time".
        time = lapseTime;
    }

    public Long getlapse() {
        return time;
    }


    //   The total moving time recorded during the run. Performed time.
    public final void setTotalMovingElapsedTime(Long performedTime) {
        totalMovingElapsedTime = performedTime;
    }

    public Long getTotalMovingElapsedTime() {
        return totalMovingElapsedTime;
    }

    //   The item calories burnt.
    public final void setCalories(String calories) {
        caloriesBurnedS = calories;
    }

    public String getcalories() {
        return caloriesBurnedS;
    }

    //   The item Activity performed.
    public final void setActivity(String activityPerformed) {
        performedActivity = activityPerformed;
    }

    public String getActivity() {
        return performedActivity;
    }

    //   The item distance.
    public final void setDistance(Double runDistance) {
        // Rounds to two decimals: 5.6789 × 100 = 567.89, Math.round gives 568, and 568 / 100.0
        // gives 5.68.
        distance = Math.round(runDistance * 100.0) / 100.0;
    }

    public Double getDistance() {
        return distance;
    }

    public final void setElapsedTime(String elapsedTime ) {
        this.elapsedTime = elapsedTime;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public final void setTotalMovingTime(String totalMovingTime) {
        this.totalMovingTime = totalMovingTime;
    }

    public String getTotalMovingTime() {
        return totalMovingTime;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        // Uses the same two-decimal rounding as setDistance, e.g. 2.346 becomes 234.6, rounds to
        // 235, and ends as 2.35.
        this.averageSpeed = Math.round(averageSpeed * 100.0) / 100.0;
    }

    public void setAveragePace(Double averagePace) {
        this.averagePace = Math.round(averagePace * 100.0) / 100.0;
    }

    public Double getAveragePace() {
        return averagePace;
    }

    public void setRouteInfo(String routeInfoS) {
        this.routeInfoS = routeInfoS;
    }

    public String getRouteInfo() {
        return routeInfoS;
    }


    //   The item tracks or polylines.
    public void setTrack(String Tracks) {
        trackPolylineS = Tracks;
    }

    public String getTrack() {
        return trackPolylineS;
    }

    //   The item start location.
    public final void setLocation(String startLocation) {
        startLocationS = startLocation;
    }

    public String getLocation() {
        return startLocationS;
    }

    //   The item altitude loss.
    public final void setAltLoss(Integer altLoss) {
        altLossS = altLoss;
    }

    public Integer getAltLoss() {
        return altLossS;
    }

    //   The item altitude gain.
    public final void setAltGain(Integer altGain) {
        altGainS = altGain;
    }

    public Integer getAltGain() {
        return altGainS;
    }


    //   The item GPS Accuracy.
    public final void setGPSAcc(Integer GPSAcc) {
        GPSAccS = GPSAcc;
    }

    public Integer getGPSAcc() {
        return GPSAccS;
    }

    //   The item user email.
    public final void setEmail(String EmailS) {
        this.EmailS = EmailS;
    }

    public String getEmail() {
        return EmailS;
    }

    //   The item graph distance.
    public final void setGraphDistance(String graphDistanceS) {
        this.graphDistanceS = graphDistanceS;
    }

    public String getGraphDistance() {
        return graphDistanceS;
    }

    //   The item Graph Pace.
    public final void setGraphPace(String graphPaceS) {
        this.graphPaceS = graphPaceS;
    }

    public String getGraphPace() {
        return graphPaceS;
    }

    //   The item graph Speed.
    public final void setGraphSpeed(String graphSpeedS) {
        this.graphSpeedS = graphSpeedS;
    }

    public String getGraphSpeed() {
        return graphSpeedS;
    }

    public final void setGraphAltitude(String graphAltitudeS) {
        this.graphAltitudeS = graphAltitudeS;
    }

    public String getGraphAltitude() {
        return graphAltitudeS;
    }

    public final void setGraphHR(String graphHRS) {
        this.graphHRS = graphHRS;
    }

    public String getGraphHR() {
        return graphHRS;
    }

    public final void setTimeLog(String splitTimeLog) {
        this.splitTimeLog = splitTimeLog;
    }

    public String getTimeLog() {
        return splitTimeLog;
    }


    public final void setUriBlob(String UriBlobS) {
        this.UriBlobS = UriBlobS;
    }

    public final void setUUIDBlob(String UUIDBlobS) {
        this.UUIDBlobS = UUIDBlobS;
    }

    public String getUriBlob() {
        return UriBlobS;
    }

    public String getUUIDBlob() {
        return UUIDBlobS;
    }

    public final void setWeatherData(String weatherDataS) {
        this.weatherDataS = weatherDataS;
    }

    public String getWeatherData() {
        return weatherDataS;
    }

    public final void setActivityLog(String activityLogS) {
        this.activityLogS = activityLogS;
    }

    public String getActivityLog() {
        return activityLogS;
    }

    public final void setActivityDetectionArray(String activityDetectionArrayS) {
        this.activityDetectionArrayS = activityDetectionArrayS;
    }

    public RunObject runClone() {
        // The object is written to JSON text and read back as a new RunObject, so the copy shares
        // no reference with this one. There is no no-argument constructor, so Gson allocates the
        // copy without running the constructor, and setter rounding is not applied again. Fields
        // that are null here stay null, since Gson omits them by default.
        RunObject run = new Gson().fromJson(new Gson().toJson(this), runObjectType);
        return run;
    }

    public void trimForCache() {
        // Clears the track, every graph series and the split time log. activityDetectionArrayS
        // becomes an empty string rather than null, so Gson still writes it out, as "".
        graphDistanceS = null;
        graphPaceS = null;
        graphSpeedS = null;
        trackPolylineS = null;
        graphAltitudeS = null;
        graphHRS = null;
        splitTimeLog = null;
        activityDetectionArrayS = "";
    }

    public void trimForTable() {
        // Identical, field for field, to trimForCache; changing one method leaves the other as it
        // is.
        graphDistanceS = null;
        graphPaceS = null;
        graphSpeedS = null;
        trackPolylineS = null;
        graphAltitudeS = null;
        graphHRS = null;
        splitTimeLog = null;
        activityDetectionArrayS = "";
    }

    public void trimForBlob() {
        // Only the route info is dropped; the track and the graph series are kept.
        routeInfoS = null;
    }
}

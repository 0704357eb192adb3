/*
 * Holds the state of one recorded activity as a flat set of fields that Gson maps to and from
 * JSON, each under the key in its SerializedName annotation. The constructor takes every value
 * except calories and performed activity and passes each through its setter, so the only change
 * made to any value is the two-decimal rounding in setDistance. Calories and performed activity
 * stay null until setCalories or setActivity runs. Getters hand back the stored references, lists
 * included, without copying. When Gson reads JSON it writes the fields directly without calling
 * setters, so keys absent from the JSON leave their fields null.
 */
package com.telnenex.runnur;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestoreActivityObject {
    /**
     * Gson matches JSON by the annotation string, not the field name, so a field can be renamed
     * freely, but changing a key means JSON written under the old key no longer fills that field.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("startLocationS")
    public String startLocationS;

    /**
     * Filled by setlapse from the constructor's oApplicationStartTime argument; as a boxed Long it
     * can be null after restoring JSON that lacks the time key.
     */
    @SerializedName("time")
    public Long time;

    @SerializedName("caloriesBurnedS")
    public String caloriesBurnedS;

    @SerializedName("performedActivity")
    public String performedActivity;

    /**
     * Holds a value rounded to two decimals when it comes through setDistance, but a value read by
     * Gson lands here as stored in the JSON, unrounded.
     */
    @SerializedName("distance")
    public Double distance;

    /**
     * The key trackPolylinesS differs from the field name trackPolylineS; JSON must use the key
     * for the track to be restored.
     */
    @SerializedName("trackPolylinesS")
    public ArrayList<LatLng> trackPolylineS;

    @SerializedName("intervalMarker")
    public ArrayList<LatLng> intervalMarkerS;

    @SerializedName("GPSAcc")
    public Integer GPSAccS;

    /**
     * Private, unlike most fields here, so other code reaches it only through setTimeLog and
     * getTimeLog; Gson still reads and writes it by reflection.
     */
    @SerializedName("splitTimeLog")
    private ArrayList<Long> splitTimeLog;

    @SerializedName("activityLog")
    public String activityLogS;

    @SerializedName("Display")
    public Boolean displayONS;

    /**
     * Stored under the key prevTimeSpeed and filled from the constructor's prevTime argument
     * through setPreviousTime; it is separate from prevTimS, which uses the key prevTime.
     */
    @SerializedName("prevTimeSpeed")
    public Double prev_timeS;

    @SerializedName("stoppedTimer")
    public Boolean stoppedTimerS;

    @SerializedName("startRecording")
    public Integer startRecordingS;

    @SerializedName("sPRecording")
    public Integer startAndPauseRecordingS;

    @SerializedName("pauseStart")
    public Double pause_startS;

    @SerializedName("pauseEnd")
    public Double pause_endS;

    @SerializedName("totalPauseTime")
    public Double totalPauseTimeS;

    @SerializedName("splitIntervalPauseTime")
    public Double splitIntervalPauseTimeS;

    @SerializedName("autoPause")
    public Integer autoPauseS;

    @SerializedName("mileMarkerCount")
    public Integer mileMarkerCountS;

    @SerializedName("repeatDistance")
    public Integer repeatDistanceS;

    /**
     * Stored under the key prevTime, but filled from the constructor's prevTim argument through
     * setPrevTime and read back with getPrevTim.
     */
    @SerializedName("prevTime")
    public Double prevTimS;

    @SerializedName("splitPauseTime")
    public Double splitPauseTimeS;

    @SerializedName("elevationCount")
    public Integer elevationCountS;

    @SerializedName("initialElevation")
    public Integer initialElevationS;


    @SerializedName("graphDistanceS")
    public ArrayList<Double> graphDistanceS;

    @SerializedName("graphPaceS")
    public ArrayList<Double> graphPaceS;

    @SerializedName("graphSpeedS")
    public ArrayList<Double> graphSpeedS;

    @SerializedName("graphAltitudeS")
    public ArrayList<Integer> graphAltitudeS;

    /**
     * Private like splitTimeLog, reachable only through setGraphHR and getGraphHR, yet still
     * written to and read from JSON by Gson.
     */
    @SerializedName("graphHRS")
    private ArrayList<Integer> graphHRS;

    @SerializedName("weatherData")
    public String weatherDataS;



    @SerializedName("altLossS")
    public Integer altLossS;

    @SerializedName("altGainS")
    public Integer altGainS;

    /**
     * Filled from the constructor's heartRate argument through setHR.
     */
    @SerializedName("HR")
    public String HRS;

    @SerializedName("distanceIntervalCounter")
    public Double distanceIntervalCounterS;

    @SerializedName("distanceIntervalTimer")
    public Integer distanceIntervalTimerS;

    @SerializedName("intervalPace")
    public Double intervalPaceS;

    /**
     * The key is matched character for character, so stored JSON must use exactly this spelling
     * for the interval pace time to be restored.
     */
    @SerializedName("intervapPaceTime")
    public Double intervalPaceTimeS;



    /**
     * Parameters come in a different order from the fields, so callers must match them by position
     * with care, for example prevTime versus prevTim and pauseEnd before pauseStart.
     */
    public RestoreActivityObject(Integer GPSAcc, Boolean display, String Date, ArrayList<LatLng> trackPolyline,
                                 Double prevTime, Long oApplicationStartTime, String startLocation, String weatherData,
                                 Boolean stoppedTimer, Integer startRecording, Integer sPRecording, Double pauseEnd, Double pauseStart,
                                 Double totalPauseTime, Double splitIntervalPauseTime, Integer autoPause, Double varDistance,
                                 Integer mileMarkerCount, Integer repeatDistance, Double prevTim, Double splitPauseTime,
                                 ArrayList<Double> graphDistance, ArrayList<Double> graphPace, ArrayList<Double> graphSpeed, ArrayList<Integer> graphAltitude,
                                 Integer elevationCount, Integer initialElevation , ArrayList<Integer> graphHR, ArrayList <Long> splitTimeLog,
                                 Integer altGain, Integer altLoss, String heartRate, String activityLogS, Double distanceIntervalCounter,
                                 Integer distanceIntervalTimer, Double intervalPace, Double intervalPaceTime, ArrayList<LatLng> intervalMarker) {

        setDate(Date);
        // A null varDistance throws NullPointerException here because setDistance unboxes it, so
        // construction aborts rather than building an object with no distance.
        setDistance(varDistance);
        // The constructor's oApplicationStartTime is stored in the time field, written to JSON
        // under the key time.
        setlapse(oApplicationStartTime);
        setTrack(trackPolyline);
        setLocation(startLocation);
        setAltGain(altGain);
        setAltLoss(altLoss);
        setGPSAcc(GPSAcc);
        setGraphDistance(graphDistance);
        setGraphPace(graphPace);
        setGraphSpeed(graphSpeed);
        setGraphAltitude(graphAltitude);
        setGraphHR(graphHR);
        setTimeLog(splitTimeLog);
        setActivityLog(activityLogS);
        setWeatherData(weatherData);
        setDisplay(display);
        setPreviousTime(prevTime);
        setStoppedTime(stoppedTimer);
        setStartRecording(startRecording);
        setStartAndPauseRecording(sPRecording);
        setPauseEnd(pauseEnd);
        setPauseStart(pauseStart);
        setTotalPauseTime(totalPauseTime);
        setSplitIntervalPauseTime(splitIntervalPauseTime);
        setAutoPause(autoPause);
        setMileMarkerCount(mileMarkerCount);
        setRepeatDistance(repeatDistance);
        setPrevTime(prevTim);
        setSplitPauseTime(splitPauseTime);
        setElevationCount(elevationCount);
        setInitialElevation(initialElevation);
        setHR(heartRate);
        setDistanceIntervalCounter(distanceIntervalCounter);
        setDistanceIntervalTimer(distanceIntervalTimer);
        setIntervalPace(intervalPace);
        setIntervalPaceTime(intervalPaceTime);
        setIntervalMarker(intervalMarker);
    }


    public final void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return this.date;
    }

    public final void setlapse(Long time) {
        this.time = time;
    }
    public Long getlapse() {
        return this.time;
    }

    /**
     * The constructor never calls this, so calories stays null until this setter runs or the JSON
     * supplies caloriesBurnedS.
     */
    public final void setCalories(String caloriesBurned) {
        this.caloriesBurnedS = caloriesBurned;
    }
    public String getcalories() {
        return this.caloriesBurnedS;
    }

    /**
     * Like setCalories, left out of the constructor, so the performed activity is null until set
     * here or read from JSON.
     */
    public final void setActivity(String activity) {
        this.performedActivity = activity;
    }
    public String getActivity() {
        return this.performedActivity;
    }




    /**
     * Math.round returns the nearest long, and dividing by 100.0 turns it back into a double with
     * two decimals: 5.678 becomes 567.8, rounds to 568 and ends as 5.68. A null argument throws
     * NullPointerException on unboxing.
     */
    public final void setDistance(Double distance) {
        //rounding off to two decimals.
        this.distance = Math.round(distance * 100.0) / 100.0;
    }
    public Double getDistance() {
        return this.distance;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up in
     * this object and in any JSON written from it.
     */
    public void setTrack(ArrayList<LatLng> trackpoints) {
        this.trackPolylineS = trackpoints;
    }
    public ArrayList<LatLng> getTrack() {
        return this.trackPolylineS;
    }


    /**
     * Also keeps the passed list by reference, the same as setTrack.
     */
    public void setIntervalMarker(ArrayList<LatLng> intervalMarkerS) {
        this.intervalMarkerS = intervalMarkerS;
    }
    public ArrayList<LatLng> getIntervalMarker() {
        return this.intervalMarkerS;
    }


    public final void setLocation(String location) {
        this.startLocationS = location;
    }
    public String getLocation(){
        return this.startLocationS;
    }

    public final void setAltLoss(Integer altLoss) {
        this.altLossS = altLoss;
    }
    public Integer getAltLoss() { return this.altLossS; }

    public final void setAltGain(Integer altGain) {
        this.altGainS = altGain;
    }
    public Integer getAltGain() { return this.altGainS; }

    public final void setGPSAcc(Integer GPSAcc) {
        this.GPSAccS = GPSAcc;
    }
    public Integer getGPSAcc() {
        return this.GPSAccS;
    }

    /**
     * The graph lists are stored by reference like the track, so callers that keep adding to them
     * change what this object holds.
     */
    public final void setGraphDistance(ArrayList<Double> GraphDistance) {
        this.graphDistanceS = GraphDistance;
    }
    public ArrayList<Double> getGraphDistance() { return this.graphDistanceS; }

    public final void setGraphPace(ArrayList<Double> GraphPace) {
        this.graphPaceS = GraphPace;
    }
    public ArrayList<Double> getGraphPace() { return this.graphPaceS; }

    public final void setGraphSpeed(ArrayList<Double> GraphSpeed) {
        this.graphSpeedS = GraphSpeed;
    }
    public ArrayList<Double> getGraphSpeed() { return this.graphSpeedS; }

    public final void setGraphAltitude(ArrayList<Integer> GraphAltitude) {
        this.graphAltitudeS = GraphAltitude;
    }
    public ArrayList<Integer> getGraphAltitude() { return this.graphAltitudeS; }

    public final void setGraphHR(ArrayList<Integer> GraphHR) {
        this.graphHRS = GraphHR;
    }
    public ArrayList<Integer> getGraphHR() { return this.graphHRS; }

    /**
     * Keeps the passed list itself; the field is private, so this setter and getTimeLog are the
     * only access from outside apart from Gson.
     */
    public final void setTimeLog(ArrayList<Long> timeLog) {
        this.splitTimeLog = timeLog;
    }
    public ArrayList<Long> getTimeLog() { return this.splitTimeLog; }

    public final void setWeatherData(String weatherData) {
        this.weatherDataS = weatherData;
    }
    public String getWeatherData() { return this.weatherDataS; }

    public final void setActivityLog(String activityLog) {
        this.activityLogS = activityLog;
    }
    public String getActivityLog() { return this.activityLogS; }


    public final void setDisplay(Boolean display) {
        this.displayONS = display;
    }
    public Boolean getDisplay() {
        return this.displayONS;
    }


    /**
     * Writes prev_timeS, keyed prevTimeSpeed, while setPrevTime writes the separate prevTimS
     * field.
     */
    public final void setPreviousTime(Double previousTime) {
        this.prev_timeS = previousTime;
    }
    public Double getPreviousTime() {
        return this.prev_timeS;
    }

    public final void setStoppedTime(Boolean stoppedTime) {
        this.stoppedTimerS = stoppedTime;
    }
    public Boolean getStoppedTime() {
        return this.stoppedTimerS;
    }


    public final void setStartRecording(Integer startRecording) {
        this.startRecordingS = startRecording;
    }
    public Integer getStartRecording() {
        return this.startRecordingS;
    }

    public final void setAutoPause(Integer autoPause) {
        this.autoPauseS = autoPause;
    }
    public Integer getAutoPause() {
        return this.autoPauseS;
    }

    public final void setPauseStart(Double pause_start) {
        this.pause_startS = pause_start;
    }
    public Double getPauseStart() {
        return this.pause_startS;
    }

    public final void setPauseEnd(Double pause_end) {
        this.pause_endS = pause_end;
    }
    public Double getPauseEnd() {
        return this.pause_endS;
    }

    /**
     * Returns null when the object came from JSON without totalPauseTime, so callers unboxing it
     * must check first.
     */
    public Double getTotalPauseTime() {
        return totalPauseTimeS;
    }

    public final void setTotalPauseTime(Double totalPauseTime) {
        this.totalPauseTimeS = totalPauseTime;
    }

    public Double getSplitIntervalPauseTime() {
        return splitIntervalPauseTimeS;
    }

    public final void setSplitIntervalPauseTime(Double splitIntervalPauseTime) {
        this.splitIntervalPauseTimeS = splitIntervalPauseTime;
    }

    public final void setMileMarkerCount(Integer mileMarkerCount) {
        this.mileMarkerCountS = mileMarkerCount;
    }
    public Integer getMileMarkerCount() {
        return this.mileMarkerCountS;
    }

    public final void setStartAndPauseRecording(Integer startAndPauseRecording) {
        this.startAndPauseRecordingS = startAndPauseRecording;
    }
    public Integer getStartAndPauseRecording() {
        return this.startAndPauseRecordingS;
    }

    public final void setRepeatDistance(Integer repeatDistance) {
        this.repeatDistanceS = repeatDistance;
    }
    public Integer getRepeatDistance() {
        return this.repeatDistanceS;
    }

    /**
     * Named setPrevTime but writes prevTimS; its getter is getPrevTim, not getPrevTime.
     */
    public final void setPrevTime(Double prevTim){
        this.prevTimS = prevTim;
    }
    public Double getPrevTim() { return this.prevTimS; }

    public final void setSplitPauseTime(Double splitPauseTime){
        this.splitPauseTimeS = splitPauseTime;
    }
    public Double getSplitPauseTime() { return this.splitPauseTimeS; }

    public final void setElevationCount(Integer elevationCount){
        this.elevationCountS = elevationCount;
    }
    public Integer getElevationCount() { return this.elevationCountS; }

    public final void setInitialElevation(Integer initialElevation){
        this.initialElevationS = initialElevation;
    }
    public Integer getInitialElevation() { return this.initialElevationS; }

    /**
     * Filled by the constructor from its heartRate argument; Gson stores the value under the key
     * HR.
     */
    public final void setHR(String HR){ this.HRS = HR; }
    public String getHR() { return this.HRS; }

    /**
     * The interval fields are copied from the constructor with no checks; each is boxed and may be
     * null after restoring older JSON that lacks the key.
     */
    public final void setDistanceIntervalCounter(Double distanceIntervalCounter){ this.distanceIntervalCounterS = distanceIntervalCounter; }
    public Double getDistanceIntervalCounter() { return this.distanceIntervalCounterS; }

    public final void setDistanceIntervalTimer(Integer distanceIntervalTimer){ this.distanceIntervalTimerS = distanceIntervalTimer; }
    public Integer getDistanceIntervalTimer() { return this.distanceIntervalTimerS; }

    public final void setIntervalPace(Double intervalPace){ this.intervalPaceS = intervalPace; }
    public Double getIntervalPace() { return this.intervalPaceS; }

    public final void setIntervalPaceTime(Double intervalPaceTime){ this.intervalPaceTimeS = intervalPaceTime; }
    public Double getIntervalPaceTime() { return this.intervalPaceTimeS; }




}

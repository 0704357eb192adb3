/*
 * Keeps one shared holder for a route's track points, its distance, pace, speed, altitude and
 * heart-rate graph series, and its time log. Callers set a list and later read back the same
 * reference; nothing here copies or clears it.
 */
package com.telnenex.runnur;

import java.util.ArrayList;

public class RouteTrackDataHolder {

    /**
     * Created on the first getInstance call and then returned on every later call.
     */
    private static RouteTrackDataHolder mInstance = null;

    /**
     * Each list is null until its setter runs. The setters store the caller's own list, so later
     * changes to that list show through the getters.
     */
    private ArrayList<DataPoint> LatitudeLongitude;
    private ArrayList<DataPoint1> graphDistanceS;
    private ArrayList<DataPoint1> graphPaceS;
    private ArrayList<DataPoint1> graphSpeedS;
    private ArrayList<DataPoint2> graphAltitudeS;
    private ArrayList<DataPoint2> graphHRS;
    private ArrayList<DataPoint> timeLogS;


    public static RouteTrackDataHolder getInstance() {
        if (mInstance == null) {
            mInstance = new RouteTrackDataHolder();
        }
        return mInstance;
    }

    public void setLatitudeLongitude(ArrayList<DataPoint> LatitudeLongitude) {
        this.LatitudeLongitude = LatitudeLongitude;
    }

    public ArrayList<DataPoint> getLatitudeLongitude() {
        return this.LatitudeLongitude;
    }

    public void setgraphDistance(ArrayList<DataPoint1> graphDistanceS) {
        this.graphDistanceS = graphDistanceS;
    }

    public ArrayList<DataPoint1> getgraphDistance() {
        return this.graphDistanceS;
    }

    public void setgraphPace(ArrayList<DataPoint1> graphPaceS) {
        this.graphPaceS = graphPaceS;
    }

    public ArrayList<DataPoint1> getgraphPace() {
        return this.graphPaceS;
    }

    public void setgraphSpeed(ArrayList<DataPoint1> graphSpeedS) {
        this.graphSpeedS = graphSpeedS;
    }

    public ArrayList<DataPoint1> getgraphSpeed() {
        return this.graphSpeedS;
    }

    public void setgraphAltitude(ArrayList<DataPoint2> graphAltitudeS) {
        this.graphAltitudeS = graphAltitudeS;
    }

    public ArrayList<DataPoint2> getgraphAltitude() {
        return this.graphAltitudeS;
    }

    public void setgraphHR(ArrayList<DataPoint2> graphHRS) {
        this.graphHRS = graphHRS;
    }

    public ArrayList<DataPoint2> getgraphHR() {
        return this.graphHRS;
    }

    public void setTimeLog(ArrayList<DataPoint> timeLogS) {
        this.timeLogS = timeLogS;
    }

    public ArrayList<DataPoint> getTimeLog() {
        return this.timeLogS;
    }
}

package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A saved route: when it was run (date as "MM/dd/yyyy   hh:mm a"), its distance in miles, its
 * start place, its elevation gain and loss in feet, and its track. The JSON names are those of a
 * run, so a run's JSON can be read as a route.
 */
public class RouteObject {

    @SerializedName("date")
    private String date;
    @SerializedName("distance")
    private Double distance;
    @SerializedName("startLocationS")
    private String location;
    @SerializedName("altGainS")
    private double elevationGain;
    @SerializedName("altLossS")
    private double elevationLoss;
    @SerializedName("trackPolylinesS")
    private ArrayList<DataPoint> track;

    public RouteObject(String date, Double distance, String location, double elevationGain,
                       double elevationLoss, ArrayList<DataPoint> track) {
        this.date = date;
        this.distance = distance;
        this.location = location;
        this.elevationGain = elevationGain;
        this.elevationLoss = elevationLoss;
        this.track = track;
    }

    public String getDate() {
        return date;
    }

    public Double getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public double getElevationGain() {
        return elevationGain;
    }

    public double getElevationLoss() {
        return elevationLoss;
    }

    public ArrayList<DataPoint> getTrack() {
        return track;
    }
}

/*
 * Holds a coordinate pair that Gson fills from the JSON keys latitude and longitude, stored as
 * Float and widened to Double by the getters, which need the value set.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

public class LatLngDataPoint {

    @SerializedName("latitude")
    private Float latitude;

    public Double getLatitude() {
        return (double) latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    @SerializedName("longitude")
    private Float longitude;

    public Double getLongitude() {
        return (double) longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

}

/*
 * Holds one recorded track sample (latitude, longitude, elevation and a time value) under JSON
 * keys that match the field names, and can go through Java serialization.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataPoint implements Serializable {
    @SerializedName("latitude")    private Float latitude;
    @SerializedName("longitude")    private Float longitude;
    @SerializedName("elevation")    private Double elevation;
    @SerializedName("timeLog")     private Long timeLog;


    /**
     * Stored as Float but read back widened to Double, so 41.9f reads as about 41.9000015; the
     * field must be set before this is called.
     */
    public Double getLatitude() {
        return Double.valueOf(latitude);
    }
    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() { return Double.valueOf(longitude); }
    public void setLongitude(Float longitude) { this.longitude = longitude; }

    public Double getElevation() { return elevation; }
    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Long getTimeLog() { return timeLog; }
    public void setTimeLog(Long timeLog) {
        this.timeLog = timeLog;
    }
}

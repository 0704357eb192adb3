/*
 * Wraps one Integer sample stored under JSON key "A", exposed through altitude-named accessors.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataPoint2 implements Serializable {
    @SerializedName("A")    private Integer A;

    public Integer getAltitude() {
        return A;
    }
    public void setAltitude(Integer altitude) {
        this.A = altitude;
    }
}

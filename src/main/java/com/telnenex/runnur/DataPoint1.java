/*
 * Wraps one float sample stored under JSON key "I" and read back widened to Double.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataPoint1 implements Serializable {
    @SerializedName("I")    private Float I;

    public Double getValue() {
        return Double.valueOf(I);
    }
    public void setValue(Float value) {
        this.I = value;
    }
}

/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private YAxisValueFormatter mValueFormatter;
    private boolean mEnabled = true;
    private boolean mStartAtZero = true;
    private float mCustomAxisMax = Float.NaN;
    private float mCustomAxisMin = Float.NaN;
    private float mSpacePercentTop = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    public void resetAxisMinValue() {
        mCustomAxisMin = Float.NaN;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** Lowest value the axis shows for data whose smallest value is dataMin. */
    public float getAxisMinimum(float dataMin) {
        if (!Float.isNaN(mCustomAxisMin))
            return mCustomAxisMin;
        return mStartAtZero ? Math.min(0f, dataMin) : dataMin;
    }

    /** Highest value the axis shows for data whose largest value is dataMax. */
    public float getAxisMaximum(float dataMax) {
        if (!Float.isNaN(mCustomAxisMax))
            return mCustomAxisMax;
        return mStartAtZero ? Math.max(0f, dataMax) : dataMax;
    }
}

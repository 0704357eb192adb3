/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        SQUARE, LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;
    private float mXEntrySpace = 6f;
    private float mFormSize = 8f;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    /**
     * The size is kept as given; MPAndroidChart clamps it to 6–24 and converts it from dp to
     * pixels.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }
}

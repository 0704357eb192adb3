/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws a rectangle per entry from zero (or the axis edge) to its value, one slot per x index. */
public class BarChart extends Chart<BarData> {

    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    private float getSlot() {
        return mContentRect.width() / Math.max(1, mData.getXValCount());
    }

    @Override
    protected void drawData(Canvas canvas, float min, float max) {
        float slot = getSlot();
        float base = getPixelY(Math.max(min, Math.min(max, 0f)), min, max);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            mPaint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = mContentRect.left + entry.getXIndex() * slot + slot * 0.075f;
                float top = getPixelY(entry.getVal(), min, max);
                canvas.drawRect(left, Math.min(top, base), left + slot * 0.85f, Math.max(top, base), mPaint);
            }
        }
    }

    @Override
    protected int getXIndexAt(float x) {
        return (int) Math.floor((x - mContentRect.left) / getSlot());
    }
}

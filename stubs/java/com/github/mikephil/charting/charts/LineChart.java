/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a straight polyline, x indices spread from the left edge to the right. */
public class LineChart extends Chart<LineData> {

    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getStep() {
        int count = mData.getXValCount();
        return count > 1 ? mContentRect.width() / (count - 1) : 0f;
    }

    /**
     * Only a straight line is drawn for each set, whatever its circle, cubic or fill settings;
     * MPAndroidChart draws those too.
     */
    @Override
    protected void drawData(Canvas canvas, float min, float max) {
        float step = getStep();
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            mPath.reset();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = mContentRect.left + entry.getXIndex() * step;
                float y = getPixelY(entry.getVal(), min, max);
                if (j == 0)
                    mPath.moveTo(x, y);
                else
                    mPath.lineTo(x, y);
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    protected int getXIndexAt(float x) {
        float step = getStep();
        return step > 0 ? Math.round((x - mContentRect.left) / step) : 0;
    }
}

/*
 * Stands in for MPAndroidChart 2.2.x (com.github.mikephil.charting), which is not served by Maven Central.
 * Only the members this app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Keeps its data, axes and legend and draws the data plainly: an optional grey background and,
 * in the subclasses, the entries scaled between the left axis' minimum and maximum. No labels.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContentRect = new RectF();

    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ChartTouchListener mTouchListener;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchListener = new ChartTouchListener(this);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Drawing is not animated; the data is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Nothing is zoomed here, so there is nothing to reset. */
    public void fitScreen() {
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** The first data set's value at the x index under x, or null when there is none. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mContentRect.isEmpty())
            return null;
        int xIndex = getXIndexAt(x);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getEntryForXIndex(xIndex) != null)
                return new Highlight(xIndex, i);
        }
        return null;
    }

    public void highlightValue(Highlight high, boolean callListener) {
        if (!callListener || mSelectionListener == null)
            return;
        Entry entry = null;
        if (high != null && mData != null && high.getDataSetIndex() < mData.getDataSetCount())
            entry = mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForXIndex(high.getXIndex());
        if (entry == null)
            mSelectionListener.onNothingSelected();
        else
            mSelectionListener.onValueSelected(entry, high.getDataSetIndex(), high);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null)
            return super.onTouchEvent(event);
        return mTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mContentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mData == null || mData.getYValCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
            canvas.drawText(mNoDataText, mContentRect.centerX(), mContentRect.centerY(), mPaint);
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mPaint);
        }
        float min = mAxisLeft.getAxisMinimum(mData.getYMin());
        float max = mAxisLeft.getAxisMaximum(mData.getYMax());
        if (max <= min)
            max = min + 1f;
        drawData(canvas, min, max);
    }

    /** Pixel row of value in the content area, for an axis running from min to max. */
    protected float getPixelY(float value, float min, float max) {
        return mContentRect.bottom - (value - min) / (max - min) * mContentRect.height();
    }

    /** Draws the entries of every data set, scaled between min and max. */
    protected abstract void drawData(Canvas canvas, float min, float max);

    /** The x index drawn nearest to the pixel column x. */
    protected abstract int getXIndexAt(float x);
}

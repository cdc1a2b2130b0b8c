// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size and the content area inside its offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;

    /**
     * Unlike MPAndroidChart, leaves the content area unchanged until restrainViewPort runs.
     */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Keeps at least 1 px, unlike MPAndroidChart.
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft + 1f, mChartWidth - offsetRight),
                Math.max(offsetTop + 1f, mChartHeight - offsetBottom));
    }

    public RectF getContentRect() { return mContentRect; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public boolean isInBoundsX(float x) { return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f; }
}

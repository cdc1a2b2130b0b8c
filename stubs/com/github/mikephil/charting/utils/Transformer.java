// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content area and back.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mYMin, mScaleX = 1f, mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleX = mViewPortHandler.contentWidth() / deltaX;
        mScaleY = mViewPortHandler.contentHeight() / deltaY;
    }

    /** Turns value pairs (x, y, x, y, ...) into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mScaleY;
        }
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        return MPPointD.getInstance(mXMin + (x - mViewPortHandler.contentLeft()) / mScaleX,
                mYMin + (mViewPortHandler.contentBottom() - y) / mScaleY);
    }
}

// Stand-in for MPAndroidChart's CandleDataSet: keeps the candle settings; its y range runs from the lows to the highs.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private int mShadowColor, mDecreasingColor, mIncreasingColor, mNeutralColor;
    private float mShadowWidth = 1f;
    private float mBarSpace = 0.1f;
    /**
     * Both styles default to fill, whereas the library draws increasing candles stroked.
     */
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL, mIncreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> entries, String label) { super(entries, label); }

    @Override protected float low(CandleEntry e) { return e.getLow(); }
    @Override protected float high(CandleEntry e) { return e.getHigh(); }

    public int getShadowColor() { return mShadowColor; }
    public void setShadowColor(int color) { mShadowColor = color; }
    public float getShadowWidth() { return mShadowWidth; }
    public void setShadowWidth(float width) { mShadowWidth = width; }
    public int getDecreasingColor() { return mDecreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public int getIncreasingColor() { return mIncreasingColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public int getNeutralColor() { return mNeutralColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public float getBarSpace() { return mBarSpace; }
    /**
     * No clamping is done here, while the library keeps the bar space between 0 and 0.45.
     */
    public void setBarSpace(float space) { mBarSpace = space; }
}

// Stand-in for MPAndroidChart's BarLineChartBase: a chart with x and left/right y axes that draws its whole x range; finds the entry nearest a touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Transformer getTransformer(YAxis.AxisDependency which) { return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer; }
    public XAxisRenderer getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    /** Ignored: the whole x range is drawn. */
    public void setVisibleXRangeMinimum(float minXRange) { }
    /**
     * Empty, like the minimum setter, while the library limits how far the view can zoom out.
     * moveViewToX below is empty too, while the library scrolls the view to that x.
     */
    public void setVisibleXRangeMaximum(float maxXRange) { }
    public void moveViewToX(float xValue) { }

    /** The entry whose x is nearest to the touched point, or null without data. */
    public Entry getEntryByTouchPoint(float x, float y) {
        if (mData == null) return null;
        prepare();
        MPPointD v = mLeftAxisTransformer.getValuesByTouchPoint(x, y);
        Entry best = null;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            Entry e = set.getEntryForXValue((float) v.x, (float) v.y);
            if (e != null && (best == null || Math.abs(e.getX() - v.x) < Math.abs(best.getX() - v.x))) best = e;
        }
        return best;
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of every data set, unlike the library. There each axis uses
        // only the sets that depend on it, and by default the y range is padded by a percentage at
        // top and bottom.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void prepare() {
        float d = Utils.convertDpToPixel(10f), labels = Utils.convertDpToPixel(30f);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // These fixed margins replace the library's offsets, which it measures from the label
        // widths and the legend.
        mViewPortHandler.restrainViewPort(d + mExtraLeftOffset + (mAxisLeft.isEnabled() ? labels : 0f), d + mExtraTopOffset,
                d + mExtraRightOffset + (mAxisRight.isEnabled() ? labels : 0f), d + mExtraBottomOffset + (mXAxis.isEnabled() ? labels / 2f : 0f));
        calcMinMax();
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void drawChart(Canvas c) {
        float d = Utils.convertDpToPixel(4f);
        drawYLabels(c, mAxisLeft, mLeftAxisTransformer, mViewPortHandler.contentLeft() - d, Paint.Align.RIGHT);
        drawYLabels(c, mAxisRight, mRightAxisTransformer, mViewPortHandler.contentRight() + d, Paint.Align.LEFT);
        mXAxisRenderer.renderLimitLines(c);
        mXAxisRenderer.renderAxisLabels(c);
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        drawData(c);
        c.restoreToCount(save);
    }

    private void drawYLabels(Canvas c, YAxis axis, Transformer t, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setTextAlign(align);
        for (float v : axis.mEntries) {
            float[] p = {0f, v};
            t.pointValuesToPixel(p);
            c.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, p[1] + axis.getTextSize() / 3f, mAxisLabelPaint);
        }
    }

    protected abstract void drawData(Canvas c);

    /** Draws each entry as a dot, joined to the previous one when connect is set, with its value label when the set shows values. */
    protected void drawPoints(Canvas c, boolean connect, float radius) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            float[] prev = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = {e.getX(), e.getY()};
                mLeftAxisTransformer.pointValuesToPixel(p);
                if (connect && prev != null) c.drawLine(prev[0], prev[1], p[0], p[1], mRenderPaint);
                c.drawCircle(p[0], p[1], radius, mRenderPaint);
                if (set.isDrawValuesEnabled()) drawValue(c, set, set.getValueFormatter().getPointLabel(e), p[0], p[1] - radius - Utils.convertDpToPixel(2f));
                prev = p;
            }
        }
    }
}

/*
 * Candle chart that shades two bands, systolic and diastolic, behind its candles. Callers store
 * each band's {low, high} bounds with setPressureNValues and enable it with setHasN, and onDraw
 * hands both to DetailLineChart.drawRange.
 */
package taltelin.mpresssure.helpers.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CandleStickChart;

import taltelin.mpresssure.R;

/**
 * Candle chart with the systolic and diastolic normal-range bands of DetailLineChart.
 */
public class DetailCandleChart extends CandleStickChart {
    public boolean has1, has2;
    public int[] pressure1Values, pressure2Values;

    public DetailCandleChart(Context context) {
        super(context);
    }

    public DetailCandleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHas1(boolean has1) {
        this.has1 = has1;
    }

    public void setHas2(boolean has2) {
        this.has2 = has2;
    }

    public void setPressure1Values(int[] values) {
        pressure1Values = values;
    }

    public void setPressure2Values(int[] values) {
        pressure2Values = values;
    }

    @Override
    public void clear() {
        // Turning the flags off hides the bands after clear, while the bounds arrays are kept for
        // the next setHasN.
        has1 = has2 = false;
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the candles cover the bands, and each band is skipped when
        // its flag is off, its bounds are null or the chart has no data.
        DetailLineChart.drawRange(this, canvas, has1, pressure1Values, R.color.pressureTop2);
        DetailLineChart.drawRange(this, canvas, has2, pressure2Values, R.color.pressureBottom2);
        super.onDraw(canvas);
    }
}

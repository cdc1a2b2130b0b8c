package taltelin.mpresssure.helpers.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ViewPortHandler;

import taltelin.mpresssure.R;

/**
 * Line chart that shades the normal range of each series it shows: hasN turns band N on and
 * pressureNValues holds its {low, high} bounds on the left axis.
 */
public class DetailLineChart extends LineChart {
    public boolean has1, has2, has3;
    public int[] pressure1Values, pressure2Values, pressure3Values;

    public DetailLineChart(Context context) {
        super(context);
    }

    public DetailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHas1(boolean has1) {
        this.has1 = has1;
    }

    public void setPressure1Values(int[] values) {
        pressure1Values = values;
    }

    public void setPressure2Values(int[] values) {
        pressure2Values = values;
    }

    public void setPressure3Values(int[] values) {
        pressure3Values = values;
    }

    @Override
    public void clear() {
        has1 = has2 = has3 = false;
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRange(this, canvas, has1, pressure1Values, R.color.pressureTop2);
        drawRange(this, canvas, has2, pressure2Values, R.color.pressureBottom2);
        drawRange(this, canvas, has3, pressure3Values, R.color.pressurePulse2);
        super.onDraw(canvas);
    }

    // Fills the band from range[0] to range[1] of the left axis across the content area, behind the data
    static void drawRange(BarLineChartBase<?> chart, Canvas canvas, boolean has, int[] range, int colorId) {
        if (!has || range == null || chart.getData() == null) return;
        float[] pts = {0f, range[0], 0f, range[1]};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        ViewPortHandler port = chart.getViewPortHandler();
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(chart.getContext(), colorId));
        canvas.drawRect(port.contentLeft(), Math.max(pts[3], port.contentTop()),
                port.contentRight(), Math.min(pts[1], port.contentBottom()), paint);
    }
}

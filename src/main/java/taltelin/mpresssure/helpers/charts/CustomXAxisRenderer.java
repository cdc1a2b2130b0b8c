package taltelin.mpresssure.helpers.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import taltelin.mpresssure.R;

/**
 * X-axis renderer for the "day_hour" labels of DateFormatter.formatDateForGraph: the day is drawn
 * on the axis line and the hour, with its short unit, one text line lower.
 */
public class CustomXAxisRenderer extends XAxisRenderer {
    private final String hourShort;

    public CustomXAxisRenderer(Context context, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        hourShort = context.getString(R.string.hourShort);
    }

    @Override
    protected void drawLabel(Canvas canvas, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        String[] parts = formattedLabel.split("_");
        Utils.drawXAxisValue(canvas, parts[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
        if (parts.length > 1)
            Utils.drawXAxisValue(canvas, parts[1] + hourShort, x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
    }
}

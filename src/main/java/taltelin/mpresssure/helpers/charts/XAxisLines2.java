/*
 * Renders x-axis labels for an MPAndroidChart chart, replacing the label drawing step so that
 * labels containing a line break sit lower than single-line ones.
 */
package taltelin.mpresssure.helpers.charts;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisLines2 extends XAxisRenderer {
    public XAxisLines2(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
    // Multi-line labels are shifted down by one text line
    protected void drawLabel(Canvas canvas, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel.contains("\n")) {
            // The offset equals the label paint's text size, so with 30px text a two-line label
            // given y 500 is drawn from y 530.
            Utils.drawXAxisValue(canvas, formattedLabel, x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
        }else Utils.drawXAxisValue(canvas, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

}

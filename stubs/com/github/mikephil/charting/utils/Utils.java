// Stand-in for MPAndroidChart's Utils: dp conversion and drawing an x-axis label.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Utils {
    public static float convertDpToPixel(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }

    /** Draws text so that anchor (0..1 of its width and height) falls on x, y; the angle is not applied. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.drawText(text, x - paint.measureText(text) * anchor.x, y + paint.getTextSize() * (1f - anchor.y), paint);
        paint.setTextAlign(align);
    }
}

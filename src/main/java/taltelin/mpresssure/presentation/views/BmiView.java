/*
 * Draws a BMI scale as a horizontal bar of five colored segments with rounded outer ends, boundary
 * labels under it, and a rounded marker with the value printed above it. setValue stores the
 * value, pulling a band just outside the 16..38 scale onto its edges while keeping the real number
 * for the label, then invalidates so onDraw repaints. onDraw splits the height into a top text
 * row, the bar and a bottom label row, and sizes the segments from fixed weights. The colors,
 * weights and grades arrays are all indexed by segment and must stay five long together.
 */
package taltelin.mpresssure.presentation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mpresssure.R;

public class BmiView  extends View {

    Paint bmiPaint;
    Paint fontPaint;
    Paint fontPaintCurrentBmi;
    private Context context;
    private int fontSize;
    private float paddingBmi, paddingSides;
    private ArrayList<Integer> colors;
    private ArrayList<Paint> paints;
    /**
     * Value used to place the marker; setValue moves values in 10..16 and 38..50 to 16.1 or 37.9
     * before storing them here.
     */
    float bmi = 0;
    /**
     * Unclamped value shown in the label when positive; -1 means the label shows bmi itself.
     */
    private float correctedBmi = -1;

    public BmiView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        fontSize = context.getResources().getDimensionPixelSize(R.dimen.textBody3);
        paddingBmi = context.getResources().getDimensionPixelSize(R.dimen.paddingText);
        paddingSides = context.getResources().getDimensionPixelSize(R.dimen.paddingVertical2);

        colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.bmiColor1));
        colors.add(ContextCompat.getColor(context, R.color.bmiColor2));
        colors.add(ContextCompat.getColor(context, R.color.bmiColor3));
        colors.add(ContextCompat.getColor(context, R.color.bmiColor4));
        colors.add(ContextCompat.getColor(context, R.color.bmiColor5));
        paints = new ArrayList<>();
        // One Paint per color, so paints.get(i) fills segment i.
        for (int i = 0; i < colors.size(); i++){
            Paint paint = new Paint();
            paint.setColor(colors.get(i));
            paints.add(paint);
        }

        bmiPaint = new Paint();
        bmiPaint.setColor(ContextCompat.getColor(context, R.color.textBody));
        fontPaintCurrentBmi = new Paint();
        fontPaintCurrentBmi.setColor(ContextCompat.getColor(context, R.color.textSubTitle));
        fontPaintCurrentBmi.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textBody));
        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textBody3));
        fontPaint.setColor(ContextCompat.getColor(context, R.color.textBody2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() - paddingSides * 2;
        float barBeginning;
        // The height loses a top row of fontSize + paddingBmi for the value text, and paddingBmi *
        // 2 + fontSize below for the grades; e.g. height 100, fontSize 20, paddingBmi 10 give
        // barBeginning 30 and barHeight 30.
        float barHeight = getHeight() - paddingBmi * 2 - fontSize - (barBeginning = fontSize + paddingBmi);
        float halfHeight = barHeight / 2f;
        if (barWidth <= 0 || barHeight <= 0) return;
        // The weights 3, 6, 5, 5, 3 are BMI spans: starting at 16 the segments end at 19, 25, 30,
        // 35 and 38, the numbers in grades.
        float[] percentages = new float[]{3f, 6f, 5f, 5f, 3f};
        float wholeWeight = 0;
        for (float percentage : percentages)
            wholeWeight += percentage;
        // The gaps of paddingBmi between segments are taken out first; e.g. barWidth 480 and
        // paddingBmi 10 give (480 - 40) / 22 = 20 px per weight, so widths 60, 120, 100, 100, 60.
        float segmentScale = (barWidth - paddingBmi * (percentages.length - 1)) / wholeWeight;
        for (int i = 0; i < percentages.length; i++)
            percentages[i] *= segmentScale;
        float startX = paddingSides;
        String[] grades = new String[]{"","19","25","30","35"};
        for (int i = 0; i < percentages.length; i++) {
            // The first segment gets a left half-circle; its rect starts at the circle's center so
            // the two join into one rounded end.
            if (i == 0) {
                canvas.drawCircle(startX + halfHeight, barBeginning + halfHeight, halfHeight, paints.get(0));
                canvas.drawRect(startX + halfHeight, barBeginning, startX + percentages[i], barBeginning + barHeight, paints.get(i));
            }
            // The last segment mirrors this, with its rect stopping at the center of a circle on
            // the right.
            if (i == percentages.length - 1) {
                canvas.drawRect(startX, barBeginning, startX + percentages[i] - halfHeight, barBeginning + barHeight, paints.get(i));
                canvas.drawCircle(startX + percentages[i] - halfHeight, barBeginning + halfHeight, halfHeight, paints.get(i));
            }
            if (i != percentages.length - 1 && i != 0)
                canvas.drawRect(startX, barBeginning, startX + percentages[i], barBeginning + barHeight, paints.get(i));
            //Grades
            if(!grades[i].isEmpty()){
                Rect bounds = new Rect();
                fontPaint.getTextBounds(grades[i], 0, grades[i].length(), bounds);

                float txtWidth = bounds.width();
                float txtHeight = bounds.height();
                canvas.drawText(grades[i], startX - txtWidth /2 - paddingBmi /2, barBeginning + barHeight + txtHeight + paddingBmi, fontPaint);
            }
            startX += percentages[i] + paddingBmi;
        }
        float bmi = this.bmi;
        // Only values strictly inside the scale get a marker; an input of exactly 16 or 38 arrives
        // here as 16.1 or 37.9.
        if(bmi > 16 && bmi < 38){
            // The weights add up to the 16..38 range, so the marker is placed linearly over the full width
            float bmiPosition = barWidth * (bmi - 16) / wholeWeight + paddingSides;
            float bmiRectWidth = paddingBmi;
            RectF rect = new RectF();
            rect.set(bmiPosition - bmiRectWidth / 2f, barBeginning - paddingBmi, bmiPosition + bmiRectWidth / 2f, barBeginning + barHeight + paddingBmi);
            canvas.drawRoundRect(rect, bmiRectWidth / 2, bmiRectWidth / 2, bmiPaint);
            // Locale.US keeps a dot as the decimal separator; a corrected value such as 12 prints
            // as 12.0 above a marker placed at 16.1.
            String bmiText = String.format(Locale.US,"%.1f", correctedBmi > 0?correctedBmi:bmi);
            Rect bounds = new Rect();
            fontPaintCurrentBmi.getTextBounds(bmiText, 0, bmiText.length(), bounds);
            // A baseline equal to the text's own height puts it in the top row, above the marker,
            // which reaches paddingBmi beyond the bar.
            canvas.drawText(bmiText, bmiPosition - bounds.width() / 2f, bounds.height(), fontPaintCurrentBmi);
        }
    }

    public void setValue(float value){
        // E.g. 12 stores correctedBmi 12 and is drawn at 16.1; 45 is drawn at 37.9 labelled 45.0;
        // 25 resets correctedBmi to -1 so the label shows 25.0.
        if(value > 10 && value <= 16) {
            correctedBmi = value;
            value = 16.1f;
        } else if(value >= 38 && value < 50) {
            correctedBmi = value;
            value = 37.9f;
        } else correctedBmi = -1;
        bmi = value;
        // Values of 10 or less, or 50 and up, are stored and redrawn, and onDraw skips the
        // marker for them.
        invalidate();
    }
}

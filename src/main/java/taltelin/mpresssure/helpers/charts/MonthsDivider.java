/*
 * Collects, while chart points are added in x order, the x position where each new calendar month
 * first appears, then turns those positions into dashed vertical limit lines labelled with the
 * month. xPos and months are parallel lists filled together by checkForAdding;
 * checkNotToDrawListLine may trim xPos alone, and getAllLines reads both by index only up to the
 * size of xPos.
 */
package taltelin.mpresssure.helpers.charts;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.LimitLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.DateFormatter;

public class MonthsDivider {
    ArrayList<Integer> xPos = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();
    public MonthsDivider() {

    }

    /**
     * Months are compared as locale "MMM, yy" text, so the same month in two years stays distinct;
     * only the first xpos seen for a month is kept and later points in that month are ignored.
     */
    public void checkForAdding(int xpos, String strDate) {
        Calendar calendar = DateFormatter.getCalendar(strDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM, yy", Locale.getDefault());
        String curDate = sdf.format(calendar.getTime());

        boolean add = false;
        for (int i = 0; i < months.size(); i++) if (months.get(i).equals(curDate)) add = true;
        if (!add) {
            xPos.add(xpos);
            months.add(curDate);
        }
    }
    /**
     * Drops the last divider when it sits at the given x, but only while more than one remains;
     * its month text stays in months and is never read afterwards.
     */
    public void checkNotToDrawListLine(int xPos){
        if (this.xPos.size()>1) {
            if (this.xPos.get(this.xPos.size() - 1) == xPos) {
                this.xPos.remove(this.xPos.size() - 1);
            }

        }
    }
    public boolean hasLimitLinesToDraw(){
        if (xPos.size()>1) return true;
        return false;
    }
    public ArrayList<LimitLine> getAllLines(Context context){
        ArrayList<LimitLine> lines = new ArrayList<>();
        for (int i = 0; i < xPos.size(); i++){
            // The label is the first three characters of the formatted month, so "Mar, 24" is
            // shown as "Mar".
            LimitLine line = new LimitLine(xPos.get(i), months.get(i).substring(0,3));
            line.setLineColor(ContextCompat.getColor(context, R.color.chartDivider));
            line.setLineWidth(1);
            line.enableDashedLine(10f, 10f, 0f);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            line.setTextSize(10);
            line.setTextColor(ContextCompat.getColor(context, R.color.textBody2));
            lines.add(line);
        }
        return lines;
    }
}

/*
 * Classifies a blood pressure reading against the configured normal top and bottom ranges. It maps
 * the reading to a color resource for display, or to a 0–4 bucket for charts. Both classifiers use
 * the same thresholds: more than 15 outside the range gives the outer level, otherwise the inner
 * level, and the high checks win over the low ones. It also deletes stored readings within a day
 * span.
 */
package taltelin.mpresssure.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import taltelin.mpresssure.R;
import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.DateFormatter;

public class PressureData {
    public static int getPressureColor(Context context, int ptop, int pbottom){
        // A top value of 0 is treated as no reading. It maps to the 999 case, the background
        // color, and skips the range lookup.
        if (ptop == 0){
            return ContextCompat.getColor(context, pressureLevel(999));
        }
        int[] ptopNormal = Configurations.getNormalTopPressureRange(context);
        int[] pbottomNormal = Configurations.getNormalBottomPressureRange(context);
        int testLevel = 0;
        // Index 0 of each range acts as the lower bound and index 1 as the upper. High is tested
        // first, so a reading high on one value and low on the other counts as high. Example: with
        // an upper top bound of 139, a ptop of 160 is above 154 and gives level 2.
        if (ptop > ptopNormal[1] + 15 || pbottom > pbottomNormal[1] + 15)
            testLevel = 2;
        else if (ptop > ptopNormal[1] || pbottom > pbottomNormal[1])
            testLevel = 1;
        else if (ptop < ptopNormal[0] - 15 || pbottom < pbottomNormal[0] - 15)
            testLevel = -2;
        else if (ptop < ptopNormal[0] || pbottom < pbottomNormal[0])
            testLevel = -1;
        return ContextCompat.getColor(context, pressureLevel(testLevel));
    }

    /**
     * Turns a level from getPressureColor into a color resource id. Level 0 and any unlisted value
     * fall through to the default color.
     */
    private static int pressureLevel(int level){
        switch (level){
            case 2:
                return R.color.pressureLevep2;
            case 1:
                return R.color.pressureLevep1;
            case -1:
                return R.color.pressureLevem1;
            case -2:
                return R.color.pressureLevem2;
            case 999:
                return R.color.secondBackground;
            default: return R.color.pressureLeve0;
        }
    }
    public static void deleteAll(Context context, String from, String to){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase sd = pdbHelper.getReadableDatabase();
        // Both ends are rebuilt by DateFormatter with a dash separator so they compare as text
        // against the strftime year-month-day part of mdate. BETWEEN includes both end days.
        String query = "DELETE FROM tpressure WHERE strftime('%Y-%m-%d', mdate) BETWEEN '" + DateFormatter.getDateLine(DateFormatter.getCalendar(from), "-") + "' AND '" + DateFormatter.getDateLine(DateFormatter.getCalendar(to), "-") +"'";
        sd.execSQL(query);
        sd.close();
        pdbHelper.close();
    }

    public static int getLevelForChart(Context context, int ptop, int pbottom) {
        int testLevel = 0;
        int[] ptopNormal = Configurations.getNormalTopPressureRange(context);
        int[] pbottomNormal = Configurations.getNormalBottomPressureRange(context);
        // Uses the same thresholds as getPressureColor, shifted to a non-negative 0..4 scale: 4
        // far high, 3 high, 2 normal, 1 low, 0 far low. Unlike the color method, a zero top value
        // gets no special case.
        if (ptop > ptopNormal[1] + 15 || pbottom > pbottomNormal[1] + 15)
            testLevel = 4;
        else if (ptop > ptopNormal[1] || pbottom > pbottomNormal[1])
            testLevel = 3;
        else if (ptop < ptopNormal[0] - 15 || pbottom < pbottomNormal[0] - 15)
            testLevel = 0;
        else if (ptop < ptopNormal[0] || pbottom < pbottomNormal[0])
            testLevel = 1;
        else
            testLevel = 2;
        return testLevel;
    }
}

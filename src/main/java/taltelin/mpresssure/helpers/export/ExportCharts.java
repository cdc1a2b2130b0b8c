/*
 * Turns stored pressure, weight and temperature records from an SQLite database into
 * MPAndroidChart line, bar and scatter charts, and turns a rendered bitmap into PNG bytes. Each
 * public chartN method takes a context, an open database and the chart view to fill. It first
 * calls ChartsHelper.clearChart, then runs one query and walks the cursor into entries and
 * parallel x-axis label lists. It then sets the chart's has/pressure range fields, axes and
 * formatters, sets the data and invalidates. It returns true on success, or false when the query
 * yields no rows. The two prepareDataSet overloads give the bar and line data sets their shared
 * styling.
 */
package taltelin.mpresssure.helpers.export;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import taltelin.mpresssure.R;
import taltelin.mpresssure.classes.Configurations;
import taltelin.mpresssure.classes.tag.Tag;
import taltelin.mpresssure.helpers.Converter;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.ListSql;
import taltelin.mpresssure.helpers.Utils;
import taltelin.mpresssure.helpers.charts.ChartsHelper;
import taltelin.mpresssure.helpers.charts.DetailBarChart;
import taltelin.mpresssure.helpers.charts.DetailLineChart;
import taltelin.mpresssure.helpers.charts.DetailScatterChart;
import taltelin.mpresssure.helpers.charts.XAxisLines2;

/**
 * Only static methods and no fields, so calls share no state here; all state lives in the chart
 * object passed to each method.
 */
public class ExportCharts {
    /**
     * The color argument is a color resource id, resolved only when context is non-null; with a
     * null context the set keeps the library's default color. Value labels above the bars are
     * always turned off.
     */
    public static BarDataSet prepareDataSet(Context context, ArrayList<BarEntry> values, String title, int color) {
        BarDataSet set1 = new BarDataSet(values, title);
        if (context != null) {
            set1.setColor(ContextCompat.getColor(context, color));
        }
        set1.setDrawValues(false);
        return set1;
    }

    /**
     * Styles a line data set. Colors are applied only for a non-null context, while line width,
     * circle sizes, fill, text size and mode are always set. The title, forceAxis and withFill
     * arguments change behavior as commented below.
     */
    private static LineDataSet prepareDataSet(Context context, DetailLineChart chart, ArrayList<Entry> values, String title, int color, int forceAxis, boolean withFill){
        LineDataSet set1 = new LineDataSet(values, title);
        if (context != null) {
            set1.setColor(ContextCompat.getColor(context, color));
            set1.setCircleColor(ContextCompat.getColor(context, color));
            set1.setValueTextColor(ContextCompat.getColor(context, R.color.textBody));
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.colorAccent));
            set1.setFillColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        }
        set1.setLineWidth(1.2f);
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(1.2f);
        set1.setDrawFilled(withFill);
        set1.setValueTextSize(11f);
        // Bezier smoothing or straight segments is chosen per call from
        // Configurations.chartsOptimisation, so changing that setting only affects charts built
        // afterwards.
        set1.setMode(Configurations.chartsOptimisation(context)? LineDataSet.Mode.HORIZONTAL_BEZIER : LineDataSet.Mode.LINEAR);

        set1.setDrawValues(false);
        // This writes to the chart, not to the set. Every call overwrites the legend flag, so the
        // last set prepared decides whether the legend shows: an empty title hides the whole
        // legend.
        chart.getLegend().setEnabled(!title.equals(""));
        // Only forceAxis 0 installs this formatter; any other value keeps the set's default. The
        // cast truncates, so a value of 128.7 becomes the text "128".
        if (forceAxis == 0) {
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return String.format(Locale.US, "%d", (int) value);
                }
            });
        }
        return set1;
    }

    /**
     * Plots systolic, diastolic and pulse as three lines over successive records. The x value is a
     * running row index rather than a date, and the matching date text comes from xLabels.
     */
    public static boolean chart1(final Context context, SQLiteDatabase db, DetailLineChart chart){
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<Entry> valuesUp = new ArrayList<>();
        ArrayList<Entry> valuesDown = new ArrayList<>();
        ArrayList<Entry> valuesPulse = new ArrayList<>();

        // Rows come from the ListSql query built with argument 52 and must expose the columns
        // ptop, pbottom, ppulse and mdate. getColumnIndex returns -1 for a missing column, which
        // makes the getInt and getString calls fail.
        Cursor dataCursor = db.rawQuery(ListSql.getSql(context, 52), null);
        if ((dataCursor != null) && (dataCursor.getCount() > 0)) {
            dataCursor.moveToFirst();
            int counter = 0;
            while (!dataCursor.isAfterLast()) {
                int pUp = dataCursor.getInt(dataCursor.getColumnIndex("ptop"));
                int pDown = dataCursor.getInt(dataCursor.getColumnIndex("pbottom"));
                int pPulse = dataCursor.getInt(dataCursor.getColumnIndex("ppulse"));
                // A row takes an x slot only if the three readings sum to more than zero, so a row
                // of all zeros leaves no gap and no label.
                if (pUp + pDown + pPulse > 0) {
                    // All three series share the same counter, but each gets a point only for its
                    // own positive value. For example, if pulse is 0 at counter 4, the up and down
                    // lines have x=4 while the pulse line joins x=3 straight to x=5.
                    if (pUp > 0)valuesUp.add(new Entry(counter, pUp));
                    if (pDown > 0)valuesDown.add(new Entry(counter, pDown));
                    if (pPulse > 0)valuesPulse.add(new Entry(counter, pPulse));
                    // A label is added once per kept row, so xLabels.get(x) is always the date of
                    // the entry at x.
                    xLabels.add(DateFormatter.formatDateForGraph(dataCursor.getString(dataCursor.getColumnIndex("mdate")),0));
                    counter += 1;
                }
                dataCursor.moveToNext();
            }
            dataCursor.close();
        } else {
            // An empty result leaves the chart as ChartsHelper.clearChart left it, and the caller
            // learns of it only through the false return.
            if (dataCursor != null)dataCursor.close();
            return false;
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Each series flag and its normal range from Configurations are stored on the chart before
        // setData. The sets are added in the fixed order top, bottom, pulse.
        chart.has1 = true;
        chart.pressure1Values = Configurations.getNormalTopPressureRange(context);
        dataSets.add(prepareDataSet(context,chart,valuesUp, context.getString(R.string.ppressure1), R.color.pressureTop, 0, false));
        chart.has2 = true;
        chart.pressure2Values = Configurations.getNormalBottomPressureRange(context);
        dataSets.add(prepareDataSet(context, chart, valuesDown, context.getString(R.string.ppressure2), R.color.pressureBottom, 0, false));
        chart.has3 = true;
        chart.pressure3Values = Configurations.getNormalPulse(context);
        dataSets.add(prepareDataSet(context, chart, valuesPulse, context.getString(R.string.pressure3), R.color.pressurePulse, 0, false));
        chart.setData(new LineData(dataSets));

        // The label count is capped at ChartsHelper.getMaxValuesOnChart, and forcing is switched
        // on only when the cap actually bites. For example, with 40 labels and a cap of 10 this
        // calls setLabelCount(10, true); with 6 labels it calls setLabelCount(6, false).
        chart.getXAxis().setLabelCount(Math.min(xLabels.size(), ChartsHelper.getMaxValuesOnChart(context)), xLabels.size() > ChartsHelper.getMaxValuesOnChart(context));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xLabels.size() == 0) return  "";
                // The float x value is truncated toward zero, so 2.9 maps to label 2 and -0.5 to
                // label 0. Anything outside the list gives an empty string instead of throwing.
                int labelId = (int) value;
                if ((labelId >= 0) && (labelId < xLabels.size())) {
                    return xLabels.get(labelId);
                } else return "";
            }
        });
        // The left axis always uses ChartsHelper's formatter; the right axis keeps whatever
        // clearChart or the chart's defaults left.
        chart.getAxisLeft().setValueFormatter(ChartsHelper.getAxisValueFormatter0());
        chart.invalidate();
        return true;
    }
    /**
     * Draws one bar group per hour of day, 0 to 23, using the values from ListSql.getHourSql as
     * they come. Nothing is averaged or summed here.
     */
    public static boolean chart2(final Context context, SQLiteDatabase db, DetailBarChart chart){
        ChartsHelper.clearChart(chart);
        ArrayList<Integer> allUpValues = new ArrayList<>();
        ArrayList<Integer> allDownValues = new ArrayList<>();
        ArrayList<Integer> allPulseValues = new ArrayList<>();
        // Preloading 24 zeros lets hours with no rows show as zero bars and makes the set(index)
        // calls below valid.
        for (int k = 0; k<=23; k++){
            allUpValues.add(0);
            allDownValues.add(0);
            allPulseValues.add(0);
        }
        Cursor data = db.rawQuery(ListSql.getHourSql(context), null);
        if ((data != null)&&(data.getCount() > 0)) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                // hourss is parsed from text and used directly as a list index. It must be "0" to
                // "23": a larger value throws IndexOutOfBoundsException and non-numeric text
                // throws NumberFormatException. A second row for the same hour overwrites the
                // first.
                int hoursss = Integer.parseInt(data.getString(data.getColumnIndex("hourss")));
                allUpValues.set(hoursss, data.getInt(data.getColumnIndex("ptop")));
                allDownValues.set(hoursss, data.getInt(data.getColumnIndex("pbottom")));
                allPulseValues.set(hoursss, data.getInt(data.getColumnIndex("ppulse")));
                data.moveToNext();
            }
            data.close();
            ArrayList<BarEntry> valuesUp = new ArrayList<>();
            ArrayList<BarEntry> valuesDown = new ArrayList<>();
            ArrayList<BarEntry> valuesPulse = new ArrayList<>();
            final ArrayList<String> xLabels = new ArrayList<>();
            for (int k = 0; k<=23; k++) {
                valuesUp.add(new BarEntry(k, allUpValues.get(k)));
                valuesDown.add(new BarEntry(k, allDownValues.get(k)));
                valuesPulse.add(new BarEntry(k, allPulseValues.get(k)));
                // The x label is just the hour number formatted in Locale.US, for example "7".
                xLabels.add(String.format(Locale.US, "%d", k));
            }

            BarData bdata = new BarData();
            chart.has1 = true;
            chart.pressure1Values = Configurations.getNormalTopPressureRange(context);
            bdata.addDataSet(prepareDataSet(context, valuesUp, context.getString(R.string.ppressure1), R.color.pressureTop));
            chart.has2 = true;
            chart.pressure2Values = Configurations.getNormalBottomPressureRange(context);
            chart.has3 = true;
            chart.pressure3Values = Configurations.getNormalPulse(context);
            bdata.addDataSet(prepareDataSet(context, valuesDown, context.getString(R.string.ppressure2), R.color.pressureBottom));
            bdata.addDataSet(prepareDataSet(context, valuesPulse, context.getString(R.string.pressure3), R.color.pressurePulse));

            // With a width of 0.3, the axis runs from -0.15 to 23.15, so the first and last bars
            // are not clipped at the chart edges.
            float barWidth = 0.3f;
            bdata.setBarWidth(barWidth);

            // One label per hour; the formatter maps each integer x back to its hour text.
            chart.getXAxis().setLabelCount(24);
            chart.getXAxis().setAxisMinimum(-(barWidth/2));
            chart.getXAxis().setAxisMaximum(23+(barWidth/2));
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (xLabels.size() == 0) return  "";
                    int labelId = (int) value;
                    if ((labelId >= 0) && (labelId < xLabels.size())) {
                        return xLabels.get(labelId);
                    } else return "";
                }
            });

            chart.setData(bdata);
            chart.invalidate();
        } else{
            if (data!=null)data.close();
            return false;
        }
        return true;
    }
    /**
     * Plots, for each record that has both readings, systolic minus diastolic as a single line.
     * The y axis is fitted to the data and widened to always include
     * Configurations.getNormalPulsePressureRange.
     */
    public static boolean chart3(final Context context, SQLiteDatabase db, DetailLineChart chart){
        ChartsHelper.clearChart(chart);

        final ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<Entry> valuesDiff = new ArrayList<>();

        Cursor dataCursor = db.rawQuery(ListSql.getSql(context, 52), null);
        if ((dataCursor != null) && (dataCursor.getCount() > 0)) {
            // These sentinels are replaced by the first kept difference. If no row has both
            // readings, they survive and the branches below fall back to the normal range ±3,
            // provided that range lies between -2000 and 2000.
            float maxAxisValue = -2000;
            float minAxisValue = +2000;
            dataCursor.moveToFirst();
            int counter = 0;
            while (!dataCursor.isAfterLast()) {
                int pUp = dataCursor.getInt(dataCursor.getColumnIndex("ptop"));
                int pDown = dataCursor.getInt(dataCursor.getColumnIndex("pbottom"));
                // Rows missing either reading are dropped entirely, so x indexes and labels stay
                // aligned only over the kept rows.
                if (pUp>0 && pDown>0) {
                    float diffV = pUp-pDown;
                    valuesDiff.add(new Entry(counter, diffV));
                    xLabels.add(DateFormatter.formatDateForGraph(dataCursor.getString(dataCursor.getColumnIndex("mdate")),0));
                    if (diffV> maxAxisValue) maxAxisValue = diffV;
                    if (diffV< minAxisValue) minAxisValue = diffV;
                    counter += 1;
                }
                dataCursor.moveToNext();
            }
            dataCursor.close();
            int[] normalValues = Configurations.getNormalPulsePressureRange();
            // The axis is extended to cover the normal range with a 3-unit margin. For example,
            // with differences from 35 to 60 and a range of {40, 55}, the minimum becomes 32 and
            // the maximum 63. With differences from 45 to 50 and the same range, the axis becomes
            // 37 to 58.
            if (minAxisValue> normalValues[0]) {
                minAxisValue = normalValues[0] - 3;
            } else minAxisValue-=3;

            if (maxAxisValue< normalValues[1]) {
                maxAxisValue = normalValues[1] + 3;
            } else maxAxisValue+=3;
            // Both the left and right axes get identical bounds so the two scales line up.
            chart.getAxisLeft().setAxisMaximum(maxAxisValue);
            chart.getAxisLeft().setAxisMinimum(minAxisValue);
            chart.getAxisRight().setAxisMaximum(maxAxisValue);
            chart.getAxisRight().setAxisMinimum(minAxisValue);
        } else {
            if (dataCursor != null)dataCursor.close();
            return false;
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        chart.has1 = true;
        // The chart's range field gets the same array used for the axis bounds above.
        chart.pressure1Values = Configurations.getNormalPulsePressureRange();
        // The title is element 5 of the graph_t1 string array, which must hold at least six items.
        dataSets.add(prepareDataSet(context,chart,valuesDiff, context.getResources().getStringArray(R.array.graph_t1)[5], R.color.pressureTop, 0, false));
        chart.setData(new LineData(dataSets));

        chart.getXAxis().setLabelCount(Math.min(xLabels.size(), ChartsHelper.getMaxValuesOnChart(context)), xLabels.size() > ChartsHelper.getMaxValuesOnChart(context));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xLabels.size() == 0) return  "";
                int labelId = (int) value;
                if ((labelId >= 0) && (labelId < xLabels.size())) {
                    return xLabels.get(labelId);
                } else return "";
            }
        });
        chart.getAxisLeft().setValueFormatter(ChartsHelper.getAxisValueFormatter0());
        chart.invalidate();
        return true;
    }
    /**
     * Averages readings over four six-hour blocks of the day, fed by the same hourly query as
     * chart2. Each returned row counts as one sample of its block.
     */
    public static boolean chart4(final Context context, SQLiteDatabase db, DetailBarChart chart){
        ChartsHelper.clearChart(chart);
        ArrayList<Integer> allUpValues = new ArrayList<>();
        ArrayList<Integer> allDownValues = new ArrayList<>();
        ArrayList<Integer> allPulseValues = new ArrayList<>();
        ArrayList<Integer> allItemsOfIntervals = new ArrayList<>();
        // Four zero slots per series plus a row count per block; blocks that get no rows stay at
        // zero.
        for (int k = 0; k<=3; k++){
            allItemsOfIntervals.add(0);
            allUpValues.add(0);
            allDownValues.add(0);
            allPulseValues.add(0);
        }
        Cursor data = db.rawQuery(ListSql.getHourSql(context), null);
        if ((data != null)&&(data.getCount() > 0)) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                int hoursss = Integer.parseInt(data.getString(data.getColumnIndex("hourss")));
                // The hour is mapped to a block, for example 14 to block 2. An hour outside 0 to
                // 23 leaves the interval at -1, and the row is ignored rather than throwing.
                int interval = -1;
                if (hoursss >= 0 && hoursss < 6) interval = 0;
                if (hoursss >= 6 && hoursss < 12) interval = 1;
                if (hoursss >= 12 && hoursss < 18) interval = 2;
                if (hoursss >= 18 && hoursss < 24) interval = 3;
                if (interval>=0) {
                    allItemsOfIntervals.set(interval, allItemsOfIntervals.get(interval) + 1);
                    allUpValues.set(interval, allUpValues.get(interval) + data.getInt(data.getColumnIndex("ptop")));
                    allDownValues.set(interval, allDownValues.get(interval) + data.getInt(data.getColumnIndex("pbottom")));
                    allPulseValues.set(interval, allPulseValues.get(interval) + data.getInt(data.getColumnIndex("ppulse")));
                }
                data.moveToNext();
            }
            data.close();
            // Integer division truncates. For example, block sums of 121+125+130=376 over 3 rows
            // give 125. The count check keeps empty blocks at 0 and avoids dividing by zero.
            for (int k = 0; k<=3; k++){
                if (allItemsOfIntervals.get(k)>0) {
                    allUpValues.set(k, allUpValues.get(k) / allItemsOfIntervals.get(k));
                    allDownValues.set(k, allDownValues.get(k) / allItemsOfIntervals.get(k));
                    allPulseValues.set(k, allPulseValues.get(k) / allItemsOfIntervals.get(k));
                }
            }
            ArrayList<BarEntry> valuesUp = new ArrayList<>();
            ArrayList<BarEntry> valuesDown = new ArrayList<>();
            ArrayList<BarEntry> valuesPulse = new ArrayList<>();
            final ArrayList<String> xLabels = new ArrayList<>();
            // The label order must match the block indexes 0 to 3 used above.
            xLabels.add("00-05:00");
            xLabels.add("06-11:00");
            xLabels.add("12-17:00");
            xLabels.add("18-23:00");

            for (int k = 0; k<=3; k++) {
                valuesUp.add(new BarEntry(k, allUpValues.get(k)));
                valuesDown.add(new BarEntry(k, allDownValues.get(k)));
                valuesPulse.add(new BarEntry(k, allPulseValues.get(k)));
            }

            BarData bdata = new BarData();
            chart.has1 = true;
            chart.pressure1Values = Configurations.getNormalTopPressureRange(context);
            bdata.addDataSet(prepareDataSet(context, valuesUp, context.getString(R.string.ppressure1), R.color.pressureTop));
            chart.has2 = true;
            chart.pressure2Values = Configurations.getNormalBottomPressureRange(context);
            chart.has3 = true;
            chart.pressure3Values = Configurations.getNormalPulse(context);
            bdata.addDataSet(prepareDataSet(context, valuesDown, context.getString(R.string.ppressure2), R.color.pressureBottom));
            bdata.addDataSet(prepareDataSet(context, valuesPulse, context.getString(R.string.pressure3), R.color.pressurePulse));

            // The 0.1 padding beyond half a bar width puts the axis at -0.35 to 3.35.
            float barWidth = 0.5f;
            bdata.setBarWidth(barWidth);

            chart.getXAxis().setLabelCount(4);
            chart.getXAxis().setAxisMinimum(-(barWidth/2)-0.1f);
            chart.getXAxis().setAxisMaximum(3+(barWidth/2)+0.1f);
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (xLabels.size() == 0) return  "";
                    int labelId = (int) value;
                    if ((labelId >= 0) && (labelId < xLabels.size())) {
                        return xLabels.get(labelId);
                    } else return "";
                }
            });

            chart.setData(bdata);
            chart.invalidate();
        } else {
            if (data!=null)data.close();
            return false;
        }
        return true;
    }
    /**
     * Averages the three readings per weekday straight from the tpressure table, with the SQL
     * built here from ListSql.getFilterSqlAll plus a positive-systolic condition.
     */
    public static boolean chart5(final Context context, SQLiteDatabase db, DetailBarChart chart) {
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = Utils.getWeekDaysFromSunday();
        ArrayList<Integer> allUpValues = new ArrayList<>();
        ArrayList<Integer> allDownValues = new ArrayList<>();
        ArrayList<Integer> allPulseValues = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            allUpValues.add(0);
            allDownValues.add(0);
            allPulseValues.add(0);
        }
        // After this if/else, filterQuery is never empty, so the ternary in the query always takes
        // its where branch.
        String filterQuery = ListSql.getFilterSqlAll(context);
        if (!filterQuery.equals("")) {
            filterQuery += "AND ptop > 0";
        } else filterQuery = "ptop > 0";

        // SQLite's strftime('%w') yields 0 to 6 with 0 as Sunday; that value is the list index and
        // matches labels starting from Sunday. The avg results are read with getInt, so fractions
        // are dropped, for example 127.6 becomes 127.
        Cursor data = db.rawQuery("select avg(ptop) as ptop1, avg(pbottom) as pbottom1,  avg(ppulse) as ppulse1, "
                + "strftime('%w', mdate) as mwd"
                + " from tpressure " + (!filterQuery.equals("") ? " where " + filterQuery + " " : filterQuery)
                + " group by strftime('%w', mdate) order by strftime('%w', mdate)", null);
        if ((data != null) && (data.getCount() > 0)) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                // Days with no rows keep their preset 0, and values for the 7 days fill fixed x
                // positions 0 to 6.
                int weekDay = Integer.parseInt(data.getString(data.getColumnIndex("mwd")));
                allUpValues.set(weekDay, data.getInt(data.getColumnIndex("ptop1")));
                allDownValues.set(weekDay, data.getInt(data.getColumnIndex("pbottom1")));
                allPulseValues.set(weekDay, data.getInt(data.getColumnIndex("ppulse1")));
                data.moveToNext();
            }
            data.close();
            ArrayList<BarEntry> valuesUp = new ArrayList<>();
            ArrayList<BarEntry> valuesDown = new ArrayList<>();
            ArrayList<BarEntry> valuesPulse = new ArrayList<>();
            for (int k = 0; k < 7; k++) {
                valuesUp.add(new BarEntry(k, allUpValues.get(k)));
                valuesDown.add(new BarEntry(k, allDownValues.get(k)));
                valuesPulse.add(new BarEntry(k, allPulseValues.get(k)));
            }

            BarData bdata = new BarData();
            chart.has1 = true;
            chart.pressure1Values = Configurations.getNormalTopPressureRange(context);
            bdata.addDataSet(prepareDataSet(context, valuesUp, context.getString(R.string.ppressure1), R.color.pressureTop));
            chart.has2 = true;
            chart.pressure2Values = Configurations.getNormalBottomPressureRange(context);
            chart.has3 = true;
            chart.pressure3Values = Configurations.getNormalPulse(context);
            bdata.addDataSet(prepareDataSet(context, valuesDown, context.getString(R.string.ppressure2), R.color.pressureBottom));
            bdata.addDataSet(prepareDataSet(context, valuesPulse, context.getString(R.string.pressure3), R.color.pressurePulse));

            float barWidth = 0.5f;
            bdata.setBarWidth(barWidth);

            chart.getXAxis().setLabelCount(7);
            chart.getXAxis().setAxisMinimum(-(barWidth / 2) - 0.1f);
            // The axis spans -0.35 to 6.35, one slot per weekday plus padding.
            chart.getXAxis().setAxisMaximum((7 - 1) + (barWidth / 2) + 0.1f);
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (xLabels.size() == 0) return "";
                    int labelId = (int) value;
                    if ((labelId >= 0) && (labelId < xLabels.size())) {
                        return xLabels.get(labelId);
                    } else return "";
                }
            });

            chart.setData(bdata);
            chart.invalidate();
        } else {
            if (data != null) data.close();
            return false;
        }
        return true;
    }
    /**
     * Averages the readings per tag. A record listing several tag ids contributes to each of them,
     * and only tags still found by Tag.getAllTags get a bar.
     */
    public static boolean chart6(final Context context, SQLiteDatabase db, DetailBarChart chart){
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = new ArrayList<>();
        HashMap<Integer, Float> allUpValues = new HashMap<>();
        HashMap<Integer, Float> allDownValues = new HashMap<>();
        HashMap<Integer, Float> allPulseValues = new HashMap<>();
        HashMap<Integer, Integer> allItemsOfIntervals = new HashMap<>();
        // The extra condition passed to ListSql limits rows to those with a positive systolic
        // reading and a non-empty tags column.
        Cursor data = db.rawQuery(
                ListSql.getSql(context, 52,
                        " ptop>0 and tags is not null and tags <> '' "), null);
        if ((data != null)&&(data.getCount() > 0)) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                // Reading as float means the per-tag averages below keep their fractions, unlike
                // the integer averages in chart4.
                float pUp = data.getFloat(data.getColumnIndex("ptop"));
                float pDn = data.getFloat(data.getColumnIndex("pbottom"));
                float pPl = data.getFloat(data.getColumnIndex("ppulse"));
                String tags = data.getString(data.getColumnIndex("tags"));
                if (tags != null && !tags.equals("")) {
                    // The tags text is split into ids by Utils.getListFromString. An id repeated
                    // within one row is counted twice for that row.
                    List<Integer> rowTags = Utils.getListFromString(tags);
                    for (int tagId: rowTags) {
                        // The first sighting of a tag seeds its sums and sets its count to 1;
                        // later rows add to them.
                        if (allItemsOfIntervals.containsKey(tagId)) {
                            allItemsOfIntervals.put(tagId, allItemsOfIntervals.get(tagId) + 1);
                            allUpValues.put(tagId, allUpValues.get(tagId) + pUp);
                            allDownValues.put(tagId, allDownValues.get(tagId) + pDn);
                            allPulseValues.put(tagId, allPulseValues.get(tagId) + pPl);
                        } else {
                            allItemsOfIntervals.put(tagId, 1);
                            allUpValues.put(tagId, pUp);
                            allDownValues.put(tagId, pDn);
                            allPulseValues.put(tagId, pPl);
                        }
                    }
                }
                data.moveToNext();
            }
            data.close();
            // This can happen only if every row's tag list parsed to nothing. The cursor is
            // already closed, so returning here leaks nothing.
            if (allItemsOfIntervals.size() == 0) return false;
            HashMap<Integer, Tag> allTags = Tag.getAllTags(db);
            ArrayList<BarEntry> valuesUp = new ArrayList<>();
            ArrayList<BarEntry> valuesDown = new ArrayList<>();
            ArrayList<BarEntry> valuesPulse = new ArrayList<>();
            int indexTag = 0;
            // HashMap iteration order is unspecified, so bars are not ordered by tag id. indexTag
            // advances only for tags that are kept, which keeps x positions contiguous and equal
            // to the xLabels indexes.
            for (Map.Entry<Integer, Integer> entryInterval: allItemsOfIntervals.entrySet()) {
                if (allTags.containsKey(entryInterval.getKey())) {
                    if (entryInterval.getValue() > 0) {
                        // Float divided by Integer gives a float average, for example 251 over 2
                        // rows is 125.5.
                        valuesUp.add(new BarEntry(indexTag, allUpValues.get(entryInterval.getKey()) / entryInterval.getValue()));
                        valuesDown.add(new BarEntry(indexTag, allDownValues.get(entryInterval.getKey()) / entryInterval.getValue()));
                        valuesPulse.add(new BarEntry(indexTag, allPulseValues.get(entryInterval.getKey()) / entryInterval.getValue()));
                        xLabels.add(allTags.get(entryInterval.getKey()).name);
                        indexTag+=1;
                    }
                }
            }
            BarData bdata = new BarData();
            chart.has1 = true;
            chart.pressure1Values = Configurations.getNormalTopPressureRange(context);
            bdata.addDataSet(prepareDataSet(context, valuesUp, context.getString(R.string.ppressure1), R.color.pressureTop));
            chart.has2 = true;
            chart.pressure2Values = Configurations.getNormalBottomPressureRange(context);
            chart.has3 = true;
            chart.pressure3Values = Configurations.getNormalPulse(context);
            bdata.addDataSet(prepareDataSet(context, valuesDown, context.getString(R.string.ppressure2), R.color.pressureBottom));
            bdata.addDataSet(prepareDataSet(context, valuesPulse, context.getString(R.string.pressure3), R.color.pressurePulse));

            float barWidth = 0.3f;
            bdata.setBarWidth(barWidth);

            // One label per kept tag, with the axis spanning -0.15 to n-1+0.15 for n tags.
            chart.getXAxis().setLabelCount(xLabels.size());
            chart.getXAxis().setAxisMinimum(-(barWidth/2));
            chart.getXAxis().setAxisMaximum((xLabels.size()-1)+(barWidth/2));
            chart.setExtraOffsets(0, 0, 0, 20); // add extra space for axis labels
            // The XAxisLines2 renderer is built from the chart's own viewport handler, x axis and
            // left-axis transformer, and replaces the default x-axis renderer.
            chart.setXAxisRenderer(new XAxisLines2(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
            chart.setData(bdata);
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (xLabels.size() == 0) return "";
                    int labelId = (int) value;
                    if ((labelId >= 0) && (labelId < xLabels.size())) {
                        // even labels go one line lower so neighbours don't overlap
                        return (labelId % 2) == 0 ? "\n"+xLabels.get(labelId): xLabels.get(labelId);
                    } else return "";
                }
            });

            chart.invalidate();
        } else {
            if (data != null)data.close();
            return false;
        }
        return true;
    }

    /**
     * Plots each record as a point with diastolic on x and systolic on y, from the ListSql query
     * built with argument 22.
     */
    public static boolean chart7(final Context context, SQLiteDatabase db, DetailScatterChart chart){
        ChartsHelper.clearChart(chart);
        ArrayList<Entry> values = new ArrayList<>();
        Cursor mCursor = db.rawQuery(ListSql.getSql(context, 22), null);
        if ((mCursor != null)&&(mCursor.getCount() > 0)) {
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                int pUp = mCursor.getInt(mCursor.getColumnIndex("ptop"));
                int pDn = mCursor.getInt(mCursor.getColumnIndex("pbottom"));
                // A row is kept when the two readings sum to more than zero, so one of them may be
                // 0. For example, (ptop 120, pbottom 0) is plotted at x=0, y=120.
                if (pUp+pDn>0) {
                    values.add(new Entry(pDn,pUp));
                }
                mCursor.moveToNext();
            }
            mCursor.close();
        } else {
            if (mCursor != null)mCursor.close();
            return false;
        }
        // A single set labelled "DS 1", with 28-unit circles in the textTitle color and value
        // labels hidden.
        ScatterDataSet set1 = new ScatterDataSet(values, "DS 1");
        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        set1.setDrawValues(false);
        set1.setScatterShapeSize(28);
        set1.setColor(ContextCompat.getColor(context, R.color.textTitle));
        set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ScatterData scatterData = new ScatterData(dataSets);
        chart.setData(scatterData);
        chart.invalidate();
        return true;
    }
    /**
     * Plots a weighted mean of each record's readings: one third of systolic plus two thirds of
     * diastolic. For example, 120/80 gives 40 + 53.33 = 93.33.
     */
    public static boolean chart8(final Context context, SQLiteDatabase db, DetailLineChart chart){
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = new ArrayList<>();
        // Map
        ArrayList<Entry> valuesMap = new ArrayList<>();
        Cursor dataCursor = db.rawQuery(ListSql.getSql(context, 52), null);
        if ((dataCursor != null ) && (dataCursor.getCount() > 0) ) {
            dataCursor.moveToFirst();
            int counter = 0;
            float maxAxisValue = -2000;
            float minAxisValue = +2000;
            while (!dataCursor.isAfterLast()) {
                int pUp = dataCursor.getInt(dataCursor.getColumnIndex("ptop"));
                int pDown = dataCursor.getInt(dataCursor.getColumnIndex("pbottom"));
                // The float casts keep fractions. A row with pDown 0 still passes the mapV > 0
                // check, for example pUp 120 alone gives 40.
                float mapV = (float) pUp / 3 + (float) pDown * 2 / 3;
                if (mapV>0) {
                    valuesMap.add(new Entry(counter, mapV));
                    xLabels.add(DateFormatter.formatDateForGraph(dataCursor.getString(dataCursor.getColumnIndex("mdate")),0));
                    counter += 1;
                    if (mapV>maxAxisValue) maxAxisValue = mapV;
                    if (mapV<minAxisValue) minAxisValue = mapV;
                }
                dataCursor.moveToNext();
            }
            dataCursor.close();
            // max and min axis values with rules
            int[] normalValues = Configurations.getNormalMAPPressureRange();
            // Same fitting as chart3, using the range from getNormalMAPPressureRange. If no row is
            // kept, the sentinels fall back to that range ±3.
            if (minAxisValue>normalValues[0]) {
                minAxisValue = normalValues[0] - 3;
            } else minAxisValue-=3;
            if (maxAxisValue<normalValues[1]) {
                maxAxisValue = normalValues[1] + 3;
            } else maxAxisValue+=3;
            chart.getAxisLeft().setAxisMaximum(maxAxisValue);
            chart.getAxisLeft().setAxisMinimum(minAxisValue);
            chart.getAxisRight().setAxisMaximum(maxAxisValue);
            chart.getAxisRight().setAxisMinimum(minAxisValue);
        } else {
            if (dataCursor != null ) dataCursor.close();
            return false;
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        //MAP (top only)
        chart.has1 = true;
        // The range is fetched again, outside the cursor branch, and stored on the chart as its
        // first series range.
        int[] normalValues = Configurations.getNormalMAPPressureRange();
        chart.pressure1Values = normalValues;

        // The title is element 10 of the graph_t1 string array, which must hold at least eleven
        // items.
        dataSets.add(prepareDataSet(context,chart,valuesMap, context.getResources().getStringArray(R.array.graph_t1)[10], R.color.pressureTop, 0, false));
        chart.setData(new LineData(dataSets));
        chart.getXAxis().setLabelCount(Math.min(xLabels.size(), ChartsHelper.getMaxValuesOnChart(context)), xLabels.size() > ChartsHelper.getMaxValuesOnChart(context));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xLabels.size() == 0) return  "";
                int labelId = (int) value;
                if ((labelId >= 0) && (labelId < xLabels.size())) {
                    return xLabels.get(labelId);
                } else return "";
            }
        });
        chart.getAxisLeft().setValueFormatter(ChartsHelper.getAxisValueFormatter0());
        chart.invalidate();
        return true;
    }
    // Weight
    public static boolean chart9(final Context context, SQLiteDatabase db, DetailLineChart chart){
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<Entry> valuesWeight = new ArrayList<>();
        Cursor c = db.rawQuery(ListSql.getSql(context
                , 52, "weight is not null and weight != '' and weight > 0"), null);
        if ((c != null ) && (c.getCount() > 0) ) {
            c.moveToFirst();
            int counter = 0;
            while (!c.isAfterLast()) {
                // The SQL condition already excludes null, empty and non-positive weights, so
                // every returned row becomes a point and a label.
                float pWeight = c.getFloat(c.getColumnIndex("weight"));
                valuesWeight.add(new Entry(counter, pWeight));
                xLabels.add(DateFormatter.formatDateForGraph(c.getString(c.getColumnIndex("mdate")),0));
                counter += 1;
                c.moveToNext();
            }
            c.close();
        } else {
            if (c != null )c.close();
            return false;
        }

        // The legend title joins the localized word for weight and the unit from
        // Converter.getWeightUnits, for example "Weight, kg". String.format here uses the default
        // locale.
        String title = String.format("%s, %s", context.getString(R.string.weight), Converter.getWeightUnits(context));
        LineDataSet set1 = ChartsHelper.prepareDataSet(context,chart,valuesWeight, title, R.color.pressureTop, -1, true);

        // This formatter replaces any formatter ChartsHelper.prepareDataSet set on the data set,
        // and formats through Converter.getWeight with the current context.
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                String sVal = Converter.getWeight(context, value);
                return sVal;
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        chart.setData(new LineData(dataSets));

        // Unlike the pressure charts, no has flags or normal ranges are set on the chart for
        // weight.
        chart.getAxisLeft().setValueFormatter(ChartsHelper.getAxisValueFormatter0());
        chart.getXAxis().setLabelCount(Math.min(xLabels.size(), ChartsHelper.getMaxValuesOnChart(context)), xLabels.size() > ChartsHelper.getMaxValuesOnChart(context));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xLabels.size() == 0) return  "";
                int labelId = (int) value;
                if ((labelId >= 0) && (labelId < xLabels.size())) {
                    return xLabels.get(labelId);
                } else return "";
            }
        });
        chart.invalidate();
        return true;
    }
    // Temperature
    public static boolean chart10(final Context context, SQLiteDatabase db, DetailLineChart chart){
        ChartsHelper.clearChart(chart);
        final ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<Entry> valuesTemp = new ArrayList<>();
        Cursor c = db.rawQuery(ListSql.getSql(
                context, 52, "temp is not null and temp != '' and temp > 0"), null);
        if ((c != null ) && (c.getCount() > 0) ) {
            c.moveToFirst();
            int counter = 0;
            while (!c.isAfterLast()) {
                float pTemp = c.getFloat(c.getColumnIndex("temp"));
                valuesTemp.add(new Entry(counter, pTemp));
                xLabels.add(DateFormatter.formatDateForGraph(c.getString(c.getColumnIndex("mdate")),0));
                counter += 1;
                c.moveToNext();
            }
            c.close();
        } else {
            if (c != null )c.close();
            return false;
        }


        LineDataSet set1 = ChartsHelper.prepareDataSet(context,chart,valuesTemp, "", R.color.pressureTop, -1, true);

        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                String sVal = Converter.getFloat(value);
                return sVal;
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        chart.setData(new LineData(dataSets));

        chart.getAxisLeft().setValueFormatter(ChartsHelper.getAxisValueFormatter0());
        chart.getXAxis().setLabelCount(Math.min(xLabels.size(), ChartsHelper.getMaxValuesOnChart(context)), xLabels.size() > ChartsHelper.getMaxValuesOnChart(context));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (xLabels.size() == 0) return  "";
                int labelId = (int) value;
                if ((labelId >= 0) && (labelId < xLabels.size())) {
                    return xLabels.get(labelId);
                } else return "";
            }
        });
        chart.invalidate();
        return true;
    }

    /**
     * Encodes a bitmap as PNG bytes in memory. Any exception, for example an NPE from a null
     * bitmap, is caught and printed, and null is returned, so callers must handle a null result.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        byte[] imgND = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, and Bitmap.compress ignores the quality value for that format, so
            // 40 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
            imgND = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgND;
    }

}

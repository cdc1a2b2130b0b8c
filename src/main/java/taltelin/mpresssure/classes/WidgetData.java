/*
 * Loads the ten most recent pressure readings for a widget. Each database row becomes an immutable
 * record whose date and time are already formatted text and whose values are strings. Rows are
 * ordered by mdate descending, so index 0 is the newest reading, and an empty table yields an
 * empty list.
 */
package taltelin.mpresssure.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mpresssure.db.PDBHelper;
import taltelin.mpresssure.helpers.DateFormatter;

public class WidgetData {
    public final int id;
    public final String date;
    public final String time;
    public final String ptop;
    public final String pbottom;
    public final String ppulse;
    /**
     * Private, so instances are created only by getWidgetData from database rows.
     */
    private WidgetData(int id, String date, String time, String ptop, String pbottom, String ppulse) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.ptop = ptop;
        this.pbottom = pbottom;
        this.ppulse = ppulse;
    }

    public static ArrayList<WidgetData> getWidgetData(Context context){
        ArrayList<WidgetData> wpData = new ArrayList<>();
        PDBHelper dbHelper = new PDBHelper(context);
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        String sql = "select * from tpressure order by mdate desc limit 10";
        Cursor cursor = sd.rawQuery(sql, null);
        // The row loop runs only when the cursor has rows. The cursor, database and helper are
        // closed afterwards in either case.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                Calendar c = DateFormatter.getCalendar(cursor.getString(cursor.getColumnIndex("mdate")));
                // Each integer column is concatenated with an empty string to become text, and
                // mdate is parsed once into a Calendar for both the date and the time strings.
                WidgetData wd = new WidgetData(cursor.getInt(cursor.getColumnIndex("_id")), DateFormatter.formatDate(context, c), DateFormatter.getTime(context, c), cursor.getInt(cursor.getColumnIndex("ptop")) + "", cursor.getInt(cursor.getColumnIndex("pbottom")) + "", cursor.getInt(cursor.getColumnIndex("ppulse")) + "");
                wpData.add(wd);
                cursor.moveToNext();
            }
        }
        if (cursor!=null)
            cursor.close();
        sd.close();
        dbHelper.close();
        return wpData;
    }

}

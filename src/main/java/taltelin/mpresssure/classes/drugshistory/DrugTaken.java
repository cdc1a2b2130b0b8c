/*
 * Records that a drug was taken at a given moment by adding a row to the tdrugsstat table. A row
 * is inserted only when none exists with the same drug id and whose stored date, reformatted to
 * year-month-day hour:minute, matches the date line built from the calendar. Repeated calls for
 * the same minute are therefore ignored. The String overload splits a list of ids and records each
 * one in turn with the same calendar.
 */
package taltelin.mpresssure.classes.drugshistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import taltelin.mpresssure.data.db.PDBHelper;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.MUtils;

public class DrugTaken {
    public static void taken(Context context, int drugID, Calendar calendar){
        PDBHelper dbh = new PDBHelper(context);
        SQLiteDatabase db = dbh.getReadableDatabase();
        // The lookup and the insert both use the same DateFormatter line. This is what makes the
        // duplicate check line up with the values that get inserted.
        Cursor cursor = db.rawQuery("select * from tdrugsstat where "
                + "drag_id = " +drugID
                + " and strftime('%Y-%m-%d %H:%M', mdate)  = '" + DateFormatter.getDateLine(calendar, "--")  + "'", null);
        // Если такой записи нет, то добавляем её
        if (cursor == null || cursor.getCount() <= 0) {
            ContentValues cv = new ContentValues();
            cv.put("drag_id", drugID);
            cv.put("mdate", DateFormatter.getDateLine(calendar, "--"));
            db.insert("tdrugsstat", null, cv);
        }
        // The cursor, database and helper are all closed on every path, whether or not a row was
        // inserted.
        if (cursor != null) cursor.close();
        db.close();
        dbh.close();
    }

    /**
     * A null or empty id string does nothing. Otherwise each id parsed by MUtils is passed to the
     * int overload, which opens and closes its own database connection.
     */
    public static void taken(Context context, String drugIDs, Calendar calendar){
        if(drugIDs!=null&&!drugIDs.equals(""))
            for(int id: MUtils.getListFromString(drugIDs))
                taken(context, id, calendar);
    }
}

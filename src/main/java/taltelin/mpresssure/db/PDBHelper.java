/*
 * Creates and migrates the app's SQLite database. onCreate builds the five tables from Mdata's
 * names and seeds six coloured tags whose names come from string resources. onUpgrade drops every
 * table and reruns onCreate, so a version bump discards stored readings. insertBulk appends ten
 * sample readings. update runs updateDBAfterExport when Utils.isBooleanKey returns true for its
 * key, which adds columns that older files may lack. Each static helper opens its own PDBHelper
 * and closes it before returning.
 */
package taltelin.mpresssure.db;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.Log;

import taltelin.mpresssure.R;
import taltelin.mpresssure.helpers.Utils;

public class PDBHelper extends SQLiteOpenHelper {
    /**
     * This Context is kept so that onCreate can read the tag names with getString.
     */
    private Context cont;

    /**
     * The name and version come from Mdata, and the null factory selects the default cursor. No
     * file is opened here; onCreate or onUpgrade runs on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public PDBHelper(Context context) {
        // конструктор суперкласса
        super(context, Mdata.DB_NAME, null, Mdata.DB_VERSION);
        cont = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table uses an AUTOINCREMENT _id. The pressure table's mdate column is declared
        // DATETIME, so SQLite's type affinity decides how values are stored. oxy is not created
        // here.
        db.execSQL("CREATE TABLE " + Mdata.TPRESSURE +
                " (" + Mdata.CPressure._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Mdata.CPressure.ptop + " INTEGER, "
                + Mdata.CPressure.pbottom + " INTEGER, "
                + Mdata.CPressure.ppulse + " INTEGER, "
                + Mdata.CPressure.ari + " INTEGER, "
                + Mdata.CPressure.comment + " TEXT, "
                + Mdata.CPressure.drugs + " TEXT, "
                + Mdata.CPressure.tags + " TEXT, "
                + Mdata.CPressure.weight + " REAL, "
                + Mdata.CPressure.temp + " REAL, "
                + Mdata.CPressure.mdate + " DATETIME, "
                + Mdata.CPressure.mood + " INTEGER)");

                db.execSQL("CREATE TABLE " + Mdata.TTAG + " (" + Mdata.CTag._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Mdata.CTag.name + " TEXT, "
                        + Mdata.CTag.morder + " INTEGER, "
                        + Mdata.CTag.color + " INTEGER" + "); ");

                db.execSQL("CREATE TABLE " + Mdata.TNOTIF + " (" + Mdata.CNotif._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Mdata.CNotif.name + " TEXT, "
                        + Mdata.CNotif.mtime + " DATETIME, "
                        + Mdata.CNotif.dof + " TEXT, "
                        + Mdata.CNotif.repeatType + " INTEGER" + "); ");
                db.execSQL("CREATE TABLE " + Mdata.TDRUGS + " (" + Mdata.CDrug._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Mdata.CDrug.name + " TEXT, "
                        + Mdata.CDrug.description + " TEXT, "
                        + Mdata.CDrug.morder + " INTEGER, "
                        + Mdata.CDrug.freq + " INTEGER, "
                        + Mdata.CDrug.deleted + " INTEGER, "
                        + Mdata.CDrug.unit + " INTEGER, "
                        + Mdata.CDrug.insulintype + " INTEGER, "
                        + Mdata.CDrug.insulinnum + " REAL, "
                        + Mdata.CDrug.color + " INTEGER" + "); ");
                db.execSQL("CREATE TABLE " + Mdata.TDRUGSC + " (" + Mdata.CDrugC._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Mdata.CDrugC.record_id + " INTEGER, "
                        + Mdata.CDrugC.drug_id + " INTEGER" + "); ");

                // Each resource name is spliced between single quotes, so the tag strings must not
                // contain a quote character. Color.parseColor on a six-digit hex sets alpha to
                // 0xFF, which makes the int negative, and it is written as that signed decimal.
                // morder gives the order 1 to 6.
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB1) + "', " + Color.parseColor("#e1bee7") + ",1);");
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB2) + "'," + Color.parseColor("#bbdefb") + ",2);");
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB3) + "', " + Color.parseColor("#b2dfdb") + ",3);");
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB4) + "'," + Color.parseColor("#fff9c4") + ",4);");
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB5) + "', " + Color.parseColor("#ffe0b2") + ",5);");
                db.execSQL("insert into " + Mdata.TTAG + "(" + Mdata.CTag.name + ", " + Mdata.CTag.color +", " + Mdata.CTag.morder +") values('" + cont.getString(R.string.tagB7) + "', " + Color.parseColor("#ffcdd2") + ",6);");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        // All five tables are dropped before onCreate recreates them, so an upgrade keeps no rows.
        // IF EXISTS lets each drop succeed even when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + Mdata.TPRESSURE);
        db.execSQL("DROP TABLE IF EXISTS " + Mdata.TTAG);
        db.execSQL("DROP TABLE IF EXISTS " + Mdata.TNOTIF);
        db.execSQL("DROP TABLE IF EXISTS " + Mdata.TDRUGS);
        db.execSQL("DROP TABLE IF EXISTS " + Mdata.TDRUGSC);
        onCreate(db);
    }
    /**
     * Appends ten fixed readings that fill only mdate, ptop, pbottom and ppulse. The other columns
     * stay null. Nothing checks for earlier rows, so each call adds the same ten again.
     */
    public static void insertBulk(Context c){
        PDBHelper db = new PDBHelper(c);
        SQLiteDatabase dbr = db.getReadableDatabase();
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-02 10:20', 128, 84, 75);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-02 13:40', 141, 92, 88);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-02 17:15', 136, 89, 77);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-03 21:25', 132, 91, 89);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-03 10:08', 145, 94, 70);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-03 19:20', 126, 82, 65);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-04 11:10', 128, 84, 75);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-04 14:35', 136, 87, 82);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-04 19:43', 129, 78, 70);");
        dbr.execSQL("insert into "+Mdata.TPRESSURE+" (mdate, ptop, pbottom, ppulse) values('2021-01-04 22:52', 141, 86, 82);");
        // The database and then the helper are closed, so each call leaves no connection open.
        dbr.close();
        db.close();
    }

    public static void update(Activity c){
        if(Utils.isBooleanKey(c, "updateDBCReation03121")){
            Log.d("sosb", "fooo b");
            updateDBAfterExport(c);
        }
    }

    /**
     * Brings an older or freshly imported database up to the current column set. Each ALTER sits
     * in its own try. If SQLite rejects a column because it already exists, only that step is
     * skipped and the later ones still run.
     */
    static void updateDBAfterExport(Activity c){
        PDBHelper db = new PDBHelper(c);
        SQLiteDatabase dbr = db.getReadableDatabase();
        //NEW: ARI
        try{
            dbr.execSQL("ALTER TABLE "+Mdata.TPRESSURE+" add column ari INTEGER");
        }catch (Exception ignore){}

        //NEW: Oxygen PULSE
        try{
            dbr.execSQL("ALTER TABLE "+Mdata.TPRESSURE+" add column oxy REAL");
        }catch (Exception ignore){}


        //NEW: freq
        try{
            dbr.execSQL("ALTER TABLE "+Mdata.TDRUGS+" add column freq INTEGER");
        }catch (Exception ignore){}

        //NEW: add morder to drugs
        try{
            // The update shares a try with its ALTER, so every drug is set to morder 1 only when
            // the column was just added. On a file that already has morder, the ALTER throws and
            // the existing order is kept.
            dbr.execSQL("ALTER TABLE "+Mdata.TDRUGS+" add column morder INTEGER");
            dbr.execSQL("update "+Mdata.TDRUGS + " set morder = 1");
        }catch (Exception ignore){}

        //NEW: add deleted to drugs
        try{
            // In the same way, rows left null get deleted = 0 only when the column has just been
            // created. Existing values are never touched.
            dbr.execSQL("ALTER TABLE "+Mdata.TDRUGS+" add column deleted INTEGER");
            dbr.execSQL("update "+Mdata.TDRUGS + " set deleted = 0 where deleted is null");
        }catch (Exception ignore){}

        dbr.close();
        db.close();
    }
}

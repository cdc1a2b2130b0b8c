/*
 * Creates and migrates the app's SQLite database. onCreate builds the four tables from the names
 * in Mdata and seeds six coloured tags, and onUpgrade reruns it. The companion keeps one shared
 * helper for getInstance. update checks three preference flags through MUtils.isBooleanKey and, if
 * any returns true, runs updateDBAfterExport. That method adds columns one ALTER at a time in
 * separate try blocks, so a column that already exists fails quietly and the remaining steps still
 * run.
 */
package taltelin.mpresssure.data.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.MUtils

class PDBHelper(private val context: Context) : SQLiteOpenHelper(context, Mdata.DB_NAME, null, Mdata.DB_VERSION) {

    override fun onCreate(sqlDB: SQLiteDatabase) {
        // The pressure table is created without the oxy column, which updateDBAfterExport adds
        // later.
        sqlDB.execSQL("CREATE TABLE ${Mdata.TPRESSURE} (${Mdata.CPressure._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Mdata.CPressure.ptop} INTEGER, ${Mdata.CPressure.pbottom} INTEGER, ${Mdata.CPressure.ppulse} INTEGER, ${Mdata.CPressure.ari} INTEGER, ${Mdata.CPressure.comment} TEXT, ${Mdata.CPressure.drugs} TEXT, ${Mdata.CPressure.tags} TEXT, ${Mdata.CPressure.sugar} REAL, ${Mdata.CPressure.weight} REAL, ${Mdata.CPressure.temp} REAL, ${Mdata.CPressure.mdate} DATETIME, ${Mdata.CPressure.mood} INTEGER)")
        sqlDB.execSQL("CREATE TABLE ${Mdata.TTAG} (${Mdata.CTag._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Mdata.CTag.name} TEXT, ${Mdata.CTag.morder} INTEGER, ${Mdata.CTag.deleted} INTEGER, ${Mdata.CTag.color} INTEGER); ")
        sqlDB.execSQL("CREATE TABLE ${Mdata.TNOTIF} (${Mdata.CNotif._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Mdata.CNotif.name} TEXT, ${Mdata.CNotif.mtime} DATETIME, ${Mdata.CNotif.dof} TEXT, ${Mdata.CNotif.enabled} INTEGER, ${Mdata.CNotif.repeatType} INTEGER); ")
        sqlDB.execSQL("CREATE TABLE ${Mdata.TDRUGS} (${Mdata.CDrug._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Mdata.CDrug.name} TEXT, ${Mdata.CDrug.description} TEXT, ${Mdata.CDrug.morder} INTEGER, ${Mdata.CDrug.freq} INTEGER, ${Mdata.CDrug.deleted} INTEGER, ${Mdata.CDrug.unit} INTEGER, ${Mdata.CDrug.insulintype} INTEGER, ${Mdata.CDrug.insulinnum} REAL, ${Mdata.CDrug.color} INTEGER); ")

        // Default tags
        insertDefaultTag(sqlDB, R.string.tagB1, "#e1bee7", 1)
        insertDefaultTag(sqlDB, R.string.tagB2, "#bbdefb", 2)
        insertDefaultTag(sqlDB, R.string.tagB3, "#b2dfdb", 3)
        insertDefaultTag(sqlDB, R.string.tagB4, "#fff9c4", 4)
        insertDefaultTag(sqlDB, R.string.tagB5, "#ffe0b2", 5)
        // The seeded tags get morder 1 through 6 in insert order, so the last one listed sorts
        // last.
        insertDefaultTag(sqlDB, R.string.tagB7, "#ffcdd2", 6)
    }

    /**
     * The name is read from a string resource in the locale active at creation, so it does not
     * change if the language changes later. The colour is stored as an ARGB int, for example
     * "#e1bee7" parses to 0xFFE1BEE7 because a six-digit colour gets full alpha. The deleted
     * column is not set, so it stays NULL.
     */
    private fun insertDefaultTag(db: SQLiteDatabase, resId: Int, color: String, order: Int) {
        val values = ContentValues()
        values.put(Mdata.CTag.name, context.getString(resId))
        values.put(Mdata.CTag.color, Color.parseColor(color))
        values.put(Mdata.CTag.morder, order)
        // insert returns -1 on failure, and that result is not checked.
        db.insert(Mdata.TTAG, null, values)
    }

    /**
     * Column additions for existing installs are made by updateDBAfterExport, not here.
     */
    override fun onUpgrade(sqlDB: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(sqlDB)
    }

    companion object {
        /**
         * Holds the helper built on the first call, together with that call's Context, for the
         * life of the process; contexts passed later are ignored.
         */
        private var db: PDBHelper? = null

        fun getInstance(context: Context): PDBHelper {
            if (db != null) {
                return db!!
            }
            db = PDBHelper(context)
            return db!!
        }

        /**
         * Kotlin's Boolean or does not short-circuit, so all three isBooleanKey calls run every
         * time.
         */
        fun update(context: Context) {
            var needUpdate = false
            needUpdate = needUpdate or MUtils.isBooleanKey(context, "updateDBCreation022024")
            needUpdate = needUpdate or MUtils.isBooleanKey(context, "updateDBTagsArchive062026")
            needUpdate = needUpdate or MUtils.isBooleanKey(context, "updateDBNotifEnabled062026")
            if (needUpdate) updateDBAfterExport(context)
        }

        /**
         * Uses its own PDBHelper rather than the shared instance and closes it at the end. When a
         * column already exists, SQLite rejects the ALTER with an error that is caught. That skips
         * the UPDATE in the same block, so each backfill runs only when its column was just added.
         */
        fun updateDBAfterExport(context: Context) {
            val helper = PDBHelper(context)
            val database: SQLiteDatabase = helper.readableDatabase
            try {
                database.execSQL("ALTER TABLE ${Mdata.TPRESSURE} add column ${Mdata.CPressure.ari} INTEGER")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TPRESSURE} add column ${Mdata.CPressure.sugar} REAL")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TPRESSURE} add column ${Mdata.CPressure.oxy} REAL")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TDRUGS} add column ${Mdata.CDrug.freq} INTEGER")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TDRUGS} add column ${Mdata.CDrug.morder} INTEGER")
                // Puts every existing drug at order 1.
                database.execSQL("update ${Mdata.TDRUGS} set ${Mdata.CDrug.morder} = 1")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TDRUGS} add column ${Mdata.CDrug.deleted} INTEGER")
                // Marks rows with no deleted value as not deleted, so existing drugs stay visible.
                database.execSQL("update ${Mdata.TDRUGS} set ${Mdata.CDrug.deleted} = 0 where ${Mdata.CDrug.deleted} is null")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TTAG} add column ${Mdata.CTag.deleted} INTEGER")
                database.execSQL("update ${Mdata.TTAG} set ${Mdata.CTag.deleted} = 0 where ${Mdata.CTag.deleted} is null")
            } catch (_: Exception) {}
            try {
                database.execSQL("ALTER TABLE ${Mdata.TNOTIF} add column ${Mdata.CNotif.enabled} INTEGER")
                // Existing notifications without an enabled value become enabled.
                database.execSQL("update ${Mdata.TNOTIF} set ${Mdata.CNotif.enabled} = 1 where ${Mdata.CNotif.enabled} is null")
            } catch (_: Exception) {}
            database.close()
            helper.close()
        }
    }
}

/*
 * Reads and writes blood-pressure measurements, drugs, tags and reminder notifications in a SQLite
 * database reached through one shared PDBHelper. Rows are mapped to domain objects field by field
 * from cursors, and written back through ContentValues. The edit methods share one rule: an id of
 * -1 inserts a new row, and any other id updates the row with that id. Drugs and tags are hidden
 * by a deleted flag and can be listed again, while measurements and notifications are removed
 * outright. Several queries paste a caller-built SQL fragment (filterSql) into the statement, so
 * the caller decides its WHERE and ORDER BY text. The two Cursor extensions at the end turn NULL
 * or absent columns into defaults.
 */
package taltelin.mpresssure.data

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.data.models.PressureAnalyticsData
import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.NotificationData
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.TagData

class AppRepositoryImpl : AppRepository {

    /**
     * Set by whichever constructor runs. Every method below gets its SQLiteDatabase from this
     * helper's writableDatabase, including the read-only queries.
     */
    lateinit var db: PDBHelper

    companion object {
        const val ITEM_LIMIT_PRESSURE_LIST = 1000
    }

    /**
     * Both constructors pass the application context to PDBHelper.getInstance, so the helper does
     * not hold on to an Activity passed in as context.
     */
    constructor(context: Context) {
        this.db = PDBHelper.getInstance(context.applicationContext)
    }

    constructor(application: Application) {
        this.db = PDBHelper.getInstance(application.applicationContext)
    }

    /**
     * Returns at most limit rows, which are the newest by mdate. filterSql is split at its first "
     * order by": the part before it filters an inner query that is sorted newest-first and capped
     * by LIMIT, and the ORDER BY part, if any, sorts the outer query. Example: "WHERE ptop > 0
     * ORDER BY mdate ASC" with limit 50 picks the 50 newest rows with ptop above zero and returns
     * them oldest-first.
     */
    override fun getPressureListData(filterSql: String, limit: Int): List<PressureData> {
        val database = db.writableDatabase
        val data = mutableListOf<PressureData>()
        var whereClause = filterSql
        var orderClause = ""
        var cursor: Cursor? = null
        // A trailing ORDER BY is applied to the limited subquery result
        val lower = whereClause.lowercase(Locale.ROOT)
        // The index is found in a Locale.ROOT lowercase copy so any casing of ORDER BY matches and
        // device language plays no part. Cutting uses the same index on filterSql itself, so the
        // caller's casing is kept in both halves.
        val idxOrder = lower.indexOf(" order by")
        if (idxOrder >= 0) {
            whereClause = filterSql.substring(0, idxOrder)
            orderClause = filterSql.substring(idxOrder)
        }
        cursor = database.rawQuery(
            "SELECT * FROM (SELECT * FROM tpressure $whereClause ORDER BY mdate DESC LIMIT $limit) $orderClause",
            null
        )
        // The do-while reads a row before checking isAfterLast, so the count guard is what keeps
        // an empty result from being read. In that case the list comes back empty.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val item = PressureData()
                item.id = cursor.getInt(cursor.getColumnIndex("_id"))
                item.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
                item.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
                item.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
                // Only a stored 1 means arrhythmia. Zero and any other value read as false.
                item.hasAritmia = cursor.getInt(cursor.getColumnIndex("ari")) == 1
                item.mood = cursor.getInt(cursor.getColumnIndex("mood"))
                // From here on the columns go through the OrDefault helpers, so NULL or absent
                // values become 0f or an empty string instead of reaching the PressureData fields.
                item.date = cursor.getStringOrDefault("mdate")
                item.weight = cursor.getFloatOrDefault("weight")
                item.sugar = cursor.getFloatOrDefault("sugar")
                item.oxygen = cursor.getFloatOrDefault("oxy")
                item.temperature = cursor.getFloatOrDefault("temp")
                item.comments = cursor.getStringOrDefault("comment")
                item.tags = cursor.getStringOrDefault("tags")
                item.drugs = cursor.getStringOrDefault("drugs")
                data.add(item)
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    override fun deletePressure(id: Int) {
        db.writableDatabase.delete("tpressure", "_id = $id", null)
    }

    /**
     * Only the date part of mdate is compared, so both bounds are 'YYYY-MM-DD' strings and are
     * inclusive. Every entry on toDate is removed whatever its time of day. Rows whose mdate
     * strftime cannot parse give NULL and never match.
     */
    override fun deletePressureRange(fromDate: String, toDate: String) {
        db.writableDatabase.execSQL(
            "DELETE FROM tpressure WHERE strftime('%Y-%m-%d', mdate) BETWEEN ? AND ?",
            arrayOf(fromDate, toDate)
        )
    }

    /**
     * Averages the three values over rows dated on or after dateFrom that have a positive ptop.
     * getInt truncates the REAL average, so an average of 120.7 is stored as 120.
     */
    override fun getAveragePressureData(dateFrom: String): PressureData {
        val database = db.writableDatabase
        val data = PressureData()
        val cursor =
            database.rawQuery(
                "select avg(ptop) as p1Avg, avg(pbottom) as p2Avg, avg(ppulse) as p3Avg from tpressure WHERE strftime('%Y-%m-%d', mdate) >= ? AND ptop > 0",
                arrayOf(dateFrom)
            )
        if (cursor.count > 0) {
            cursor.moveToFirst()
            data.pTop = cursor.getInt(cursor.getColumnIndex("p1Avg"))
            data.pBottom = cursor.getInt(cursor.getColumnIndex("p2Avg"))
            data.pPulse = cursor.getInt(cursor.getColumnIndex("p3Avg"))
        }
        cursor.close()
        // An id of 0 marks a usable average in which all three values came out positive. Otherwise
        // id keeps whatever PressureData starts with.
        if (data.pTop > 0 && data.pBottom > 0 && data.pPulse > 0)
            data.id = 0
        return data
    }

    /**
     * Newest row with a positive ptop, regardless of pbottom or ppulse. When there is none, a
     * fresh PressureData is returned rather than null, unlike getLastPressureMeasurement.
     */
    override fun getPreviousPressureData(): PressureData {
        val data = PressureData()
        val cursor = db.writableDatabase.rawQuery(
            "select * from tpressure WHERE ptop > 0 order by mdate desc limit 1",
            null
        )
        if (cursor.count > 0) {
            cursor.moveToFirst()
            data.id = cursor.getInt(cursor.getColumnIndex("_id"))
            data.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
            data.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
            data.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
            data.hasAritmia = cursor.getInt(cursor.getColumnIndex("ari")) == 1
            data.mood = cursor.getInt(cursor.getColumnIndex("mood"))
            data.date = cursor.getStringOrDefault("mdate")
            data.weight = cursor.getFloatOrDefault("weight")
            data.sugar = cursor.getFloatOrDefault("sugar")
            data.oxygen = cursor.getFloatOrDefault("oxy")
            data.temperature = cursor.getFloatOrDefault("temp")
            data.comments = cursor.getStringOrDefault("comment")
            data.tags = cursor.getStringOrDefault("tags")
            data.drugs = cursor.getStringOrDefault("drugs")
        }
        cursor.close()
        return data

    }

    override fun getPressure(id: Int): PressureData {
        val data = PressureData()
        val database = db.writableDatabase
        // An id of -1 means a new entry, so a blank object comes back without a query. For any
        // other id, data.id is set even if no row matches, and the remaining fields then stay at
        // their defaults.
        if (id != -1) {
            data.id = id
            val cursor = database.rawQuery("select * from tpressure where _id = $id", null)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                data.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
                data.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
                data.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
                data.hasAritmia = cursor.getInt(cursor.getColumnIndex("ari")) == 1
                data.mood = cursor.getInt(cursor.getColumnIndex("mood"))
                data.date = cursor.getStringOrDefault("mdate")
                data.weight = cursor.getFloatOrDefault("weight")
                data.sugar = cursor.getFloatOrDefault("sugar")
                data.oxygen = cursor.getFloatOrDefault("oxy")
                data.temperature = cursor.getFloatOrDefault("temp")
                data.comments = cursor.getStringOrDefault("comment")
                data.tags = cursor.getStringOrDefault("tags")
                data.drugs = cursor.getStringOrDefault("drugs")
            }
            cursor.close()

        }
        return data
    }

    /**
     * Returns the row id. For an update this is the passed id whether or not a row matched. For an
     * insert it is the new rowid, or -1 when SQLiteDatabase.insert fails.
     */
    override fun editPressure(pressure: PressureData): Long {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("ptop", pressure.pTop)
        values.put("pbottom", pressure.pBottom)
        values.put("ppulse", pressure.pPulse)
        values.put("mood", pressure.mood)
        values.put("oxy", pressure.oxygen)
        values.put("comment", pressure.comments)
        values.put("weight", pressure.weight)
        values.put("sugar", pressure.sugar)
        values.put("temp", pressure.temperature)
        values.put("ari", if (pressure.hasAritmia) 1 else 0)
        values.put("tags", pressure.tags)
        values.put("drugs", pressure.drugs)
        // mdate is written as given. The ORDER BY mdate queries and min(mdate) compare it as text,
        // so its format sets the order of every list.
        values.put("mdate", pressure.date)
        if (pressure.id != -1) {
            database.update("tpressure", values, "_id = ${pressure.id}", null)
            return pressure.id.toLong()
        }
        return database.insert("tpressure", null, values)
    }

    /**
     * Lists every drug, including those with deleted = 1, sorted by morder. The constructor
     * arguments are positional and must stay in DrugData's parameter order.
     */
    override fun getDrugListWithDeleted(): List<DrugData> {
        val database = db.writableDatabase
        val data = mutableListOf<DrugData>()
        val cursor = database.rawQuery("select * from tdrugs order by morder", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val description = cursor.getString(cursor.getColumnIndex("description"))
                val freq = cursor.getInt(cursor.getColumnIndex("freq"))
                val insulinNum = cursor.getFloat(cursor.getColumnIndex("insulinnum"))
                val unit = cursor.getInt(cursor.getColumnIndex("unit"))
                val type = cursor.getInt(cursor.getColumnIndex("insulintype"))
                val color = cursor.getInt(cursor.getColumnIndex("color"))
                val order = cursor.getInt(cursor.getColumnIndex("morder"))
                val isDeleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                data.add(
                    DrugData(
                        name,
                        description,
                        freq,
                        insulinNum,
                        unit,
                        type,
                        color,
                        order,
                        isDeleted,
                        id
                    )
                )
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    override fun getDrugList(): List<DrugData> {
        val database = db.writableDatabase
        val data = mutableListOf<DrugData>()
        val cursor =
            database.rawQuery(
                "select * from tdrugs where deleted = 0 or deleted is null order by morder",
                null
            )
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val description = cursor.getString(cursor.getColumnIndex("description"))
                val freq = cursor.getInt(cursor.getColumnIndex("freq"))
                val insulinNum = cursor.getFloat(cursor.getColumnIndex("insulinnum"))
                val unit = cursor.getInt(cursor.getColumnIndex("unit"))
                val type = cursor.getInt(cursor.getColumnIndex("insulintype"))
                val color = cursor.getInt(cursor.getColumnIndex("color"))
                val order = cursor.getInt(cursor.getColumnIndex("morder"))
                val isDeleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                data.add(
                    DrugData(
                        name,
                        description,
                        freq,
                        insulinNum,
                        unit,
                        type,
                        color,
                        order,
                        isDeleted,
                        id
                    )
                )
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    /**
     * Soft delete: the row stays in tdrugs, drops out of getDrugList and getDrugsCount, and still
     * shows in getDrugListWithDeleted.
     */
    override fun deleteDrug(drugId: Int) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("deleted", 1)
        database.update("tdrugs", values, "_id = $drugId", null)
    }

    override fun editDrug(drug: DrugData) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("name", drug.name)
        values.put("description", drug.description)
        values.put("freq", drug.frequency)
        values.put("color", drug.color)
        values.put("unit", drug.unit)
        values.put("deleted", if (drug.isDeleted) 1 else 0)
        values.put("insulinnum", drug.insulinNum)
        values.put("insulintype", drug.insulinType)
        values.put("morder", drug.order)

        // An update keeps drug.order as given. An insert replaces it with one past the current
        // maximum, so existing orders 0, 1, 2 give the new drug 3.
        if (drug.id != -1)
            database.update("tdrugs", values, "_id = ${drug.id}", null)
        else {
            val orderCursor = database.rawQuery("select max(morder) as morder from tdrugs", null)
            val order = if (orderCursor.count > 0) {
                orderCursor.moveToFirst()
                val lastOrder = orderCursor.getInt(orderCursor.getColumnIndex("morder")) + 1
                lastOrder
            } else 0
            orderCursor.close()
            values.put("morder", order)
            database.insert("tdrugs", null, values)
        }
    }

    /**
     * Writes each drug's list position as its morder, so [C, A, B] stores C=0, A=1, B=2. Each
     * update is a separate statement with no enclosing transaction.
     */
    override fun updateDrugListOrder(list: List<DrugData>) {
        val database = db.writableDatabase
        for (i in list.indices) {
            val drugId = list[i].id
            val values = ContentValues()
            values.put("morder", i)
            database.update("tdrugs", values, "_id = $drugId", null);
            values.clear();
        }
    }

    /**
     * Largest _id in tdrugs. SQLite normally gives a new row the rowid one above the current
     * largest, so right after editDrug inserts, this is usually that drug's id.
     */
    override fun getLastDrugAddedId(): Int {
        val id: Int
        val database = db.writableDatabase
        val cursor = database.rawQuery("select max(_id) as iid from tdrugs", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            id = cursor.getInt(cursor.getColumnIndex("iid"))
        } else {
            id = -1
        }
        cursor.close()
        return id
    }

    /**
     * Returns null when no row has all three of ptop, pbottom and ppulse above zero. Rows that
     * store only weight, sugar, oxygen or temperature are passed over.
     */
    override fun getLastPressureMeasurement(): PressureData? {
        val database = db.writableDatabase
        var pressure: PressureData? = null
        val cursor = database.rawQuery(
            "select *    from tpressure    where ptop > 0 and pbottom > 0 and ppulse > 0    order by mdate desc    limit 1 ",
            null
        )
        if (cursor.count > 0) {
            cursor.moveToFirst()
            pressure = PressureData()
            pressure.id = cursor.getInt(cursor.getColumnIndex("_id"))
            pressure.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
            pressure.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
            pressure.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
            pressure.hasAritmia = cursor.getInt(cursor.getColumnIndex("ari")) == 1
            pressure.mood = cursor.getInt(cursor.getColumnIndex("mood"))
            pressure.date = cursor.getStringOrDefault("mdate")
            pressure.weight = cursor.getFloatOrDefault("weight")
            pressure.sugar = cursor.getFloatOrDefault("sugar")
            pressure.oxygen = cursor.getFloatOrDefault("oxy")
            pressure.temperature = cursor.getFloatOrDefault("temp")
            pressure.comments = cursor.getStringOrDefault("comment")
            pressure.tags = cursor.getStringOrDefault("tags")
            pressure.drugs = cursor.getStringOrDefault("drugs")
        }
        cursor.close()
        return pressure
    }

    override fun getEntriesCount(): Int {
        val database = db.writableDatabase
        val cursor = database.rawQuery("select count(*) as cn from tpressure", null)
        val count = if (cursor.count > 0) {
            cursor.moveToFirst()
            cursor.getInt(cursor.getColumnIndex("cn"))
        } else 0
        cursor.close()
        return count
    }

    override fun getEntriesCountFilter(filterSql: String): Int {
        val database = db.writableDatabase
        // A WHERE keyword is added unless the fragment already holds a lowercase "where". The
        // check is case-sensitive, so "ptop > 140" becomes "WHERE ptop > 140" and "where mood = 2"
        // is used as is.
        val where = if (filterSql.isEmpty()) "" else if (filterSql.contains("where")) filterSql else "WHERE $filterSql"
        val cursor = database.rawQuery("select count(*) as cn from tpressure $where", null)
        var count = 0
        if (cursor.count > 0) {
            cursor.moveToFirst()
            count = cursor.getInt(cursor.getColumnIndex("cn"))
        }
        cursor.close()
        return count
    }

    override fun getFirstMeasurementDate(): String {
        val database = db.writableDatabase
        // min compares mdate as text, so it is the earliest date only while the stored format
        // sorts chronologically. NULL from an empty table becomes an empty string.
        val cursor = database.rawQuery("select min(mdate) as md from tpressure", null)
        val date = if (cursor.count > 0) {
            cursor.moveToFirst()
            cursor.getString(cursor.getColumnIndex("md")) ?: ""
        } else ""
        cursor.close()
        return date
    }

    /**
     * filterSql is appended verbatim, with no WHERE added, so it must carry its own keywords. Only
     * the columns read below are filled; ari, mood, comment and drugs keep PressureData's
     * defaults.
     */
    override fun getStatListData(filterSql: String): List<PressureData> {
        val database = db.writableDatabase
        val data = mutableListOf<PressureData>()
        val cursor = database.rawQuery("select * from tpressure $filterSql", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val item = PressureData()
                item.id = cursor.getInt(cursor.getColumnIndex("_id"))
                item.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
                item.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
                item.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
                item.date = cursor.getStringOrDefault("mdate")
                item.weight = cursor.getFloatOrDefault("weight")
                item.sugar = cursor.getFloatOrDefault("sugar")
                item.oxygen = cursor.getFloatOrDefault("oxy")
                item.temperature = cursor.getFloatOrDefault("temp")
                item.tags = cursor.getStringOrDefault("tags")
                data.add(item)
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    /**
     * All inserts share one transaction. setTransactionSuccessful runs only after the loop, so an
     * exception from any row rolls the whole batch back in endTransaction. No _id is put, so every
     * entry becomes a new row even if it carries an id.
     */
    override fun addListPressureData(pressure: List<PressureData>) {
        if (pressure.isEmpty())
            return;
        val database = db.writableDatabase
        val values = ContentValues()
        database.beginTransaction()
        try {
            for (data: PressureData in pressure) {
                // values is reused across iterations and cleared first, so no column from the
                // previous entry carries over.
                values.clear();
                values.put("ptop", data.pTop)
                values.put("pbottom", data.pBottom)
                values.put("ppulse", data.pPulse)
                values.put("mood", data.mood)
                values.put("oxy", data.oxygen)
                values.put("comment", data.comments)
                values.put("weight", data.weight)
                values.put("sugar", data.sugar)
                values.put("temp", data.temperature)
                values.put("ari", if (data.hasAritmia) 1 else 0)
                values.put("tags", data.tags)
                values.put("drugs", data.drugs)
                values.put("mdate", data.date)
                database.insert("tpressure", null, values)
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds one key per row as mdate|ptop|pbottom|ppulse, for example the stored date followed by
     * "|120|80|70". Rows with the same date and the same three values collapse into a single key
     * in the set.
     */
    override fun getExistingPressureKeys(): Set<String> {
        val database = db.writableDatabase
        val cursor = database.rawQuery("select mdate, ptop, pbottom, ppulse from tpressure", null)
        val keys = HashSet<String>()
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val key = cursor.getStringOrDefault("mdate") + '|' +
                    cursor.getInt(cursor.getColumnIndex("ptop")) + '|' +
                    cursor.getInt(cursor.getColumnIndex("pbottom")) + '|' +
                    cursor.getInt(cursor.getColumnIndex("ppulse"))
                keys.add(key)
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return keys
    }

    /**
     * Returns up to three rows sorted by ptop, highest first when isDescending and lowest first
     * otherwise. The where handling follows the same lowercase "where" rule as
     * getEntriesCountFilter.
     */
    override fun getPressureAnalytics(filterSql: String, isDescending: Boolean): List<PressureAnalyticsData> {
        val database = db.writableDatabase
        val data = mutableListOf<PressureAnalyticsData>()
        val where = if (filterSql.isEmpty()) {
            ""
        } else {
            if (filterSql.contains("where")) filterSql else "WHERE $filterSql"
        }
        val orderDir = if (isDescending) "desc" else "asc"
        val cursor = database.rawQuery(
            "select " +
                "   strftime('%H', mdate) as hourss, " +
                "   ptop, " +
                "   pbottom, " +
                "   ppulse, " +
                "  tags from tpressure " +
                "$where order by ptop $orderDir limit 3",
            null
        )
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                data.add(
                    PressureAnalyticsData(
                        cursor.getInt(cursor.getColumnIndex("hourss")),
                        String.format(
                            "%d/%d/%d",
                            cursor.getInt(cursor.getColumnIndex("ptop")),
                            cursor.getInt(cursor.getColumnIndex("pbottom")),
                            cursor.getInt(cursor.getColumnIndex("ppulse")),
                        ),
                        cursor.getStringOrDefault("tags").trim()
                    )
                )
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    /**
     * The ten newest rows by mdate, with every field read as in getPressureListData.
     */
    override fun getWidgetDataList(): List<PressureData> {
        val database = db.writableDatabase
        val data = mutableListOf<PressureData>()
        val cursor = database.rawQuery("select * from tpressure order by mdate desc limit 10", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val item = PressureData()
                item.id = cursor.getInt(cursor.getColumnIndex("_id"))
                item.pTop = cursor.getInt(cursor.getColumnIndex("ptop"))
                item.pBottom = cursor.getInt(cursor.getColumnIndex("pbottom"))
                item.pPulse = cursor.getInt(cursor.getColumnIndex("ppulse"))
                item.hasAritmia = cursor.getInt(cursor.getColumnIndex("ari")) == 1
                item.mood = cursor.getInt(cursor.getColumnIndex("mood"))
                item.date = cursor.getStringOrDefault("mdate")
                item.weight = cursor.getFloatOrDefault("weight")
                item.sugar = cursor.getFloatOrDefault("sugar")
                item.oxygen = cursor.getFloatOrDefault("oxy")
                item.temperature = cursor.getFloatOrDefault("temp")
                item.comments = cursor.getStringOrDefault("comment")
                item.tags = cursor.getStringOrDefault("tags")
                item.drugs = cursor.getStringOrDefault("drugs")
                data.add(item)
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    override fun getDrugsCount(): Int {
        val database = db.writableDatabase
        // Counts the same rows getDrugList returns: deleted is 0 or NULL.
        val cursor = database.rawQuery("select count(*) as cn from tdrugs where deleted = 0 or deleted is null", null)
        val count = if (cursor.count > 0) {
            cursor.moveToFirst()
            cursor.getInt(cursor.getColumnIndex("cn"))
        } else 0
        cursor.close()
        return count
    }

    override fun getTagsCount(): Int {
        val database = db.writableDatabase
        val cursor = database.rawQuery("select count(*) as cn from ttag where deleted = 0 or deleted is null", null)
        val count = if (cursor.count > 0) {
            cursor.moveToFirst()
            cursor.getInt(cursor.getColumnIndex("cn"))
        } else 0
        cursor.close()
        return count
    }

    /**
     * The tags column holds space-separated tag ids. Tokens that are not numbers, or are 0 or
     * below, are dropped, and distinct makes a tag count once per row. Example: "3 5 3 x 0" adds
     * one to tags 3 and 5. Tags that are never used are absent from the map, and LinkedHashMap
     * keeps first-seen order.
     */
    override fun getTagUsageCounts(): Map<Int, Int> {
        val database = db.writableDatabase
        val result = LinkedHashMap<Int, Int>()
        val cursor = database.rawQuery("select tags from tpressure", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val tagsString = cursor.getStringOrDefault("tags")
                val tagIds = tagsString.split(" ")
                    .mapNotNull { it.toIntOrNull() }
                    .filter { it > 0 }
                    .distinct()
                for (id in tagIds) {
                    result[id] = (result[id] ?: 0) + 1
                }
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        return result
    }

    override fun getTagList(): List<TagData> {
        val database = db.writableDatabase
        val data = mutableListOf<TagData>()
        val cursor = database.rawQuery("select * from ttag order by morder", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            // The deleted column is looked up once and checked for -1, so a ttag table without
            // that column lists every tag as not deleted.
            val isDeletedIndex = cursor.getColumnIndex("deleted")
            do {
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val color = cursor.getInt(cursor.getColumnIndex("color"))
                val order = cursor.getInt(cursor.getColumnIndex("morder"))
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                val isDeleted = if (isDeletedIndex >= 0) cursor.getInt(isDeletedIndex) == 1 else false
                data.add(TagData(name, color, order, id, isDeleted))
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        cursor.close()
        // Deleted tags go last, keeping their order otherwise
        return data
            .sortedBy { it.isDeleted }
    }

    override fun getLastTagAddedId(): Int {
        val id: Int
        val database = db.writableDatabase
        val cursor = database.rawQuery("select max(_id) as iid from ttag", null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            id = cursor.getInt(cursor.getColumnIndex("iid"))
        } else {
            id = -1
        }
        cursor.close()
        return id
    }

    override fun editTag(tag: TagData) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("name", tag.name)
        values.put("color", tag.color)
        values.put("morder", tag.order)
        values.put("deleted", if (tag.isDeleted) 1 else 0)

        // Same insert and update rule as editDrug: an insert takes one past the current maximum
        // morder, and an update keeps tag.order.
        if (tag.id != -1)
            database.update("ttag", values, "_id = ${tag.id}", null)
        else {
            val orderCursor = database.rawQuery("select max(morder) as morder from ttag", null)
            val order = if (orderCursor.count > 0) {
                orderCursor.moveToFirst()
                val lastOrder = orderCursor.getInt(orderCursor.getColumnIndex("morder")) + 1
                lastOrder
            } else 0
            orderCursor.close()
            values.put("morder", order)
            database.insert("ttag", null, values)
        }
    }

    override fun updateTagListOrder(list: List<TagData>) {
        val database = db.writableDatabase
        for (i in list.indices) {
            val tagId = list[i].id
            val values = ContentValues()
            values.put("morder", i)
            database.update("ttag", values, "_id = $tagId", null);
            values.clear();
        }
    }

    /**
     * Soft delete: the tag stays in ttag and is still returned by getTagList, after the live tags.
     */
    override fun deleteTag(tagId: Int) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("deleted", 1)
        database.update("ttag", values, "_id = $tagId", null)
    }

    /**
     * Clears the deleted flag and moves the tag after every other tag. The maximum includes the
     * tag's own morder, so it ends up last even if it already was.
     */
    override fun restoreTag(tagId: Int) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("deleted", 0)
        // Reset order to the end of list
        val orderCursor = database.rawQuery("select max(morder) as morder from ttag", null)
        if (orderCursor.count > 0) {
            orderCursor.moveToFirst()
            values.put("morder", orderCursor.getInt(orderCursor.getColumnIndex("morder")) + 1)
        }
        orderCursor.close()
        database.update("ttag", values, "_id = $tagId", null)
    }

    /**
     * When no row has this id, a fresh NotificationData is returned. The caller can tell only by
     * its field values.
     */
    override fun getNotification(notificationId: Int): NotificationData {
        val data = NotificationData()
        val database = db.writableDatabase
        val cursor = database.rawQuery("select *from tnotif where _id = $notificationId limit 1", null)
        if (cursor.count > 0){
            cursor.moveToFirst()
            data.id = cursor.getInt(cursor.getColumnIndex("_id"));
            data.name = cursor.getString(cursor.getColumnIndex("name")) ?: ""
            data.repeatType = cursor.getInt(cursor.getColumnIndex("repeatType"));
            data.time = cursor.getString(cursor.getColumnIndex("mtime")) ?: ""
            data.daysOfWeek = cursor.getString(cursor.getColumnIndex("dof")) ?: ""
            val enabledIndex = cursor.getColumnIndex("enabled")
            // The notification counts as enabled when the column is absent or NULL, and as
            // disabled only when it holds something other than 1.
            data.enabled = enabledIndex < 0 || cursor.isNull(enabledIndex) || cursor.getInt(enabledIndex) == 1
        }
        cursor.close()
        return data
    }
    override fun getNotificationsList(): List<NotificationData> {
        val data = mutableListOf<NotificationData>()
        val database = db.writableDatabase
        val cursor = database.rawQuery("select *from tnotif", null)
        if (cursor.count > 0){
            cursor.moveToFirst()
            do {
                val n = NotificationData()
                n.id = cursor.getInt(cursor.getColumnIndex("_id"));
                n.name = cursor.getString(cursor.getColumnIndex("name")) ?: ""
                n.repeatType = cursor.getInt(cursor.getColumnIndex("repeatType"));
                n.time = cursor.getString(cursor.getColumnIndex("mtime")) ?: ""
                n.daysOfWeek = cursor.getString(cursor.getColumnIndex("dof")) ?: ""
                val enabledIndex = cursor.getColumnIndex("enabled")
                n.enabled = enabledIndex < 0 || cursor.isNull(enabledIndex) || cursor.getInt(enabledIndex) == 1
                data.add(n)
                cursor.moveToNext()
            }while (!cursor.isAfterLast)
        }
        cursor.close()
        return data
    }

    /**
     * An id of -1 inserts a new notification. Any other id overwrites all five columns of that
     * row.
     */
    override fun editNotification(notification: NotificationData) {
        val database = db.writableDatabase
        val values = ContentValues()
        values.put("name", notification.name)
        values.put("mtime", notification.time)
        values.put("dof", notification.daysOfWeek)
        values.put("repeatType", notification.repeatType)
        values.put("enabled", if (notification.enabled) 1 else 0)

        if (notification.id != -1)
            database.update("tnotif", values, "_id = ${notification.id}", null)
        else
            database.insert("tnotif", null, values)
    }

    override fun getNotificationsCount(): Int {
        val database = db.writableDatabase
        val cursor = database.rawQuery("select count(*) as cn from tnotif", null)
        val count = if (cursor.count > 0){
            cursor.moveToFirst()
            cursor.getInt(cursor.getColumnIndex("cn"))
        } else 0
        cursor.close()
        return count
    }

    /**
     * Hard delete: the row is removed from tnotif, unlike drugs and tags.
     */
    override fun deleteNotification(notificationId: Int) {
        db.writableDatabase.delete("tnotif", "_id = $notificationId", null)
    }

}

/**
 * A NULL column value, or a column that is not in the cursor (getColumnIndex returns -1), becomes
 * `default`, an empty string unless one is given.
 */
fun Cursor.getStringOrDefault(columnName: String, default: String = ""): String {
    val index = getColumnIndex(columnName)
    // getString returns null for a NULL value, and the elvis operator turns that into default.
    return if (index != -1) getString(index) ?: default else default
}

/**
 * A NULL column value, or a column that is not in the cursor, gives `default`, 0f unless one is given.
 */
fun Cursor.getFloatOrDefault(columnName: String, default: Float = 0f): Float {
    val index = getColumnIndex(columnName)
    // isNull is checked before getFloat, so a stored NULL gives default instead of whatever
    // getFloat returns for NULL.
    return if (index == -1 || isNull(index)) default else getFloat(index)
}

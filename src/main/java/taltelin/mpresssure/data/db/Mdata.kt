/*
 * Holds the string constants shared by the SQLite code: the preferences file name, the database
 * name and schema version, the four table names and, grouped per table, the column names.
 * PDBHelper builds its CREATE TABLE and ALTER TABLE statements from these values, so changing one
 * changes the on-disk schema and breaks reads of existing databases.
 */
package taltelin.mpresssure.data.db

object Mdata {
    const val APP_PREFERENCES = "mypref"

    const val DB_NAME = "mpressure"
    /**
     * Raising this makes SQLiteOpenHelper call PDBHelper.onUpgrade, which reruns onCreate.
     */
    const val DB_VERSION = 1

    const val TPRESSURE = "tpressure"
    const val TTAG = "ttag"
    const val TNOTIF = "tnotif"
    const val TDRUGS = "tdrugs"

    object CPressure {
        const val _ID = "_id"
        const val ptop = "ptop"
        const val pbottom = "pbottom"
        const val ppulse = "ppulse"
        const val mdate = "mdate"
        const val ari = "ari"
        const val sugar = "sugar"
        /**
         * This column is absent from the CREATE TABLE in onCreate and appears only through the
         * ALTER TABLE in updateDBAfterExport.
         */
        const val oxy = "oxy"
        const val weight = "weight"
        const val temp = "temp"
        const val mood = "mood"
        const val comment = "comment"
        const val tags = "tags"
        const val drugs = "drugs"
    }

    object CNotif {
        const val _ID = "_id"
        const val name = "name"
        const val mtime = "mtime"
        const val dof = "dof"
        const val enabled = "enabled"
        const val repeatType = "repeatType"
    }

    object CDrug {
        const val _ID = "_id"
        const val name = "name"
        const val morder = "morder"
        const val freq = "freq"
        const val description = "description"
        const val deleted = "deleted"
        const val unit = "unit"
        const val insulintype = "insulintype"
        const val insulinnum = "insulinnum"
        const val color = "color"
    }

    object CTag {
        const val _ID = "_id"
        const val name = "name"
        const val morder = "morder"
        const val deleted = "deleted"
        const val color = "color"
    }
}

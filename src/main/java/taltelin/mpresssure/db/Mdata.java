/*
 * Holds the names that the database code shares: the preferences file name, the database file name
 * and schema version, five table names, and one nested holder of column names per table. PDBHelper
 * builds its CREATE, ALTER and seed statements from these constants, and Restorer uses DB_NAME to
 * find the database file. If a value here is changed, it no longer matches databases already
 * created under the old value.
 */
package taltelin.mpresssure.db;

public class Mdata {
    /**
     * This preferences file is where Restorer records the result, path and time of the last
     * export.
     */
    public static final String APP_PREFERENCES = "mypref";
    public static final String DB_NAME = "mpressure";

    /**
     * This is passed to SQLiteOpenHelper. Raising it makes PDBHelper.onUpgrade drop every table
     * and rebuild the empty schema.
     */
    public static final int DB_VERSION = 1;
    public static final String TPRESSURE = "tpressure";
    public static final String TTAG = "ttag";
    public static final String TNOTIF = "tnotif";
    public static final String TDRUGS = "tdrugs";
    public static final String TDRUGSC = "tdrugsc";


    public static class CPressure{
        public static final String _ID = "_id";
        public static final String ptop = "ptop";
        public static final String pbottom = "pbottom";//DIA
        public static final String ppulse = "ppulse";//pulse
        public static final String comment = "comment";
        public static final String drugs = "drugs";
        public static final String tags = "tags";
        public static final String mdate = "mdate";
        /**
         * ari and oxy are also added to older files by PDBHelper.updateDBAfterExport through ALTER
         * TABLE.
         */
        public static final String ari = "ari";
        public static final String temp = "temp";
        public static final String weight = "weight";
        public static final String mood = "mood";
        /**
         * oxy is absent from the CREATE statement in PDBHelper.onCreate, so the column exists only
         * after updateDBAfterExport has run.
         */
        public static final String oxy = "oxy";
    }
    public static class CTag{
        public static final String _ID = "_id";
        public static final String name = "name";
        public static final String morder = "morder";
        public static final String color = "color";
    }
    public static class CNotif{
        public static final String _ID = "_id";
        public static final String name = "name";
        public static final String mtime = "mtime";
        public static final String dof = "dof";
        public static final String repeatType = "repeatType";
    }
    public static class CDrug{
        public static final String _ID = "_id";
        public static final String name = "name";
        public static final String description = "description";
        public static final String morder = "morder";
        public static final String freq = "freq";
        public static final String deleted = "deleted";
        public static final String unit = "unit";
        public static final String insulintype = "insulintype";
        public static final String insulinnum = "insulinnum";
        public static final String color = "color";
    }
    /**
     * Both columns are created as plain INTEGER with no foreign key constraint. Keeping them
     * consistent with the other tables is left to the code that writes them.
     */
    public static class CDrugC{
        public static final String _ID = "_id";
        public static final String record_id = "record_id";
        public static final String drug_id = "drug_id";
    }

}

/*
 * Copies the app's SQLite database out to a timestamped file in app-private storage, and restores
 * it from a user-picked URI, with both jobs running on the IO dispatcher. Export records its
 * outcome, path and time in the "mypref" shared preferences. Import copies the picked content into
 * a cache temp file and checks its header, its integrity and its required tables before it
 * overwrites the live database file. Both paths open and then close a PDBHelper writable
 * connection before they touch the database file.
 */
package taltelin.mpresssure.data.db

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils

class Restorer {
    companion object {
        suspend fun exportDatabase(context: Activity): File? = withContext(Dispatchers.IO) {
            // The copy is marked as failed up front, so every early return below leaves the flag
            // false; only the full copy path sets it to true.
            setLastCopySucceed(context,false)
            val fileName = "mpressure_backup_${getFileName(context)}.db"
            val exportedFile = File(context.filesDir, fileName)
            try {
                // The name only goes down to seconds, so a second export within the same second
                // replaces the earlier file instead of failing createNewFile.
                if (exportedFile.exists()) { exportedFile.delete() }
                if (!exportedFile.createNewFile()) { return@withContext null }
            } catch (e: IOException) { return@withContext null }
            if (!exportedFile.canWrite()) { return@withContext null }
            val dbFile: File = getDBPath(context)
            // With no database file on disk there is nothing to copy, so the result is null.
            if (!dbFile.exists()) { return@withContext null }

            try {
                val helper = PDBHelper(context)
                helper.writableDatabase.close()
                dbFile.inputStream().use { input ->
                    exportedFile.outputStream().use { output -> input.copyTo(output) }
                }
                setLastCopySucceed(context, true)
                setSDCopyAddress(context, exportedFile.toString())
                setSDCopyDate(context)
                // The exported file is the success result; any exception during the copy returns
                // null with the failure flag still false.
                exportedFile
            } catch (e: Exception) { null }
        }

        // Streams the picked URI into a temp file, validates it, then swaps it in.
        // On swap failure the previous live database is restored from a backup.
        suspend fun importDatabase(context: Activity, path: Uri): Boolean = withContext(Dispatchers.IO) {
            val tempFile = File(context.cacheDir, "mpressure_import_temp.db")
            val backupFile = File(context.cacheDir, "mpressure_import_backup.db")

            try {
                // An exception while opening or streaming the URI becomes false, so unreadable
                // content and a null stream get the same toast.
                val copied = try {
                    val input = context.contentResolver.openInputStream(path)
                    if (input == null) {
                        false
                    } else {
                        input.use { tempFile.outputStream().use { output -> input.copyTo(output) } }
                        true
                    }
                } catch (e: Exception) {
                    false
                }
                if (!copied) {
                    // Toasts are posted from the Main dispatcher because this coroutine runs on
                    // IO.
                    withContext(Dispatchers.Main) {
                        MUtils.toast(context, context.getString(R.string.norescopy))
                    }
                    return@withContext false
                }

                if (!isValidDatabase(tempFile)) {
                    withContext(Dispatchers.Main) {
                        MUtils.toast(context, context.getString(R.string.restoreFileInvalid))
                    }
                    return@withContext false
                }

                // Close the helper's connection before the database file is replaced.
                val helper = PDBHelper(context)
                helper.writableDatabase.close()

                val dbFile = getDBPath(context)
                // A backup is taken only when a live database exists; without one, a failed swap
                // has nothing to roll back to.
                if (dbFile.exists()) { copyFile(dbFile, backupFile) }

                try {
                    copyFile(tempFile, dbFile)
                    // Leftover -wal, -shm and -journal files belong to the old database, and
                    // SQLite could apply them to the replaced file if they stayed.
                    deleteSidecarFiles(dbFile)
                } catch (e: Exception) {
                    if (backupFile.exists()) {
                        copyFile(backupFile, dbFile)
                        deleteSidecarFiles(dbFile)
                    }
                    withContext(Dispatchers.Main) {
                        MUtils.toast(context, context.getString(R.string.norescopy))
                    }
                    return@withContext false
                }

                // This is reached only after the swap has succeeded.
                PDBHelper.updateDBAfterExport(context)
                withContext(Dispatchers.Main) {
                    MUtils.toast(context, context.getString(R.string.datarestored))
                }
                true
            }
            catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    MUtils.toast(context, context.getString(R.string.norescopy))
                }
                e.printStackTrace()
                false
            } finally {
                // Runs on every return path, including the early false returns, so no imported or
                // backup copy stays in the cache.
                tempFile.delete()
                backupFile.delete()
            }
        }

        /**
         * 16 bytes: the 15 ASCII characters plus a trailing zero byte, which is the fixed magic
         * string at the start of every SQLite 3 file.
         */
        private val SQLITE_HEADER = "SQLite format 3".toByteArray(Charsets.US_ASCII) + 0

        /**
         * An imported file must contain every one of these tables; if any is absent, the import is
         * refused.
         */
        private val REQUIRED_TABLES = arrayOf("tpressure", "ttag", "tnotif", "tdrugs")

        private fun copyFile(src: File, dst: File) {
            // Overwrites dst entirely; exceptions reach the caller, and the swap relies on them to
            // trigger the rollback.
            src.inputStream().use { input -> dst.outputStream().use { output -> input.copyTo(output) } }
        }

        private fun deleteSidecarFiles(dbFile: File) {
            // The Boolean result of delete() is ignored, so missing sidecar files cause no error.
            File(dbFile.path + "-wal").delete()
            File(dbFile.path + "-shm").delete()
            File(dbFile.path + "-journal").delete()
        }

        private fun isValidDatabase(file: File): Boolean {
            // A file shorter than 16 bytes cannot hold the header.
            if (!file.exists() || file.length() < SQLITE_HEADER.size) return false
            val headerOk = try {
                file.inputStream().use {
                    val header = ByteArray(SQLITE_HEADER.size)
                    // A short read counts as invalid and is not retried.
                    it.read(header) == header.size && header.contentEquals(SQLITE_HEADER)
                }
            } catch (e: Exception) {
                false
            }
            if (!headerOk) return false

            var db: SQLiteDatabase? = null
            return try {
                db = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
                // integrity_check returns a single row "ok" for a healthy file; otherwise its
                // first row describes a problem, so the comparison fails.
                val integrityOk = db.rawQuery("PRAGMA integrity_check", null).use {
                    it.moveToFirst() && it.getString(0).equals("ok", ignoreCase = true)
                }
                if (!integrityOk) return false
                // all() stops at the first missing table: a file with tpressure and ttag but no
                // tnotif fails on tnotif, and tdrugs is never queried.
                REQUIRED_TABLES.all { table ->
                    db.rawQuery(
                        "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                        arrayOf(table)
                    ).use { it.moveToFirst() }
                }
            } catch (e: Exception) {
                false
            } finally {
                // Closes the read-only connection on every path, including the early return on a
                // failed integrity check.
                db?.close()
            }
        }
        private fun getDBPath(context: Context): File = context.getDatabasePath("mpressure")
        private fun getFileName(context: Context): String {
            val time = Calendar.getInstance().time
            // Locale.US keeps the digits ASCII whatever the device locale, so file names stay
            // uniform.
            val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
            return "${context.packageName}_${formatter.format(time)}"
        }
        private fun setSDCopyAddress(context: Context, address: String) {
            // All three setters write to the same "mypref" file, and apply() saves each change
            // asynchronously.
            val sharedPref: SharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString("getSDCopyAdress", address)
            editor.apply()
        }
        private fun setLastCopySucceed(context: Context, status: Boolean) {
            val sharedPref: SharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("isLastCopySucceed", status)
            editor.apply()
        }
        private fun setSDCopyDate(context: Context) {
            val sharedPref: SharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString("getSDCopyDate", DateFormatter.getDateLine(DateFormatter.getCalendar(""), "--"))
            editor.apply()
        }
    }
}

/*
 * Holds stateless storage helpers for a backup feature: preparing an app-owned documents folder,
 * checking the external storage state, loading a content Uri's bytes into memory and naming
 * timestamped backup files.
 */
package taltelin.mpresssure.presentation.importer

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.io.use

object FileHelperUseCase {
    fun getAppSpecificAlbumStorageDir(context: Context, albumName:String): File {
        // Get the documents directory that's inside the app-specific directory on
        // external storage.
        val file = File(context.getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS), albumName)
        // The result of mkdirs is ignored, so the File is returned whether the folder was just
        // created, already existed or could not be made.
        file.mkdirs()
        return file
    }
    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {

        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
    fun isExternalStorageReadable(): Boolean {
        // A read-only mount counts as readable here but fails the writable check.
        return Environment.getExternalStorageState() in
                setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)
    }
    fun fileByte(context: Context, file: Uri): ByteArray? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        try {
            (context.contentResolver.openInputStream(file) ?: return null).use {
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is read as
                // 1024, 1024 and 452 bytes.
                while (it.read(buffer).also { count -> len = count } != -1) {
                    byteArrayOutputStream.write(buffer, 0, len)
                }
            }
        } catch (e:Exception){
            return null
        }
        return byteArrayOutputStream.toByteArray()
    }
    fun generateFileNameXLS(format: String): String {
        val calendar = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
        val dateResult = dateFormat.format(calendar)
        // For format "xls" this yields backup_yyyy-MM-dd-HH-mm-ss.xls with the current local time,
        // and Locale.US keeps the digits ASCII.
        return String.format("backup_%s.%s", dateResult, format)
    }
}

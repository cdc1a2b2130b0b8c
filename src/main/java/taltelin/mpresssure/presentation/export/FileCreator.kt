/*
 * Makes a timestamped export file path in the app's internal files directory; createFile only sets
 * fileExport and does not create the file on disk.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FileCreator(private val activity: Context) {

    var fileExport: File? = null

    /**
     * Recomputed on each read as package name, underscore and the current time down to seconds.
     */
    private val fileName: String
        get() {
            val calendar = Calendar.getInstance()
            val curDate = calendar.time
            val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
            return String.format("%s_%s", activity.packageName, formatter.format(curDate))
        }

    fun createFile(ext: String) {
        fileExport = File(activity.filesDir, String.format("%s.%s", fileName, ext))
    }
}

/*
 * Builds the lines of a table export and starts the system share sheet for a finished export file.
 * getExportData2 returns a header line followed by one line per measurement, with optional columns
 * switched on or off by the flags in columns, and the caller decides how the lines are written.
 * The two send methods wrap a file in a FileProvider content URI, grant read and write access on
 * it to every app the chooser resolves to, and then launch the chooser.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import java.io.File
import taltelin.mpresssure.R
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

object ExportHelper {
    /**
     * columns must have at least 11 entries, since indices 0 through 10 are read. Index 0 switches
     * three columns at once (upper, lower and pulse), and index 10 (oxygen) is placed before index
     * 9 (sugar) in both header and rows so the two line up. Each field is followed by separator
     * except the final drugs field.
     */
    fun getExportData2(context: Context, columns: List<Boolean>, data: List<PressureDataVMFull>, separator: String): ArrayList<String> {
        val converter = Converter(context)
        val list = ArrayList<String>()
        list.add(
            context.getString(R.string.date)
                    + separator + context.getString(R.string.time)
                    + separator
                    + (if (columns[0]) context.getString(R.string.pressure1) + separator else "")
                    + (if (columns[0]) context.getString(R.string.pressure2) + separator else "")
                    + (if (columns[0]) context.getString(R.string.pressure3) + separator else "")
                    + (if (columns[1]) context.getString(R.string.pp) + separator else "")
                    + (if (columns[2]) context.getString(R.string.mapShort) + separator else "")
                    + (if (columns[3]) context.getString(R.string.weight) + separator else "")
                    + (if (columns[4]) context.getString(R.string.paTemp) + separator else "")
                    + (if (columns[10]) context.getString(R.string.oxy) + separator else "")
                    + (if (columns[9]) context.getString(R.string.sugarName) + separator else "")
                    + (if (columns[5]) context.getString(R.string.comment) + separator else "")
                    + (if (columns[6]) context.getString(R.string.paMood) + separator else "")
                    + (if (columns[7]) context.getString(R.string.tags) + separator else "")
                    + if (columns[8]) context.getString(R.string.drugsTitle) else ""
        )
        // Created once outside the loop and reused for every row's sugar value.
        val gsuuc = GetSugarUnitUseCase(context)
        for (i in data.indices) {
            // Pulse pressure is pTop minus pBottom, so 120 over 80 gives 40, and the mean arterial
            // column is (pTop + pBottom * 2) / 3, here (120 + 160) / 3, about 93. Weight goes
            // through Converter.getWeight and sugar through getSugarFromDb before being written,
            // and tags and drugs are the chip names joined by commas.
            list.add(
                DateFormatter.formatDateYear(context, data[i].date) + separator
                        + DateFormatter.getTime(context, data[i].date) + separator
                        + (if (columns[0]) data[i].pTop.toFormattedString() + separator else "")
                        + (if (columns[0]) data[i].pBottom.toFormattedString() + separator else "")
                        + (if (columns[0]) data[i].pPulse.toFormattedString() + separator else "")
                        + (if (columns[1]) (data[i].pTop - data[i].pBottom).toFormattedString() + separator else "")
                        + (if (columns[2]) ((data[i].pTop + data[i].pBottom * 2) / 3).toFormattedString() + separator else "")
                        + (if (columns[3]) converter.getWeight(data[i].weight).toFormattedString() + separator else "")
                        + (if (columns[4]) data[i].temperature.toFormattedString() + separator else "")
                        + (if (columns[10]) data[i].oxygen.toFormattedString() + separator else "")
                        + (if (columns[9]) gsuuc.getSugarFromDb(data[i].sugar) + separator else "")
                        + (if (columns[5]) data[i].comments.toFormattedString() + separator else "")
                        + (if (columns[6]) data[i].mood.toFormattedString() + separator else "")
                        + (if (columns[7]) data[i].chips.map { it.name }.joinToString(",").toFormattedString() + separator else "")
                        + (if (columns[8]) data[i].chips2.map { it.name }.joinToString(",").toFormattedString() else "")
            )
        }
        return list
    }

    /**
     * Does nothing when file is null or missing. The FileProvider authority is the app's package
     * name plus .provider, so a provider with exactly that authority must be declared or
     * getUriForFile throws.
     */
    fun sendEmailPdf(activity: Context, file: File?) {
        if(file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_SEND)
        val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file)
        intent.type = "application/pdf"
        // An array holding one empty string leaves the recipient field for the user to fill in.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity.getString(R.string.app_name) + " - Export"
        )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        val chooser = Intent.createChooser(intent, activity.getString(R.string.exportSend))
        val resInfoList =
            activity.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
        // Each app found for the chooser intent is granted read and write access on the URI
        // explicitly, in addition to the stream extra.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            activity.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        activity.startActivity(chooser)
    }
    /**
     * Follows the same flow as sendEmailPdf, but sends the URI as a one-element list through
     * ACTION_SEND_MULTIPLE with a text type; the JPEG chart export also goes through this method.
     */
    fun sendEmailWithFile(activity: Context, file: File?) {
        if(file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file)
        intent.type = "text/*"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity.getString(R.string.app_name) + " - Export"
        )
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(listOf(uri)))
        val chooser = Intent.createChooser(intent, activity.getString(R.string.exportSend))
        val resInfoList =
            activity.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            activity.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        activity.startActivity(chooser)
    }
}

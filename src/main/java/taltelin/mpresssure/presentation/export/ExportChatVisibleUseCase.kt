/*
 * Saves a snapshot of a detail chart as a JPEG file and hands it to the share chooser. Each export
 * overload runs the same visibility check and passes the chart's bitmap to finalExport.
 * finalExport asks FileCreator for a jpg file, writes the image into it, and calls
 * ExportHelper.sendEmailWithFile only if the write succeeded.
 */
package taltelin.mpresssure.presentation.export

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import java.io.FileOutputStream
import java.io.IOException
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.charts.DetailBarChart
import taltelin.mpresssure.helpers.charts.DetailCandleChart
import taltelin.mpresssure.helpers.charts.DetailLineChart
import taltelin.mpresssure.helpers.charts.DetailScatterChart

class ExportChatVisibleUseCase(val activity: Activity) {
    fun export(lc: DetailBarChart){
        if(checkChart(lc)) finalExport(lc.chartBitmap)
    }
    fun export(lc: DetailCandleChart){
        if(checkChart(lc)) finalExport(lc.chartBitmap)
    }
    fun export(lc: DetailLineChart){
        if(checkChart(lc)) finalExport(lc.chartBitmap)
    }
    fun export(lc: DetailScatterChart){
        if(checkChart(lc)) finalExport(lc.chartBitmap)
    }
    /**
     * A chart with zero width or height, or one that is not visible, is skipped without any
     * message.
     */
    private fun checkChart(chart: View): Boolean {
        return chart.width > 0
                && chart.height > 0
                && chart.visibility == View.VISIBLE
    }
    private fun finalExport(b: Bitmap) {
        val fileCreator = FileCreator(activity)
        fileCreator.createFile("jpg")
        val fileExport = fileCreator.fileExport
        if (fileExport == null) {
            Toast.makeText(activity, R.string.exportError, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // use closes the stream even if compress throws, and 85 is the quality on the 0 to 100
            // JPEG scale.
            FileOutputStream(fileExport).use { output ->
                b.compress(Bitmap.CompressFormat.JPEG, 85, output)
                output.flush()
            }
        } catch (e: IOException) {
            Toast.makeText(activity, R.string.exportError, Toast.LENGTH_SHORT).show()
            return
        }
        ExportHelper.sendEmailWithFile(activity, fileExport)
    }
}

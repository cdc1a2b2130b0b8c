/*
 * Print adapter for a PDF file that already exists at path. onLayout reports the document by its
 * file name without a page count, and onWrite copies the file's bytes into the destination the
 * print framework supplies. The requested pages and print attributes are not used, and the whole
 * file is always written.
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Hands a ready PDF file to the print framework as it is.
 */
class PdfDocumentAdapter(val context: Context, private val path: String) : PrintDocumentAdapter() {
    override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?,
                          cancellationSignal: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) {
        // A cancelled layout is reported through onLayoutCancelled, and no document info is sent.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        // The true argument tells the framework the layout changed, so it goes on to request a
        // write.
        callback.onLayoutFinished(
            PrintDocumentInfo.Builder(File(path).name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true)
    }

    override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor,
                         cancellationSignal: CancellationSignal?, callback: WriteResultCallback) {
        try {
            // use closes both streams, even when the copy throws.
            FileInputStream(path).use { input ->
                FileOutputStream(destination.fileDescriptor).use { output -> input.copyTo(output) }
            }
            // ALL_PAGES is reported because the whole file was copied, whatever pages were asked
            // for.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any error while reading or writing, such as a missing file, is reported as a failed
            // write carrying the exception's message.
            callback.onWriteFailed(e.message)
        }
    }
}

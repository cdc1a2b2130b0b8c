/*
 * Turns a chart view's bitmap into a one-page PDF. prepare makes the document and page, drawChart
 * adds a header and the scaled chart, and write saves to a file from FileCreator and closes the
 * document. verticalLeft is a y cursor in points from the page bottom, shared by drawChart and
 * drawTopView and lowered by each block. exportedFile is set only after a successful save.
 */
package taltelin.mpresssure.presentation.home.charts.export

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import java.io.File
import java.io.IOException
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.charts.DetailBarChart
import taltelin.mpresssure.helpers.charts.DetailCandleChart
import taltelin.mpresssure.helpers.charts.DetailLineChart
import taltelin.mpresssure.helpers.charts.DetailScatterChart
import taltelin.mpresssure.presentation.export.FileCreator

class ExportChatPdfUseCase (
    val context:Activity,
    val chartName: String = "Chart"
) {

    val paddingContent = 10f
    val titleFontSize = 20f

    private var document: PDDocument? = null
    private var page: PDPage? = null
    private var height = 0f
    private var width = 0f
    private var verticalLeft = 0f
    var exportedFile: File? = null

    /**
     * A chart not yet laid out or not visible makes export do nothing, so no file is created.
     */
    private fun checkChart(chart : View) = chart.width > 0 && chart.height > 0 && chart.visibility == View.VISIBLE

    fun export(lc: DetailBarChart) { if(checkChart(lc)) finalExport(lc.getChartBitmap())}
    fun export(lc: DetailCandleChart) { if(checkChart(lc)) finalExport(lc.getChartBitmap())}
    fun export(lc: DetailLineChart) { if(checkChart(lc)) finalExport(lc.getChartBitmap())}
    fun export(lc: DetailScatterChart) { if(checkChart(lc)) finalExport(lc.getChartBitmap())}

    private fun finalExport(b : Bitmap){
        prepare()
        drawChart(b)
        val file = getFile()
        if(write(file)) exportedFile = file
    }

    private fun prepare() {
        PDFBoxResourceLoader.init(context)
        document = PDDocument()
        page = getPage()
        page?.let {
            height = it.mediaBox.height
            width = it.mediaBox.width
        }
        // Leaves twice the padding as top margin; on a 612 by 792 page the cursor starts at 772.
        verticalLeft = height - paddingContent*2
    }

    fun drawChart(chart : Bitmap){
        verticalLeft = height - paddingContent*2
        val pdPageContentStream = PDPageContentStream(document, page)
        drawTopView(pdPageContentStream)
        val chartRatio = chart.width.toFloat() / chart.height.toFloat()
        var chartWidth = width - paddingContent * 4
        var chartHeight = verticalLeft
        var chartX = paddingContent*2
        var chartY: Float
        // Portrait bitmaps get three quarters of the space left and are centered. With the cursor
        // at 661, the height is 495.75, and ratio 0.5 gives width about 247.9 at x about 182.1.
        // Other bitmaps fill the 572-point width: ratio 2 gives height 286 at y 661 − 286 − 48 =
        // 327.
        if(chart.width < chart.height){
            chartHeight *= 0.75f
            chartWidth = chartHeight * chartRatio
            chartX = (width - chartWidth) / 2f
            chartY = verticalLeft - chartHeight
        } else {
            chartHeight = chartWidth / chartRatio
            chartY = verticalLeft - chartHeight - 48f
        }
        pdPageContentStream.drawImage(
            LosslessFactory.createFromImage(document, chart),
            chartX,
            chartY,
            chartWidth,
            chartHeight
        )
        pdPageContentStream.close()
    }


    @Throws(IOException::class)
    fun drawTopView(contentStream : PDPageContentStream) {
        val ob = LosslessFactory.createFromImage(document, getImg(R.drawable.iconx_me))
        // The icon's lower edge sits at the cursor, 772 − 48 = 724; if no font loads, the method
        // stops and the cursor stays at 724.
        verticalLeft -= 48f
        contentStream.drawImage(ob, paddingContent * 2, verticalLeft, 48f, 48f)
        val fontN = getFont() ?: return

        contentStream.beginText()
        contentStream.setNonStrokingColor(0, 0, 0)
        contentStream.setFont(fontN, titleFontSize)
        // Places the title right of the icon, near its middle: 724 + 24 − 10 = 738.
        contentStream.newLineAtOffset(
            (paddingContent * 4) + 48f,
            verticalLeft + 24f - (titleFontSize/2f)
        )
        contentStream.showText(context.getString(R.string.app_name))
        contentStream.endText()

        verticalLeft -= 48f
        // The grey bar starts 8 points below the name's baseline so the text sits inside it; the
        // cursor ends at 661.
        contentStream.addRect(paddingContent * 2, verticalLeft - 8f, width - paddingContent * 4, 30f)
        contentStream.setNonStrokingColor(207, 216, 220)
        contentStream.fill()
        contentStream.beginText()
        contentStream.setNonStrokingColor(0, 0, 0)
        contentStream.setFont(fontN, 20f)
        contentStream.newLineAtOffset((paddingContent * 2.0f) + (paddingContent), verticalLeft)
        contentStream.showText(chartName)
        contentStream.endText()
        verticalLeft -= 15f
    }

    fun getFile() : File {
        val fileCreator = FileCreator(context)
        fileCreator.createFile("pdf")
        return fileCreator.fileExport!!
    }

    fun write(file:File):Boolean{
        return try {
            document?.save(file)
            // Closing releases the document, so prepare must run again before another export.
            document?.close()
            true
        } catch (e: IOException) {
            document?.close()
            e.printStackTrace()
            false
        }
    }

    private fun getPage(): PDPage {
        val page = PDPage()
        document?.addPage(page)
        return page
    }


   /**
    * Draws the drawable at its intrinsic size into a new ARGB bitmap for PDFBox to embed; returns
    * null when the resource is not found.
    */
   private fun getImg(resource : Int): Bitmap?{
       val drawable = ContextCompat.getDrawable(context, resource) ?: return null
       val bitmap = Bitmap.createBitmap(
           drawable.intrinsicWidth,
           drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
       )
       val canvas = Canvas(bitmap)
       drawable.setBounds(0, 0, canvas.width, canvas.height)
       drawable.draw(canvas)
       return bitmap
    }

    private fun getFont(): PDFont? {
        var fontN: PDType0Font? = null
        try {
            // On a load failure this returns null, and drawTopView then skips all text.
            fontN = PDType0Font.load(document, context.assets.open("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return fontN
    }

}

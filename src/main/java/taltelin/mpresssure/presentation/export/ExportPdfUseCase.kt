/*
 * Builds a PDF report of blood-pressure measurements with PdfBox on Android. The constructor
 * creates the document and its first page. write() fills that page with a title block, a grey
 * column header and one table row per measurement, opening new pages as space runs out. addChart()
 * appends pages of titled chart bitmaps, and write(file) saves and closes the document. All
 * drawing shares a vertical cursor (verticalLeft, in PDF points measured up from the bottom edge),
 * the current page and a page counter used for the footer number, so calls must run in the order
 * write(), addChart(), write(file).
 */
package taltelin.mpresssure.presentation.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import java.io.File
import java.io.IOException
import java.util.Locale
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.GetMoodIconUseCase
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.toFormattedString
import taltelin.mpresssure.presentation.measurement.PressureDataVMFull

/**
 * Rows are numbered in the order of pressureList. write() expects the list to be non-empty,
 * because the period line in writeTopData falls back to first().
 */
class ExportPdfUseCase(private val context: Context, private val pressureList: List<PressureDataVMFull>) {
    private val dateFormatter = DateFormatter(context)
    /**
     * Created in prepare() and closed by write(file), after which no other method can use it.
     */
    private var document: PDDocument? = null
    /**
     * The page currently being drawn on; getPage() replaces it each time a table or chart
     * overflows.
     */
    private var page: PDPage? = null

    /**
     * Set to true when write() starts, and reset to false when writeTopData or write() hits an
     * IOException.
     */
    var hasData = false

    /**
     * Incremented by getPage(), so it always equals the number of the newest page and is printed
     * as that page's footer number.
     */
    private var pages = 0
    /**
     * Taken from the first page's mediaBox. PDPage() defaults to Letter size (612 x 792 points),
     * and every later page uses the same size.
     */
    private var width = 0f
    private var height = 0f

    private val elementHorisontalPadding = 8f

    private val paddingMain = 20f
    /**
     * Baseline y of the next element; it only decreases within a page and is reset near the top
     * when a new page starts.
     */
    private var verticalLeft = 0f
    val paddingVertical = 10f
    /**
     * Top y of the table on the current page; the vertical column lines run from here down to the
     * last row separator.
     */
    private var startingVerticalLeft = 0f
    /**
     * Left x of the columns: row number, date, pressure, PP, MAP and the extras column for icons,
     * tags and comments. Index 0 gets no vertical line because the left border at paddingMain is
     * drawn instead.
     */
    private val columnPosition = intArrayOf(30, 50, 150, 240, 280, 320)
    private val titleFontSize = 20f
    private val subTitleFontSize = 16f
    private val textFontSize = 10f
    private var columnHorisontalTextPadding = 0f
    private val iconSize = 10f

    /**
     * prepare() must run first because it sets the page size and the starting cursor that every
     * writer reads.
     */
    init {
        prepare()
        columnHorisontalTextPadding = 4f
    }

    //Util
    // Turns line breaks into spaces and drops everything except letters, digits, punctuation and spaces
    private fun clearCommentText(comment: String): String {
        // Tabs and line breaks become spaces first because the second pattern would otherwise
        // delete them (they are control characters, not \p{Z}) and join the words on either side.
        return comment.replace("[\\t\\n\\r]+".toRegex(), " ")
            .replace("[^\\p{L}\\p{N}\\p{P}\\p{Z}]+".toRegex(), "")
    }

    /**
     * PDFont widths are in thousandths of text-space units, so 5000 units at size 10 gives 50
     * points. Any exception, such as a character the font can't measure, yields a fixed 50-point
     * guess so the icon cursor still advances.
     */
    private fun getTextWidth(font: PDFont, size: Float, value: String): Float {
        var textFractions: Float
        try {
            textFractions = font.getStringWidth(value)
        } catch (e: Exception) {
            return 50f
        }
        return textFractions / 1000.0f * size
    }

    //Writers
    private fun getFont(): PDFont? {
        var font: PDFont?
        try {
            // Every call loads the TTF from assets and embeds it in the document again. A null
            // result makes each caller stop drawing early.
            font = PDType0Font.load(
                document,
                context.assets.open("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf")
            )
        } catch (e: IOException) {
            font = null
            e.printStackTrace()
        }
        return font
    }


    /**
     * Rasterizes a drawable at its intrinsic size into an ARGB bitmap so it can be embedded as a
     * PDF image. Returns null when the resource yields no drawable.
     */
    private fun getImg(@DrawableRes id: Int): Bitmap? {

        val drawable = ContextCompat.getDrawable(context, id);
        val bitmap = if (drawable != null) Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        ) else null
        if (bitmap != null) {
            val canvas = Canvas(bitmap)
            drawable!!.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /**
     * Returns five bitmaps for mood levels 1 through 5, so mood m is found at index m - 1.
     */
    private fun getMood(): ArrayList<Bitmap?> {
        val res = ArrayList<Bitmap?>()
        for (i in 1..5) {
            res.add(getImg(GetMoodIconUseCase.getMoodIcon(i, true)))
        }
        return res
    }

    /**
     * Each new page is attached to the document immediately, so it appears in the saved file even
     * if nothing is drawn on it.
     */
    private fun getPage(): PDPage {
        val page = PDPage()
        document?.addPage(page)
        pages++
        return page
    }

    /**
     * Draws the table's outer left and right borders and the separators at columnPosition[1..5]
     * between startY and endY. It is called once per page, just before that page's stream is
     * closed.
     */
    private fun drawVerticalLines(mcs: PDPageContentStream, startY: Float, endY: Float) {
        try {
            mcs.moveTo(paddingMain, startY)
            mcs.lineTo(paddingMain, endY)
            mcs.stroke()
            mcs.moveTo(width - paddingMain, startY)
            mcs.lineTo(width - paddingMain, endY)
            mcs.stroke()
            mcs.moveTo(columnPosition[1].toFloat(), startY)
            mcs.lineTo(columnPosition[1].toFloat(), endY)
            mcs.stroke()
            mcs.moveTo(columnPosition[2].toFloat(), startY)
            mcs.lineTo(columnPosition[2].toFloat(), endY)
            mcs.stroke()
            mcs.moveTo(columnPosition[3].toFloat(), startY)
            mcs.lineTo(columnPosition[3].toFloat(), endY)
            mcs.stroke()
            mcs.moveTo(columnPosition[4].toFloat(), startY)
            mcs.lineTo(columnPosition[4].toFloat(), endY)
            mcs.stroke()
            mcs.moveTo(columnPosition[5].toFloat(), startY)
            mcs.lineTo(columnPosition[5].toFloat(), endY)
            mcs.stroke()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //PRIVATE

    private fun prepare() {
        // PdfBox on Android needs its resource loader initialised with a context before any
        // document or font is created.
        PDFBoxResourceLoader.init(context)
        this.document = PDDocument()
        page = getPage()
        height = page!!.mediaBox.height
        width = page!!.mediaBox.width
        // Leaves a 20-point top margin, e.g. 792 - 20 = 772 on a Letter page.
        verticalLeft = height - paddingVertical * 2
    }

    /**
     * Draws a 30-point grey band centred on verticalLeft (15 points above and below it) and writes
     * the six column labels on a baseline 4 points below the centre. It then draws the band's top
     * and bottom lines and records the top edge as the start of the table.
     */
    private fun writeTopColumns(mcs: PDPageContentStream) {
        try {
            mcs.addRect(
                paddingMain,
                verticalLeft - paddingVertical * 1.5f,
                width - paddingMain * 2,
                paddingVertical * 3f
            )
            // The integer overload takes RGB components from 0 to 255.
            mcs.setNonStrokingColor(207, 216, 220)
            mcs.fill()
            // Without a font the band is left empty, and neither startingVerticalLeft nor the
            // cursor is updated.
            val font = getFont() ?: return
            val size = textFontSize
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[0] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText("#")
            mcs.endText()
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[1] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText(context.getString(R.string.date))
            mcs.endText()
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[2] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText(context.getString(R.string.pressure))
            mcs.endText()
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[3] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText(context.getString(R.string.ppShort))
            mcs.endText()
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[4] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText(context.getString(R.string.mapShort))
            mcs.endText()
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, size)
            mcs.newLineAtOffset(columnPosition[5] + columnHorisontalTextPadding, verticalLeft - 4)
            mcs.showText(context.getString(R.string.exportCol5))
            mcs.endText()
            startingVerticalLeft = verticalLeft + paddingVertical * 1.5f
            mcs.moveTo(paddingMain, verticalLeft - paddingVertical * 1.5f)
            mcs.lineTo(width - paddingMain, verticalLeft - paddingVertical * 1.5f)
            mcs.stroke()
            mcs.moveTo(paddingMain, verticalLeft + paddingVertical * 1.5f)
            mcs.lineTo(width - paddingMain, verticalLeft + paddingVertical * 1.5f)
            mcs.stroke()
            // 15 points clear the lower half of the band and 19 more leave a gap, so the first
            // row's baseline sits 34 points below the band centre.
            verticalLeft -= 34f
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the app name, the date range and the entry count, each on its own baseline. Starting
     * from 772 on Letter: title at 752, period at 726, entries at 700, and the cursor ends at 660,
     * which becomes the centre of the header band.
     */
    private fun writeTopData(mcs: PDPageContentStream) {
        try {
            verticalLeft -= titleFontSize
            val font = getFont() ?: return
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, titleFontSize)
            mcs.newLineAtOffset(paddingMain, verticalLeft)
            mcs.showText(context.getString(R.string.app_name))
            mcs.endText()

            verticalLeft -= paddingVertical + subTitleFontSize
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, subTitleFontSize)
            mcs.newLineAtOffset(paddingMain, verticalLeft)
            // Dates are compared by timeInMillis. The ?: branch only runs on an empty list, where
            // first() throws NoSuchElementException, which the IOException handler below does not
            // catch.
            val minDate = pressureList.minByOrNull { it.date.timeInMillis }?.date ?: pressureList.first().date
            val maxDate = pressureList.maxByOrNull { it.date.timeInMillis }?.date ?: pressureList.first().date
            mcs.showText(context.getString(R.string.period) + ": " + DateFormatter.formatDateShortNoText(context, minDate) + " - " + DateFormatter.formatDateShortNoText(context, maxDate))
            mcs.endText()

            verticalLeft -= paddingVertical + subTitleFontSize
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, subTitleFontSize)
            mcs.newLineAtOffset(paddingMain, verticalLeft)
            mcs.showText(context.getString(R.string.entries) + ": " + pressureList.size)
            mcs.endText()

            verticalLeft -= paddingVertical * 4f
        } catch (e: IOException) {
            hasData = false
            e.printStackTrace()
        }
    }

    //PUBLIC

    fun addChart(name: List<String>, alphaImage: List<Bitmap>) {
        // Always starts on a fresh page. Each chart gets a grey title band and its bitmap scaled
        // to the full content width at a 2.25:1 ratio. name and alphaImage are read in parallel by
        // index, so alphaImage needs at least as many entries as name. An empty image list adds no
        // page.
        if (alphaImage.isEmpty()) return
        try {
            val font = getFont() ?: return

            page = getPage()

            val paddingAll = 10

            // On Letter, 612 - 40 = 572 points wide, so each chart is about 254.2 points tall.
            val chartSpace = width - paddingMain * 2f
            val chartHeight = chartSpace / 2.25f

            verticalLeft = height - 50f
            var mcs = PDPageContentStream(document, page)

            for (i in name.indices) {
                // A new page starts when fewer than chartHeight + 45 points remain (about 299.2 on
                // Letter). From 742, the first chart moves the cursor to about 422.8 and the
                // second to about 103.6, so a Letter page holds two charts.
                if (verticalLeft < chartHeight + paddingAll * 2 + 25) {
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, 11f)
                    // Stamps the finished page's number in the bottom-right corner before its
                    // stream is closed; a new stream is then opened on the new page.
                    mcs.newLineAtOffset(width - 50, 25f)
                    mcs.showText(pages.toString())
                    mcs.endText()
                    mcs.close()
                    page = getPage()
                    mcs = PDPageContentStream(document, page)
                    verticalLeft = height - 50f
                }
                // The title band spans from 8 points below to 22 points above the title baseline.
                mcs.addRect(paddingMain, verticalLeft - elementHorisontalPadding, width - paddingMain * 2f, 30f)
                mcs.setNonStrokingColor(207, 216, 220)
                mcs.fill()
                mcs.beginText()
                mcs.setNonStrokingColor(0, 0, 0)
                mcs.setFont(font, titleFontSize)
                mcs.newLineAtOffset(paddingMain + elementHorisontalPadding * 2, verticalLeft)
                mcs.showText(name[i])
                mcs.endText()
                verticalLeft -= 15f
                // LosslessFactory embeds the bitmap without lossy compression. The image's
                // bottom-left corner sits chartHeight below the cursor, so it fills the space the
                // next line skips.
                mcs.drawImage(
                    LosslessFactory.createFromImage(
                        document,
                        alphaImage[i]
                    ), paddingMain, verticalLeft - chartHeight, chartSpace, chartHeight
                )
                verticalLeft -= chartHeight
                verticalLeft -= 50
            }
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, 11f)
            mcs.newLineAtOffset(width - 50, 25f)
            mcs.showText(pages.toString())
            mcs.endText()
            mcs.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the measurement table. If the font fails to load it returns before hasData is set to
     * true. The mood column follows the prefShowMood preference, which defaults to true. Every
     * icon is embedded once before the loop and reused on every row.
     */
    fun write() {
        val font = getFont() ?: return
        hasData = true
        val converter = Converter(context)
        val includeMood = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("prefShowMood", true)
        try {
            // The stream opens on the page field in PdfBox's default overwrite mode, so write()
            // must run before addChart, while page still refers to the first page from prepare().
            var mcs: PDPageContentStream? = PDPageContentStream(document, page)

            writeTopData(mcs!!)
            writeTopColumns(mcs)
            val iMood = getMood()
            val gsuuc = GetSugarUnitUseCase(context)
            val imgWarning =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_warning))
            val imgWeight =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_weight))
            val imgTemperature =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_temperature))
            val imgO2 =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_o2))
            val imgSugar =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_sugar))
            val imgTags =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_tag))
            val imgDrug =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_drug))
            val imgComment =
                LosslessFactory.createFromImage(document, getImg(R.drawable.n_comment))

            // Index i holds the icon for mood i + 1, matching getMood().
            val imgMood = (0..4).map {
                LosslessFactory.createFromImage(document, iMood[it])
            }

            var row = 0
            val iconOffset = 30f
            val textSize = textFontSize
            val paddingHorisontalIcon = elementHorisontalPadding
            val horisontalRowPadding = 15f
            for (m in pressureList) {
                row++
                if (verticalLeft < 60) {
                    drawVerticalLines(mcs!!, startingVerticalLeft, verticalLeft + 20)
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(width - 50, 25f)
                    mcs.showText(pages.toString())
                    mcs.endText()
                    mcs.close()

                    page = getPage()
                    mcs = PDPageContentStream(document, page)
                    // Continuation pages repeat only a top border at height - 20 (772 on Letter),
                    // not the header band, and the vertical lines restart from that border.
                    verticalLeft = height - 40f
                    startingVerticalLeft = verticalLeft + 20
                    mcs.moveTo(paddingMain, verticalLeft + 20)
                    mcs.lineTo(width - paddingMain, verticalLeft + 20)
                    mcs.stroke()
                }
                //#
                mcs!!.beginText()
                mcs.setNonStrokingColor(0, 0, 0)
                mcs.setFont(font, textSize)
                mcs.newLineAtOffset(columnPosition[0].toFloat(), verticalLeft)
                mcs.showText(row.toString())
                mcs.endText()

                //DATE
                try {
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(
                        columnPosition[1] + columnHorisontalTextPadding,
                        verticalLeft
                    )

                        mcs.showText(dateFormatter.formatDateShort(m.date) + ", " + dateFormatter.getTime(m.date))

                    mcs.endText()
                } catch (e: Exception) {
                    mcs.endText()
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(
                        columnPosition[1] + columnHorisontalTextPadding,
                        verticalLeft
                    )
                    mcs.showText(DateFormatter.formatDateShortNoText(context, m.date) + ", " + dateFormatter.getTime(m.date))
                    mcs.endText()
                }

                //PRESSURE
                mcs.beginText()
                mcs.setNonStrokingColor(0, 0, 0)
                mcs.setFont(font, textSize)
                mcs.newLineAtOffset(
                    columnPosition[2] + columnHorisontalTextPadding,
                    verticalLeft
                )
                // A pTop of zero or less is shown as a dash. Otherwise the cell reads
                // systolic/diastolic/pulse with Locale.US digits, e.g. "120/80/70".
                if (m.pTop <= 0) mcs.showText("-")
                else mcs.showText(
                    String.format(
                        Locale.US,
                        "%d/%d/%d", m.pTop, m.pBottom, m.pPulse
                    )
                )
                mcs.endText()
                //Arithmia
                if (m.hasAritmia)
                    // The warning icon ends 4 points before the PP column line, at x 240 - 14 =
                    // 226, so it sits at the right end of the pressure cell.
                    mcs.drawImage(
                        imgWarning,
                        columnPosition[3] - 10 - columnHorisontalTextPadding,
                        verticalLeft,
                        10f,
                        10f
                    )
                //PP
                mcs.beginText()
                mcs.setNonStrokingColor(0, 0, 0)
                mcs.setFont(font, textSize)
                mcs.newLineAtOffset(
                    columnPosition[3] + columnHorisontalTextPadding,
                    verticalLeft
                )
                // Pulse pressure, e.g. 120 - 80 = 40.
                mcs.showText((m.pTop - m.pBottom).toFormattedString())
                mcs.endText()

                //MAP
                mcs.beginText()
                mcs.setNonStrokingColor(0, 0, 0)
                mcs.setFont(font, textSize)
                mcs.newLineAtOffset(
                    columnPosition[4] + columnHorisontalTextPadding,
                    verticalLeft
                )
                // Mean arterial pressure with integer division, e.g. (120 + 2 * 80) / 3 = 280 / 3
                // = 93.
                mcs.showText(((m.pTop + 2 * m.pBottom) / 3).toFormattedString())
                mcs.endText()

                //Tags and others
                var moveVertical = false
                // The x cursor for the extras column starts at 320 + 4 = 324 and advances past
                // each icon and its text.
                var tempHorisontal = columnPosition[5] + columnHorisontalTextPadding
                //Mood
                if (includeMood && m.mood in 1..5) {
                    mcs.drawImage(
                        imgMood[m.mood - 1],
                        tempHorisontal,
                        verticalLeft,
                        iconSize,
                        iconSize
                    )
                    tempHorisontal += (iconSize + paddingHorisontalIcon)
                    moveVertical = true
                }
                //Weights
                if (m.weight > 0) {
                    mcs.drawImage(
                        imgWeight,
                        tempHorisontal,
                        verticalLeft,
                        this.iconSize,
                        iconSize
                    )

                    val weight = converter.getWeight(m.weight)
                    // The text starts 4 points after the 10-point icon; after the text, another
                    // 8-point gap comes before the next icon.
                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                    mcs.showText(weight)
                    mcs.endText()
                    val textWidth = getTextWidth(font, textSize, weight)

                    tempHorisontal += textWidth + paddingHorisontalIcon
                    moveVertical = true
                }

                if (m.temperature > 0) {
                    mcs.drawImage(
                        imgTemperature,
                        tempHorisontal,
                        verticalLeft,
                        iconSize,
                        iconSize
                    )

                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    val temperature = m.temperature.toFormattedString() + "°"
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                    mcs.showText(temperature)
                    mcs.endText()
                    val textWidth = getTextWidth(font, textSize, temperature)

                    tempHorisontal += textWidth + paddingHorisontalIcon
                    moveVertical = true
                }

                if (m.oxygen > 0) {
                    mcs.drawImage(imgO2, tempHorisontal, verticalLeft, iconSize, iconSize)

                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    val oxygen = m.oxygen.toFormattedString()
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                    mcs.showText(oxygen)
                    mcs.endText()
                    val textWidth = getTextWidth(font, textSize, oxygen)
                    tempHorisontal += textWidth + paddingHorisontalIcon
                    moveVertical = true
                }

                if (m.sugar > 0) {
                    mcs.drawImage(imgSugar, tempHorisontal, verticalLeft, iconSize, iconSize)
                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    // The stored sugar value is converted to display text by gsuuc before drawing.
                    val sugar = gsuuc.getSugarFromDb(m.sugar)
                    mcs.beginText()
                    mcs.setNonStrokingColor(0, 0, 0)
                    mcs.setFont(font, textSize)
                    mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                    mcs.showText(sugar)
                    mcs.endText()
                    val textWidth = getTextWidth(font, textSize, sugar)
                    tempHorisontal += textWidth + paddingHorisontalIcon
                    moveVertical = true
                }

                // Tags always start back at the column's left x; they drop a line only when
                // something is already drawn above them in this row.
                if (m.chips.isNotEmpty()) {
                    if (moveVertical) verticalLeft -= horisontalRowPadding
                    tempHorisontal = columnPosition[5] + columnHorisontalTextPadding
                    mcs.drawImage(
                        imgTags,
                        tempHorisontal,
                        verticalLeft,
                        iconSize,
                        iconSize
                    )
                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    val chips = m.chips.map { it.name }.joinToString(", ")
                    // If showText throws, the catch closes the text object that beginText opened,
                    // so the stream stays valid and the row continues without the tag text.
                    try {
                        mcs.beginText()
                        mcs.setNonStrokingColor(0, 0, 0)
                        mcs.setFont(font, textSize)
                        mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                        mcs.showText(clearCommentText(chips))
                        mcs.endText()

                    } catch (e: Exception) {
                        mcs.endText()

                    }
                    moveVertical = true
                }
                // Same layout as the tags line, using the drug icon and the names from chips2.
                if (m.chips2.isNotEmpty()) {
                    if (moveVertical) verticalLeft -= horisontalRowPadding
                    tempHorisontal = columnPosition[5] + columnHorisontalTextPadding
                    mcs.drawImage(
                        imgDrug,
                        tempHorisontal,
                        verticalLeft,
                        iconSize,
                        iconSize
                    )
                    tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                    val chips = m.chips2.map { it.name }.joinToString(", ")
                    try {
                        mcs.beginText()
                        mcs.setNonStrokingColor(0, 0, 0)
                        mcs.setFont(font, textSize)
                        mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                        mcs.showText(clearCommentText(chips))
                        mcs.endText()

                    } catch (e: Exception) {
                        mcs.endText()
                    }
                    moveVertical = true
                }

                // Comments get their own line with the same drop-and-reset rule as the tags;
                // cleaning removes line breaks, since showText draws a single line.
                try {
                    if (m.comments.isNotEmpty()) {
                        if (moveVertical) verticalLeft -= horisontalRowPadding
                        tempHorisontal = columnPosition[5] + columnHorisontalTextPadding
                        mcs.drawImage(imgComment, tempHorisontal, verticalLeft, iconSize, iconSize)
                        tempHorisontal += (iconSize + paddingHorisontalIcon / 2)
                        mcs.beginText()
                        mcs.setNonStrokingColor(0, 0, 0)
                        mcs.setFont(font, textSize)
                        mcs.newLineAtOffset(tempHorisontal, verticalLeft)
                        mcs.showText(
                            clearCommentText(m.comments)
                        )
                        mcs.endText()
                    }
                } catch (e: Exception) {
                    mcs.endText()
                }

                // The row separator sits 10 points below the current baseline, and the next row
                // starts 30 points down. Rows with extra lines end lower because verticalLeft
                // already dropped 15 points for each of them.
                mcs.moveTo(paddingMain, verticalLeft - iconOffset / 3f)
                mcs.lineTo(width - paddingMain, verticalLeft - iconOffset / 3f)
                mcs.stroke()
                verticalLeft -= iconOffset
            }
            // Finishes the last table page: column lines down to the last separator, then the
            // footer page number.
            drawVerticalLines(mcs!!, startingVerticalLeft, verticalLeft + 20)
            mcs.beginText()
            mcs.setNonStrokingColor(0, 0, 0)
            mcs.setFont(font, 11f)
            mcs.newLineAtOffset(width - 50, 25f)
            mcs.showText(pages.toString())
            mcs.endText()
            mcs.close()
        } catch (e: IOException) {
            // Any IOException while drawing marks the export as having no data.
            hasData = false
            e.printStackTrace()
        }
    }

    /**
     * Must be the last call, because the document is closed whether or not saving succeeds.
     * Returns false when saving or closing throws an IOException.
     */
    fun write(file: File): Boolean {
        try {
            document?.save(file)
            document?.close()
            return true
        } catch (e: IOException) {
            document?.close()
            e.printStackTrace()
            return false
        }
    }

}

/*
 * Draws a day cell as a set of filled circles, one per entry in ranges, each entry choosing one of
 * six colours. The constructor builds the colours once; setData replaces the entries and calls
 * invalidate so onDraw runs again. onDraw picks a fixed layout by entry count, with sizes scaled
 * from the view's width.
 */
package taltelin.mpresssure.presentation.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import taltelin.mpresssure.R

class CalendarDayDraw : View {
    /**
     * Six fill paints, indexed 0 to 5: the five pressureLeve colours in order, then textBody3.
     * Each value in ranges is used as an index here.
     */
    private val paints = mutableListOf<Paint>()
    /**
     * Palette indices, one per circle. Each value must be 0 to 5, or the lookup in onDraw throws
     * IndexOutOfBoundsException.
     */
    private val ranges = mutableListOf<Int>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paints.add(Paint())
        paints.add(Paint())
        paints.add(Paint())
        paints.add(Paint())
        paints.add(Paint())
        paints.add(Paint())
        paints[0].color = ContextCompat.getColor(context, R.color.pressureLevem2)
        paints[1].color = ContextCompat.getColor(context, R.color.pressureLevem1)
        paints[2].color = ContextCompat.getColor(context, R.color.pressureLeve0)
        paints[3].color = ContextCompat.getColor(context, R.color.pressureLevep1)
        paints[4].color = ContextCompat.getColor(context, R.color.pressureLevep2)
        paints[5].color = ContextCompat.getColor(context, R.color.textBody3)
        paints.forEach {
            it.style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Every offset and radius comes from the width; only the one-circle and two-circle layouts
        // use height, to centre the row vertically.
        val maxY = width.toFloat()
        // Example: width 100 gives baseDiv 20 and radius 12.5, so the layouts for one to four
        // entries use circles of radius 20 with centres at 20 or 80.
        val baseDiv = maxY / 5
        val radius = maxY / 8
        val startX = 0f
        val startY = 0f
        // The circle layout depends on how many ranges the day has
        when (ranges.size) {
            0 -> {}
            1 -> {
                // A single circle sits in the centre, for example at x 50 with radius 20 when the
                // width is 100.
                canvas.drawCircle(maxY / 2, height / 2f, baseDiv, paints[ranges[0]])
            }
            2 -> {
                canvas.drawCircle(startX + baseDiv, height / 2f, baseDiv, paints[ranges[0]])
                canvas.drawCircle(startX + baseDiv * 4, height / 2f, baseDiv, paints[ranges[1]])

            }
            // Two circles go on top and one is centred below. With width 100 the centres are
            // (20,20), (80,20) and (50,80).
            3 -> {
                canvas.drawCircle(startX + baseDiv, startY + baseDiv, baseDiv, paints[ranges[0]])
                canvas.drawCircle(startX + baseDiv * 4, startY + baseDiv, baseDiv, paints[ranges[1]])
                canvas.drawCircle(width / 2f, startY + baseDiv * 4, baseDiv, paints[ranges[2]])
            }
            4 -> {
                canvas.drawCircle(startX + baseDiv, startY + baseDiv, baseDiv, paints[ranges[0]])
                canvas.drawCircle(startX + baseDiv * 4, startY + baseDiv, baseDiv, paints[ranges[1]])
                canvas.drawCircle(startX + baseDiv, startY + baseDiv * 4, baseDiv, paints[ranges[2]])
                canvas.drawCircle(startX + baseDiv * 4, startY + baseDiv * 4, baseDiv, paints[ranges[3]])
            }
            // Three small circles sit on top, at x 12.5, 50 and 87.5 for width 100, and two sit
            // below at a third and two thirds of the width.
            5 -> {
                canvas.drawCircle(startX + radius, startY + baseDiv, radius, paints[ranges[0]])
                canvas.drawCircle(startX + radius * 4, startY + baseDiv, radius, paints[ranges[1]])
                canvas.drawCircle(startX + radius * 7, startY + baseDiv, radius, paints[ranges[2]])
                canvas.drawCircle(startX + maxY / 3, startY + baseDiv * 4, radius, paints[ranges[3]])
                canvas.drawCircle(startX + maxY * 2 / 3, startY + baseDiv * 4, radius, paints[ranges[4]])
            }
            else -> {
                // For six or more entries only the first six are drawn, in two rows of three. Any
                // further entries are ignored.
                canvas.drawCircle(startX + radius, startY + baseDiv, radius, paints[ranges[0]])
                canvas.drawCircle(startX + radius * 4, startY + baseDiv, radius, paints[ranges[1]])
                canvas.drawCircle(startX + radius * 7, startY + baseDiv, radius, paints[ranges[2]])
                canvas.drawCircle(startX + radius, startY + baseDiv * 4, radius, paints[ranges[3]])
                canvas.drawCircle(startX + radius * 4, startY + baseDiv * 4, radius, paints[ranges[4]])
                canvas.drawCircle(startX + radius * 7, startY + baseDiv * 4, radius, paints[ranges[5]])
            }
        }
    }

    /**
     * Copies the list so later changes to the caller's list do not affect drawing.
     */
    fun setData(ranges: List<Int>) {
        this.ranges.clear()
        this.ranges.addAll(ranges)
        invalidate()
    }
}

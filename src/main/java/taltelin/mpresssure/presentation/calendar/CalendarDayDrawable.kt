/*
 * Draws one calendar cell: a white fill over the bounds, then colored circles for its level codes
 * laid out by how many there are, or a lock marker when any code is locked. Paint colors live in a
 * companion object shared by every instance and are reset from the context in init, so the last
 * built instance sets the colors all cells draw with. lockedDrawable is created before init runs,
 * and draw works in coordinates shifted to the bounds' top-left corner.
 */
package taltelin.mpresssure.presentation.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import taltelin.mpresssure.R

class CalendarDayDrawable(
    context: Context,
    private val ranges: List<Int>,
    private val size: Int,
) : Drawable() {
    /**
     * Null when the resource can't be loaded, a case drawLockedMarker handles.
     */
    private val lockedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.chart_lock)?.mutate()
    /**
     * The lock is 54% of the shorter side and is centered; an 80x60 cell gets a 32px square at
     * left 24, top 14. Without the lock drawable, a circle of the same diameter is drawn in the
     * NONE color instead.
     */
    private fun drawLockedMarker(canvas: Canvas, w: Float, h: Float) {
        val lockSize = (minOf(w, h) * 0.54f).toInt()
        val left = ((w - lockSize) / 2f).toInt()
        val top = ((h - lockSize) / 2f).toInt()
        val drawable = lockedDrawable
        if (drawable != null) {
            drawable.setBounds(left, top, left + lockSize, top + lockSize)
            drawable.draw(canvas)
            return
        }
        canvas.drawCircle(w / 2f, h / 2f, lockSize / 2f, paintFor(CalendarData.LEVEL_NONE))
    }
    override fun draw(canvas: Canvas) {
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            backgroundPaint
        )
        // Up to four values use large circles (width / 5), five or more use small ones (width / 8)
        val step = w / 8
        val spaceWidth = w / 5
        // Worked for w = 80: step 10, spaceWidth 16, middle 40, right 70, far 64. Two large
        // circles span x 0 to 32 and 48 to 80, and the small grid puts centers at x 10, 40 and 70
        // on rows y 16 and 64, since row heights come from the width too.
        val middle = step * 4
        val right = step * 7
        val far = spaceWidth * 4
        // The canvas is saved and translated so the layout below, and drawLockedMarker, can use
        // coordinates from 0. restoreToCount then undoes the shift for the caller's canvas.
        val saveCount = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        when {
            ranges.isEmpty() -> Unit
            // One locked code anywhere in the list replaces the whole layout with the lock marker,
            // whatever the other codes are.
            ranges.any { it == CalendarData.LEVEL_LOCKED } -> drawLockedMarker(canvas, w, h)
            ranges.size == 1 -> canvas.drawCircle(
                w / 2,
                h / 2,
                spaceWidth,
                paintFor(ranges[0])
            )

            ranges.size == 2 -> {
                canvas.drawCircle(spaceWidth, h / 2, spaceWidth, paintFor(ranges[0]))
                canvas.drawCircle(far, h / 2, spaceWidth, paintFor(ranges[1]))
            }

            ranges.size == 3 -> {
                canvas.drawCircle(spaceWidth, spaceWidth, spaceWidth, paintFor(ranges[0]))
                canvas.drawCircle(far, spaceWidth, spaceWidth, paintFor(ranges[1]))
                canvas.drawCircle(w / 2, far, spaceWidth, paintFor(ranges[2]))
            }

            ranges.size == 4 -> {
                canvas.drawCircle(spaceWidth, spaceWidth, spaceWidth, paintFor(ranges[0]))
                canvas.drawCircle(far, spaceWidth, spaceWidth, paintFor(ranges[1]))
                canvas.drawCircle(spaceWidth, far, spaceWidth, paintFor(ranges[2]))
                canvas.drawCircle(far, far, spaceWidth, paintFor(ranges[3]))
            }

            ranges.size == 5 -> {
                canvas.drawCircle(step, spaceWidth, step, paintFor(ranges[0]))
                canvas.drawCircle(middle, spaceWidth, step, paintFor(ranges[1]))
                canvas.drawCircle(right, spaceWidth, step, paintFor(ranges[2]))
                // The two bottom circles sit at a third and two thirds of the width, which centers
                // the shorter row.
                canvas.drawCircle((w / 3), far, step, paintFor(ranges[3]))
                canvas.drawCircle((w * 2 / 3), far, step, paintFor(ranges[4]))
            }

            else -> {
                // With six or more codes, only the first six are drawn, in a three-by-two grid.
                canvas.drawCircle(step, spaceWidth, step, paintFor(ranges[0]))
                canvas.drawCircle(middle, spaceWidth, step, paintFor(ranges[1]))
                canvas.drawCircle(right, spaceWidth, step, paintFor(ranges[2]))
                canvas.drawCircle(step, far, step, paintFor(ranges[3]))
                canvas.drawCircle(middle, far, step, paintFor(ranges[4]))
                canvas.drawCircle(right, far, step, paintFor(ranges[5]))
            }
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Alpha and color filters are ignored; colors come only from the shared paints.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * Reported as opaque because the white rectangle covers the whole bounds before anything else
     * is drawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    /**
     * Both sides report the constructor's size, so the cell is square by default.
     */
    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    companion object {
        /**
         * Indexed by level code 0 to 5, and ensurePaints fills each slot. LEVEL_LOCKED (6) has no
         * slot.
         */
        private val paints = arrayOf(
            Paint(),
            Paint(),
            Paint(),
            Paint(),
            Paint(),
            Paint()
        )

        private val backgroundPaint = Paint()

        /**
         * Any code outside 0 to 5, including negative values and LEVEL_LOCKED, falls back to the
         * NONE paint.
         */
        private fun paintFor(range: Int): Paint {
            return paints.getOrElse(range) { paints[CalendarData.LEVEL_NONE] }
        }

        /**
         * Rewrites the shared paints each time an instance is created, so colors follow whichever
         * context built the latest drawable.
         */
        private fun ensurePaints(context: Context) {
            paints[CalendarData.LEVEL_EXTRA_LOW].color = ContextCompat.getColor(context, R.color.pressureLevem2)
            paints[CalendarData.LEVEL_LOW].color = ContextCompat.getColor(context, R.color.pressureLevem1)
            paints[CalendarData.LEVEL_NORMAL].color = ContextCompat.getColor(context, R.color.pressureLeve0)
            paints[CalendarData.LEVEL_HIGH].color = ContextCompat.getColor(context, R.color.pressureLevep1)
            paints[CalendarData.LEVEL_EXTRA_HIGH].color = ContextCompat.getColor(context, R.color.pressureLevep2)
            paints[CalendarData.LEVEL_NONE].color = ContextCompat.getColor(context, R.color.textBody3)
            paints.forEach {
                it.style = Paint.Style.FILL
                it.isAntiAlias = true
            }
            backgroundPaint.color = ContextCompat.getColor(context, R.color.white)
            backgroundPaint.style = Paint.Style.FILL
            backgroundPaint.isAntiAlias = true
        }
    }
    init {
        ensurePaints(context)
    }
}

/*
 * Draws a horizontal scale of five rounded, colored segments and an optional marker bar over it.
 * setValue stores a segment position from -2 to 2 and a percent within that segment, then redraws.
 * clearMe resets both to sentinels so only the scale is drawn. onDraw recomputes the segment
 * widths from the current view width on every pass.
 */
package taltelin.mpresssure.presentation.measurement

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import taltelin.mpresssure.R

class PressureRangesView : View {

    companion object {
        /**
         * Both sentinels are -100, which lies outside the positions handled in onDraw.
         */
        private const val PERCENT_NULL = -100
        private const val POSITION_NULL = -100
    }

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * paddingBmi serves as the gap between segments, the top and bottom margin of the scale, and
     * the marker width.
     */
    private val paddingBmi =
        context.resources.getDimensionPixelSize(R.dimen.paddingText).toFloat()
    private val paddingSides =
        context.resources.getDimensionPixelSize(R.dimen.paddingVertical2).toFloat()
    private val colors = listOf(
        ContextCompat.getColor(context, R.color.pressureLevem2),
        ContextCompat.getColor(context, R.color.pressureLevem1),
        ContextCompat.getColor(context, R.color.pressureLeve0),
        ContextCompat.getColor(context, R.color.pressureLevep1),
        ContextCompat.getColor(context, R.color.pressureLevep2)
    )
    private val paints = colors.map { Paint().apply { color = it } }
    val bmiPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.textBody) }
    private var position = POSITION_NULL
    private var percent = PERCENT_NULL

    fun clearMe() {
        position = POSITION_NULL
        percent = PERCENT_NULL
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val fullWidth = width
        // The segments keep a paddingBmi margin above and below.
        val fullHeight = height.toFloat() - paddingBmi * 2
        val rectHeight = fullHeight / 2
        // Relative widths of the five pressure ranges
        val widthPartOf32 = floatArrayOf(
            6f,
            10f,
            10f,
            10f,
            6f
        )
        // For example, width 460 and paddingBmi 10 give (460 - 40) / 42 = 10, so the segments are
        // 60, 100, 100, 100 and 60, plus four gaps of 10.
        val rectUnit32 = (fullWidth - paddingBmi * 4) / widthPartOf32.sum()
        widthPartOf32.indices.forEach { i -> widthPartOf32[i] *= rectUnit32 }
        var left = 0f
        widthPartOf32.indices.forEach { i ->
            canvas.drawRoundRect(
                left,
                paddingBmi,
                left + widthPartOf32[i],
                paddingBmi + fullHeight,
                rectHeight,
                rectHeight,
                paints[i]
            )
            left += widthPartOf32[i] + paddingBmi
        }

        // The marker is drawn only when both the position and the percent have been set.
        if (position != POSITION_NULL && percent != PERCENT_NULL) {
            val left = when (position) {
                // Positions 2 and -2 place the marker at the middle of the outer segment and
                // ignore percent. In the example, position 0 at 50 percent gives 60 + 100 + 50 +
                // 20 = 230.
                2 -> widthPartOf32[0] + widthPartOf32[1] + widthPartOf32[2] + widthPartOf32[3] + widthPartOf32[4] / 2f + paddingBmi * 4
                1 -> widthPartOf32[0] + widthPartOf32[1] + widthPartOf32[2] + (widthPartOf32[3] * percent) / 100f + paddingBmi * 3
                0 -> widthPartOf32[0] + widthPartOf32[1] + (widthPartOf32[2] * percent) / 100f + paddingBmi * 2
                -1 -> widthPartOf32[0] + (widthPartOf32[1] * percent) / 100 + paddingBmi
                -2 -> widthPartOf32[0] / 2
                else -> -1f
            }
            // The marker is paddingBmi wide and spans the full view height, above and below the
            // segments.
            canvas.drawRoundRect(
                RectF().apply {
                    set(
                        left,
                        paddingBmi - paddingBmi,
                        left + paddingBmi,
                        height.toFloat()
                    )
                },
                paddingBmi,
                paddingBmi,
                bmiPaint
            )
        }
    }

    /**
     * percent defaults to 50. Only positions -1, 0 and 1 use it.
     */
    fun setValue(position: Int, percent: Int = 50) {
        this.position = position
        this.percent = percent
        invalidate()
    }

}

/*
 * Draws a horizontal progress track of three rounded bars with two circles between them. Each part
 * is filled in the primary colour according to the current phase, and the active bar is filled
 * only up to a step percentage. setProgress stores phase and step and invalidates the view. onDraw
 * then recomputes the geometry from the width and picks colours through getPain.
 */
package taltelin.mpresssure.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.MUtils

class ObProgress : View {
    private var mPaint: Paint = Paint()
    private lateinit var mPaintOk: Paint
    private var phase: Int = 5
    private var step: Int = 80

    constructor(context: Context) : super(context){
        mPaint = Paint()
        mPaint.color = ContextCompat.getColor(context, R.color.background2)
        mPaint.style = Paint.Style.FILL
        mPaintOk = Paint()
        mPaintOk.color = ContextCompat.getColor(context, R.color.colorPrimary)
        mPaintOk.style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?) : super (context, attrs) {
        mPaint.color = ContextCompat.getColor(context, R.color.background2)
        mPaint.style = Paint.Style.FILL

        mPaintOk = Paint()
        mPaintOk.color = ContextCompat.getColor(context, R.color.colorPrimary)
        mPaintOk.style = Paint.Style.FILL
    }

    // Odd sectors are bars (filled once the phase has passed them), even sectors are circles (filled once reached)
    fun getPain(drawPhase: Int): Paint{
        // There is no case for sector 5, so the last bar always starts in the base colour. With
        // phase 3, sectors 1 and 2 get mPaintOk and sectors 3 and 4 get mPaint, and bar 3 is then
        // partly overdrawn in onDraw.
        return when(drawPhase){
            1 -> if(phase>1) mPaintOk else mPaint
            2 -> if(phase>=2) mPaintOk else mPaint
            3 -> if(phase>3) mPaintOk else mPaint
            4 -> if(phase>=4) mPaintOk else mPaint
            else -> mPaint
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val bSize: Float = MUtils.dpToPx(8).toFloat()

        // The three bars share the width left after eight bSize units for the circles and their
        // gaps. With width 400 and bSize 16, each bar is (400-128)/3 ≈ 90.7 px, and the last bar
        // ends exactly at the width.
        val bWidf = (width-(bSize*8))/3f

        if (bWidf <= 0f) return

        canvas.drawRoundRect(RectF(0f, bSize/2, bWidf, bSize/2+bSize), bSize, bSize, getPain(1))
        // The active bar is overdrawn up to step percent of its width, so step 50 fills its first
        // half.
        if(phase == 1) canvas.drawRoundRect(RectF(0f, bSize/2f, bWidf*(step.toFloat()/100f), bSize/2f+bSize), bSize, bSize, mPaintOk)
        canvas.drawCircle(2*bSize+bWidf, bSize, bSize.toFloat(), getPain(2));
        canvas.drawRoundRect(RectF(4*bSize+bWidf, bSize/2f, bWidf+4*bSize+bWidf, bSize/2f+bSize), bSize, bSize, getPain(3))
        if(phase == 3) canvas.drawRoundRect(RectF(4*bSize+bWidf, bSize/2f, bWidf*(step.toFloat()/100f)+4*bSize+bWidf, bSize/2f+bSize), bSize, bSize, mPaintOk)
        canvas.drawCircle(2*bSize+bWidf+4*bSize+bWidf, bSize.toFloat(), bSize.toFloat(), getPain(4))
        // The last bar is always drawn in the base colour first and gets colour only from the
        // phase-5 overlay below.
        canvas.drawRoundRect(RectF(4*bSize+bWidf+4*bSize+bWidf, bSize/2f, bWidf+4*bSize+bWidf+4*bSize+bWidf, bSize/2f+bSize), bSize, bSize, mPaint)
        if(phase == 5) canvas.drawRoundRect(RectF(4*bSize+bWidf+4*bSize+bWidf, bSize/2f, 4*bSize+bWidf+4*bSize+bWidf+bWidf*(step.toFloat()/100f), bSize/2f+bSize), bSize, bSize, mPaintOk)

    }
    /**
     * Neither value is range-checked, so a phase outside 1 to 5 only changes which comparisons in
     * getPain succeed.
     */
    fun setProgress(phase: Int, step: Int){
        this.phase = phase
        this.step = step
        invalidate()
    }
}

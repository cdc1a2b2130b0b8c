/*
 * Draws a ring-shaped progress indicator in one of two modes. In points mode the ring is cut into
 * equal arcs separated by gaps, and the first progress arcs use the ok paint. Otherwise a full
 * base circle is drawn, with an arc from the top over it covering progress/points of a turn. The
 * attribute constructor reads colours, stroke width and gauge range from the CustomGauge styleable
 * and builds the stroke paints. The setters store their values and call invalidate, so onDraw
 * repaints from the stored fields.
 */
package taltelin.mpresssure.presentation.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import taltelin.mpresssure.R
import kotlin.math.max

class TrainProgress : View {

    private lateinit var mRect: RectF

    private var mPaint: Paint? = null
    private var mPaintOk: Paint? = null
    private var mPaintFilled: Paint? = null
    private var mPaintEmpty: Paint? = null
    private var mPoint: Int = 0
    private var mValue: Int = 0
    private var mEndValue: Int = 0

    private var progress: Int = 0
    private var points: Int = 1
    private var pointsMode = true

    var strokeColor: Int = 0
    private var mStrokeColorOk: Int = 0
    var strokeWidth: Float = 0f
    var strokeCap: String? = null
    var startAngle: Int = 0
    var sweepAngle: Int = 0
    var startValue: Int = 0
    var pointSize: Int = 0
    var pointStartColor: Int = 0
    var pointEndColor: Int = 0
    private var radiusLittle: Float = 0f
    var dividerColor: Int = 0
    var isDividerDrawFirst: Boolean = false
    var isDividerDrawLast: Boolean = false
    private var mPointAngle: Double = 0.toDouble()
    private var mDividerSize: Int = 0
    private var mDividersCount: Int = 0
    private var mDividerStepAngle: Int = 0

    constructor(context: Context?) : super(context) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
        mPaintOk = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super (context, attrs) {
        // Every gauge attribute is read from this TypedArray, which is recycled only after the
        // last read.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomGauge, 0, 0)

        strokeColor = a.getColor(R.styleable.CustomGauge_gaugeStrokeColor, ContextCompat.getColor(context, android.R.color.darker_gray))
        mStrokeColorOk = a.getColor(R.styleable.CustomGauge_gaugeStrokeColorOk, ContextCompat.getColor(context, android.R.color.darker_gray))

        strokeWidth = a.getDimension(R.styleable.CustomGauge_gaugeStrokeWidth, 10f)
        strokeCap = a.getString(R.styleable.CustomGauge_gaugeStrokeCap)
        startAngle = a.getInt(R.styleable.CustomGauge_gaugeStartAngle, 0)
        sweepAngle = a.getInt(R.styleable.CustomGauge_gaugeSweepAngle, 360)
        startValue = a.getInt(R.styleable.CustomGauge_gaugeStartValue, 0)
        setEndValue(a.getInt(R.styleable.CustomGauge_gaugeEndValue, 1000))

        pointSize = a.getInt(R.styleable.CustomGauge_gaugePointSize, 0)
        pointStartColor = a.getColor(R.styleable.CustomGauge_gaugePointStartColor, ContextCompat.getColor(context, android.R.color.white))
        pointEndColor = a.getColor(R.styleable.CustomGauge_gaugePointEndColor, ContextCompat.getColor(context, android.R.color.white))

        val dividerSize = a.getInt(R.styleable.CustomGauge_gaugeDividerSize, 0)
        radiusLittle = a.getDimension(R.styleable.CustomGauge_gaugeStrokeWidth, 12f)
        dividerColor = a.getColor(R.styleable.CustomGauge_gaugeDividerColor, ContextCompat.getColor(context, android.R.color.white))
        val dividerStep = a.getInt(R.styleable.CustomGauge_gaugeDividerStep, 0)
        isDividerDrawFirst = a.getBoolean(R.styleable.CustomGauge_gaugeDividerDrawFirst, true)
        isDividerDrawLast = a.getBoolean(R.styleable.CustomGauge_gaugeDividerDrawLast, true)
        // mPointAngle is degrees per value unit: sweep 360, start 0 and end 1000 give 0.36. When
        // start and end are equal it is 0, which avoids dividing by zero.
        mPointAngle = if (mEndValue != startValue)
            kotlin.math.abs(sweepAngle.toDouble()) / (mEndValue - startValue)
        else
            0.0

        // Dividers are computed only for a positive size and a step from 1 to 100. For example,
        // sweep 360, range 1000, size 10 and step 10 give a divider size of 3 (360/100 = 3.6,
        // truncated), 10 dividers and 36 degrees between them.
        if (dividerSize > 0 && dividerStep in 1..100) {
            mDividerSize = (sweepAngle / (kotlin.math.abs((mEndValue - startValue).toDouble()) / dividerSize)).toInt()
            mDividersCount = 100 / dividerStep
            mDividerStepAngle = sweepAngle / mDividersCount
        }

        // mPaintFilled and mPaintEmpty carry only the ok and base colours. mPaint and mPaintOk are
        // the anti-aliased, round-capped strokes of strokeWidth that onDraw uses.
        mPaintFilled = Paint()
        mPaintFilled!!.color = mStrokeColorOk
        mPaintEmpty = Paint()
        mPaintEmpty!!.color = strokeColor

        mPaint = Paint()
        mPaint!!.color = strokeColor
        mPaint!!.strokeWidth = strokeWidth
        mPaint!!.isAntiAlias = true
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeCap = Paint.Cap.ROUND

        mPaintOk = Paint()
        mPaintOk!!.color = mStrokeColorOk
        mPaintOk!!.strokeWidth = strokeWidth
        mPaintOk!!.isAntiAlias = true
        mPaintOk!!.style = Paint.Style.STROKE
        mPaintOk!!.strokeCap = Paint.Cap.ROUND

        a.recycle()
        init()
    }

    /**
     * This runs last in both constructors, so the current value and angle start at startValue and
     * startAngle. It also creates mRect, the lateinit field that onDraw needs.
     */
    private fun init() {
        mRect = RectF()
        mValue = startValue
        mPoint = startAngle
    }

    fun setPoints(points: Int) {
        this.points = points
        pointsMode = true
        invalidate()
    }

    /**
     * Mode, point count and progress are all set before the next draw, which reads them together.
     */
    fun setModeWithData(pointsMode: Boolean, progress: Int, points: Int) {
        this.pointsMode = pointsMode
        this.points = points
        setProgress(progress)
        invalidate()
    }

    fun getProgress(): Int = progress

    /**
     * progress is not clamped. In points mode it is the number of filled arcs; otherwise it is the
     * filled share of points.
     */
    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    fun getEndValue(): Int = mEndValue

    fun setEndValue(endValue: Int) {
        mEndValue = endValue
        mPointAngle = if (mEndValue != startValue) Math.abs(sweepAngle.toDouble()) / (mEndValue - startValue) else 0.0
        invalidate()
    }

    fun getValue(): Int = mValue

    /**
     * The angle is truncated to an Int. With startAngle 0 and 0.36 degrees per unit, a value of
     * 500 gives 180.
     */
    fun setValue(value: Int) {
        mValue = value
        mPoint = (startAngle + (mValue - startValue) * mPointAngle).toInt()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        val bWid = width - 0
        val bHgt = height - 0

        val rWid = bWid / 2f + 0
        val rHgt = bHgt / 2f + 0


        // The radius follows the width only. mRect is inset by strokeWidth on every side so the
        // stroke stays inside the view.
        val radius = bWid / 2f - strokeWidth
        mRect.set(0 + strokeWidth, 0 + strokeWidth, width - strokeWidth, height - strokeWidth)

        if (pointsMode && points > 0) {

            // One arc per point, separated by gaps of at least 8 degrees
            val angle = max(360F/points/4, 8F)

            // Each arc gets an equal share of what the gaps leave. For example, 4 points give
            // 22.5-degree gaps and 67.5-degree arcs, and 10 points give 9-degree gaps and
            // 27-degree arcs.
            val segment = (360f-angle*points)/points

            // Canvas angles run clockwise from three o'clock, so -90 is the top of the ring.
            // Starting half a gap past it centres a gap at the top.
            var starting = angle/2
            for (i in 0 until points) {
                // Arc i uses mPaintOk when i < progress, so progress 2 fills the first two arcs
                // clockwise from the top.
                canvas.drawArc(mRect, -90f+starting, segment, false, if(progress-1 >= i) mPaintOk!! else mPaint!!)
                starting += segment+angle
            }

        }else {
            // This branch runs when points mode is off or points is not positive. The base ring is
            // drawn in full, then an arc from the top sweeps progress/points of a turn: 3 of 4
            // gives 270 degrees, and the sweep is zero when points is not positive.
            canvas.drawCircle(rWid, rHgt, radius, mPaint!!)
            canvas.drawArc(mRect, (-90).toFloat(), (if(points>0) (progress.toFloat()/points) else 0F) * 360f, false, mPaintOk!!)
        }
    }
}

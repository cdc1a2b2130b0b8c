/*
 * Lets a chart keep its own drag and pinch gestures inside a scrolling parent by blocking the
 * parent's touch interception from gesture start to gesture end. Double taps are forwarded to an
 * optional callback, and all other gesture callbacks do nothing.
 */
package taltelin.mpresssure.presentation.home.charts

import android.view.MotionEvent

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

class ChartGestureArbiter(
    private val chart: Chart<*>,
    private val onDoubleTap: ((MotionEvent) -> Unit)?
) : OnChartGestureListener {

    // Keep the parent from intercepting touches while a chart gesture is in progress
    override fun onChartGestureStart(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    ) {
        chart.parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onChartGestureEnd(
        me: MotionEvent,
        lastPerformedGesture: ChartTouchListener.ChartGesture
    ) {
        // Interception is turned back on at gesture end so the parent can scroll again, and a
        // chart with no parent is skipped.
        chart.parent?.requestDisallowInterceptTouchEvent(false)
    }

    override fun onChartDoubleTapped(me: MotionEvent) {
        onDoubleTap?.invoke(me)
    }

    override fun onChartLongPressed(me: MotionEvent) = Unit
    override fun onChartSingleTapped(me: MotionEvent) = Unit
    override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) = Unit
    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) = Unit
    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) = Unit
}

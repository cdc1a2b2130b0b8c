/*
 * A full-screen activity that shows one chart, picked by the "chartId" and "chartGroupType"
 * extras, and lets the user inspect single points. onCreate inflates the layout and reads the
 * extras. It then applies the shared chart setup to the four chart views, registers the data
 * listeners and asks the view model to prepare data. The options menu switches the timeline
 * through the view model and redraws the chart. A double tap on the line chart asks the view model
 * for the pressure record behind the tapped point.
 */
package taltelin.mpresssure.presentation.home.charts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.presentation.helpers.MUtils3

class ChartExpandActivity : AppCompatActivity() {
    companion object {
        /**
         * Opens this screen from another activity, passing the chart id and group type as extras
         * under the keys "chartId" and "chartGroupType".
         */
        fun start(activity: Activity, chartId: Int, chartGroupType: Int) {
            val intent = Intent(activity, ChartExpandActivity::class.java)
            intent.putExtra("chartId", chartId)
            intent.putExtra("chartGroupType", chartGroupType)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private val viewModel: ChartExpandViewModel by lazy {
        ViewModelProvider(this).get(ChartExpandViewModel::class.java)
    }

    /**
     * Each double-tap listener keeps the value this field had when it was installed. A tap only
     * counts while the field still holds that value.
     */
    private var graphToken = 0
    /**
     * Double taps open data only while this is 0.
     */
    var selectedGraphLevel = 0
    private var selectedGraphType = 0
    var labels = ArrayList<String>()

    // Double tap opens the pressure record behind the tapped point, unless the chart was redrawn since
    private fun setLineChartClicker(list: List<Int>) {
        // Captured once per call, so the listener below keeps comparing against this snapshot, not
        // against later values.
        val token = graphToken
        binding.aceChart.onChartGestureListener = object: OnChartGestureListener {
            override fun onChartDoubleTapped(me: MotionEvent) {
                if (graphToken == token && selectedGraphLevel == 0) {
                    if (binding.aceChart.getEntryByTouchPoint(me.x, me.y) != null) {
                        // The entry's x value is used as an index into list, so an entry at x =
                        // 3.0 maps to list[3].
                        val i: Int = binding.aceChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                        // Indices outside the list become -1. With five ids and x = 7, setDataView
                        // receives -1.
                        val r = if (i >= 0 && i < list.size) list[i] else -1
                        setDataView(r)
                    }
                }
            }
            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) { }
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) { }
            override fun onChartLongPressed(me: MotionEvent) { }
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) { }
            override fun onChartSingleTapped(me: MotionEvent) { }
            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) { }
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) { }
        }
    }

    //region Render
    private fun setLineChartRender() {
        // draw custom labels
        binding.aceChart.xAxisRenderer = CustomXAxisRenderer(
            this,
            binding.aceChart.viewPortHandler,
            binding.aceChart.xAxis,
            binding.aceChart.getTransformer(YAxis.AxisDependency.LEFT)
        )
    }
    //endregion

    private var maxValuesOnChart: Int = 14
    private fun setLineChartSettings(xCount: Int) {
        // Both visible-range limits are set to the same value, which fixes the window width. With
        // maxValuesOnChart = 14, a chart of 5 points shows all 5, while a chart of 30 shows 14 at
        // a time.
        val maxVisible = minOf(maxValuesOnChart, xCount)
        binding.aceChart.setVisibleXRangeMinimum(maxVisible.toFloat())
        binding.aceChart.setVisibleXRangeMaximum(maxVisible.toFloat())
        binding.aceChart.xAxis.setLabelCount(maxVisible, true)
        binding.aceChart.xAxis.setLabelCount(maxVisible)
        // Scrolls to the far end of the x range, so the newest points are in view first.
        binding.aceChart.moveViewToX(xCount.toFloat())
    }

    private fun setTimeLineVisibility() = HomeChartsIds.isChartHasTimeline(selectedGraphType)

    override fun attachBaseContext(base: Context) {
        // The context is wrapped by LocaleHelper before it reaches super, so this activity's
        // resources use the context that helper returns.
        val c = LocaleHelper.onAttach(base)
        super.attachBaseContext(c)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so both the toolbar's up button and other finish() calls get
        // the same closing transition.
        MUtils3.overrideClose(this)
    }

    fun setDataView(i: Int) {
        // The index is passed through unchanged, including the -1 produced for taps outside the
        // list.
        viewModel.getPressureData(i)
    }

    ///////////////////////////////////////////////////////////
    // LIFECYCLE
    ///////////////////////////////////////////////////////////

    private lateinit var binding: ActivityChartExpandBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartExpandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aceToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getExtraParams()
        // Read before any chart is drawn, because setLineChartSettings uses it to size the visible
        // window.
        maxValuesOnChart = ChartsHelper.getMaxValuesOnChart(this)
        ChartsHelper.prepareChart(this, binding.aceChart)
        ChartsHelper.prepareChart(this, binding.aceChartBar)
        ChartsHelper.prepareChart(this, binding.aceChart2)
        ChartsHelper.prepareChart(this, binding.aceChartCandle)
        setCheckBoxes()
        setDataListeners()
        // The data listeners are registered on the line above, before the view model is asked to
        // prepare data.
        viewModel.prepareData()
        goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chart_expand, menu)
        // The timeline item is hidden for charts that HomeChartsIds does not report as having a
        // timeline. Its icon is only set when the item is shown.
        val timeLineVisible = setTimeLineVisibility()
        menu.findItem(R.id.menu_ce_time).isVisible = timeLineVisible
        if (timeLineVisible) menu.findItem(R.id.menu_ce_time).setIcon(getTimeLineIcon())

        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_ce_time){
            // The view model is toggled first, so getTimeLineIcon and setGraph both see the new
            // timeline state.
            viewModel.swapTimeLine()
            item.setIcon(getTimeLineIcon())
            setGraph()

            return true
        }
        // The up button goes through finish(), so it plays the same closing transition as any
        // other exit.
        if (item.itemId == android.R.id.home){
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows one of sixteen chart kinds on a single screen by switching which of four chart views and a
 * selector are visible. setGraph reads selectedGraphType to pick a branch. Each branch shows one
 * chart view, clears it, sets up its axis renderer where needed, and then asks the view model to
 * load that chart's data. selectedGraphLevel is passed to the loaders that take a level. The
 * time-line controls are updated after every switch.
 */
package taltelin.mpresssure.presentation.home.charts

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.components.YAxis
import taltelin.mpresssure.databinding.ActivityChartExpandBinding
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer

/**
 * Keeps the chosen chart kind and level in fields, and rebuilds the visible chart from them
 * whenever setGraph runs.
 */
class ChartExpandActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChartExpandBinding
    /**
     * Chart kind read by setGraph; values 0 to 15 each have a branch. Any other value hides only
     * the candle chart, leaves the rest as they were and loads nothing.
     */
    private var selectedGraphType: Int = 0
    /**
     * Built on first use, with this activity as its only argument, so it is not created before
     * something reads it.
     */
    private val viewModel by lazy {
        ChartExpandViewModel(this)
    }

    /**
     * Level passed only to the pressure, pulse pressure, sugar, map pressure and candle loaders
     * (types 0, 5, 7, 12, 15). Every other type ignores it, so changing it alone has no effect
     * there.
     */
    private var selectedGraphLevel: Int = 0

    /**
     * Starts at zero and grows by one on each setGraph call, before any view or data work, so
     * every redraw gets a distinct value.
     */
    private var graphToken = 0

    /**
     * Calls follow a fixed order. Visibility is set first, then the target chart is cleared, then
     * its renderer is set up, and only then is the view model asked for data. Loading data before
     * clearing would let a stale dataset mix with the new one.
     */
    private fun setGraph() {
        graphToken ++
        binding.aceChartCandle.visibility = View.GONE
        when (selectedGraphType) {
            // The selector appears only with the pressure line chart (0) and the bar charts 4, 8,
            // 9 and 10. It is hidden for every other type.
            0 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChart)
                // Called after clearChart and only for the charts drawn on aceChart. The bar,
                // aceChart2 and candle branches never call it.
                setLineChartRender()
                viewModel.preparePressureChart(selectedGraphLevel)
            }
            1 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareWeightChart()
            }
            2 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareTemperatureChart()
            }
            3 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareMoodChart()
            }
            // The bar-chart branches (4, 8, 9, 10, 13, 14) clear aceChartBar rather than aceChart,
            // because that is the view they make visible.
            4 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareHourChart()
            }
            5 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.preparePulsePressureChart(selectedGraphLevel)
            }
            6 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareOxygenChart()
            }
            7 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareSugarChart(selectedGraphLevel)
            }
            8 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareDayChart()
            }
            9 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareWeekChart()
            }
            10 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.VISIBLE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareTagChart()
            }
            // Only this type uses aceChart2, and it hides both aceChart and aceChartBar.
            11 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.VISIBLE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart2)
                viewModel.prepareRangesChart()
            }
            12 -> {
                binding.aceChart.visibility = View.VISIBLE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChart)
                setLineChartRender()
                viewModel.prepareMapPressureChart(selectedGraphLevel)
            }
            // Like the other bar types, but with the selector hidden. The same holds for type 14.
            13 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareAnSys()
            }
            14 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartBar)
                viewModel.prepareAnDias()
            }
            // The candle chart's x-axis renderer is replaced on every visit. The new one is built
            // from that chart's own viewport handler, its x axis and its left-axis transformer, so
            // it matches the chart's current scaling.
            15 -> {
                binding.aceChart.visibility = View.GONE
                binding.aceChart2.visibility = View.GONE
                binding.aceChartBar.visibility = View.GONE
                binding.aceChartCandle.visibility = View.VISIBLE
                binding.aceSelector.visibility = View.GONE
                ChartsHelper.clearChart(binding.aceChartCandle)
                binding.aceChartCandle.setXAxisRenderer(
                    CustomXAxisRenderer(
                        this,
                        binding.aceChartCandle.viewPortHandler,
                        binding.aceChartCandle.xAxis,
                        binding.aceChartCandle.getTransformer(YAxis.AxisDependency.LEFT)
                    )
                )
                viewModel.preparePressureCandleChart(selectedGraphLevel)
            }
        }
        // Runs after every branch, including an unmatched type, so the time-line controls always
        // follow the current selection.
        setTimeLineVisibility()
    }

}

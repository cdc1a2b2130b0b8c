/*
 * Shows one health-data chart at a time and picks a line, bar or scatter view to match the
 * selected chart type. The first spinner sets the type and the second sets the period level.
 * setGraph shows the matching view, clears it and asks the view model to prepare data. The view
 * model answers through LiveData observers, and each chart type has its own draw method. Each draw
 * method refills the shared labels list that the axis formatters read at render time. The
 * checkboxes, the timeline toggle and the filter reset all finish by calling setGraph again.
 */
package taltelin.mpresssure.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.FragmentHomeChartsBinding
import taltelin.mpresssure.domain.MoodDataChart
import taltelin.mpresssure.domain.OxygenDataChart
import taltelin.mpresssure.domain.PressureDataChart
import taltelin.mpresssure.domain.SugarDataChart
import taltelin.mpresssure.domain.TagDataChart
import taltelin.mpresssure.domain.TemperatureDataChart
import taltelin.mpresssure.domain.WeightDataChart
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.GetLimitLinesForChartUseCase
import taltelin.mpresssure.helpers.charts.XAxisLine
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.export.ExportChatVisibleUseCase

/**
 * Touches views through binding only from onViewCreated onward. Observers are registered on
 * viewLifecycleOwner, so they stop delivering once the view is destroyed and binding is cleared.
 */
class HomeChartsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after its
     * view is gone.
     */
    private var _binding: FragmentHomeChartsBinding? = null
    /**
     * Non-null access to _binding. It throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Upper limit on how many x positions a line chart shows at once. It is 14 until onViewCreated
     * replaces it with the value from ChartsHelper.getMaxValuesOnChart, and setLineChartSettings
     * uses the smaller of this and the label count.
     */
    private var maxValuesOnChart: Int = 14

    /**
     * Created in onViewCreated. The viewPressureData observer shows a record in it, and the safe
     * call does nothing while it is still null.
     */
    private var dialogChartClick: DialogChartClick? = null


    /**
     * Period level, equal to the second spinner's position. It goes to the view model only for the
     * pressure, sugar, pulse-pressure and MAP charts. Line charts also pass it to the date
     * formatting and limit lines, and a double tap opens a record only while it is 0.
     */
    var selectedGraphLevel = 0
    /**
     * Equals the first spinner's selected position, so the order of that spinner's list must match
     * the CHART_ constants in the companion.
     */
    var selectedGraphType = CHART_PRESSURE // 0 - pressure, 1 - weight, 2 - temperature, 3 - mood, 4 - hours

    /**
     * Created on first use and scoped to this fragment, so it outlives view recreation while the
     * fragment itself stays.
     */
    private val viewModel: HomeChartsViewModel by lazy {
        ViewModelProvider(this).get(HomeChartsViewModel::class.java)
    }

    /**
     * X-axis label text shared by all charts. Each draw method rewrites it, and the formatters
     * read this property on every render, so labels[i] is the text under the point or bar at x =
     * i.
     */
    var labels: ArrayList<String> = ArrayList()

    /**
     * Saves the new state of checkbox number check (1 to 3). It redraws only when the current type
     * is one of the seven listed below. For other types the saved state takes effect the next time
     * a checkbox-driven chart is drawn.
     */
    private fun checkedStateChanged(isChecked: Boolean, check: Int) {
        Configurations.setCheckGrapShowChange(requireContext(), check, isChecked)
        if (selectedGraphType == CHART_PRESSURE
            || selectedGraphType == CHART_HOUR
            || selectedGraphType == CHART_OXYGEN
            || selectedGraphType == CHART_SUGAR
            || selectedGraphType == CHART_DAY_DISTRIBUTION
            || selectedGraphType == CHART_WEEK
            || selectedGraphType == CHART_TAGS
        )
            setGraph()
    }

    /**
     * Draws the day-distribution bar chart. The bars sit at x 0 to 3 under the four fixed range
     * labels below, so the order of dataList decides which range each value appears under.
     */
    private fun drawDayChart(dataList: List<PressureDataChart>) {
        // Emptiness is judged by the sum of pTop, not by list size. A list whose pTop values are
        // all 0 therefore counts as no data and shows the empty view.
        var total = 0
        dataList.forEach { d ->
            total += d.pTop
        }
        if (total == 0) {
            hasDataOnCharts(false, CHART_BAR)
            return
        }
        hasDataOnCharts(true, CHART_BAR)
        // Builds one BarEntry per record at x = index for each of top, bottom and pulse. The times
        // variable is reused for all three mappings.
        var times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pTop.toFloat()) }
        val pressureTop = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pBottom.toFloat()) }
        val pressureBottom = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pPulse.toFloat()) }
        val pressurePulse = ArrayList(times)

        labels.clear()
        labels.add("00-05:00")
        labels.add("06-11:00")
        labels.add("12-17:00")
        labels.add("18-23:00")

        val data = BarData()
        // For each checked value, sets the chart's flag and normal range for that series, then
        // adds its bar data set. setCheckBoxes keeps at least one box checked, so data gets
        // between one and three sets.
        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.setHas1(true)
            binding.fsgChartBar.setPressure1Values(
                Configurations.getNormalTopPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureTop,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.setHas2(true)
            binding.fsgChartBar.setPressure2Values(
                Configurations.getNormalBottomPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureBottom,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.setHas3(true)
            binding.fsgChartBar.setPressure3Values(Configurations.getNormalPulse(requireContext()))
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressurePulse,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }
        // Fits four slots at x 0 to 3 with bars 0.5 wide. Padding the axis by 0.35 on each side
        // gives a range of -0.35 to 3.35, which keeps the outer bars fully inside.
        data.barWidth = 0.5f
        binding.fsgChartBar.xAxis.setLabelCount(4)
        binding.fsgChartBar.xAxis.axisMinimum = 0f - 0.35f
        binding.fsgChartBar.xAxis.axisMaximum = 3f + 0.35f
        // Truncates each axis value to an index. Anything outside 0 to labels.size - 1 gets an
        // empty label, so ticks in the padding show no text.
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return if (value.toInt() >= 0 && value.toInt() < labels.size) labels[value.toInt()] else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = data
    }

    /**
     * Draws the hour bar chart. Unlike the day and week charts, emptiness is judged by list size
     * here, and each bar's label is its record's date string.
     */
    private fun drawHourChart(dataList: List<PressureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_BAR)
            return
        }
        hasDataOnCharts(true, CHART_BAR)
        var times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pTop.toFloat()) }
        val pressureTop = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pBottom.toFloat()) }
        val pressureBottom = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pPulse.toFloat()) }
        val pressurePulse = ArrayList(times)

        // Label i comes straight from record i's date field, matching the bar at x = i.
        labels.clear()
        labels.addAll(dataList.map { it.date })


        val data = BarData()
        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.setHas1(true)
            binding.fsgChartBar.setPressure1Values(
                Configurations.getNormalTopPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureTop,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.setHas2(true)
            binding.fsgChartBar.setPressure2Values(
                Configurations.getNormalBottomPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureBottom,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.setHas3(true)
            binding.fsgChartBar.setPressure3Values(Configurations.getNormalPulse(requireContext()))
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressurePulse,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }
        // Sized for 24 hourly slots: bars 0.3 wide, 24 labels and an axis from -0.15 to 23.15.
        // With fewer records the right-hand slots stay empty; with more, bars past x 23 fall
        // outside the axis.
        data.barWidth = 0.3f
        binding.fsgChartBar.xAxis.setLabelCount(24)
        binding.fsgChartBar.xAxis.axisMinimum = 0f - 0.15f
        binding.fsgChartBar.xAxis.axisMaximum = 23f + 0.15f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return if (value.toInt() >= 0 && value.toInt() < labels.size) labels[value.toInt()] else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = data
    }

    /**
     * Draws one line of pTop values and skips records with pTop of 0 or less. Each point sits at x
     * = pos, so skipped records leave a gap at their own position.
     */
    private fun drawMapPressureChart(dataList: List<PressureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val pressureTop = ArrayList(dataList
            .filter { it.pTop > 0 }
            .map {
                Entry(
                    it.pos.toFloat(), it.pTop.toFloat()
                )
            })
        // Holds one id per record, including skipped ones, so the x of a touched point can index
        // into ids on double tap.
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(dataList.map { DateFormatter.formatDateForGraph(it.date, selectedGraphLevel) })
        // The bounds cover the plotted records, those with pTop above 0. The axis
        // is then widened to include the normal range and padded by 3. For example, values 75..98
        // with a range of [70, 105] give an axis of 67..108.
        var min = pressureTop.minOfOrNull { it.y } ?: 20f
        // min comes only from plotted points, while max comes from every record. The 20 fallback
        // applies when no record has pTop above 0.
        var max = dataList.maxOfOrNull { it.pTop }?.toFloat() ?: 120f
        val mapMeasureStandard = Configurations.normalMAPPressureRange()
        if (min > mapMeasureStandard[0]) min = mapMeasureStandard[0].toFloat()
        min -= 3
        if (max < mapMeasureStandard[1]) max = mapMeasureStandard[1].toFloat()
        max += 3
        binding.fsgChart.axisLeft.axisMaximum = max
        binding.fsgChart.axisLeft.axisMinimum = min
        binding.fsgChart.axisRight.axisMaximum = max
        binding.fsgChart.axisRight.axisMinimum = min
        // Hands the chart the same normal range that bounds the y axis above.
        binding.fsgChart.setHas1(true)
        binding.fsgChart.setPressure1Values(mapMeasureStandard)


        // Limit lines are built from every record's date at the current level. They are added only
        // when more than one comes back.
        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }
        val datasets = ArrayList<LineDataSet>()
        // The data set name is the chart-title array entry at index 10.
        ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            pressureTop,
            resources.getStringArray(R.array.graph_t1).get(10),
            R.color.pressureTop,
            0,
            false
        ).let { datasets.add(it) }
        binding.fsgChart.data = LineData(datasets)
        // The listener captures this ids list. Each redraw installs a new listener holding the new
        // ids.
        setLineChartClicker(ids)
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

        // Passes the label count, which covers every record, so the window and scroll include
        // points that were skipped.
        setLineChartSettings(labels.size)
    }

    /**
     * Draws mood scores as one line at x = index. The y axis is fixed to 1..5 in steps of 1, and
     * each tick is labelled by MUtils.getMoodName.
     */
    private fun drawMoodChart(moodData: List<MoodDataChart>) {
        if (moodData.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val pressureTop = ArrayList(moodData.mapIndexed { i, it ->
            Entry(i.toFloat(), it.mood.toFloat())
        })
        val ids = ArrayList(moodData.map { it.id })
        labels.clear()
        labels.addAll(
            moodData.map {
                // Dates use level 0 because prepareMoodChart is called without a level. The limit
                // lines below still use selectedGraphLevel.
                DateFormatter.formatDateForGraph(it.date, 0)
            }
        )


        val dataList2 = moodData.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }
        val dataSet1 = ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            pressureTop,
            getString(R.string.paMood),
            R.color.pressureTop,
            -1,
            false
        )
        // Point values are hidden because the y axis already names each score.
        dataSet1.setDrawValues(false)
        val datasets = ArrayList<LineDataSet>()
        datasets.add(dataSet1)
        // Both axes are pinned to the score range, so the scale does not depend on the data drawn.
        binding.fsgChart.axisRight.axisMinimum = 1f
        binding.fsgChart.axisRight.axisMaximum = 5f
        binding.fsgChart.axisLeft.axisMinimum = 1f
        binding.fsgChart.axisLeft.axisMaximum = 5f
        binding.fsgChart.axisLeft.granularity = 1f
        binding.fsgChart.axisRight.granularity = 1f

        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // toInt truncates the value. With granularity 1, each tick falls on a whole score
                // from 1 to 5.
                return MUtils.getMoodName(requireContext(), value.toInt())
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Draws oxygen readings as one line at x = index. It adds no limit lines and leaves the y
     * range to the chart. Point values and left-axis labels are truncated to whole numbers, so
     * 97.6 shows as 97.
     */
    private fun drawOxygenChart(dataList: List<OxygenDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val oxygenData = ArrayList(dataList.mapIndexed { i, it ->
            Entry(i.toFloat(), it.oxygen.toFloat())
        })
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(
            dataList.map {
                DateFormatter.formatDateForGraph(it.date, 0)
            }
        )
        val dataSet1 = ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            oxygenData,
            getString(R.string.oxy),
            R.color.pressureTop,
            -1,
            true
        )
        dataSet1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        val datasets = ArrayList<LineDataSet>()
        datasets.add(dataSet1)
        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return value.toInt().toString()
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

    /**
     * Draws up to three lines (top, bottom, pulse) for the checked boxes. All three series keep
     * only records with pTop above 0, placed at x = pos. The y axis is fitted to both the drawn
     * values and the normal ranges.
     */
    private fun drawPressureChart(dataList: List<PressureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        labels.clear()
        labels.addAll(
            dataList.map {
                DateFormatter.formatDateForGraph(it.date, selectedGraphLevel)
            }
        )
        // Holds one id per record in list order, for the double-tap lookup by x.
        val ids = ArrayList(dataList.map { it.id })
        val pressureTop = ArrayList(dataList.filter { it.pTop > 0 }.map {
            Entry(
                it.pos.toFloat(), it.pTop.toFloat()
            )
        })
        val pressureTop2 = ArrayList(dataList.filter { it.pTop > 0 }.map {
            Entry(
                it.pos.toFloat(), it.pBottom.toFloat()
            )
        })
        val pressureTop3 = ArrayList(dataList.filter { it.pTop > 0 }.map {
            Entry(
                it.pos.toFloat(), it.pPulse.toFloat()
            )
        })

        // These start values are replaced by any reading or range: max 0 only grows and min 999
        // only shrinks. Example: only sgV1 checked, top range [100, 130] and tops of 95 to 145
        // give max 145 and min 95, and the 5 padding below makes the axis 90 to 150.
        var max = 0
        var min = 999
        val datasets = ArrayList<LineDataSet>()
        if (binding.sgV1.isChecked) {
            binding.fsgChart.setHas1(true)
            val standardRange = Configurations.getNormalTopPressureRange(requireContext())
            binding.fsgChart.setPressure1Values(standardRange)
            max = Math.max(max, standardRange[1])
            // max includes every record, even undrawn ones with pTop 0, while min uses only drawn
            // points. dataList is not empty at this point, so maxOf cannot throw.
            max = Math.max(max, dataList.maxOf { it.pTop })
            min = Math.min(min, standardRange[0])
            // If no point was drawn, min keeps the value it took from the range.
            min = Math.min(min, pressureTop.minOfOrNull { it.y.toInt() } ?: min)
            ChartsHelper.prepareDataSet(
                requireContext(),
                binding.fsgChart,
                pressureTop,
                getString(R.string.ppressure1),
                R.color.pressureTop,
                0,
                false
            ).let { datasets.add(it) }
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChart.setHas2(true)
            val standardRange = Configurations.getNormalBottomPressureRange(requireContext())
            binding.fsgChart.setPressure2Values(standardRange)
            max = Math.max(max, standardRange[1])
            max = Math.max(max, dataList.maxOf { it.pBottom })
            min = Math.min(min, standardRange[0])
            min = Math.min(min, pressureTop2.minOfOrNull { it.y.toInt() } ?: min)
            ChartsHelper.prepareDataSet(
                requireContext(),
                binding.fsgChart,
                pressureTop2,
                getString(R.string.ppressure2),
                R.color.pressureBottom,
                0,
                false
            ).let { datasets.add(it) }
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChart.setHas3(true)
            val standardRange = Configurations.getNormalPulse(requireContext())
            binding.fsgChart.setPressure3Values(standardRange)
            max = Math.max(max, standardRange[1])
            max = Math.max(max, dataList.maxOf { it.pPulse })
            min = Math.min(min, standardRange[0])
            min = Math.min(min, pressureTop3.minOfOrNull { it.y.toInt() } ?: min)
            ChartsHelper.prepareDataSet(
                requireContext(),
                binding.fsgChart,
                pressureTop3,
                getString(R.string.pressure3),
                R.color.pressurePulse,
                0,
                false
            ).let { datasets.add(it) }
        }
        // Only the left axis bounds are set here. The right axis bounds are not touched by this
        // method.
        binding.fsgChart.axisLeft.axisMaximum = max + 5f
        binding.fsgChart.axisLeft.axisMinimum = min - 5f

        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }

        binding.fsgChart.data = LineData(datasets)
        // Only this chart type installs CustomXAxisRenderer. It gets the left-axis transformer, so
        // label positions follow the same mapping as the drawn points.
        binding.fsgChart.xAxisRenderer = CustomXAxisRenderer(
            requireContext(),
            binding.fsgChart.viewPortHandler,
            binding.fsgChart.xAxis,
            binding.fsgChart.getTransformer(YAxis.AxisDependency.LEFT)
        )

        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        // Unlike the other line charts, the x labels here come from DateAxisValueFormatter, which
        // is given the labels list as it stands now.
        binding.fsgChart.xAxis.valueFormatter = DateAxisValueFormatter(labels)

        setLineChartSettings(labels.size)
    }

    /**
     * Draws one line of pTop values at x = pos and skips records with pTop of 0 or less. The axis
     * widens to Configurations.normalPulsePressureRange and is padded by 3. Example: values 30 to
     * 65 with a range of [40, 60] keep min 30 and max 65, giving an axis of 27 to 68.
     */
    private fun drawPulsePressureChart(dataList: List<PressureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val pressureTop = ArrayList(dataList
            .filter { it.pTop > 0 }
            .map {
                Entry(it.pos.toFloat(), it.pTop.toFloat())
            })
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(
            dataList.map {
                DateFormatter.formatDateForGraph(it.date, selectedGraphLevel)
            }
        )
        var min = pressureTop.minOfOrNull { it.y } ?: 20f
        var max = dataList.maxOfOrNull { it.pTop }?.toFloat() ?: 120f
        val pulseMeasureStandard = Configurations.normalPulsePressureRange()
        if (min > pulseMeasureStandard[0]) min = pulseMeasureStandard[0].toFloat()
        min -= 3
        if (max < pulseMeasureStandard[1]) max = pulseMeasureStandard[1].toFloat()
        max += 3
        binding.fsgChart.axisLeft.axisMaximum = max
        binding.fsgChart.axisLeft.axisMinimum = min
        binding.fsgChart.axisRight.axisMaximum = max
        binding.fsgChart.axisRight.axisMinimum = min


        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }
        val datasets = ArrayList<LineDataSet>()
        // Marks the single series with the same range that bounded the axis above.
        binding.fsgChart.setHas1(true)
        binding.fsgChart.setPressure1Values(pulseMeasureStandard)
        ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            pressureTop,
            resources.getStringArray(R.array.graph_t1).get(5),
            R.color.pressureTop,
            0,
            false
        ).let { datasets.add(it) }
        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Draws every record as one point, with pBottom on x and pTop on y. The checkboxes and labels
     * are ignored, and each point is a white circle of size 28 with no value text.
     */
    private fun drawRangesChart(dataList: List<PressureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_POINT)
            return
        }
        hasDataOnCharts(true, CHART_POINT)

        var values = ArrayList<Entry>()
        dataList.forEach {
            values.add(Entry(it.pBottom.toFloat(), it.pTop.toFloat()))
        }
        // MPAndroidChart searches entries by x, so the points are sorted by pBottom before the
        // data set is built.
        values = ArrayList(values.sortedBy { it.x })

        val set = ScatterDataSet(values, "DS 1")
        val dataSets = ArrayList<IScatterDataSet>()
        dataSets.add(set)
        set.setDrawValues(false)
        set.scatterShapeSize = 28f
        set.color = ContextCompat.getColor(requireContext(), R.color.whiteAlways)
        set.scatterShape = ScatterChart.ScatterShape.CIRCLE
        val data = ScatterData(dataSets)
        binding.fsgChart2.data = data
    }

    /**
     * Draws sugar values as one line at x = pos and skips values of 0 or less. The data set name
     * joins the sugar label with the unit from the view model. The sugar unit use case turns point
     * values and left-axis ticks into text, while the plotted y stays the sugar field as given.
     */
    private fun drawSugarChart(dataList: List<SugarDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val sugarData = ArrayList(dataList
            .filter { it.sugar > 0 }
            .map {
                Entry(
                    it.pos.toFloat(), it.sugar
                )
            })
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(
            dataList.map {
                DateFormatter.formatDateForGraph(it.date, selectedGraphLevel)
            }
        )


        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }

        val dataSet1 = ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            sugarData,
            java.lang.String.format(
                "%s, %s",
                getString(R.string.sugarName),
                viewModel.getSugarUnitUseCase.getUnit()
            ),
            R.color.pressureTop,
            -1,
            true
        )
        dataSet1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return viewModel.getSugarUnitUseCase.getSugarFromDb(value)
            }
        })
        val datasets = ArrayList<LineDataSet>()
        datasets.add(dataSet1)
        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return viewModel.getSugarUnitUseCase.getSugarForChartLabels(value)
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Draws one group of up to three bars per tag at x = index, with the tag name as the label.
     */
    private fun drawTagsChart(dataList: List<TagDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_BAR)
            return
        }
        hasDataOnCharts(true, CHART_BAR)
        var times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pTop.toFloat()) }
        val pressureTop = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pBottom.toFloat()) }
        val pressureBottom = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pPulse.toFloat()) }
        val pressurePulse = ArrayList(times)

        labels.clear()
        labels.addAll(dataList.map { it.tagName })


        val data = BarData()
        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.setHas1(true)
            binding.fsgChartBar.setPressure1Values(
                Configurations.getNormalTopPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureTop,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.setHas2(true)
            binding.fsgChartBar.setPressure2Values(
                Configurations.getNormalBottomPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureBottom,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.setHas3(true)
            binding.fsgChartBar.setPressure3Values(Configurations.getNormalPulse(requireContext()))
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressurePulse,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }
        // The axis follows the tag count: 5 tags give 5 labels and an axis from -0.15 to 4.15.
        data.barWidth = 0.3f
        binding.fsgChartBar.xAxis.setLabelCount(labels.size)
        binding.fsgChartBar.xAxis.axisMinimum = 0f - 0.15f
        binding.fsgChartBar.xAxis.axisMaximum = labels.size - 1 + 0.15f
        binding.fsgChartBar.data = data
        // The extra 20 at the bottom makes room for the labels that the formatter below moves onto
        // a second line.
        binding.fsgChartBar.setExtraOffsets(0f, 0f, 0f, 20f);
        // XAxisLine renders this chart's x axis. It gets the left-axis transformer, so labels line
        // up with the bars.
        binding.fsgChartBar.xAxisRenderer = XAxisLine(
            binding.fsgChartBar.viewPortHandler,
            binding.fsgChartBar.xAxis,
            binding.fsgChartBar.getTransformer(YAxis.AxisDependency.LEFT)
        )

        // every other label is moved to a second line so long tag names don't overlap
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // Example: labels [A, B, C] render as "\nA", "B", "\nC", so even indexes sit one
                // line lower.
                return if (value.toInt() >= 0 && value.toInt() < labels.size) "${if (value.toInt() % 2 == 0) "\n" else ""}${labels[value.toInt()]}" else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
    }

    /**
     * Draws temperature as one line at x = index. Point values and right-axis labels show one
     * decimal, so 36.64 shows as 36.6.
     */
    private fun drawTemperatureChart(dataList: List<TemperatureDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val temperatureData = ArrayList(dataList.mapIndexed { i, it ->
            Entry(i.toFloat(), it.temperature.toFloat())
        })
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(dataList.map {
            DateFormatter.formatDateForGraph(
                it.date,
                0
            )
        })


        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }

        val dataSet1 = ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            temperatureData,
            getString(R.string.paTemp),
            R.color.pressureTop,
            -1,
            true
        )
        dataSet1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // String.format uses the default locale, so the decimal separator follows the
                // device setting.
                return String.format("%.1f", value)
            }
        })
        val datasets = ArrayList<LineDataSet>()
        datasets.add(dataSet1)
        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        // Only the right axis gets the one-decimal formatter; this method does not set a formatter
        // on the left axis.
        binding.fsgChart.axisRight.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return String.format("%.1f", value)
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        setLineChartSettings(labels.size)
    }

    /**
     * Draws seven weekday bar groups. Like the day chart, emptiness is judged by the sum of pTop.
     */
    private fun drawWeekChart(dataList: List<PressureDataChart>) {
        var total = 0
        dataList.forEach { d ->
            total += d.pTop
        }
        if (total == 0) {
            hasDataOnCharts(false, CHART_BAR)
            return
        }

        hasDataOnCharts(true, CHART_BAR)
        var times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pTop.toFloat()) }
        val pressureTop = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pBottom.toFloat()) }
        val pressureBottom = ArrayList(times)
        times = dataList.mapIndexed { i, d -> BarEntry(i.toFloat(), d.pPulse.toFloat()) }
        val pressurePulse = ArrayList(times)

        // Assigns a new list instead of refilling the old one. The formatter below reads the
        // labels property, so it sees the new list. The names start on Sunday, so index 0 of
        // dataList appears under Sunday.
        labels = MUtils.getWeekDaysFromSunday()

        val data = BarData()
        if (binding.sgV1.isChecked) {
            binding.fsgChartBar.setHas1(true)
            binding.fsgChartBar.setPressure1Values(
                Configurations.getNormalTopPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureTop,
                    getString(R.string.ppressure1),
                    R.color.pressureTop
                )
            )
        }
        if (binding.sgV2.isChecked) {
            binding.fsgChartBar.setHas2(true)
            binding.fsgChartBar.setPressure2Values(
                Configurations.getNormalBottomPressureRange(
                    requireContext()
                )
            )
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressureBottom,
                    getString(R.string.ppressure2),
                    R.color.pressureBottom
                )
            )
        }
        if (binding.sgV3.isChecked) {
            binding.fsgChartBar.setHas3(true)
            binding.fsgChartBar.setPressure3Values(Configurations.getNormalPulse(requireContext()))
            data.addDataSet(
                ChartsHelper.prepareDataSet(
                    requireContext(),
                    pressurePulse,
                    getString(R.string.pressure3),
                    R.color.pressurePulse
                )
            )
        }
        // Fits seven slots: an axis from -0.35 to 6.35 with bars 0.5 wide, the same padding as the
        // day chart.
        data.barWidth = 0.5f
        binding.fsgChartBar.xAxis.setLabelCount(7)
        binding.fsgChartBar.xAxis.axisMinimum = 0f - 0.35f
        binding.fsgChartBar.xAxis.axisMaximum = 6f + 0.35f
        binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return if (value.toInt() >= 0 && value.toInt() < labels.size) labels[value.toInt()] else ""
            }
        }
        binding.fsgChartBar.animateXY(500, 500)
        binding.fsgChartBar.data = data
    }

    /**
     * Draws weight as one line at x = index. The name carries the unit from viewModel.converter.
     * Point values go through getWeight, and left-axis ticks go through getWeightNoDigits.
     */
    private fun drawWeightChart(dataList: List<WeightDataChart>) {
        if (dataList.isEmpty()) {
            hasDataOnCharts(false, CHART_LINE)
            return
        }
        hasDataOnCharts(true, CHART_LINE)
        val weightData = ArrayList(dataList.mapIndexed { i, it ->
            Entry(i.toFloat(), it.weight.toFloat())
        })
        val ids = ArrayList(dataList.map { it.id })
        labels.clear()
        labels.addAll(
            dataList.map {
                DateFormatter.formatDateForGraph(it.date, 0)
            }
        )


        val dataList2 = dataList.map { it.date }
        val limitLines =
            GetLimitLinesForChartUseCase(requireContext(), dataList2, selectedGraphLevel)
                .getLimitLines()
        if (limitLines.size > 1) {
            for (a in limitLines) {
                binding.fsgChart.xAxis.addLimitLine(a)
            }
        }

        val dataSet1 = ChartsHelper.prepareDataSet(
            requireContext(),
            binding.fsgChart,
            weightData,
            java.lang.String.format(
                "%s, %s",
                getString(R.string.weight),
                viewModel.converter.getWeightUnits()
            ),
            R.color.pressureTop,
            -1,
            true
        )
        dataSet1.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return viewModel.converter.getWeight(value)
            }
        })
        val datasets = ArrayList<LineDataSet>()
        datasets.add(dataSet1)
        binding.fsgChart.data = LineData(datasets)
        setLineChartClicker(ids)
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return viewModel.converter.getWeightNoDigits(value)
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        setLineChartSettings(labels.size)
    }

    /**
     * Shared x formatter for line charts. It truncates x to an index into labels and returns an
     * empty string outside 0 to size - 1. It overrides getFormattedValue, which
     * ValueFormatter.getAxisLabel calls by default.
     */
    private fun getXAxisValueFormatter() = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            if (labels.size == 0) return ""
            return if (value.toInt() >= 0 && value.toInt() < labels.size) labels[value.toInt()] else ""
        }
    }

    /**
     * With data, shows only the view that matches chart; without data, hides all three. The
     * no-data path shows the empty view with an image loaded through Glide and asks the view model
     * to check filters. fsgFiltersOn is hidden first so the filtersHidesAllData observer can turn
     * it back on.
     */
    private fun hasDataOnCharts(hasdata: Boolean, chart: Int) {
        binding.fsgChart.visibility = if (hasdata && chart == CHART_LINE) View.VISIBLE else View.GONE
        binding.fsgChartBar.visibility =
            if (hasdata && chart == CHART_BAR) View.VISIBLE else View.GONE
        binding.fsgChart2.visibility =
            if (hasdata && chart == CHART_POINT) View.VISIBLE else View.GONE

        binding.fsgFiltersOn.visibility = View.GONE

        if (hasdata) {
            binding.fsgND.visibility = View.GONE
            // Clears the image so the hidden empty view holds no drawable.
            binding.fsgNDIcon.setImageResource(android.R.color.transparent)
        } else {
            binding.fsgND.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.nd_charts).into(binding.fsgNDIcon)
            viewModel.checkFilterUsage()
        }
    }

    /**
     * The export button picks a view by the current type: the line chart for line types, the bar
     * chart for bar types and the scatter chart for ranges.
     */
    private fun setChartExportUseCase() {
        binding.fsgChartExport.setOnClickListener {
            val ecvuc = ExportChatVisibleUseCase(requireActivity())
            when (selectedGraphType) {
                CHART_PRESSURE, CHART_WEIGHT, CHART_TEMPERATURE, CHART_MOOD, CHART_PULSE_PRESSURE, CHART_OXYGEN, CHART_SUGAR, CHART_MAP -> {
                    ecvuc.export(binding.fsgChart)
                }
                CHART_DAY_DISTRIBUTION, CHART_HOUR, CHART_WEEK, CHART_TAGS -> {
                    ecvuc.export(binding.fsgChartBar)
                }
                CHART_RANGES -> {
                    ecvuc.export(binding.fsgChart2)
                }
            }
        }
    }

    /**
     * Restores the three states before the listeners are attached, so restoring neither saves nor
     * redraws.
     */
    private fun setCheckBoxes() {
        val checks = Configurations.getCheckGrapShowChange(requireContext())
        binding.sgV1.isChecked = checks[0]
        binding.sgV2.isChecked = checks[1]
        binding.sgV3.isChecked = checks[2]
        // at least one of the three values must stay checked
        binding.sgV1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!binding.sgV2.isChecked && !binding.sgV3.isChecked && !isChecked) {
                // Setting the box back to true fires this listener again with isChecked true,
                // which then saves and redraws with the box still on.
                binding.sgV1.isChecked = true
                return@setOnCheckedChangeListener
            }
            // Ids 1 to 3 match checks[0] to checks[2] read above.
            checkedStateChanged(isChecked, 1)
        }
        binding.sgV2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!binding.sgV1.isChecked && !binding.sgV3.isChecked && !isChecked) {
                binding.sgV2.isChecked = true
                return@setOnCheckedChangeListener
            }
            checkedStateChanged(isChecked, 2)
        }
        binding.sgV3.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!binding.sgV1.isChecked && !binding.sgV2.isChecked && !isChecked) {
                binding.sgV3.isChecked = true
                return@setOnCheckedChangeListener
            }
            checkedStateChanged(isChecked, 3)
        }
    }

    /**
     * Connects each LiveData to its draw method under viewLifecycleOwner. dataIsReady triggers a
     * redraw of the current type, and each chart stream then delivers data for the type setGraph
     * asked for.
     */
    private fun setDataListeners() {
        //add observers
        with(viewModel) {
            dataIsReady.observe(viewLifecycleOwner, {
                setGraph()
            })
            dataWeightChart.observe(viewLifecycleOwner, { item ->
                drawWeightChart(item)
            })
            dataSugarChart.observe(viewLifecycleOwner, { item ->
                drawSugarChart(item)
            })
            dataTemperatureChart.observe(viewLifecycleOwner, { item ->
                drawTemperatureChart(item)
            })
            dataMoodChart.observe(viewLifecycleOwner, { item ->
                drawMoodChart(item)
            })
            dataOxygenChart.observe(viewLifecycleOwner, { item ->
                drawOxygenChart(item)
            })
            dataPressureChart.observe(viewLifecycleOwner, { item ->
                drawPressureChart(item)
            })
            dataPulsePressureChart.observe(viewLifecycleOwner, { item ->
                drawPulsePressureChart(item)
            })
            dataMapPressureChart.observe(viewLifecycleOwner, { item ->
                drawMapPressureChart(item)
            })
            dataHourChart.observe(viewLifecycleOwner, { item ->
                drawHourChart(item)
            })
            dataDayChart.observe(viewLifecycleOwner, { item ->
                drawDayChart(item)
            })
            dataWeekChart.observe(viewLifecycleOwner, { item ->
                drawWeekChart(item)
            })
            dataTagsChart.observe(viewLifecycleOwner, { item ->
                drawTagsChart(item)
            })
            dataRangesChart.observe(viewLifecycleOwner, { item ->
                drawRangesChart(item)
            })
            // Only true is handled here: the filtered-out notice replaces the empty view. A false
            // value leaves things as hasDataOnCharts set them.
            filtersHidesAllData.observe(viewLifecycleOwner, { filtered ->
                if (filtered) {
                    binding.fsgFiltersOn.visibility = View.VISIBLE
                    binding.fsgND.visibility = View.GONE
                    binding.fsgNDIcon.setImageResource(android.R.color.transparent)

                }
            })
            // Delivers the record asked for by setDataView after a double tap, and shows it in the
            // dialog.
            viewPressureData.observe(viewLifecycleOwner, { item ->
                dialogChartClick?.show(item)
            })
        }
    }

    /**
     * The period spinner is shown only for the four types whose prepare calls in setGraph take
     * selectedGraphLevel.
     */
    private fun setElementsVisibility() {
        binding.fsgS2.visibility =
            if (selectedGraphType == CHART_PRESSURE || selectedGraphType == CHART_PULSE_PRESSURE || selectedGraphType == CHART_MAP || selectedGraphType == CHART_SUGAR) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the line chart's gesture listener. Of all the callbacks, only the double tap does
     * anything.
     */
    private fun setLineChartClicker(ids: List<Int>) {
        binding.fsgChart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
            }

            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {
            }

            // Works only at level 0. The touched entry's x is used as an index into ids, and an x
            // past the end yields -1, which is still passed to setDataView. getEntryByTouchPoint
            // is called twice: once for the null check and once for the x.
            override fun onChartDoubleTapped(me: MotionEvent?) {
                if (selectedGraphLevel == 0)
                    if (me != null)
                        if (binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null)
                            setDataView(
                                ids.getOrElse(
                                    binding.fsgChart.getEntryByTouchPoint(
                                        me.x,
                                        me.y
                                    ).x.toInt()
                                ) { -1 }
                            )
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
            }

            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
            }
        }
    }

    /**
     * Fixes the visible window to min(maxValuesOnChart, xCount) positions and scrolls to the right
     * end. Example: 30 labels with a maximum of 14 show the last 14 positions; 5 labels show all
     * 5.
     */
    private fun setLineChartSettings(xCount: Int) {
        val visibleCount = Math.min(maxValuesOnChart, xCount)
        binding.fsgChart.setVisibleXRangeMinimum(visibleCount.toFloat())
        binding.fsgChart.setVisibleXRangeMaximum(visibleCount.toFloat())
        binding.fsgChart.xAxis.setLabelCount(visibleCount, true)
        binding.fsgChart.xAxis.setLabelCount(visibleCount)
        binding.fsgChart.moveViewToX(xCount.toFloat())
    }

    /**
     * Both spinners use HomeChartsSpinnerAdapter. Their positions are used directly as
     * selectedGraphType and selectedGraphLevel.
     */
    private fun setSpinnerClickers() {
        binding.fsgS1.adapter = HomeChartsSpinnerAdapter(
            requireContext(),
            R.id.scText,
            HomeChartsSpinnerAdapter.getListCharts(requireContext())
        )
        binding.fsgS2.adapter = HomeChartsSpinnerAdapter(
            requireContext(),
            R.id.scText,
            HomeChartsSpinnerAdapter.getListChartsPeriods(requireContext())
        )
        binding.fsgS1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Picking the type that is already current does nothing, so no redraw or log event
                // happens.
                if (selectedGraphType != position) {
                    selectedGraphType = position
                    // The event is logged before the pro check, so it records the requested type
                    // even if the type is then reset.
                    FALogEvent.logEventViewChart(requireContext(), selectedGraphType, selectedGraphLevel)
                    setElementsVisibility()
                    // charts after CHART_SUGAR require the pro version
                    if (position > 7)
                        // Without pro, the selection returns to the pressure chart at level 0, a
                        // message is shown and MoneyActivity opens. setGraph then draws the
                        // pressure chart.
                        activity?.let {
                            if (!Money.isProEnabled(it)) {
                                binding.fsgS1.setSelection(0)
                                MUtils.toast(requireContext(), getString(R.string.graphPro))
                                MoneyActivity.start(it)
                                selectedGraphType = 0
                                selectedGraphLevel = 0
                            }
                        }
                    setGraph()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.fsgS2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A period change redraws the current type, including types whose prepare call
                // ignores the level.
                if (selectedGraphLevel != position) {
                    selectedGraphLevel = position
                    FALogEvent.logEventViewChart(requireContext(), selectedGraphType, selectedGraphLevel)
                    setGraph()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Shows the hide icon while getHasTimeline is true, and the show icon otherwise.
     */
    private fun setTimeLineIcon() {
        binding.fsgChartTimeline.setImageResource(
            if (viewModel.getHasTimeline()) R.drawable.n_chart_time_hide else R.drawable.n_chart_time_show
        )
    }

    /**
     * The timeline button is shown for the same four types as the period spinner.
     */
    private fun setTimeLineVisibility() {
        binding.fsgChartTimeline.visibility =
            if (selectedGraphType == CHART_PRESSURE || selectedGraphType == CHART_PULSE_PRESSURE || selectedGraphType == CHART_MAP || selectedGraphType == CHART_SUGAR) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root.
        _binding = FragmentHomeChartsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads data each time the fragment starts. It also syncs selectedGraphType with the
     * spinner's current position, which may differ from the field after a restore. The redraw
     * follows once dataIsReady fires.
     */
    override fun onStart() {
        super.onStart()
        viewModel.prepareData()
        selectedGraphType = binding.fsgS1.selectedItemPosition
        setElementsVisibility()
    }

    /**
     * The charts are prepared and the checkbox states restored before the listeners, observers and
     * timeline handler that use them are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogChartClick = DialogChartClick(requireActivity())
        maxValuesOnChart = ChartsHelper.getMaxValuesOnChart(requireContext())
        ChartsHelper.prepareChart(requireContext(), binding.fsgChart)
        ChartsHelper.prepareChart(requireContext(), binding.fsgChartBar)
        ChartsHelper.prepareChart(requireContext(), binding.fsgChart2)
        setCheckBoxes()
        setSpinnerClickers()
        // Turns off every filter, reloads data and redraws the pressure chart at level 0.
        binding.fsgFilterOff.setOnClickListener {
            Configurations.disableFilters(requireContext())
            viewModel.prepareData()
            selectedGraphLevel = 0
            selectedGraphType = 0
            setGraph()
        }
        setDataListeners()
        prepareTimelineData()
        setChartExportUseCase()
    }

    companion object {
        fun init(): HomeChartsFragment {
            return HomeChartsFragment()
        }

        /**
         * Each value equals a position in the first spinner, so reordering that list means
         * renumbering these constants.
         */
        const val CHART_PRESSURE = 0
        const val CHART_WEIGHT = 1
        const val CHART_TEMPERATURE = 2
        const val CHART_MOOD = 3
        const val CHART_HOUR = 4
        const val CHART_PULSE_PRESSURE = 5
        const val CHART_OXYGEN = 6
        const val CHART_SUGAR = 7
        const val CHART_DAY_DISTRIBUTION = 8
        const val CHART_WEEK = 9
        const val CHART_TAGS = 10
        const val CHART_RANGES = 11
        const val CHART_MAP = 12

        // which chart view is shown by hasDataOnCharts
        private const val CHART_LINE = 1
        private const val CHART_BAR = 2
        private const val CHART_POINT = 3
    }

    /**
     * Sets the timeline icon. A tap flips the timeline in the view model, updates the icon and
     * redraws.
     */
    fun prepareTimelineData() {
        setTimeLineIcon()
        binding.fsgChartTimeline.setOnClickListener {
            viewModel.swapTimeLine()
            setTimeLineIcon()
            setGraph()
        }
    }

    /**
     * Asks the view model for the record with this id; the answer arrives through
     * viewPressureData.
     */
    fun setDataView(_id: Int) {
        viewModel.getPressureData(_id)
    }

    /**
     * Each branch shows the view for its type, hides the other two, clears that chart and asks the
     * view model for data. Drawing happens later, in the matching observer. sgL3 is shown only for
     * pressure, hour, week, tags and day distribution, the types whose draw methods read the three
     * checkboxes.
     */
    fun setGraph() {
        when (selectedGraphType) {
            CHART_PRESSURE -> {
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.VISIBLE

                ChartsHelper.clearChart(binding.fsgChart)
                // Only the pressure, sugar, pulse-pressure and MAP branches pass
                // selectedGraphLevel.
                viewModel.preparePressureChart(selectedGraphLevel)
            }
            CHART_WEIGHT -> {
                //weight
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareWeightChart()
            }
            CHART_SUGAR -> {
                //sugar
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareSugarChart(selectedGraphLevel)
            }
            CHART_TEMPERATURE -> {
                //temperature
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareTemperatureChart()
            }
            CHART_MOOD -> {
                //mood
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareMoodChart()
            }
            CHART_PULSE_PRESSURE -> {
                //pulse pressure
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.preparePulsePressureChart(selectedGraphLevel)
            }
            CHART_MAP -> {
                //mean arterial pressure
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareMapPressureChart(selectedGraphLevel)
            }
            CHART_OXYGEN -> {
                //oxygen
                binding.fsgChart.visibility = View.VISIBLE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart)
                viewModel.prepareOxygenChart()
            }
            CHART_HOUR -> {
                //hour
                binding.fsgChart.visibility = View.GONE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.VISIBLE
                binding.sgL3.visibility = View.VISIBLE

                ChartsHelper.clearChart(binding.fsgChartBar)
                viewModel.prepareHourChart()
            }
            CHART_WEEK -> {
                //week
                binding.fsgChart.visibility = View.GONE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.VISIBLE
                binding.sgL3.visibility = View.VISIBLE

                ChartsHelper.clearChart(binding.fsgChartBar)
                viewModel.prepareWeekChart()
            }
            CHART_TAGS -> {
                //tags
                binding.fsgChart.visibility = View.GONE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.VISIBLE
                binding.sgL3.visibility = View.VISIBLE

                ChartsHelper.clearChart(binding.fsgChartBar)
                viewModel.prepareTagChart()
            }
            CHART_RANGES -> {
                //ranges
                binding.fsgChart.visibility = View.GONE
                binding.fsgChart2.visibility = View.VISIBLE
                binding.fsgChartBar.visibility = View.GONE
                binding.sgL3.visibility = View.GONE

                ChartsHelper.clearChart(binding.fsgChart2)
                viewModel.prepareRangesChart()
            }
            CHART_DAY_DISTRIBUTION -> {
                //day distribution
                binding.fsgChart.visibility = View.GONE
                binding.fsgChart2.visibility = View.GONE
                binding.fsgChartBar.visibility = View.VISIBLE
                binding.sgL3.visibility = View.VISIBLE

                ChartsHelper.clearChart(binding.fsgChartBar)
                viewModel.prepareDayChart()
            }
        }
        // Runs after every branch so the timeline button matches the current type.
        setTimeLineVisibility()
    }

}

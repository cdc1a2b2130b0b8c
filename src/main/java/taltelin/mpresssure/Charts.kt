/*
 * Draws the stored readings as line, bar or scatter charts in a Fragment, choosing one of the
 * chart types selectedGraphType 0 to 11 and a period selectedGraphLevel from two spinners.
 * onViewCreated opens a readable database, runs check() to choose between the chart and the
 * empty-state views, prepares the three chart views, and wires the checkboxes, spinners and filter
 * button. onStart then calls setGraph. setGraph clears one chart and calls a fill method. That
 * method queries through the shared cursor field, rebuilds the shared labels list, calls
 * hasDataOnCharts, and installs data, formatters and gestures. onDestroyView releases the binding,
 * cursor, database and helper.
 */
package taltelin.mpresssure

import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import java.util.Calendar
import java.util.Locale
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.DialogChartClick
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.tag.Tag
import taltelin.mpresssure.databinding.FragmentChartsBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.ListSql
import taltelin.mpresssure.helpers.SpinnerChartsAdapter
import taltelin.mpresssure.helpers.Utils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.charts.CustomXAxisRenderer
import taltelin.mpresssure.helpers.charts.DateAxisValueFormatter
import taltelin.mpresssure.helpers.charts.MonthsDivider
import taltelin.mpresssure.helpers.charts.XAxisLines2

/**
 * Holds one open database connection for the lifetime of its view. Every fill method reads through
 * sqlDB and reuses the cursor field, so both must be set by onViewCreated before check or setGraph
 * runs.
 */
class Charts : Fragment() {


    /**
     * init() returns a fresh fragment with no arguments; all of its state is built later in
     * onViewCreated and onStart.
     */
    companion object{
        fun init() = Charts()
    }
    /**
     * Written only by check(). It is true when Utils.hasData reports data and query 52 returns at
     * least one row. The filter-off button reads it to decide whether to reset the spinners and
     * redraw.
     */
    private var hasDataTosHow = false
    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter uses !!, so reading
     * binding outside that window throws a NullPointerException.
     */
    private var _binding: FragmentChartsBinding? = null
    private val binding: FragmentChartsBinding
    get() = _binding!!

    /**
     * Axis label text for the current chart, where labels[i] names the entry at x = i. Each fill
     * method replaces the list. The formatters from getXAxisValueFormatter read this field at
     * drawing time, so they always show the newest list.
     */
    var labels: ArrayList<String>? = null
    var helper: PDBHelper? = null
    /**
     * Shared by every query in this class. Each fill method assigns a new cursor and closes it on
     * every path, and onDestroyView closes whatever is left.
     */
    var cursor: Cursor? = null
    /**
     * Created in onViewCreated; setDataView does nothing while it is still null.
     */
    var dialogChartClick: DialogChartClick? = null
    var sqlDB: SQLiteDatabase? = null

    /**
     * Position chosen in fsgS1. setGraph maps 0 to 11 onto a fill method, and any other value
     * draws nothing.
     */
    var selectedGraphType = 0

    /**
     * Position chosen in fsgS2. Levels 1 to 3 switch the pressure, pulse-pressure and
     * mean-pressure charts to ListSql.getAvgSql. Levels 0 and 1 enable month divider lines. Only
     * level 0 lets a double tap open a record.
     */
    var selectedGraphLevel = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to
        // container itself.
        _binding = FragmentChartsBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * The binding is dropped before the database objects are closed. After sqlDB and helper are
     * closed, nothing may query again until onViewCreated builds new ones for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        cursor?.close()
        sqlDB?.close()
        helper?.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // helper and sqlDB must exist before check() below, which runs the first query.
        helper = PDBHelper(requireContext())
        sqlDB = helper!!.readableDatabase
        // The dialog is built with the host activity, so it can only be created once the fragment
        // is attached.
        dialogChartClick = DialogChartClick(requireActivity())

        // check() runs before the charts are prepared, so the empty-state views are already
        // decided when onStart draws the first chart.
        check()
        // All three chart views are prepared once per view. setGraph later only clears and refills
        // one of them, so settings made by prepareChart carry over when the chart type changes.
        ChartsHelper.prepareChart(requireContext(), binding.fsgChart)

        ChartsHelper.prepareChart(requireContext(), binding.fsgChartBar)

        ChartsHelper.prepareChart(requireContext(), binding.fsgChart2)

        // Checkbox states are restored before the spinner listeners are attached. Nothing is drawn
        // here; the first drawing happens in onStart.
        setCheckBoxes()
        setSpinnerClickers()

        // Turning filters off re-runs check(). Only if data now exists does it return both
        // spinners to position 0 and draw type 0. Both indices are set to 0 first, so the
        // listeners' != guards ignore the selection callbacks this causes, and the chart is drawn
        // once.
        binding.fsgFilterOff.setOnClickListener {
            Configurations.disableFilters(requireContext())
            check()
            if (hasDataTosHow) {
                selectedGraphType = 0
                selectedGraphLevel = 0
                binding.fsgS1.setSelection(0)
                binding.fsgS2.setSelection(0)
                setElementsVisibility()
                setGraph()
            }
        }
    }

    private fun setSpinnerClickers() {
        // Spinner position i becomes selectedGraphType i, which picks the setGraph branch. So the
        // order of getListCharts decides which chart each entry opens.
        binding.fsgS1.setAdapter(
            SpinnerChartsAdapter(
                activity as Activity?,
                R.id.scText,
                SpinnerChartsAdapter.getListCharts(requireContext())
            )
        )
        // Period spinner positions become selectedGraphLevel and are passed unchanged to
        // DateFormatter and ListSql.getAvgSql.
        binding.fsgS2.setAdapter(
            SpinnerChartsAdapter(
                activity as Activity?,
                R.id.scText,
                SpinnerChartsAdapter.getListChartsPeriods(requireContext())
            )
        )
        binding.fsgS1.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {

                // Re-selecting the stored position does nothing. This also absorbs the callback
                // that follows a setSelection(0) made after the field was already set to 0.
                if (selectedGraphType != i) {
                    selectedGraphType = i

                    // The event is logged with the requested type before the pro check, so a type
                    // that is then refused is still logged.
                    FALogEvent.logEventViewChart(requireContext(), selectedGraphType, selectedGraphLevel)

                    setElementsVisibility()
                    // Types above 6 need Money.isProEnabled. Without it, the type spinner goes
                    // back to 0, a toast is shown, Money2.Start is called, both indices become 0,
                    // and setGraph below draws type 0. If activity is null, the check is skipped
                    // and the requested type is drawn.
                    if (selectedGraphType > 6) {
                        if (activity != null && !Money.isProEnabled(requireActivity())) {
                            binding.fsgS1.setSelection(0)
                            Utils.toast(requireContext(), getString(R.string.graphPro))

                            Money2.Start(requireActivity())
                            selectedGraphType = 0
                            selectedGraphLevel = 0
                        }
                    }

                    // Runs for every accepted change, including after a refusal, so the chart
                    // always follows selectedGraphType.
                    setGraph()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
        // A period change only logs and redraws; the period spinner's own visibility depends on
        // the type alone.
        binding.fsgS2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                // Same guard as the type spinner: repeating the stored level causes no redraw.
                if (selectedGraphLevel != i) {
                    selectedGraphLevel = i
                    FALogEvent.logEventViewChart(requireContext(), selectedGraphType, selectedGraphLevel)
                    setGraph()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })
    }

    /**
     * Called from the double-tap listeners with a row id, or with -1 when the touched index has no
     * id. The value is passed to DialogChartClick.show as it is.
     */
    fun setDataView(_id: Int) {
        if (dialogChartClick != null) {
            dialogChartClick!!.show(_id)
        }
    }

    /**
     * The period spinner is shown only for types 0, 5 and 11.
     */
    private fun setElementsVisibility() {
        binding.fsgS2.visibility =
            if (selectedGraphType == 0 || selectedGraphType == 5 || selectedGraphType == 11) View.VISIBLE else View.GONE
    }

    /**
     * selectedGraphType is re-read from the spinner because onStart runs again whenever the
     * fragment comes back to the foreground. Every start redraws, so readings added elsewhere
     * appear. selectedGraphLevel keeps the value already held in the field.
     */
    override fun onStart() {
        super.onStart()
        selectedGraphType = binding.fsgS1.selectedItemPosition
        setElementsVisibility()
        setGraph()
    }

    /**
     * Decides between three states using one count query. With no data at all, it shows fsgND.
     * With data that query 52 filters out completely, it shows fsgFiltersOn with its image.
     * Otherwise it shows fsgChart. Only fsgChart is toggled here; the bar and scatter views are
     * handled by hasDataOnCharts.
     */
    fun check() {
        val hasdata = Utils.hasData(requireContext())
        // Only the row count of this query is used, so the cursor is closed at the end without
        // reading any rows.
        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52), null)
        hasDataTosHow = if ((!hasdata || cursor!!.count == 0)) {
            if (!hasdata) {
                binding.fsgFiltersOn.visibility = GONE
                binding.fsgFiltersOnIcon.setImageResource(android.R.color.transparent)
                binding.fsgND.visibility = VISIBLE
                binding.fsgChart.visibility = GONE
                false
            } else {
                binding.fsgFiltersOn.visibility = VISIBLE
                Glide.with(this).load(R.drawable.nd_charts).into(binding.fsgFiltersOnIcon)
                binding.fsgND.visibility = GONE
                binding.fsgChart.visibility = GONE
                false
            }
        } else {
            binding.fsgFiltersOn.visibility = GONE
            binding.fsgFiltersOnIcon.setImageResource(android.R.color.transparent)
            binding.fsgND.visibility = GONE
            binding.fsgChart.visibility = VISIBLE
            true
        }

        cursor?.close()
    }

    /**
     * Each branch follows the same order. It shows the target chart and hides the other two, sets
     * sgL3, clears the target chart, fills it, and invalidates it so the new data is drawn. The
     * fill methods call hasDataOnCharts, which can overwrite the visibility set here when a query
     * returns no rows.
     */
    fun setGraph() {
        Log.d("sosch", "look - me")
        when (selectedGraphType) {
            0 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                // sgL3 is visible for types 0, 4, 7, 8 and 9, the same types that
                // checkedStateChanged redraws, and hidden for all others.
                binding.sgL3.visibility = VISIBLE
                // The chart is cleared before the fill method runs. A fill method that finds no
                // rows returns without setting data, so the cleared chart is what remains.
                ChartsHelper.clearChart(binding.fsgChart)
                setPressure()
                binding.fsgChart.invalidate()
            }
            1 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setWeight()
                binding.fsgChart.invalidate()
            }
            2 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setTemperature()
                binding.fsgChart.invalidate()
            }
            3 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setMood()
                binding.fsgChart.invalidate()
            }
            // Type 4, like types 7, 8 and 9, draws on fsgChartBar instead of fsgChart.
            4 -> {
                binding.fsgChart.visibility = GONE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = VISIBLE
                binding.sgL3.visibility = VISIBLE
                ChartsHelper.clearChart(binding.fsgChartBar)
                setHour()
                binding.fsgChartBar.invalidate()
            }
            5 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setPulsePressure()
                binding.fsgChart.invalidate()
            }
            6 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setOxy()
                binding.fsgChart.invalidate()
            }
            7 -> {
                binding.fsgChart.visibility = GONE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = VISIBLE
                binding.sgL3.visibility = VISIBLE
                ChartsHelper.clearChart(binding.fsgChartBar)
                setDay()
                binding.fsgChartBar.invalidate()
            }
            8 -> {
                binding.fsgChart.visibility = GONE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = VISIBLE
                binding.sgL3.visibility = VISIBLE
                ChartsHelper.clearChart(binding.fsgChartBar)
                setWeek()
                binding.fsgChartBar.invalidate()
            }
            9 -> {
                binding.fsgChart.visibility = GONE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = VISIBLE
                binding.sgL3.visibility = VISIBLE
                ChartsHelper.clearChart(binding.fsgChartBar)
                setTag()
                binding.fsgChartBar.invalidate()
            }
            // Type 10 is the only one drawn on fsgChart2, through setSquare.
            10 -> {
                binding.fsgChart.visibility = GONE
                binding.fsgChart2.visibility = VISIBLE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart2)
                setSquare()
                binding.fsgChart2.invalidate()
            }
            11 -> {
                binding.fsgChart.visibility = VISIBLE
                binding.fsgChart2.visibility = GONE
                binding.fsgChartBar.visibility = GONE
                binding.sgL3.visibility = GONE
                ChartsHelper.clearChart(binding.fsgChart)
                setMap()
                binding.fsgChart.invalidate()
            }
        }
    }

    /**
     * Builds one line of oxy values from query 52, narrowed to rows with a positive oxy. Each kept
     * row becomes the next x position, so x counts readings rather than time. ids and labels grow
     * in step with the entries, which the double-tap lookup relies on.
     */
    private fun setOxy() {
        labels = ArrayList()
        val yVals: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()
        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52, "oxy is not null and oxy != '' and oxy > 0"), null)
        // With no rows, the method stops before setting any chart data. It passes ChartType.TEMP
        // to hasDataOnCharts to choose between the no-data panel and the filters notice.
        if (cursor == null || cursor!!.count <= 0) {
            cursor?.close()
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.TEMP)
            return
        }
        cursor!!.moveToFirst()
        var counter = 0
        // counter equals the entry's index in yVals, ids and labels; e.g. the third row gets x =
        // 2, ids[2] and labels[2].
        while (!cursor!!.isAfterLast) {
            val fl = cursor!!.getFloat(cursor!!.getColumnIndex("oxy"))
            yVals.add(Entry(counter.toFloat(), fl))
            ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
            labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
            counter++
            cursor!!.moveToNext()
        }
        // Called before the data is set, so fsgChart is visible and the empty-state views are
        // hidden when the data arrives.
        hasDataOnCharts(true, 1, ChartsHelper.ChartType.TEMP)
        cursor!!.close()
        val set1: LineDataSet = ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yVals, getString(R.string.oxy), R.color.pressureTop, -1, true)
        // Point values use OxyValueFormatter; the right axis gets OxyAxisValueFormatter below.
        set1.setValueFormatter(OxyValueFormatter())


        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)

        val data = LineData(dataSets)
        binding.fsgChart.setData(data)

        // Only the double tap acts. At level 0, the touched entry's x is truncated to an index
        // into ids, and an index outside ids sends -1. At other levels, or when no entry is under
        // the finger, nothing happens.
        binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartLongPressed(me: MotionEvent) {

            }

            override fun onChartDoubleTapped(me: MotionEvent) {
                if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                    val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                    setDataView(if (index in ids.indices) ids[index] else -1)
                }
            }

            override fun onChartSingleTapped(me: MotionEvent) {}
            override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

        }

        binding.fsgChart.axisRight.valueFormatter = OxyAxisValueFormatter()

        val xAxis = binding.fsgChart.xAxis

        // Shows at most getMaxValuesOnChart labels, and forces the count only when there are more
        // labels than that. For example, if it returned 10, then 25 readings give 10 forced labels
        // and 6 readings give 6 unforced ones.
        xAxis.setLabelCount(
            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(context)) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size,
            labels!!.size > ChartsHelper.getMaxValuesOnChart(context))
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        // When there are more points than fit, the visible x range is capped at the maximum. The
        // view is moved to x = labels.size, the right end, so the last readings are on screen
        // first.
        if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
            binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
            binding.fsgChart.moveViewToX(labels!!.size.toFloat())
        }

    }

    /**
     * Draws up to three lines from the same rows: top, bottom and pulse, one for each checked box
     * among sgV1, sgV2 and sgV3. Levels 1 to 3 read the averaged query, and every other level
     * reads query 52. The left axis limits come from the plotted values and the configured normal
     * ranges.
     */
    fun setPressure() {
        labels = ArrayList()
        val yValsTop: MutableList<Entry> = ArrayList()
        val yValsBottom: MutableList<Entry> = ArrayList()
        val yValsPulse: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()
        // Month divider lines are collected only at levels 0 and 1.
        val monthsDivider = if (selectedGraphLevel <= 1) MonthsDivider() else null
        var query = ListSql.getSql(requireContext(), 52)

        if (1 <= selectedGraphLevel && selectedGraphLevel < 4) query = ListSql.getAvgSql(requireContext(), selectedGraphLevel)

        cursor = sqlDB!!.rawQuery(query, null)

        if (cursor != null && cursor!!.count > 0) {
            cursor!!.moveToFirst()
            var counter = 0
            // These are start values. A series with no positive value keeps max -1 and min 1000,
            // so the normal range alone decides the axis limits in the min/max comparisons below.
            var maxTop = -1
            var minTop = 1000
            var maxBottom = -1
            var minBottom = 1000
            var maxP = -1
            var minP = 1000
            while (!cursor!!.isAfterLast) {
                val ptop = cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                val pbottom = cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))
                val ppulse = cursor!!.getInt(cursor!!.getColumnIndex("ppulse"))
                // Rows whose three values sum to 0 are skipped and do not advance counter. A row
                // with only some positive values adds points only to those series. So a series can
                // have gaps in x, while ids and labels stay at one entry per kept row.
                if (ptop + pbottom + ppulse > 0) {
                    if (ptop > 0) {
                        yValsTop.add(Entry(counter.toFloat(), ptop.toFloat()))
                        if (ptop > maxTop) maxTop = ptop
                        if (ptop < minTop) minTop = ptop
                    }

                    if (pbottom > 0) {
                        yValsBottom.add(Entry(counter.toFloat(), pbottom.toFloat()))
                        if (pbottom > maxBottom) maxBottom = pbottom
                        if (pbottom < minBottom) minBottom = pbottom
                    }

                    if (ppulse > 0) {
                        yValsPulse.add(Entry(counter.toFloat(), ppulse.toFloat()))
                        if (ppulse > maxP) maxP = ppulse
                        if (ppulse < minP) minP = ppulse
                    }

                    // ids and labels are appended once per kept row, at index counter, whichever
                    // series got a point.
                    ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
                    var lbl = DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel)
                    // At level 0, the hour of day is appended after an underscore; e.g. a 14:00
                    // reading's label ends in _14. This chart's DateAxisValueFormatter receives
                    // these labels. The bottom offset of 15 is set again for every such row.
                    if (selectedGraphLevel == 0) {
                        val c = DateFormatter.getCalendar(cursor!!.getString(cursor!!.getColumnIndex("mdate")))
                        lbl += "_" + c[Calendar.HOUR_OF_DAY]
                        binding.fsgChart.setExtraOffsets(0f, 0f, 0f, 15f)
                    }
                    labels!!.add(lbl)

                    // The divider sees each kept row's index and date. After the loop,
                    // checkNotToDrawListLine gets the last index, which is -1 when every row was
                    // skipped.
                    monthsDivider?.checkForAdding(counter, cursor!!.getString(cursor!!.getColumnIndex("mdate")))
                    counter++

                }
                cursor!!.moveToNext()
            }
            monthsDivider?.checkNotToDrawListLine(counter - 1)
            // Reached whenever the cursor had rows, even if every row was skipped and the line
            // data sets end up empty.
            hasDataOnCharts(true, 1, ChartsHelper.ChartType.PRESSURE)

            // Compares the total row count, skipped rows included, with the chart maximum. The
            // host activity must be MainActivity for this cast.
            if (activity != null && cursor!!.count > ChartsHelper.getMaxValuesOnChart(requireContext())) {
                val ma = activity as MainActivity?
                ma!!.setUserInfoChartsShow(true)
            }

            cursor!!.close()
            val dataSets: MutableList<ILineDataSet?> = ArrayList()
            // Top line: the axis maximum is the larger of maxTop and the top range's upper bound,
            // plus 5. For example, readings up to 150 with a range ending at 140 give 155. The
            // minimum is set here only when the top line is the only line.
            if (binding.sgV1.isChecked) {
                binding.fsgChart.has1 = true
                binding.fsgChart.pressure1Values = Configurations.getNormalTopPressureRange(requireContext())
                if (binding.fsgChart.pressure1Values[1] > maxTop) maxTop = binding.fsgChart.pressure1Values[1]
                binding.fsgChart.axisLeft.axisMaximum = (maxTop + 5).toFloat()
                if (!binding.sgV2.isChecked && !binding.sgV3.isChecked) {
                    if (binding.fsgChart.pressure1Values[0] < minTop) minTop = binding.fsgChart.pressure1Values[0]
                    binding.fsgChart.axisLeft.axisMinimum = (minTop - 5).toFloat()
                }
                dataSets.add(ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yValsTop, getString(R.string.ppressure1), R.color.pressureTop, 0, false))
            }
            // Bottom line: its maximum applies only without the top line, and it also counts pulse
            // values. Its minimum counts pulse values only when the pulse box is checked.
            if (binding.sgV2.isChecked) {
                binding.fsgChart.has2 = true
                binding.fsgChart.pressure2Values = Configurations.getNormalBottomPressureRange(requireContext())
                if (!binding.sgV1.isChecked) binding.fsgChart.axisLeft.axisMaximum = (Utils.getMax(binding.fsgChart.pressure2Values[1], Utils.getMax(maxBottom, maxP)) + 5).toFloat()
                if (!binding.sgV3.isChecked) binding.fsgChart.axisLeft.axisMinimum = (Utils.getMin(binding.fsgChart.pressure2Values[0], minBottom) - 5).toFloat() else binding.fsgChart.axisLeft.axisMinimum = (Utils.getMin(binding.fsgChart.pressure2Values[0], Utils.getMin(minBottom, minP)) - 5).toFloat()
                dataSets.add(ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yValsBottom, getString(R.string.ppressure2), R.color.pressureBottom, 0, false))
            }
            // Pulse line: this block runs last and always overwrites axisMinimum with the lowest
            // of the pulse range start, minBottom and minP, minus 5. For example, with top and
            // pulse checked, the maximum comes from the top block and the minimum from here. The
            // maximum is set here only when pulse is the only line.
            if (binding.sgV3.isChecked) {
                binding.fsgChart.has3 = true
                binding.fsgChart.pressure3Values = Configurations.getNormalPulse(requireContext())
                binding.fsgChart.axisLeft.axisMinimum = (Utils.getMin(binding.fsgChart.pressure3Values[0], Utils.getMin(minBottom, minP)) - 5).toFloat()
                dataSets.add(ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yValsPulse, getString(R.string.pressure3), R.color.pressurePulse, 0, false))
                if (!binding.sgV1.isChecked && !binding.sgV2.isChecked) binding.fsgChart.axisLeft.axisMaximum = (Utils.getMax(binding.fsgChart.pressure3Values[1], maxP) + 5).toFloat()
            }

            // Data sets are in top, bottom, pulse order, with unchecked ones left out.
            val data = LineData(dataSets)
            binding.fsgChart.setData(data)
            val xAxis = binding.fsgChart.xAxis
            xAxis.setLabelCount(if (labels!!.size > ChartsHelper.getMaxValuesOnChart(context)) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size, labels!!.size > ChartsHelper.getMaxValuesOnChart(context))
            // Unlike the other line charts, this one replaces the x-axis renderer with
            // CustomXAxisRenderer, bound to the left-axis transformer. It uses
            // DateAxisValueFormatter over the hour-suffixed labels built above.
            binding.fsgChart.setXAxisRenderer(CustomXAxisRenderer(requireContext(), binding.fsgChart.viewPortHandler, binding.fsgChart.xAxis, binding.fsgChart.getTransformer(
                YAxis.AxisDependency.LEFT)))
            binding.fsgChart.xAxis.valueFormatter =  DateAxisValueFormatter(labels)

            binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
                override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartLongPressed(me: MotionEvent) {

                }

                override fun onChartDoubleTapped(me: MotionEvent) {
                    if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                        val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                        setDataView(if (index in ids.indices) ids[index] else -1)
                    }
                }

                override fun onChartSingleTapped(me: MotionEvent) {}
                override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

            }

            binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
            // Divider lines are added to the x axis only when the divider reports that it has
            // some.
            if (monthsDivider != null && monthsDivider.hasLimitLinesToDraw()) {
                val allLimitLines = monthsDivider.getAllLines(requireContext())
                for (l in allLimitLines) binding.fsgChart.xAxis.addLimitLine(l)
            }

            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
                binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
                binding.fsgChart.moveViewToX(labels!!.size.toFloat())
            }

        } else {
            // No cursor or no rows: the empty state is set first, then the cursor is closed.
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
        }
    }

    /**
     * Same shape as setOxy, for weight values. One Converter is shared by the point formatter and
     * the left-axis formatter. The data set label joins the weight string and the unit string with
     * a comma and a space.
     */
    fun setWeight() {
        val converter = Converter(requireContext())
        labels = ArrayList()
        val yVals: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()

        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52, "weight is not null and weight != '' and weight > 0"), null)
        if (cursor == null || cursor!!.count <= 0) {
            cursor?.close()
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.WEIGHT)
            return
        }
        cursor!!.moveToFirst()
        var counter = 0
        while (!cursor!!.isAfterLast) {
            val fl = cursor!!.getFloat(cursor!!.getColumnIndex("weight"))
            yVals.add(Entry(counter.toFloat(), fl))
            ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
            labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
            counter++
            cursor!!.moveToNext()
        }
        hasDataOnCharts(true, 1, ChartsHelper.ChartType.WEIGHT)
        cursor!!.close()
        val set1: LineDataSet = ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yVals, String.format("%s, %s", getString(R.string.weight), Converter.getWeightUnits(context)), R.color.pressureTop, -1, true)
        set1.setValueFormatter(WeightValueFormatter(converter))

        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)

        val data = LineData(dataSets)
        binding.fsgChart.setData(data)

        binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartLongPressed(me: MotionEvent) {

            }

            override fun onChartDoubleTapped(me: MotionEvent) {
                if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                    val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                    setDataView(if (index in ids.indices) ids[index] else -1)
                }
            }

            override fun onChartSingleTapped(me: MotionEvent) {}
            override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

        }

        // Weight formats the left axis, while the oxy and temperature charts format the right
        // axis.
        binding.fsgChart.axisLeft.valueFormatter = WeightAxisValueFormatter(converter)

        val xAxis = binding.fsgChart.xAxis
        xAxis.setLabelCount(
            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size,
            labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext()))
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
            binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
            binding.fsgChart.moveViewToX(labels!!.size.toFloat())
        }
    }

    /**
     * Same shape as setOxy, for temp values. It uses TemperatureValueFormatter on points,
     * TemperatureAxisValueFormatter on the right axis, and ChartType.TEMP for the empty-state
     * check.
     */
    private fun setTemperature() {
        labels = ArrayList()
        val yVals: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()

        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52, "temp is not null and temp != '' and temp > 0"), null)
        if (cursor == null || cursor!!.count <= 0) {
            cursor?.close()
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.TEMP)
            return
        }
        cursor!!.moveToFirst()
        var counter = 0
        while (!cursor!!.isAfterLast) {
            val fl = cursor!!.getFloat(cursor!!.getColumnIndex("temp"))
            yVals.add(Entry(counter.toFloat(), fl))
            ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
            labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
            counter++
            cursor!!.moveToNext()
        }
        hasDataOnCharts(true, 1, ChartsHelper.ChartType.TEMP)
        cursor!!.close()
        val set1: LineDataSet = ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yVals, getString(R.string.paTemp), R.color.pressureTop, -1, true)
        set1.setValueFormatter(TemperatureValueFormatter())
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)

        val data = LineData(dataSets)
        binding.fsgChart.setData(data)

        binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartLongPressed(me: MotionEvent) {

            }

            override fun onChartDoubleTapped(me: MotionEvent) {
                if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                    val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                    setDataView(if (index in ids.indices) ids[index] else -1)
                }
            }

            override fun onChartSingleTapped(me: MotionEvent) {}
            override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

        }

        binding.fsgChart.axisRight.valueFormatter = TemperatureAxisValueFormatter()

        val xAxis = binding.fsgChart.xAxis
        xAxis.setLabelCount(
            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size,
            labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext()))
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()
        if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
            binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
            binding.fsgChart.moveViewToX(labels!!.size.toFloat())
        }
    }

    /**
     * Mood values are read as integers, and both y axes are pinned to 1..5 with a step of 1, so
     * every grid line falls on a whole mood value. Point values are hidden, and the x-axis label
     * count is not set in this method.
     */
    private fun setMood() {
        labels = ArrayList()
        val yVals: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()

        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52, "mood is not null and mood != '' and mood > 0"), null)
        if (cursor == null || cursor!!.count <= 0) {
            cursor?.close()
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.MOOD)
            return
        }
        cursor!!.moveToFirst()
        var counter = 0
        while (!cursor!!.isAfterLast) {
            val fl = cursor!!.getInt(cursor!!.getColumnIndex("mood")).toFloat()
            yVals.add(Entry(counter.toFloat(), fl))
            ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
            labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
            counter++
            cursor!!.moveToNext()
        }
        hasDataOnCharts(true, 1, ChartsHelper.ChartType.MOOD)
        cursor!!.close()
        val set1: LineDataSet = ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yVals, getString(R.string.paMood), R.color.pressureTop, -1, false)
        set1.setDrawValues(false);
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)

        binding.fsgChart.axisRight.axisMinimum = 1f
        binding.fsgChart.axisRight.axisMaximum = 5f
        binding.fsgChart.axisLeft.axisMinimum = 1f
        binding.fsgChart.axisLeft.axisMaximum = 5f
        binding.fsgChart.axisLeft.granularity = 1f
        binding.fsgChart.axisRight.granularity = 1f
        binding.fsgChart.data = LineData(dataSets)

        binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartLongPressed(me: MotionEvent) {
            }

            override fun onChartDoubleTapped(me: MotionEvent) {
                if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                    val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                    setDataView(if (index in ids.indices) ids[index] else -1)
                }
            }

            override fun onChartSingleTapped(me: MotionEvent) {}
            override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

        }

        // The axis value is truncated to Int before Utils.getMoodName. With the 1..5 range and a
        // granularity of 1, the labels fall on 1, 2, 3, 4 and 5.
        binding.fsgChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return Utils.getMoodName(requireContext(), value.toInt())
            }
        }
        binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

        if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
            binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
            binding.fsgChart.moveViewToX(labels!!.size.toFloat())
        }
    }

    /**
     * Fills 24 hour slots from the ListSql.getHourSql rows. Each row writes its values into the
     * slot named by hourss, so a later row for the same hour replaces an earlier one. Hours
     * without a row stay 0 and draw as empty bars.
     */
    fun setHour() {
        val ptop: MutableList<Int> = ArrayList()
        val pbottom: MutableList<Int> = ArrayList()
        val pulse: MutableList<Int> = ArrayList()
        val z = 0
        for (i in 0..23) {
            ptop.add(z)
            pbottom.add(z)
            pulse.add(z)
        }
        cursor = sqlDB!!.rawQuery(ListSql.getHourSql(requireContext()), null)
        if (cursor == null || cursor!!.count <= 0) {
            hasDataOnCharts(false, 2, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
        } else {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                // An hourss value that is not a number, or an hour outside 0..23, throws inside
                // the try, and that row is skipped.
                try {
                    val hourz = cursor!!.getString(cursor!!.getColumnIndex("hourss"))
                    val hours = hourz.toInt()
                    ptop[hours] = cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                    pbottom[hours] = cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))
                    pulse[hours] = cursor!!.getInt(cursor!!.getColumnIndex("ppulse"))
                } catch (x: Exception) {
                }
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 2, ChartsHelper.ChartType.PRESSURE)
            cursor!!.close()
            val s0 = ArrayList<BarEntry>()
            val s1 = ArrayList<BarEntry>()
            val s2 = ArrayList<BarEntry>()
            labels = ArrayList()
            // x positions 0..23 match the slot indices. Labels are the plain numbers 0 to 23,
            // formatted with Locale.US so the digits do not change with the device locale.
            for (i in 0..23) {
                s0.add(BarEntry(i.toFloat(), ptop[i].toFloat()))
                s1.add(BarEntry(i.toFloat(), pbottom[i].toFloat()))
                s2.add(BarEntry(i.toFloat(), pulse[i].toFloat()))
                labels!!.add(String.format(Locale.US, "%d", i))
            }


            // Only checked series are added, in top, bottom, pulse order. For each added series,
            // the matching has flag and normal-range values are set on fsgChartBar.
            val data = BarData()
            if (binding.sgV1.isChecked) {
                binding.fsgChartBar.has1 = true
                binding.fsgChartBar.pressure1Values = Configurations.getNormalTopPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s0, getString(R.string.ppressure1), R.color.pressureTop))
            }
            if (binding.sgV2.isChecked) {
                binding.fsgChartBar.has2 = true
                binding.fsgChartBar.pressure2Values = Configurations.getNormalBottomPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s1, getString(R.string.ppressure2), R.color.pressureBottom))
            }
            if (binding.sgV3.isChecked) {
                binding.fsgChartBar.has3 = true
                binding.fsgChartBar.pressure3Values = Configurations.getNormalPulse(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s2, getString(R.string.pressure3), R.color.pressurePulse))
            }

            // The x axis runs from -0.15 to 23.15, which is half the 0.3 bar width beyond the
            // first and last bar centres.
            data.barWidth = 0.3f
            binding.fsgChartBar.xAxis.labelCount = 24
            binding.fsgChartBar.xAxis.axisMinimum = -0.15f
            binding.fsgChartBar.xAxis.axisMaximum = 23.15f
            // The label index is the tick value truncated toward zero, so -0.15 still maps to
            // label 0. Only values at or below -1, or at 24 and above, give an empty string.
            binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val i = value.toInt()
                    return if (i < 0 || i >= labels!!.size) "" else labels!![i]
                }
            }
            binding.fsgChartBar.animateXY(500, 500)
            binding.fsgChartBar.data = data
        }
    }

    /**
     * Plots pulse pressure, ptop minus pbottom, for rows where both are positive; e.g. 130 over 85
     * gives 45. The query and the month dividers follow the same level rules as setPressure.
     */
    private fun setPulsePressure() {
        labels = ArrayList()
        val yValssPulse: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()
        var query = ListSql.getSql(requireContext(), 52)

        if (1 <= selectedGraphLevel && selectedGraphLevel < 4) query = ListSql.getAvgSql(requireContext(), selectedGraphLevel)

        cursor = sqlDB!!.rawQuery(query, null)

        val monthsDivider = if (selectedGraphLevel <= 1) MonthsDivider() else null

        if (cursor == null || cursor!!.count <= 0) {
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
        } else {
            cursor!!.moveToFirst()
            var counter = 0
            // The start values of plus and minus 2000 are replaced by the first kept difference.
            var maxP = -2000f
            var minP = 2000f
            while (!cursor!!.isAfterLast) {
                val a = cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                val b = cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))

                // Rows missing either value are skipped without advancing counter, which keeps
                // entries, ids and labels aligned.
                if (a > 0 && b > 0) {
                    val c = (a - b).toFloat()
                    yValssPulse.add(Entry(counter.toFloat(), c))
                    ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
                    labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
                    if (c > maxP) maxP = c
                    if (c < minP) minP = c

                    monthsDivider?.checkForAdding(counter, cursor!!.getString(cursor!!.getColumnIndex("mdate")))

                    counter++
                }
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 1, ChartsHelper.ChartType.PRESSURE)
            monthsDivider?.checkNotToDrawListLine(counter - 1)

            cursor!!.close()


            val normalPulse = Configurations.getNormalPulsePressureRange()
            // The axis always covers the normal range with a margin of 3. For example, if the
            // range were 40..60 and the data ran 45..70, the axis would be 37..73. When every row
            // was skipped, the start values make the axis exactly the range widened by 3.
            if (minP > normalPulse[0]) minP = (normalPulse[0] - 3).toFloat() else minP -= 3f
            if (maxP < normalPulse[1]) maxP = (normalPulse[1] + 3).toFloat() else maxP += 3f
            binding.fsgChart.axisLeft.axisMaximum = maxP
            binding.fsgChart.axisLeft.axisMinimum = minP
            binding.fsgChart.axisRight.axisMaximum = maxP
            binding.fsgChart.axisRight.axisMinimum = minP
            val dataSets: MutableList<ILineDataSet?> = ArrayList()
            // The normal range reaches the chart through has1 and pressure1Values, the same fields
            // setPressure uses for the top line.
            binding.fsgChart.has1 = true
            binding.fsgChart.pressure1Values = normalPulse
            // The data set label is element 5 of graph_t1, the same number as this chart's
            // selectedGraphType.
            dataSets.add(ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yValssPulse, resources.getStringArray(R.array.graph_t1)[5], R.color.pressureTop, 0, false))
            binding.fsgChart.data = LineData(dataSets)

            val xAxis = binding.fsgChart.xAxis
            xAxis.setLabelCount(if (labels!!.size > ChartsHelper.getMaxValuesOnChart(context)) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size, labels!!.size > ChartsHelper.getMaxValuesOnChart(context))
            binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

            binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
                override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartLongPressed(me: MotionEvent) {

                }

                override fun onChartDoubleTapped(me: MotionEvent) {
                    if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                        val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                        setDataView(if (index in ids.indices) ids[index] else -1)
                    }
                }

                override fun onChartSingleTapped(me: MotionEvent) {}
                override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

            }

            binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()
            if (monthsDivider != null && monthsDivider.hasLimitLinesToDraw()){
                val allLimitLines = monthsDivider.getAllLines(requireContext())
                for(l in allLimitLines)  binding.fsgChart.xAxis.addLimitLine(l)
            }
            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
                binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
                binding.fsgChart.moveViewToX(labels!!.size.toFloat())
            }

        }
    }

    /**
     * Sorts the hourly rows into four buckets and averages each value per bucket. Sums are divided
     * by the bucket's row count using integer division; e.g. 125 and 130 give 255 / 2 = 127.
     * Buckets with no rows stay 0.
     */
    private fun setDay() {
        val ptop: MutableList<Int> = ArrayList()
        val pbottom: MutableList<Int> = ArrayList()
        val pulse: MutableList<Int> = ArrayList()
        val count: MutableList<Int> = ArrayList()
        val z = 0
        for (i in 0..3) {
            count.add(z)
            ptop.add(z)
            pbottom.add(z)
            pulse.add(z)
        }
        cursor = sqlDB!!.rawQuery(ListSql.getHourSql(requireContext()), null)
        if (cursor == null || cursor!!.count <= 0) {
            hasDataOnCharts(false, 2, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
        } else {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val hourz = cursor!!.getString(cursor!!.getColumnIndex("hourss"))
                val hours = hourz.toInt()
                // six-hour period of the day: night, morning, afternoon, evening
                var div = -1
                // Hours below 0 or above 23 leave div at -1, and that row is ignored.
                if (hours in 0..5) div = 0 else if (6 <= hours && hours < 12) div = 1 else if (12 <= hours && hours < 18) div = 2 else if (18 <= hours && hours < 24) div = 3
                if (div >= 0) {
                    count[div] = count[div] + 1
                    ptop[div] = ptop[div] + cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                    pbottom[div] = pbottom[div] + cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))
                    pulse[div] = pulse[div] + cursor!!.getInt(cursor!!.getColumnIndex("ppulse"))
                }
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 2, ChartsHelper.ChartType.PRESSURE)
            cursor!!.close()
            // Division runs only for buckets with at least one row, so an empty bucket is never
            // divided by zero.
            for (i in 0..3) {
                if (count[i] > 0) {
                    ptop[i] = ptop[i] / count[i]
                    pbottom[i] = pbottom[i] / count[i]
                    pulse[i] = pulse[i] / count[i]
                }
            }
            val s0 = ArrayList<BarEntry>()
            val s1 = ArrayList<BarEntry>()
            val s2 = ArrayList<BarEntry>()
            labels = ArrayList()
            // These four labels match bucket indices 0 to 3 from the split above.
            labels!!.add("00-05:00")
            labels!!.add("06-11:00")
            labels!!.add("12-17:00")
            labels!!.add("18-23:00")
            for (i in 0..3) {
                s0.add(BarEntry(i.toFloat(), ptop[i].toFloat()))
                s1.add(BarEntry(i.toFloat(), pbottom[i].toFloat()))
                s2.add(BarEntry(i.toFloat(), pulse[i].toFloat()))
            }

            val data = BarData()
            if (binding.sgV1.isChecked) {
                binding.fsgChartBar.has1 = true
                binding.fsgChartBar.pressure1Values = Configurations.getNormalTopPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s0, getString(R.string.ppressure1), R.color.pressureTop))
            }
            if (binding.sgV2.isChecked) {
                binding.fsgChartBar.has2 = true
                binding.fsgChartBar.pressure2Values = Configurations.getNormalBottomPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s1, getString(R.string.ppressure2), R.color.pressureBottom))
            }
            if (binding.sgV3.isChecked) {
                binding.fsgChartBar.has3 = true
                binding.fsgChartBar.pressure3Values = Configurations.getNormalPulse(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s2, getString(R.string.pressure3), R.color.pressurePulse))
            }

            // The bars are wider than in setHour, and the axis extends 0.35 beyond the first and
            // last of the four centres.
            data.barWidth = 0.5f
            binding.fsgChartBar.xAxis.labelCount = 4
            binding.fsgChartBar.xAxis.axisMinimum = -0.35f
            binding.fsgChartBar.xAxis.axisMaximum = 3.35f
            binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val i = value.toInt()
                    return if (i < 0 || i >= labels!!.size) "" else labels!![i]
                }
            }
            binding.fsgChartBar.animateXY(500, 500)
            binding.fsgChartBar.data = data
        }
    }

    /**
     * Averages each value per weekday with an inline SQL query. strftime('%w') yields 0 for Sunday
     * up to 6 for Saturday. That number indexes the seven slots and matches the labels from
     * getWeekDaysFromSunday.
     */
    private fun setWeek() {
        labels = Utils.getWeekDaysFromSunday()
        val ptop: MutableList<Int> = ArrayList()
        val pbottom: MutableList<Int> = ArrayList()
        val pulse: MutableList<Int> = ArrayList()
        val z = 0
        for (i in 0..6) {
            ptop.add(z)
            pbottom.add(z)
            pulse.add(z)
        }
        // The saved filter clause is combined with ptop > 0, so only rows with a top value enter
        // the averages. The result is then wrapped into a where clause.
        var where = ListSql.getFilterSqlAll(requireContext())
        if (where != "") where += "AND ptop > 0" else where = "ptop > 0"
        if (where != "") where = " where $where "
        // Grouping and ordering by weekday gives at most seven rows, one for each day that has
        // data, so no slot is written twice.
        val selectQuery = ("select avg(ptop) as ptop1, avg(pbottom) as pbottom1,  avg(ppulse) as ppulse1, strftime('%w', mdate) as mwd from tpressure "
                + where +
                " group by strftime('%w', mdate) order by strftime('%w', mdate)" )


        cursor = sqlDB!!.rawQuery(selectQuery, null)
        if (cursor == null || cursor!!.count <= 0) {
            cursor?.close()
            hasDataOnCharts(false, 2, ChartsHelper.ChartType.PRESSURE)
        } else {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                // getInt on the averaged columns drops the fraction; e.g. an average of 127.6
                // becomes 127. Days with no rows keep 0.
                val mwd = cursor!!.getString(cursor!!.getColumnIndex("mwd")).toInt()
                ptop[mwd] = cursor!!.getInt(cursor!!.getColumnIndex("ptop1"))
                pbottom[mwd] = cursor!!.getInt(cursor!!.getColumnIndex("pbottom1"))
                pulse[mwd] = cursor!!.getInt(cursor!!.getColumnIndex("ppulse1"))
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 2, ChartsHelper.ChartType.PRESSURE)
            cursor!!.close()

            val s0 = ArrayList<BarEntry>()
            val s1 = ArrayList<BarEntry>()
            val s2 = ArrayList<BarEntry>()
            for (i in 0..6) {
                s0.add(BarEntry(i.toFloat(), ptop[i].toFloat()))
                s1.add(BarEntry(i.toFloat(), pbottom[i].toFloat()))
                s2.add(BarEntry(i.toFloat(), pulse[i].toFloat()))
            }

            val data = BarData()
            if (binding.sgV1.isChecked) {
                binding.fsgChartBar.has1 = true
                binding.fsgChartBar.pressure1Values = Configurations.getNormalTopPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s0, getString(R.string.ppressure1), R.color.pressureTop))
            }
            if (binding.sgV2.isChecked) {
                binding.fsgChartBar.has2 = true
                binding.fsgChartBar.pressure2Values = Configurations.getNormalBottomPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s1, getString(R.string.ppressure2), R.color.pressureBottom))
            }
            if (binding.sgV3.isChecked) {
                binding.fsgChartBar.has3 = true
                binding.fsgChartBar.pressure3Values = Configurations.getNormalPulse(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s2, getString(R.string.pressure3), R.color.pressurePulse))
            }

            data.barWidth = 0.5f
            binding.fsgChartBar.xAxis.labelCount = 7
            binding.fsgChartBar.xAxis.axisMinimum = -0.35f
            binding.fsgChartBar.xAxis.axisMaximum = 6.35f
            binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val i = value.toInt()
                    return if (i < 0 || i >= labels!!.size) "" else labels!![i]
                }
            }
            binding.fsgChartBar.animateXY(500, 500)
            binding.fsgChartBar.data = data
        }
    }

    /**
     * Averages the three values per tag, using query 52 narrowed to ptop > 0 and a non-empty tags
     * column. Each tag id parsed from a row receives that row's values, so a row with two tags
     * counts toward both.
     */
    fun setTag() {
        labels = ArrayList()
        val ptop: MutableMap<Int, Float> = HashMap()
        val pbottom: MutableMap<Int, Float> = HashMap()
        val pulse: MutableMap<Int, Float> = HashMap()
        val counts: MutableMap<Int, Int> = HashMap()
        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 52, " ptop > 0 and tags is not null and tags <> '' "), null)
        if (cursor != null && cursor!!.count > 0) {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val topV = cursor!!.getFloat(cursor!!.getColumnIndex("ptop"))
                val bottomV = cursor!!.getFloat(cursor!!.getColumnIndex("pbottom"))
                val pulseV = cursor!!.getFloat(cursor!!.getColumnIndex("ppulse"))
                val tags = cursor!!.getString(cursor!!.getColumnIndex("tags"))
                // Repeats the SQL condition, so getListFromString is only given a non-empty
                // string.
                if (tags != null && tags != "") {
                    val atags = Utils.getListFromString(tags)
                    // A tag id that appears twice in one row is counted twice.
                    for (i in atags) {
                        if (counts.containsKey(i)) {
                            counts[i] = counts[i]!! + 1
                            ptop[i] = ptop[i]!! + topV
                            pbottom[i] = pbottom[i]!! + bottomV
                            pulse[i] = pulse[i]!! + pulseV
                        } else {
                            counts[i] = 1
                            ptop[i] = topV
                            pbottom[i] = bottomV
                            pulse[i] = pulseV
                        }
                    }
                }
                cursor!!.moveToNext()
            }
            cursor!!.close()
            // If the tag lists parsed to nothing, this is treated as no data with ChartType.TAG;
            // the cursor is already closed at this point.
            if (counts.size == 0) {
                hasDataOnCharts(false, 2, ChartsHelper.ChartType.TAG)
                return
            }
            hasDataOnCharts(true, 2, ChartsHelper.ChartType.PRESSURE)
            // Only tags found in Tag.getAllTags get a bar; e.g. a sum of 250 over 2 rows gives a
            // bar of 125. Bars follow the iteration order of the counts HashMap, not tag order.
            // counter advances only for drawn bars, so the x positions have no gaps.
            val tags = Tag.getAllTags(sqlDB)
            val s0c = ArrayList<BarEntry>()
            val s1c = ArrayList<BarEntry>()
            val s2c = ArrayList<BarEntry>()
            var counter = 0
            for ((key, value) in counts) if (tags.containsKey(key) && value > 0) {
                s0c.add(BarEntry(counter.toFloat(), ptop[key]!! / value.toFloat()))
                s1c.add(BarEntry(counter.toFloat(), pbottom[key]!! / value.toFloat()))
                s2c.add(BarEntry(counter.toFloat(), pulse[key]!! / value.toFloat()))
                labels!!.add(tags[key]!!.name)
                counter++
            }

            val data = BarData()
            if (binding.sgV1.isChecked) {
                binding.fsgChartBar.has1 = true
                binding.fsgChartBar.pressure1Values = Configurations.getNormalTopPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s0c, getString(R.string.ppressure1), R.color.pressureTop))
            }
            if (binding.sgV2.isChecked) {
                binding.fsgChartBar.has2 = true
                binding.fsgChartBar.pressure2Values = Configurations.getNormalBottomPressureRange(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s1c, getString(R.string.ppressure2), R.color.pressureBottom))
            }
            if (binding.sgV3.isChecked) {
                binding.fsgChartBar.has3 = true
                binding.fsgChartBar.pressure3Values = Configurations.getNormalPulse(requireContext())
                data.addDataSet(ChartsHelper.prepareDataSet(requireContext(), s2c, getString(R.string.pressure3), R.color.pressurePulse))
            }

            data.barWidth = 0.3f
            // The label count and the axis end come from counter, the number of bars drawn in
            // the loop above.
            binding.fsgChartBar.xAxis.labelCount = counter
            binding.fsgChartBar.xAxis.axisMinimum = -0.15f
            // For example, 4 bars give an axis from -0.15 to 3.15, half the 0.3 bar width past the
            // outer centres.
            binding.fsgChartBar.xAxis.axisMaximum = counter - 1 + 0.15f
            binding.fsgChartBar.data = data
            // The bottom offset of 20 and the XAxisLines2 renderer are applied to fsgChartBar in
            // this method only.
            binding.fsgChartBar.setExtraOffsets(0f, 0f, 0f, 20f)

            binding.fsgChartBar.setXAxisRenderer(XAxisLines2(binding.fsgChartBar.viewPortHandler, binding.fsgChartBar.xAxis, binding.fsgChartBar.getTransformer(
                YAxis.AxisDependency.LEFT)))
            binding.fsgChartBar.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    val i = value.toInt()
                    // every other tag name is pushed one line down so neighbours don't overlap
                    return if (i < 0 || i >= labels!!.size) "" else (if (i % 2 == 0) "\n" else "") + labels!![i]
                }
            }
            binding.fsgChartBar.animateXY(500, 500)
        } else {
            cursor?.close()
            hasDataOnCharts(false, 2, ChartsHelper.ChartType.TAG)
        }
    }

    /**
     * Plots each reading from query 22 as a point, with pbottom on x and ptop on y. Rows where
     * both are 0 are skipped. No ids or labels are kept, so this chart has no double-tap action
     * and no x-axis label list.
     */
    private fun setSquare() {
        val yVal0: MutableList<Entry> = ArrayList()
        cursor = sqlDB!!.rawQuery(ListSql.getSql(requireContext(), 22), null)
        if (cursor == null || cursor!!.count < 1) {
            cursor?.close()
            hasDataOnCharts(false, 3, ChartsHelper.ChartType.PRESSURE)
        } else {
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                val pt = cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                val pb = cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))
                if (pt + pb > 0) yVal0.add(Entry(pb.toFloat(), pt.toFloat()))
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 3, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
            // Points are white circles of size 28 with values hidden; the data set label is the
            // fixed text DS 1.
            val set1 = ScatterDataSet(yVal0, "DS 1")
            val dataSets: MutableList<IScatterDataSet?> = ArrayList()
            dataSets.add(set1)

            set1.setDrawValues(false)
            set1.scatterShapeSize = 28f
            set1.color = ContextCompat.getColor(requireContext(), R.color.white)
            set1.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
            val data = ScatterData(dataSets)
            binding.fsgChart2.data = data
        }
    }

    /**
     * Same structure and level rules as setPulsePressure, but each point is the mean pressure
     * computed below, and the normal range comes from getNormalMAPPressureRange.
     */
    private fun setMap() {
        labels = ArrayList()
        val yVals: MutableList<Entry> = ArrayList()
        val ids = ArrayList<Int>()
        var query = ListSql.getSql(requireContext(), 52)

        if (1 <= selectedGraphLevel && selectedGraphLevel < 4) query = ListSql.getAvgSql(requireContext(), selectedGraphLevel)

        val monthsDivider = if (selectedGraphLevel <= 1) MonthsDivider() else null

        cursor = sqlDB!!.rawQuery(query, null)

        if (cursor != null && cursor!!.count > 0) {
            cursor!!.moveToFirst()
            var counter = 0
            var maxP = -2000f
            var minP = 2000f
            while (!cursor!!.isAfterLast) {
                val a = cursor!!.getInt(cursor!!.getColumnIndex("ptop"))
                val b = cursor!!.getInt(cursor!!.getColumnIndex("pbottom"))
                // mean arterial pressure: (systolic + 2 * diastolic) / 3
                val mp = a / 3f + b * 2f / 3f
                // For example, 120 over 80 gives 40 + 53.33 = 93.33. The value is positive exactly
                // when ptop + 2 * pbottom is positive, so rows with both values 0 are skipped.
                if (mp > 0f) {
                    yVals.add(Entry(counter.toFloat(), mp))
                    ids.add(cursor!!.getInt(cursor!!.getColumnIndex("_id")))
                    labels!!.add(DateFormatter.formatDateForGraph(cursor!!.getString(cursor!!.getColumnIndex("mdate")), selectedGraphLevel))
                    monthsDivider?.checkForAdding(counter, cursor!!.getString(cursor!!.getColumnIndex("mdate")))
                    counter++
                    if (mp > maxP) maxP = mp
                    if (mp < minP) minP = mp
                }
                cursor!!.moveToNext()
            }
            hasDataOnCharts(true, 1, ChartsHelper.ChartType.PRESSURE)
            monthsDivider?.checkNotToDrawListLine(counter - 1)
            cursor?.close()
            // normalPulse here holds the mean-pressure range. The widening by 3 below works as in
            // setPulsePressure, including the case where every row was skipped.
            val normalPulse = Configurations.getNormalMAPPressureRange()

            if (minP > normalPulse[0]) minP = (normalPulse[0] - 3).toFloat() else minP -= 3f
            if (maxP < normalPulse[1]) maxP = (normalPulse[1] + 3).toFloat() else maxP += 3f

            binding.fsgChart.axisLeft.axisMaximum = maxP
            binding.fsgChart.axisLeft.axisMinimum = minP
            binding.fsgChart.axisRight.axisMaximum = maxP
            binding.fsgChart.axisRight.axisMinimum = minP


            binding.fsgChart.has1 = true
            binding.fsgChart.pressure1Values = normalPulse
            val dataSets: MutableList<ILineDataSet?> = ArrayList()
            // The data set label is element 10 of graph_t1.
            dataSets.add(ChartsHelper.prepareDataSet(requireContext(), binding.fsgChart, yVals, resources.getStringArray(R.array.graph_t1)[10], R.color.pressureTop, 0, false))
            binding.fsgChart.data = LineData(dataSets)

            val xAxis = binding.fsgChart.xAxis
            xAxis.setLabelCount(if (labels!!.size > ChartsHelper.getMaxValuesOnChart(context)) ChartsHelper.getMaxValuesOnChart(requireContext()) else labels!!.size, labels!!.size > ChartsHelper.getMaxValuesOnChart(context))
            binding.fsgChart.xAxis.valueFormatter = getXAxisValueFormatter()

            binding.fsgChart.onChartGestureListener = object : OnChartGestureListener{
                override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                override fun onChartLongPressed(me: MotionEvent) {

                }

                override fun onChartDoubleTapped(me: MotionEvent) {
                    if (selectedGraphLevel == 0 && binding.fsgChart.getEntryByTouchPoint(me.x, me.y) != null) {
                        val index = binding.fsgChart.getEntryByTouchPoint(me.x, me.y).x.toInt()
                        setDataView(if (index in ids.indices) ids[index] else -1)
                    }
                }

                override fun onChartSingleTapped(me: MotionEvent) {}
                override fun onChartFling( me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}

            }

            binding.fsgChart.axisLeft.valueFormatter = ChartsHelper.getAxisValueFormatter0()

            if (monthsDivider != null && monthsDivider.hasLimitLinesToDraw()){
                val allLimitLines = monthsDivider.getAllLines(requireContext())
                for(l in allLimitLines)  binding.fsgChart.xAxis.addLimitLine(l)
            }
            if (labels!!.size > ChartsHelper.getMaxValuesOnChart(requireContext())) {
                binding.fsgChart.setVisibleXRangeMaximum(ChartsHelper.getMaxValuesOnChart(requireContext()).toFloat())
                binding.fsgChart.moveViewToX(labels!!.size.toFloat())
            }

        } else {
            hasDataOnCharts(false, 1, ChartsHelper.ChartType.PRESSURE)
            cursor?.close()
        }
    }

    /**
     * Reads the labels field each time a value is formatted, rather than a copy, and truncates the
     * value to an index. For example, 3.7 shows labels[3], while an empty list or an index outside
     * it shows an empty string.
     */
    private fun getXAxisValueFormatter(): ValueFormatter {
        return object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (labels != null && labels!!.size != 0 && value.toInt() in labels!!.indices) labels!![value.toInt()] else ""
            }
        }
    }

    /**
     * The three saved flags are applied before the listeners are attached, so restoring them
     * neither saves nor redraws.
     */
    private fun setCheckBoxes() {
        val a1_a2 = Configurations.getCheckGrapShowChange(requireContext())
        binding.sgV1.isChecked = a1_a2[0]
        binding.sgV2.isChecked = a1_a2[1]
        binding.sgV3.isChecked = a1_a2[2]
        // At least one box always stays checked. Unchecking the last one sets it back to true,
        // which fires its listener again with b true, so checkedStateChanged saves true and may
        // redraw.
        binding.sgV1.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (binding.sgV2.isChecked || binding.sgV3.isChecked || b) checkedStateChanged(b, 1) else binding.sgV1.isChecked = true
        }
        binding.sgV2.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (binding.sgV1.isChecked || binding.sgV3.isChecked || b) checkedStateChanged(b, 2) else binding.sgV2.isChecked = true
        }
        binding.sgV3.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (binding.sgV1.isChecked || binding.sgV2.isChecked || b) checkedStateChanged(b, 3) else binding.sgV3.isChecked = true
        }
    }

    private fun checkedStateChanged(isChecked: Boolean, check: Int) {
        // The state is saved under box number 1, 2 or 3 on every change, whether or not the
        // current type redraws.
        Configurations.setCheckGrapShowChange(requireContext(), check, isChecked)
        // Only types 0, 4, 7, 8 and 9 are redrawn here. Other types keep their current chart until
        // the next setGraph call.
        if (selectedGraphType == 0 || selectedGraphType == 4 || selectedGraphType == 9 || selectedGraphType == 7 || selectedGraphType == 8) setGraph()
    }

    /**
     * chart picks the view to show when hasdata is true: 1 is fsgChart, 2 is fsgChartBar and 3 is
     * fsgChart2. With hasdata false, all three are hidden. The no-data panel is then shown, unless
     * ChartsHelper.hasData finds data of chartType, in which case the filters notice replaces it.
     */
    private fun hasDataOnCharts(hasdata: Boolean, chart: Int, chartType: ChartsHelper.ChartType) {
        binding.fsgChart.visibility = if (hasdata && chart == 1) VISIBLE else GONE
        binding.fsgChartBar.visibility = if (hasdata && chart == 2) VISIBLE else GONE
        binding.fsgChart2.visibility = if (hasdata && chart == 3) VISIBLE else GONE
        if (hasdata) {
            binding.fsgND.visibility = GONE
            binding.fsgNDIcon.setImageResource(android.R.color.transparent)
        } else {
            binding.fsgND.visibility = VISIBLE
            Glide.with(this).load(R.drawable.nd_charts).into(binding.fsgNDIcon)
        }
        // The filters notice is hidden on every call and shown again only in the no-data case
        // below.
        binding.fsgFiltersOn.visibility = GONE
        if (hasdata) return
        // chartType is consulted only when the current chart has nothing to show.
        if (ChartsHelper.hasData(sqlDB, chartType)) {
            binding.fsgFiltersOn.visibility = VISIBLE
            binding.fsgND.visibility = GONE
            binding.fsgNDIcon.setImageResource(android.R.color.transparent)
        }
    }


}

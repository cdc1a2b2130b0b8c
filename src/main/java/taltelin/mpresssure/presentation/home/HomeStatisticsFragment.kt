/*
 * Renders the home statistics screen from HomeStatisticsViewModel LiveData. It shows a pie chart
 * and a table of pressure-level counts, the top and bottom hourly analytics rows with their tag
 * chips, and a grid of statistics. onViewCreated wires every observer and click handler against
 * viewLifecycleOwner. onStart asks the view model to update, and so does a period chip change
 * after it saves the period index to Configurations. That stored index, 0 to 6, is shared by
 * setPeriodChips and the StatActivity launch. The binding exists only between onCreateView and
 * onDestroyView.
 */
package taltelin.mpresssure.presentation.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.chip.Chip
import java.util.Locale
import kotlin.comparisons.minOf
import kotlin.math.roundToInt
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.models.PressureAnalyticsData
import taltelin.mpresssure.databinding.FragmentHomeStatisticsBinding
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.presentation.calendar.CalendarActivity
import taltelin.mpresssure.presentation.helpers.ChipFiller
import taltelin.mpresssure.presentation.stat.StatActivity

class HomeStatisticsFragment : Fragment() {
	/**
	 * Scoped to this fragment and created on first access, which happens when onViewCreated
	 * registers the observers.
	 */
	private val viewModel by lazy { ViewModelProvider(this)[HomeStatisticsViewModel::class.java] }
	private var _binding: FragmentHomeStatisticsBinding? = null
	/**
	 * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
	 */
	private val binding get() = _binding!!
	/**
	 * Assigned in setAnalyticsTags, which must run before anything reads these fillers.
	 */
	private lateinit var tagsTopPressure: ChipFiller
	private lateinit var tagsBottomPressure: ChipFiller
	
	/**
	 * Rounds to one decimal and drops the decimal when it is zero: 25.0 gives 250 and "25%", 12.34
	 * gives 123 and "12.3%", 12.96 gives 130 and "13%". The non-whole branch formats with the
	 * default locale, so the separator may be a comma.
	 */
	private fun formatLevelPercent(percent: Float): String {
		val rounded = (percent * 10f).roundToInt()
		return if (rounded % 10 == 0) {
			"${rounded / 10}%"
		} else {
			String.format("%.1f", percent) + "%"
		}
	}

	//----------------------------Pressure levels----------------------------
	private fun setAnalyticsListener() {
		// Maximum and minimum analytics go to separate renderers that fill separate row sets.
		viewModel.pAnalytics.observe(viewLifecycleOwner) { b -> setPressureAnalyticsMax(b) }
		viewModel.pAnalyticsMin.observe(viewLifecycleOwner) { b -> setPressureAnalyticsMin(b) }
	}

	private fun setAnalyticsTags() {
		// Each filler is created before its observer is registered, so the observer lambda never
		// reads an uninitialized lateinit.
		tagsTopPressure = ChipFiller(requireContext(), binding.fssTagsTop)
		viewModel.chipsTagsTop.observe(viewLifecycleOwner) {
			// An empty chip list hides the whole chip group instead of showing an empty one.
			if (it.isNotEmpty()) {
				binding.fssTagsTop.visibility = View.VISIBLE
				tagsTopPressure.updateUI(it)
			} else binding.fssTagsTop.visibility = View.GONE
		}
		tagsBottomPressure = ChipFiller(requireContext(), binding.fssTagsBottom)
		viewModel.chipsTagsBottom.observe(viewLifecycleOwner) {
			if (it.isNotEmpty()) {
				binding.fssTagsBottom.visibility = View.VISIBLE
				tagsBottomPressure.updateUI(it)
			} else binding.fssTagsBottom.visibility = View.GONE
		}
	}
	private fun setCalendarView() {
		binding.fhsCalView.setOnClickListener { CalendarActivity.start(requireActivity()) }
	}
	//----------------------------Pie----------------------------
	private fun setPeriodChips() {
		// Maps the stored period index to its chip, and unknown values fall back to the 30-day
		// chip. This mapping must stay the inverse of the one in the listener below.
		val selectedChip = when (Configurations.getHomeStatPeriod(requireContext())) {
			0 -> binding.fssPeriod7
			1 -> binding.fssPeriod30
			2 -> binding.fssPeriod90
			3 -> binding.fssPeriod365
			4 -> binding.fssPeriodWeek
			5 -> binding.fssPeriodMonth
			6 -> binding.fssPeriodMonthPrev
			else -> binding.fssPeriod30
		}
		// The chip is checked before the listener is attached, so restoring the saved period
		// neither saves it again nor triggers an update.
		selectedChip.isChecked = true
		val periodScroll = binding.fssPeriodScroll
		// Posted so the scroll runs after layout; before layout, chip.left is still 0.
		periodScroll.post { scrollPeriodChipIntoView(periodScroll, selectedChip) }
		binding.fssPeriodChips.setOnCheckedStateChangeListener { _, checkedIds ->
			val period = when (checkedIds.firstOrNull()) {
				R.id.fssPeriod7 -> 0
				R.id.fssPeriod30 -> 1
				R.id.fssPeriod90 -> 2
				R.id.fssPeriod365 -> 3
				R.id.fssPeriodWeek -> 4
				R.id.fssPeriodMonth -> 5
				R.id.fssPeriodMonthPrev -> 6
				else -> return@setOnCheckedStateChangeListener
			}
			Configurations.setHomeStatPeriod(requireContext(), period)
			viewModel.updateData()
		}
	}
	private fun scrollPeriodChipIntoView(scrollView: HorizontalScrollView, chip: Chip) {
		// chip.left is measured relative to the chip's parent, so the selected chip's left edge is
		// scrolled to the start.
		scrollView.scrollTo(chip.left, 0)
	}
	/**
	 * Empty text hides the secondary title completely.
	 */
	private fun setPeriodTitle(text: String) {
		binding.fssChartTitle2.visibility =
			if (text.isEmpty()) View.GONE else View.VISIBLE
		binding.fssChartTitle2.text = text
	}
	/**
	 * Builds five slices in a fixed order, extra low to extra high, that matches the five colors
	 * below. A zero count gets an empty label so no label is drawn for it.
	 */
	private fun setPieData(data: GetPressureLevelUseCase.PressureDistributionLevelsData) {
		binding.fssChart.clear()
		val entries = listOf(
			PieEntry(
				data.extraLowCnt.toFloat(),
				if (data.extraLowCnt == 0) "" else getString(R.string.gpaphPie0)
			),
			PieEntry(
				data.lowCnt.toFloat(),
				if (data.lowCnt == 0) "" else getString(R.string.gpaphPie1)
			),
			PieEntry(
				data.normalCnt.toFloat(),
				if (data.normalCnt == 0) "" else getString(R.string.gpaphPie2)
			),
			PieEntry(
				data.highCnt.toFloat(),
				if (data.highCnt == 0) "" else getString(R.string.gpaphPie3)
			),
			PieEntry(
				data.extraHighCnt.toFloat(),
				if (data.extraHighCnt == 0) "" else getString(R.string.gpaphPie4)
			)
		)
		val dataSet = PieDataSet(entries, "").apply {
			colors = listOf(
				ContextCompat.getColor(requireContext(), R.color.pressureLevem2),
				ContextCompat.getColor(requireContext(), R.color.pressureLevem1),
				ContextCompat.getColor(requireContext(), R.color.pressureLeve0),
				ContextCompat.getColor(requireContext(), R.color.pressureLevep1),
				ContextCompat.getColor(requireContext(), R.color.pressureLevep2)
			)
			valueTextColor = Color.WHITE
			valueTextSize = 13f
		}
		binding.fssChart.data = PieData(dataSet).apply {
			setValueTextSize(13f)
			setValueTextColor(ContextCompat.getColor(requireContext(),R.color.whiteAlways))
			// Hides the value text of zero slices; other values get one decimal and a percent
			// sign.
			setValueFormatter(object : ValueFormatter() {
				override fun getFormattedValue(value: Float): String =
					if (value == 0f) "" else String.format("%.1f%%", value)
			})
		}
		binding.fssChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
			override fun onValueSelected(e: Entry, h: Highlight) {
				// Computes the slice share from the raw counts: 3 of 12 readings gives 3*100/12 =
				// "25.0%". The caller only reaches setPieData when data.sum() > 0, so this never
				// divides by zero.
				binding.fssChart.centerText = String.format(
					Locale.US, "%.1f%%\n%s",
					e.y*100 / data.sum(),
					(e as PieEntry).label
				)
			}
			override fun onNothingSelected() {
				binding.fssChart.centerText = ""
			}
		})
		// Picks the slice highlighted first, preferring normal, then low, high, extra low, and
		// finally extra high. For example, normal 0 and low 5 gives index 1.
		val index = when{
			data.normalCnt != 0 -> 2
			data.lowCnt != 0 -> 1
			data.highCnt != 0 -> 3
			data.extraLowCnt != 0 -> 0
			else -> 4
		}
		// The third argument makes the chart call onValueSelected, which fills the center text
		// right away.
		binding.fssChart.highlightValue(index.toFloat(), 0, true)
		binding.fssChart.invalidate()
	}
	private fun setPieDataListener() {
		// Chart styling is applied once, before any data arrives.
		ChartsHelper.prepareChart(requireContext(), binding.fssChart)
		viewModel.pieChartData.observe(viewLifecycleOwner) { data ->
			if (data != null && data.sum() > 0) {
				binding.fssChart.visibility = View.VISIBLE
				binding.fssChartLegend.visibility = View.VISIBLE
				binding.fssND.visibility = View.GONE
				binding.fssChartND.visibility = View.GONE
				// Clears the image the empty branch may have loaded, so it does not linger behind
				// the chart.
				binding.fssND.setImageResource(android.R.color.transparent)
				setPieData(data)
				setPieDataTable(data)
			} else {
				binding.fssChart.visibility = View.GONE
				binding.fssChartLegend.visibility = View.GONE
				binding.fssND.visibility = View.VISIBLE
				binding.fssChartND.visibility = View.VISIBLE
				// Glide ties this load to the fragment's lifecycle.
				Glide.with(this).load(R.drawable.gr_icon04).into(binding.fssND)
				setPieDataTable()
			}
		}
	}
	/**
	 * Called with no argument in the no-data case. Each row shows the formatted percent and then
	 * the raw count, for example "25% (3)".
	 */
	private fun setPieDataTable(data: GetPressureLevelUseCase.PressureDistributionLevelsData =
		GetPressureLevelUseCase.PressureDistributionLevelsData()
	) {
			binding.fssLevelM2Text.text =
				"${formatLevelPercent(data.extraLowCntPercent())} (${data.extraLowCnt})"
			binding.fssLevelM1Text.text =
				"${formatLevelPercent(data.lowCntPercent())} (${data.lowCnt})"
			binding.fssLevelNormalText.text =
				"${formatLevelPercent(data.normalCntPercent())} (${data.normalCnt})"
			binding.fssLevelP1Text.text =
				"${formatLevelPercent(data.highCntPercent())} (${data.highCnt})"
			binding.fssLevelP2Text.text =
				"${formatLevelPercent(data.extraHighCntPercent())} (${data.extraHighCnt})"

	}
	//----------------------------Pressure Analitics----------------------------
	private fun setPressureAnalyticsMax(data: List<PressureAnalyticsData>) {
		// All three rows are hidden first and then shown by list size: two items show rows one and
		// two only. Items past the third are ignored.
		with(binding) {
			fssHL1T1.visibility = View.GONE
			fssHL2T1.visibility = View.GONE
			fssHL3T1.visibility = View.GONE

			if(data.size>2){
				fssHL3T1.visibility = View.VISIBLE
				// Formats the hour and hour + 1, both taken from DateFormatter.getHour, as
				// two-digit hours. The time is set in the ListTitle style and pData in the Body
				// style.
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[2].hour), DateFormatter.getHour(requireContext(), data[2].hour+1))
				fssHL3T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[2].pData})", R.style.Body)
			}
			if(data.size>1){
				fssHL2T1.visibility = View.VISIBLE
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[1].hour), DateFormatter.getHour(requireContext(), data[1].hour+1))
				fssHL2T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[1].pData})", R.style.Body)
			}
			if(data.isNotEmpty()){
				fssHL1T1.visibility = View.VISIBLE
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[0].hour), DateFormatter.getHour(requireContext(), data[0].hour+1))
				fssHL1T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[0].pData})", R.style.Body)
			}
			// An empty list reuses the first row for the no-data message and hides the top tag
			// group, overriding what the chip observer set.
			if(data.isEmpty()){
				fssHL1T1.visibility = View.VISIBLE
				fssHL1T1.setText(R.string.fssAnalyticsND)
				fssHL2T1.visibility = View.GONE
				fssHL2T1.visibility = View.GONE
				fssTagsTop.visibility = View.GONE
			}
		}
	}
	/**
	 * Mirrors setPressureAnalyticsMax for the minimum rows and the bottom tag group.
	 */
	private fun setPressureAnalyticsMin(data: List<PressureAnalyticsData>) {
		with(binding) {
			fssLowL1T1.visibility = View.GONE
			fssLowL2T1.visibility = View.GONE
			fssLowL3T1.visibility = View.GONE
			if(data.size>2){
				fssLowL3T1.visibility = View.VISIBLE
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[2].hour), DateFormatter.getHour(requireContext(), data[2].hour+1))
				fssLowL3T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[2].pData})", R.style.Body)
			}
			if(data.size>1){
				fssLowL2T1.visibility = View.VISIBLE
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[1].hour), DateFormatter.getHour(requireContext(), data[1].hour+1))
				fssLowL2T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[1].pData})", R.style.Body)
			}
			if(data.isNotEmpty()){
				fssLowL1T1.visibility = View.VISIBLE
				val time = String.format(Locale.US, "%02d:00 - %02d:00", DateFormatter.getHour(requireContext(), data[0].hour), DateFormatter.getHour(requireContext(), data[0].hour+1))
				fssLowL1T1.text = MUtils2.setSpan(requireContext(), "$time  ", R.style.ListTitle, "(${data[0].pData})", R.style.Body)
			}
			if(data.isEmpty()){
				fssLowL1T1.visibility = View.VISIBLE
				fssLowL1T1.setText(R.string.fssAnalyticsND)
				fssLowL2T1.visibility = View.GONE
				fssLowL3T1.visibility = View.GONE
				fssTagsBottom.visibility = View.GONE
			}
		}
	}

	//----------------------------lifecycle----------------------------
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToParent is false because the fragment manager attaches the returned root itself.
		_binding = FragmentHomeStatisticsBinding.inflate(inflater, container, false)
		return binding.root
	}
	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references so the destroyed view hierarchy is not held between
		// onDestroyView and the next onCreateView.
		_binding = null
	}
	override fun onStart() {
		super.onStart()
		// Reloads every time the fragment starts, including when the user returns from the
		// calendar or stat screens.
		viewModel.updateData()
	}
	/**
	 * setPeriodChips must run before the pie observer, so the saved period is restored on the
	 * chips before any data is drawn.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTopStatNames()
		setPeriodChips()
		setPieDataListener()
		setAnalyticsListener()
		setAnalyticsTags()
		setCalendarView()
		setStatAnylyticsListener()
	}
	private fun setStatAnylyticsListener(){
		viewModel.statAnalyticsLD.observe(viewLifecycleOwner) {
			// Skips the update if the fragment is detached, because the handler below calls
			// requireContext.
			if (!isAdded) return@observe
			setStatAnylytics(it)
		}
		// Passes the currently stored period index, which is the same value the chips write.
		binding.fssStatAnalyticsMore.setOnClickListener { StatActivity.start(requireActivity(), Configurations.getHomeStatPeriod(requireContext())) }
	}
	private fun setStatAnylytics(statAnalyticsData: HomeStatisticsViewModel.StatAnalyticsData) {
		// Removes the previous card before one freshly inflated card is added at the end, so
		// repeated updates replace the card rather than stack copies.
		binding.fssStatAnalytics.removeAllViews()
		setPeriodTitle(statAnalyticsData.periodText)
		val layoutInflater = LayoutInflater.from(requireContext())
		val view = layoutInflater.inflate(R.layout.list_asa_pressure, null, false)
		if (statAnalyticsData.hasData) {
			view.findViewById<View>(R.id.asapNDView).visibility = View.GONE
			view.findViewById<ImageView>(R.id.asapNDIcon).visibility = View.GONE
			view.findViewById<TextView>(R.id.asapNDText).visibility = View.GONE
		} else {
			view.findViewById<View>(R.id.asapNDView).visibility = View.VISIBLE
			view.findViewById<ImageView>(R.id.asapNDIcon).visibility = View.VISIBLE
			view.findViewById<TextView>(R.id.asapNDText).visibility = View.VISIBLE
			view.findViewById<ImageView>(R.id.asapNDIcon).setImageResource(R.drawable.gr_icon01)
		}
		view.findViewById<TextView>(R.id.asapTitle).text = getString(R.string.asapTitleFragment_v2)
		view.findViewById<TextView>(R.id.asapSubtitle).visibility = View.GONE

		// Fifteen cells in row-major order, rows 2 to 6 and columns 1 to 3: data index i lands in
		// row i/3+2, column i%3+1, so i = 4 is row 3, column 2.
		val textViews = listOf(
			view.findViewById<TextView>(R.id.asapRow2Column1),
			view.findViewById<TextView>(R.id.asapRow2Column2),
			view.findViewById<TextView>(R.id.asapRow2Column3),
			view.findViewById<TextView>(R.id.asapRow3Column1),
			view.findViewById<TextView>(R.id.asapRow3Column2),
			view.findViewById<TextView>(R.id.asapRow3Column3),
			view.findViewById<TextView>(R.id.asapRow4Column1),
			view.findViewById<TextView>(R.id.asapRow4Column2),
			view.findViewById<TextView>(R.id.asapRow4Column3),
			view.findViewById<TextView>(R.id.asapRow5Column1),
			view.findViewById<TextView>(R.id.asapRow5Column2),
			view.findViewById<TextView>(R.id.asapRow5Column3),
			view.findViewById<TextView>(R.id.asapRow6Column1),
			view.findViewById<TextView>(R.id.asapRow6Column2),
			view.findViewById<TextView>(R.id.asapRow6Column3)
		)
		// An empty list or an all-zero list shows "-" in every cell and hides the typical range.
		if ((statAnalyticsData.data.maxOrNull() ?: 0) == 0) {
			for (tv in textViews) {
				tv.text = MUtils2.setSpan(requireContext(), "-", R.style.ListTitle)
			}
			view.findViewById<TextView>(R.id.asapTypicalRange).visibility = View.GONE
		} else {
			// Loops over the shortest of the four lists so that no index goes out of range. Cells
			// past that count keep their layout defaults.
			val minLength = minOf(
				statAnalyticsData.data.size,
				statAnalyticsData.dataDynamics.size,
				statAnalyticsData.compareDynamics.size,
				textViews.size
			)
			for (i in 0..<minLength) {
				val p = statAnalyticsData.data[i].toString()
				var dinamics = statAnalyticsData.dataDynamics[i]
				// A positive value gets an explicit plus sign and a negative one keeps its own
				// minus: 5 gives " (+5)" and -3 gives " (-3)". Zero gets no suffix.
				var dinamicsText = if (dinamics > 0) " (+$dinamics)" else ""
				if (dinamics < 0) dinamicsText = " ($dinamics)"
				// GOOD is drawn in green, BAD in red and NONE in the plain style.
				var dinamicsStyle = when (statAnalyticsData.compareDynamics[i]) {
					GetPressureLevelUseCase.CompareResult.GOOD -> R.style.Body2_Green
					GetPressureLevelUseCase.CompareResult.BAD -> R.style.Body2_Red
					GetPressureLevelUseCase.CompareResult.NONE -> R.style.Body2
				}
				if(dinamics != 0)
					textViews[i].text = MUtils2.setSpan(requireContext(), p, R.style.ListTitle, dinamicsText, dinamicsStyle)
				else
					textViews[i].text = MUtils2.setSpan(requireContext(), p, R.style.ListTitle)
			}
			setTypicalRange(view, statAnalyticsData.data)
		}
		binding.fssStatAnalytics.addView(view)
	}

	companion object {
		/**
		 * Creates a fragment with no arguments; the period is read from Configurations instead.
		 */
		fun init(): HomeStatisticsFragment = HomeStatisticsFragment()
	}

	/**
	 * Upper-cases only the first character of each level name with titlecase, which returns a
	 * String. Empty strings are left as they are.
	 */
	private fun setTopStatNames() {
		//top names text
		var str = getString(R.string.pressureLevelm2)
		if (str.isNotEmpty()) str = str[0].titlecase() + str.substring(1)
		binding.fssLevelM2.text = str
		str = getString(R.string.pressureLevelm1)
		if (str.isNotEmpty()) str = str[0].titlecase() + str.substring(1)
		binding.fssLevelM1.text = str
		str = getString(R.string.pressureLevelNormal)
		if (str.isNotEmpty()) str = str[0].titlecase() + str.substring(1)
		binding.fssLevelNormal.text = str
		str = getString(R.string.pressureLevelp1)
		if (str.isNotEmpty()) str = str[0].titlecase() + str.substring(1)
		binding.fssLevelP1.text = str
		str = getString(R.string.pressureLevelp2)
		if (str.isNotEmpty()) str = str[0].titlecase() + str.substring(1)
		binding.fssLevelP2.text = str
	}
	/**
	 * Needs at least six values and shows data[0]-data[2] and data[3]-data[5] as two ranges, only
	 * when all four of those values are positive. For example, [120, 0, 135, 80, 0, 90] shows
	 * "120-135" and "80-90"; any zero among them hides the line.
	 */
	private fun setTypicalRange(view: View, data: List<Int>) {
		val typicalView = view.findViewById<TextView>(R.id.asapTypicalRange)
		if (data.size >= 6) {
			val values = listOf(data[0], data[2], data[3], data[5])
			if (values.all { it > 0 }) {
				typicalView.text= getString(R.string.statTypicalRange, "${data[0]}-${data[2]}", "${data[3]}-${data[5]}")
				typicalView.visibility = View.VISIBLE
			} else typicalView.visibility = View.GONE
		} else typicalView.visibility = View.GONE
	}
}

/*
 * Builds and shows a bottom-sheet dialog that edits the stored data filters: selected tags and how
 * they combine, a date period with an optional custom range, a time-of-day period with custom
 * times, required measurement types and a comment. The constructor does all the work: it reads
 * saved settings from Configurations and FilterConditionsUseCase, wires the views and shows the
 * sheet. Tag selection lives in the isSelected flags of the caller's ChipSelectedData objects.
 * Date and time endpoints live in one-element arrays and a list shared with DatePeriodListener and
 * TimePeriodListener. OK writes the rest back and calls filterDataResult, Reset clears filters and
 * also calls it, and Cancel only dismisses.
 */
package taltelin.mpresssure.presentation.home

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.FilterConditionsUseCase
import taltelin.mpresssure.databinding.DialogFilterDataBinding
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.helpers.ChipSelectedData

/**
 * Constructing an instance is enough to show the dialog; the object holds no state of its own.
 */
class DialogFilterData(activity:Activity, allTags: List<ChipSelectedData>, filterDataResult:()->Unit) {

    init {
        val binding = DialogFilterDataBinding.inflate(LayoutInflater.from(activity), null, false)
        val d = BottomSheetDialog(activity, R.style.BottomSheet)

        // The arrow and the title both toggle the tag match-type options, with arrow_up marking
        // the expanded state.
        binding.dftSectionFTView.setOnClickListener {
            val goingVisible = !binding.dftType.isVisible
            binding.dftType.isVisible = goingVisible
            binding.dftSectionFTView.setImageResource(if (goingVisible) R.drawable.arrow_up else R.drawable.arrow_next)
        }
        binding.dftSectionFTTitle.setOnClickListener {
            val goingVisible = !binding.dftType.isVisible
            binding.dftType.isVisible = goingVisible
            binding.dftSectionFTView.setImageResource(if (goingVisible) R.drawable.arrow_up else R.drawable.arrow_next)
        }

        //Tags
        val selectedTags = Configurations.getFilterTags(activity)
        // Saved tags are space-separated ids, and tokens that do not parse become -1, so "3 x 5"
        // yields 3, -1 and 5 instead of an exception.
        val arrayList = ArrayList<Int>()
        if(selectedTags.isNotEmpty()){
            try {
                arrayList.addAll(selectedTags.split(" ").map { it.toIntOrNull() ?: -1 })
            } catch (e: Exception){

            }
        }
        // This only sets flags to true on the caller's objects, so tags already flagged stay
        // selected; these flags are what OK later saves.
        arrayList.forEach { selTagID ->
            allTags.firstOrNull { it.id == selTagID }?.isSelected = true
        }
        //filterGroup

        binding.dftGroup.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        // Each chip takes its tag's id as its view id and its tag's color as background. Selected
        // chips are opaque with a check icon; the others are at half alpha.
        allTags.forEach{ tagData ->
            val chip = inflater.inflate(R.layout.chip_selectable, binding.dftGroup, false) as Chip
            chip.isChipIconVisible = false
            chip.text = tagData.name
            chip.id = tagData.id
            chip.chipBackgroundColor = ColorStateList.valueOf(tagData.color)
            if(tagData.isSelected){
                chip.alpha = 1f
                chip.isChipIconVisible = true
                chip.chipIcon = ContextCompat.getDrawable(activity, R.drawable.ic_check_chip)
            }  else {
                chip.alpha = 0.5f
                chip.isChipIconVisible = true
            }
            // A click flips the tag's flag and the chip's look together, then rechecks whether any
            // tag is selected to show or hide the match-type section.
            chip.setOnClickListener {
                if(tagData.isSelected){
                    tagData.isSelected = false
                    chip.alpha = 0.5f
                    chip.isChipIconVisible = false
                } else {
                    tagData.isSelected = true
                    chip.alpha = 1f
                    chip.isChipIconVisible = true
                    chip.chipIcon = ContextCompat.getDrawable(activity, R.drawable.ic_check_chip)
                }
                showFilteredTags(binding, allTags.any { it.isSelected })
            }
            binding.dftGroup.addView(chip)
        }
        showFilteredTags(binding, allTags.any { it.isSelected })
        // Type 0 checks dftType1 and type 1 checks dftType2, matching what OK saves; any other
        // stored value leaves both unchecked.
        binding.dftType1.isChecked = Configurations.getFilterTagsType(activity) == 0
        binding.dftType2.isChecked = Configurations.getFilterTagsType(activity) == 1




        //date
        // datePeriod
        val datePeriodAdapter = ArrayAdapter.createFromResource(activity,
            R.array.dftDatePeriodData, R.layout.spinner_item)
        datePeriodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.dftTimeData.adapter = datePeriodAdapter
        // The saved position is applied before the listener is attached. The default range below
        // starts seven days before its end, and DatePeriodListener replaces it when position 7 is
        // selected.
        binding.dftTimeData.setSelection(Configurations.getFilterPeriod(activity))
        val calendarDateFrom = arrayOf<Calendar>(DateFormatter.getCalendar(""))
        calendarDateFrom[0].add(Calendar.DATE, -7)
        val calendarDateTo = arrayOf<Calendar>(DateFormatter.getCalendar(""))
        binding.dftTimeData.onItemSelectedListener = DatePeriodListener(binding, activity, calendarDateFrom, calendarDateTo)

        // calendar
        binding.dpDateFrom.setOnClickListener {
            // The picker opens on the current start and cannot go past the end date; set() changes
            // the shared start Calendar in place.
            val cal = calendarDateFrom[0]
            val dpd = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                calendarDateFrom[0].set(year, month, dayOfMonth)
                // If the start still lands after the end, it becomes a new Calendar one day before
                // the end, rebuilt from the end's dash date line. For example, with the end on the
                // 10th, a 12th turns into the 9th.
                if (calendarDateFrom[0].after(calendarDateTo[0])) {
                    calendarDateFrom[0] = DateFormatter.getCalendar(DateFormatter.getDateLine(calendarDateTo[0], "-"))
                    calendarDateFrom[0].add(Calendar.DATE, -1)
                }
                binding.dpDateFrom.text = DateFormatter.formatDateYear(activity, calendarDateFrom[0])
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            )
            val ts = calendarDateTo[0].timeInMillis
            dpd.datePicker.maxDate = ts
            dpd.show()
        }
        binding.dpDateTo.setOnClickListener {
            val cal = calendarDateTo[0]
            val dpd = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                calendarDateTo[0].set(year, month, dayOfMonth)
                // A chosen end before the start is replaced by DateFormatter.cloneDate of the
                // start, so the end matches the start instead of preceding it.
                if (calendarDateTo[0].before(calendarDateFrom[0])) {
                    calendarDateTo[0] = DateFormatter.cloneDate(calendarDateFrom[0])
                }
                binding.dpDateTo.text = DateFormatter.formatDateYear(activity, calendarDateTo[0])
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            )
            // The end picker spans from the start date to one day after the Calendar that
            // DateFormatter.getCalendar("") returns.
            dpd.datePicker.minDate = calendarDateFrom[0].timeInMillis
            val ts = DateFormatter.getCalendar("");
            ts.add(Calendar.DATE, 1)
            dpd.datePicker.maxDate = ts.timeInMillis
            dpd.show()
        }
        //Time
        val adapterTimePeriod = ArrayAdapter.createFromResource(activity,
            R.array.dftTimePeriodData, R.layout.spinner_item)
        adapterTimePeriod.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.dftTimePeriod.adapter = adapterTimePeriod
        binding.dftTimePeriod.setSelection(Configurations.getFilterPeriodTime(activity))

        // customPeriod
        val calendarTimes = Configurations.getFilterPeriodTimeCustom(activity)
        binding.dftTimePeriod.onItemSelectedListener = TimePeriodListener(binding, calendarTimes, activity)


        binding.dftTimePeriodCustomFrom.setOnClickListener {
            val cal = calendarTimes[0]
            TimePickerDialog(activity, { _, hour, minute ->
                binding.dftTimePeriod.setSelection(5)
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)
                binding.dftTimePeriodCustomFrom.text = DateFormatter.getTime(activity, calendarTimes[0])
                Configurations.setFilterPeriodTimeCustom(activity, calendarTimes)
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                DateFormatter.is24Hour(activity)
            ).show()

        }
        binding.dftTimePeriodCustomTo.setOnClickListener {
            val cal = calendarTimes[1]
            TimePickerDialog(activity, { _, hour, minute ->
                binding.dftTimePeriod.setSelection(5)
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, minute)
                binding.dftTimePeriodCustomTo.text = DateFormatter.getTime(activity, calendarTimes[1])
                Configurations.setFilterPeriodTimeCustom(activity, calendarTimes)
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                DateFormatter.is24Hour(activity)
            ).show()
        }

        //button
        binding.dftCancel.setOnClickListener { d.dismiss() }
        // Reset clears the stored filters and notifies the caller before closing. Cancel only
        // closes, so choices already saved by the spinner listeners and time pickers remain.
        binding.dftReset.setOnClickListener {
            Configurations.disableFilters(activity)
            filterDataResult.invoke()
            d.dismiss()
        }
        val fcuc = FilterConditionsUseCase(activity)
        // The conditions section starts expanded only when stored conditions exist; the three
        // views below each toggle it the same way.
        val hasCond = fcuc.hasAnyConditions()
        binding.dfdCondL.isGone = !hasCond
        binding.dfdCondView.setImageResource(if (hasCond) R.drawable.arrow_up else R.drawable.arrow_next)
        binding.dfdCond.setOnClickListener {
            val goingVisible = !binding.dfdCondL.isVisible
            binding.dfdCondView.setImageResource(if (goingVisible) R.drawable.arrow_up else R.drawable.arrow_next)
            binding.dfdCondL.isVisible = goingVisible
        }
        binding.dfdCondView.setOnClickListener {
            val goingVisible = !binding.dfdCondL.isVisible
            binding.dfdCondView.setImageResource(if (goingVisible) R.drawable.arrow_up else R.drawable.arrow_next)
            binding.dfdCondL.isVisible = goingVisible
        }
        binding.dfdCondViewText.setOnClickListener {
            val goingVisible = !binding.dfdCondL.isVisible
            binding.dfdCondView.setImageResource(if (goingVisible) R.drawable.arrow_up else R.drawable.arrow_next)
            binding.dfdCondL.isVisible = goingVisible
        }
        binding.dfdHasPressure.isChecked = fcuc.filterPressure
        binding.dfdHasAry.isChecked = fcuc.filterAry
        binding.dfdHasWeight.isChecked = fcuc.filterWeight
        binding.dfdHasSugar.isChecked = fcuc.filterSugar
        binding.dfdHasOxy.isChecked = fcuc.filterOxy
        binding.dfdHasTemp.isChecked = fcuc.filterTemp

        binding.dftComment.setText(Configurations.getFilterComment(activity))
        binding.dftOk.setOnClickListener {
            // Period 7 is the custom range. The endpoints are swapped if reversed, so the saved
            // start never follows the end, then both are stored as dash-separated date lines.
            if(Configurations.getFilterPeriod(activity) == 7){
                if(calendarDateFrom[0].after(calendarDateTo[0])){
                    val fd = calendarDateFrom[0]
                    calendarDateFrom[0] = calendarDateTo[0]
                    calendarDateTo[0] = fd
                }
                Configurations.setFilterPeriodCal(activity, DateFormatter.getDateLine(calendarDateFrom[0], "-"),
                    DateFormatter.getDateLine(calendarDateTo[0], "-"))
            }
            // Selected ids are joined with single spaces, the format parsed when the dialog opens;
            // for example, ids 3 and 5 give "3 5", and no selection gives an empty string.
            val tagsS = allTags.filter { it.isSelected }.map { it.id }.joinToString(" ")
            Configurations.setFilterTags(activity, tagsS)
            Configurations.setFilterTagsType(activity, if(binding.dftType1.isChecked) 0 else 1)
            Configurations.setFilterComment(activity, binding.dftComment.text?.toString() ?: "")
            // All six flags are assigned before setConditions() is called, so it sees every
            // checkbox state.
            fcuc.filterPressure = binding.dfdHasPressure.isChecked
            fcuc.filterAry = binding.dfdHasAry.isChecked
            fcuc.filterWeight = binding.dfdHasWeight.isChecked
            fcuc.filterSugar = binding.dfdHasSugar.isChecked
            fcuc.filterOxy = binding.dfdHasOxy.isChecked
            fcuc.filterTemp = binding.dfdHasTemp.isChecked
            fcuc.setConditions()
            
            filterDataResult.invoke()
            d.dismiss()
        }
        // Once shown, the sheet is forced to fully expanded, and skipCollapsed makes a downward
        // drag hide it instead of stopping at the peek height.
        d.setOnShowListener {
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        d.setContentView(binding.root)
        d.show()
    }

    /**
     * Acts only when the tag title's visibility must change: it shows or hides the title and arrow
     * together and resets the section to collapsed. For example, selecting the first tag reveals a
     * collapsed section, while selecting a second changes nothing, so the user's expansion is
     * kept.
     */
    fun showFilteredTags(d: DialogFilterDataBinding, shouldShow: Boolean){
        if(d.dftSectionFTTitle.isGone && shouldShow || d.dftSectionFTTitle.isVisible && !shouldShow){
            d.dftSectionFTTitle.isVisible = shouldShow
            d.dftSectionFTView.isGone = !shouldShow
            d.dftSectionFTView.setImageResource(R.drawable.arrow_next)
            d.dftType.isGone = true
        }
    }

}

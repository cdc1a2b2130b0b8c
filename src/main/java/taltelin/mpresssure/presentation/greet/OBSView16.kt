/*
 * An onboarding page for reminder settings shows a switch and up to two time rows. All of them are
 * read from and written back to `GreetingsScreenActivity` rather than preferences. `onViewCreated`
 * copies `regMeas` and the reminder flag from the host, fills the time labels, attaches listeners
 * and then applies the enabled state. Turning the switch, directly or by tapping its card, stores
 * the flag on the host and greys out or restores the time rows. Tapping a row while reminders are
 * on opens a `TimePickerDialog` that sets hour and minute on the Calendar obtained from the host's
 * `time1` or `time2`.
 */
package taltelin.mpresssure.presentation.greet

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.util.Calendar

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView16Binding
import taltelin.mpresssure.helpers.DateFormatter

class OBSView16 : Fragment() {
    private var _binding: FragmentObsView16Binding? = null
    private val binding get() = _binding!!
    /**
     * A local copy of the host's `regMeas` taken in `onViewCreated`. The default 2 only holds
     * until then.
     */
    private var regMeas = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentObsView16Binding.inflate(inflater, container, false)
        return binding.root
    }

    private fun getGreetingsActivity(): GreetingsScreenActivity = requireActivity() as GreetingsScreenActivity

    private fun setTimeCardState(view: View, isEnabled: Boolean) {
        view.isEnabled = isEnabled
        // Disabled rows stay on screen at 45% opacity rather than being hidden.
        view.alpha = if (isEnabled) 1f else 0.45f
    }

    private fun setViewsVisibility() {
        // The second time row is shown only for `regMeas` 2 or 3. With 1 it is GONE and only one
        // reminder time is offered.
        binding.obs16L2.visibility = if (regMeas > 1) View.VISIBLE else View.GONE
    }

    private fun showTimePicker(calendar: Calendar, target: TextView) {
        // Opens preset to the calendar's current hour and minute, in 12- or 24-hour mode as
        // `DateFormatter.is24Hour` reports.
        TimePickerDialog(
            requireActivity(),
            { _, hourOfDay, minute ->
                calendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                // The Calendar passed in is modified in place, so that object keeps the picked
                // time, and only the label is refreshed here.
                target.text = DateFormatter.getTime(requireContext(), calendar)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormatter.is24Hour(requireContext())
        ).show()
    }

    private fun updateReminderState(isEnabled: Boolean) {
        binding.obs16ReminderSubtitle.setText(
            if (isEnabled) R.string.obs16V2SwitchSubtitleOn else R.string.obs16V2SwitchSubtitleOff
        )
        setTimeCardState(binding.obs16L1, isEnabled)
        setTimeCardState(binding.obs16L2, isEnabled)
        // The time labels have their own click listeners, so they are disabled along with their
        // rows.
        binding.obs16Time1.isEnabled = isEnabled
        binding.obs16Time2.isEnabled = isEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        regMeas = getGreetingsActivity().regMeas
        // Set before `setClickers`, so the checked-change listener is not attached yet and does
        // not fire for this initial value.
        binding.obs16RemindersSwitch.isChecked = getGreetingsActivity().remindersEnabled
        setViewsVisibility()
        binding.obs16Time1.text = DateFormatter.getTime(requireContext(), getGreetingsActivity().time1)
        binding.obs16Time2.text = DateFormatter.getTime(requireContext(), getGreetingsActivity().time2)
        setClickers()
        // Called explicitly because setting `isChecked` above fired no listener, so the subtitle
        // and rows must be brought in line by hand.
        updateReminderState(getGreetingsActivity().remindersEnabled)
    }

    fun setClickers() {
        binding.obs16ReminderCard.setOnClickListener {
            // `toggle` flips `isChecked`, which fires the listener below, so card taps and switch
            // taps share one path.
            binding.obs16RemindersSwitch.toggle()
        }
        binding.obs16RemindersSwitch.setOnCheckedChangeListener { _, isChecked ->
            getGreetingsActivity().remindersEnabled = isChecked
            updateReminderState(isChecked)
        }
        binding.obs16L1.setOnClickListener {
            // The host's flag is checked as well, so a tap on a greyed row never opens the picker.
            if (getGreetingsActivity().remindersEnabled) {
                showTimePicker(
                    getGreetingsActivity().time1,
                    binding.obs16Time1
                )
            }
        }
        binding.obs16Time1.setOnClickListener {
            if (getGreetingsActivity().remindersEnabled) {
                showTimePicker(
                    getGreetingsActivity().time1,
                    binding.obs16Time1
                )
            }
        }
        binding.obs16L2.setOnClickListener {
            if (getGreetingsActivity().remindersEnabled) {
                showTimePicker(
                    getGreetingsActivity().time2,
                    binding.obs16Time2
                )
            }
        }
        binding.obs16Time2.setOnClickListener {
            if (getGreetingsActivity().remindersEnabled) {
                showTimePicker(
                    getGreetingsActivity().time2,
                    binding.obs16Time2
                )
            }
        }
    }
}

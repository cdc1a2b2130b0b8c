/*
 * Lets the user set two pressure ranges, TOP and BOTTOM, each on a two-thumb slider that starts
 * from the hosting GreetingsScreenActivity's getTop and getBottom arrays. On each slider change,
 * the current float values of both sliders go back to the activity through setRanges. The moved
 * slider's thumbs are then rounded to integers to refresh its caption. setRangeText builds
 * captions through MUtils2.setSpan, but the rangeError text replaces the caption when both thumbs
 * round to the same number. Both info links open the same ranges dialog, and the binding is only
 * valid between onCreateView and onDestroyView.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentGreetingsScreen3Binding
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.DialogInfo
import kotlin.math.roundToInt

class GreetingsScreenFragment3 : Fragment() {
    /**
     * Holds the inflated layout only while the view exists, and is set back to null in
     * onDestroyView.
     */
    private var _binding: FragmentGreetingsScreen3Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every listener below relies on
     * running only while the view is alive.
     */
    private val binding get() = _binding!!

    private enum class Range {
        TOP, BOTTOM
    }

    /**
     * values needs at least two entries: index 0 and 1 are printed as "low - high" followed by the
     * pressureUnit string, so [120, 140] gives "120 - 140 <unit>.".
     */
    private fun setRangeText(rangeType: Range, values: IntArray) {
        when (rangeType) {
            Range.TOP -> binding.fs3Range1Value.text = MUtils2.setSpan(
                requireContext(), getString(R.string.fs3Range1Value) + ": ", R.style.Body,
                values[0].toString() + " - " + values[1] + " " + getString(R.string.pressureUnit) + ".", R.style.ListTitle
            )

            Range.BOTTOM -> binding.fs3Range2Value.text = MUtils2.setSpan(
                requireContext(), getString(R.string.fs3Range1Value) + ": ", R.style.Body,
                values[0].toString() + " - " + values[1] + " " + getString(R.string.pressureUnit) + ".", R.style.ListTitle
            )
        }
    }

    private fun showInfoDialog() {
        DialogInfo(requireActivity(), getString(R.string.pInfoRangesTitle), getString(R.string.pInfoRangesText))
    }

        override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGreetingsScreen3Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if any other activity hosts this fragment, and top must hold at least
        // two entries, one per thumb.
        val top = (requireActivity() as GreetingsScreenActivity).getTop()
        binding.fs3Seek1.setValues(ArrayList<Float>().apply {
            add(top[0].toFloat())
            add(top[1].toFloat())
        })
        setRangeText(Range.TOP, top)
        val bottom = (requireActivity() as GreetingsScreenActivity).getBottom()
        binding.fs3Seek2.setValues(ArrayList<Float>().apply {
            add(bottom[0].toFloat())
            add(bottom[1].toFloat())
        })
        setRangeText(Range.BOTTOM, bottom)
        // The activity always receives both sliders' raw float values, even when this slider's
        // caption is about to show the error.
        binding.fs3Seek1.addOnChangeListener { slider, _, _ ->
            (requireActivity() as GreetingsScreenActivity).setRanges(
                slider.values,
                binding.fs3Seek2.values
            )
            // Rounds each thumb, so 119.6 and 120.4 both become 120; they count as equal and take
            // the error branch.
            val intValues = slider.values.map { it.roundToInt() }.toIntArray()
            // Both thumbs on the same value: show an error instead of the range
            if (intValues[0] == intValues[1]) {
                binding.fs3Range1Value.text = MUtils2.setSpan(
                    requireContext(),
                    getString(R.string.rangeError),
                    R.style.ListTitle
                )
            } else {
                setRangeText(Range.TOP, intValues)
            }
        }
        binding.fs3Seek2.addOnChangeListener { slider, _, _ ->
            (requireActivity() as GreetingsScreenActivity).setRanges(
                binding.fs3Seek1.values,
                slider.values
            )
            val intValues = slider.values.map { it.roundToInt() }.toIntArray()
            if (intValues[0] == intValues[1]) {
                binding.fs3Range2Value.text = MUtils2.setSpan(
                    requireContext(),
                    getString(R.string.rangeError),
                    R.style.ListTitle
                )
            } else {
                setRangeText(Range.BOTTOM, intValues)
            }
        }
        binding.fs3Range1More.setOnClickListener { showInfoDialog() }
        binding.fs3Range2More.setOnClickListener { showInfoDialog() }
    }
}

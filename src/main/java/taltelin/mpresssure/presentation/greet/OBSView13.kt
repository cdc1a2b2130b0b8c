/*
 * Lets the user choose two pressure ranges, top and bottom, each with a two-thumb slider. The
 * sliders start from the value pairs held by GreetingsScreenActivity, and every change is sent
 * back through its setRanges. Each slider change rewrites that range's label.
 * updateRecommendedState then rounds both sliders to whole numbers and compares them with
 * RECOMMENDED_TOP and RECOMMENDED_BOTTOM. From that it shows or hides the reset link, picks the
 * activity's next-button text, and enables the button only when neither range has equal ends.
 * prepareRanges runs before setClickers, so the starting values are set while no listener is
 * attached.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView13Binding
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.DialogInfo

class OBSView13 : Fragment() {

    private var _binding: FragmentObsView13Binding? = null
    /**
     * Works only after onCreateView has set _binding; any earlier access throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentObsView13Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sets the next-button text and enabled state again each time this page is shown.
     */
    override fun onResume() {
        super.onResume()
        updateRecommendedState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareRanges()
        setClickers()
    }

    private fun prepareRanges(){
        // The cast throws if the host is not GreetingsScreenActivity. top must hold at least two
        // entries, which become the left and right thumbs.
        binding.obs13Seek1.values = ArrayList<Float>().also {
            (requireActivity() as GreetingsScreenActivity).top.also { ranges ->
                it.add(ranges[0].toFloat())
                it.add(ranges[1].toFloat())
                setRangeText(Range.TOP, ranges)
            }
        }
        binding.obs13Seek2.values = ArrayList<Float>().also {
            (requireActivity() as GreetingsScreenActivity).bottom.also { ranges ->
                it.add(ranges[0].toFloat())
                it.add(ranges[1].toFloat())
                setRangeText(Range.BOTTOM, ranges)
            }
        }
        // Sets the reset link and the button from the loaded values, since no change listener has
        // run yet.
        updateRecommendedState()
    }
    private fun setClickers(){
        binding.obs13Seek1.addOnChangeListener { slider, _, _ ->
            updateActivityRanges()
            slider.values.map { it.roundToInt() }.toIntArray().also {
                // Equal rounded ends, such as 120 and 120, replace the label with rangeError
                // instead of a range. updateRecommendedState then disables the button.
                if (it[0] == it[1]) binding.obs13Range1Value.text = MUtils2.setSpan(requireContext(), getString(R.string.rangeError), R.style.ListTitle)
                else setRangeText(Range.TOP, slider.values.map { it.roundToInt() }.toIntArray())
            }
            updateRecommendedState()
        }
        binding.obs13Seek2.addOnChangeListener { slider, _, _ ->
            updateActivityRanges()
            slider.values.map { it.roundToInt() }.toIntArray().also {
                if (it[0] == it[1]) binding.obs13Range2Value.text = MUtils2.setSpan(requireContext(), getString(R.string.rangeError), R.style.ListTitle)
                else setRangeText(Range.BOTTOM, slider.values.map { it.roundToInt() }.toIntArray())
            }
            updateRecommendedState()
        }
        binding.obs13Range1More.setOnClickListener { showInfoDialog() }
        binding.obs13Range2More.setOnClickListener { showInfoDialog() }
        binding.obs13ResetRecommended.setOnClickListener { applyRecommendedRanges() }
    }
    /**
     * Builds a label in two styles. For [115, 125] it gives the fs3Range1Value text and ": ", then
     * "115 - 125", the pressure unit and a period. Both ranges use the same label string and
     * differ only in the target view.
     */
    private fun setRangeText(rangeType: Range, rangeValue: IntArray) {
        when (rangeType) {
            Range.TOP -> {
                binding.obs13Range1Value.text = MUtils2.setSpan(
                    requireContext(),
                    getString(R.string.fs3Range1Value) + ": ",
                    R.style.Body,
                    (rangeValue[0].toString() + " - " + rangeValue[1] + " " + getString(R.string.pressureUnit) + "."),
                    R.style.ListTitle
                )
            }
            Range.BOTTOM -> {
                binding.obs13Range2Value.text = MUtils2.setSpan(
                    requireContext(),
                    getString(R.string.fs3Range1Value) + ": ",
                    R.style.Body,
                    (rangeValue[0].toString() + " - " + rangeValue[1] + " " + getString(R.string.pressureUnit) + "."),
                    R.style.ListTitle
                )
            }
        }
    }

    private fun showInfoDialog() {
        // Passes DialogInfo a title and a text parsed from HTML in compact mode. The created
        // object is not kept.
        DialogInfo(
            requireActivity(),
            getString(R.string.aprInfoTitle),
            HtmlCompat.fromHtml(
                getString(R.string.aprInfoText),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
    }

    private fun updateActivityRanges() {
        (requireActivity() as GreetingsScreenActivity).setRanges(
            binding.obs13Seek1.values,
            binding.obs13Seek2.values
        )
    }

    private fun applyRecommendedRanges() {
        // Replaces both sliders' values, then writes the labels, the activity's ranges and the
        // button state directly.
        binding.obs13Seek1.values = RECOMMENDED_TOP.map { it.toFloat() }.toMutableList()
        binding.obs13Seek2.values = RECOMMENDED_BOTTOM.map { it.toFloat() }.toMutableList()
        setRangeText(Range.TOP, RECOMMENDED_TOP)
        setRangeText(Range.BOTTOM, RECOMMENDED_BOTTOM)
        updateActivityRanges()
        updateRecommendedState()
    }

    private fun updateRecommendedState() {
        val isRecommendedSelected = isRecommendedRangesSelected()
        val isValidSelection = isValidRangesSelected()
        binding.obs13ResetRecommended.visibility = if (isRecommendedSelected) View.GONE else View.VISIBLE
        // Under any other host, only the reset link is updated.
        val activity = activity as? GreetingsScreenActivity ?: return
        // Matching the recommended ranges gives the button the obs13UseRecommended text; any other
        // choice gives continueMe.
        activity.setNextButtonText(if (isRecommendedSelected) R.string.obs13UseRecommended else R.string.continueMe)
        activity.setButtonEnabled(isValidSelection)
    }

    private fun isRecommendedRangesSelected(): Boolean {
        val topValues = binding.obs13Seek1.values
        val bottomValues = binding.obs13Seek2.values
        return isSameRange(topValues, RECOMMENDED_TOP) && isSameRange(bottomValues, RECOMMENDED_BOTTOM)
    }

    private fun isValidRangesSelected(): Boolean {
        return isValidRange(binding.obs13Seek1.values) && isValidRange(binding.obs13Seek2.values)
    }

    private fun isValidRange(values: List<Float>): Boolean {
        // Both ends are rounded first, so 119.6 and 120.4 both become 120 and the range is
        // invalid.
        return values.size == 2 && values[0].roundToInt() != values[1].roundToInt()
    }

    private fun isSameRange(values: List<Float>, recommended: IntArray): Boolean {
        // Rounds before comparing. So 114.5 and 125.2 match [115, 125], because roundToInt rounds
        // ties upward.
        return values.size == recommended.size && values.map { it.roundToInt() } == recommended.toList()
    }

    /**
     * Selects which label setRangeText writes.
     */
    private enum class Range { TOP, BOTTOM }

    companion object {
        /**
         * Lower and upper thumb values that applyRecommendedRanges sets and that
         * isRecommendedRangesSelected compares against.
         */
        private val RECOMMENDED_TOP = intArrayOf(115, 125)
        private val RECOMMENDED_BOTTOM = intArrayOf(75, 85)
    }
}

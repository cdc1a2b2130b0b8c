/*
 * An onboarding page lets the user pick one of three options. Its value, 1 to 3, is kept in
 * preferences and mirrored into `GreetingsScreenActivity.regMeas`, which `OBSView16` reads. A
 * separate boolean records whether a choice was ever made, so the stored integer, which defaults
 * to 2, can be told apart from a real selection. On creation the saved choice is restored, the
 * rows get two-style labels and the host's button is enabled only once a choice exists. Each tap
 * updates the host, redraws the checks and saves.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView15Binding
import taltelin.mpresssure.helpers.MUtils2

class OBSView15 : Fragment() {
    private var _binding: FragmentObsView15Binding? = null
    private val binding get() = _binding!!
    private var selection = 0

    companion object {
        private const val KEY_REG_MEAS_SELECTION = "obRegMeasSelection"
        private const val KEY_REG_MEAS_SELECTED = "obRegMeasSelected"

        /**
         * Always returns 1 to 3. A missing key yields 2, and an out-of-range stored value is
         * clamped, so 0 becomes 1 and 7 becomes 3.
         */
        fun getRegMeas(context: Context): Int {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getInt(KEY_REG_MEAS_SELECTION, 2)
                .coerceIn(1, 3)
        }

        /**
         * Within this code the flag becomes true only through `setRegMeas`, so it means the user
         * has tapped a row at least once.
         */
        fun hasRegMeasSelection(context: Context): Boolean {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getBoolean(KEY_REG_MEAS_SELECTED, false)
        }

        private fun getSavedSelection(context: Context): Int {
            // Maps "never chosen" to 0 so the page shows no check and keeps the button disabled,
            // even though `getRegMeas` would report 2.
            return if (!hasRegMeasSelection(context)) 0 else getRegMeas(context)
        }

        private fun setRegMeas(context: Context, regMeas: Int) {
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit {
                // Clamped again on write so only 1 to 3 is stored from here. The flag is set in
                // the same edit, so both values are applied together.
                putInt(KEY_REG_MEAS_SELECTION, regMeas.coerceIn(1, 3))
                putBoolean(KEY_REG_MEAS_SELECTED, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentObsView15Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setContinueEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selection = getSavedSelection(requireContext())
        // Only a real saved choice overwrites the host's `regMeas`. With none, the host keeps
        // whatever value it already holds.
        if (selection != 0) {
            (requireActivity() as GreetingsScreenActivity).regMeas = selection
        }
        setTexts()
        setAllSelections()
        setContinueEnabled()
        setClickers()
    }

    fun setTexts() {
        // Each row's title gets a trailing newline and the `OB_Selection` style, and its
        // description gets the `Body` style. `MUtils2.setSpan` joins both into one text.
        binding.obs15L1t.text = MUtils2.setSpan(
            requireContext(),
            getString(R.string.obs15V2Type1) + "\n",
            R.style.OB_Selection,
            getString(R.string.obs15V2Type1c),
            R.style.Body
        )
        binding.obs15L2t.text = MUtils2.setSpan(
            requireContext(),
            getString(R.string.obs15V2Type2) + "\n",
            R.style.OB_Selection,
            getString(R.string.obs15V2Type2c),
            R.style.Body
        )
        binding.obs15L3t.text = MUtils2.setSpan(
            requireContext(),
            getString(R.string.obs15V2Type3) + "\n",
            R.style.OB_Selection,
            getString(R.string.obs15V2Type3c),
            R.style.Body
        )
    }

    private fun setClickers() {
        // Each handler pushes the choice to the host before redrawing and saving, so the host's
        // `regMeas` is current even while the preference write is still pending.
        binding.obs15L1.setOnClickListener {
            selection = 1
            (requireActivity() as GreetingsScreenActivity).regMeas = selection
            setAllSelections()
            saveSelection()
        }
        binding.obs15L2.setOnClickListener {
            selection = 2
            (requireActivity() as GreetingsScreenActivity).regMeas = selection
            setAllSelections()
            saveSelection()
        }
        binding.obs15L3.setOnClickListener {
            selection = 3
            (requireActivity() as GreetingsScreenActivity).regMeas = selection
            setAllSelections()
            saveSelection()
        }
    }

    /**
     * Uses a safe cast, so it does nothing when the fragment has no `GreetingsScreenActivity`
     * host, unlike the plain casts in the click handlers.
     */
    private fun setContinueEnabled() {
        (activity as? GreetingsScreenActivity)?.setButtonEnabled(selection != 0)
    }

    private fun saveSelection() {
        setRegMeas(requireContext(), selection)
        // Runs after saving. By then `selection` is nonzero, so the first pick turns the button
        // on.
        setContinueEnabled()
    }

    private fun setSelectionL(isSelected: Boolean, img: ImageView) {
        img.setImageResource(
            if (isSelected) R.drawable.ic_greet_check
            else R.drawable.ic_greet_check_no
        )
    }

    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.obs15L1c)
        setSelectionL(selection == 2, binding.obs15L2c)
        setSelectionL(selection == 3, binding.obs15L3c)
    }
}

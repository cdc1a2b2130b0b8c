/*
 * Onboarding page where the user picks one of four goals, sees a check image beside the chosen
 * one, and has the choice saved. When the view is created, the saved choice is loaded, the images
 * are redrawn and the host activity's continue button is updated. Each row click then redraws the
 * images and writes the choice to the shared "mypref" preferences, which other code can read
 * through getGoals and hasGoalSelection.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView2Binding

class OBSView2 : Fragment() {
    private var _binding: FragmentObsView2Binding? = null
    /**
     * Selected goal, from 1 to 4; 0 means none has been chosen, which keeps the continue button
     * disabled.
     */
    private var selection = 0
    /**
     * Throws if read before onCreateView assigns the binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the button state on every resume so the host button matches this page's
        // selection.
        setContinueEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded before drawing so the check marks and the button reflect a choice made on an
        // earlier visit.
        selection = getSavedSelection(requireContext())
        setAllSelections()
        setContinueEnabled()
        setClickers()
    }

    /**
     * For a selection from 1 to 4, exactly one image gets the checked drawable; with 0, all four
     * show unchecked.
     */
    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.obs2L1c)
        setSelectionL(selection == 2, binding.obs2L2c)
        setSelectionL(selection == 3, binding.obs2L3c)
        setSelectionL(selection == 4, binding.obs2L4c)
    }

    private fun setClickers() {
        // Tapping the third row, for example, sets 3, redraws every image, then stores 3 and
        // enables continue.
        binding.obs2L1.setOnClickListener { selection = 1; setAllSelections(); saveSelection() }
        binding.obs2L2.setOnClickListener { selection = 2; setAllSelections(); saveSelection() }
        binding.obs2L3.setOnClickListener { selection = 3; setAllSelections(); saveSelection() }
        binding.obs2L4.setOnClickListener { selection = 4; setAllSelections(); saveSelection() }
    }

    private fun saveSelection() {
        setGoals(requireContext(), selection)
        setContinueEnabled()
    }

    // The host activity's continue button is enabled only once a goal is chosen
    private fun setContinueEnabled() {
        (activity as? GreetingsScreenActivity)?.setButtonEnabled(selection != 0)
    }

    private fun setSelectionL(selected: Boolean, img: ImageView) {
        img.setImageResource(if (selected) R.drawable.ic_greet_check else R.drawable.ic_greet_check_no)
    }

    companion object {
        private const val KEY_GOALS_SELECTION = "obGoalsSelection"
        private const val KEY_GOALS_SELECTED = "obGoalsSelected"
        private fun getSavedSelection(context: Context): Int {
            // getGoals alone returns 1 when nothing was saved, so the flag check turns that case
            // into 0.
            return if (hasGoalSelection(context)) getGoals(context) else 0
        }

        /**
         * Writes the goal and the selected flag together in one asynchronous edit.
         */
        private fun setGoals(context: Context, goalId: Int) {
            context.getSharedPreferences(
                "mypref",
                Context.MODE_PRIVATE
            ).edit()
                .putInt(KEY_GOALS_SELECTION, goalId)
                .putBoolean(KEY_GOALS_SELECTED, true)
                .apply()
        }

        fun getGoals(context: Context): Int {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getInt(KEY_GOALS_SELECTION, 1)
        }

        fun hasGoalSelection(context: Context): Boolean {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getBoolean(KEY_GOALS_SELECTED, false)
        }
    }
}

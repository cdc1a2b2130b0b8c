/*
 * Shows a list of seven conditions where the user can choose several. The chosen numbers 1 to 7
 * are kept in selection and stored in the "mypref" shared preferences as a comma-separated string
 * under KEY_CONDITIONS. When the view is created, the saved choices are read back, drawn as check
 * icons, and used to enable the host activity's continue button. Every row tap runs the same
 * steps: update the list through addSelection, redraw all icons, save, then check the button
 * again. getConditions is public, so other code can read the stored choices without this fragment.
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
import taltelin.mpresssure.databinding.FragmentObsView12Binding

class OBSView12 : Fragment() {

    companion object {
        private const val KEY_CONDITIONS = "obConditionsSelection"
        /**
         * Option number of the exclusive "none of these" choice, tied to the seventh row and its
         * icon.
         */
        private const val NONE_OF_THESE = 7
        /**
         * A missing or empty stored value gives an empty list: "" splits to [""], and toIntOrNull
         * drops that entry. In the same way, "1,,3" gives [1, 3].
         */
        fun getConditions(context: Context): List<Int> {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString(KEY_CONDITIONS, "")
                ?.split(",")
                ?.mapNotNull {
                    it.toIntOrNull()
                } ?: emptyList()
        }

        /**
         * Stores [1, 3] as "1,3" and replaces the previous string. apply() writes the edit in the
         * background, so this call returns before the write is done.
         */
        private fun setConditions(context: Context, conditions: List<Int>) {
            conditions
                .joinToString(",")
                .also {
                    val sharedPref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                    with (sharedPref.edit()) {
                        putString(KEY_CONDITIONS, it)
                        apply()
                    }
                }
        }
    }

    /**
     * Chosen option numbers in the order they were tapped. The list is reloaded from preferences
     * in onViewCreated, so earlier choices survive when the fragment is recreated.
     */
    private var selection = mutableListOf<Int>()

    private var _binding: FragmentObsView12Binding? = null
    /**
     * Works only after onCreateView has set _binding; any earlier access throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentObsView12Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selection = getConditions(requireContext()).toMutableList()
        setAllSelections()
        setContinueEnabled()

        // Rows 1 to 7 all run the same four steps and differ only in the number they pass. The
        // icons read selection, so addSelection must run first.
        binding.obs12L1.setOnClickListener {
            addSelection(1)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L2.setOnClickListener {
            addSelection(2)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L3.setOnClickListener {
            addSelection(3)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L4.setOnClickListener {
            addSelection(4)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L5.setOnClickListener {
            addSelection(5)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L6.setOnClickListener {
            addSelection(6)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs12L7.setOnClickListener {
            addSelection(7)
            setAllSelections()
            saveSelection()
            setContinueEnabled()
        }
    }

    // "None of these" excludes every other option, and any other option clears it
    private fun addSelection(id: Int){
        // Example: with [7] selected, tapping 2 gives [2].
        if (id != NONE_OF_THESE && selection.contains(NONE_OF_THESE)){
            selection.remove(NONE_OF_THESE)
            selection.add(id)
            return
        }
        // Example: with [1, 3] selected, tapping 7 gives [7].
        if (id == NONE_OF_THESE && !selection.contains(NONE_OF_THESE)){
            selection.clear()
            selection.add(id)
            return
        }
        // Plain toggle. This also runs when 7 is already selected and tapped again, which empties
        // the list: [7] becomes [].
        if (!selection.contains(id)) selection.add(id) else selection.remove(id)
    }
    private fun saveSelection(){
        setConditions(requireContext(), selection)
    }
    private fun setSelectionL(selected: Boolean, img:ImageView){
        if (selected) img.setImageResource(R.drawable.ic_greet_check)
        else img.setImageResource(R.drawable.ic_greet_check_no)
    }
    /**
     * Sets the activity's button again whenever this page comes back to the front, since the
     * button's state is held by the activity.
     */
    override fun onResume() {
        super.onResume()
        setContinueEnabled()
    }
    private fun setAllSelections(){
        setSelectionL(selection.contains(1), binding.obs12L1c)
        setSelectionL(selection.contains(2), binding.obs12L2c)
        setSelectionL(selection.contains(3), binding.obs12L3c)
        setSelectionL(selection.contains(4), binding.obs12L4c)
        setSelectionL(selection.contains(5), binding.obs12L5c)
        setSelectionL(selection.contains(6), binding.obs12L6c)
        setSelectionL(selection.contains(NONE_OF_THESE), binding.obs12L7c)
    }
    private fun setContinueEnabled(){
        // Does nothing under any other host. An empty selection disables continuing.
        if (activity is GreetingsScreenActivity){
            ((activity) as GreetingsScreenActivity).setButtonEnabled(selection.isNotEmpty())
        }
    }
}

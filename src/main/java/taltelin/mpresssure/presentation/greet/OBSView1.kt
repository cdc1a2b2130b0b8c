/*
 * Onboarding page where the user picks a gender. selection is 0 for none, 1 for male and 2 for
 * female. A choice is stored through MUtils.setSex, and a preference flag records that it was
 * chosen explicitly. When the view is created, the flag decides whether the saved sex is shown or
 * nothing is selected. The host GreetingsScreenActivity's continue button is enabled only while
 * selection is not 0.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView1Binding
import taltelin.mpresssure.helpers.MUtils

class OBSView1 : Fragment() {

    private var _binding: FragmentObsView1Binding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var selection = 0


    companion object {
        private const val KEY_GENDER_SELECTED = "obGenderSelected"

        fun hasGenderSelection(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_GENDER_SELECTED, false)

        /**
         * Returns 0 unless the flag is set, whatever MUtils.getSex holds. Otherwise true maps to 1
         * (male) and false maps to 2 (female).
         */
        private fun getSavedSelection(context: Context): Int {
            if (!hasGenderSelection(context)) return 0
            return if (MUtils.getSex(context)) 1 else 2
        }

        private fun setGenderSelected(context: Context) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(KEY_GENDER_SELECTED, true).apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView1Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Repeats the button update on every resume, so the host's button matches this page's
     * selection each time the page becomes active again, not only after the view is created.
     */
    override fun onResume() {
        super.onResume()
        setContinueEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selection = getSavedSelection(requireContext())
        setAllSelections()
        setContinueEnabled()
        setClicker()
    }

    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.obs1MaleCheck)
        setSelectionL(selection == 2, binding.obs1FemaleCheck)
    }

    private fun setClicker() {
        binding.obs1Female.setOnClickListener { selectGender(false) }
        binding.obs1Male.setOnClickListener { selectGender(true) }
    }

    /**
     * The check images update first. Then the sex is saved and the flag is set, so a later
     * getSavedSelection restores this choice. Only then is continue enabled.
     */
    private fun selectGender(gender: Boolean) {
        selection = if (gender) 1 else 2
        setAllSelections()
        MUtils.setSex(requireContext(), gender)
        setGenderSelected(requireContext())
        setContinueEnabled()
    }

    /**
     * Does nothing when the host is not a GreetingsScreenActivity.
     */
    private fun setContinueEnabled() {
        (activity as? GreetingsScreenActivity)?.setButtonEnabled(selection != 0)
    }

    private fun setSelectionL(sel: Boolean, img2: ImageView) {
        img2.setImageResource(
            if (sel) R.drawable.ic_greet_check else R.drawable.ic_greet_check_no
        )
    }
}

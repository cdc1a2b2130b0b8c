/*
 * Onboarding fragment that builds one sentence from two stored answers. The age from
 * OBSView6.getAge selects one of six ten-year profile strings, and MUtils.getSex selects the men
 * or women wording.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView9Binding
import taltelin.mpresssure.helpers.MUtils

/**
 * Onboarding page after the ranges: what the readings mean for the user's sex and age group,
 * chosen on the earlier pages.
 */
class OBSView9 : Fragment() {
    private var _binding: FragmentObsView9Binding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentObsView9Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val age = OBSView6.getAge(requireContext())
        // Checks run in order, so each branch covers the ten years below its bound. Age 45 fails
        // both <30 and <40, matches <50 and gets the 40–49 text. Any age below 30 gets the 18–29
        // text, and 70 or more gets the last.
        val profile = when {
            age < 30 -> R.string.obs9V2Profile18_29
            age < 40 -> R.string.obs9V2Profile30_39
            age < 50 -> R.string.obs9V2Profile40_49
            age < 60 -> R.string.obs9V2Profile50_59
            age < 70 -> R.string.obs9V2Profile60_69
            else -> R.string.obs9V2Profile70Plus
        }
        // A true result from getSex selects the men text.
        val sex = if (MUtils.getSex(requireContext())) R.string.obs9V2Men else R.string.obs9V2Women
        binding.obs9Title.setText(R.string.obs9V2Title)
        // Joins the sex and profile strings with a comma and a full stop, then adds the general
        // explanation, e.g. "<men>, <40–49>. <text>".
        binding.obs9Text.text = "${getString(sex)}, ${getString(profile)}. ${getString(R.string.obs9V2Text)}"
    }
}

/*
 * Lets the user pick a sex on a first-run page and then advance. The stored value, where true
 * stands for the male option, sets the initial look: the chosen label is selected and white, and
 * the unchosen image is dimmed to 0.6 alpha. Tapping either label or either image saves the choice
 * through Utils.setSex, restyles both sides and calls nextPage.
 */
package taltelin.mpresssure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import taltelin.mpresssure.databinding.FragmentFirstStart1Binding
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.Utils

class FirstStart1 : Fragment() {

    private var _binding: FragmentFirstStart1Binding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentFirstStart1Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title has two styled parts: fs1Title2 plus " - " in Title_Greetings, then the app
        // name passed through MUtils2.capitaliseAllLetters in the bold style.
        binding.fs1Title2.text = MUtils2.setSpan(requireContext(), getString(R.string.fs1Title2) + " - ", R.style.Title_Greetings, MUtils2.capitaliseAllLetters(getString(R.string.app_name)), R.style.Title_Greetings_Bold)
        // A local copy, so the getter and its Utils lookup run once for all the uses below.
        val sex = sex
        binding.fs1Male.text = resources.getStringArray(R.array.prefSex)[0]
        binding.fs1Female.text = resources.getStringArray(R.array.prefSex)[1]
        setView(binding.fs1Female, !sex)
        setView(binding.fs1Male, sex)
        binding.fs1FemaleI.alpha = if (sex) .6f else 1f
        binding.fs1MaleI.alpha = if (sex) 1f else .6f
        // All four listeners do the same update, so the label and its image are two tap targets
        // for one choice.
        binding.fs1Male.setOnClickListener {
            setSex(true)
            binding.fs1MaleI.alpha = 1f
            binding.fs1FemaleI.alpha = .6f
            setView(binding.fs1Female, false)
            setView(binding.fs1Male, true)
            nextPage()
        }
        binding.fs1MaleI.setOnClickListener {
            binding.fs1MaleI.alpha = 1f
            binding.fs1FemaleI.alpha = .6f
            setSex(true)
            setView(binding.fs1Female, false)
            setView(binding.fs1Male, true)
            nextPage()
        }
        binding.fs1Female.setOnClickListener {
            binding.fs1FemaleI.alpha = 1f
            binding.fs1MaleI.alpha = .6f
            setSex(false)
            setView(binding.fs1Female, true)
            setView(binding.fs1Male, false)
            nextPage()
        }
        binding.fs1FemaleI.setOnClickListener {
            binding.fs1FemaleI.alpha = 1f
            binding.fs1MaleI.alpha = .6f
            setSex(false)
            setView(binding.fs1Female, true)
            setView(binding.fs1Male, false)
            nextPage()
        }
    }

    private fun setSex(sex: Boolean) {
        Utils.setSex(requireContext(), sex)
    }

    /**
     * Read from Utils on every access; requireContext throws if the fragment is not attached.
     */
    val sex: Boolean
        get() = Utils.getSex(requireContext())

    fun nextPage(){
        // Skipped when detached; otherwise the host is cast to Greetings, and that cast throws
        // under any other activity.
        if(activity != null)
            (activity as Greetings).next();
    }

    /**
     * Keeps isSelected and the text colour in step: white when selected, textBody otherwise.
     */
    private fun setView(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        tv.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.textBody))
    }
}

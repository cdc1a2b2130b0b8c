/*
 * Lets the user pick male or female during onboarding and stores the choice through MUtils, with
 * true meaning male. The stored value is read once when the view is created to show the current
 * choice. Tapping either the label or the icon of an option saves it, highlights it, dims the
 * other icon and asks the host GreetingsScreenActivity to move to the next page. Labels are styled
 * through setView and icons through alpha, so both must be updated together on every change.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentGreetingsScreen1Binding
import taltelin.mpresssure.helpers.MUtils

class GreetingsScreenFragment1 : Fragment() {
    private var _binding: FragmentGreetingsScreen1Binding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGreetingsScreen1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sex = getSex()
        // Labels come from the prefSex array: index 0 is the male label and index 1 the female
        // label.
        binding.fs1Male.text = resources.getStringArray(R.array.prefSex)[0]
        binding.fs1Female.text = resources.getStringArray(R.array.prefSex)[1]
        setView(binding.fs1Female, !sex)
        setView(binding.fs1Male, sex)
        // The chosen icon is fully opaque and the other is dimmed to 0.6; with sex false, female
        // gets 1f and male gets 0.6f.
        binding.fs1FemaleI.alpha = if (!sex) 1f else 0.6f
        binding.fs1MaleI.alpha = if (!sex) 0.6f else 1f
        // The label and icon listeners for the same option do identical work, so a change to one
        // should be mirrored in the other.
        binding.fs1Male.setOnClickListener {
            setSex(true)
            binding.fs1MaleI.alpha = 1f
            binding.fs1FemaleI.alpha = 0.6f
            setView(binding.fs1Female, false)
            setView(binding.fs1Male, true)
            nextPage()
        }
        binding.fs1MaleI.setOnClickListener {
            binding.fs1MaleI.alpha = 1f
            binding.fs1FemaleI.alpha = 0.6f
            setSex(true)
            setView(binding.fs1Female, false)
            setView(binding.fs1Male, true)
            nextPage()
        }
        binding.fs1Female.setOnClickListener {
            binding.fs1FemaleI.alpha = 1f
            binding.fs1MaleI.alpha = 0.6f
            setSex(false)
            setView(binding.fs1Female, true)
            setView(binding.fs1Male, false)
            nextPage()
        }
        binding.fs1FemaleI.setOnClickListener {
            binding.fs1FemaleI.alpha = 1f
            binding.fs1MaleI.alpha = 0.6f
            setSex(false)
            setView(binding.fs1Female, true)
            setView(binding.fs1Male, false)
            nextPage()
        }
    }

    private fun setSex(isMale: Boolean) {
        MUtils.setSex(requireContext(), isMale);
    }

    fun getSex() = MUtils.getSex(requireContext())

    /**
     * Sets the selected state used by state-based drawables, and switches the text to white when
     * selected, otherwise to textBody.
     */
    private fun setView(v: TextView, b: Boolean) {
        v.isSelected = b
        v.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (b) R.color.white else R.color.textBody
            )
        )
    }

    /**
     * Does nothing if the fragment is detached; the cast throws if the host is any other activity.
     */
    fun nextPage() {
        if (activity != null)
            (activity as GreetingsScreenActivity).next()
    }
}

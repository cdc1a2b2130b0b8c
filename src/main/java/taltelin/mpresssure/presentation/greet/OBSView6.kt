/*
 * Onboarding page where the user picks an age on a scrolling picker, stored in the shared "mypref"
 * preferences. The view loads the stored age, sets the picker's range and value, writes that value
 * back at once, and then saves each change.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.databinding.FragmentObsView6Binding

class OBSView6 : Fragment() {

    private var _binding: FragmentObsView6Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView6Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentAge = getAge(requireContext())
        binding.obs6Age.setFormatter {
            it.toString()
        }
        // The bounds are set before the value so that the assigned age falls within 18 to 90.
        binding.obs6Age.minValue = MIN_AGE
        binding.obs6Age.maxValue = MAX_AGE
        binding.obs6Age.value = currentAge
        // Saves the shown age immediately, so the default of 50 is stored even if the user never
        // scrolls.
        setAge(requireContext(), currentAge)
        binding.obs6Age.setOnValueChangedListener { _, _, newVal ->
            setAge(requireContext(), newVal)
        }
    }

    companion object {
        private const val KEY_AGE = "keyAge"

        private const val DEFAULT_AGE = 50
        private const val MIN_AGE = 18
        private const val MAX_AGE = 90

        /**
         * Clamps whatever is stored: a saved 10 reads back as 18, and an unset key gives 50.
         */
        fun getAge(context: Context): Int {
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getInt(KEY_AGE, DEFAULT_AGE)
                .coerceIn(MIN_AGE, MAX_AGE)
        }

        /**
         * Clamps before writing, so 120 is stored as 90.
         */
        fun setAge(context: Context, age: Int) {
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt(KEY_AGE, age.coerceIn(MIN_AGE, MAX_AGE)).apply()
        }
    }
}

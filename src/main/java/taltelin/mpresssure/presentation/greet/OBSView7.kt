/*
 * Shows a height picker whose unit and range follow the unit saved by OBSView5: 40–220 for
 * centimetres or 15–88 for inches. Every change of the picker is converted by
 * Converter.getLengthToDb and stored under keyHeight in "mypref". getHeight returns 180 when
 * nothing has been saved.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView7Binding
import taltelin.mpresssure.helpers.Converter

class OBSView7 : Fragment() {
    private var _binding: FragmentObsView7Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView7Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The range and starting value are set before the change listener is attached.
        setUnits()
        saver()
    }

    companion object {
        private const val KEY_HEIGHT = "keyHeight"
        fun getHeight(context: Context): Int = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 180)
        /**
         * The value passed as age is what gets stored under keyHeight.
         */
        fun setHeight(context: Context, age: Int) = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, age).apply()
    }
    private fun saver(){
        // Only changes made by the user are written, so if the picker is never moved, getHeight
        // still returns the default 180.
        binding.obs7Height.setOnValueChangedListener { _, _, _ ->
            setHeight(requireContext(), Converter.getLengthToDb(requireContext(), binding.obs7Height.value))
        }
    }
    private fun setUnits(){
        val isKG = OBSView5.getUnits(requireContext()) == 1
        binding.obs7HeightUnit.text = getString(if (isKG) R.string.unitLengthCm else R.string.unitLengthIn)
        if (isKG){
            binding.obs7Height.minValue = 40
            binding.obs7Height.maxValue = 220
            binding.obs7Height.value = 180
        }else{
            binding.obs7Height.minValue = 15
            binding.obs7Height.maxValue = 88
            // Starts at 180 cm in the picker's unit, as converted by Converter.getCmToUnit.
            binding.obs7Height.value = Converter.getCmToUnit(requireContext(), 180)
        }
    }
}

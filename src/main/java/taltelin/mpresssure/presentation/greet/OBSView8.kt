/*
 * Shows a body mass index that follows a weight chosen on two number pickers. On view creation it
 * reads the weight unit, shows the BMI for the current weight field, sets the picker range for
 * that unit, and only then attaches the change listeners. Each later picker change first
 * recomputes the weight through the converter. It then redraws the BMI from that weight and the
 * height that OBSView7 returns.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView8Binding
import taltelin.mpresssure.helpers.Converter

class OBSView8 : Fragment() {

    private var _binding: FragmentObsView8Binding? = null
    private val binding get() = _binding!!

    /**
     * Starting weight; the BMI shown on creation comes from this value until a picker changes.
     */
    private var weight = 80f
    private var unit = true


    /**
     * Height is divided by 100 before being squared, so weight 80 with height 180 gives 80 / 1.8 /
     * 1.8 ≈ 24.7.
     */
    private fun getBmi(): Float {
        val hh = OBSView7.getHeight(requireContext()).toFloat() / 100f
        return weight / hh / hh
    }

    private fun saver() {
        binding.obs8Weight1.setOnValueChangedListener { picker, oldVal, newVal -> setWW(); setBMI() }
        binding.obs8Weight2.setOnValueChangedListener { picker, oldVal, newVal -> setWW(); setBMI() }
    }

    private fun setBMI() {
        binding.obv8BmiValue.setValue(getBmi())
    }

    private fun setUnits() {
        binding.obs8WeightUnit.setText(getString(if (unit) R.string.unitWeightKg else R.string.unitWeightLb))
        if (unit) binding.obs8Weight1.apply {
            minValue = 30
            maxValue = 150
            value = 80
        }
        else  binding.obs8Weight1.apply {
            minValue = 65
            maxValue = 330
            value = 175
        }
    }

    // The first picker holds the whole part, the second one the tenths
    private fun setWW() {
        // Pickers at 72 and 5 give 72.5 before it goes to the converter.
        weight = Converter.getWeightToDB(requireContext(), binding.obs8Weight1.value + binding.obs8Weight2.value.toFloat()/10f)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView8Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unit = Converter.getWeightUnit(requireContext())
        setBMI()
        setUnits()
        saver()
    }
}

/*
 * Lets the user adjust two ranges on a pair of range sliders. Both sliders start from the
 * two-element top and bottom arrays held by the Greetings activity. Any change on either slider
 * sends both sliders' current values to Greetings.setRanges.
 */
package taltelin.mpresssure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.databinding.FragmentFirstStart3Binding

class FirstStart3 : Fragment() {
    private var _binding: FragmentFirstStart3Binding? = null
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFirstStart3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<Float>()
        // The two entries create two thumbs, so the values must fit the slider's bounds and step
        // size, or RangeSlider rejects them.
        list.add((requireActivity() as Greetings).top[0].toFloat())
        list.add((requireActivity() as Greetings).top[1].toFloat())
        binding.fs3Seek1.values = list
        val list1 = ArrayList<Float>()
        list1.add((requireActivity() as Greetings).bottom[0].toFloat())
        list1.add((requireActivity() as Greetings).bottom[1].toFloat())
        binding.fs3Seek2.values = list1
        // Each listener also reads the other slider, so setRanges always gets both ranges
        // together, including during drags, because the fromUser flag is ignored.
        binding.fs3Seek1.addOnChangeListener { rangeSlider, i, b -> (requireActivity() as Greetings).setRanges(rangeSlider.values, binding.fs3Seek2.values) }
        binding.fs3Seek2.addOnChangeListener { rangeSlider, i, b -> (requireActivity() as Greetings).setRanges(binding.fs3Seek1.values, rangeSlider.values) }
    }
}

/*
 * Offers three choices as rows. setTexts captions each row through MUtils2.setSpan with an
 * OB_Selection-styled title line and a Body-styled description. Tapping a row stores 1, 2 or 3 in
 * selection and redraws all three check icons so only that row shows ic_greet_check. After 500 ms
 * it enables the host GreetingsScreenActivity's button and advances that activity. Nothing is kept
 * beyond the selection field, so the choice lives only as long as this fragment instance.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView11Binding
import taltelin.mpresssure.helpers.MUtils2

class OBSView11: Fragment() {
    private var _binding: FragmentObsView11Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView11Binding.inflate(inflater, container, false)
        return binding.root
    }
    private var selection = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTexts()
        setAllSelections()
        setClickers()
    }

    /**
     * A trailing newline on each title puts its description on the next line of the same view.
     */
    fun setTexts() {
        binding.obs11L1t.text = MUtils2.setSpan(requireContext(),
            getString(R.string.obs11Type1) + "\n", R.style.OB_Selection,
            getString(R.string.obs11Type11), R.style.Body
        )
        binding.obs11L2t.text = MUtils2.setSpan(requireContext(),
            getString(R.string.obs11Type2) + "\n", R.style.OB_Selection,
            getString(R.string.obs11Type22), R.style.Body
        )
        binding.obs11L3t.text = MUtils2.setSpan(requireContext(),
            getString(R.string.obs11Type3) + "\n", R.style.OB_Selection,
            getString(R.string.obs11Type33), R.style.Body
        )
    }

    /**
     * Any value outside 1 to 3, including the starting 0, leaves all three icons unchecked.
     */
    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.obs11L1c)
        setSelectionL(selection == 2, binding.obs11L2c)
        setSelectionL(selection == 3, binding.obs11L3c)
    }

    /**
     * All three handlers run the same steps, and a repeat tap on the chosen row still schedules
     * another next() call.
     */
    private fun setClickers() {
        binding.obs11L1.setOnClickListener {
            selection = 1
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs11L2.setOnClickListener {
            selection = 2
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs11L3.setOnClickListener {
            selection = 3
            setAllSelections()
            saveSelection()
            next()
        }
    }

    private fun setSelectionL(selected: Boolean, img: ImageView) {
        img.setImageResource(if (selected) R.drawable.ic_greet_check else R.drawable.ic_greet_check_no)
    }

    // The selection is not persisted
    private fun saveSelection() {
    }

    fun next() {
        // Each call posts a new delayed task on the main thread and none is cancelled, so the task
        // checks activity before using requireActivity, which would throw once the fragment is
        // detached.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null) {
                (requireActivity() as GreetingsScreenActivity).setButtonEnabled(true)
                (requireActivity() as GreetingsScreenActivity).next()
            }
        }, 500)
    }

}

/*
 * Presents two choices as rows with check icons. Tapping a row stores its number in selection and
 * redraws both icons. After a 500 ms delay it enables the host GreetingsScreenActivity's button
 * and moves that activity to the next page. selection starts at 0, so both icons start unchecked.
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
import taltelin.mpresssure.databinding.FragmentObsView10Binding

class OBSView10 : Fragment() {
    private var _binding: FragmentObsView10Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView10Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 0 means nothing chosen, and 1 and 2 match rows obs10L1 and obs10L2. As a field it outlives a
     * re-created view on the same instance, but it is never written to a Bundle.
     */
    private var selection = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAllSelections()
        setClickers()
    }

    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.obs10L1c)
        setSelectionL(selection == 2, binding.obs10L2c)
    }

    private fun setClickers() {
        binding.obs10L1.setOnClickListener {
            selection = 1
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs10L2.setOnClickListener {
            selection = 2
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
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be detached during the 500 ms wait, and this check keeps
            // requireActivity from throwing in that case.
            if (activity != null) {
                (requireActivity() as GreetingsScreenActivity).setButtonEnabled(true)
                (requireActivity() as GreetingsScreenActivity).next()
            }
        }, 500)
    }
}

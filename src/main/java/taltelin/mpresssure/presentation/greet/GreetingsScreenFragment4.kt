/*
 * Shows a greeting page whose fs4TText2 text is underlined through MUtils2.setUnderlineSpan and
 * acts as a link. Tapping it opens a DialogInfo with the measurement title and text strings. The
 * binding exists only between onCreateView and onDestroyView.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentGreetingsScreen4Binding
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.DialogInfo

class GreetingsScreenFragment4 : Fragment() {
    private var _binding: FragmentGreetingsScreen4Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGreetingsScreen4Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The underline is the only visual hint that this text is tappable, and the listener below
        // opens a new dialog on every click.
        binding.fs4TText2.text = MUtils2.setUnderlineSpan(getString(R.string.fs4TText2))
        binding.fs4TText2.setOnClickListener {
            DialogInfo(
                requireActivity(),
                getString(R.string.pInfoMeasTitle),
                getString(R.string.pInfoMeasText)
            )
        }
    }
}

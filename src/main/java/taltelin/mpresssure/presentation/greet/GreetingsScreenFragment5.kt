/*
 * Inflates a greeting page with no logic of its own: the binding is held from onCreateView until
 * onDestroyView clears it, and nothing else reads it.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.databinding.FragmentGreetingsScreen5Binding

class GreetingsScreenFragment5 : Fragment() {
    private var _binding: FragmentGreetingsScreen5Binding? = null
    /**
     * Throws if read after onDestroyView has set _binding to null.
     */
    private val binding get() = _binding!!



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGreetingsScreen5Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

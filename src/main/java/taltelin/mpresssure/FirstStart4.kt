/*
 * A page that only inflates its layout, with no listeners or state of its own. The binding exists
 * only between onCreateView and onDestroyView.
 */
package taltelin.mpresssure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.databinding.FragmentFirstStart4Binding

class FirstStart4 : Fragment() {
    private var _binding: FragmentFirstStart4Binding? = null
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFirstStart4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

/*
 * Shows one advice entry. init stores its index and a new flag in the fragment arguments, and
 * onViewCreated reads them back to fill the number, title, body and "new" badge. The text comes
 * from AdviceData, so the index must be inside the resource arrays.
 */
package taltelin.mpresssure.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import java.util.Locale

import taltelin.mpresssure.classes.AdviceData
import taltelin.mpresssure.databinding.FragmentAdviceViewBinding

class AdviceViewFragment : Fragment() {
    private var _binding: FragmentAdviceViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that span, the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAdviceViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    var isNew = false
    var adviceId = 0
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isNew = arguments?.getBoolean(IS_NEW, false) ?: false
        // Without arguments, the fragment falls back to entry 0 without the badge.
        adviceId = arguments?.getInt(ADVICE_ID, 0) ?: 0
        binding.avNew.visibility = if(isNew) View.VISIBLE else View.GONE
        // Numbering starts at 1 for display: index 0 shows "#1".
        binding.avNumber.text = String.format(Locale.US, "#%d", adviceId + 1)
        binding.avText.text = AdviceData.getDescription(requireContext(), adviceId)
        binding.avTitle.text = AdviceData.getName(requireContext(), adviceId)
    }
    companion object {
        /**
         * Passes the values through arguments rather than fields, because the framework can
         * rebuild a fragment from its arguments but not from its fields.
         */
        fun init(adviceId: Int, isNew: Boolean): AdviceViewFragment {
            val args = Bundle()
            args.putInt(ADVICE_ID, adviceId)
            args.putBoolean(IS_NEW, isNew)
            val fragment = AdviceViewFragment()
            fragment.arguments = args
            return fragment
        }
       private const val ADVICE_ID = "adviceId"
       private const val IS_NEW = "isNew"
    }
}

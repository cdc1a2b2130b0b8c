/*
 * Shows one advice entry with its number, title, description and an optional new badge, taking the
 * content from AdviceData by index. The init factory stores the index and the badge flag in the
 * fragment arguments, and onViewCreated reads them back. Because of this, a fragment that the
 * system recreates still shows the same entry.
 */
package taltelin.mpresssure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.classes.AdviceData
import taltelin.mpresssure.databinding.FragmentAdviceViewBinding
import java.util.Locale

class AdviceView : Fragment() {
    private var _binding: FragmentAdviceViewBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    var adviceId: Int = 0
    var isNew: Boolean = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAdviceViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to index 0 and no badge.
        isNew = arguments?.getBoolean(isNewE, false) ?: false
        adviceId = arguments?.getInt(adviceIdE, 0) ?: 0
        binding.avNew.visibility = if (isNew) View.VISIBLE else View.GONE
        // The number is one-based: adviceId 0 shows the label followed by 1 and a period.
        // Locale.US keeps the digits Western.
        binding.avNumber.text = String.format(Locale.US, "%s %d.", getString(R.string.adviceNumber), adviceId + 1)
        binding.avText.text = AdviceData.getDescription(requireContext(), adviceId)
        binding.avTitle.text = AdviceData.getName(requireContext(), adviceId)
    }

    companion object {
        private const val adviceIdE = "adviceId"
        private const val isNewE = "isNew"

        fun init(adviceId: Int, isNew: Boolean): AdviceView {

            val args = Bundle().apply {
                putInt(adviceIdE, adviceId)
                putBoolean(isNewE, isNew)
            }
            val fragment = AdviceView()
            fragment.arguments = args
            return fragment
        }
    }
}

package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView92Binding

/**
 * Onboarding page after the first answers: how the app helps with the chosen goal, and a line for
 * the most important chosen condition.
 */
class OBSView92 : Fragment() {
    private var _binding: FragmentObsView92Binding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentObsView92Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goals 2, 3 and 4 have their own texts; any other goal gets the diary texts.
        when (OBSView2.getGoals(requireContext())) {
            2 -> setTexts(R.string.obs92V2TitleTrends, R.string.obs92V2TextTrends)
            3 -> setTexts(R.string.obs92V2TitleDoctor, R.string.obs92V2TextDoctor)
            4 -> setTexts(R.string.obs92V2TitleFactors, R.string.obs92V2TextFactors)
            else -> setTexts(R.string.obs92V2TitleDiary, R.string.obs92V2TextDiary)
        }
        // Same priority as the end screen; with no condition (or "none of these") no comment.
        val conditions = OBSView12.getConditions(requireContext())
        val comment = when {
            conditions.contains(3) -> R.string.obs92V2ConditionMedicines
            conditions.contains(2) -> R.string.obs92V2ConditionSpikes
            conditions.contains(1) -> R.string.obs92V2ConditionHypertension
            conditions.contains(5) -> R.string.obs92V2ConditionHeart
            conditions.contains(4) -> R.string.obs92V2ConditionDiabetes
            conditions.contains(6) -> R.string.obs92V2ConditionLowPressure
            else -> null
        }
        binding.obs92Comment.visibility = if (comment == null) View.GONE else View.VISIBLE
        if (comment != null) binding.obs92Comment.setText(comment)
    }

    private fun setTexts(title: Int, text: Int) {
        binding.obs92Title.setText(title)
        binding.obs92Text.setText(text)
    }
}

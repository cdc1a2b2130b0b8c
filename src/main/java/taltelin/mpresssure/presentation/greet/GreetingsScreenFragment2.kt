/*
 * Offers five option cards and keeps the chosen number, 1 to 5, both in the selection field and in
 * shared preferences. On view creation the saved value is loaded and every card is restyled from
 * it; a stored 0, the default, leaves all cards unselected. A tap sets selection, restyles all
 * five cards so only the tapped one looks selected, saves the number and asks
 * GreetingsScreenActivity to advance. setAllSelections compares each card against selection, so
 * selection must be set before it runs.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentGreetingsScreen2Binding

class GreetingsScreenFragment2 : Fragment() {
    private var _binding: FragmentGreetingsScreen2Binding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * 0 means nothing is chosen; taps set 1 to 5, matching cards fs2L1 to fs2L5.
     */
    var selection = 0
    /**
     * Reads the saved choice from the private mypref file, returning 0 when nothing has been
     * stored.
     */
    private fun getSelectionU(): Int {
        return requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE)
            .getInt("getF3Type", 0)
    }

    /**
     * Writes the current selection with apply, which commits in the background and does not report
     * failure.
     */
    private fun setSelectionU() {
        requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE)
            .edit().putInt("getF3Type", selection).apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGreetingsScreen2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selection = getSelectionU()
        setAllSelections()
        binding.fs2L1.setOnClickListener{
            // Each card follows the same order: update the field, restyle, persist, then leave the
            // page.
            selection = 1
            setAllSelections()
            setSelectionU()
            nextPage()
        }
        binding.fs2L2.setOnClickListener{
            selection = 2
            setAllSelections()
            setSelectionU()
            nextPage()
        }
        binding.fs2L3.setOnClickListener{
            selection = 3
            setAllSelections()
            setSelectionU()
            nextPage()
        }
        binding.fs2L4.setOnClickListener{
            selection = 4
            setAllSelections()
            setSelectionU()
            nextPage()
        }
        binding.fs2L5.setOnClickListener{
            selection = 5
            setAllSelections()
            setSelectionU()
            nextPage()
        }

    }

    /**
     * Every card is restyled, not only the new one, so the previously selected card goes back to
     * its plain look; with selection 3, only fs2L3 gets the selected background and check.
     */
    private fun setAllSelections() {
        setSelectionL(
            selection == 1,
            binding.fs2L1,
            binding.fs2L1t,
            binding.fs2L1i,
            binding.fs2L1c
        )
        setSelectionL(
            selection == 2,
            binding.fs2L2,
            binding.fs2L2t,
            binding.fs2L2i,
            binding.fs2L2c
        )
        setSelectionL(
            selection == 3,
            binding.fs2L3,
            binding.fs2L3t,
            binding.fs2L3i,
            binding.fs2L3c
        )
        setSelectionL(
            selection == 4,
            binding.fs2L4,
            binding.fs2L4t,
            binding.fs2L4i,
            binding.fs2L4c
        )
        setSelectionL(
            selection == 5,
            binding.fs2L5,
            binding.fs2L5t,
            binding.fs2L5i,
            binding.fs2L5c
        )
    }

    /**
     * Applies one card's look from isSelected: selected gives card_bg_selected, white text, a
     * white icon tint and the yes check; otherwise card_bg, textBody text, a primaryBlueDark tint
     * and the no check.
     */
    private fun setSelectionL(
        isSelected: Boolean,
        l: ConstraintLayout,
        t: TextView,
        i: ImageView,
        c: ImageView
    ) {
        l.background = ContextCompat.getDrawable(
            requireContext(),
            if (isSelected) R.drawable.card_bg_selected else R.drawable.card_bg
        )
        t.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isSelected) R.color.white else R.color.textBody
            )
        )
        // SRC_ATOP tints only the icon's drawn pixels, which keeps its shape and transparency.
        i.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (isSelected) R.color.white else R.color.primaryBlueDark
            ),
            PorterDuff.Mode.SRC_ATOP
        )
        c.setImageResource(
            if (isSelected) R.drawable.ic_check_white_yes else R.drawable.ic_check_white_no
        )
    }

    /**
     * Skipped when detached; the cast assumes the host is GreetingsScreenActivity.
     */
    fun nextPage() {
        if (activity != null)
            (activity as GreetingsScreenActivity).next()
    }
}

/*
 * Shows four selectable cards and remembers which one the user picked. When the view is created,
 * the saved choice is read from the "mypref" shared preferences and every card is restyled to
 * match it. A tap on a card sets the new choice, restyles all four cards, saves the choice and
 * then asks the hosting Greetings activity to move to the next page. Every method that touches
 * views depends on the binding, so it only works between onCreateView and onDestroyView.
 */
package taltelin.mpresssure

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
import taltelin.mpresssure.databinding.FragmentFirstStart2Binding

class FirstStart2 : Fragment() {

    /**
     * Holds the views only while they exist; the binding getter throws a NullPointerException if
     * it is read before onCreateView or after onDestroyView.
     */
    private var _binding: FragmentFirstStart2Binding? = null
    private val binding get() = _binding!!
    /**
     * A value of 0 matches no card, so all four cards are drawn unselected; 1 to 4 selects the
     * card with that number.
     */
    var selection = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFirstStart2Binding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored value is read before drawing so that a user who returns to this page sees the
        // earlier choice highlighted.
        selection = getSelectionU()
        setAllSelections()

        binding.fs3L1.setOnClickListener {
            // The choice is saved before nextPage runs, so it is already stored when the page
            // changes.
            selection = 1; setAllSelections(); setSelectionU(); nextPage()
        }
        binding.fs3L2.setOnClickListener {
            selection = 2; setAllSelections(); setSelectionU(); nextPage()
        }
        binding.fs3L3.setOnClickListener {
            selection = 3; setAllSelections(); setSelectionU(); nextPage()
        }
        binding.fs3L4.setOnClickListener {
            selection = 4; setAllSelections(); setSelectionU(); nextPage()
        }
    }

    fun nextPage(){
        // Nothing happens when the fragment is detached; a host that is not Greetings makes the
        // cast throw.
        if(activity != null)
            (activity as Greetings).next()
    }

    /**
     * Each call is told whether its own card is the chosen one, so at most one card is drawn as
     * selected.
     */
    private fun setAllSelections() {
        setSelectionL(selection == 1, binding.fs3L1, binding.fs3L1t, binding.fs3L1i, binding.fs3L1c)
        setSelectionL(selection == 2, binding.fs3L2, binding.fs3L2t, binding.fs3L2i, binding.fs3L2c)
        setSelectionL(selection == 3, binding.fs3L3, binding.fs3L3t, binding.fs3L3i, binding.fs3L3c)
        setSelectionL(selection == 4, binding.fs3L4, binding.fs3L4t, binding.fs3L4i, binding.fs3L4c)
    }

    private fun setSelectionL(
        selected: Boolean,
        bg: ConstraintLayout,
        text: TextView,
        img: ImageView,
        img2: ImageView
    ) {
        bg.background = ContextCompat.getDrawable(
            requireContext(),
            if (selected) R.drawable.card_bg_selected else R.drawable.card_bg
        )
        text.setTextColor(
            ContextCompat.getColor(
                requireContext(), if (selected) R.color.white else R.color.textBody
            )
        )
        // The condition is the reverse of the lines above: the icon is tinted with colorAccent
        // when unselected and white when selected.
        img.setColorFilter(
            ContextCompat.getColor(
                requireContext(), if (!selected) R.color.colorAccent else R.color.white
            ), PorterDuff.Mode.SRC_ATOP
        )
        img2.setImageResource(if (selected) R.drawable.ic_gcheck else R.drawable.ic_gcheck0)
    }

    private fun getSelectionU(): Int {
        val selection = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE)
        // This returns 0 when the key has never been written, which leaves every card unselected.
        return selection.getInt("getF3Type", 0)
    }

    private fun setSelectionU() {
        val selection = requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        selection.putInt("getF3Type", this.selection).apply()
    }
}

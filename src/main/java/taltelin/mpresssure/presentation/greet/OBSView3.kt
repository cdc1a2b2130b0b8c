/*
 * Shows five goal rows on which the user picks up to three goals, held in insertion order. Each
 * tap toggles a goal, redraws all five check icons, writes the whole list to "mypref" as
 * space-separated numbers and, once three are chosen, moves the activity forward after 500 ms.
 * Other screens read the saved list back through getGoals, which also supplies defaults.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView3Binding

class OBSView3 : Fragment() {
    private var _binding: FragmentObsView3Binding? = null
    private val binding get() = _binding!!
    /**
     * Oldest pick first; the order decides which goal is dropped when a fourth is added.
     */
    private val selection: MutableList<Int> = mutableListOf()
    /**
     * Example: with [1, 2, 3], tapping 4 gives [1, 2, 3, 4] and then [2, 3, 4]; tapping 3 again
     * removes it, giving [2, 4].
     */
    private fun addSelection(sel: Int){
        if(!selection.contains(sel)) {
            selection += sel
            if (selection.size > 3) selection.removeAt(0)
        }else{
            selection.remove(sel)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView3Binding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        private const val key_selection = "obs3Goals2"
        /**
         * A missing or empty value gives [1, 3]; a single token such as "4" gives [4], and a
         * non-numeric single token gives [3]; "2 4 5" gives [2, 4, 5].
         */
        fun getGoals(context: Context): List<Int>{
            val strSave = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(key_selection, "") ?: ""
            if (strSave.isEmpty()) return listOf(1, 3)
            return if (!strSave.contains(" ")) return listOf(strSave.toIntOrNull() ?: 3) else strSave.split(" ").map { it.toInt() }
        }
    }

    private fun saveSelection(){
        // An empty selection is saved as an empty string, which getGoals reads back as the default
        // [1, 3].
        requireContext().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString(key_selection, selection.joinToString(" ")).apply()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAllSelections()
        setClickers()
    }
    private fun setClickers(){
        binding.obs3L1.setOnClickListener {
            addSelection(1)
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs3L2.setOnClickListener {
            addSelection(2)
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs3L3.setOnClickListener {
            addSelection(3)
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs3L4.setOnClickListener {
            addSelection(4)
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs3L5.setOnClickListener {
            addSelection(5)
            setAllSelections()
            saveSelection()
            next()
        }
    }
    private fun setAllSelections(){
        setSelectionL(selection.contains(1), binding.obs3L1c)
        setSelectionL(selection.contains(2), binding.obs3L2c)
        setSelectionL(selection.contains(3), binding.obs3L3c)
        setSelectionL(selection.contains(4), binding.obs3L4c)
        setSelectionL(selection.contains(5), binding.obs3L5c)
    }

    private fun setSelectionL(isSelected: Boolean, img: ImageView){
        img.setImageResource(if (isSelected) R.drawable.ic_greet_check else R.drawable.ic_greet_check_no)
    }

    fun next(){
        // The check happens after the tap is applied, so deselecting down to two does not advance;
        // the activity check covers a fragment detached during the delay.
        if (selection.size >= 3) Handler(Looper.getMainLooper()).postDelayed({

            if (activity != null) (requireActivity() as GreetingsScreenActivity).next()
        },500)
    }
}

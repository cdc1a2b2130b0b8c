/*
 * Lets the user pick one of two units. The choice goes to "mypref" under keyUnit and is mirrored
 * into the default shared preferences as "prefWeight". A tap marks its row, saves at once, then
 * after 500 ms enables the activity's button and moves to the next screen. getUnits, whose default
 * is 1, is what later screens such as OBSView7 read to choose between centimetres and inches.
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
import androidx.preference.PreferenceManager
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView5Binding
import taltelin.mpresssure.helpers.MUtils2

class OBSView5 : Fragment() {
    private var _binding: FragmentObsView5Binding? = null
    private val binding get() = _binding!!
    /**
     * 0 matches neither row, so both start unchecked until a tap.
     */
    private var selection: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView5Binding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        private const val KEY_UNIT = "keyUnit"
        fun getUnits(context: Context): Int = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(KEY_UNIT, 1)
        /**
         * Unit 1 writes "0" to prefWeight and every other unit writes "1"; both stores are written
         * on each call.
         */
        fun setUnits(context: Context, unit: Int){
            if (unit == 1){
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString("prefWeight", "0").apply()
            }else{
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString("prefWeight", "1").apply()
            }
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt(KEY_UNIT, unit).apply()
        }
    }

    private fun saveSelection(){
        setUnits(requireContext(), selection)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTexts()
        setAllSelections()
        setClickers()
    }
    /**
     * Each row label is the title with a trailing newline plus a subtitle, passed to
     * MUtils2.setSpan with one style resource for each part.
     */
    private fun setTexts(){
        binding.obs5L1t.text = MUtils2.setSpan(
            requireContext(),
            "${getString(R.string.obs5Type1)}\n",
            R.style.OB_Selection,
            getString(R.string.obs5Type11),
            R.style.Body
        )
        binding.obs5L2t.text = MUtils2.setSpan(
            requireContext(),
            "${getString(R.string.obs5Type2)}\n",
            R.style.OB_Selection,
            getString(R.string.obs5Type22),
            R.style.Body
        )
    }
    private fun setClickers(){
        binding.obs5L1.setOnClickListener {
            selection = 1
            setAllSelections()
            saveSelection()
            next()
        }
        binding.obs5L2.setOnClickListener {
            selection = 2
            setAllSelections()
            saveSelection()
            next()
        }
    }
    private fun setAllSelections(){
        setSelectionL(selection == 1, binding.obs5L1c)
        setSelectionL(selection == 2, binding.obs5L2c)
    }

    private fun setSelectionL(isSelected: Boolean, img: ImageView){
        img.setImageResource(if (isSelected) R.drawable.ic_greet_check else R.drawable.ic_greet_check_no)
    }

    /**
     * Both the button enabling and the advance run inside the delayed block, and only while the
     * fragment is still attached.
     */
    fun next(){
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null) {
                (requireActivity() as GreetingsScreenActivity).setButtonEnabled(true)
                (requireActivity() as GreetingsScreenActivity).next()
            }
        },500)
    }
}

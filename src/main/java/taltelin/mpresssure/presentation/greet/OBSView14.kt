/*
 * An onboarding page offers three mutually exclusive options. The chosen index, 1 to 3, is stored
 * under a preference key and reloaded when the view is built, with 0 meaning nothing has been
 * picked. Each tap updates `selection`, redraws the check icons, shows or hides a comment, saves
 * at once and tells the hosting `GreetingsScreenActivity` through `setButtonEnabled` whether its
 * button may be enabled. The host must be a `GreetingsScreenActivity`, or the plain cast in
 * `setContinueEnabled` throws.
 */
package taltelin.mpresssure.presentation.greet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView14Binding

class OBSView14 : Fragment() {
    private var _binding: FragmentObsView14Binding? = null
    private val binding get() = _binding!!
    /**
     * Holds 0 until the user picks, then 1, 2 or 3, matching the rows `obs14L1` to `obs14L3`.
     */
    private var selection = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentObsView14Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the host's button matches this page's selection again each
        // time the page comes back to the front.
        setContinueEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the saved choice before anything is drawn. A first visit reads the default 0,
        // which leaves every row unchecked and the button disabled.
        selection = getDeviceStatus(requireContext())
        setAllSelections()
        setCommentVisibility()
        setContinueEnabled()
        setClickers()
    }

    private fun setClickers() {
        binding.obs14L1.setOnClickListener {
            selection = 1
            setAllSelections()
            setCommentVisibility()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs14L2.setOnClickListener {
            selection = 2
            setAllSelections()
            setCommentVisibility()
            saveSelection()
            setContinueEnabled()
        }
        binding.obs14L3.setOnClickListener {
            selection = 3
            setAllSelections()
            setCommentVisibility()
            saveSelection()
            setContinueEnabled()
        }
    }

    private fun setCommentVisibility(){
        // The extra comment appears only for options 2 and 3. For 0 or 1 it is GONE, so it also
        // takes no space.
        binding.obs14Comment3.visibility = if (selection == 2 || selection == 3) View.VISIBLE
        else View.GONE
    }

    private fun setContinueEnabled(){
        val activity = requireActivity() as GreetingsScreenActivity
        // Any nonzero selection counts as answered.
        activity.setButtonEnabled(selection != 0)
    }

    private fun saveSelection(){
        setDeviceStatus(requireContext(), selection)
    }

    private fun setSelectionL(isSelected: Boolean, img: ImageView) {
        img.setImageResource(if (isSelected) R.drawable.ic_greet_check
        else R.drawable.ic_greet_check_no)
    }

    private fun setAllSelections(){
        setSelectionL(selection == 1, binding.obs14L1c)
        setSelectionL(selection == 2, binding.obs14L2c)
        setSelectionL(selection == 3, binding.obs14L3c)
    }

    companion object {
        private const val KEY_DEVICE_STATUS = "obDeviceStatusSelection"

        private fun setDeviceStatus(context: Context, status: Int){
            // `edit` from androidx defaults to `apply`, so the new value is visible to reads at
            // once while the disk write happens later.
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit {
                putInt( KEY_DEVICE_STATUS, status)
            }
        }

        fun getDeviceStatus(context: Context): Int {
            // This uses the same literal key as `KEY_DEVICE_STATUS`, and the two must stay
            // identical or reads would always fall back to 0.
            return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getInt("obDeviceStatusSelection", 0)
        }
    }
}

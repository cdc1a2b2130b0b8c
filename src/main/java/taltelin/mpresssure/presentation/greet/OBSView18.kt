/*
 * Runs an 8-second animation from 0 to 100 that drives a progress view and a percentage label,
 * changing the goal caption at a few set values, and then swaps to a summary panel. The summary is
 * built from choices that earlier screens saved: the goal type from OBSView2, the goal list from
 * OBSView3 and the activity's regMeas. onResume picks between the animated path and showing the
 * summary directly. onPause strips the animator's listeners and cancels it, so each later resume
 * adds one fresh listener. The wasProgressInited flag lets a screen that has already finished skip
 * the animation.
 */
package taltelin.mpresssure.presentation.greet

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.FragmentObsView18Binding

class OBSView18: Fragment() {
    private var _binding: FragmentObsView18Binding? = null
    private val binding get() = _binding!!
    /**
     * Built once for each fragment instance and reused across resumes; the int range means
     * animatedValue is always an Int from 0 to 100.
     */
    private var valueAnimator = ValueAnimator.ofInt(0, 100)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentObsView18Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 0 and 100 passed here match the animator's range, so animated values go to
        // setProgress unchanged.
        binding.ob18v2View1Progress.setModeWithData(false, 0, 100)
        valueAnimator.duration = 8000
    }

    override fun onResume() {
        super.onResume()
        if (!wasProgressInited){
            setPlanPrepare()
        }else{
            setPlanReady()
        }
    }

    override fun onPause() {
        super.onPause()
        // setPlanPrepare adds an update listener on every call, so clearing listeners here stops
        // them from piling up across pause and resume.
        valueAnimator.removeAllListeners()
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.cancel()
    }

    private fun setPlanPrepare(){
        binding.ob18v2View1.visibility = View.VISIBLE
        binding.ob18v2View2.visibility = View.GONE
        valueAnimator.addUpdateListener { animation ->
            binding.ob18v2View1Number.text = "${animation?.animatedValue}%"
            binding.ob18v2View1Progress.setProgress(animation?.animatedValue as Int)
            // The caption changes only on a frame whose value is exactly one of these; between
            // them the last caption stays.
            when(animation?.animatedValue){
                0 -> binding.ob18v2View1Goals.text = getString(R.string.obs18Text1)
                25 -> binding.ob18v2View1Goals.text = getString(R.string.obs18Text2)
                45 -> binding.ob18v2View1Goals.text = getString(R.string.obs18Text3)
                55 -> binding.ob18v2View1Goals.text = getString(R.string.obs18Text4)
                75 -> binding.ob18v2View1Goals.text = getString(R.string.obs18Text5)
            }
            // Reaching 100 shows the summary and sets wasProgressInited, so later resumes go
            // straight to setPlanReady.
            if (animation?.animatedValue?: 0 == 100){
                setPlanReady()
            }
        }
        valueAnimator.start()
    }
    private var wasProgressInited = false
    /**
     * Besides showing the summary, this enables the activity's button, which stays in place while
     * the animation runs.
     */
    fun setPlanReady(){
        wasProgressInited = true
        binding.ob18v2View1.visibility = View.GONE
        binding.ob18v2View2.visibility = View.VISIBLE
        (requireActivity() as GreetingsScreenActivity).setButtonEnabled(true)

        binding.obEndProsL13.text = getString(when(OBSView2.getGoals(requireContext())){
            2 -> R.string.obs2Type2
            3 -> R.string.obs2Type3
            4 -> R.string.obs2Type4
            else -> R.string.obs2Type1
        })
        // An empty saved list is replaced by goals 3 and 5.
        var b = OBSView3.getGoals(requireContext()).toMutableList()
        if (b.size == 0){
            b.add(3);b.add(5)
        }
        var goalsString = ""
        // Joins the labels with commas, e.g. [1, 3] gives "obs3Type1 text, obs3Type3 text" and a
        // final period is added below.
        b.forEach { g ->
            if (goalsString.isNotEmpty()) goalsString += ", "
            goalsString += getString(when (g){
                1 -> R.string.obs3Type1
                2 -> R.string.obs3Type2
                3 -> R.string.obs3Type3
                4 -> R.string.obs3Type4
                else -> R.string.obs3Type5
            })
        }
        binding.obEndProsL23.text = "$goalsString."
        // regMeas 1 and 3 have their own texts; any other value uses obs18v2Focus32.
        binding.obEndProsL33.text = getString(when((requireActivity() as GreetingsScreenActivity).regMeas){
            1 -> R.string.obs18v2Focus31
            3 -> R.string.obs18v2Focus33
            else -> R.string.obs18v2Focus32
        })
    }
}

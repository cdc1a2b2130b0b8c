/*
 * Shows a ViewPager2 of greeting pages that moves forward on its own every AUTO_SCROLL_TIME
 * milliseconds on the main thread. A runnable advances to the next page and wraps to the first
 * after the last. Each page selection schedules the runnable again, which is what keeps the cycle
 * going. The lifecycle callbacks cancel the pending runnable when the fragment pauses, stops or
 * loses its view, and restart it on resume; starting a drag also drops queued messages on the
 * handler. The handler and runnable are set in onViewCreated, so they must be assigned before any
 * lifecycle method touches them.
 */
package taltelin.mpresssure.presentation.greet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import taltelin.mpresssure.databinding.FragmentGreetingsScreen0Binding
import taltelin.mpresssure.presentation.greet.GreetingsScreenFragment0Adapter.Companion.AUTO_SCROLL_TIME

class GreetingsScreenFragment0 : Fragment() {
    private var _binding: FragmentGreetingsScreen0Binding? = null
    /**
     * Non-null access to the binding; it throws once onDestroyView has cleared _binding, which is
     * why the pending runnable is removed there before the binding is nulled.
     */
    private val binding get() = _binding!!

    /**
     * Both are assigned in onViewCreated; touching either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoScrollRunnable: Runnable
    lateinit var autoScrollHandler: Handler

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGreetingsScreen0Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel before nulling the binding, since the runnable reads binding and would throw once
        // it is null.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps at most one scroll pending if a runnable was still queued when the
        // fragment resumed.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_TIME)
    }

    override fun onStop() {
        super.onStop()
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fs0VP.adapter = GreetingsScreenFragment0Adapter(requireContext())
        autoScrollRunnable = Runnable {
            // Wraps around: with 4 pages, from page 3 it goes to (3 + 1) % 4 = 0. Without an
            // adapter the divisor falls back to 1, so the target is always page 0.
            binding.fs0VP.setCurrentItem(
                (binding.fs0VP.currentItem + 1) % (binding.fs0VP.adapter?.itemCount ?: 1)

            )
        }
        binding.fs0VP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every selected page, whether reached by auto-scroll or by a swipe, schedules the
                // next advance, and this chains the auto-scroll.
                autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_TIME)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Drops messages with code 0 from the handler while the user drags; scrolling
                    // is scheduled again when the next page is selected.
                    autoScrollHandler.removeMessages(0)
                }
            }
        })
        // Runs on the main looper, so the runnable can touch the ViewPager2 directly.
        autoScrollHandler = Handler(Looper.getMainLooper())

    }

}

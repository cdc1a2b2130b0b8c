/*
 * Shows the advice entries as swipeable pages in a ViewPager, one fragment per page, and opens on
 * the newest entry when AdviceManager reports new advice. onCreate builds the AdviceManager before
 * attaching the Tabs adapter, so every adviceManager!! in Tabs finds it set. The page count, the
 * kind of each page and the start page all come from its adviceOpen value. Leaving through finish
 * clears the new-advice flag and plays the slide-out animation.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import taltelin.mpresssure.classes.AdviceManager
import taltelin.mpresssure.databinding.ActivityAdviceHolderBinding
import taltelin.mpresssure.helpers.LocaleHelper

class AdviceHolder : AppCompatActivity() {
    private lateinit var binding: ActivityAdviceHolderBinding
    /**
     * Read once in onCreate; Tabs also uses it to decide which pages carry the new badge.
     */
    var hasNewAdvice = false
    var adviceManager: AdviceManager? = null
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdviceHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aahToolbar)
        setTitle(R.string.advice)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adviceManager = AdviceManager(this)
        hasNewAdvice = AdviceManager.hasNewAdvice(this)
        binding.ahHolder.clipToPadding = false
        // Gap in pixels between pages; clipToPadding false lets neighbouring pages draw inside the
        // padding.
        binding.ahHolder.pageMargin = 4
        binding.ahHolder.adapter = Tabs(supportFragmentManager)
        // Example with new advice and adviceOpen 5: the pager has six pages and starts at index 4,
        // the last advice page before the final page. With adviceOpen 2 it starts at index 0.
        if(hasNewAdvice){
            if(adviceManager!!.adviceOpen == 2){
                binding.ahHolder.currentItem = 0
            }else{
                binding.ahHolder.currentItem = (adviceManager!!.adviceOpen +1)-2
            }
        }
    }

    /**
     * Pages 0 to adviceOpen-1 are AdviceView entries and page adviceOpen is AdviceViewMore. When
     * adviceOpen is 32, the count stops at 32, so position 32 and its AdviceViewMore page are
     * never reached.
     */
    inner class Tabs(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return if (position == (adviceManager!!.adviceOpen +1) - 1) {
                    AdviceViewMore.init()
            } else
                if (adviceManager!!.adviceOpen == 2 && hasNewAdvice) {
                    AdviceView.init(position, true)
                } else if (position == (adviceManager!!.adviceOpen +1) - 2 && hasNewAdvice) {
                    AdviceView.init(position, true)
                } else {
                    AdviceView.init(position, false)
                }
        }

        override fun getCount(): Int {
            return if(adviceManager!!.adviceOpen ==32){
                32
            }else{
                (adviceManager!!.adviceOpen+1)
            }
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page whenever the adapter is
         * notified of a change.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun getPageWidth(position: Int): Float {
            return 1f
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The flag is cleared here, so closing through the up button also resets it.
     */
    override fun finish() {
        AdviceManager.setHasNewAdvice(this, false)
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun Start(activity: Activity) {
            activity.startActivity(Intent(activity, AdviceHolder::class.java))
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
}

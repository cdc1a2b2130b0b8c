/*
 * Shows the unlocked advice entries as swipeable pages. onCreate reads the unlock count and the
 * new-advice flag, builds the pager adapter and opens on the newest entry when one is unseen. When
 * adviceOpen is below ADVICE_TOTAL, a last page after the unlocked entries holds
 * AdviceViewMoreFragment. Closing the screen clears the flag and shows an ad.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.AdviceManager
import taltelin.mpresssure.classes.ads.AdsManager
import taltelin.mpresssure.databinding.ActivityAdviceBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class AdviceActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAdviceBinding
    var adviceManager: AdviceManager? = null
    var hasNewAdvice = false
    lateinit var adsManager: AdsManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Clears the flag before closing, so later hasNewAdvice checks return false until openAdvice
     * raises it again. adsManager must be set by onCreate before this runs.
     */
    override fun finish() {
        AdviceManager.setHasNewAdvice(this, false)
        adsManager.show()
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aahToolbar)
        setTitle(R.string.advice)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must be assigned before the Tabs adapter is built, because every adapter method
        // dereferences it with !!.
        adviceManager = AdviceManager(this)
        hasNewAdvice = AdviceManager.hasNewAdvice(this)

        binding.ahHolder.clipToPadding = false
        binding.ahHolder.pageMargin = 2
        binding.ahHolder.adapter = Tabs(supportFragmentManager)
        // With only the first two entries unlocked, the pager starts at page 0. Otherwise it
        // starts at page adviceOpen - 1, which holds the newest entry. With no new advice, the
        // pager's default page is kept.
        if (hasNewAdvice && adviceManager!!.adviceOpen == 2) binding.ahHolder.currentItem =
            0 else if (hasNewAdvice) binding.ahHolder.currentItem = adviceManager!!.adviceOpen - 1
        adsManager = AdsManager(this)
        goBack()
    }

    private fun goBack() {
        onBackPressedDispatcher.addCallback(this, false) {
            finish()
        }
    }

    inner class Tabs(fm: FragmentManager?) :
        FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // Unlocked entries plus one extra page. For example, adviceOpen 5 gives 6 pages: pages
            // 0 to 4 hold advice and page 5 is the extra page. At 32, all 32 pages hold advice and
            // there is no extra page.
            return if (adviceManager!!.adviceOpen == AdviceManager.ADVICE_TOTAL) AdviceManager.ADVICE_TOTAL else adviceManager!!.adviceOpen + 1
        }

        override fun getItem(position: Int): Fragment {
            // The page at index adviceOpen is the extra page. With exactly 2 unlocked entries and
            // the flag set, both pages 0 and 1 are badged new. Otherwise, only page adviceOpen - 1
            // is badged, and only while the flag is set.
            return if (position == adviceManager!!.adviceOpen)
                AdviceViewMoreFragment.init()
            else if(adviceManager!!.adviceOpen == 2 && hasNewAdvice)
                AdviceViewFragment.init(position, true)
            else if(position == adviceManager!!.adviceOpen - 1 && hasNewAdvice)
                AdviceViewFragment.init(position, true)
            else
                AdviceViewFragment.init(position, false)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter is
            // notified of a change.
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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        /**
         * Plays the opening transition on the calling activity right after starting the advice
         * screen.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, AdviceActivity::class.java)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

}

/*
 * Builds the home screen's three swipeable pages: positions 0, 1 and 2 create the list, charts and
 * statistics fragments, with tab titles read from string resources. Calling update() makes every
 * page fragment be rebuilt.
 */
package taltelin.mpresssure.presentation.home

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import taltelin.mpresssure.R
import taltelin.mpresssure.presentation.home.charts.HomeChartsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; off-screen
 * pages stay at STARTED.
 */
class MainActivityTabsManager(fm: FragmentManager, private val activity: Activity) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keep in step with getItem and getPageTitle, which both send every position past 1 to the
     * statistics page.
     */
    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HomeListFragment.init()
            1 -> HomeChartsFragment.init()
            else -> HomeStatisticsFragment.init()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) activity.getString(R.string.app_name) else if (position == 1) activity.getString(
            R.string.tabsTab12
        ) else activity.getString(R.string.tabsTab2)
    }

    // Pages are always recreated when the data set changes
    override fun getItemPosition(me: Any): Int {
        return POSITION_NONE
    }
    /**
     * notifyDataSetChanged makes the pager call getItemPosition, and POSITION_NONE makes it call
     * getItem again for each page.
     */
    fun update() {
        notifyDataSetChanged()
    }
}

/*
 * Supplies the three main-screen pages to a ViewPager2. Position 0 gives the list fragment, 1 the
 * charts fragment and any other position the statistics fragment, and getPageTitle uses the same
 * position split to pick the matching tab title.
 */
package taltelin.mpresssure.presentation.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import taltelin.mpresssure.R
import taltelin.mpresssure.presentation.home.charts.HomeChartsFragment

class MainActivityTabsAdapter(val fm: FragmentActivity) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> {
                HomeListFragment.init()
            }
            1 -> {
                HomeChartsFragment.init()
            }
            else -> {
                HomeStatisticsFragment.init()
            }
        }
    }

    override fun getItemCount(): Int {
        return 3
    }

    fun getPageTitle(position: Int): CharSequence {
        return when(position){
            0 -> fm.getString(R.string.tabsTab1)
            1 -> fm.getString(R.string.tabsTab12)
            else -> fm.getString(R.string.tabsTab2)
        }
    }

    /**
     * notifyDataSetChanged makes the adapter rebind all its pages.
     */
    fun update() {
        notifyDataSetChanged()
    }
}

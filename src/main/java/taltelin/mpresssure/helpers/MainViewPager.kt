package taltelin.mpresssure.helpers

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the home screen's three tabs (list, charts, statistics), inflated from activity_main.
 */
class MainViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)

/*
 * Supplies the rows for the home chart spinners. The companion builds icon-plus-label lists from
 * string resources, and the adapter inflates one spinner_charts row for each item. getDropDownView
 * reuses getView, so the closed spinner and its open dropdown show identical rows. Callers build a
 * list with getListCharts or getListChartsPeriods and pass it in as list, which getView reads by
 * position.
 */
package taltelin.mpresssure.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money

class HomeChartsSpinnerAdapter(context: Context, id: Int, private val list:ArrayList<SpinnerChartsItem>)
    : ArrayAdapter<HomeChartsSpinnerAdapter.SpinnerChartsItem>(context, id, list){
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Pairs a drawable resource id with the label shown beside it in a row.
     */
    class SpinnerChartsItem(var icon: Int, var name: String){}
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call; convertView is never reused.
        val inflate = inflater.inflate(R.layout.spinner_charts, parent, false)
        val icon = inflate.findViewById<ImageView>(R.id.scIcon)
        icon.setImageResource(list[position].icon)
        val name = inflate.findViewById<TextView>(R.id.scText)
        name.setText(list[position].name)
        return inflate
    }

    companion object{
        const val ITEMS_FREE = 7;
        /**
         * Label i of graph_t1 gets icon i; the icons at index 8 through 12 are replaced by the
         * lock drawable unless Pro is enabled.
         */
        fun getListCharts(context: Context): ArrayList<SpinnerChartsItem> {
            val proEnabled = Money.isProEnabled(context)
            val texts: Array<out String> = context.resources.getStringArray(R.array.graph_t1)
            // Pro-only charts get a lock icon when Pro is not enabled
            val icons = arrayOf<Int?>(R.drawable.ic_pressure_me,
                    R.drawable.n_weight,
                    R.drawable.n_temperature,
                    R.drawable.n_mood,
                    R.drawable.n_time,
                    R.drawable.n_chart_pp,
                    R.drawable.n_o2,
                    R.drawable.n_sugar,
                    if (proEnabled) R.drawable.n_cal_day else R.drawable.n_lock,
                    if (proEnabled) R.drawable.n_cal_week else R.drawable.n_lock,
                    if (proEnabled) R.drawable.n_tag else R.drawable.n_lock,
                    if (proEnabled) R.drawable.n_chart_distribution else R.drawable.n_lock,
                    if (proEnabled) R.drawable.n_chart_map else R.drawable.n_lock)
            val list = ArrayList<SpinnerChartsItem>()
            // The loop runs over the labels, so graph_t1 must have at most 13 entries or icons[i]
            // is out of range; any surplus icons are ignored.
            texts.forEachIndexed{ i, s ->
                list.add(SpinnerChartsItem(icons[i]!!, s))
            }
            return list
        }
        /**
         * Builds the period choices from graph_t2, matching each label to one of four fixed icons
         * by position.
         */
        fun getListChartsPeriods(context: Context): ArrayList<SpinnerChartsItem> {
            val texts: Array<out String> = context.resources.getStringArray(R.array.graph_t2)
            val icons = arrayOf<Int?>(R.drawable.n_all,
                    R.drawable.n_cal_time,
                    R.drawable.n_cal_day,
                    R.drawable.n_cal_week)
            val list = ArrayList<SpinnerChartsItem>()
            // graph_t2 may have at most four entries, because icons has only four.
            texts.forEachIndexed{ i, s ->
                list.add(SpinnerChartsItem(icons[i]!!, s))
            }
            return list
        }

    }
}

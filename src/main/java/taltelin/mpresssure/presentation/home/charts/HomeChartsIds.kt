/*
 * Holds the integer ids of the chart screens and of the four drawing styles, plus lookups that map
 * a chart id to its style and its features. Chart ids run from 0 to 15 with no gaps. Each lookup
 * is a plain when, so a new id must be added to every lookup that should cover it.
 */
package taltelin.mpresssure.presentation.home.charts

class HomeChartsIds {
    companion object {
        const val CHART_PRESSURE = 0
        const val CHART_WEIGHT = 1
        const val CHART_TEMPERATURE = 2
        const val CHART_MOOD = 3
        const val CHART_HOUR = 4
        const val CHART_PULSE_PRESSURE = 5
        const val CHART_OXYGEN = 6
        const val CHART_SUGAR = 7
        const val CHART_DAY_DISTRIBUTION = 8
        const val CHART_WEEK = 9

        const val CHART_MAP = 12
        const val CHART_TAGS = 10
        const val CHART_RANGES = 11
        const val CHART_AN_SYS = 13
        const val CHART_AN_DIA = 14
        const val CHART_CANDLE = 15

        const val TYPE_LINE = 0
        const val TYPE_BAR = 1
        const val TYPE_RANGE = 2
        const val TYPE_CANDLE = 3

        /**
         * Ids that are not listed fall back to TYPE_LINE, so an unknown id such as 16 is drawn as
         * a line chart.
         */
        fun getChartType(chartId: Int): Int {
            return when (chartId) {
                CHART_PULSE_PRESSURE,
                CHART_OXYGEN,
                CHART_SUGAR, CHART_PRESSURE, CHART_TEMPERATURE, CHART_WEIGHT, CHART_MOOD, CHART_MAP -> TYPE_LINE
                CHART_AN_SYS, CHART_AN_DIA, CHART_HOUR, CHART_DAY_DISTRIBUTION, CHART_WEEK, CHART_TAGS -> TYPE_BAR
                CHART_RANGES -> TYPE_RANGE
                CHART_CANDLE -> TYPE_CANDLE
                else -> TYPE_LINE
            }
        }

        /**
         * A timeline is offered for exactly the charts that support grouping.
         */
        fun isChartHasTimeline(chartId: Int) : Boolean = isChartHasGrouping(chartId)

        /**
         * With hasPro every chart is free. Without it, seven charts are locked: hour, day
         * distribution, week, tags, ranges, CHART_AN_SYS and CHART_AN_DIA. So isChartFree(false,
         * CHART_WEEK) is false, while isChartFree(false, CHART_CANDLE) is true.
         */
        fun isChartFree(hasPro: Boolean, chartId: Int): Boolean {
            if (hasPro) return true
            return when (chartId) {
                CHART_HOUR, CHART_DAY_DISTRIBUTION, CHART_WEEK, CHART_TAGS,
                CHART_RANGES, CHART_AN_SYS, CHART_AN_DIA -> false
                else -> true
            }
        }

        fun isChartHasGrouping(chartId: Int): Boolean {
            return when (chartId) {
                CHART_PRESSURE, CHART_PULSE_PRESSURE, CHART_SUGAR, CHART_MAP, CHART_CANDLE -> true
                else -> false
            }
        }

        fun isChartHasStates(chartId: Int): Boolean {
            return when (chartId) {
                CHART_PRESSURE, CHART_DAY_DISTRIBUTION, CHART_WEEK, CHART_TAGS, CHART_HOUR -> true
                else -> false
            }
        }


    }
}

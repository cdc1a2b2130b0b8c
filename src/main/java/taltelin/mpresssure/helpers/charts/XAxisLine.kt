package taltelin.mpresssure.helpers.charts

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X-axis renderer of the tags chart: labels that start with a newline go one line lower (XAxisLines2).
 */
class XAxisLine(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisLines2(viewPortHandler, xAxis, trans)

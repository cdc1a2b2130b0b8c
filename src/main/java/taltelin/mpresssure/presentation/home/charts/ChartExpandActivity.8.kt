/*
 * Shows an expanded chart screen with three checkboxes that choose which series are shown. Each
 * checkbox change is passed on with its index, 1 to 3, unless it would leave no box checked.
 * setDataListeners subscribes one observer per chart data stream, and each observer calls its
 * matching draw method with the emitted value.
 */
package taltelin.mpresssure.presentation.home.charts

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import taltelin.mpresssure.databinding.ActivityChartExpandBinding

class ChartExpandActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChartExpandBinding
    // At least one of the three checkboxes must stay checked: unchecking the last one re-checks it.
    private fun onV1Checked(button: CompoundButton, z: Boolean) {
        // The new state z counts too, so checking always passes, but unchecking passes only while
        // another box is still on. Example: with V2 and V3 off, unchecking V1 gives false, so V1
        // is re-checked and index 1 is not reported.
        if (binding.aceV2.isChecked || binding.aceV3.isChecked || z)
            checkedStateChanged(z, 1)
        else binding.aceV1.isChecked = true
    }

    /**
     * Same guard as for V1, reporting index 2.
     */
    private fun onV2Checked(button: CompoundButton, z: Boolean) {
        if (binding.aceV1.isChecked || binding.aceV3.isChecked || z)
            checkedStateChanged(z, 2)
        else binding.aceV2.isChecked = true
    }

    private fun onV3Checked(button: CompoundButton, z: Boolean) {
        if (binding.aceV1.isChecked || binding.aceV2.isChecked || z)
            checkedStateChanged(z, 3)
        else binding.aceV3.isChecked = true
    }

    /**
     * Each call registers another set of observers bound to this activity, so it should run once
     * per instance or every emission would redraw repeatedly.
     */
    private fun setDataListeners() {
        // The emitted value is ignored here, and any emission simply rebuilds the graph through
        // setGraph.
        viewModel.dataIsReady.observe(this) { setGraph() }
        viewModel.dataWeightChart.observe(this) { drawWeightChart(it) }
        viewModel.dataSugarChart.observe(this) { drawSugarChart(it) }
        viewModel.dataTemperatureChart.observe(this) { drawTemperatureChart(it) }
        viewModel.dataMoodChart.observe(this) { drawMoodChart(it) }
        viewModel.dataOxygenChart.observe(this) { drawOxygenChart(it) }
        viewModel.dataPressureChart.observe(this) { drawPressureChart(it) }
        viewModel.dataPressureCandleChart.observe(this) { drawPressureCandleChart(it) }
        viewModel.dataPulsePressureChart.observe(this) { drawPulsePressureChart(it) }
        viewModel.dataMapPressureChart.observe(this) { drawMapPressureChart(it) }
        viewModel.dataHourChart.observe(this) { drawHourChart(it) }
        viewModel.dataDayChart.observe(this) { drawDayChart(it) }
        viewModel.dataWeekChart.observe(this) { drawWeekChart(it) }
        viewModel.dataTagsChart.observe(this) { drawTagsChart(it) }
        viewModel.dataRangesChart.observe(this) { drawRangesChart(it) }
        viewModel.dataAnSys.observe(this) { drawAnSys(it) }
        viewModel.dataAnDias.observe(this) { drawAnSys(it) }
    }
}

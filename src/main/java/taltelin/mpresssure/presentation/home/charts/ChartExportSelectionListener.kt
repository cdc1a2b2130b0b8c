/*
 * Handles the chart-export menu choice by picking the chart view that matches the selected graph's
 * chart type and handing it to an export use case. Exporting the visible chart needs no hasPro
 * check. The PDF paths need hasPro, and without it a limit sheet is shown instead. The PDF path
 * first exports, then reads the exported file and either e-mails it or hands it to the system
 * print service through the main activity's base context.
 */
package taltelin.mpresssure.presentation.home.charts

import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log

import androidx.core.content.ContextCompat

import taltelin.mpresssure.R
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.export.ExportChatVisibleUseCase
import taltelin.mpresssure.presentation.export.ExportHelper
import taltelin.mpresssure.presentation.export.PdfDocumentAdapter
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.home.charts.export.ChartExportLimitSheet
import taltelin.mpresssure.presentation.home.charts.export.ExportChatPdfUseCase

class ChartExportSelectionListener(
    private val fragment: HomeChartsFragment
) : (Int) -> Unit {

    // 0 exports the visible chart; 1 sends a PDF by e-mail, any other value prints the PDF
    override fun invoke(type: Int) {
        when {
            type == 0 -> {
                val ecvuc = ExportChatVisibleUseCase(fragment.requireActivity())
                // getChartType maps the selected graph to 0 line, 1 bar, 2 range or 3 candle, and
                // that picks one of the four chart views in the binding.
                when (HomeChartsIds.getChartType(fragment.selectedGraphType)) {
                    0 -> ecvuc.export(fragment.binding.fsgChart)
                    1 -> ecvuc.export(fragment.binding.fsgChartBar)
                    2 -> ecvuc.export(fragment.binding.fsgChart2)
                    3 -> ecvuc.export(fragment.binding.fsgChartCandle)
                }
            }
            // Type 0 is matched first, so only other positive types reach the limit sheet when
            // hasPro is false.
            !fragment.hasPro && type > 0 -> {
                ChartExportLimitSheet.show(fragment.requireActivity(), "chart_export")
            }
            fragment.hasPro -> {
                val ecpuc = ExportChatPdfUseCase(
                    fragment.requireActivity(), fragment.binding.fhcChartType.text.toString()
                )
                when (HomeChartsIds.getChartType(fragment.selectedGraphType)) {
                    0 -> ecpuc.export(fragment.binding.fsgChart)
                    1 -> ecpuc.export(fragment.binding.fsgChartBar)
                    2 -> ecpuc.export(fragment.binding.fsgChart2)
                    3 -> ecpuc.export(fragment.binding.fsgChartCandle)
                }
                // exportedFile is read only after export has run, and if it is null nothing is
                // sent or printed.
                ecpuc.exportedFile?.let {
                    if (type == 1) ExportHelper.sendEmailPdf(fragment.requireActivity(), it)
                    else {
                        // The print service is looked up from primaryBaseActivity. It stays null
                        // when the activity is not a MainActivity or that field is null, and that
                        // ends in the not-supported toast.
                        val printManager = (fragment.requireActivity() as? MainActivity?)
                            ?.primaryBaseActivity?.let { context ->
                                ContextCompat.getSystemService(context, PrintManager::class.java)
                            }
                        if (printManager == null)
                            MUtils.toast(fragment.requireContext(), fragment.getString(R.string.printNotSupported))
                        else {
                            // Print failures are logged and reported with a toast rather than
                            // thrown to the caller.
                            try {
                                printManager.print(
                                    "Document",
                                    PdfDocumentAdapter(fragment.requireActivity(), it.absolutePath),
                                    PrintAttributes.Builder().build()
                                )
                            } catch (e: Exception) {
                                Log.e("HomeChartsFragment", "printManager.print failed", e)
                                MUtils.toast(fragment.requireContext(), fragment.getString(R.string.exportError))
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Drives the screen that exports the user's records to a shareable text, spreadsheet or PDF file.
 * onCreate restores saved UI state (filter summary, chosen format, column flags, last export date,
 * chart titles), then waits for the export button. The button first saves the column checkboxes so
 * the export helpers can read them, and then sends control to a handler for the spinner position.
 * The spreadsheet and PDF handlers draw each ticked chart, one at a time, into one of three chart
 * views in the layout and copy the picture into the document. Finishing the screen also saves the
 * column checkboxes, so choices survive between visits.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.DialogFilter
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityExportDataBinding
import taltelin.mpresssure.db.PDBHelper
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.Utils
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.export.Export
import taltelin.mpresssure.helpers.export.ExportCharts
import taltelin.mpresssure.helpers.export.ExportGeneraator
import taltelin.mpresssure.helpers.export.ExportPdf
import taltelin.mpresssure.helpers.export.ExportXLS
import taltelin.mpresssure.helpers.export.FileCreator

class ExportData : AppCompatActivity() {
    /**
     * Set in onCreate and read with !! by every export handler, so those handlers rely on onCreate
     * having run. Each handler calls createFile first, which sets fileExport, and sendEmail reads
     * that same field afterwards.
     */
    private var fileCreator: FileCreator? = null
    private lateinit var binding: ActivityExportDataBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aedToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.nav_export)
        fileCreator = FileCreator(this)

        // The order matters only where a step reads the layout or saved preferences.
        // setChartsTitles must run before the pro check, because both work on the same ten chart
        // checkboxes.
        setExportPeriod()
        setSpinner()
        setCheckBoxes()
        setLastExport()
        setChartsTitles()

        // Without pro, chart export is locked: the checkboxes are unchecked and any attempt to
        // tick one is undone.
        if (!Money.isProEnabled(this)) {
            setChartsProClickers()
        }

        // The filter dialog stores its choices itself, so the callback only rebuilds the summary
        // text from those stored settings.
        binding.dePeridLL.setOnClickListener {
            DialogFilter.init(
                this,
                object : DialogFilter.FilterDataResult {
                    override fun result() {
                        setExportPeriod()
                    }
                })
        }
        binding.deE1.setOnClickListener { view: View? ->
            setColumns()
            doExportByType(binding.aedType.selectedItemPosition)
        }
    }

    private fun setChartsProClickers() {
        // The section caption is replaced with the pro notice so the user sees why the boxes will
        // not stay ticked.
        binding.exportChartsText.text = getString(R.string.exportChartsToastPro)

        val chartsMChecks = getChartsMChecks()
        for (i in chartsMChecks.indices) {
            chartsMChecks[i].isChecked = false
            // The pro status is checked again on every change, so if it becomes enabled while the
            // screen is open, later ticks are kept.
            chartsMChecks[i].setOnCheckedChangeListener(OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (!Money.isProEnabled(this)) {
                    Utils.toast(this, getString(R.string.exportChartsToastPro))
                    Money2.Start(this)
                    chartsMChecks[i].isChecked = false
                }
            })
        }
    }

    /**
     * Maps checkboxes to entries in graph_t1 in a fixed order: ec1 takes index 0, ec2 to ec8 take
     * indices 4 to 10, ec9 takes 1 and ec10 takes 2, and index 3 is never used. The array
     * therefore needs at least 11 entries, and these titles are also used later as chart captions
     * in the exported files.
     */
    private fun setChartsTitles() {
        val t1 = resources.getStringArray(R.array.graph_t1)
        val chartsMChecks = getChartsMChecks()
        chartsMChecks[0].text = t1[0]
        chartsMChecks[1].text = t1[4]
        chartsMChecks[2].text = t1[5]
        chartsMChecks[3].text = t1[6]
        chartsMChecks[4].text = t1[7]
        chartsMChecks[5].text = t1[8]
        chartsMChecks[6].text = t1[9]
        chartsMChecks[7].text = t1[10]
        chartsMChecks[8].text = t1[1]
        chartsMChecks[9].text = t1[2]
    }

    override fun attachBaseContext(base: Context) {
        // The base context is passed through LocaleHelper.onAttach before the activity uses it, so
        // resource lookups such as the string arrays and titles go through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    private fun setLastExport() {
        // The result line is only ever made visible here and never hidden again. It stays in its
        // layout state until a date has been stored, and later calls refresh the text after a
        // successful export.
        if (Export.getLastExportDate(this) != "") {
            binding.aedResult.visibility = View.VISIBLE
            binding.aedResult.text = java.lang.String.format(
                "%s %s", getString(R.string.expMade1),
                DateFormatter.formatDate(this, Export.getLastExportDate(this))
            )
        }
    }

    /**
     * Each key must match the one written in setColumns. For example, the state of exportCol3
     * written when the screen closes is read back into the same box the next time it opens.
     */
    private fun setCheckBoxes() {
        binding.exportCol1.isChecked = ExportGeneraator.getValueByKey(this, "exportCol1")
        binding.exportCol2.isChecked = ExportGeneraator.getValueByKey(this, "exportCol2")
        binding.exportCol3.isChecked = ExportGeneraator.getValueByKey(this, "exportCol3")
        binding.exportCol4.isChecked = ExportGeneraator.getValueByKey(this, "exportCol4")
        binding.exportCol5.isChecked = ExportGeneraator.getValueByKey(this, "exportCol5")
        binding.exportCol6.isChecked = ExportGeneraator.getValueByKey(this, "exportCol6")
        binding.exportCol7.isChecked = ExportGeneraator.getValueByKey(this, "exportCol7")
        binding.exportCol8.isChecked = ExportGeneraator.getValueByKey(this, "exportCol8")
        binding.exportCol9.isChecked = ExportGeneraator.getValueByKey(this, "exportCol9")
    }

    private fun setSpinner() {
        val adapter = ArrayAdapter(
            this, R.layout.spinner_drugs, resources
                .getStringArray(R.array.exportType)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.aedType.adapter = adapter
        // The saved position is restored before the listener is attached, so this first selection
        // does not trigger the pro check.
        binding.aedType.setSelection(Export.getSpinnerPosition(this))
        binding.aedType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions 3 (spreadsheet) and 4 (PDF) need pro. Without it, the spinner is moved
                // back to position 2, the plain text export.
                if (position >= 3 && !Money.isProEnabled(this@ExportData)) {
                    Utils.toast(this@ExportData, getString(R.string.exportCSVPro))
                    binding.aedType.setSelection(2)
                    Export.setSpinnerPosition(this@ExportData, 0)
                } else {
                    // Position 4 is the PDF export, which hides the column-selection section.
                    // Every other position shows it.
                    setVisibilityCh(position != 4)
                    Export.setSpinnerPosition(this@ExportData, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setVisibilityCh(visible: Boolean) {
        binding.aeColumns.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saving the columns here means the up button and any other path through finish keep the
     * checkbox choices. The slide animation mirrors the one used by Start.
     */
    override fun finish() {
        setColumns()
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    fun setExportPeriod() {
        // The summary text depends on two values: how many filter tags are set and the period
        // label. A stored period outside 0..6 falls back to label 0.
        val tagsNum = Utils.getListFromString(Configurations.getFilterTags(this)).size
        val perT = Configurations.getFilterPeriod(this)
        var per = resources.getStringArray(R.array.dftTimeData)[if (perT >= 0 && perT < 7) perT else 0]
        // period 7 is a custom date range
        if (perT == 7) {
            val cal = Configurations.getFilterPeriodCal(this)
            per = java.lang.String.format("%s - %s", DateFormatter.formatDateYear(this, cal[0]), DateFormatter.formatDateYear(this, cal[1]))
        }
        // There are four cases. With no period label and no tags, a fixed hint is shown. With only
        // tags, "Tags: 2" is shown. With only a period, "Period: 'label'" is shown. With both,
        // "Period: 'label', Tags: 2" is shown, the labels coming from string resources.
        if (per == "" && tagsNum == 0) binding.dePerid.setText(R.string.exportPeriodText1) else if (per == "") binding.dePerid.text =
            String.format(Locale.US, "%s: %d", getString(R.string.tags), tagsNum) else if (tagsNum == 0) binding.dePerid.text =
            String.format(Locale.US, "%s: '%s'", getString(R.string.period), per) else binding.dePerid.text =
            String.format(Locale.US, "%s: '%s', %s: %d", getString(R.string.period), per, getString(R.string.tags), tagsNum)
    }

    private fun doExportByType(type: Int) {
        // Each branch logs an analytics event with the format name before exporting. Positions 0
        // and 1 are handled entirely by Export, and any other value does nothing.
        when (type) {
            0 -> {
                FALogEvent.logEventExport(this, "send_email")
                Export.DoExport(this, 0)
            }
            1 -> {
                FALogEvent.logEventExport(this, "send_app")
                Export.DoExport(this, 1)
            }
            2 -> {
                FALogEvent.logEventExport(this, "send_txt")
                exportTxt2()
            }
            3 -> {
                FALogEvent.logEventExport(this, "send_xls")
                exportCSW2()
            }
            4 -> {
                FALogEvent.logEventExport(this, "send_pdf")
                exportPDF2()
            }
        }
    }

    private fun sendEmail() {
        // Uses whatever file fileCreator currently holds, so it is only called after a handler has
        // created or replaced that file.
        Export.sendEmailWithFile(this, fileCreator!!.fileExport)
    }

    private fun setColumns() {
        ExportGeneraator.setValueByKey(this, "exportCol1", binding.exportCol1.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol2", binding.exportCol2.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol3", binding.exportCol3.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol4", binding.exportCol4.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol5", binding.exportCol5.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol6", binding.exportCol6.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol7", binding.exportCol7.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol8", binding.exportCol8.isChecked)
        ExportGeneraator.setValueByKey(this, "exportCol9", binding.exportCol9.isChecked)
    }

    private fun getChartsMChecks(): Array<CheckBox> {
        return arrayOf(
            binding.ec1,
            binding.ec2,
            binding.ec3,
            binding.ec4,
            binding.ec5,
            binding.ec6,
            binding.ec7,
            binding.ec8,
            binding.ec9,
            binding.ec10
        )
    }

    /**
     * The text export has no chart step. The last export line and the share step run only when
     * exportToTxt reports success.
     */
    private fun exportTxt2() {
        fileCreator!!.createFile("txt")
        if (fileCreator!!.fileExport != null) {
            if (Export.exportToTxt(this, fileCreator!!.fileExport)) {
                setLastExport()
                sendEmail()
            }
        } else Utils.toast(
            this,
            getString(R.string.exportFileCreateError)
        )
    }

    private fun exportCSW2() {
        val activity: Activity = this
        fileCreator!!.createFile("xls")
        if (fileCreator!!.fileExport != null) {
            // The status of the ExportXLS object is checked twice. It is checked first to decide
            // whether charts are added, and again after writeFile to decide whether the export
            // counts as successful.
            val xls = ExportXLS(activity, fileCreator!!.fileExport)
            if (xls.status) {
                val dbPhoto = PDBHelper(activity)
                val dbPhotosPhoto = dbPhoto.readableDatabase
                // The three chart views are prepared once and then reused for every chart. Each
                // chart's bitmap is turned into bytes right after it is drawn, before the next
                // chart of the same kind redraws the view.
                ChartsHelper.prepareChart(this, binding.exportChart)
                ChartsHelper.prepareChart(this, binding.exportChartBar)
                ChartsHelper.prepareChart(this, binding.exportChartSc)
                // Each chart is added only if its box is ticked and its chart call returns true.
                // Captions come from the checkbox text set in setChartsTitles.
                if (binding.ec1.isChecked) {
                    if (ExportCharts.chart1(this, dbPhotosPhoto, binding.exportChart)) xls.addChart(
                        binding.ec1.text.toString(),
                        ExportCharts.getBytes(binding.exportChart.chartBitmap)
                    )
                }
                if (binding.ec2.isChecked) {
                    if (ExportCharts.chart2(this, dbPhotosPhoto, binding.exportChartBar)) xls.addChart(
                        binding.ec2.text.toString(),
                        ExportCharts.getBytes(binding.exportChartBar.chartBitmap)
                    )
                }
                if (binding.ec3.isChecked) {
                    if (ExportCharts.chart3(this, dbPhotosPhoto, binding.exportChart)) xls.addChart(
                        binding.ec3.text.toString(),
                        ExportCharts.getBytes(binding.exportChart.chartBitmap)
                    )
                }
                if (binding.ec4.isChecked) {
                    if (ExportCharts.chart4(this, dbPhotosPhoto, binding.exportChartBar)) xls.addChart(
                        binding.ec4.text.toString(),
                        ExportCharts.getBytes(binding.exportChartBar.chartBitmap)
                    )
                }
                if (binding.ec5.isChecked) {
                    if (ExportCharts.chart5(this, dbPhotosPhoto, binding.exportChartBar)) xls.addChart(
                        binding.ec5.text.toString(),
                        ExportCharts.getBytes(binding.exportChartBar.chartBitmap)
                    )
                }
                if (binding.ec6.isChecked) {
                    if (ExportCharts.chart6(this, dbPhotosPhoto, binding.exportChartBar)) xls.addChart(
                        binding.ec6.text.toString(),
                        ExportCharts.getBytes(binding.exportChartBar.chartBitmap)
                    )
                }
                if (binding.ec7.isChecked) {
                    if (ExportCharts.chart7(this, dbPhotosPhoto, binding.exportChartSc)) xls.addChart(
                        binding.ec7.text.toString(),
                        ExportCharts.getBytes(binding.exportChartSc.chartBitmap)
                    )
                }
                if (binding.ec8.isChecked) {
                    if (ExportCharts.chart8(this, dbPhotosPhoto, binding.exportChart)) xls.addChart(
                        binding.ec8.text.toString(),
                        ExportCharts.getBytes(binding.exportChart.chartBitmap)
                    )
                }
                if (binding.ec9.isChecked) {
                    if (ExportCharts.chart9(this, dbPhotosPhoto, binding.exportChart)) xls.addChart(
                        binding.ec9.text.toString(),
                        ExportCharts.getBytes(binding.exportChart.chartBitmap)
                    )
                }
                if (binding.ec10.isChecked) {
                    if (ExportCharts.chart10(this, dbPhotosPhoto, binding.exportChart)) xls.addChart(
                        binding.ec10.text.toString(),
                        ExportCharts.getBytes(binding.exportChart.chartBitmap)
                    )
                }
                // The database is opened only for chart drawing and is closed once every ticked
                // chart has been handled.
                dbPhotosPhoto.close()
                dbPhoto.close()
            }
            // writeFile runs even when the first status check failed, and the second status check
            // then decides whether success is reported.
            xls.writeFile()
            if (xls.status) {
                Export.setLastExportDate(activity)
                Export.setLastExportPath(activity, xls.path)
                // The created file is replaced by the one ExportXLS reports, so the following
                // sendEmail shares the written spreadsheet and not the file made by createFile.
                fileCreator!!.setFileExport(xls.file)
                setLastExport()
                Utils.toast(activity, getString(R.string.exportOk))
                sendEmail()
            }
        } else Utils.toast(
            activity,
            getString(R.string.exportFileCreateError)
        )
    }

    private fun exportPDF2() {
        val activity: Activity = this
        fileCreator!!.createFile("pdf")
        if (fileCreator!!.fileExport != null) {
            // The first write call, with no file, runs before hasData is read. When hasData is
            // false, the chart step is skipped and the error branch is taken below.
            val pdf = ExportPdf(activity)
            pdf.write()
            if (pdf.hasData) {
                val dbPhoto = PDBHelper(activity)
                val dbPhotosPhoto = dbPhoto.readableDatabase
                ChartsHelper.prepareChart(this, binding.exportChart)
                ChartsHelper.prepareChart(this, binding.exportChartBar)
                ChartsHelper.prepareChart(this, binding.exportChartSc)
                // Captions and bitmaps are added in pairs, so index i of ts always belongs to
                // index i of bitmaps when they are passed to addChart together.
                val ts = ArrayList<String>()
                val bitmaps = ArrayList<Bitmap>()
                // As in the spreadsheet handler, charts 1, 3 and 8 to 10 draw into the line chart
                // view, charts 2 and 4 to 6 into the bar chart view, and chart 7 into the scatter
                // chart view.
                if (binding.ec1.isChecked) {
                    if (ExportCharts.chart1(this, dbPhotosPhoto, binding.exportChart)) {
                        ts.add(binding.ec1.text.toString())
                        bitmaps.add(binding.exportChart.chartBitmap)
                    }
                }
                if (binding.ec2.isChecked) {
                    if (ExportCharts.chart2(this, dbPhotosPhoto, binding.exportChartBar)) {
                        ts.add(binding.ec2.text.toString())
                        bitmaps.add(binding.exportChartBar.chartBitmap)
                    }
                }
                if (binding.ec3.isChecked) {
                    if (ExportCharts.chart3(this, dbPhotosPhoto, binding.exportChart)) {
                        ts.add(binding.ec3.text.toString())
                        bitmaps.add(binding.exportChart.chartBitmap)
                    }
                }
                if (binding.ec4.isChecked) {
                    if (ExportCharts.chart4(this, dbPhotosPhoto, binding.exportChartBar)) {
                        ts.add(binding.ec4.text.toString())
                        bitmaps.add(binding.exportChartBar.chartBitmap)
                    }
                }
                if (binding.ec5.isChecked) {
                    if (ExportCharts.chart5(this, dbPhotosPhoto, binding.exportChartBar)) {
                        ts.add(binding.ec5.text.toString())
                        bitmaps.add(binding.exportChartBar.chartBitmap)
                    }
                }
                if (binding.ec6.isChecked) {
                    if (ExportCharts.chart6(this, dbPhotosPhoto, binding.exportChartBar)) {
                        ts.add(binding.ec6.text.toString())
                        bitmaps.add(binding.exportChartBar.chartBitmap)
                    }
                }
                if (binding.ec7.isChecked) {
                    if (ExportCharts.chart7(this, dbPhotosPhoto, binding.exportChartSc)) {
                        ts.add(binding.ec7.text.toString())
                        bitmaps.add(binding.exportChartSc.chartBitmap)
                    }
                }
                if (binding.ec8.isChecked) {
                    if (ExportCharts.chart8(this, dbPhotosPhoto, binding.exportChart)) {
                        ts.add(binding.ec8.text.toString())
                        bitmaps.add(binding.exportChart.chartBitmap)
                    }
                }
                if (binding.ec9.isChecked) {
                    if (ExportCharts.chart9(this, dbPhotosPhoto, binding.exportChart)) {
                        ts.add(binding.ec9.text.toString())
                        bitmaps.add(binding.exportChart.chartBitmap)
                    }
                }
                if (binding.ec10.isChecked) {
                    if (ExportCharts.chart10(this, dbPhotosPhoto, binding.exportChart)) {
                        ts.add(binding.ec10.text.toString())
                        bitmaps.add(binding.exportChart.chartBitmap)
                    }
                }
                // Called even when no box is ticked, in which case both lists are empty.
                pdf.addChart(ts, bitmaps)
                dbPhotosPhoto.close()
                dbPhoto.close()
            }
            // Success needs both stored data and a successful write to the created file. Otherwise
            // the document is closed and an error toast is shown.
            if (pdf.hasData && pdf.write(fileCreator!!.fileExport)) {
                Export.setLastExportDate(activity)
                Export.setLastExportPath(activity, fileCreator!!.fileExport.path)
                setLastExport()
                Utils.toast(activity, getString(R.string.exportOk))
                // The PDF is shared through sendEmailPdf, not the sendEmail helper used by the
                // text and spreadsheet exports.
                Export.sendEmailPdf(activity, fileCreator!!.fileExport)
            } else {
                pdf.close()
                Utils.toast(activity, getString(R.string.exportPdfError))
            }
        } else Utils.toast(
            activity,
            getString(R.string.exportFileCreateError)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating a menu, so the toolbar has no menu items. The up arrow is
        // still handled in onOptionsItemSelected.
        return true
    }

    companion object {
        /**
         * Opens this screen from another activity with a slide-in animation that is the reverse of
         * the one used in finish.
         */
        fun Start(activity: Activity) {
            val intent = Intent(activity, ExportData::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
}

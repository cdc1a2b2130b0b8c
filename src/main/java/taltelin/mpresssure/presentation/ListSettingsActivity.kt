/*
 * Settings screen where six switches choose which parts of a home-list row are shown, with a
 * sample row above them that follows each change. A HomeListAdapterHelper holds the flags.
 * onCreate builds it before fillInExampleView reads it, and only then calls registerSwitch.
 * registerSwitch copies the flags into the switches before attaching listeners, so the initial
 * state neither fires a listener nor rebuilds the sample. Each toggle updates the helper's flag,
 * calls the matching setMe method on it, and rebuilds the whole sample through fillInExampleView,
 * which inflates a fresh list_pressure row filled with fixed demo values.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.google.android.material.chip.ChipGroup
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.GetMoodIconUseCase
import taltelin.mpresssure.databinding.ActivityListSettingsBinding
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.ChipFiller
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.ChipSelectedType
import taltelin.mpresssure.presentation.helpers.HomeListAdapterHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class ListSettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var listHelper: HomeListAdapterHelper
    private lateinit var binding: ActivityListSettingsBinding
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.lsaToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.lsaTitle)
        listHelper = HomeListAdapterHelper(this)
        fillInExampleView()
        registerSwitch()
        goBack()
    }

    // Rebuilds the sample list row according to the current settings
    private fun fillInExampleView() {
        // Runs after every toggle, so the previous sample must be removed or each rebuild would
        // stack another row under the last.
        binding.lsaExample.removeAllViews()
        // Inflated with no parent and added to lsaExample only at the end, after every field has
        // been set.
        val exView = LayoutInflater.from(this).inflate(R.layout.list_pressure, null, false)
        val dateFormatter = DateFormatter(this)
        val dateToShow = DateFormatter.getCalendar("")
        // Built from the configured normal ranges, so the sample's colour for 122/79 follows the
        // user's own thresholds rather than a fixed one.
        val pls = GetPressureLevelUseCase(
            Configurations.getNormalTopPressureRange(this).toList(),
            Configurations.getNormalBottomPressureRange(this).toList()
        )
        // getPressureLevelColor yields a colour resource id, which ContextCompat.getColor resolves
        // to the actual colour value.
        val color = ContextCompat.getColor(this, pls.getPressureLevelColor(122, 79))
        exView.findViewById<TextView>(R.id.lpSeparatorDate).text = "${dateFormatter.getWeekDayName(dateToShow)}, " + dateFormatter.formatDate(dateToShow)
        // The average text and its colour swatch are shown or hidden together; the average repeats
        // the sample's own 122/79 reading.
        if (listHelper.showAvg) {
            exView.findViewById<TextView>(R.id.lpSeparatorData).visibility = View.VISIBLE
            exView.findViewById<ImageView>(R.id.lpSeparatorDataColor).visibility = View.VISIBLE
            exView.findViewById<TextView>(R.id.lpSeparatorData).text = getString(R.string.homeListAvg) + " 122" + "/" + "79"
            exView.findViewById<ImageView>(R.id.lpSeparatorDataColor).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        } else {
            exView.findViewById<TextView>(R.id.lpSeparatorData).visibility = View.GONE
            exView.findViewById<ImageView>(R.id.lpSeparatorDataColor).visibility = View.GONE
        }
        val rectangle: View = exView.findViewById(R.id.lp1Color)
        // BlendModeColorFilter exists only from API 29 (Q); older devices get the PorterDuff form
        // of the same SRC_ATOP tint on the rectangle's background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rectangle.background.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            rectangle.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        exView.findViewById<TextView>(R.id.lp1pTop).text = "122"
        exView.findViewById<TextView>(R.id.lp1pBottom).text = "79"
        exView.findViewById<TextView>(R.id.lp1Pulse).text = "61"
        exView.findViewById<ImageView>(R.id.lp1Mood).setImageResource(GetMoodIconUseCase.getMoodIcon(5, true))
        exView.findViewById<TextView>(R.id.lp1Time).text = "12:20"
        // The container is hidden only when both flags are off; otherwise it stays visible and
        // each of its two texts is shown or hidden on its own, e.g. PP on and MAP off leaves only
        // the PP text.
        if (!listHelper.showPP && !listHelper.showMAP)
            exView.findViewById<LinearLayout>(R.id.lpAddingPressure).visibility = View.GONE
        else {
            exView.findViewById<LinearLayout>(R.id.lpAddingPressure).visibility = View.VISIBLE
            exView.findViewById<TextView>(R.id.lpPP).visibility = if (listHelper.showPP) View.VISIBLE else View.GONE
            // 43 is the difference between the sample values 122 and 79.
            exView.findViewById<TextView>(R.id.lpPP).text = "${getString(R.string.ppShort)}: 43"
            exView.findViewById<TextView>(R.id.lpMap).visibility = if (listHelper.showMAP) View.VISIBLE else View.GONE
            exView.findViewById<TextView>(R.id.lpMap).text = "${getString(R.string.mapShort)}: 93"
        }

        // These four values are filled in every time, since no switch on this screen controls
        // them.
        exView.findViewById<TextView>(R.id.lsWeight).text = "76.2"
        exView.findViewById<TextView>(R.id.lsTemp).text = "37.1"
        exView.findViewById<TextView>(R.id.lpOxy).text = "97"
        exView.findViewById<TextView>(R.id.lpSugar).text = "5.4"

        val cgr: ChipGroup = exView.findViewById(R.id.lpChips)
        val list = mutableListOf<ChipSelectedData>()
        // Tags and medications share one chip list: with only tags on, ChipFiller gets two chips;
        // with both on, it gets four.
        if (listHelper.showTags) {
            list.add(ChipSelectedData(1, "Tag 1", "#e1bee7".toColorInt(), true, ChipSelectedType.TAG))
            list.add(ChipSelectedData(1, "Tag 2", "#bbdefb".toColorInt(), true, ChipSelectedType.TAG))
        }
        if (listHelper.showDrugs) {
            list.add(
                ChipSelectedData(1, "Medication 1 x 200 mg.", "#b2dfdb".toColorInt(), true, ChipSelectedType.TAG)
            )
            list.add(
                ChipSelectedData(1, "Medication 2 x 250 mg.", "#fff9c4".toColorInt(), true, ChipSelectedType.TAG)
            )
        }
        // The group is hidden when neither flag is set, so ChipFiller is never called with an
        // empty list.
        if (listHelper.showTags || listHelper.showDrugs) {
            cgr.visibility = View.VISIBLE
            ChipFiller.fill(this, cgr, list)
        } else {
            cgr.visibility = View.GONE
        }

        if (listHelper.showComments) {
            exView.findViewById<TextView>(R.id.lp1Comment).visibility = View.VISIBLE
            exView.findViewById<TextView>(R.id.lp1Comment).text = getString(R.string.lp1CommentTest)
        } else {
            exView.findViewById<TextView>(R.id.lp1Comment).visibility = View.GONE
        }

        binding.lsaExample.addView(exView)
    }

    private fun goBack() {
        onBackPressedDispatcher.addCallback(this, false) {
            finish()
        }
    }

    /**
     * Returns true without adding any items, so this screen contributes no menu entries of its
     * own.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    private fun registerSwitch() {
        // The checked states are set while no listeners are attached yet, so restoring them does
        // not call the setMe methods or rebuild the sample.
        binding.lsaTags.isChecked = listHelper.showTags
        binding.lsaDrugs.isChecked = listHelper.showDrugs
        binding.lsaAvg.isChecked = listHelper.showAvg
        binding.lsaComments.isChecked = listHelper.showComments
        binding.lsaPP.isChecked = listHelper.showPP
        binding.lsaMAP.isChecked = listHelper.showMAP
        // Each of the six listeners follows the same order: set the in-memory flag that
        // fillInExampleView reads, make the matching setMe call on the helper, then rebuild the
        // sample.
        binding.lsaTags.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showTags = isChecked
            listHelper.setMeShowTags(isChecked)
            fillInExampleView()
        }
        binding.lsaDrugs.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showDrugs = isChecked
            listHelper.setMeShowDrugs(isChecked)
            fillInExampleView()
        }
        binding.lsaComments.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showComments = isChecked
            listHelper.setMeShowComments(isChecked)
            fillInExampleView()
        }
        binding.lsaAvg.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showAvg = isChecked
            listHelper.setMeShowAvg(isChecked)
            fillInExampleView()
        }
        binding.lsaPP.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showPP = isChecked
            listHelper.setMeShowPP(isChecked)
            fillInExampleView()
        }
        binding.lsaMAP.setOnCheckedChangeListener { _, isChecked ->
            listHelper.showMAP = isChecked
            listHelper.setMeShowMAP(isChecked)
            fillInExampleView()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate arrives with this id; closing through finish also
            // runs MUtils3.overrideClose.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun start(activity: Activity) {
            // No extras are passed; the screen reads its state from the HomeListAdapterHelper it
            // creates in onCreate.
            activity.startActivity(Intent(activity, ListSettingsActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }
}

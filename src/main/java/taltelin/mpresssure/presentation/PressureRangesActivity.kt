/*
 * Lets the user edit three two-thumb sliders for the top pressure, bottom pressure and pulse
 * ranges, loaded from Configurations and written back when the screen closes. onCreate calls
 * setData, which fills the sliders and keeps the loaded ranges in top, bottom and pulse. Slider
 * listeners then keep each label in step with its thumbs. The next button and the toolbar home
 * button both end in finish(). finish() calls save(), which stores the slider values and compares
 * them with the loaded arrays to decide whether to show the saved toast.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import kotlin.math.roundToInt
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivityPressureRangesBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.helpers.MUtils3

class PressureRangesActivity : AppCompatActivity() {
    companion object {
        private const val IS_NEXT_VISIBLE = "isNextVisible"
        private const val IS_FROM_PRESSURE_ADD_ACTIVITY = "isFromPressureAdd"

        /**
         * onCreate checks this extra with hasExtra, so only the key's presence matters, not the
         * true value.
         */
        fun startFromPressureAdd(activity: Activity) {
            val intent = Intent(activity, PressureRangesActivity::class.java)
            intent.putExtra(IS_FROM_PRESSURE_ADD_ACTIVITY, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }


        fun startFromSettings(activity: Activity) {
            val intent = Intent(activity, PressureRangesActivity::class.java)
            intent.putExtra(IS_NEXT_VISIBLE, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityPressureRangesBinding
    private var isFromPressureAddActivity = false
    /**
     * Each array is [low, high] as loaded by setData after rounding and clamping. save() compares
     * the sliders against these, so setData must run before any call to finish().
     */
    lateinit var top: IntArray
    lateinit var bottom: IntArray
    lateinit var pulse: IntArray
    /**
     * Selects which label and which unit string setRangeText writes.
     */
    enum class Range {
        TOP,
        BOTTOM,
        PULSE
    }

    private fun goBack() {
        onBackPressedDispatcher.addCallback(
            this,
            false
        ) {
            finish()
        }
    }

    // Only the sliders and labels are reset; the stored ranges change on save()
    private fun resetToDefaults() {
        val topDefault = intArrayOf(115, 125)
        binding.aprP1.values = topDefault.map { it.toFloat() }
        setRangeText(Range.TOP, topDefault)
        val bottomDefault = intArrayOf(75, 85)
        binding.aprP2.values = bottomDefault.map { it.toFloat() }
        setRangeText(Range.BOTTOM, bottomDefault)
        val pulseDefault = intArrayOf(55, 65)
        binding.aprP3.values = pulseDefault.map { it.toFloat() }
        setRangeText(Range.PULSE, pulseDefault)
    }

    /**
     * The three ranges are checked separately, so an equal-thumb error on one still lets the
     * others be stored. Each valid range is stored even when unchanged; the return value is true
     * only if some stored range differs from the loaded one. For example, top loaded as [115, 125]
     * and slid to [110, 125] stores [110, 125] and returns true.
     */
    private fun save(): Boolean {
        var result = false
        binding.aprP1.values.map { it.toInt() }.toIntArray().let {
            // Float slider values are truncated by toInt before this comparison.
            if (it[0] == it[1]) {
                MUtils.toast(this, getString(R.string.paTopRangeError))
            } else {
                if (it[0] != top[0] || it[1] != top[1]) {
                    result = true
                }
                Configurations.setNormalTopPressureRange(this, it)
            }
        }
        binding.aprP2.values.map { it.toInt() }.toIntArray().let {
            if (it[0] == it[1]) {
                MUtils.toast(this, getString(R.string.paBottomRangeError))
            } else {
                if (it[0] != bottom[0] || it[1] != bottom[1]) {
                    result = true
                }
                Configurations.setNormalBottomPressureRange(this, it)
            }
        }
        binding.aprP3.values.map { it.toInt() }.toIntArray().let {
            if (it[0] == it[1]) {
                MUtils.toast(this, getString(R.string.paPulseRangeError))
            } else {
                if (it[0] != pulse[0] || it[1] != pulse[1]) {
                    result = true
                }
                Configurations.setNormalPulse(this, it)
            }
        }
        return result
    }

    /**
     * Each stored bound is rounded down to a multiple of 5 and then checked against its own
     * slider's valueFrom..valueTo. A bound outside that span is replaced by the same default that
     * resetToDefaults uses for it. The adjusted arrays become the baseline that save() compares
     * against.
     */
    private fun setData() {
        top = Configurations.getNormalTopPressureRange(this)
        // Subtracting the remainder rounds down, so 123 becomes 120 and 127 becomes 125.
        top[0] = top[0] - (top[0] % 5)
        top[1] = top[1] - (top[1] % 5)
        // Each bound falls back on its own, so a stored [300, 120] outside the slider span for the
        // first value becomes [115, 120].
        top[0] = if (top[0] in binding.aprP1.valueFrom.toInt() .. binding.aprP1.valueTo.toInt()) top[0] else 115
        top[1] = if (top[1] in binding.aprP1.valueFrom.toInt() .. binding.aprP1.valueTo.toInt()) top[1] else 125
        binding.aprP1.values = top.map { it.toFloat() }
        // The change listeners are attached only after setData in onCreate, so each label is set
        // here directly.
        setRangeText(Range.TOP, top)
        bottom = Configurations.getNormalBottomPressureRange(this)
        bottom[0] = bottom[0] - (bottom[0] % 5)
        bottom[1] = bottom[1] - (bottom[1] % 5)
        bottom[0] = if (bottom[0] in binding.aprP2.valueFrom.toInt()..binding.aprP2.valueTo.toInt()) bottom[0] else 75
        bottom[1] = if (bottom[1] in binding.aprP2.valueFrom.toInt()..binding.aprP2.valueTo.toInt()) bottom[1] else 85
        binding.aprP2.values = bottom.map { it.toFloat() }
        setRangeText(Range.BOTTOM, bottom)
        pulse = Configurations.getNormalPulse(this)
        pulse[0] = pulse[0] - (pulse[0] % 5)
        pulse[1] = pulse[1] - (pulse[1] % 5)
        pulse[0] = if (pulse[0] in binding.aprP3.valueFrom.toInt() .. binding.aprP3.valueTo.toInt()) pulse[0] else 55
        pulse[1] = if (pulse[1] in binding.aprP3.valueFrom.toInt() .. binding.aprP3.valueTo.toInt()) pulse[1] else 65
        binding.aprP3.values = pulse.map { it.toFloat() }
        setRangeText(Range.PULSE, pulse)
    }
    /**
     * Every label uses the same prefix in Body style, followed by "low - high unit" in ListTitle
     * style. Only PULSE uses the pulse unit.
     */
    private fun setRangeText(range: Range, values: IntArray) {
        when (range) {
            Range.TOP -> binding.aprP1Values.text = MUtils2.setSpan(
                this,
                "${getString(R.string.fs3Range1Value)}: ",
                R.style.Body,
                "${values[0]} - ${values[1]} ${getString(R.string.pressureUnit)}",
                R.style.ListTitle
            )

            Range.BOTTOM -> binding.aprP2Values.text = MUtils2.setSpan(
                this,
                "${getString(R.string.fs3Range1Value)}: ",
                R.style.Body,
                "${values[0]} - ${values[1]} ${getString(R.string.pressureUnit)}",
                R.style.ListTitle
            )

            Range.PULSE -> binding.aprP3Values.text = MUtils2.setSpan(
                this,
                "${getString(R.string.fs3Range1Value)}: ",
                R.style.Body,
                "${values[0]} - ${values[1]} ${getString(R.string.pulseUnit)}",
                R.style.ListTitle
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPressureRangesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.prefRangesT)
        setSupportActionBar(binding.aprToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        MUtils3.applyInsetMargin(binding.aprToolbarL, MUtils3.InsetEdge.TOP)
        setData()
        // Keeps the two thumbs of each slider at least 5 apart while dragging.
        binding.aprP1.setMinSeparationValue(5f)
        binding.aprP2.setMinSeparationValue(5f)
        binding.aprP3.setMinSeparationValue(5f)
        isFromPressureAddActivity = intent.hasExtra(IS_FROM_PRESSURE_ADD_ACTIVITY)
        // Closing through finish() is what saves the ranges.
        binding.aprNext.setOnClickListener { finish() }
        // Only the sliders move; the reset values are stored later, when finish() calls save().
        binding.aprReset.setOnClickListener { resetToDefaults() }

        // Labels round to the nearest integer, while save() truncates with toInt, so a thumb at
        // 119.6 would show 120 but be stored as 119.
        binding.aprP1.addOnChangeListener { slider, value, fromUser ->
            setRangeText(Range.TOP, slider.values.map { it.roundToInt() }.toIntArray())
        }
        binding.aprP2.addOnChangeListener { slider, value, fromUser ->
            setRangeText(Range.BOTTOM, slider.values.map { it.roundToInt() }.toIntArray())
        }
        binding.aprP3.addOnChangeListener { slider, value, fromUser ->
            setRangeText(Range.PULSE, slider.values.map { it.roundToInt() }.toIntArray())
        }
        goBack()
    }
    /**
     * Wraps the base context with LocaleHelper before super, so later getString calls resolve
     * through the returned context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pressure_ranges, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Goes through the overridden finish(), so the ranges are saved here too.
            android.R.id.home -> {
                finish()
                return true
            }
            taltelin.mpresssure.R.id.menu_pr_action -> {
                // The dialog text is parsed from an HTML string resource in compact mode; the
                // DialogInfo instance is not kept.
                DialogInfo(
                    this,
                    getString(R.string.aprInfoTitle),
                    HtmlCompat.fromHtml(
                        getString(R.string.aprInfoText),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * save() runs before super.finish(), so every exit through finish() writes the slider values,
     * and the toast appears only when some range changed. overrideClose is called after
     * super.finish().
     */
    override fun finish() {
        if (save()) {
            MUtils.toast(this, getString(R.string.prRangesSaved))
        }
        super.finish()
        MUtils3.overrideClose(this)
    }
}

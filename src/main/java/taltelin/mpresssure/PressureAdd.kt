/*
 * Shows a form that creates a new blood-pressure record or edits a stored one, with optional mood,
 * weight, temperature, oxygen, tags and drugs alongside it. onCreate reads preferences and normal
 * ranges, loads a Pressure by the id extra or builds a new one, then setData fills the views and
 * attaches the text watchers and setClickers wires the pickers and mood icons. Pressure is entered
 * either through number pickers (apP1..3) or text fields (apPN1..3), chosen once by simpleInput,
 * and every read and write branches on that flag. saveAndExit copies the form into pressure, saves
 * it, logs an analytics event, refreshes the widget and closes the screen.
 */
package taltelin.mpresssure

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.Mood
import taltelin.mpresssure.classes.Pressure
import taltelin.mpresssure.classes.ads.Ads
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.classes.tag.DrugList
import taltelin.mpresssure.classes.tag.TagList
import taltelin.mpresssure.databinding.ActivityPressureAddBinding
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.DialogNewUser
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MPermissions
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.Utils
import taltelin.mpresssure.helpers.notifications.AutoNotify
import taltelin.mpresssure.helpers.rate.ReviewAction
import java.util.Calendar

class PressureAdd : AppCompatActivity() {
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires; the callback is empty, so the permission result is not acted on here.
     */
    val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()){}
    override fun attachBaseContext(base: Context) {
        // The base context goes through LocaleHelper.onAttach first, so resources and strings
        // resolve against the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
    private var ads : Ads?= null

    private lateinit var binding: ActivityPressureAddBinding

    /**
     * True selects the text fields apPN1..3, false the number pickers apP1..3; read from
     * prefPaInput, defaulting to true.
     */
    private var simpleInput = false
    var tagList: TagList?= null
    var drugList: DrugList?= null

    /**
     * Each array holds [lower, upper] of the normal range, used by setWarning as index 0 and 1;
     * these literals are replaced in onCreate before setWarning first runs.
     */
    var pptop = intArrayOf(115, 125)
    var ppbottom = intArrayOf(75, 85)
    lateinit var pressure: Pressure
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPressureAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.arToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_close2)
        }
        simpleInput = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefPaInput", true)
        pptop = Configurations.getNormalTopPressureRange(this)
        ppbottom = Configurations.getNormalBottomPressureRange(this)
        // Only the mood row is hidden; mood is still loaded, changed by no one and saved as
        // stored.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefShowMood", true))
            binding.paMoodL.visibility = View.GONE
        prepareView()
        if (intent.hasExtra(PRESSURE_ID)) {
            // The -1 fallback applies only if the extras bundle is missing.
            pressure = Pressure(this, intent.extras?.getInt(PRESSURE_ID)?:-1)
            // Only edited records get the mood name set here; a new record keeps the layout's text
            // until a mood icon is tapped.
            setMoodText()
        } else pressure = Pressure(this)
        title = getString(if (pressure._id == -1) R.string.paTitleAdd else R.string.edit)
        setData()
        setClickers()
        ads = Ads(this)
        // The switch is set before its listener is attached so this assignment does not fire it;
        // setHasPressure is then called once by hand to sync the views.
        binding.paHasPressure.isChecked = pressure.ptop > 0
        binding.paHasPressure.setOnCheckedChangeListener { _, _ -> setHasPressure() }
        setHasPressure()

        MoneyShower(this).conditionToShowCompleted()
        AutoNotify.setNotifyPlusDay(this)
        ReviewAction.activityHappenned(this)
        // When MPermissions decides a request is needed, it calls back into request(), which
        // launches the notification permission prompt through the launcher above.
        MPermissions.isNeedRequestNotifPermission(this, object : MPermissions.RequestPermissionResultant {
            override fun request() {
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }, true)
    }

    /**
     * With the switch on, the input matching simpleInput and the related rows are shown and the
     * warning is recomputed; with it off all pressure views are hidden, and the divider stays only
     * if the previous-values line is showing.
     */
    private fun setHasPressure(){
        if (binding.paHasPressure.isChecked){
            binding.apP.visibility = if (simpleInput) View.GONE else View.VISIBLE
            binding.apN.visibility = if (simpleInput) View.VISIBLE else View.GONE
            binding.paAriL.visibility = View.VISIBLE
            binding.paPressureDescr.visibility = View.VISIBLE
            binding.paWarning.visibility = View.VISIBLE
            binding.paDivider.visibility = View.VISIBLE
            setWarning()
        } else {
            binding.apP.visibility = View.GONE
            binding.apN.visibility = View.GONE
            binding.paAriL.visibility = View.GONE
            binding.paPressureDescr.visibility = View.GONE
            binding.paWarning.visibility = View.GONE
            binding.paDivider.visibility = if (binding.paPrevious.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * The weight units label follows the weight row so it never shows alone.
     */
    private fun prepareView() {
        binding.apP.visibility = if (simpleInput) View.GONE else View.VISIBLE
        binding.apN.visibility = if (simpleInput) View.VISIBLE else View.GONE

        binding.paWeightL.visibility = if (Configurations.getShowWeight(this)) View.VISIBLE else View.GONE
        binding.paWeightUnits.visibility = if (Configurations.getShowWeight(this)) View.VISIBLE else View.GONE
        binding.paTempL.visibility = if (Configurations.getShowTemp(this)) View.VISIBLE else View.GONE
        binding.paOxyL.visibility = if (Configurations.getShowOxy(this)) View.VISIBLE else View.GONE
    }

    /**
     * Pickers fall back to 120/80/60 when a stored value is zero. In text mode an edited record
     * gets its values as real text, while a new record gets them only as hints, so its fields
     * start empty and saveAndExit will ask for each one.
     */
    private fun setData() {
        binding.paDate.text = DateFormatter.formatDate(this, pressure.mdate)
        binding.paTime.text = DateFormatter.getTime(this, pressure.mdate)
        binding.paComment.setText(pressure.comment)

        if (!simpleInput) {
            binding.apP1.value = if (pressure.ptop != 0) pressure.ptop else 120
            binding.apP2.value = if (pressure.pbottom != 0) pressure.pbottom else 80
            binding.apP3.value = if (pressure.ppulse != 0) pressure.ppulse else 60
        } else {
            if (pressure._id != -1){
                binding.apPN1.setText(Converter.getInt(if (pressure.ptop != 0) pressure.ptop else 120))
                binding.apPN2.setText(Converter.getInt(if (pressure.pbottom != 0) pressure.pbottom else 80))
                binding.apPN3.setText(Converter.getInt(if (pressure.ppulse != 0) pressure.ppulse else 60))
            } else {
                binding.apPN1.hint = Converter.getInt(if (pressure.ptop != 0) pressure.ptop else 120)
                binding.apPN2.hint = Converter.getInt(if (pressure.pbottom != 0) pressure.pbottom else 80)
                binding.apPN3.hint = Converter.getInt(if (pressure.ppulse != 0) pressure.ppulse else 60)
                binding.apPN1.requestFocus()
            }
        }
        setWarning()
        setMood()
        binding.paWeightUnits.text = Converter.getWeightUnits(this)
        binding.paWeight.setText(Converter.getWeight(this, pressure.weight))
        binding.paTemp.setText(Converter.getFloat(pressure.temp))
        binding.paOxy.setText(Converter.getFloat(pressure.oxy))

        // tagList is read back on save; both lists get the container views they draw into.
        tagList = TagList(this, binding.paTags, pressure.tags)
        drugList = DrugList(this, binding.paDrugs, pressure.drugData.list)
        setPreviousData()
        binding.paAri.isChecked = pressure.ari
        // Unlike the other fields, ari is written into pressure immediately on every toggle rather
        // than copied at save time.
        binding.paAri.setOnCheckedChangeListener { _, b -> pressure.ari = b }

        // Move focus to the next field once the value looks complete
        binding.apPN1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Treats the systolic value as complete at three digits, or at two digits when it
            // starts with 7, 8 or 9, and then moves focus to the diastolic field only if that
            // field is still empty, so editing an existing pair does not jump. Example: typing 1,
            // 12, 120 moves on at "120"; typing 9, 95 moves on at "95".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    var focused = false
                    if (s.length == 3) {
                        if (binding.apPN2.text.toString() == "") {
                            binding.apPN2.requestFocus()
                            focused = true
                            setWarning()
                        }
                    }
                    if (s[0] == '8' || s[0] == '9' || s[0] == '7')
                        if (s.length == 2) {
                            if (binding.apPN2.text.toString() == "") {
                                binding.apPN2.requestFocus()
                                focused = true
                                setWarning()
                            }
                        }
                    // When focus did not move, the warning is still refreshed for any plausible
                    // complete value, including a two-digit one starting with 6 such as "65",
                    // which never triggers the jump.
                    if (!focused && (s.length == 3 || s.length == 2 && (s[0] == '8' || s[0] == '9' || s[0] == '7' || s[0] == '6')))
                        setWarning()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.apPN2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Diastolic is complete at two digits unless it starts with 1, in which case a third
            // digit is awaited: "80" moves to pulse, "11" waits and "110" moves. As above, focus
            // moves only into an empty pulse field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    var focused = false
                    focused = if (s.length == 2) {
                        if (binding.apPN3.text.toString() == "" && s[0] != '1') {
                            binding.apPN3.requestFocus()
                            setWarning()
                            true
                        } else false
                    } else focused
                    if (s.length == 3) {
                        if (binding.apPN3.text.toString() == "") {
                            binding.apPN3.requestFocus()
                            focused = true
                            setWarning()
                        }
                    }
                    if (!focused && (s.length == 2 && s[0] != '1' || s.length == 3))
                        setWarning()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Hide the keyboard once the pulse value looks complete
        binding.apPN3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The keyboard is hidden when the pulse looks complete: two digits not starting with 1
            // or 2 such as "72", or three digits starting with 1 such as "110".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    if (s.length == 2 && s[0] != '1' && s[0] != '2') {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(binding.apPN3.windowToken, 0)
                    }
                    if (s.length == 3 && s[0] == '1') {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(binding.apPN3.windowToken, 0)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Reads top and bottom from whichever input mode is active. Values above upper+15 are the
     * strongest high warning (red), above upper but within 15 a milder one (accent), then below
     * lower-15 the strongest low warning (red), below lower a milder one (accent), else the
     * neutral text; both zero also gives neutral.
     */
    private fun setWarning() {
        val top: Int
        val bottom: Int
        if (simpleInput) {
            top = Converter.getIntValue(binding.apPN1.text.toString())
            bottom = Converter.getIntValue(binding.apPN2.text.toString())
        } else {
            top = binding.apP1.value
            bottom = binding.apP2.value
        }
        if (top == 0 && bottom == 0) {
            binding.paWarning.text = getString(R.string.paWarning_0)
            binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.textBody))
        } else {
            // Example with the field defaults {115,125} and {75,85}: 145/90 fails here since 145 >
            // 140, so paWarning2; 135/80 passes here but fails the next check since 135 > 125, so
            // paWarning1.
            if ((top <= pptop[1] + 15) && (bottom <= ppbottom[1] + 15)) {
                if (top <= pptop[1] && bottom <= ppbottom[1]) {
                    // Ranges start at 1 so an empty field, read as 0, never counts as low.
                    // Example: 95/70 gives paWarning_2 because 95 is in 1..100; 110/80 gives
                    // paWarning_1 because 110 is in 1..115; 120/80 gives paWarning_0.
                    if (top in 1..pptop[0] - 15 || bottom in 1..ppbottom[0] - 15) {
                        binding.paWarning.setText(R.string.paWarning_2)
                        binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.red))
                    } else if (top in 1..pptop[0] || bottom in 1..ppbottom[0]) {
                        binding.paWarning.setText(R.string.paWarning_1)
                        binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                    } else {
                        binding.paWarning.setText(R.string.paWarning_0)
                        binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.textBody))
                    }
                } else {
                    binding.paWarning.setText(R.string.paWarning1)
                    binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                }
            } else {
                binding.paWarning.setText(R.string.paWarning2)
                binding.paWarning.setTextColor(ContextCompat.getColor(this, R.color.red))
            }
        }
    }

    /**
     * The previous reading is offered only while adding a new record and only when one exists; its
     * time alone is shown for today, otherwise date and time.
     */
    private fun setPreviousData() {
        binding.paPrevious.visibility = if (pressure.previousValues != "" && pressure._id == -1) View.VISIBLE else View.GONE
        if (pressure.previousValues != "" && pressure._id == -1) {
            val prd = DateFormatter.getCalendar(pressure.previousDate)
            val time = if (DateFormatter.isToday(prd)) DateFormatter.getTime(this, prd) else java.lang.String.format("%s %s", DateFormatter.formatDate(this, prd), DateFormatter.getTime(this, prd))
            // The raw string ends in a newline, so the plain label and the bold values end up on
            // separate lines.
            binding.paPrevious.text = MUtils2.setSpan(
                this,
                """${getString(R.string.paPrevious)}
""", R.style.Body,
                "${pressure.previousValues} ($time)", R.style.Body_Bold
            )
        }
    }

    /**
     * Each icon is highlighted only when its number equals mood, so -1 highlights none.
     */
    private fun setMood() {
        binding.paMood1.setImageResource(Mood.getMoodIcon(1, pressure.mood == 1))
        binding.paMood2.setImageResource(Mood.getMoodIcon(2, pressure.mood == 2))
        binding.paMood3.setImageResource(Mood.getMoodIcon(3, pressure.mood == 3))
        binding.paMood4.setImageResource(Mood.getMoodIcon(4, pressure.mood == 4))
        binding.paMood5.setImageResource(Mood.getMoodIcon(5, pressure.mood == 5))
    }

    private fun setMoodText() {
        binding.paMood.text = Utils.getMoodName(this, pressure.mood)
    }

    private fun setClickers() {
        // Picker changes recompute the warning; text fields do this through their watchers
        // instead.
        binding.apP1.setOnValueChangedListener { _, _, _ -> setWarning() }
        binding.apP2.setOnValueChangedListener { _, _, _ -> setWarning() }
        binding.paMood1.setOnClickListener {
            // Tapping the already selected mood clears it to -1, tapping another selects it.
            pressure.mood = if (pressure.mood == 1) -1 else 1
            setMood()
            setMoodText()
        }
        binding.paMood2.setOnClickListener {
            pressure.mood = if (pressure.mood == 2) -1 else 2
            setMood()
            setMoodText()
        }
        binding.paMood3.setOnClickListener {
            pressure.mood = if (pressure.mood == 3) -1 else 3
            setMood()
            setMoodText()
        }
        binding.paMood4.setOnClickListener {
            pressure.mood = if (pressure.mood == 4) -1 else 4
            setMood()
            setMoodText()
        }
        binding.paMood5.setOnClickListener {
            pressure.mood = if (pressure.mood == 5) -1 else 5
            setMood()
            setMoodText()
        }
        // The chosen year, month and day replace those in mdate while its hour and minute are
        // kept; month is zero-based on both sides, so it passes through unchanged.
        binding.paDate.setOnClickListener {
            val dialog = DatePickerDialog(this
                , { _, year, month, dayOfMonth ->
                    pressure.mdate[year, month] = dayOfMonth
                    binding.paDate.text = DateFormatter.formatDate(this, pressure.mdate)
                },
                pressure.mdate[Calendar.YEAR],
                pressure.mdate[Calendar.MONTH],
                pressure.mdate[Calendar.DATE])
            val cal = DateFormatter.getCalendar("")
            cal.add(Calendar.DATE, 1)
            // The picker is capped one day past the calendar built just above.
            dialog.datePicker.maxDate = cal.timeInMillis
            dialog.show()
        }
        // Only hour and minute are replaced, so the chosen date is kept; the clock format follows
        // DateFormatter.is24Hour.
        binding.paTime.setOnClickListener {
            TimePickerDialog(
                this
                , { _, hourOfDay, minute ->
                    pressure.mdate[Calendar.HOUR_OF_DAY] = hourOfDay
                    pressure.mdate[Calendar.MINUTE] = minute
                    binding.paTime.text = DateFormatter.getTime(this, pressure.mdate)
                }
                , pressure.mdate[Calendar.HOUR_OF_DAY]
                , pressure.mdate[Calendar.MINUTE]
                , DateFormatter.is24Hour(this)
            ).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pressure, menu)
        // Delete is offered only for a record with a positive id, that is one already stored.
        menu.findItem(R.id.menu_pressure_delete).isVisible = pressure._id > 0
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes without saving.
            android.R.id.home -> finish()
            R.id.menu_pressure_delete -> {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.paDeleteTitle)
                        .setPositiveButton(R.string.delete, { dialog, id ->
                            dialog.dismiss()
                            // The record is deleted only after the user confirms; cancel just
                            // dismisses the dialog.
                            pressure.delete()
                            finish()
                        })
                        .setNegativeButton(R.string.cancel, { dialog, id ->
                            dialog.dismiss()
                        })
                        .setCancelable(true)
                builder.show()
            }
            R.id.menu_pressure_ok -> saveAndExit()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * With the switch off, all three pressure values are stored as 0. In text mode the fields are
     * checked in order top, bottom, pulse; the first one reading 0 gets focus and a toast and the
     * method returns without saving, though values already assigned stay in pressure for the next
     * attempt.
     */
    private fun saveAndExit() {
        DialogNewUser.setCanShowDialog(this, true)
        if (!binding.paHasPressure.isChecked) {
            pressure.ptop = 0
            pressure.pbottom = 0
            pressure.ppulse = 0
        } else {
            if (!simpleInput) {
                pressure.ptop = binding.apP1.value
                pressure.pbottom = binding.apP2.value
                pressure.ppulse = binding.apP3.value
            } else {
                pressure.ptop = Converter.getIntValue(binding.apPN1.text.toString())
                if (pressure.ptop == 0){
                    binding.apPN1.requestFocus()
                    Utils.toast(this, getString(R.string.pressureEmpty))
                    return
                }
                pressure.pbottom = Converter.getIntValue(binding.apPN2.text.toString())
                if (pressure.pbottom == 0){
                    binding.apPN2.requestFocus()
                    Utils.toast(this, getString(R.string.pressureEmpty))
                    return
                }
                pressure.ppulse = Converter.getIntValue(binding.apPN3.text.toString())
                if (pressure.ppulse == 0){
                    binding.apPN3.requestFocus()
                    Utils.toast(this, getString(R.string.pressureEmpty))
                    return
                }
            }
        }
        pressure.comment = binding.paComment.text.toString()
        pressure.weight = Converter.getWeightToDB(this, binding.paWeight.text.toString())
        pressure.temp = Converter.getFloatValue(binding.paTemp.text.toString())
        // The non-null assertion relies on setData having built tagList during onCreate.
        pressure.tags = tagList!!.tagsToSave
        pressure.oxy = Converter.getFloatValue(binding.paOxy.text.toString())
        pressure.save()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        // Analytics flags are sent as the strings "true"/"false" and counts as ints; mood -1 means
        // none and zero weight, temperature or oxygen count as absent.
        bundle.putString("ame_has_pressure", if (binding.paHasPressure.isChecked) "true" else "false")
        bundle.putString("ame_has_ari", if (pressure.ari) "true" else "false")
        bundle.putString("ame_has_mood", if (pressure.mood != -1) "true" else "false")
        bundle.putInt("ame_tag_cnt", if (tagList?.tagList != null) tagList?.tagList?.size?:0 else 0)
        bundle.putInt("ame_med_cnt", if (drugList?.tagList != null) drugList?.tagList?.size?:0 else 0)
        bundle.putString("ame_has_weight", if (pressure.weight > 0) "true" else "false")
        bundle.putString("ame_has_temp", if (pressure.temp > 0) "true" else "false")
        bundle.putString("ame_has_o2", if (pressure.oxy > 0) "true" else "false")
        bundle.putString("ame_has_comments", if (pressure.comment != "") "true" else "false")
        mFirebaseAnalytics.logEvent("add_measurement_event", bundle)
        // The widget is refreshed after the save so it reflects the new values.
        MWidget.updateWidget(this)
        finish()
    }

    /**
     * Every exit path (up, delete, save) goes through here; an ad is shown only when MoneyShower
     * will not show its own screen, and the exit animation is set after super.finish.
     */
    override fun finish() {
        if (!MoneyShower(this).willShow()) ads?.show()
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        // Back follows the same ad and animation rule as finish.
        if (!MoneyShower(this).willShow()) ads?.show()
        super.onBackPressed()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    companion object {
        const val PRESSURE_ID = "pid"
        /**
         * An id of -1 means a new record: no extra is added, so onCreate takes the new-record
         * branch. The enter animation runs the opposite way to the one set on exit.
         */
        fun Start(activity: Activity, _id: Int) {
            val i = Intent(activity, PressureAdd::class.java)
            if (_id != -1)
                i.putExtra(PRESSURE_ID, _id)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }
}

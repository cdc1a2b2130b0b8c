/*
 * Builds the profile screen from the stored values in ProfileData, MUtils and Converter, and
 * writes each edit straight back through them. onCreate wires each row to a dialog: free text
 * through showInput, a two-item sex list, or a date picker. Each dialog's save path stores the
 * value and then calls setData, which rereads every stored value and refills all views, BMI
 * included. The fact chips are built once by setFacts, and each toggle saves the whole chosen set.
 * Height and weight pass through Converter, so the screen shows the user's units while storage
 * keeps its own.
 */
package taltelin.mpresssure.presentation.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import java.util.Locale
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityProfileBinding
import taltelin.mpresssure.databinding.DialogProfileInputBinding
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.helpers.MUtils3

/**
 * The user's profile (ProfileData): name, sex, birth date, height, the last weight with its BMI,
 * and the facts that may affect pressure. Every change is stored at once.
 */
class ProfileActivity : AppCompatActivity() {
    companion object {
        /**
         * startActivity is followed by MUtils3.overrideOpen, and finish() runs
         * MUtils3.overrideClose, so both the opening and the closing of this screen go through
         * MUtils3.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ProfileActivity::class.java))
            MUtils3.overrideOpen(activity)
        }

        /** Fact keys as ProfileData stores them, with their chip texts. */
        private val FACTS = listOf(
            "smoking" to R.string.profileFactSmoking, "alcohol" to R.string.profileFactAlcohol,
            "salt" to R.string.profileFactSalt, "coffee" to R.string.profileFactCoffee,
            "fattyFood" to R.string.profileFactFattyFood, "stress" to R.string.profileFactStress,
            "poorSleep" to R.string.profileFactPoorSleep, "lowActivity" to R.string.profileFactLowActivity,
            "sedentary" to R.string.profileFactSedentary, "overweight" to R.string.profileFactOverweight,
            "heredity" to R.string.profileFactHeredity, "cholesterol" to R.string.profileFactCholesterol,
            "diabetes" to R.string.profileFactDiabetes, "arrhythmia" to R.string.profileFactArrhythmia,
        )
    }

    /**
     * Assigned in onCreate before any listener or setData can touch it.
     */
    private lateinit var binding: ActivityProfileBinding

    override fun attachBaseContext(base: Context) {
        // The resources of this screen come from the context that LocaleHelper.onAttach returns,
        // not from the raw base context.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.pToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.profileTitle)
        binding.pHeaderCard.setOnClickListener {
            // Any text is stored as typed, the empty string included; setData then shows the
            // placeholder for an empty name.
            showInput(R.string.profileNameHint, ProfileData.getName(this), InputType.TYPE_CLASS_TEXT) {
                ProfileData.setName(this, it)
            }
        }
        binding.pRowSex.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setItems(arrayOf(getString(R.string.male), getString(R.string.female))) { _, which ->
                    MUtils.setSex(this, which == 0)
                    setData()
                }.show()
        }
        binding.pRowBirth.setOnClickListener { pickBirthDate() }
        binding.pRowHeight.setOnClickListener {
            // The stored centimetres are shown in the user's unit, and on save the typed number
            // goes back through getLengthToDb, so the dialog never edits raw stored values.
            val height = Converter.getCmToUnit(this, ProfileData.getHeight(this)).toString()
            showInput(R.string.profileHeight, height, InputType.TYPE_CLASS_NUMBER) {
                // An empty or zero entry keeps the stored height.
                val value = it.toIntOrNull() ?: 0
                // Text that is not an integer, such as "abc", also yields 0 and is dropped;
                // TYPE_CLASS_NUMBER without the signed flag keeps a minus sign out of the field.
                if (value > 0) ProfileData.setHeight(this, Converter.getLengthToDb(this, value))
            }
        }
        // Called only here, because each call appends a full row of chips to pFactsChips.
        setFacts()
        setData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun setData() {
        val name = ProfileData.getName(this)
        binding.pName.text = name.ifEmpty { getString(R.string.profileNamePlaceholder) }
        // An empty name leaves the avatar text empty, because take(1) of "" is "".
        binding.pAvatar.text = name.take(1).uppercase()
        binding.pSubtitle.text = "${ProfileData.getAge(this)} ${getString(R.string.profileYears)}"
        binding.pSexValue.setText(if (MUtils.getSex(this)) R.string.male else R.string.female)
        binding.pBirthValue.text = if (ProfileData.hasBirthDate(this)) {
            DateFormatter.formatDateYear(this, Calendar.getInstance().apply { timeInMillis = ProfileData.getBirthDateMillis(this@ProfileActivity) })
        } else getString(R.string.profileSetBirthDate)
        // One unit flag drives both length and weight: when getWeightUnit is true, height is
        // labelled cm, otherwise in.
        val isKg = Converter.getWeightUnit(this)
        binding.pHeightValue.text = "${Converter.getCmToUnit(this, ProfileData.getHeight(this))} " +
                getString(if (isKg) R.string.unitLengthCm else R.string.unitLengthIn)
        // A weight of 0 or less means none is recorded, so the hint is shown instead of a value.
        val weight = ProfileData.getLastWeightKg(this)
        binding.pWeightValue.text = if (weight > 0) "${Converter.getWeight(this, weight)} ${Converter.getWeightUnits(this)}"
        else getString(R.string.profileWeightHint)
        // BMI needs a recorded weight; categories by the usual 18.5 / 25 / 30 / 35 limits.
        val bmi = ProfileData.getBmi(this, weight)
        // The BMI block and its hint are exclusive: exactly one of them is visible.
        binding.pBmiBlock.visibility = if (bmi > 0) View.VISIBLE else View.GONE
        binding.pBmiHint.visibility = if (bmi > 0) View.GONE else View.VISIBLE
        binding.pBmiHint.setText(R.string.profileBmiHint)
        // With no BMI, the value and category views keep whatever text they had, hidden inside the
        // gone block.
        if (bmi <= 0) return
        // Locale.US keeps a decimal point whatever the device locale: a BMI of 27.34 shows "27.3"
        // and falls into the "< 30" branch, profileBmiOver.
        binding.pBmiValue.text = String.format(Locale.US, "%.1f", bmi)
        binding.pBmiCategory.setText(
            when {
                bmi < 18.5f -> R.string.profileBmiUnder
                bmi < 25f -> R.string.profileBmiNormal
                bmi < 30f -> R.string.profileBmiOver
                bmi < 35f -> R.string.profileBmiObese
                else -> R.string.profileBmiObese2
            }
        )
        binding.pBmiView.setValue(bmi)
    }

    private fun setFacts() {
        // One mutable copy is shared by every chip listener, so each toggle stores the full
        // current set: turning on two chips in a row saves both keys.
        val facts = ProfileData.getFacts(this).toMutableSet()
        for ((key, text) in FACTS) {
            val chip = layoutInflater.inflate(R.layout.view_fact_chip, binding.pFactsChips, false) as Chip
            chip.setText(text)
            // The checked state is set before the listener is attached, so restoring the saved
            // facts does not write them back.
            chip.isChecked = facts.contains(key)
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) facts.add(key) else facts.remove(key)
                ProfileData.setFacts(this, facts)
            }
            binding.pFactsChips.addView(chip)
        }
    }

    private fun pickBirthDate() {
        val date = Calendar.getInstance()
        // With no stored birth date, the picker opens the stored age before today; an age of 40
        // opens it 40 years back on today's month and day.
        if (ProfileData.hasBirthDate(this)) date.timeInMillis = ProfileData.getBirthDateMillis(this)
        else date.add(Calendar.YEAR, -ProfileData.getAge(this))
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            date.set(year, month, dayOfMonth)
            ProfileData.setBirthDate(this, date.timeInMillis)
            setData()
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        // Dates after today cannot be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Shared text dialog: Save passes the raw text to onSave and then refreshes the whole screen
     * through setData, while Cancel neither stores nor refreshes anything.
     */
    private fun showInput(hint: Int, value: String, inputType: Int, onSave: (String) -> Unit) {
        val input = DialogProfileInputBinding.inflate(layoutInflater)
        input.dpiLayout.hint = getString(hint)
        input.dpiInput.inputType = inputType
        input.dpiInput.setText(value)
        MaterialAlertDialogBuilder(this)
            .setView(input.root)
            .setPositiveButton(R.string.save) { _, _ ->
                onSave(input.dpiInput.text.toString())
                setData()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

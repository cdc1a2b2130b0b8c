/*
 * Provides the screen for adding or editing one blood-pressure record, which can also hold pulse,
 * mood, date and time, an arrhythmia flag, weight, temperature, oxygen, sugar, a comment, tags and
 * drugs. The view model owns the record: the activity observes its LiveData to fill the views and
 * sends user edits back through its setters. saveData copies the remaining field text into the
 * view model before saving. onCreate wires everything in a fixed order and ends by taking a
 * snapshot of the loaded record, which isFormDirty compares against. A delayed flag keeps the
 * loading of data into the views from counting as user edits. Flags set before opening the
 * settings and ranges screens are consumed in onStart when the user comes back.
 */
package taltelin.mpresssure.presentation.measurement

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.shawnlin.numberpicker.NumberPicker
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.classes.GetMoodIconUseCase
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.data.db.PDBHelper
import taltelin.mpresssure.databinding.ActivityPressureAddBinding
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.PressureLevels
import taltelin.mpresssure.helpers.ColorPalette
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.DialogNewUser
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.PermissionsManager
import taltelin.mpresssure.helpers.rate.AppReviewManager
import taltelin.mpresssure.helpers.rate.NativeReviewManager
import taltelin.mpresssure.presentation.DialogInfo
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.PressureRangesActivity
import taltelin.mpresssure.presentation.SettingsPressureActivity
import taltelin.mpresssure.presentation.drugs.DialogDrugAdd
import taltelin.mpresssure.presentation.drugs.DrugLimitSheet
import taltelin.mpresssure.presentation.helpers.ChipSelected
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.ChipSelectedType
import taltelin.mpresssure.presentation.helpers.DialogSelectorChip
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.notifications.helpers.AutoNotify
import taltelin.mpresssure.presentation.tags.DialogTagAdd
import taltelin.mpresssure.presentation.tags.TagLimitSheet
import taltelin.mpresssure.presentation.widgets.WidgetProvider
import java.util.Calendar

class PressureAddActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPressureAddBinding
    private lateinit var chipSelectorTags: ChipSelected
    private lateinit var chipSelectorDrugs: ChipSelected
    /**
     * Set from the configuration in prepareView. True selects the three text fields (apPN1..3),
     * and false selects the number pickers (apP1..3). Every pressure observer and saveData branch
     * reads it.
     */
    private var simpleInput = false
    /**
     * Set just before the settings screen opens, and consumed in onStart to reload the form.
     */
    private var needUpdateAfterSettings = false
    /**
     * Becomes true after the first reload that follows a settings change. From then on the
     * observers write loaded values as text instead of hints, and setPressureIncluder no longer
     * forces the switch on.
     */
    private var dataWasReloaded = false
    /**
     * In picker mode, prepareView clears this for a new record. A user-started save is then
     * refused until the top or bottom picker is moved, so the pickers' default values are never
     * saved silently.
     */
    private var wasPressureSet = true
    /**
     * Stays false for the first 800 ms after onCreate. During that time markDirty ignores the text
     * changes caused by the observers filling the fields.
     */
    private var isDataLoaded = false
    /**
     * Set by text watchers, pickers and the pressure switch. Mood, date, arrhythmia, tags and
     * drugs are detected through the snapshot fields below instead.
     */
    private var isDirty = false
    /**
     * Set before the pressure ranges screen opens, so that onStart recomputes the levels and the
     * warning when the user returns.
     */
    private var needUpdateRanges = false
    /**
     * The snapshot fields hold the record as it was when onCreate finished. They are filled once,
     * by captureOriginalSnapshot.
     */
    private var snapshotMood = -1
    private var snapshotAritmia = false
    private var snapshotDateMillis = 0L
    private var snapshotTags: List<Int> = emptyList()
    private var snapshotDrugs: List<Int> = emptyList()

    /**
     * Created on first use through ViewModelProvider and scoped to this activity, so its state
     * outlives a configuration change.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PressureAddViewModel::class.java]
    }
    /**
     * Switched on by any emission of pIsFirstMeasurement. saveData reads it to log the activation
     * event only on the first saved record.
     */
    private var isFirstMeasurement = false

    /**
     * The order below matters: getExtras hands the intent's id and date to the view model before
     * any observer is attached. prepareView sets simpleInput before the pressure observers in
     * setPressureManager read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPressureAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.arToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        PDBHelper.update(this)
        getExtras()
        prepareView()
        setTitleManager()
        setDateManager()
        setMoodManager()
        setEditTextAdditionalParameters()
        setFieldRowClickToFocus()
        setPressureIncluder()
        setPressureManagerAdditional()
        setPressureManager(savedInstanceState)
        setTagsManager()
        setDrugsManager()
        setSugarFieldObserver()
        // Any emission of pCanExit closes the screen.
        viewModel.pCanExit.observe(this) { finish() }

        setManagerFlow()
        setSettings()
        setSaveButton()
        goBack()
        // Runs after every manager is wired, so the snapshot reflects the record as it stands at
        // the end of onCreate.
        captureOriginalSnapshot()
        // Ignore edits made while the loaded data is being bound to the views
        binding.root.postDelayed({ isDataLoaded = true }, 800)
    }

    /**
     * Routes the system back action through the unsaved-changes check instead of finishing
     * directly.
     */
    private fun goBack() {
        onBackPressedDispatcher.addCallback(this) {
            confirmExitIfDirty()
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed. That is before it is started, which registerForActivityResult requires. The
     * result callback does nothing.
     */
    val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pressure_add, menu)
        // The delete action appears only when an existing record is being edited.
        menu.findItem(R.id.menu_pressure_delete).isVisible = !viewModel.isNewMeasurement
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_pressure_delete -> {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(R.string.paDeleteRecordTitle)
                    setMessage(R.string.paDeleteRecordMessage)
                    // The toast is shown right after deleteMeasurement is requested. Closing the
                    // screen is left to the pCanExit observer.
                    setPositiveButton(R.string.delete) { dialog, _ ->
                        dialog.dismiss()
                        viewModel.deleteMeasurement()
                        MUtils.toast(this@PressureAddActivity, getString(R.string.paDeleted))
                    }
                    setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    setCancelable(true)
                }.show()
                return true
            }
            R.id.menu_pressure_question -> {
                FaqActivity.start(this, 7)
                return true
            }
            // The toolbar's up arrow goes through the same unsaved-changes check as the back
            // action.
            android.R.id.home -> {
                confirmExitIfDirty()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Finishes at once when nothing changed. Otherwise it offers Save or Leave. Save calls
     * saveData with its default fromShortCut = true, so validation applies and a failed check
     * keeps the user on the screen. saveData itself does not call finish.
     */
    private fun confirmExitIfDirty() {
        if (!isFormDirty()) {
            finish()
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.paExitUnsavedTitle)
            .setMessage(R.string.paExitUnsavedMessage)
            .setPositiveButton(R.string.save) { dialog, _ ->
                dialog.dismiss()
                saveData()
            }
            .setNegativeButton(R.string.paExitWithoutSaving) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * tags and drugs are copied with toList, so later changes to the view model's lists cannot
     * alter the snapshot.
     */
    private fun captureOriginalSnapshot() {
        val pd = viewModel.getPressureData()
        snapshotMood = pd.mood
        snapshotAritmia = pd.hasAritmia
        snapshotDateMillis = pd.date.timeInMillis
        snapshotTags = pd.tags.toList()
        snapshotDrugs = pd.drugs.toList()
    }

    /**
     * Edits are ignored until isDataLoaded is turned on by the delayed post in onCreate.
     */
    private fun markDirty() {
        if (isDataLoaded) isDirty = true
    }

    /**
     * Combines the isDirty flag with a comparison against the snapshot. The comparison covers
     * values the user changes through the view model without calling markDirty. Tags and drugs are
     * compared as sets, so order and duplicates do not count: snapshot [3, 1] and current [1, 3,
     * 3] are equal.
     */
    private fun isFormDirty(): Boolean {
        if (isDirty) return true
        val pd = viewModel.getPressureData()
        if (pd.mood != snapshotMood) return true
        if (pd.hasAritmia != snapshotAritmia) return true
        if (pd.date.timeInMillis != snapshotDateMillis) return true
        if (pd.tags.toSet() != snapshotTags.toSet()) return true
        if (pd.drugs.toSet() != snapshotDrugs.toSet()) return true
        return false
    }

    private fun setTitleManager() {
        // A true value means a new record. The pressure text watchers are attached inside this
        // observer, so they exist only once pTitle has emitted.
        viewModel.pTitle.observe(this) {
            setTitle(getString(if (it) R.string.paTitleAdd else R.string.edit))
            setPressureChangeListeners()
        }
    }

    private fun setDrugsManager() {
        // Binds the drug chip group. The add chip opens the selector, and deleting a chip passes
        // its position to the view model. pDrugs refills the chips, and pStartSelectDrugs lets the
        // view model open the selector itself.
        chipSelectorDrugs = ChipSelected(this,
            ChipSelectedType.DRUG,
            binding.paChipsDrugs,
            object : ChipSelected.ChipSelectorResult {
                override fun addNewChip() {
                    selectDrugs()
                }

                override fun deleteChip(position: Int) {
                    viewModel.deleteDrug(position)
                }
            })
        viewModel.pDrugs.observe(this) {
            chipSelectorDrugs.setData(it)
        }
        viewModel.pStartSelectDrugs.observe(this) {
            selectDrugs()
        }
    }

    private fun setTagsManager() {
        // Mirrors setDrugsManager for tags: chip edits go to the view model, and pTags and
        // pStartSelectTags drive the chips and the selector.
        chipSelectorTags = ChipSelected(this,
            ChipSelectedType.TAG,
            binding.paChipsTags,
            object : ChipSelected.ChipSelectorResult {
                override fun addNewChip() {
                    selectTags()
                }

                override fun deleteChip(position: Int) {
                    viewModel.deleteTag(position)
                }
            })
        viewModel.pTags.observe(this) {
            chipSelectorTags.setData(it)
        }
        viewModel.pStartSelectTags.observe(this) {
            selectTags()
        }
    }

    private fun selectTags() {
        // Opens the selector with the view model's current tag choices. editItem leads to the tag
        // editor, and the confirmed list is sent back to the view model.
        DialogSelectorChip(
            this, ChipSelectedType.TAG,
            viewModel.getTagDataForSelection(),
            object : DialogSelectorChip.DialogSelectorChipResult1 {
                override fun editItem(position: Int) {
                    editTag(position)
                }

                override fun result(data: List<ChipSelectedData>) {
                    viewModel.updateTagDataFromSelection(data)
                }

            })
    }

    private fun selectDrugs() {
        // Same flow as selectTags, but for drugs.
        DialogSelectorChip(this, ChipSelectedType.DRUG,
            viewModel.getDrugDataForSelection(),
            object : DialogSelectorChip.DialogSelectorChipResult1 {
                override fun editItem(position: Int) {
                    editDrug(position)
                }

                override fun result(data: List<ChipSelectedData>) {
                    viewModel.updateDrugDataFromSelection(data)
                }

            })
    }

    /**
     * An id of -1 marks an entry that does not exist yet. Example: without pro and with 3
     * non-deleted drugs, adding a new drug shows DrugLimitSheet and stops. With 2, it continues,
     * and the new drug gets the next palette color before the dialog opens.
     */
    private fun editDrug(position: Int) {
        val drugData = viewModel.getDrugData(position)
        // Without pro, a new drug is allowed only while fewer than 3 active drugs exist
        if (drugData.id == -1 && !Money.isProEnabled(this)) {
            if (viewModel.allDrugs.count { !it.isDeleted } >= 3) {
                DrugLimitSheet.show(this, "measure")
                return
            }
        }
        if (drugData.id == -1) drugData.color = ColorPalette.nextDrugColor(this)
        DialogDrugAdd.initDialog(this, drugData, object : DialogDrugAdd.DialogDrugAddResult {
            override fun drugDeleteResult() {
                viewModel.deleteDrugUseCaseVM(drugData)
            }

            override fun drugEditResult() {
                viewModel.editDrugUseCaseVM(drugData)
            }

            // Restoring a drug raises the active count again, so the same limit of 3 is checked
            // before restoreDrugUseCaseVM runs.
            override fun drugRestoreResult() {
                if (!Money.isProEnabled(this@PressureAddActivity)) {
                    if (viewModel.allDrugs.count { !it.isDeleted } >= 3) {
                        DrugLimitSheet.show(this@PressureAddActivity, "measure_restore")
                        return
                    }
                }
                viewModel.restoreDrugUseCaseVM(drugData)
                MUtils.toast(this@PressureAddActivity, getString(R.string.drugRestored))
            }
        })
    }

    /**
     * Same guard as editDrug, but the limit for tags is 7 non-deleted entries.
     */
    private fun editTag(position: Int) {
        val tagData = viewModel.getTagData(position)
        // Without pro, a new tag is allowed only while fewer than 7 active tags exist
        if (tagData.id == -1 && !Money.isProEnabled(this)) {
            if (viewModel.allTags.count { !it.isDeleted } >= 7) {
                TagLimitSheet.show(this, "measure")
                return
            }
        }
        if (tagData.id == -1) tagData.color = ColorPalette.nextTagColor(this)
        DialogTagAdd.initDialog(this, tagData, object : DialogTagAdd.DialogTagAdd_2 {
            override fun tagDeleteResult() {
                viewModel.deleteTagUseCaseVM(tagData)
            }

            override fun tagEditResult() {
                viewModel.editTagUseCaseVM(tagData)
            }

            // Tags have no separate restore call. Clearing isDeleted and saving through
            // editTagUseCaseVM restores the tag after the limit check passes.
            override fun tagRestoreResult() {
                if (!Money.isProEnabled(this@PressureAddActivity)) {
                    if (viewModel.allTags.count { !it.isDeleted } >= 7) {
                        TagLimitSheet.show(this@PressureAddActivity, "measure_restore")
                        return
                    }
                }
                tagData.isDeleted = false
                viewModel.editTagUseCaseVM(tagData)
                MUtils.toast(this@PressureAddActivity, getString(R.string.tagRestored, tagData.name))
            }
        })
    }

    /**
     * Moves focus only into an empty field, so auto-advance never jumps into a value that is
     * already typed. setFocusPressure3 does the same for the pulse field.
     */
    private fun setFocusPressure2() {
        if (binding.apPN2.text.toString().isEmpty()) {
            binding.apPN2.requestFocus()
        }
    }

    private fun setFocusPressure3() {
        if (binding.apPN3.text.toString().isEmpty()) {
            binding.apPN3.requestFocus()
        }
    }

    /**
     * Hides the keyboard using the field's window token. needRemoveFocus also drops the field's
     * focus.
     */
    private fun hideKeyboard(view: EditText, needRemoveFocus: Boolean = false) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        if (needRemoveFocus) view.clearFocus()
    }

    private fun focusAndShowKeyboard(v: EditText) {
        v.requestFocus()
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Runs when the user returns from settings. It shows the previous-value line only if it
     * already has text, re-applies the visibility settings and the pressure switch, then asks the
     * view model to reload. dataWasReloaded is set first, so the observers that fire during the
     * reload fill text instead of hints.
     */
    private fun updateAfterSettingsChanged() {
        needUpdateAfterSettings = false
        dataWasReloaded = true
        if (Configurations.getShowPreviousPressure(this)) {
            if (binding.paPrevious.text.toString() != "") binding.paPrevious.visibility =
                View.VISIBLE
        } else binding.paPrevious.visibility = View.GONE
        prepareView()
        setPressureIncluder()
        viewModel.reloadData()
    }

    /**
     * Every path that closes the screen goes through here, so the closing transition is always
     * applied.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    /**
     * fromShortCut = true (the default) is a user save: it validates, persists and shows feedback.
     * false is used before opening settings and in onSaveInstanceState. It only copies the current
     * field values into the view model, without validation and without calling save.
     */
    private fun saveData(fromShortCut: Boolean = true) {
        if (binding.paHasPressure.isChecked) {
            // In text mode a user save validates each field in turn. A false return from any
            // setter aborts the save.
            if (simpleInput && fromShortCut) {
                if (!viewModel.setTop(binding.apPN1.text.toString(), true)) return
                if (!viewModel.setBottom(
                        binding.apPN2.text.toString(),
                        true
                    )
                ) return
                if (!viewModel.setPulse(
                        binding.apPN3.text.toString(),
                        true
                    )
                ) return
            }
            if (simpleInput && !fromShortCut) {
                viewModel.setTop(binding.apPN1.text.toString(), false)
                viewModel.setBottom(binding.apPN2.text.toString(), false)
                viewModel.setPulse(binding.apPN3.text.toString(), false)
            }
            // In picker mode a new record whose top and bottom pickers were never moved is
            // refused. Otherwise the three picker values are copied over.
            if (!simpleInput) {
                if (fromShortCut && !wasPressureSet) {
                    MUtils.toast(this, getString(R.string.pressureEmpty))
                    return
                }
                viewModel.setTop(binding.apP1.value)
                viewModel.setBottom(binding.apP2.value)
                viewModel.setPulse(binding.apP3.value)
            }
        } else {
            // With the pressure switch off, top, bottom and pulse are all stored as 0.
            viewModel.setTop(0)
            viewModel.setBottom(0)
            viewModel.setPulse(0)
        }
        // The optional fields are copied as raw text on both paths. Parsing is left to the view
        // model's setters.
        viewModel.setWeight(binding.paWeight.text.toString())
        viewModel.setOxygen(binding.paOxy.text.toString())
        viewModel.setSugar(binding.paSugar.text.toString())
        viewModel.setTemperature(binding.paTemp.text.toString())
        viewModel.setComment(binding.paComment.text.toString())
        // Marked before the hasAnyData check, so it also runs for a save that stops there.
        val review = NativeReviewManager(this)
        review.conditionToShowCompleted()
        if (fromShortCut) {
            if (!viewModel.hasAnyData()) {
                MUtils.toast(this, getString(R.string.nothingToSave))
                return
            }
            // Both values are read before save(), so the toast reflects the record as the user
            // edited it.
            val wasNew = viewModel.isNewMeasurement
            val wasDirty = isFormDirty()
            val insertedId = viewModel.save()
            if (wasNew) {
                // The activation event is logged at most once, guarded by the flag kept in
                // Configurations.
                if (isFirstMeasurement) {
                    if (!Configurations.wasUserActivatedLogged(this)) {
                        FALogEvent.logEventUserActivated(this)
                        Configurations.setUserActivatedLogged(this)
                    }
                }
                // The id returned by save() is stored through setPendingAddedId.
                Configurations.setPendingAddedId(this, insertedId)
                MUtils.toast(this, getString(R.string.paAdded))
            } else if (wasDirty) {
                MUtils.toast(this, getString(R.string.paUpdated))
            }
            DialogNewUser.setCanShowDialog(this, true)
            WidgetProvider.updateWidget(this)
        }
    }

    /**
     * Runs once per onCreate. It records the visit for the review and reminder helpers and, when
     * PermissionsManager asks for it, requests the notification permission through the launcher
     * registered above.
     */
    private fun setManagerFlow() {
        MoneyShower(this).conditionToShowCompleted()
        AutoNotify.setNotifyPlusDay(this)
        AppReviewManager.activityHappenned(this)
        PermissionsManager.isNeedRequestNotifPermission(this, object :
            PermissionsManager.RequestPermissionResultant {
            override fun request() {
                PermissionsManager.ensureNotifPermission(this@PressureAddActivity, notificationPermission)
            }
        }, true)
    }

    /**
     * Applies visibility from the current settings. It is called both from onCreate and after
     * returning from settings. The parameters block is shown when at least one of weight,
     * temperature, oxygen or sugar is enabled.
     */
    private fun prepareView() {
        simpleInput = Configurations.getIsSimpleInput(this)
        val isMoodShow = Configurations.getShowMood(this)
        binding.paMoodL.visibility = if (isMoodShow) View.VISIBLE else View.GONE
        binding.apP.visibility = if (simpleInput) View.GONE else View.VISIBLE
        binding.apN.visibility = if (simpleInput) View.VISIBLE else View.GONE
        binding.paWeightL.visibility =
            if (Configurations.getShowWeight(this)) View.VISIBLE else View.GONE
        binding.paWeightUnits.visibility =
            if (Configurations.getShowWeight(this)) View.VISIBLE else View.GONE
        binding.paTempL.visibility =
            if (Configurations.getShowTemp(this)) View.VISIBLE else View.GONE
        binding.paOxyL.visibility =
            if (Configurations.getShowOxy(this)) View.VISIBLE else View.GONE
        binding.paSugarL.visibility =
            if (Configurations.getShowSugar(this)) View.VISIBLE else View.GONE
        binding.paSugarUnits.visibility =
            if (Configurations.getShowSugar(this)) View.VISIBLE else View.GONE
        binding.paAdditionalPressureL.visibility =
            if (Configurations.getShowPressureAdditional(this)) View.VISIBLE else View.GONE
        binding.paParameters.visibility =
            if (Configurations.getShowWeight(this)
                || Configurations.getShowTemp(this)
                || Configurations.getShowOxy(this)
                || Configurations.getShowSugar(this)
            ) View.VISIBLE else View.GONE
        binding.paWeightUnits.text = Converter.getWeightUnits(this)
        // The hint depends on the boolean from Converter.getWeightUnit.
        binding.paWeight.hint = if (Converter.getWeightUnit(this)) "~70.0" else "~154.0"
        // Only a new record in picker mode clears wasPressureSet, and only before the first
        // reload, so a reload does not undo a value the user already set.
        if (viewModel.isNewMeasurement && !simpleInput && !dataWasReloaded) wasPressureSet = false
    }

    private fun setMoodManager() {
        // The selected mood is a value from 1 to 5. Each emission redraws all five icons, and
        // exactly the one equal to the value gets the selected image.
        viewModel.pMood.observe(this) {
            binding.paMood1.setImageResource(GetMoodIconUseCase.getMoodIcon(1, it == 1))
            binding.paMood2.setImageResource(GetMoodIconUseCase.getMoodIcon(2, it == 2))
            binding.paMood3.setImageResource(GetMoodIconUseCase.getMoodIcon(3, it == 3))
            binding.paMood4.setImageResource(GetMoodIconUseCase.getMoodIcon(4, it == 4))
            binding.paMood5.setImageResource(GetMoodIconUseCase.getMoodIcon(5, it == 5))
        }
        // Mood taps go straight to the view model without markDirty. isFormDirty picks them up
        // through snapshotMood.
        binding.paMood1.setOnClickListener { viewModel.setMood(1) }
        binding.paMood2.setOnClickListener { viewModel.setMood(2) }
        binding.paMood3.setOnClickListener { viewModel.setMood(3) }
        binding.paMood4.setOnClickListener { viewModel.setMood(4) }
        binding.paMood5.setOnClickListener { viewModel.setMood(5) }
    }

    private fun setDateManager() {
        // pDate supplies ready-formatted date and time strings. The pickers below start from the
        // view model's Calendar.
        viewModel.pDate.observe(this) {
            binding.paDate.text = it.date
            binding.paTime.text = it.time
        }
        binding.paDate.setOnClickListener {
            // DatePickerDialog uses the same zero-based month as Calendar, so the values pass
            // through unchanged in both directions.
            val dialog = DatePickerDialog(
                this, { _, year, month, day ->
                    viewModel.setDate(
                        year,
                        month,
                        day
                    )
                },
                viewModel.date[Calendar.YEAR],
                viewModel.date[Calendar.MONTH],
                viewModel.date[Calendar.DAY_OF_MONTH]
            )
            dialog.datePicker.maxDate = DateFormatter.getCalendar("").timeInMillis
            dialog.show()
        }
        binding.paTime.setOnClickListener {
            // Only hour and minute are changed here. The 24-hour display follows
            // DateFormatter.is24Hour.
            val dialog = TimePickerDialog(
                this, { _, hour, minute ->
                    viewModel.setDate(
                        hour,
                        minute
                    )
                },
                viewModel.date[Calendar.HOUR_OF_DAY],
                viewModel.date[Calendar.MINUTE],
                DateFormatter.is24Hour(this)
            )
            dialog.show()
        }
    }

    private fun setPressureManagerAdditional() {
        // Two-way binding for the arrhythmia flag. Changes reach isFormDirty through
        // snapshotAritmia, not through markDirty.
        viewModel.pAritmia.observe(this) { binding.paAri.isChecked = it }
        binding.paAri.setOnCheckedChangeListener { _, b -> viewModel.setAritmia(b) }
        // The previous record's text is stored and first drawn without a comparison. setWarning
        // redraws it with a colored arrow once a pressure level is known.
        viewModel.pPreviousData.observe(this) {
            if (Configurations.getShowPreviousPressure(this)) binding.paPrevious.visibility =
                View.VISIBLE
            previousBaseText = it
            renderPreviousWithCompare(withColor = false)
        }
        viewModel.pIsFirstMeasurement.observe(this) { isFirstMeasurement = true }
    }

    /**
     * Text of the previous measurement. When it is empty, renderPreviousWithCompare does nothing.
     */
    private var previousBaseText: String = ""
    /**
     * The last key drawn by renderPreviousWithCompare, used to skip redrawing identical content.
     */
    private var lastPreviousRenderKey: String? = null

    /**
     * Builds the previous-value label and, when a comparison is requested and the result is not
     * NONE, appends an arrow. The arrow is chosen by isTopHigherThanPrevious, and its color by the
     * result: GOOD gives pressureLeve0, anything else pressureLevep2. The key joins the text, the
     * result and the direction, so repeated setWarning calls with unchanged input return early.
     */
    private fun renderPreviousWithCompare(withColor: Boolean) {
        if (previousBaseText.isEmpty()) return
        val topResult = if (withColor) viewModel.getTopCompareResult()
            else GetPressureLevelUseCase.CompareResult.NONE
        val highlight = topResult != GetPressureLevelUseCase.CompareResult.NONE
        val isHigher = highlight && viewModel.isTopHigherThanPrevious()
        val key = "$previousBaseText|$topResult|$isHigher"
        if (key == lastPreviousRenderKey) return
        lastPreviousRenderKey = key
        val base = MUtils2.setSpan(
            this, getString(R.string.paPrevious) + ":\n",
            R.style.Body2, previousBaseText, R.style.ListTitle
        )
        if (topResult != GetPressureLevelUseCase.CompareResult.NONE) {
            val arrow = if (isHigher) " \u25B2" else " \u25BC"
            val colorRes = if (topResult == GetPressureLevelUseCase.CompareResult.GOOD) R.color.pressureLeve0 else R.color.pressureLevep2
            // start is taken before the append, so the color span covers only the arrow and not
            // the label.
            val start = base.length
            base.append(arrow)
            base.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, colorRes)), start, base.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.paPrevious.text = base
    }

    private fun setSaveButton() {
        binding.paSave.setOnClickListener { saveData() }
    }

    private fun setSettings() {
        // saveData(false) stores the current field text in the view model before settings opens.
        // onStart then reloads because needUpdateAfterSettings is set.
        binding.paSettings.setOnClickListener {
            needUpdateAfterSettings = true
            saveData(false)
            SettingsPressureActivity.start(this)
        }
    }

    private fun setSugarFieldObserver() {
        // Done on the sugar field hides the keyboard and drops focus, and consumes the action. Any
        // other action returns false, so the default handling applies.
        binding.paSugar.setOnEditorActionListener { _, p1, _ ->
            if (p1 == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.paSugar, true)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setEditTextAdditionalParameters() {
        // setText from these observers fires the watcher below. This is why markDirty waits for
        // isDataLoaded.
        viewModel.pWeight.observe(this) { binding.paWeight.setText(it) }
        viewModel.pTemperature.observe(this) { binding.paTemp.setText(it) }
        viewModel.pOxygen.observe(this) { binding.paOxy.setText(it) }
        viewModel.pComment.observe(this) { binding.paComment.setText(it) }
        viewModel.pSugar.observe(this) {
            binding.paSugar.setText(it)
            // Unit label and hint are refreshed with every sugar value, following the sugar unit
            // use case (mmol or the alternative).
            binding.paSugarUnits.text = viewModel.getSugarUnitUseCase.getUnit()
            binding.paSugar.hint = if (viewModel.getSugarUnitUseCase.isMmol()) "~5.5" else "~100.0"
        }
        // One shared watcher marks the form dirty on any change to the five optional text fields.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { markDirty() }
            override fun afterTextChanged(s: Editable?) {}
        }
        listOf(binding.paWeight, binding.paTemp, binding.paOxy, binding.paComment, binding.paSugar)
            .forEach { it.addTextChangedListener(watcher) }
    }

    /**
     * Tapping anywhere on a field's row focuses its input and asks for the soft keyboard.
     */
    private fun setFieldRowClickToFocus() {
        binding.paWeightL.setOnClickListener { focusAndShowKeyboard(binding.paWeight) }
        binding.paTempL.setOnClickListener { focusAndShowKeyboard(binding.paTemp) }
        binding.paOxyL.setOnClickListener { focusAndShowKeyboard(binding.paOxy) }
        binding.paSugarL.setOnClickListener { focusAndShowKeyboard(binding.paSugar) }
        binding.paCommentL.setOnClickListener { focusAndShowKeyboard(binding.paComment) }
    }

    /**
     * Turns the top and bottom text red when their ratio is invalid. Otherwise it restores the
     * themed color list. If that list resolves to null, the current color is left unchanged.
     */
    private fun applyPressureRatioHighlight(showRed: Boolean) {
        if (showRed) {
            val red = ContextCompat.getColor(this, R.color.red)
            binding.apPN1.setTextColor(red)
            binding.apPN2.setTextColor(red)
        } else {
            val cls = ContextCompat.getColorStateList(this, R.color.edittext_primary_color)
            if (cls != null) {
                binding.apPN1.setTextColor(cls)
                binding.apPN2.setTextColor(cls)
            }
        }
    }

    /**
     * The switch is forced on only during first setup, and only when the record has pressure. On
     * the first call this happens before the listener is attached, so loading does not mark the
     * form dirty. Turning the switch off hides the keyboard for all three fields and asks the view
     * model to drop the pressure values.
     */
    private fun setPressureIncluder() {
        val isCatcher = viewModel.isHasPressure()
        if (isCatcher && !dataWasReloaded) binding.paHasPressure.isChecked = true
        binding.paHasPressure.setOnCheckedChangeListener { compoundButton, b ->
            markDirty()
            prepareHasPressureViews()
            if (!b) {
                hideKeyboard(binding.apPN1, true)
                hideKeyboard(binding.apPN2, true)
                hideKeyboard(binding.apPN3, true)
                viewModel.excludePressureData()
            }
        }
        prepareHasPressureViews()
    }

    /**
     * Shows or hides every pressure-related view from the switch state. When the switch is on, the
     * picker or text layout follows simpleInput again.
     */
    private fun prepareHasPressureViews() {
        if (binding.paHasPressure.isChecked) {
            binding.apP.visibility = if (simpleInput) View.GONE else View.VISIBLE
            binding.apN.visibility = if (simpleInput) View.VISIBLE else View.GONE
            binding.paAri.visibility = View.VISIBLE
            binding.paPressureDescr.visibility = View.VISIBLE
            binding.paWarningL.visibility = View.VISIBLE
            binding.paAdditionalPressureL.visibility =
                if (Configurations.getShowPressureAdditional(this)) View.VISIBLE else View.GONE
        } else {
            binding.apP.visibility = View.GONE
            binding.apN.visibility = View.GONE
            binding.paAri.visibility = View.GONE
            binding.paPressureDescr.visibility = View.GONE
            binding.paWarningL.visibility = View.GONE
            binding.paAdditionalPressureL.visibility = View.GONE
        }
    }

    /**
     * The pulse, bottom and top observers share one rule. A positive value in text mode fills the
     * field for an existing record or after a reload, but for a new record it only becomes a hint.
     * In picker mode it sets the picker. Zero or less falls back to predefinedPressureLevels.
     * Example: a new record in text mode with top 125 shows hint "125", leaves the field empty,
     * and saves nothing unless typed.
     */
    private fun setPressureManager(savedInstanceState: Bundle?) {
        binding.paWarningMore.setOnClickListener {
            needUpdateRanges = true
            PressureRangesActivity.startFromPressureAdd(this)
        }
        binding.paAdditionalPressureL.setOnClickListener {
            val title = getString(R.string.paAdditionalInfoTitle)
            val msg = HtmlCompat.fromHtml(getString(R.string.paAdditionalInfoText), HtmlCompat.FROM_HTML_MODE_COMPACT)
            DialogInfo(this, title, msg)
        }

        // Shows picker values as plain integers.
        val f = NumberPicker.Formatter { i -> i.toString() }
        binding.apP1.formatter = f
        binding.apP2.formatter = f
        binding.apP3.formatter = f
        viewModel.pPulse.observe(this) {
            if (it > 0) {
                if (simpleInput) {
                    if (!viewModel.isNewMeasurement || dataWasReloaded) binding.apPN3.setText(
                        it.toString()
                    )
                    else binding.apPN3.hint = it.toString()
                }
                else binding.apP3.value = it
            } else {
                val priority = viewModel.predefinedPressureLevels
                if (simpleInput) binding.apPN3.hint = priority.pPulse.toString()
                else binding.apP3.value = priority.pPulse
            }
        }
        viewModel.pBottom.observe(this) {
            if (it > 0) {
                if (simpleInput) {
                    if (!viewModel.isNewMeasurement || dataWasReloaded) binding.apPN2.setText(
                        it.toString()
                    )
                    else binding.apPN2.hint = it.toString()
                }
                else binding.apP2.value = it
                // Only top and bottom affect the warning, so the pulse observer does not call
                // setWarning.
                setWarning()
            } else {
                val priority = viewModel.predefinedPressureLevels
                if (simpleInput) binding.apPN2.hint = priority.pBottom.toString()
                else binding.apP2.value = priority.pBottom
            }
        }
        viewModel.pTop.observe(this) {
            if (it > 0) {
                if (simpleInput) {
                    if (!viewModel.isNewMeasurement || dataWasReloaded) binding.apPN1.setText(
                        it.toString()
                    )
                    else binding.apPN1.hint = it.toString()
                }
                else binding.apP1.value = it
                setWarning()
            } else {
                val priority = viewModel.predefinedPressureLevels
                if (simpleInput) binding.apPN1.hint = priority.pTop.toString()
                else binding.apP1.value = priority.pTop
            }
        }
        // The top field gets initial focus only on a fresh start of a new record in text mode, not
        // after recreation.
        if (savedInstanceState == null && simpleInput && viewModel.isNewMeasurement) {
            binding.apPN1.requestFocus()
        }
        // Moving the top or bottom picker sets wasPressureSet. Moving the pulse picker alone
        // leaves a new record still refused by saveData.
        binding.apP1.setOnValueChangedListener { picker, oldVal, newVal ->
            markDirty()
            wasPressureSet = true
            viewModel.setTop(newVal)
        }
        binding.apP2.setOnValueChangedListener { picker, oldVal, newVal ->
            markDirty()
            wasPressureSet = true
            viewModel.setBottom(newVal)
        }
        binding.apP3.setOnValueChangedListener { picker, oldVal, newVal ->
            markDirty()
            viewModel.setPulse(newVal)
        }
        // The view model emits these events after a validated setter rejects an empty value. The
        // matching field gets focus and an empty-value toast is shown.
        viewModel.pTopNoData.observe(this) {
            binding.apPN1.requestFocus()
            MUtils.toast(this, getString(R.string.pressureEmpty))
        }
        viewModel.pBottomNoData.observe(this) {
            binding.apPN2.requestFocus()
            MUtils.toast(this, getString(R.string.pressureEmpty))
        }
        viewModel.pPulseNoData.observe(this) {
            binding.apPN3.requestFocus()
            MUtils.toast(this, getString(R.string.pressureEmpty))
        }
    }

    /**
     * Auto-advance for the text inputs. Top commits at 3 digits, or at 2 digits starting with 7, 8
     * or 9: "85" commits and moves to the bottom field if it is empty, while "12" waits for a
     * third digit. The second branch can only be reached for 2 digits starting with 6, such as
     * "65": it refreshes the warning without committing or moving focus. Clearing a field
     * refreshes the warning so it disappears.
     */
    private fun setPressureChangeListeners() {
        binding.apPN1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                markDirty()
                if (text.isNullOrEmpty()) setWarning()
                else if (text.length == 3 || (text.length == 2 && (text[0] == '8' || text[0] == '9' || text[0] == '7'))) {
                    viewModel.setTop(binding.apPN1.text.toString(), false)
                    setWarning()
                    if (binding.apPN2.text.toString().isEmpty()) setFocusPressure2()
                    else hideKeyboard(binding.apPN1, true)

                } else if (text.length == 3 || (text.length == 2 && (text[0] == '8' || text[0] == '9' || text[0] == '7' || text[0] == '6'))) {
                    setWarning()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.apPN2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                markDirty()
                if (text.isNullOrEmpty()) setWarning()
                else {
                    // Bottom commits at 3 digits, or at 2 digits not starting with 1: "80" commits
                    // and moves to the pulse field if it is empty, while "10" waits, for example
                    // for "100".
                    if ((text.length == 2 && text[0] != '1') || text.length == 3) {
                        viewModel.setBottom(binding.apPN2.text.toString(), false)
                        if (binding.apPN3.text.toString().isEmpty()) setFocusPressure3()
                        else hideKeyboard(binding.apPN2, true)
                    }
                    if ((text.length == 2 && text[0] != '1') || text.length == 3) setWarning()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.apPN3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                markDirty()
                if (text.isNullOrEmpty()) return
                // Pulse is complete at 3 digits, or at 2 digits not starting with 1 or 2: "75"
                // hides the keyboard, "12" waits. The pulse text is not pushed to the view model
                // here; saveData reads it.
                if ((text.length == 2 && text[0] != '1' && text[0] != '2') || text.length == 3) {
                    hideKeyboard(binding.apPN3, true)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * The level comes from the typed text in text mode, and from the view model in picker mode
     * only once a picker was moved; otherwise it is NONE. Extreme levels show the action button.
     * Each level sets its label, highlights the level word, and passes a position from -2 to 2 to
     * the ranges view; only HIGH and LOW also pass pressurePercent. Finally the previous value is
     * redrawn, colored only when a level exists.
     */
    private fun setWarning() {
        val pl = if (simpleInput) {
            viewModel.getPressureLevels(
                binding.apPN1.text.toString(),
                binding.apPN2.text.toString()
            )
        } else if (wasPressureSet) viewModel.getPressureLevels()
        else PressureLevels.NONE
        setPressureAdditionsl(pl != PressureLevels.NONE)
        if (pl == PressureLevels.EXTRA_HIGH || pl == PressureLevels.EXTRA_LOW)
            binding.paWarningAction.visibility = View.VISIBLE
        else binding.paWarningAction.visibility = View.GONE
        when (pl) {
            PressureLevels.NONE -> {
                binding.paWarningL.visibility = View.GONE
                binding.paPressureRangesView.clearMe()
                binding.paPressureRangesView.visibility = View.GONE
            }
            PressureLevels.NORMAL -> {
                binding.paWarningL.visibility = View.VISIBLE
                val pS = getString(R.string.pressureLevelNormal)
                val warn = String.format(getString(R.string.pressureLevelWarning), pS)
                binding.paWarning.text =
                    MUtils2.setSpanSubstring(
                        this,
                        warn,
                        pS,
                        R.style.Body,
                        R.style.Body_Normal
                    )
                binding.paPressureRangesView.setValue(0)
                binding.paPressureRangesView.visibility = View.GONE
            }
            PressureLevels.HIGH -> {
                binding.paWarningL.visibility = View.VISIBLE
                val pS = getString(R.string.pressureLevelp1)
                val warn = String.format(getString(R.string.pressureLevelWarning), pS)
                binding.paWarning.text =
                    MUtils2.setSpanSubstring(
                        this,
                        warn,
                        pS,
                        R.style.Body,
                        R.style.Body_P1
                    )
                binding.paPressureRangesView.setValue(1, viewModel.pressurePercent)
                binding.paPressureRangesView.visibility = View.VISIBLE
            }
            PressureLevels.LOW -> {
                binding.paWarningL.visibility = View.VISIBLE
                val pS = getString(R.string.pressureLevelm1)
                val warn = String.format(getString(R.string.pressureLevelWarning), pS)
                binding.paWarning.text =
                    MUtils2.setSpanSubstring(
                        this,
                        warn,
                        pS,
                        R.style.Body,
                        R.style.Body_M1
                    )
                binding.paPressureRangesView.setValue(-1, viewModel.pressurePercent)
                binding.paPressureRangesView.visibility = View.VISIBLE
            }
            PressureLevels.EXTRA_HIGH -> {
                binding.paWarningL.visibility = View.VISIBLE
                val pS = getString(R.string.pressureLevelp2)
                val attention = getString(R.string.pressureLevelAttention)
                var warn = String.format(getString(R.string.pressureLevelWarning), pS)
                // Extreme levels prefix the warning with the attention text. The highlighted
                // substring is still only the level word.
                warn = "$attention $warn"
                binding.paWarning.text =
                    MUtils2.setSpanSubstring(
                        this,
                        warn,
                        pS,
                        R.style.Body,
                        R.style.Body_P2
                    )
                binding.paPressureRangesView.setValue(2)
                binding.paPressureRangesView.visibility = View.VISIBLE
            }
            PressureLevels.EXTRA_LOW -> {
                binding.paWarningL.visibility = View.VISIBLE
                val pS = getString(R.string.pressureLevelm2)
                val attention = getString(R.string.pressureLevelAttention)
                var warn = String.format(getString(R.string.pressureLevelWarning), pS)
                warn = "$attention $warn"
                binding.paWarning.text =
                    MUtils2.setSpanSubstring(
                        this,
                        warn,
                        pS,
                        R.style.Body,
                        R.style.Body_M2
                    )
                binding.paPressureRangesView.setValue(-2)
                binding.paPressureRangesView.visibility = View.VISIBLE
            }
        }
        renderPreviousWithCompare(withColor = pl != PressureLevels.NONE)
    }

    /**
     * An invalid top/bottom ratio paints the fields red and shows the hint, whatever the other
     * settings. With the additional panel enabled, an invalid ratio or needSet = false makes it
     * INVISIBLE, which keeps its layout space. Otherwise PP and MAP are shown, and a PP of "?"
     * also hides the panel. The ?. is needed because the binding types paRatioInvalidHint as
     * nullable.
     */
    private fun setPressureAdditionsl(needSet: Boolean = true) {
        val hasRatio = viewModel.hasInvalidPressureRatio()
        applyPressureRatioHighlight(hasRatio)
        binding.paRatioInvalidHint?.visibility = if (hasRatio) View.VISIBLE else View.GONE
        if (Configurations.getShowPressureAdditional(this)) {
            if (hasRatio) {
                binding.paAdditionalPressureL.visibility = View.INVISIBLE
            } else if (needSet) {
                val pp = viewModel.getPP()
                binding.paAdditionalPressureL.visibility = if (pp == "?") View.INVISIBLE else View.VISIBLE
                binding.paPP.text = "${getString(R.string.pp)}: ${viewModel.getPP()}"
                binding.paMap.text = "${getString(R.string.mapShort)}: ${viewModel.getMAP()}"
            } else binding.paAdditionalPressureL.visibility = View.INVISIBLE
        }
    }

    /**
     * Consumes the flags set before the ranges or settings screen was opened. The ranges are
     * refreshed first and the warning is redrawn with them.
     */
    override fun onStart() {
        super.onStart()
        if (needUpdateRanges) {
            needUpdateRanges = false
            viewModel.updatePressureLevels()
            setWarning()
        }
        if (needUpdateAfterSettings) {
            updateAfterSettingsChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the current field text into the view model, which outlives configuration changes.
        // Nothing is persisted here.
        saveData(false)
    }


    override fun attachBaseContext(newBase: Context) {
        // The context returned by LocaleHelper replaces newBase, so resources resolve through it.
        val context = LocaleHelper.onAttach(newBase)
        super.attachBaseContext(context)
    }


    companion object {
        const val PRESSURE_ID = "pid"
        const val PRESSURE_DATE = "pdate"
        /**
         * An id of -1 (the default) opens an empty new record. Any other id edits that record.
         */
        fun start(activity: Activity, id: Int = -1) {
            val intent = Intent(activity, PressureAddActivity::class.java)
            intent.putExtra(PRESSURE_ID, id)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
        /**
         * Opens a new record (id -1) and passes a date string for the view model to use.
         */
        fun startDate(activity: Activity, date: String) {
            val intent = Intent(activity, PressureAddActivity::class.java)
            intent.putExtra(PRESSURE_DATE, date)
            intent.putExtra(PRESSURE_ID, -1)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private fun getExtras() {
        // With no extras the id becomes -1. Bundle.getInt returns 0 for a missing key when extras
        // do exist, but both start helpers always put PRESSURE_ID. The date is an empty string
        // unless PRESSURE_DATE was passed.
        val id = intent.extras?.getInt(PRESSURE_ID) ?: -1
        val date = if (intent.hasExtra(PRESSURE_DATE)) (intent.extras?.getString(PRESSURE_DATE, "")?:"") else ""
        viewModel.getPressure(id, date)
    }
}

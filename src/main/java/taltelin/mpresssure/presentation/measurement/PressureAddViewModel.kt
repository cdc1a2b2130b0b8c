/*
 * ViewModel for the screen that adds or edits one blood pressure measurement, along with optional
 * weight, oxygen, temperature, sugar, mood, tags and drugs. getPressure(id, date) loads the record
 * into _pressureData once and then publishes each field through its LiveData. The setters write
 * user input back into that same object, and save() maps it to the domain model and persists it.
 * allTags and allDrugs are cached lists, reloaded after every tag or drug edit so the chips show
 * current names. getPressure must run before the setters: until then getPressureData() falls back
 * to a default object that is never stored, so edits made through it are not kept.
 */
package taltelin.mpresssure.presentation.measurement

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.GetSugarUnitUseCase
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.drugs.DeleteDrugUseCase
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.drugs.EditDrugUseCase
import taltelin.mpresssure.domain.drugs.GetDrugListWithDeletedUseCase
import taltelin.mpresssure.domain.drugs.GetLastDrugAddedUseCase
import taltelin.mpresssure.domain.pressure.DeletePressureUseCase
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureInitialValuesUseCase
import taltelin.mpresssure.domain.pressure.GetPressureLevelUseCase
import taltelin.mpresssure.domain.pressure.GetPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPreviousPressureUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.pressure.PressureLevels
import taltelin.mpresssure.domain.tags.DeleteTagUseCase
import taltelin.mpresssure.domain.tags.EditTagUseCase
import taltelin.mpresssure.domain.tags.GetLastTagAddedUseCase
import taltelin.mpresssure.domain.tags.GetTagListUseCase
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.Converter
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.ChipSelectedData
import taltelin.mpresssure.presentation.helpers.SingleLiveEvent

/**
 * Values of 0 for pressure and pulse and -1 for mood mean "not entered" throughout. An id of -1
 * means a record that does not exist yet.
 */
class PressureAddViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppRepositoryImpl(application)
    private val mapper: Mapper = Mapper()

    private val innerApp : Application
    /**
     * Context wrapped by LocaleHelper; it supplies the "today" string and the date formatter used
     * by setDateData.
     */
    private val localeContext : Context = LocaleHelper.onAttach(application.applicationContext)
    val dateFormatter = DateFormatter(localeContext)

    private val getPressureUseCase = GetPressureUseCase(repository)
    /**
     * A var because reloadData rebuilds it from the context, so sugar is shown and stored with the
     * unit setting that is current at that moment.
     */
    var getSugarUnitUseCase = GetSugarUnitUseCase(application.applicationContext)
    private val deletePressureUseCase = DeletePressureUseCase(repository)
    private val editPressureUseCase = EditPressureUseCase(repository)
    /**
     * Thresholds are read from Configurations once here and again in updatePressureLevels.
     * getPressureInitialValues below keeps the instance created here even after that var is
     * replaced.
     */
    private var getPressureLevelUseCase = GetPressureLevelUseCase(Configurations.getNormalTopPressureRange(application.applicationContext).toList(), Configurations.getNormalBottomPressureRange(application.applicationContext).toList(), Configurations.getNormalPulse(application.applicationContext).toList())
    private val getPressureInitialValues = GetPressureInitialValuesUseCase(repository, getPressureLevelUseCase)
    private val getPreviousPressureUseCase = GetPreviousPressureUseCase(repository)

    private val getDrugsListWithDeletedUseCase = GetDrugListWithDeletedUseCase(repository)
    private val editDrugUseCase = EditDrugUseCase(repository)
    private val deleteDrugUseCase = DeleteDrugUseCase(repository)
    private val getLastDrugAddedUseCase = GetLastDrugAddedUseCase(repository)

    private val getTagListUseCase = GetTagListUseCase(repository)
    private val editTagUseCase = EditTagUseCase(repository)
    private val deleteTagUseCase = DeleteTagUseCase(repository, application.applicationContext)
    private val getLastTagAddedUseCase = GetLastTagAddedUseCase(repository)

    /**
     * Both lists are reassigned after every edit, delete or restore of a tag or drug. The fill
     * methods resolve ids against them.
     */
    var allTags = getTagListUseCase()
    /**
     * Includes deleted drugs, so a measurement that references a deleted drug can still show its
     * chip.
     */
    var allDrugs = getDrugsListWithDeletedUseCase()
    /**
     * Working copy of the measurement; only getPressure assigns it, and only while it is null.
     */
    private var _pressureData: PressureDataVM? = null

    val pTitle = MutableLiveData<Boolean>()
    val pDate = MutableLiveData<DateData>()
    val pTop = MutableLiveData<Int>()
    /**
     * The three NoData events fire only from the String setters, when the parsed value is 0 and
     * needCheck is true.
     */
    val pTopNoData = SingleLiveEvent<Unit>()
    val pBottom = MutableLiveData<Int>()
    val pBottomNoData = SingleLiveEvent<Unit>()
    val pPulse = MutableLiveData<Int>()
    val pPulseNoData = SingleLiveEvent<Unit>()
    val pAritmia = MutableLiveData<Boolean>()
    val pMood = MutableLiveData<Int>()
    val pTags = MutableLiveData<List<ChipSelectedData>>()
    val pDrugs = MutableLiveData<List<ChipSelectedData>>()
    val pWeight = MutableLiveData<String>()
    val pOxygen = MutableLiveData<String>()
    val pTemperature = MutableLiveData<String>()
    val pComment = MutableLiveData<String>()
    val pSugar = MutableLiveData<String>()

    /**
     * Fired after save or delete to tell the screen it may close.
     */
    val pCanExit = SingleLiveEvent<Unit>()
    val pPreviousData = MutableLiveData<String>()

    /**
     * Fired for a new measurement when no earlier measurement exists.
     */
    val pIsFirstMeasurement = SingleLiveEvent<Unit>()

    /**
     * The two selection events fire after an existing tag or drug is edited (or a drug restored),
     * so the selection list can be shown again.
     */
    val pStartSelectTags = SingleLiveEvent<Unit>()
    val pStartSelectDrugs = SingleLiveEvent<Unit>()

    /**
     * Systolic value of the previous measurement, set only for new entries in getPressure; 0 means
     * no previous value.
     */
    private var previousTop: Int = 0

    val predefinedPressureLevels: PressureData

    init {
        innerApp = application
        // Always computed for id -1, so it holds initial values for a new entry whichever record
        // this screen opens.
        predefinedPressureLevels = getPressureInitialValues(application.applicationContext, getPressureUseCase(-1))
    }

    /**
     * Flags are sent as the strings "true"/"false" and the counts as ints. ame_has_pressure is
     * always "true" for a new measurement, because isHasPressure returns true whenever
     * isNewMeasurement is true.
     */
    private fun addFirebaseEvent() {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(innerApp.applicationContext)

        val bundle = Bundle()
        bundle.putString("ame_has_pressure", if (isHasPressure()) "true" else "false")
        bundle.putString("ame_has_ari", if (getPressureData().hasAritmia) "true" else "false")
        bundle.putString("ame_has_mood", if (getPressureData().mood != -1) "true" else "false")
        bundle.putInt("ame_tag_cnt", getPressureData().tags.size)
        bundle.putInt("ame_med_cnt", getPressureData().drugs.size)
        bundle.putString("ame_has_weight", if ((getPressureData().weight) > 0) "true" else "false")
        bundle.putString("ame_has_temp", if ((getPressureData().temperature) > 0) "true" else "false")
        bundle.putString("ame_has_o2", if ((getPressureData().oxygen) > 0) "true" else "false")
        bundle.putString("ame_has_comments", if ((getPressureData().comments.length) > 0) "true" else "false")
        mFirebaseAnalytics.logEvent("add_measurement_event", bundle)
    }

    /**
     * Ids with no match in allDrugs are skipped when shown but stay in the measurement's list.
     * Chip order follows the stored id order.
     */
    private fun fillDrugs() {
        pDrugs.value = mapper.mapDrugDataToChipSelector(innerApp, getPressureData().drugs.mapNotNull { drugId ->
            allDrugs.find { prescription -> drugId == prescription.id }
        })
    }

    private fun fillTags() {
        pTags.value = mapper.mapTagDataToChipSelector(getPressureData().tags.mapNotNull { tagId ->
            allTags.find { tag -> tagId == tag.id }
        })
    }

    /**
     * Null, empty or non-numeric text such as "12a" becomes 0, which callers treat as no value.
     */
    private fun parseStringToInt(value: String?): Int {
        return try {
            if (value.isNullOrEmpty()) 0 else value.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    private fun setDateData() {
        // Gives the localized "today" string plus the time, or "<weekday>, <date>" plus the time
        // for any other day.
        pDate.value = DateData(if (dateFormatter.isToday(getPressureData().date)) localeContext.getString(R.string.isToday) else "${dateFormatter.getWeekDayName(getPressureData().date)}, ${dateFormatter.formatDate(getPressureData().date)}", dateFormatter.getTime(getPressureData().date))
    }

    /**
     * Removes the drug from this measurement only; the drug record itself is untouched.
     */
    fun deleteDrug(id: Int) {
        getPressureData().drugs = getPressureData().drugs.filter { savedId -> savedId != id }
        fillDrugs()
    }

    /**
     * Deletes the drug record but leaves its id on this measurement, unlike deleteTagUseCaseVM,
     * which also removes the id.
     */
    fun deleteDrugUseCaseVM(drugData: DrugData) {
        deleteDrugUseCase(drugData.id)
        allDrugs = getDrugsListWithDeletedUseCase()
        fillDrugs()
    }

    fun deleteMeasurement() {
        deletePressureUseCase(getPressureData().id)
        pCanExit.value = Unit
    }

    fun deleteTag(id: Int) {
        getPressureData().tags = getPressureData().tags.filter { savedId -> savedId != id }
        fillTags()
    }


    /**
     * The id is dropped from the measurement before the list is reloaded, so fillTags does not
     * look it up.
     */
    fun deleteTagUseCaseVM(tagData: TagData) {
        deleteTagUseCase(tagData.id)
        getPressureData().tags = getPressureData().tags.filter { savedId -> savedId != tagData.id }
        allTags = getTagListUseCase()
        fillTags()
    }

    /**
     * An id of -1 means the editor created a drug. Its id is fetched with getLastDrugAddedUseCase
     * and appended, so the new drug is selected at once. For an existing drug, the chips are
     * refreshed and the selection list is reopened.
     */
    fun editDrugUseCaseVM(drugData: DrugData) {
        editDrugUseCase(drugData)
        allDrugs = getDrugsListWithDeletedUseCase()
        if (drugData.id == -1) {
            //added a new one
            val last = getLastDrugAddedUseCase()
            getPressureData().drugs = getPressureData().drugs.toMutableList().apply { add(last) }.toList()
            fillDrugs()
        } else {
            fillDrugs()
            pStartSelectDrugs.value = Unit
        }
    }

    /**
     * Same flow as editDrugUseCaseVM: a new tag (id -1) is appended to this measurement, and an
     * edited one reopens the tag selection.
     */
    fun editTagUseCaseVM(tagData: TagData) {
        editTagUseCase(tagData)
        allTags = getTagListUseCase()
        if (tagData.id == -1) {
            //added a new one
            val last = getLastTagAddedUseCase()
            getPressureData().tags = getPressureData().tags.toMutableList().apply { add(last) }.toList()
            fillTags()
        } else {
            fillTags()
            pStartSelectTags.value = Unit
        }
    }

    /**
     * Zeroes systolic, diastolic and pulse, which getMAP, getPP, hasAnyData and isHasPressure then
     * treat as absent. No LiveData is updated.
     */
    fun excludePressureData() {
        getPressureData().pTop =  0
        getPressureData().pBottom =  0
        getPressureData().pPulse =  0
    }

    /**
     * Returns the measurement's own Calendar, so the setDate methods change the object a caller
     * already holds.
     */
    val date: Calendar get() = getPressureData().date

    fun getDrugData(drugId: Int): DrugData {
        // For -1 or an id not in allDrugs, an empty DrugData is returned instead of failing.
        return if (drugId == -1) DrugData() else allDrugs.filter { it.id == drugId }.let { if (it.isNotEmpty()) it[0] else DrugData() }
    }

    fun getDrugDataForSelection(): List<ChipSelectedData> {
        // Offers every non-deleted drug plus any deleted drug already on this measurement. Each is
        // marked selected if its id is in the measurement's list.
        return mapper.mapDrugDataToChipSelector(innerApp, allDrugs.filter { !it.isDeleted || getPressureData().drugs.contains(it.id)}).map {
            ChipSelectedData(it.id, it.name, it.color, getPressureData().drugs.contains(it.id))
        }
    }

    /**
     * Mean arterial pressure (SYS + 2·DIA) / 3, truncated: 120/80 gives 280 / 3 = 93.33, shown as
     * "93". It returns "?" when either value is 0 or the result is not positive.
     */
    fun getMAP(): String {
        return if (getPressureData().pTop == 0 || getPressureData().pBottom == 0) "?" else {
            ((getPressureData().pTop + 2 * getPressureData().pBottom) / 3f).toInt().let { map -> if (map <= 0) "?" else map.toString() }
        }
    }

    /**
     * Pulse pressure SYS − DIA: 120/80 gives "40", while 80/120 gives −40 and therefore "?".
     */
    fun getPP(): String {
        return if (getPressureData().pTop == 0 || getPressureData().pBottom == 0) "?" else {
            (getPressureData().pTop - getPressureData().pBottom).let { pulsePressure -> if (pulsePressure <= 0) "?" else pulsePressure.toString() }
        }
    }

    /**
     * Loading happens only on the first call; later calls keep the user's edits and just publish
     * them again. The date argument is joined with " 12:00" and parsed by
     * DateFormatter.getCalendar.
     */
    fun getPressure(id: Int, date: String = "") {
        if (_pressureData == null) {
            _pressureData = mapper.mapPressureDomainToPresentation(getPressureInitialValues(innerApp.applicationContext, getPressureUseCase(id)))
            // For a new entry opened from a given day, the time starts at 12:00 of that day.
            if (id == -1 && date != "") {
                getPressureData().date = DateFormatter.getCalendar("$date 12:00")
            }
        }
        setDateData()
        pPulse.value = getPressureData().pPulse
        pBottom.value = getPressureData().pBottom
        pTop.value = getPressureData().pTop
        pAritmia.value = getPressureData().hasAritmia
        pMood.value = getPressureData().mood
        fillTags()
        fillDrugs()
        pWeight.value = Converter.getWeight(innerApp.applicationContext, getPressureData().weight)
        pOxygen.value = Converter.getFloat(getPressureData().oxygen)
        pTemperature.value = Converter.getFloat(getPressureData().temperature)
        pSugar.value = getSugarUnitUseCase.getSugarFromDb(getPressureData().sugar)
        pComment.value = getPressureData().comments
        pTitle.value = isNewMeasurement
        // The previous measurement is looked up only for new entries; a result with id -1 means
        // there is none.
        if (isNewMeasurement) {
            mapper.mapPressureDomainToPresentation(getPreviousPressureUseCase()).let {
                if (it.id == -1) {
                    pIsFirstMeasurement.value = Unit
                } else {
                    previousTop = it.pTop
                    // Shows SYS/DIA/pulse followed by the time alone when the previous entry is
                    // from today, or by date and time otherwise, e.g. "130/85/72 (08:15)".
                    pPreviousData.value = "${it.pTop}/${it.pBottom}/${it.pPulse} (${if (DateFormatter.isToday(it.date)) DateFormatter.getTime(innerApp.applicationContext, it.date) else String.format("%s %s", DateFormatter.formatDate(innerApp.applicationContext, it.date), DateFormatter.getTime(innerApp.applicationContext, it.date))})"
                }
            }
        }
    }

    fun getPressureData(): PressureDataVM {
        // This fallback is not assigned to _pressureData, so anything written into it is lost.
        return _pressureData ?: mapper.mapPressureDomainToPresentation(PressureData())
    }

    fun getPressureLevels(): PressureLevels {
        return getPressureLevelUseCase(getPressureData().pTop, getPressureData().pBottom)
    }

    /**
     * Besides classifying, it stores the parsed values into the measurement, so a call changes the
     * data that will be saved.
     */
    fun getPressureLevels(top: String, bottom: String): PressureLevels {
        getPressureData().pTop = parseStringToInt(top)
        getPressureData().pBottom = parseStringToInt(bottom)
        return getPressureLevelUseCase(getPressureData().pTop, getPressureData().pBottom)
    }

    /**
     * Read from whichever level use case instance is current, which changes after
     * updatePressureLevels.
     */
    val pressurePercent: Int get() {
        return getPressureLevelUseCase.getPressurePercent()
    }

    fun getTagData(tagId: Int): TagData {
        return if (tagId == -1) TagData() else allTags.filter { it.id == tagId }.let { if (it.isNotEmpty()) it[0] else TagData() }
    }

    fun getTagDataForSelection(): List<ChipSelectedData> {
        // Same filtering and selection marking as getDrugDataForSelection, applied to tags.
        return mapper.mapTagDataToChipSelector(allTags.filter { !it.isDeleted || getPressureData().tags.contains(it.id)}).map {
            ChipSelectedData(it.id, it.name, it.color, getPressureData().tags.contains(it.id))
        }
    }

    fun getTopCompareResult(): GetPressureLevelUseCase.CompareResult {
        // Compares only for a new entry where both the current and the previous systolic values
        // are non-zero; otherwise the result is NONE.
        return if (isNewMeasurement && previousTop != 0 && getPressureData().pTop != 0) {
            getPressureLevelUseCase.compare(getPressureData().pTop, previousTop, GetPressureLevelUseCase.CompareType.SYS)
        } else GetPressureLevelUseCase.CompareResult.NONE
    }

    fun hasAnyData() : Boolean {
        // Pressure counts only when both SYS and DIA are above 0; pulse alone does not make the
        // form non-empty.
        return (getPressureData().pTop > 0 && getPressureData().pBottom > 0)
                || (getPressureData().weight > 0f)
                || (getPressureData().temperature > 0f)
                || (getPressureData().oxygen > 0f)
                || (getPressureData().sugar > 0f)
                || (getPressureData().comments.isNotEmpty())
                || (getPressureData().tags.isNotEmpty()) || (getPressureData().drugs.isNotEmpty()) || (getPressureData().hasAritmia) || (getPressureData().mood != -1)
    }

    fun hasInvalidPressureRatio() : Boolean {
        //returns true if pulse pressure <= 0  --> SYS must be > DIA
        return getPressureData().pTop != 0 && getPressureData().pBottom != 0 && ((getPressureData().pTop - getPressureData().pBottom) <= 0)
    }

    fun isHasPressure(): Boolean {
        // Any new measurement counts as having pressure. An existing one needs all three values
        // above 0.
        return ((getPressureData().pTop > 0 && getPressureData().pBottom > 0 && getPressureData().pPulse > 0) || isNewMeasurement)
    }

    val isNewMeasurement: Boolean get() = getPressureData().id == -1

    /**
     * Unlike getTopCompareResult, this has no guard for previousTop being 0, so any positive
     * systolic value gives true in that case.
     */
    fun isTopHigherThanPrevious() = getPressureData().pTop > previousTop

    /**
     * Publishes the scalar fields again from the in-memory data without going to the repository.
     * Tags, drugs, date and title are not republished.
     */
    fun reloadData() {
        getSugarUnitUseCase = GetSugarUnitUseCase(innerApp.applicationContext)
        pPulse.value = getPressureData().pPulse
        pBottom.value = getPressureData().pBottom
        pTop.value = getPressureData().pTop
        pAritmia.value = getPressureData().hasAritmia
        pMood.value = getPressureData().mood
        pWeight.value = Converter.getWeight(innerApp.applicationContext, getPressureData().weight)
        pOxygen.value = Converter.getFloat(getPressureData().oxygen)
        pTemperature.value = Converter.getFloat(getPressureData().temperature)
        pSugar.value = getSugarUnitUseCase.getSugarFromDb(getPressureData().sugar)
        pComment.value = getPressureData().comments
    }
    fun restoreDrugUseCaseVM(drugData: DrugData) {
        // The restored drug goes after the highest order among the other active drugs: with orders
        // 0, 1 and 4 it gets 5, and with none it gets 0. The passed object itself is changed.
        val maxOrder = allDrugs.filter { !it.isDeleted && it.id != drugData.id }.maxOfOrNull { it.order } ?: -1
        drugData.isDeleted = false
        drugData.order = (maxOrder + 1)
        editDrugUseCase(drugData)
        allDrugs = getDrugsListWithDeletedUseCase()
        fillDrugs()
        pStartSelectDrugs.value = Unit
    }

    fun save() : Int {
        // The use case's result is converted to Int and returned. Analytics are logged afterwards
        // from the same data.
        val newId = editPressureUseCase(mapper.mapPressurePresentationToDomain(getPressureData())).toInt()
        addFirebaseEvent()
        pCanExit.value = Unit
        return newId
    }

    fun setAritmia(hasAritmia: Boolean) {
        getPressureData().hasAritmia = hasAritmia
        pAritmia.value = getPressureData().hasAritmia
    }

    fun setBottom(value: Int) {
        getPressureData().pBottom = value
        // LiveData notifies observers on every assignment, even of an equal value; this check
        // skips those repeats.
        if (pBottom.value == null || pBottom.value != getPressureData().pBottom) {
            pBottom.value = getPressureData().pBottom
        }
    }

    /**
     * Unlike setBottom(Int), this only stores the value and does not publish it. It returns false
     * when the text is empty or invalid.
     */
    fun setBottom(value: String, needCheck: Boolean): Boolean {
        getPressureData().pBottom = parseStringToInt(value)
        return if (getPressureData().pBottom == 0) {
            if (needCheck) pBottomNoData.value = Unit
            false
        } else {
            true
        }
    }

    fun setComment(comment: String?) {
        // Text is trimmed, and null becomes an empty string.
        getPressureData().comments = comment?.trim()?.toString() ?: ""
    }

    fun setDate(hourOfDay: Int, minute: Int) {
        // Only hour and minute change; the day stays as it was.
        getPressureData().date.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        setDateData()
    }

    fun setDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Calendar.set takes a zero-based month, e.g. 0 for January. The time of day is kept.
        getPressureData().date.set(year, monthOfYear, dayOfMonth)
        setDateData()
    }

    fun setMood(mood: Int) {
        // Choosing the current mood again clears it to -1, so mood works as a toggle.
        if (getPressureData().mood != mood) {
            getPressureData().mood = mood
        } else {
            getPressureData().mood = -1
        }
        pMood.value = getPressureData().mood
    }

    fun setOxygen(oxygen: String?) {
        getPressureData().oxygen = Converter.getFloatValue(oxygen)
    }

    fun setPulse(value: Int) {
        getPressureData().pPulse = value
        if (pPulse.value == null || pPulse.value != getPressureData().pPulse) {
            pPulse.value = getPressureData().pPulse
        }
    }

    fun setPulse(value: String, needCheck: Boolean): Boolean {
        getPressureData().pPulse = parseStringToInt(value)
        return if (getPressureData().pPulse == 0) {
            if (needCheck) pPulseNoData.value = Unit
            false
        } else {
            true
        }
    }

    fun setSugar(sugar: String?) {
        // The sugar use case converts the text from the current display unit into the stored form.
        getPressureData().sugar = getSugarUnitUseCase.getSugarToDb(sugar)
    }

    fun setTemperature(temperature: String?) {
        getPressureData().temperature = Converter.getFloatValue(temperature)
    }

    fun setTop(value: Int) {
        getPressureData().pTop = value
        if (pTop.value == null || pTop.value != getPressureData().pTop) {
            pTop.value = getPressureData().pTop
        }
    }

    fun setTop(value : String, needCheck : Boolean): Boolean {
        getPressureData().pTop = parseStringToInt(value)
        return if (getPressureData().pTop == 0) {
            if (needCheck) pTopNoData.value = Unit
            false
        } else {
            true
        }
    }

    fun setWeight(weight: String?) {
        // Converter turns the entered text into the stored weight form, using the context.
        getPressureData().weight = Converter.getWeightToDB(innerApp.applicationContext, weight)
    }

    fun updateDrugDataFromSelection(list: List<ChipSelectedData>) {
        // Only selected ids are kept, in the order they appear in the list.
        getPressureData().drugs = list.filter { it.isSelected }.map { it.id }
        fillDrugs()
    }

    fun updatePressureLevels() {
        // Replaces only this field. getPressureInitialValues and predefinedPressureLevels keep the
        // thresholds read at construction.
        getPressureLevelUseCase = GetPressureLevelUseCase(Configurations.getNormalTopPressureRange(innerApp.applicationContext).toList(), Configurations.getNormalBottomPressureRange(innerApp.applicationContext).toList(), Configurations.getNormalPulse(innerApp.applicationContext).toList())
    }

    fun updateTagDataFromSelection(list: List<ChipSelectedData>) {
        getPressureData().tags = list.filter { it.isSelected }.map { it.id }
        fillTags()
    }


    /**
     * Display strings for the date line and the time, produced by setDateData.
     */
    inner class DateData (
        val date: String,
        val time: String
    )

}

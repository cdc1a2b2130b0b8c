/*
 * Drives the settings screens through Robolectric, starting from the home screen and checking
 * stored preferences, started intents and what home shows afterwards. settingsOf reaches settings
 * through the drawer and returns its fragment. click fires a preference row as a tap would. add
 * stores measurements through the app's own use case and repository. Checks of started screens
 * read the shadow's record of started intents, and each nextStartedActivity call takes the oldest
 * entry off that record, so every read has to follow the click that caused it.
 */
package taltelin.mpresssure

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BlendModeColorFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.RangeSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.pressure.EditPressureUseCase
import taltelin.mpresssure.domain.pressure.GetPressureListUseCase
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.presentation.BackupDataActivity
import taltelin.mpresssure.presentation.ListSettingsActivity
import taltelin.mpresssure.presentation.PressureRangesActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.SettingsFragment
import taltelin.mpresssure.presentation.SettingsPressureActivity
import taltelin.mpresssure.presentation.SettingsPressureFragment
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.importer.ImportActivity
import taltelin.mpresssure.presentation.measurement.PressureAddActivity
import taltelin.mpresssure.presentation.profile.ProfileActivity
import taltelin.mpresssure.presentation.profile.ProfileData
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Calls the activity's drawer listener with the settings menu item, so no drawer has to be
     * opened; the screen that starts is fetched with opened, and its fragment is the one placed in
     * aSettingsParent.
     */
    private fun settingsOf(home: MainActivity): SettingsFragment {
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_settings))
        val settings = home.opened(SettingsActivity::class.java)
        return settings.supportFragmentManager.findFragmentById(R.id.aSettingsParent) as SettingsFragment
    }

    /**
     * Passes the preference with that key to the fragment's tree-click handler, which is where a
     * tap on the row lands; the !! fails the test at once if the fragment has no such key.
     */
    private fun SettingsFragment.click(key: String) = onPreferenceTreeClick(findPreference<Preference>(key)!!)

    /**
     * Each record goes through its own EditPressureUseCase over a repository of the test
     * application, so the data is stored by the app's code rather than written by the test.
     */
    private fun add(vararg data: PressureData) = data.forEach { EditPressureUseCase(AppRepositoryImpl(RuntimeEnvironment.getApplication()))(it) }

    /**
     * The base calendar from DateFormatter.getCalendar moved by shift whole days, so day(-5) is
     * five days before day(0) and day(1) is the day after.
     */
    private fun day(shift: Int) = DateFormatter.getCalendar("").apply { add(Calendar.DATE, shift) }

    // The first row of the home list, once the list has loaded in the background.
    private fun firstRow(home: MainActivity): View {
        val list = home.findViewById<RecyclerView>(R.id.fslList)
        // Up to 100 rounds of about 20 ms each, so the list gets roughly two seconds to fill
        // before the test fails with no row.
        repeat(100) {
            // Measuring and laying out by hand makes the list bind its children although no frame
            // is drawn; a 1000 by 5000 box leaves room for the first rows.
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.lp1Color) != null }?.let { return it }
            // The sleep gives the background load time, and idling the main looper delivers its
            // result to the adapter before the next round looks again.
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        // Reached only when no child carrying lp1Color appeared in any round.
        throw AssertionError("no row")
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        val settings = settingsOf(startHome())
        val activity = settings.requireActivity()
        // Each key is tapped in turn and must start exactly the mapped screen; because reading the
        // intent removes it, each check sees only the intent of its own tap.
        mapOf(
            "prefProfile" to ProfileActivity::class.java, "prefRanges" to PressureRangesActivity::class.java,
            "prefParamsSettings" to SettingsPressureActivity::class.java, "prefListSettings" to ListSettingsActivity::class.java,
            "prefBackup" to BackupDataActivity::class.java, "prefImport" to ImportActivity::class.java
        ).forEach { (key, screen) ->
            settings.click(key)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        settings.click("prefShare")
        // Share starts an intent that wraps the ACTION_SEND intent, so the send intent is read
        // from EXTRA_INTENT of the one that was started.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=taltelin.mpresssure"))
        settings.click("prefOther")
        assertEquals("market://developer?id=Sample+Dev", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun rangeChangeChangesAMeasurementsLevel() {
        val home = startHome()
        // One reading of today at 122/79.
        add(PressureData(date = DateFormatter.getDateLine(day(0), "--"), pTop = 122, pBottom = 79))
        // The level of a row is read from the colour filter on its lp1Color background, not from
        // any text.
        fun colour(home: MainActivity) = (firstRow(home).findViewById<View>(R.id.lp1Color).background.colorFilter as BlendModeColorFilter).color
        // A fresh home screen is started to see the new reading; under the ranges stored at the
        // start, 122/79 gets the colour pressureLeve0.
        assertEquals(ContextCompat.getColor(home, R.color.pressureLeve0), colour(startHome()))
        val settings = settingsOf(home)
        settings.click("prefRanges")
        val ranges = settings.requireActivity().opened(PressureRangesActivity::class.java)
        // The systolic normal range becomes 100 to 110, which puts the reading's 122 above it.
        ranges.findViewById<RangeSlider>(R.id.aprP1).values = listOf(100f, 110f)
        // A range whose two ends meet is refused and the stored one kept.
        ranges.findViewById<RangeSlider>(R.id.aprP2).values = listOf(80f, 80f)
        ranges.findViewById<View>(R.id.aprNext).performClick()
        assertTrue(ranges.isFinishing)
        assertEquals(ranges.getString(R.string.prRangesSaved), ShadowToast.getTextOfLatestToast())
        // The first pair is the saved systolic range, the second the diastolic one still at 75 to
        // 85.
        assertEquals(listOf(100, 110, 75, 85), (Configurations.getNormalTopPressureRange(home) + Configurations.getNormalBottomPressureRange(home)).toList())
        home.returnTo()
        // Back on the first home screen the same row now has the pressureLevep1 colour, with 122
        // above the new top of 110.
        assertEquals(ContextCompat.getColor(home, R.color.pressureLevep1), colour(home))
    }

    @Test
    fun hiddenFieldIsHiddenOnTheAddScreen() {
        val home = startHome()
        add(PressureData(date = DateFormatter.getDateLine(day(-1), "--"), pTop = 122, pBottom = 79, pPulse = 70))
        val settings = settingsOf(home)
        settings.click("prefParamsSettings")
        val fields = settings.requireActivity().opened(SettingsPressureActivity::class.java)
        val fragment = fields.supportFragmentManager.findFragmentById(R.id.aspParent) as SettingsPressureFragment
        // performClick on a switch preference flips it, so getShowWeight and prefPressurePrevious
        // end up opposite to their stored values, while prefWeight gets its value set directly.
        fragment.findPreference<SwitchPreferenceCompat>("getShowWeight")!!.performClick()
        fragment.findPreference<SwitchPreferenceCompat>("prefPressurePrevious")!!.performClick()
        fragment.findPreference<ListPreference>("prefWeight")!!.value = "1"
        // With the additional pressure values on, leaving switches PP and MAP on for the list.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("prefListPP", false).commit()
        // Because false was written just before, a true read afterwards can only come from leaving
        // this screen.
        fields.finish()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("prefListPP", false))
        home.findViewById<View>(R.id.fab).performClick()
        val add = home.opened(PressureAddActivity::class.java)
        // Weight is gone and temperature stays on the add screen opened by the floating button.
        assertEquals(View.GONE, add.findViewById<View>(R.id.paWeightL).visibility)
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.paTempL).visibility)
        // isShown also checks every parent, so this holds whether paPrevious itself or a container
        // of it is hidden.
        assertFalse(add.findViewById<View>(R.id.paPrevious).isShown)
    }

    @Test
    fun listSettingsSampleRowFollowsTheSwitches() {
        val home = startHome()
        // The shadow calls the activity's menu handler for this item without showing an overflow
        // menu.
        shadowOf(home).clickMenuItem(R.id.menu_list_settings)
        val list = home.opened(ListSettingsActivity::class.java)
        val example = list.findViewById<View>(R.id.lsaExample)
        // Setting isChecked runs the switch's listener as a tap would; the preference and the
        // sample row are checked right after with no looper idling, so both changes must happen in
        // that call.
        list.findViewById<SwitchCompat>(R.id.lsaPP).isChecked = false
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("prefListPP", true))
        assertEquals(View.GONE, example.findViewById<View>(R.id.lpPP).visibility)
        assertEquals(View.VISIBLE, example.findViewById<View>(R.id.lpMap).visibility)
        list.findViewById<SwitchCompat>(R.id.lsaMAP).isChecked = false
        // With PP and MAP both off the whole lpAddingPressure block goes, while with only PP off
        // the MAP view stayed visible.
        assertEquals(View.GONE, example.findViewById<View>(R.id.lpAddingPressure).visibility)
    }

    @Test
    fun deleteByRangeRemovesOnlyThatRange() {
        val home = startHome()
        // Readings 10 and 3 days ago, today and tomorrow, with pTop of 130 plus the shift: 120,
        // 127, 130 and 131.
        add(*listOf(-10, -3, 0, 1).map { PressureData(date = DateFormatter.getDateLine(day(it), "--"), pTop = 130 + it) }.toTypedArray())
        settingsOf(home).click("prefDelete")
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.ddFrom).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Only the From date is picked, five days back; the expected result drops the readings at
        // -3 and 0 and keeps the one at -10 and tomorrow's.
        day(-5).let { picker.updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the picker's result reach the sheet before Delete is tapped.
        ShadowLooper.idleMainLooper()
        sheet.findViewById<View>(R.id.ddDelete).performClick()
        // Every stored reading is read back and the sorted pTop values compared, so the list's
        // order does not matter.
        assertEquals(listOf(120, 131), GetPressureListUseCase(AppRepositoryImpl(home))("").map { it.pTop }.sorted())
    }

    @Test
    fun profileNameInTheDrawerHeaderAndBmiFromTheLastWeight() {
        val home = startHome()
        // The only reading, with weight 70, which the BMI check below uses.
        add(PressureData(date = "2026-01-05 08:00", weight = 70f))
        val settings = settingsOf(home)
        settings.click("prefProfile")
        val profile = settings.requireActivity().opened(ProfileActivity::class.java)
        // Taps a row to open its input dialog, types into dpiInput and confirms; idling lets the
        // confirmed value show before the next step.
        fun input(row: Int, text: String) {
            profile.findViewById<View>(row).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<TextView>(R.id.dpiInput)!!.text = text
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        // The spaces around the name test trimming: both the profile and the drawer header must
        // show it as Anna.
        input(R.id.pHeaderCard, " Anna ")
        input(R.id.pRowHeight, "175")
        profile.findViewById<View>(R.id.pRowBirth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1961, Calendar.JANUARY, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        ShadowLooper.idleMainLooper()
        assertTrue(profile.findViewById<TextView>(R.id.pBirthValue).text.contains("1961"))
        // The age is the current year minus 1961; with a birth date of 1 January the full years
        // match that difference on any day of the year.
        assertEquals("${Calendar.getInstance().get(Calendar.YEAR) - 1961} ${profile.getString(R.string.profileYears)}",
            profile.findViewById<TextView>(R.id.pSubtitle).text.toString())
        assertEquals("Anna", profile.findViewById<TextView>(R.id.pName).text.toString())
        // Height 175 and weight 70 give 70 / 1.75² = 22.86, shown to one decimal as 22.9.
        assertEquals("22.9", profile.findViewById<TextView>(R.id.pBmiValue).text.toString())
        assertEquals(profile.getString(R.string.profileBmiNormal), profile.findViewById<TextView>(R.id.pBmiCategory).text.toString())
        (profile.findViewById<ChipGroup>(R.id.pFactsChips).getChildAt(0) as Chip).isChecked = true
        // Checking the first chip of the facts group stores its key, here smoking.
        assertEquals(setOf("smoking"), ProfileData.getFacts(profile))
        home.returnTo()
        val header = home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // After returning home, the drawer header shows the name saved on the profile screen.
        assertEquals("Anna", header.findViewById<TextView>(R.id.nav_header_profile_name).text.toString())
    }

    @Test
    fun dayNightChoiceIsStoredAndApplied() {
        val settings = settingsOf(startHome())
        val activity = settings.requireActivity()
        settings.click("prefMode")
        try {
            val dialog = ShadowDialog.getLatestDialog()
            // The option is found by its literal text Dark among the three rows, so the check does
            // not depend on which row holds it.
            listOf(R.id.dsMode0, R.id.dsMode1, R.id.dsMode2).map { dialog.findViewById<TextView>(it) }.single { it.text == "Dark" }.performClick()
            // The stored 2 is the AppCompat value of MODE_NIGHT_YES, which the next line expects
            // as the applied mode.
            assertEquals(2, activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("DNTheme", 0))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // The default night mode is held for the whole process, so it is reset to follow the
            // system even when an assertion fails, keeping later tests out of dark mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun storedDayNightModeHoldsFromTheStart() {
        // Light, chosen in an earlier run; the device is in day mode, so no screen has to restart.
        freshApp().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("DNTheme", AppCompatDelegate.MODE_NIGHT_NO).commit()
        // Resetting the global mode first means only the stored value can bring MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        startHome()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageChoiceRestartsTheApp() {
        val settings = settingsOf(startHome())
        // The value is set on the preference directly, without its dialog; the restart checked
        // next has to follow from that alone.
        settings.findPreference<ListPreference>("prefLanguages")!!.value = "en"
        val restart = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the new home screen replace every screen of the old task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The app locale is read back through LocaleHelper to confirm the choice was stored.
        assertEquals("en", taltelin.mpresssure.helpers.LocaleHelper.getAppLocale(settings.requireContext()).language)
    }
}

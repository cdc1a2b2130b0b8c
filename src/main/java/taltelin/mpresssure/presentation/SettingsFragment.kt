/*
 * Builds the main settings screen from R.xml.settings and sends taps on its entries to other
 * activities, dialogs and store pages. Before display, onCreatePreferences adjusts a few entries
 * to the current state: the pro purchase, the ads entry and the chart value count.
 * onPreferenceTreeClick picks an action by preference key and returns true for each key it
 * handles, which skips the default handling. Keys not listed fall through to the superclass.
 */
package taltelin.mpresssure.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.appodeal.consent.ConsentManager
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.ads.MConcentManager
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DialogDelete
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.ShareAppUseCase
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.rate.DialogReview
import taltelin.mpresssure.helpers.rate.RateFlowManager
import taltelin.mpresssure.presentation.helpers.DayNightThemeManager
import taltelin.mpresssure.presentation.helpers.DialogDayNight
import taltelin.mpresssure.presentation.importer.ImportActivity
import taltelin.mpresssure.presentation.profile.ProfileActivity

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, s: String?) {
        setPreferencesFromResource(R.xml.settings, s)
        setHasOptionsMenu(true)
        requireActivity().title = getString(R.string.nav_settings)
        // When pro is enabled, the purchase entry is relabelled as already bought, its summary is
        // cleared and its icon becomes a check mark. Each change looks the key up again and is
        // skipped if the XML has no such entry.
        if (Money.isProEnabled(requireContext())) {
            if (findPreference<Preference?>("prefMoney") != null)
                findPreference<Preference?>("prefMoney")!!.title = getString(R.string.money2HasPro)
            if (findPreference<Preference?>("prefMoney") != null)
                findPreference<Preference?>("prefMoney")!!.summary = ""
            if (findPreference<Preference?>("prefMoney") != null)
                findPreference<Preference?>("prefMoney")!!.icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.n_check)
        }
        // The ads entry is looked up with !!, so R.xml.settings must declare "pref_ads" or this
        // line throws.
        findPreference<Preference>("pref_ads")!!.isVisible = false
        findPreference<Preference>("pref_ads")!!.summary =
            getString(R.string.pref_ads_off)
        // The summary shows the stored maximum plus one; for example, a stored value of 9 is
        // displayed as "10".
        findPreference<Preference>("prefChartValues")?.summary =
            "${ChartsHelper.getMaxValuesOnChart(requireContext()) + 1}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = super.onCreateView(inflater, container, savedInstanceState)
        // The view built by PreferenceFragmentCompat is reused as is, and only its background is
        // set to the app's background color.
        v.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing null removes the divider lines between preference rows.
        setDivider(null)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "prefOther" -> {
                // The Play Store app link is tried first. If no installed app handles the market:
                // scheme, ActivityNotFoundException is caught and the same developer page opens
                // through the web URL instead.
                try {
                    requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=Sample+Dev")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev")
                        )
                    )
                }
                return true
            }

            "prefShare" -> {
                ShareAppUseCase(requireActivity())
                return true
            }

            "prefRate" -> {
                RateFlowManager.rateToGP2(requireActivity())
                return true
            }

            "pref_ads" -> {
                // Consent is revoked in the consent SDK and non-personalised ads are recorded
                // locally. The user then sees a toast, and the entry is hidden.
                ConsentManager.revoke(requireActivity())
                MConcentManager.setAdsPersonal(requireContext(), false)
                MUtils.toast(
                    requireContext(),
                    getString(R.string.personalized_ads_will_not_be_shown)
                )
                findPreference<Preference>("pref_ads")?.isVisible = false
                return true
            }

            "prefDelete" -> {
                DialogDelete(requireActivity())
                return true
            }

            "prefBackup" -> {
                BackupDataActivity.start(requireActivity())
                return true
            }

            "prefRanges" -> {
                PressureRangesActivity.startFromSettings(requireActivity())
                return true
            }

            "prefConnect" -> {
                DialogReview(
                    requireContext(), false, getString(R.string.reviewBetter)
                )
                return true
            }

            "prefProfile" -> {
                ProfileActivity.start(requireActivity())
                return true
            }

            "prefParamsSettings" -> {
                SettingsPressureActivity.start(requireActivity())
                return true
            }

            "prefListSettings" -> {
                ListSettingsActivity.start(requireActivity())
                return true
            }

            "prefRestore" -> {
                // This entry calls MoneyActivity.check rather than start, unlike "prefMoney"
                // below.
                MoneyActivity.check(requireActivity())
                return true
            }

            "prefImport" -> {
                ImportActivity.start(requireActivity())
                return true
            }

            "prefMode" -> {
                // The dialog reports the chosen theme id. The id is saved through
                // DayNightThemeManager and applied app-wide with setDefaultNightMode. The activity
                // is then recreated so the current screen redraws in the new mode.
                DialogDayNight.init(requireActivity(), object : DialogDayNight.DSResult {
                    override fun resultant(id: Int) {
                        val da = DayNightThemeManager(requireContext())
                        da.setTheme(id)
                        AppCompatDelegate.setDefaultNightMode(da.currentMode)
                        requireActivity().recreate()
                    }
                })
                return true
            }

            "prefMoney" -> {
                MoneyActivity.start(requireActivity(), MoneyActivity.MoneySource.SETTINGS)
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }
}

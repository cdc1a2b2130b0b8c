/*
 * A settings screen: it fills the preference list from the settings XML, adjusts some entries for
 * pro status and ad consent when it is created, and opens other screens or dialogs when a known
 * entry is clicked. onCreatePreferences sets up titles, summaries and visibility before the user
 * sees the list. onPreferenceTreeClick matches the clicked preference's key and hands the current
 * activity or context to the matching helper. Keys it does not match, including entries that only
 * store a value, go to the base class unchanged.
 */
package taltelin.mpresssure

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import taltelin.mpresssure.classes.ads.MConcent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.DialogDelete
import taltelin.mpresssure.helpers.ShareApp
import taltelin.mpresssure.helpers.charts.ChartsHelper
import taltelin.mpresssure.helpers.rate.DialogReview
import taltelin.mpresssure.helpers.rate.PreRate

class Settings : PreferenceFragmentCompat() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Turns off the divider lines the preference list draws between rows by default.
        setDivider(null)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Every handled key returns true to mark the click as consumed; a key matching no branch
        // falls through to the base class at the end.
        when (preference.key) {
            ("prefMoney") -> {
                Money2.Start(requireActivity())
                return true
            }
            ("prefRestore") -> {
                Money2.Check(requireActivity())
                return true
            }
            ("prefBackup") -> {
                BackupData.Start(requireActivity())
                return true
            }
            ("prefDelete") -> {
                DialogDelete.init(requireActivity())
                return true
            }

            ("prefRanges") -> {
                PressureRanges.StartFromSettings(requireActivity())
                return true
            }

            ("prefShare")

            -> {
                ShareApp.init(requireActivity())
                return true
            }
            ("prefRate") -> {
                PreRate.rateToGP2(requireActivity())
                return true
            }
            ("prefConnect") -> {
                // Constructing the dialog is the whole action here; the object is not kept in any
                // field.
                DialogReview(requireContext(), false, null, getString(R.string.reviewBetter))
                return true
            }
            ("prefOther") -> {
                // Open the developer page in the Play Store app, falling back to the web page
                try {
                    requireActivity().startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://developer?id=mEL+Studio")
                            )
                    )
                    return true
                } catch (e: ActivityNotFoundException) {
                    requireActivity().startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=mEL+Studio")
                            )
                    )
                    return true
                }
            }
            ("pref_ads") -> {
                MConcent(requireActivity(), true, true)
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        setHasOptionsMenu(true)
        requireActivity().setTitle(getString(R.string.nav_settings))
        // Starts from the stored flag saying whether ad consent must be asked; a pro user forces
        // it to false below, so the ads entry is hidden for them.
        var concentRequered = MConcent.getConcentRequered(requireContext())
        if (Money.isProEnabled(requireContext())) {
            // Safe calls mean that if the settings XML has no prefMoney entry, the pro styling is
            // simply skipped.
            findPreference<Preference>("prefMoney")?.title = getString(R.string.money2HasPro)
            findPreference<Preference>("prefMoney")?.summary = ""
            findPreference<Preference>("prefMoney")?.icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_yes)

            concentRequered = false
        }
        // The !! requires pref_ads to exist in the settings XML; without it, creating this screen
        // throws.
        findPreference<Preference>("pref_ads")!!.isVisible = concentRequered
        findPreference<Preference>("pref_ads")!!.summary =
                getString(if (MConcent.getConcent(requireContext())) R.string.pref_ads_on else R.string.pref_ads_off)
        // The chart entry is optional, so its summary is only set when the entry exists.
        if (findPreference<Preference>("prefChartValues") != null) {
            // Shows the stored maximum plus one, so a stored 9 appears as 10.
            findPreference<Preference>("prefChartValues")!!.summary =
                    (ChartsHelper.getMaxValuesOnChart(activity as Context) + 1).toString()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Gives the root view the app's background colour before returning it.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        return view
    }


}

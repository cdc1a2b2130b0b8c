/*
 * Preference screen built from settings_pressure. PreferenceFragmentCompat writes each change to
 * the default shared preferences, so nothing here saves values.
 */
package taltelin.mpresssure.presentation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import taltelin.mpresssure.R

/**
 * Which fields the add screen shows, and their units; the preferences store themselves.
 */
class SettingsPressureFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_pressure, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the app background behind the list and removes the dividers between preference
        // rows.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        setDivider(null)
    }
}

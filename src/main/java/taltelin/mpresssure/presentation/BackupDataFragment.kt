/*
 * Shows the backup preference screen from R.xml.settings_backup and sends clicks on its load and
 * save preferences to the hosting BackupDataActivity, which does the restore and save work. It
 * also fills the info preference summary with a sample backup file name and draws the list on the
 * app background with no dividers.
 */
package taltelin.mpresssure.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import taltelin.mpresssure.R

class BackupDataFragment : PreferenceFragmentCompat() {


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_backup, rootKey)
        setHasOptionsMenu(true)
        val infoPreference = findPreference<Preference>("backInfo")
        if (infoPreference != null) {
            // The summary is the localized comment text followed by a fixed file name pattern,
            // with TIME left as literal text.
            infoPreference.summary = String.format("%s:'mpressure_backup_taltelin.mpresssure_TIME.db'", getString(R.string.backComment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        v.setBackgroundColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.background
                )
        )
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the separator lines between preferences.
        setDivider(null)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when {
            // The host must be BackupDataActivity or the cast throws; returning true below marks
            // the click as handled.
            preference.key == "sBackupLoad" -> (requireActivity() as BackupDataActivity).backupRestore()
            preference.key == "sBackupSave" -> (requireActivity() as BackupDataActivity).backupSave()
            else -> return super.onPreferenceTreeClick(preference)
        }
        return true
    }



}

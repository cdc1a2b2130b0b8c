/*
 * Backup settings screen built from R.xml.settings_backup. It shows the backup file name pattern
 * as a hint and forwards taps on its load and save entries to the host activity.
 */
package taltelin.mpresssure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class BackupDataFragment : PreferenceFragmentCompat() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDivider(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        v.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
        return v
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_backup, rootKey)
        setHasOptionsMenu(true)
        // The XML must define a preference with key backInfo, or the !! throws here.
        val pref = findPreference<Preference>("backInfo")!!
        // The summary is the translated comment followed by a fixed file name in which TIME marks
        // where the timestamp appears.
        val show = String.format("%s:'backup_taltelin.mpresssure_TIME.db'", getString(R.string.backComment))
        pref.summary = show
    }

    /**
     * The host activity must be BackupData, or the cast throws. Returning true marks the click as
     * handled, and other keys fall through to the default handling.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "sBackupLoad" -> (requireActivity() as BackupData).backupRestore()
            "sBackupSave" -> (requireActivity() as BackupData).backupSave()
            else        -> return super.onPreferenceTreeClick(preference)
        }
        return true
    }
}

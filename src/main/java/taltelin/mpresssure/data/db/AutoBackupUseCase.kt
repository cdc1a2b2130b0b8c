/*
 * Starts a weekly database export when the user's auto-backup setting is on. The date of the last
 * copy is read from "mypref". When seven days have passed since that date, Restorer.exportDatabase
 * runs on an IO coroutine, and this method does not wait for it.
 */
package taltelin.mpresssure.data.db

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Calendar

import taltelin.mpresssure.helpers.DateFormatter
import taltelin.mpresssure.helpers.PermissionsManager

class AutoBackupUseCase {
    companion object {
        fun doBackup(activity: Activity){
            // Goes on only when the auto-backup switch is on and checkReadWriteDiskPermission
            // returns false.
            if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sgAutoBackup", false)
                && !PermissionsManager.checkReadWriteDiskPermission(activity)){
                val sLastDate = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("getSDCopyDate", "") ?: ""
                // With no stored copy date, nothing is exported here.
                if(sLastDate != ""){
                    // export again once a week has passed since the last copy
                    val calNow = DateFormatter.getCalendar("")
                    val calCheck = DateFormatter.getCalendar(sLastDate)
                    // Example: a last copy on the 1st gives the 8th, and the export starts once
                    // the current calendar is past that.
                    calCheck.add(Calendar.DATE, 7)
                    val before = calCheck.before(calNow)
                    if(before){
                        CoroutineScope(Dispatchers.IO).launch { Restorer.exportDatabase(activity) }
                    }
                }
            }
        }
    }
}

/*
 * Stores whether ads may be personalised as "pref_ads" in the default shared preferences; it reads
 * as false until something sets it.
 */
package taltelin.mpresssure.classes.ads

import android.content.Context

import androidx.preference.PreferenceManager

class MConcentManager {
    companion object {
        fun isAdsPersonal(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ads", false)
        fun setAdsPersonal(context: Context, permissionGranted: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_ads", permissionGranted)
                .apply()
        }
    }
}

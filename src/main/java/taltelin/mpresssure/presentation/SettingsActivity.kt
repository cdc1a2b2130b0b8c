/*
 * Hosts the settings preference screen in an activity with a toolbar, and restarts the app when
 * the language preference changes. start() opens it with a custom open transition. finish() adds
 * the matching close transition, and both the toolbar up button and the back callback close the
 * screen through finish(). While resumed, the activity listens to the default SharedPreferences
 * that the fragment writes to, and a change to "prefLanguages" calls MUtils.restart.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivitySettingsBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.helpers.MUtils3

class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * The base context is wrapped by LocaleHelper before anything is inflated, so this screen's
     * strings resolve in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    private var binding: ActivitySettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.aSettingsToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.nav_settings)
        // With readAgain set to false, the defaults from R.xml.settings are written only the first
        // time, so values the user has already changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false)
        supportFragmentManager.beginTransaction().replace(R.id.aSettingsParent, SettingsFragment())
            .commit()
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)

        goBack()
    }

    private fun goBack() {
        onBackPressedDispatcher.addCallback(this, false) {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * The listener is removed while paused and added again in onResume, so a language change
     * triggers a restart only while this screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the language key is handled here; any other key, or a null key, does nothing.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, s: String?) {
        if (s == "prefLanguages") {
            MUtils.restart(this)
        }
    }
}

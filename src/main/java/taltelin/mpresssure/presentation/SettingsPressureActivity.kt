/*
 * Hosts the pressure-parameter settings fragment, with the same locale wrapping, toolbar up
 * handling and open and close transitions as the main settings screen. When it closes, finish()
 * checks whether the additional-pressure option is on. If it is, finish() sets the MAP and PP show
 * flags through HomeListAdapterHelper before the activity ends.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.Configurations
import taltelin.mpresssure.databinding.ActivitySettingsPressureBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.HomeListAdapterHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class SettingsPressureActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsPressureActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun finish() {
        // This block only ever sets the two flags to true. When the option is off, it leaves them
        // as they were.
        if (Configurations.getShowPressureAdditional(this)) {
            val hl = HomeListAdapterHelper(this)
            hl.setMeShowMAP(true)
            hl.setMeShowPP(true)
        }
        // The close transition is applied after super.finish(), in the same order as in
        // SettingsActivity.
        super.finish()
        MUtils3.overrideClose(this)
    }

    private var binding: ActivitySettingsPressureBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsPressureBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setSupportActionBar(binding?.aspToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.spaTitle)
        // The fragment is placed into aspParent, so the layout must contain that container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.aspParent, SettingsPressureFragment()).commit()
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
}

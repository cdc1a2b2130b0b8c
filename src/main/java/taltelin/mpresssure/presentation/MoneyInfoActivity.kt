/*
 * Screen listing premium features. start launches it and then calls MUtils3.overrideOpen,
 * attachBaseContext applies the app's chosen language, and finish calls MUtils3.overrideClose. The
 * toolbar's up arrow and the list's last button both leave through finish.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import taltelin.mpresssure.classes.money.MoneyInfoAdapter
import taltelin.mpresssure.databinding.ActivityMoneyInfoBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

/**
 * The list of premium features, opened from the paywall's "more features" link.
 */
class MoneyInfoActivity : AppCompatActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MoneyInfoActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityMoneyInfoBinding

    override fun attachBaseContext(base: Context) {
        // The wrapped context carries the locale from LocaleHelper, so this screen's strings
        // follow the app's language setting instead of only the device's.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun finish() {
        super.finish()
        // Because both exits call finish, putting this call here means it runs however the user
        // leaves the screen.
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoneyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.amiToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title keeps the toolbar to the up arrow alone.
        title = ""
        binding.amiRV.layoutManager = LinearLayoutManager(this)
        // The button at the end of the list returns to the paywall that opened this screen.
        binding.amiRV.adapter = MoneyInfoAdapter(this) { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}

/*
 * Shows a list of questions and answers, narrowed by an integer mode that callers pass through
 * start as an intent extra. onCreate reads the mode once and hands it to FaqListAdapter. It also
 * keeps the mode in a field so the options menu can show the promo item only in the premium mode.
 * Choosing that item opens DialogPromo. A positive result enables pro with the second entry of
 * Money.skuALL, shows a toast and restarts the app.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.DialogPromo
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityFaqBinding
import taltelin.mpresssure.helpers.FaqListAdapter
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.presentation.helpers.MUtils3

class FaqActivity : AppCompatActivity() {
    companion object {
        const val QMODE = "QMODE"
        const val MODE_FAQ_ALL = 0
        const val MODE_FAQ_PREMIUM = 1
        const val MODE_FAQ_CALENDAR = 2
        const val MODE_FAQ_STAT = 3
        const val MODE_FAQ_TAGS = 4
        const val MODE_FAQ_DRUGS = 5
        const val MODE_FAQ_NOTIF = 6
        const val MODE_FAQ_PRESSURE = 7

        /**
         * Stores the mode under QMODE, which getMyMode reads back. The open transition from
         * MUtils3 is applied on the calling activity right after startActivity.
         */
        fun start(activity: Activity, mode: Int) {
            val intent = Intent(activity, FaqActivity::class.java)
            intent.putExtra(QMODE, mode)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityFaqBinding

    /**
     * Wraps the base context through LocaleHelper before anything else runs, so the strings loaded
     * in onCreate, such as the title, come from that context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * The up button goes through finish, so the close transition from MUtils3 is applied after
     * super.finish() on that path.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    /**
     * Starts at 0, which equals MODE_FAQ_ALL. onCreate overwrites it, and onCreateOptionsMenu
     * later reads it to decide whether the promo item is visible.
     */
    var mode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.afToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.nav_questions)
        MUtils3.applyInsetMargin(binding.afTop, MUtils3.InsetEdge.TOP)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be resolved, the decoration keeps its default divider instead of
        // failing.
        ContextCompat.getDrawable(this, R.drawable.list_divider_16)?.let { dividerItemDecoration.setDrawable(it) }
        binding.afqRv.addItemDecoration(dividerItemDecoration)
        // The mode has to be set here, before the adapter is built and before the menu is created,
        // because both read it.
        this.mode = getMyMode()
        binding.afqRv.adapter = FaqListAdapter(this, this.mode)
        goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_faq, menu)
        // The promo item is visible only when the mode is MODE_FAQ_PREMIUM (1). In every other
        // mode it stays in the menu but is hidden.
        menu.findItem(R.id.menu_faq_promo).isVisible = mode == MODE_FAQ_PREMIUM
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.menu_faq_promo -> {
                // Only a true result has an effect. A false result leaves the screen as it is,
                // with no message.
                DialogPromo(this, object : DialogPromo.Resultant {
                    override fun result(hasPremium: Boolean) {
                        if (hasPremium) {
                            Money.setProEnabled(this@FaqActivity, Money.skuALL[1])
                            MUtils.toast(this@FaqActivity, getString(R.string.premiumToastActive))
                            MUtils.restart(this@FaqActivity)
                        }
                    }
                })
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Falls back to MODE_FAQ_ALL when there is no intent or no extras. A missing QMODE key also
     * yields 0 from getInt, which is the same value. For example, start(activity, MODE_FAQ_TAGS)
     * puts 4 in the extras, so this returns 4.
     */
    private fun getMyMode(): Int {
        val i = intent ?: return MODE_FAQ_ALL
        return i.extras?.getInt(QMODE) ?: MODE_FAQ_ALL
    }

    /**
     * Registered with enabled set to false, so this callback does not intercept back presses while
     * it stays disabled.
     */
    private fun goBack() = onBackPressedDispatcher.addCallback(this, false) { finish() }
}

/*
 * Shows the statistics screen as a RecyclerView fed by StatViewModel. The view model's listData is
 * observed, and each update is pushed into StatAdapter along with its period flags and name.
 * Adapter clicks and toolbar menu items either call the view model directly or open the period and
 * group dialogs, the FAQ or the purchase screen. An optional period passed to start reaches
 * prepareDataForView on creation. Leaving through finish sets MainActivity's ad flag before the
 * close transition.
 */
package taltelin.mpresssure.presentation.stat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityStatBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.MoneyActivity
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.MainActivity

@Suppress("DEPRECATION")
class StatActivity : AppCompatActivity() {


    /**
     * Built lazily on first use, which happens in viewDataChange during onCreate, after the
     * activity is attached.
     */
    private val viewModel: StatViewModel by lazy { ViewModelProvider(this)[StatViewModel::class.java] }

    override fun finish() {
        // Both the toolbar home item and finish-based exits set this flag before the activity
        // closes.
        MainActivity.needShowAdOnReturn = true
        super.finish()
        // The close animation is applied after super.finish so it replaces the default exit
        // transition.
        MUtils3.overrideClose(this)
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    private fun getHomeStatPeriodExtra(): Int {
        // Returns -1 when no extra was sent; start omits the extra for -1, so -1 always means no
        // period was requested.
        return intent.getIntExtra(EXTRA_HOME_STAT_PERIOD, NO_HOME_STAT_PERIOD)
    }

    private lateinit var binding: ActivityStatBinding
    private lateinit var adapter: StatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.asaToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.asaTitleTrends)

        MUtils3.applyInsetMargin(binding.asaToolbarL, MUtils3.InsetEdge.TOP)

        setAdapter()
        viewDataChange()
        goBack()
    }

    private fun goBack() {
        onBackPressedDispatcher.addCallback(
            this,
            false
        ) {
            finish()
        }
    }

    private fun setAdapter() {
        adapter = StatAdapter(this)
        // The adapter reports a period value, which goes to modifyPeriod rather than setPeriod;
        // setPeriod is used by the period dialog.
        adapter.onDateChangeClickListener = { period: Int -> viewModel.modifyPeriod(period) }
        adapter.onPeriodChangeClickListener = { showDialogStatPeriod() }
        adapter.onQuestionClickListener = { showFaqActivity() }
        adapter.onProClickListener = { MoneyActivity.start(this, MoneyActivity.MoneySource.STATISTICS) }
        binding.asaRV.adapter = adapter
    }

    private fun showDialogStatGroup() {
        DialogStatGroup(this) { viewModel.setGroup(it) }
    }

    fun showDialogStatPeriod() {
        DialogStatPeriod(this) { viewModel.setPeriod(it) }
    }

    fun showFaqActivity() {
        FaqActivity.start(this, 3)
    }

    private fun viewDataChange() {
        viewModel.prepareDataForView(getHomeStatPeriodExtra())
        viewModel.listData.observe(
            this,
            { listData: List<StatViewModel.DataForPressureView>? ->
                adapter.canChangePeriod = viewModel.statPeriod.getPeriod() !== StatPeriod.StatPeriodType.ALL
                adapter.canGoNext = viewModel.canGoNext()
                adapter.periodName = viewModel.statPeriod.currentPeriodName
                // A null emission throws here, so the view model must always post a list, possibly
                // an empty one.
                adapter.dataPressure = listData!!
                // View types are rebuilt from the new data before the full refresh, so rows bind
                // with the matching layouts.
                adapter.setItemViewTypes()
                adapter.notifyDataSetChanged()
            })
    }

    companion object {
        private const val EXTRA_HOME_STAT_PERIOD: String = "EXTRA_HOME_STAT_PERIOD"
        private const val NO_HOME_STAT_PERIOD: Int = -1

        @JvmOverloads
        fun start(activity: Activity, homeStatPeriod: Int = NO_HOME_STAT_PERIOD) {
            val intent: Intent = Intent(activity, StatActivity::class.java)
            // With the default of -1, no extra is added, and getHomeStatPeriodExtra falls back to
            // -1.
            if (homeStatPeriod != NO_HOME_STAT_PERIOD) {
                intent.putExtra(EXTRA_HOME_STAT_PERIOD, homeStatPeriod)
            }
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stat, menu)
        return true
    }

    /**
     * Handled items return true to consume the event, and any other id falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_stat_group) {
            showDialogStatGroup()
            return true
        }
        if (id == R.id.menu_stat_period) {
            showDialogStatPeriod()
            return true
        }
        if (id == R.id.menu_stat_question) {
            showFaqActivity()
            return true
        }
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Screen for reordering drugs by dragging. The view model's drugsList feeds the adapter. An
 * ItemTouchHelper built on the adapter's sort callback moves the rows. Every exit goes through the
 * overridden finish, which saves the adapter's current order, shows an ad and then plays the
 * closing transition.
 */
package taltelin.mpresssure.presentation.drugs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.ads.AdsManager
import taltelin.mpresssure.databinding.ActivityDrugsSortBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class DrugsSortActivity : AppCompatActivity() {
    private val binding by lazy { ActivityDrugsSortBinding.inflate(layoutInflater) }
    private val adapter = DrugsSortAdapter()
    lateinit var adsManager: AdsManager


    companion object {
        /**
         * Opens this screen and applies the shared opening transition just after the startActivity
         * call.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DrugsSortActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context through LocaleHelper before anything inflates, so the title and
        // layout resolve in the app's chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    private val viewModel by lazy { ViewModelProvider(this).get(DrugsSortViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The toolbar must be the support action bar before the up arrow is enabled, or
        // supportActionBar is null and the call is skipped.
        setSupportActionBar(binding.astToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.prefSortDrugsT)
        prepareRV()
        prepareSorting()
        // Every new list from the view model replaces the adapter's rows.
        viewModel.drugsList.observe(this ) { list ->
            adapter.setData(list)
        }
        // adsManager is lateinit and finish uses it, so it must be set here before any back or up
        // press can reach finish.
        adsManager = AdsManager(this )
        goBack()
    }

    private fun prepareRV() {
        val decoration = DividerItemDecoration(this , DividerItemDecoration.VERTICAL)
        val myDrawable = ContextCompat.getDrawable(this , R.drawable.list_divider)
        if (myDrawable != null) {
            decoration.setDrawable(myDrawable)
        }
        // Uses the list_divider drawable when it resolves; otherwise the decoration keeps its
        // default divider.
        binding.astRList.addItemDecoration(decoration)
    }

    private fun prepareSorting() {
        ListSortItemsHelper(adapter).let { callback ->
            ItemTouchHelper(callback).let { helper ->
                adapter.setTouchHelper(helper)
                binding.astRList.adapter = adapter
                helper.attachToRecyclerView(binding.astRList)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow takes the same path as back, so the order is saved.
                finishAndSave()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // The order is read from the adapter before super.finish, so drags made up to this point
        // are kept.
        viewModel.saveSortedList(adapter.data)
        adsManager.show()
        super.finish()
        MUtils3.overrideClose(this)
    }
    private fun goBack() {
        // Replaces the default back handling with finish, so back also saves the order.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }
    private fun finishAndSave() {
        finish()
    }
}

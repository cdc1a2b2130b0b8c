/*
 * Screen where the user reorders tags by dragging them in a list. onCreate builds the toolbar and
 * divider, wires an ItemTouchHelper between the adapter and the RecyclerView, and fills the
 * adapter from the view model's tag list. Both exits, the back callback and the toolbar home
 * button, go through finish. finish hands the adapter's current order to the view model, shows an
 * ad and plays the close transition.
 */
package taltelin.mpresssure.presentation.tags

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
import taltelin.mpresssure.databinding.ActivityTagsSortBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.presentation.helpers.MUtils3

class TagsSortActivity : AppCompatActivity() {

    private val binding by lazy { ActivityTagsSortBinding.inflate(layoutInflater) }
    val adapter = TagsSortAdapter()
    private val viewModel by lazy { ViewModelProvider(this)[TagsSortViewModel::class.java] }
    /**
     * Assigned in onCreate; finish uses it, so it must be set before any exit.
     */
    lateinit var adsManager: AdsManager

    private fun goBack() {
        // Back presses are sent to finish so the sorted order is saved instead of being skipped by
        // the default back handling.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    private fun prepareRV() {
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.list_divider)?.let {
            decoration.setDrawable(it)
        }
        binding.astRList.addItemDecoration(decoration)
    }

    /**
     * The helper is built from the adapter, which implements its completion contract, and the
     * adapter keeps the touch helper so its drag handles can start drags.
     */
    private fun prepareSorting() {
        val helper = ListSortItemsHelper(adapter)
        val touchHelper = ItemTouchHelper(helper)
        adapter.setTouchHelper(touchHelper)
        binding.astRList.adapter = adapter
        touchHelper.attachToRecyclerView(binding.astRList)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun finish() {
        // Saving comes before super.finish so the view model gets the order the user left in the
        // adapter.
        viewModel.saveSortedList(adapter.data)
        adsManager.show()
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.astToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.prefSortTagsT)
        prepareRV()
        prepareSorting()
        viewModel.tagList.observe(this) {
            adapter.setData(it)
        }
        adsManager = AdsManager(this)
        goBack()
    }

    /**
     * Returning true with nothing inflated keeps an options menu with no items; only the home
     * button is handled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, TagsSortActivity::class.java)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }
}

/*
 * Screen that lists the user's drugs, lets them be reordered by dragging, and opens an edit dialog
 * for adding, editing, deleting or restoring one. Three LiveData streams from DrugsListViewModel
 * drive the UI: the drug list fills the adapter, the empty state and the limit banner, while the
 * archive count and archive flag are copied into fields and followed by invalidateOptionsMenu so
 * that onPrepareOptionsMenu can read them. Adding and restoring both read the current count from
 * the view model and ask Money.checkDrugs whether another drug is allowed, showing DrugLimitSheet
 * when it is not. Every exit goes through finish, which applies the close transition.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import kotlinx.coroutines.launch
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.ads.AdsManager
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityDrugsBinding
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.helpers.ColorPalette
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.presentation.drugs.DialogDrugAdd
import taltelin.mpresssure.presentation.drugs.DrugLimitSheet
import taltelin.mpresssure.presentation.drugs.DrugsListAdapter
import taltelin.mpresssure.presentation.drugs.DrugsListViewModel
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.MainActivity

class DrugsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDrugsBinding
    /**
     * Built on first access, which happens in onCreate when the observers are registered, and
     * scoped to this activity through ViewModelProvider.
     */
    private val viewModel: DrugsListViewModel by lazy { ViewModelProvider(this).get(DrugsListViewModel::class.java) }
    /**
     * One adapter instance is shared by the RecyclerView, the ItemTouchHelper and the order-saving
     * callback, so they all see the same item order.
     */
    private val drugsAdapter: DrugsListAdapter by lazy { DrugsListAdapter(this) }
    /**
     * Last value from viewModel.archivedCount, kept so the menu can be rebuilt synchronously.
     */
    private var archivedDrugsCount: Int = 0
    /**
     * Last value from viewModel.isArchiveShown. It also keeps the archive menu item visible after
     * the archived count drops to zero.
     */
    private var archiveShown: Boolean = false
    lateinit var adsManager: AdsManager

    /**
     * The context returned by LocaleHelper.onAttach is handed to the framework, so resource
     * lookups in this activity go through it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun finish() {
        // Back presses and the toolbar Up button both end here, so the close transition applies to
        // every exit.
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrugsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aDrugsToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.drugsTitle)
        with(MUtils3) {
            // The top inset goes on the header and the bottom inset on the FAB, with an extra 16
            // for the FAB.
            MUtils3.applyInsetMargin(binding.aDrugsTop, MUtils3.InsetEdge.TOP)
            MUtils3.applyInsetMargin(binding.aDrugsFab, MUtils3.InsetEdge.BOTTOM, 16)
        }
        adsManager = AdsManager(this)
        prepareRV()
        binding.aDrugsList.adapter = drugsAdapter
        val touchHelper = ItemTouchHelper(ListSortItemsHelper(drugsAdapter))
        // The adapter holds the same helper that is attached to the list below.
        drugsAdapter.touchHelper = touchHelper
        touchHelper.attachToRecyclerView(binding.aDrugsList)
        drugsAdapter.onDrugItemClickListener = { drug -> startDrugEdit(drug) }
        // After any move, the whole reordered list taken from the adapter is saved, not just the
        // moved item.
        drugsAdapter.onDrugMovedListener = { viewModel.saveOrder(drugsAdapter.getOrderedDrugs()) }

        // With an empty list, the list and the FAB are hidden and the empty-state view is shown;
        // its own button also calls addDrug. Only drugs that are not isDeleted count toward the
        // banner, so three items with one deleted give a count of 2.
        viewModel.drugsList.observe(this) { drugs ->
            drugsAdapter.setDrugsList(drugs)
            binding.aDrugsList.visibility = if (drugs.isEmpty()) View.GONE else View.VISIBLE
            binding.aDrugsND.visibility = if (drugs.isEmpty()) View.VISIBLE else View.GONE
            if (drugs.isEmpty()) {
                binding.aDrugsNdImg.setImageResource(R.drawable.img_drugs)
                binding.aDrugsFab.hide()
            } else binding.aDrugsFab.show()
            updateLimitBanner(drugs.count { !it.isDeleted })
        }
        viewModel.archivedCount.observe(this) {
            archivedDrugsCount = it
            invalidateOptionsMenu()
        }
        viewModel.isArchiveShown.observe(this) {
            archiveShown = it
            drugsAdapter.archiveMode = it
            invalidateOptionsMenu()
        }
        binding.aDrugsFab.setOnClickListener { addDrug() }
        binding.aDrugsNdButton.setOnClickListener { addDrug() }
        binding.aDrugsLimitBanner.setOnClickListener {
            DrugLimitSheet.show(this, "banner")
        }
        goBack()
    }

    private fun goBack() {
        // The callback is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    private fun addDrug() {
        // The count is read inside lifecycleScope, so the check and the dialog never outlive the
        // activity. The "fab" tag identifies this entry point to DrugLimitSheet.
        lifecycleScope.launch {
            val currentCount = viewModel.getDrugsCount()

            if (Money.checkDrugs(this@DrugsActivity, currentCount)) {
                startDrugEdit()
            } else {
                DrugLimitSheet.show(this@DrugsActivity, "fab")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drugs, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_drugs_archive -> {
                viewModel.toggleArchived()
                return true
            }
            R.id.menu_drugs_question -> {
                FaqActivity.start(this, 5)
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_drugs_archive)?.let { item ->
            item.isVisible = archivedDrugsCount > 0 || archiveShown
            item.title = if (archiveShown) getString(R.string.drugArchiveHide) else getString(R.string.drugArchiveShow, archivedDrugsCount)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun prepareRV() {
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.list_divider_16)?.let { divider.setDrawable(it) }
        binding.aDrugsList.addItemDecoration(divider)
    }

    private fun startDrugEdit(drug: DrugData? = null) {
        // An existing drug is cloned, so the dialog edits a copy and the list item stays unchanged
        // until the view model receives the result. A new drug gets the next color from
        // ColorPalette.
        val drugData = drug?.clone() ?: DrugData(color = ColorPalette.nextDrugColor(this))
        DialogDrugAdd.initDialog(this, drugData, object : DialogDrugAdd.DialogDrugAddResult {
            override fun drugEditResult() {
                MainActivity.needShowAdOnReturn = true
                viewModel.editDrugUseCaseVM(drugData)
            }

            override fun drugDeleteResult() {
                MainActivity.needShowAdOnReturn = true
                viewModel.deleteDrugUseCaseVM(drugData)
            }

            // Restoring adds an active drug, so it repeats the same limit check as addDrug and
            // shows the sheet tagged "restore" when the limit is reached.
            override fun drugRestoreResult() {
                lifecycleScope.launch {
                    val currentCount = viewModel.getDrugsCount()
                    if (Money.checkDrugs(this@DrugsActivity, currentCount)) {
                        MainActivity.needShowAdOnReturn = true
                        viewModel.restoreDrugUseCaseVM(drugData)
                        MUtils.toast(this@DrugsActivity, getString(R.string.drugRestored))
                    } else {
                        DrugLimitSheet.show(this@DrugsActivity, "restore")
                    }
                }
            }
        })
    }

    // Free users see the banner once they have two active drugs; the limit is three
    private fun updateLimitBanner(drugCount: Int) {
        val isPro = Money.isProEnabled(this)
        // Pro users never see the banner. For free users, a count of 2 uses drugLimitBannerv3 with
        // 2 and 3, and a count of 3 or more uses the limit-reached text.
        if (!isPro && drugCount >= 2) {
            binding.aDrugsLimitBannerText.text = if (drugCount >= 3) getString(R.string.drugLimitBannerReachedv3, 3) else getString(R.string.drugLimitBannerv3, drugCount, 3)
            binding.aDrugsLimitBanner.visibility = View.VISIBLE
        } else binding.aDrugsLimitBanner.visibility = View.GONE
    }

    companion object {
        /**
         * The open transition is applied on the calling activity right after the start request.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DrugsActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }
}

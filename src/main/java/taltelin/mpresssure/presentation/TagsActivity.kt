/*
 * Shows the user's tags and lets them add, edit, reorder, delete, archive and restore them.
 * onCreate wires the list adapter with drag-to-reorder, then observes the view model's LiveData:
 * the tag list, usage counts, active count (which drives the limit banner), archived count and
 * archive mode. The last two are copied into fields and pushed to the menu through
 * invalidateOptionsMenu. Adding or restoring a tag first passes the current count to
 * Money.checkTags, and if that fails a TagLimitSheet opens with a label naming where it came from.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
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
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.databinding.ActivityTagsBinding
import taltelin.mpresssure.domain.tags.TagData
import taltelin.mpresssure.helpers.ColorPalette
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.sort.ListSortItemsHelper
import taltelin.mpresssure.presentation.helpers.MUtils3
import taltelin.mpresssure.presentation.home.MainActivity
import taltelin.mpresssure.presentation.tags.DialogTagAdd
import taltelin.mpresssure.presentation.tags.TagLimitSheet
import taltelin.mpresssure.presentation.tags.TagsListAdapter
import taltelin.mpresssure.presentation.tags.TagsListViewModel

class TagsActivity : AppCompatActivity() {
    /**
     * Mirrors of the archive LiveData values, kept because onPrepareOptionsMenu reads them
     * synchronously whenever the menu is invalidated.
     */
    private var archiveShown: Boolean = false
    private var archivedTagsCount: Int = 0
    private lateinit var binding: ActivityTagsBinding
    private val viewModel by lazy { ViewModelProvider(this)[TagsListViewModel::class.java] }
    private val tagsAdapter by lazy { TagsListAdapter() }

    private fun addTag() {
        // Runs in lifecycleScope, so the check is dropped if the activity is destroyed before it
        // completes.
        lifecycleScope.launch {
            if (Money.checkTags(this@TagsActivity, viewModel.getTagsCount())) startTagEdit()
            else TagLimitSheet.show(this@TagsActivity, "fab")
        }
    }

    private fun goBack() {
        // Registered once from onCreate so that a back press ends in the overridden finish(),
        // which applies the close transition.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    private fun startTagEdit(tag: TagData? = null) {
        // An existing tag is passed as its clone(), while a null tag means adding, with a new
        // TagData colored by ColorPalette.nextTagColor. Every dialog callback sends this same t to
        // the view model.
        val t: TagData = tag?.clone() ?: TagData(color = ColorPalette.nextTagColor(this))
        DialogTagAdd.initDialog(
            this, t, object : DialogTagAdd.DialogTagAdd_2 {
                override fun tagDeleteResult() {
                    // Raised before each change so MainActivity can act on it when the user
                    // returns.
                    MainActivity.needShowAdOnReturn = true
                    viewModel.deleteTagUseCaseVM(t)
                }

                override fun tagEditResult() {
                    MainActivity.needShowAdOnReturn = true
                    viewModel.editTagUseCaseVM(t)
                }

                override fun tagRestoreResult() {
                    lifecycleScope.launch {
                        // Restoring makes a tag active again, so it repeats the limit check that
                        // addTag performs.
                        if (Money.checkTags(this@TagsActivity, viewModel.getTagsCount())) {
                            MainActivity.needShowAdOnReturn = true
                            viewModel.restoreTagUseCaseVM(t)
                            MUtils.toast(this@TagsActivity, getString(R.string.tagRestored, t.name))
                        } else TagLimitSheet.show(this@TagsActivity, "restore")
                    }
                }
            })
    }

    private fun prepareRV() {
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // getDrawable may return null, and then the decoration keeps its default divider.
        ContextCompat.getDrawable(this, R.drawable.list_divider_16)
            ?.let(dividerItemDecoration::setDrawable)
        binding.aTagsList.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Show the soft limit banner only when the user is close to (or past)
     * the 7-tag FREE ceiling. Below that it stays GONE.
     */
    private fun updateLimitBanner(activeCount: Int) {
        val isPro = Money.isProEnabled(this)
        // Example: Pro users never see the banner. For free users, 5 active tags hides it, 6 shows
        // the count-of-7 text, and 7 or more shows the reached text.
        if (isPro || activeCount < 6) {
            binding.aTagsLimitBanner.visibility = View.GONE
            return
        }
        binding.aTagsLimitBannerText.text =
            if (activeCount >= 7)
                getString(R.string.tagLimitBannerReachedv3, 7)
            else
                getString(R.string.tagLimitBannerv3, activeCount, 7)
        binding.aTagsLimitBanner.visibility = View.VISIBLE
    }

    override fun attachBaseContext(newBase: android.content.Context) {
        // Wraps the base context before the activity uses it, so strings resolve in the locale
        // chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aTagsToolbar)
        supportActionBar?.let{ it.setDisplayHomeAsUpEnabled(true) }
        title = getString(R.string.tags)
        MUtils3.applyInsetMargin(binding.aTagsTop, MUtils3.InsetEdge.TOP)
        MUtils3.applyInsetMargin(binding.aTagsFab, MUtils3.InsetEdge.BOTTOM, 16)

        prepareRV()
        binding.aTagsList.adapter = tagsAdapter
        // The adapter is given the same ItemTouchHelper that is attached to the list below, and
        // ListSortItemsHelper performs the moves on the adapter.
        val itemTouchHelper = ItemTouchHelper(ListSortItemsHelper(tagsAdapter))
        tagsAdapter.setTouchHelper(itemTouchHelper)
        itemTouchHelper.attachToRecyclerView(binding.aTagsList)
        tagsAdapter.onTagItemClickListener = { tag -> startTagEdit(tag) }
        // After each move the adapter's full current order is saved, not just the moved item.
        tagsAdapter.onTagMovedListener = { viewModel.saveOrder(tagsAdapter.getOrderedTags()) }

        viewModel.tagList.observe(this) { tagList ->
            tagsAdapter.setTagList(tagList)
            // With an empty list, the no-data layout replaces the list and the FAB is hidden, so
            // aTagsNdButton is the only add entry point.
            val isNDL = tagList.isEmpty()
            binding.aTagsList.visibility = if (isNDL) View.GONE else View.VISIBLE
            binding.aTagsNDL.visibility = if (isNDL) View.VISIBLE else View.GONE
            if (isNDL) {
                binding.aTagsNdImg.setImageResource(R.drawable.img_tags)
                binding.aTagsFab.hide()
            } else binding.aTagsFab.show()
        }
        viewModel.tagUsageCounts.observe(this) { counts ->
            tagsAdapter.setUsageCounts(counts)
        }

        viewModel.activeCount.observe(this) { count -> updateLimitBanner(count) }

        viewModel.archivedCount.observe(this) { count ->
            this.archivedTagsCount = count
            // Triggers onPrepareOptionsMenu, which reads the fields set here.
            invalidateOptionsMenu()
        }
        viewModel.isArchiveShown.observe(this) { shown ->
            this.archiveShown = shown
            tagsAdapter.setArchiveMode(shown)
            invalidateOptionsMenu()
        }
        binding.aTagsFab.setOnClickListener { addTag() }
        binding.aTagsNdButton.setOnClickListener { addTag() }
        binding.aTagsLimitBanner.setOnClickListener {
            TagLimitSheet.show(this, "banner")
        }
        goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tags, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_tags_archive) {
            // Only requests the flip; the new mode comes back through the isArchiveShown observer,
            // which updates the adapter and the menu.
            viewModel.toggleArchived()
            return true
        }
        if (item.itemId == R.id.menu_tags_question) {
            FaqActivity.start(this, 4)
            return true
        }
        if (item.itemId == android.R.id.home) {
            finish(); return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // findItem can return null if the inflated menu lacks the item, and then nothing is
        // changed.
        menu.findItem(R.id.menu_tags_archive)?.let {
            // Show when there's anything archived to reveal
            // or already in Archive mode (so the icon can flip back).
            it.isVisible = archivedTagsCount > 0 || archiveShown
            // Example: not in archive mode with 3 archived tags gives the tagArchiveShow title
            // formatted with 3. In archive mode the item stays visible even when the count is 0,
            // showing the hide title.
            it.title = if (archiveShown) getString(R.string.tagArchiveHide)
                       else getString(R.string.tagArchiveShow, archivedTagsCount)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the close animation replaces the default one. It mirrors
        // overrideOpen in start.
        MUtils3.overrideClose(this)
    }

    companion object {
        fun start(activity: Activity) {
            // The only entry point shown for this screen, and it takes no extras.
            val intent = Intent(activity, TagsActivity::class.java)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }
}

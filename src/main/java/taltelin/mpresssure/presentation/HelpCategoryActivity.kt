/*
 * Shows the questions and answers of one help category picked by the launching screen. The
 * companion's start puts the category's ordinal into the intent, and onCreate turns it back into a
 * HelpCategory through resolveCategory before anything else reads it. That category then feeds
 * both the toolbar title, via its titleRes, and the HelpQaAdapter that fills the RecyclerView.
 */
package taltelin.mpresssure.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.app.Activity
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityHelpCategoryBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.help.HelpCategory
import taltelin.mpresssure.presentation.help.HelpQaAdapter
import taltelin.mpresssure.presentation.helpers.MUtils3

class HelpCategoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHelpCategoryBinding
    private lateinit var category: HelpCategory

    /**
     * Hands the superclass the context returned by LocaleHelper.onAttach, so resources looked up
     * later, the category title included, come from that wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * The toolbar's up button also closes through this override, so MUtils3.overrideClose runs
     * after super.finish has marked the activity as finishing.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        category = resolveCategory()

        setSupportActionBar(binding.aHelpCatToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(category.titleRes)

        MUtils3.applyInsetMargin(binding.aHelpCatToolbarL, MUtils3.InsetEdge.TOP)

        binding.aHelpCatRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            // If the list_divider_16 drawable cannot be resolved, the decoration keeps its default
            // divider instead of failing.
            ContextCompat.getDrawable(this@HelpCategoryActivity, R.drawable.list_divider_16)?.let { setDrawable(it) }
        })
        binding.aHelpCatRv.adapter = HelpQaAdapter(this@HelpCategoryActivity, category)

        goBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)

    private fun goBack() {
        // Added with enabled set to false, and nothing here enables it, so the dispatcher keeps
        // its default back handling.
        onBackPressedDispatcher.addCallback(this, false) { finish() }
    }

    // Falls back to the first category when the extra is out of range
    private fun resolveCategory(): HelpCategory {
        // A missing extra gives 0, the index of the first category; for example, a stored value of
        // 7 with only five categories also falls back to the first.
        val id = intent.getIntExtra(EXTRA_CATEGORY, 0)
        return HelpCategory.values().getOrElse(id) { HelpCategory.values().first() }
    }

    companion object {
        private const val EXTRA_CATEGORY = "extra_category"

        fun start(activity: Activity, category: HelpCategory) {
            val i = Intent(activity, HelpCategoryActivity::class.java)
            // Stores the ordinal rather than the enum, which is the index resolveCategory looks up
            // in values().
            i.putExtra(EXTRA_CATEGORY, category.ordinal)
            activity.startActivity(i)
            MUtils3.overrideOpen(activity)
        }
    }
}

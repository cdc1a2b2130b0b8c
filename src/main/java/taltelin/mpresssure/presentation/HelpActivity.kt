/*
 * Shows the help hub: a fixed list of rows from buildRows, drawn by HelpCategoriesAdapter, with
 * this activity acting as the adapter's click listener. Each item row carries a HelpAction, which
 * onActionClick routes to a destination. Internal opens HelpCategoryActivity for a HelpCategory,
 * and OpenFaq opens FaqActivity with one of its mode constants. Contact opens an email chooser,
 * and Rate opens the store listing. The rows are built and submitted once in onCreate, and the
 * footer carries the installed version name. Opening and closing both apply the MUtils3
 * transitions.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import taltelin.mpresssure.R
import taltelin.mpresssure.databinding.ActivityHelpBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.presentation.help.HelpCategoriesAdapter
import taltelin.mpresssure.presentation.help.HelpCategory
import taltelin.mpresssure.presentation.helpers.MUtils3

class HelpActivity : AppCompatActivity(), HelpCategoriesAdapter.Listener {
    companion object {
        /**
         * Starts the activity without extras, then applies the open transition on the calling
         * activity.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HelpActivity::class.java))
            MUtils3.overrideOpen(activity)
        }
    }

    private lateinit var binding: ActivityHelpBinding
    /**
     * Assigned in onCreate before submitItems. It must not be touched before onCreate has run.
     */
    private lateinit var helpAdapter: HelpCategoriesAdapter

    /**
     * Wraps the base context through LocaleHelper, so the title and row strings are resolved from
     * that context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Applies the close transition after the activity finishes, including when finish comes from
     * the up button.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.aHelpToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.help_title)
        MUtils3.applyInsetMargin(binding.aHelpToolbarL, MUtils3.InsetEdge.TOP)
        // The adapter receives this activity as its Listener, which is how row taps reach
        // onActionClick.
        helpAdapter = HelpCategoriesAdapter(this)
        binding.aHelpRv.layoutManager = LinearLayoutManager(this)
        binding.aHelpRv.adapter = helpAdapter
        // The rows are submitted only here, so the list is not rebuilt on resume. The version name
        // in the footer is read only once, at creation.
        helpAdapter.submitItems(buildRows())
        goBack()
    }

    /**
     * Internal and OpenFaq carry data and are matched with is. Contact and Rate are matched by
     * identity, as single objects. For example, the tags row carries OpenFaq(MODE_FAQ_TAGS), so a
     * tap starts FaqActivity in mode 4.
     */
    override fun onActionClick(action: HelpCategoriesAdapter.HelpAction) {
        when (action) {
            is HelpCategoriesAdapter.HelpAction.Internal -> HelpCategoryActivity.start(this, action.category)
            is HelpCategoriesAdapter.HelpAction.OpenFaq -> FaqActivity.start(this, action.mode)
            HelpCategoriesAdapter.HelpAction.Contact -> sendSupportEmail()
            HelpCategoriesAdapter.HelpAction.Rate -> openPlayStorePage()
        }
    }

    /**
     * Only the toolbar's home (up) button is handled here. It closes the screen through the
     * overridden finish, and every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun buildRows(): List<HelpCategoriesAdapter.Row> {
        // The list order is the display order: an intro, twelve category items, a section header,
        // the contact and rate items, and the footer. Of the category items, seven open
        // FaqActivity in a specific mode, and five open HelpCategoryActivity. No row uses
        // MODE_FAQ_ALL. The contact and rate items pass 0 as subtitleRes, so how they are drawn
        // depends on how HelpCategoriesAdapter treats 0.
        return listOf(
            HelpCategoriesAdapter.Row.Intro,
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_info,
                titleRes = R.string.help_cat_getting_started,
                subtitleRes = R.string.help_cat_getting_started_sub,
                action = HelpCategoriesAdapter.HelpAction.Internal(HelpCategory.GETTING_STARTED)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_add,
                titleRes = R.string.help_cat_recording,
                subtitleRes = R.string.help_cat_recording_sub,
                action = HelpCategoriesAdapter.HelpAction.Internal(HelpCategory.RECORDING)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_pressure_custom,
                titleRes = R.string.help_cat_pressure,
                subtitleRes = R.string.help_cat_pressure_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_PRESSURE)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_tag,
                titleRes = R.string.help_cat_tags,
                subtitleRes = R.string.help_cat_tags_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_TAGS)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_drug,
                titleRes = R.string.help_cat_drugs,
                subtitleRes = R.string.help_cat_drugs_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_DRUGS)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_notification,
                titleRes = R.string.help_cat_notifications,
                subtitleRes = R.string.help_cat_notifications_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_NOTIF)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.nav_menu_calendar,
                titleRes = R.string.help_cat_calendar,
                subtitleRes = R.string.help_cat_calendar_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_CALENDAR)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.mi_charts,
                titleRes = R.string.help_cat_stat,
                subtitleRes = R.string.help_cat_stat_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_STAT)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_export,
                titleRes = R.string.help_cat_import_export,
                subtitleRes = R.string.help_cat_import_export_sub,
                action = HelpCategoriesAdapter.HelpAction.Internal(HelpCategory.IMPORT_EXPORT)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_load,
                titleRes = R.string.help_cat_backup,
                subtitleRes = R.string.help_cat_backup_sub,
                action = HelpCategoriesAdapter.HelpAction.Internal(HelpCategory.BACKUP)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_settings,
                titleRes = R.string.help_cat_settings,
                subtitleRes = R.string.help_cat_settings_sub,
                action = HelpCategoriesAdapter.HelpAction.Internal(HelpCategory.SETTINGS)
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_premium,
                titleRes = R.string.help_cat_premium,
                subtitleRes = R.string.help_cat_premium_sub,
                action = HelpCategoriesAdapter.HelpAction.OpenFaq(FaqActivity.MODE_FAQ_PREMIUM)
            ),
            HelpCategoriesAdapter.Row.Section(titleRes = R.string.help_section_more_help),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_info,
                titleRes = R.string.help_contact,
                subtitleRes = 0,
                action = HelpCategoriesAdapter.HelpAction.Contact
            ),
            HelpCategoriesAdapter.Row.Item(
                iconRes = R.drawable.n_question,
                titleRes = R.string.help_rate,
                subtitleRes = 0,
                action = HelpCategoriesAdapter.HelpAction.Rate
            ),
            HelpCategoriesAdapter.Row.Footer(versionName = getVersionName())
        )
    }

    /**
     * Looks up this app's own package info. A null versionName becomes an empty string. Any
     * exception from the lookup also yields an empty string, so building the footer row never
     * throws.
     */
    private fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Registered disabled (the false argument), so this callback does not handle back presses
     * unless it is enabled elsewhere.
     */
    private fun goBack() {
        onBackPressedDispatcher.addCallback(this, false) { finish() }
    }

    /**
     * First tries the store app's market scheme. If no activity handles it, it retries with the
     * web URL for the same package id. If both fail, the tap silently does nothing.
     */
    private fun openPlayStorePage() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
        } catch (_: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
            } catch (_: ActivityNotFoundException) {
                // No store available on this device.
            }
        }
    }

    private fun sendSupportEmail() {
        // The subject joins the app name and the subject string with an em dash. The same text
        // goes into the mailto URI and into EXTRA_SUBJECT.
        val subject = "${getString(R.string.app_name)} — ${getString(R.string.help_email_subject)}"
        val supportEmail = getString(R.string.app_email)
        val recipients = arrayOf(supportEmail)
        // The address and subject are passed through Uri.encode so spaces and symbols are
        // percent-escaped (a space becomes %20) and cannot break the mailto URI.
        val emailSelector = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:${Uri.encode(supportEmail)}?subject=${Uri.encode(subject)}".toUri()
        }
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, recipients)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // The ACTION_SENDTO selector with a mailto URI limits the resolving apps to ones that
            // handle mailto. The ACTION_SEND intent itself carries the recipient array and subject
            // extras.
            selector = emailSelector
        }
        try {
            // The chooser is titled with the contact label. If no app can handle the intent, the
            // exception is caught and the tap has no visible effect.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.help_contact)))
        } catch (_: ActivityNotFoundException) {
            // No email client available.
        }
    }
}

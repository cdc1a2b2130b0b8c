/*
 * Tests the help screens reached from the drawer: a help category's folded questions, the pressure
 * FAQ, the support e-mail and store links, the settings feedback dialog and the promo code dialog.
 * Rows are fetched by adapter position after a forced layout, so the tests depend on fixed
 * positions in the help list. Started intents and toasts are read from Robolectric shadows.
 */
package taltelin.mpresssure

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.presentation.FaqActivity
import taltelin.mpresssure.presentation.HelpActivity
import taltelin.mpresssure.presentation.HelpCategoryActivity
import taltelin.mpresssure.presentation.SettingsActivity
import taltelin.mpresssure.presentation.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class HelpTest {
    private fun help(): HelpActivity {
        val home = startHome()
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_questions))
        return home.opened(HelpActivity::class.java)
    }

    /**
     * measure(0, 0) measures with an unspecified size, and the fixed 1000 by 10000 px layout gives
     * rows room to be built; !! fails if the row at position still has no view holder.
     */
    private fun Activity.row(list: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(list)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 10000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun categoryShowsItsQuestionsAndAnswers() {
        val help = help()
        // Row 1 is "Getting started", kept in the app; row 3 is the pressure FAQ.
        help.row(R.id.aHelpRv, 1).performClick()
        val category = help.opened(HelpCategoryActivity::class.java)
        assertEquals(help.getString(R.string.help_cat_getting_started), category.title)
        val qa = category.row(R.id.aHelpCatRv, 0)
        assertEquals(help.getString(R.string.help_gs_q1), qa.findViewById<TextView>(R.id.flTitle).text.toString())
        // Answers start folded (GONE); a tap on the row fills in and shows the answer text.
        assertEquals(View.GONE, qa.findViewById<View>(R.id.flText).visibility)
        qa.performClick()
        assertEquals(help.getString(R.string.help_gs_a1), qa.findViewById<TextView>(R.id.flText).text.toString())
        assertEquals(View.VISIBLE, qa.findViewById<View>(R.id.flText).visibility)

        help.row(R.id.aHelpRv, 3).performClick()
        val faq = help.opened(FaqActivity::class.java)
        // The promo item is hidden on the pressure FAQ.
        assertFalse(faq.findViewById<Toolbar>(R.id.afToolbar).menu.findItem(R.id.menu_faq_promo).isVisible)
        // Row 1 of the FAQ matches index 1 of both qPressureTitles and qPressureAnswers.
        val answer = faq.row(R.id.afqRv, 1)
        answer.performClick()
        assertEquals(help.resources.getStringArray(R.array.qPressureTitles)[1], answer.findViewById<TextView>(R.id.flTitle).text.toString())
        assertEquals(help.resources.getStringArray(R.array.qPressureAnswers)[1], answer.findViewById<TextView>(R.id.flText).text.toString())
        assertEquals(View.VISIBLE, answer.findViewById<View>(R.id.flText).visibility)
    }

    @Test
    fun supportEmailAndStorePage() {
        val help = help()
        val rows = help.findViewById<RecyclerView>(R.id.aHelpRv).adapter!!.itemCount
        // The last three rows, counted back from itemCount, are the support e-mail, the store page
        // and the version footer.
        help.row(R.id.aHelpRv, rows - 3).performClick()
        // The e-mail comes wrapped in a chooser; the inner intent names app_email as its only
        // recipient, and its selector carries a mailto URI.
        val email = shadowOf(help).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(help.getString(R.string.app_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("mailto", email.selector!!.data!!.scheme)
        help.row(R.id.aHelpRv, rows - 2).performClick()
        // The store page opens through the market scheme with the app's package id.
        assertEquals("market://details?id=taltelin.mpresssure", shadowOf(help).nextStartedActivity.dataString)
        assertEquals("Version 1.0", help.row(R.id.aHelpRv, rows - 1).findViewById<TextView>(R.id.ihfVersion).text.toString())
    }

    // The e-mail with the typed text is tested with the rate sheet (AdsRatingTest); here the
    // settings' feedback row and the dialog's refusals.
    @Test
    fun feedbackRefusesAnEmptyTextAndNamesTheAddressWithoutAMailApp() {
        val home = startHome()
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_settings))
        val settings = home.opened(SettingsActivity::class.java)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.aSettingsParent) as SettingsFragment
        // The prefConnect preference opens the review dialog with the reviewBetter title.
        fragment.onPreferenceTreeClick(fragment.findPreference<Preference>("prefConnect")!!)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(settings.getString(R.string.reviewBetter), dialog.findViewById<TextView>(R.id.drvTitle).text.toString())
        // Sending without text shows reviewEnterText and starts nothing.
        dialog.findViewById<View>(R.id.drvSend).performClick()
        assertEquals(settings.getString(R.string.reviewEnterText), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(settings).nextStartedActivity)
        dialog.findViewById<EditText>(R.id.drvText).setText("Charts are slow")
        // checkActivities(true) makes Robolectric refuse intents no installed activity handles, as
        // on a phone without a mail app; the dialog then names the address in a toast and stays
        // open.
        shadowOf(settings.application).checkActivities(true)
        dialog.findViewById<View>(R.id.drvSend).performClick()
        assertEquals(settings.getString(R.string.reviewNoMailApp, settings.getString(R.string.app_email)), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun wrongPromoCodeIsRefused() {
        val help = help()
        // Row 12 opens an FAQ that shows the promo item, unlike the pressure FAQ at row 3.
        help.row(R.id.aHelpRv, 12).performClick()
        val faq = help.opened(FaqActivity::class.java)
        assertTrue(faq.findViewById<Toolbar>(R.id.afToolbar).menu.findItem(R.id.menu_faq_promo).isVisible)
        shadowOf(faq).clickMenuItem(R.id.menu_faq_promo)
        val dialog = ShadowDialog.getLatestDialog()
        // An unknown code keeps the dialog open, leaves pro disabled and starts no activity.
        dialog.findViewById<EditText>(R.id.dpCode).setText("ABC1234")
        dialog.findViewById<View>(R.id.dpContinue).performClick()
        assertTrue(dialog.isShowing)
        assertFalse(Money.isProEnabled(faq))
        assertNull(shadowOf(faq).nextStartedActivity)
    }
}

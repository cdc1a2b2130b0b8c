/*
 * Shows the premium paywall: it reads the entry source and flags from the launching Intent, loads
 * a paywall flow and its products through Adapty, lays their prices onto three plan cards or a
 * single lifetime block, and runs purchase and restore. onCreate fixes the order: prepareData and
 * preparePW choose the paywall name from stored premium state, setData wires the cards and
 * buttons, and only then does initAdapty start the asynchronous load, guarded by a 12-second
 * main-thread timeout. Loaded products land in mapOfPro, keyed by vendor ID or by vendor ID plus
 * base plan. setPrices and setSelectedCardPrice match those keys against Money.skuSubs and
 * Money.skuALL to fill card text and pick selectedProductId. selectedCardId is shared state: 0 to
 * 2 lets a card be chosen, and -1 locks selection and shows the owned-plan message. A purchase or
 * restore that yields an active "premium" access level is stored with Money.setProEnabled, and the
 * app then restarts through MUtils.restart.
 */
package taltelin.mpresssure.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.Money2ActivitySpinner
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.databinding.ActivityMoneyBinding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.greet.OBSView2
import taltelin.mpresssure.presentation.helpers.MUtils3
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Activity hosting the paywall. None of the fields below are written to the saved-state Bundle, so
 * a recreated activity rebuilds them in onCreate and loads the paywall again.
 */
class MoneyActivity : AppCompatActivity() {

    /**
     * Selects the text setPayComment shows under the cards. MON3 and MON12 go with plans whose
     * monthly figure divides the price by 3 or 12, MON1 with card-0 plans that have no division,
     * and LT with the lifetime product on card 2.
     */
    enum class PayComment {
        LOADIMG, MON1, MON3, MON12, LT;
    }

    /**
     * Where the paywall was opened from, passed by name in the MONEY_SOURCE extra.
     * bindContextualHero turns EXPORT, MEDICATIONS, TAGS, NOTIF, CHARTS, CALENDAR and STATISTICS
     * into a feature hero and hides the hero for every other value.
     */
    enum class MoneySource {
        OB,
        NONE,
        LEFT_MENU,
        SETTINGS,
        MEDICATIONS,
        TAGS,
        NOTIF,
        CHARTS,
        CALENDAR,
        STATISTICS,
        EXPORT,
        PROMO,
    }

    /**
     * String resource IDs for the onboarding paywall's title, subtitle and three feature rows;
     * getOnboardingPaywallContent builds one instance per goal.
     */
    private data class OnboardingPaywallContent(
        val titleRes: Int,
        val subtitleRes: Int,
        val feature1TitleRes: Int,
        val feature1TextRes: Int,
        val feature2TitleRes: Int,
        val feature2TextRes: Int,
        val feature3TitleRes: Int,
        val feature3TextRes: Int,
    )

    /**
     * Premium state read from Money in prepareData. When true, the hero is hidden, the flow view
     * is not logged, and setData may lock the cards.
     */
    private var isProEnabled = false
    private lateinit var binding: ActivityMoneyBinding

    companion object {
        /**
         * IS_CHECK_PURCHASES and IS_ONBOARDING are only ever tested with hasExtra, so the boolean
         * values stored under them are not read.
         */
        private const val IS_CHECK_PURCHASES = "checkPurchases"
        private const val IS_ONBOARDING = "IS_ONBOARDING"
        private const val MONEY_SOURCE = "MoneySourceCode"
        /**
         * How long initAdapty waits for products before loadTimeoutRunnable switches the screen to
         * the retry state.
         */
        private const val PAYWALL_LOAD_TIMEOUT_MS = 12_000L

        /**
         * Opens the paywall from settings with the purchase-check flag set, which makes onCreate
         * run doRestore once on first creation. MUtils3.overrideOpen is called after
         * startActivity.
         */
        fun check(activity: Activity) {
            val intent = Intent(activity, MoneyActivity::class.java)
            intent.putExtra(MONEY_SOURCE, MoneySource.SETTINGS.name)
            intent.putExtra(IS_CHECK_PURCHASES, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }

        /**
         * Opens the paywall and records moneySource so bindContextualHero can pick a matching
         * feature hero; the default NONE shows no hero.
         */
        fun start(activity: Activity, moneySource: MoneySource = MoneySource.NONE) {
            val intent = Intent(activity, MoneyActivity::class.java)
            intent.putExtra(MONEY_SOURCE, moneySource.name)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }

        /**
         * Opens the onboarding variant. IS_ONBOARDING makes initObPw switch paywallName and the
         * button label, and makes bindOnboardingPaywallTexts replace the headline texts. The OB
         * source keeps the hero hidden.
         */
        fun startOnboarding(activity: Activity) {
            val intent = Intent(activity, MoneyActivity::class.java)
            intent.putExtra(IS_ONBOARDING, true)
            intent.putExtra(MONEY_SOURCE, MoneySource.OB.name)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * Last product list returned by Adapty, stored as given, including null.
     */
    private var products: List<AdaptyPaywallProduct>? = null
    /**
     * True after showLoadError. While it is set, the subscribe button retries the load instead of
     * buying.
     */
    private var loadFailed = false
    /**
     * Product lookup used by setPrices and setSelectedCardPrice. mutableMapOf keeps insertion
     * order, so entries are visited in the order Adapty returned the products.
     */
    private val mapOfPro = mutableMapOf<String, AdaptyPaywallProduct>()
    private var isSubsView = true
    private var paywallName = ""
    /**
     * Index of the chosen plan card, 0 to 2. The value -1 means an owned plan locks the cards:
     * setSelectedCard then ignores taps and setSelectedCardPrice shows the owned-plan state.
     */
    private var selectedCardId = 1
    /**
     * Key into mapOfPro for the product the subscribe button buys. It stays empty until a price
     * pass sets it, and the button does nothing while it is empty.
     */
    private var selectedProductId = ""
    /**
     * Stored product ID of the current premium purchase, loaded only when premium is enabled.
     */
    private var activeProductId = ""
    /**
     * Card index of the active plan as returned by Money.getActiveProductIdId and normalised in
     * setData; -1 means there is no recognised active plan.
     */
    private var activeProductIdId = -1
    /**
     * Set when the activity was opened through check(); it triggers a single restore in onCreate.
     */
    private var restoring = false
    private var premiumSource = MoneySource.NONE
    /**
     * Bound to the main looper, so showLoadError runs on the UI thread. The pending runnable is
     * removed on success, on error and in onDestroy.
     */
    private val loadTimeoutHandler = Handler(Looper.getMainLooper())
    private val loadTimeoutRunnable = Runnable { showLoadError() }

    /**
     * Shows a feature-specific icon, title and text when the paywall was opened from a premium
     * feature. For example, source CHARTS sets the charts drawable and both chart strings, then
     * makes the hero visible. OB, NONE, LEFT_MENU, SETTINGS and PROMO hide the hero and return
     * before any view is set, and premium users never see it.
     */
    private fun bindContextualHero() {
        if (isProEnabled) {
            binding.amHeroFeatureL.visibility = View.GONE
            return
        }

        // The when is exhaustive over MoneySource, so a new enum value must either get a hero or
        // be added to the hiding branch.
        val bindings = when (premiumSource) {
            MoneySource.EXPORT -> Triple(R.drawable.mi_xls, R.string.amHeroExportTitle, R.string.amHeroExportText)
            MoneySource.MEDICATIONS -> Triple(R.drawable.mi_drugs, R.string.amHeroMedicationsTitle, R.string.amHeroMedicationsText)
            MoneySource.TAGS -> Triple(R.drawable.mi_tags, R.string.amHeroTagsTitle, R.string.amHeroTagsText)
            MoneySource.NOTIF -> Triple(R.drawable.mi_notif, R.string.amHeroNotifTitle, R.string.amHeroNotifText)
            MoneySource.CHARTS -> Triple(R.drawable.mi_charts, R.string.amHeroChartsTitle, R.string.amHeroChartsText)
            MoneySource.CALENDAR -> Triple(R.drawable.mi_cal, R.string.amHeroCalendarTitle, R.string.amHeroCalendarText)
            MoneySource.STATISTICS -> Triple(R.drawable.am_feature_stats, R.string.amHeroStatTitle, R.string.amHeroStatText)
            MoneySource.OB,
            MoneySource.NONE,
            MoneySource.LEFT_MENU,
            MoneySource.SETTINGS,
            MoneySource.PROMO -> {
                binding.amHeroFeatureL.visibility = View.GONE
                return
            }
        }

        binding.amHeroIcon.setImageResource(bindings.first)
        binding.amHeroTitle.setText(bindings.second)
        binding.amHeroText.setText(bindings.third)
        binding.amHeroFeatureL.visibility = View.VISIBLE
    }

    /**
     * Replaces the title, subtitle, social-proof line and three feature rows with goal-specific
     * text, for onboarding launches only; other launches keep the layout's own texts.
     */
    private fun bindOnboardingPaywallTexts() {
        if (!intent.hasExtra(IS_ONBOARDING)) return

        // The goal ID comes from OBSView2.getGoals, and any ID the mapping does not know falls
        // back to the quick variant.
        val content = getOnboardingPaywallContent(OBSView2.getGoals(this))
        binding.amTitle.setText(content.titleRes)
        binding.amTitle2.setText(content.subtitleRes)
        binding.amTitle3.setText(R.string.amObSocialProof)
        binding.amF1Title.setText(content.feature1TitleRes)
        binding.amF1Text.setText(content.feature1TextRes)
        binding.amF2Title.setText(content.feature2TitleRes)
        binding.amF2Text.setText(content.feature2TextRes)
        binding.amF3Title.setText(content.feature3TitleRes)
        binding.amF3Text.setText(content.feature3TextRes)
    }

    /**
     * Restores purchases through Adapty and treats the user as premium only if the profile's
     * "premium" access level exists and is active. In that case the vendor product ID, or an empty
     * string when it is null, is stored with Money.setProEnabled before showPremiumDialog restarts
     * the app. An inactive level and a failed call show the same not-found toast.
     */
    private fun doRestore() {
        Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val profile = result.value
                    val premiumAccessLevel = profile.accessLevels["premium"]
                    if (premiumAccessLevel != null && premiumAccessLevel.isActive) {
                        Money.setProEnabled(this, premiumAccessLevel.vendorProductId ?: "")
                        showPremiumDialog()
                    } else {
                        MUtils.toast(this, getString(R.string.am3RestoreNo))
                    }
                }

                is AdaptyResult.Error -> MUtils.toast(this, getString(R.string.am3RestoreNo))
            }
        }
    }

    /**
     * Maps the onboarding goal to text resources: 2 gives the trends set, 3 the doctor set and 4
     * the factors set. Any other value, such as 0, 1 or a negative number, gives the quick set.
     */
    private fun getOnboardingPaywallContent(goalId: Int): OnboardingPaywallContent {
        return when (goalId) {
            2 -> OnboardingPaywallContent(
                titleRes = R.string.amObTrendsTitle,
                subtitleRes = R.string.amObTrendsSubtitle,
                feature1TitleRes = R.string.amObTrendsFeature1Title,
                feature1TextRes = R.string.amObTrendsFeature1Text,
                feature2TitleRes = R.string.amObTrendsFeature2Title,
                feature2TextRes = R.string.amObTrendsFeature2Text,
                feature3TitleRes = R.string.amObTrendsFeature3Title,
                feature3TextRes = R.string.amObTrendsFeature3Text,
            )

            3 -> OnboardingPaywallContent(
                titleRes = R.string.amObDoctorTitle,
                subtitleRes = R.string.amObDoctorSubtitle,
                feature1TitleRes = R.string.amObDoctorFeature1Title,
                feature1TextRes = R.string.amObDoctorFeature1Text,
                feature2TitleRes = R.string.amObDoctorFeature2Title,
                feature2TextRes = R.string.amObDoctorFeature2Text,
                feature3TitleRes = R.string.amObDoctorFeature3Title,
                feature3TextRes = R.string.amObDoctorFeature3Text,
            )

            4 -> OnboardingPaywallContent(
                titleRes = R.string.amObFactorsTitle,
                subtitleRes = R.string.amObFactorsSubtitle,
                feature1TitleRes = R.string.amObFactorsFeature1Title,
                feature1TextRes = R.string.amObFactorsFeature1Text,
                feature2TitleRes = R.string.amObFactorsFeature2Title,
                feature2TextRes = R.string.amObFactorsFeature2Text,
                feature3TitleRes = R.string.amObFactorsFeature3Title,
                feature3TextRes = R.string.amObFactorsFeature3Text,
            )

            else -> OnboardingPaywallContent(
                titleRes = R.string.amObQuickTitle,
                subtitleRes = R.string.amObQuickSubtitle,
                feature1TitleRes = R.string.amObQuickFeature1Title,
                feature1TextRes = R.string.amObQuickFeature1Text,
                feature2TitleRes = R.string.amObQuickFeature2Title,
                feature2TextRes = R.string.amObQuickFeature2Text,
                feature3TitleRes = R.string.amObQuickFeature3Title,
                feature3TextRes = R.string.amObQuickFeature3Text,
            )
        }
    }

    /**
     * Picks the period wording inserted into the active-plan subtext. Cards 0 and 1 have their own
     * strings, and every other index, including 2, uses the third. setSelectedCardPrice passes
     * activeProductIdId here, which is 0 to 2 at every call site.
     */
    private fun getPeriodForCardPrice(cardId: Int): String {
        return when (cardId) {
            0 -> this.getString(R.string.am3PayComment1)
            1 -> this.getString(R.string.am3PayComment2)
            else -> this.getString(R.string.am3PayComment3)
        }
    }

    private fun goBack() {
        this.onBackPressedDispatcher.addCallback(this, false) {
            finish()
        }
    }

    /**
     * Loads the flow named paywallName, then its products, and fills the UI. The subscribe button
     * stays disabled until products arrive. The timeout is removed and posted again first, so at
     * most one timeout is pending, even on retry. An error at either stage calls showLoadError,
     * while a success with a null list keeps the spinner and lets the timeout fire later.
     */
    private fun initAdapty() {
        binding.am3Subscribe.isEnabled = false
        loadTimeoutHandler.removeCallbacks(loadTimeoutRunnable)
        loadTimeoutHandler.postDelayed(loadTimeoutRunnable, PAYWALL_LOAD_TIMEOUT_MS)
        Adapty.getFlow(paywallName) { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val flow = result.value

                    Adapty.getPaywallProducts(flow) { result2 ->
                        when (result2) {
                            is AdaptyResult.Success -> {
                                val products = result2.value
                                this.products = products
                                if (products != null) {
                                    // The timeout is cancelled before the spinner and error views
                                    // are cleared, so a late timeout cannot overwrite a successful
                                    // load.
                                    loadTimeoutHandler.removeCallbacks(loadTimeoutRunnable)
                                    binding.am3ErrorL.visibility = View.GONE
                                    binding.am3LoadingL.removeAllViews()
                                    binding.am3LoadingL.visibility = View.GONE
                                    for (v in products) {
                                        val vendorProductId = v.vendorProductId
                                        // Vendor IDs containing sub4, sub5, sub6 or sub7 but not
                                        // lt are keyed as the vendor ID, a colon and the base plan
                                        // ID, so each base plan of one subscription gets its own
                                        // entry; every other product is keyed by vendor ID alone.
                                        // For example, a sub5 ID with base plan p becomes that ID
                                        // followed by :p, and a missing base plan appends :null.
                                        if ((vendorProductId.contains("sub4") || vendorProductId.contains("sub5")) && !vendorProductId.contains("lt")) {
                                            mapOfPro[vendorProductId + ":" + v.subscriptionDetails?.basePlanId] = v
                                        } else if ((vendorProductId.contains("sub6") || vendorProductId.contains("sub7")) && !vendorProductId.contains("lt")) {
                                            mapOfPro[vendorProductId + ":" + v.subscriptionDetails?.basePlanId] = v
                                        } else {
                                            mapOfPro[vendorProductId] = v
                                        }
                                    }
                                    // Clearing the failure flag makes the button purchase again
                                    // instead of retrying. The label depends on whether this is
                                    // the onboarding paywall.
                                    loadFailed = false
                                    binding.am3Subscribe.text =
                                        if (intent.hasExtra(IS_ONBOARDING)) this.getString(R.string.am3SubscribeOb)
                                        else this.getString(R.string.continueMe)
                                    // Prices are set before the button is enabled, so
                                    // selectedProductId is already chosen when the button becomes
                                    // tappable.
                                    setPrices()
                                    binding.am3Subscribe.isEnabled = true
                                }
                                // The flow view is logged to Adapty only for users without
                                // premium.
                                if (!isProEnabled) {
                                    Adapty.logShowFlow(flow)
                                }
                            }

                            is AdaptyResult.Error -> showLoadError()
                        }
                    }
                }

                is AdaptyResult.Error -> showLoadError()
            }
        }
    }

    /**
     * Puts a 48dp spinner into the loading area before the first load. Every path that later hides
     * this area also removes its children.
     */
    private fun initDataLoaderListener() {
        val spinner = Money2ActivitySpinner(this)
        spinner.layoutParams = LinearLayout.LayoutParams(MUtils2.dpToPx(48), MUtils2.dpToPx(48))
        binding.am3LoadingL.addView(spinner)
    }

    /**
     * Spaces the edge-to-edge screen around the system bars, since onCreate turns off decor
     * fitting.
     */
    private fun initLayers() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.amTopM2)) { v, windowInsets ->

            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top block is pushed below the status bar by setting its ConstraintLayout top
            // margin to the top inset.
            val params = v.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = systemBars.top
            v.layoutParams = params

            // Posted so the toolbar has been measured first. The title then gets top padding equal
            // to the inset plus the toolbar height, for example 24 px plus 56 px gives 80 px. The
            // lifecycle check stops view access once the activity is finishing or destroyed.
            binding.amToolbarM2.post {
                if (isDestroyed || isFinishing) return@post
                Log.d("sosme6", "ss = ${binding.amToolbarM2.height}")
                findViewById<View>(R.id.amTitle).updatePadding(top = systemBars.top + binding.amToolbarM2.height)
            }

            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.am3SubscribeL)) { v, windowInsets ->

            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The subscribe area keeps a 20dp gap above the bottom system-bar inset; for example,
            // a 48 px inset becomes 48 px plus 20dp of padding.
            v.updatePadding(
                bottom = systemBars.bottom + MUtils2.dpToPx(20),
            )

            windowInsets
        }
    }

    /**
     * For onboarding launches, overrides the name chosen by preparePW, so it must run after
     * preparePW and before initAdapty.
     */
    private fun initObPw() {
        if (intent.hasExtra(IS_ONBOARDING)) {
            paywallName = "obpw.v4"
            binding.am3Subscribe.text = this.getString(R.string.am3SubscribeOb)
        }
    }

    private fun initRestoreListener() {
        binding.am3Restore.setOnClickListener {
            doRestore()
        }
    }

    /**
     * Opens a link in another app. It resolves the view intent with the browsable category, takes
     * the first default-matching activity that is exported and belongs to another package, and
     * pins the intent to that component. If no such activity exists, or starting it throws
     * ActivityNotFoundException or SecurityException, the export error toast is shown instead.
     */
    private fun openExternalUrl(url: String) {
        val uri = url.toUri()
        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        val targetActivity = packageManager.queryIntentActivities(
            fallbackIntent,
            PackageManager.MATCH_DEFAULT_ONLY,
        )
            .mapNotNull { it.activityInfo }
            .firstOrNull { activityInfo ->
                activityInfo.exported &&
                    activityInfo.packageName != packageName
            }

        if (targetActivity == null) {
            MUtils.toast(this, getString(R.string.exportError))
            return
        }

        val safeIntent = Intent(fallbackIntent).apply {
            component = ComponentName(targetActivity.packageName, targetActivity.name)
        }
        try {
            startActivity(safeIntent)
        } catch (_: ActivityNotFoundException) {
            MUtils.toast(this, getString(R.string.exportError))
        } catch (_: SecurityException) {
            MUtils.toast(this, getString(R.string.exportError))
        }
    }

    /**
     * Reads launch state from the intent. valueOf throws IllegalArgumentException for any name
     * that matches no constant, including the fallback used when the extras or the key are
     * missing, and that case becomes NONE.
     */
    private fun prepareData() {
        premiumSource = try {
            MoneySource.valueOf(intent.extras?.getString(MONEY_SOURCE, "").orEmpty())
        } catch (_: IllegalArgumentException) {
            MoneySource.NONE
        }
        restoring = intent.hasExtra(IS_CHECK_PURCHASES)
        // activeProductId is loaded only for premium users; otherwise it stays empty when
        // preparePW passes it to Money.getPaywallName.
        isProEnabled = Money.isProEnabled(this)
        if (isProEnabled) {
            activeProductId = Money.getProductId(this)
        }
    }

    /**
     * The paywall name depends on premium state and the active product, so prepareData must run
     * first.
     */
    private fun preparePW() {
        paywallName = Money.getPaywallName(isProEnabled, activeProductId)
    }

    /**
     * Returns from the error state to loading: it hides the error, puts a fresh spinner in the
     * cleared loading area, and calls initAdapty again, which re-arms the timeout.
     */
    private fun retryLoad() {
        binding.am3ErrorL.visibility = View.GONE
        binding.am3LoadingL.removeAllViews()
        val spinner = Money2ActivitySpinner(this)
        spinner.layoutParams = LinearLayout.LayoutParams(MUtils2.dpToPx(48), MUtils2.dpToPx(48))
        binding.am3LoadingL.addView(spinner)
        binding.am3LoadingL.visibility = View.VISIBLE
        initAdapty()
    }

    /**
     * Chooses the starting card and wires all buttons. Without premium, card 2 is preselected.
     * With premium, the active plan index decides: 3 or 4 sets selectedCardId to -1 and locks the
     * cards, 0 to 2 preselects that card, and any other value selects card 1 and resets the active
     * index to -1.
     */
    private fun setData() {
        selectedCardId = 2
        if (isProEnabled) {
            activeProductIdId = Money.getActiveProductIdId(activeProductId)
            when (activeProductIdId) {
                3 -> {
                    activeProductIdId = 3
                    selectedCardId = -1
                }

                4 -> {
                    activeProductIdId = 4
                    selectedCardId = -1
                }

                in 0..2 -> {
                    selectedCardId = activeProductIdId
                }

                else -> {
                    selectedCardId = 1
                    activeProductIdId = -1
                }
            }
        }

        // Taps go through setSelectedCard, which ignores them while selectedCardId is -1.
        binding.am3L1.setOnClickListener { setSelectedCard(0) }
        binding.am3L2.setOnClickListener { setSelectedCard(1) }
        binding.am3L3.setOnClickListener { setSelectedCard(2) }

        binding.am3Restore.text = MUtils2.setUnderlineSpan(getString(R.string.am3Restore))
        binding.am3Policy.text = MUtils2.setUnderlineSpan(getString(R.string.prefPolicy))
        binding.am3Terms.text = MUtils2.setUnderlineSpan(getString(R.string.prefTerms))
        binding.am3Policy.setOnClickListener {
            openExternalUrl("https://studio.example/privacy-policy")
        }
        binding.am3Terms.setOnClickListener {
            openExternalUrl("https://studio.example/terms")
        }
        // While loadFailed is set, the button retries the load. Otherwise it buys only when a card
        // is chosen and selectedProductId names an entry in mapOfPro.
        binding.am3Subscribe.setOnClickListener {
            if (loadFailed) {
                retryLoad()
                return@setOnClickListener
            }
            if (selectedCardId >= 0 && selectedCardId < 3) {
                if (selectedProductId != "") {
                    if (mapOfPro.containsKey(selectedProductId)) {
                        val product = mapOfPro[selectedProductId]
                        val skuId = product?.vendorProductId
                        val currentOffer = product?.subscriptionDetails?.basePlanId
                        Log.d("sosme1", "try to buy = $skuId - $currentOffer")
                        if (product != null) {
                            // Disables the button and shows the spinner, so a second tap cannot
                            // start another purchase while Adapty's flow runs.
                            setPurchaseInProgress(true)
                            Adapty.makePurchase(this, product) { result ->
                                when (result) {
                                    is AdaptyResult.Success -> {
                                        // The callback can arrive after the activity has started
                                        // closing, so view updates stop here in that case.
                                        if (isDestroyed || isFinishing) return@makePurchase
                                        setPurchaseInProgress(false)
                                        when (val value = result.value) {
                                            is AdaptyPurchaseResult.Success -> {
                                                // Premium is granted only when the returned profile
                                                // has an active "premium" level. The stored key is
                                                // built from the vendor ID and base plan by
                                                // Money.buildProductKey.
                                                val premiumAccessLevel =
                                                    value.profile.accessLevels["premium"]
                                                if (premiumAccessLevel != null && premiumAccessLevel.isActive) {
                                                    Money.setProEnabled(
                                                        this, Money.buildProductKey(
                                                            product.vendorProductId,
                                                            product.subscriptionDetails?.basePlanId,
                                                        )
                                                    )
                                                    showPremiumDialog()
                                                }
                                            }

                                            is AdaptyPurchaseResult.Pending -> MUtils.toast(this, getString(R.string.am3PurchasePending))
                                            is AdaptyPurchaseResult.UserCanceled -> Unit
                                        }
                                    }

                                    is AdaptyResult.Error -> {
                                        if (isDestroyed || isFinishing) return@makePurchase
                                        setPurchaseInProgress(false)
                                        MUtils.toast(this, getString(R.string.am3PurchaseError))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Underlines the more-features link and opens MoneyInfoActivity when it is tapped.
     */
    private fun setMorePremiumFeatures() {
        binding.amMore.text = MUtils2.setUnderlineSpan(getString(R.string.amMoreFeatures))
        binding.amMore.setOnClickListener {
            MoneyInfoActivity.start(this)
        }
    }

    /**
     * Maps a PayComment to its string and shows it through setPayCommentText; the LT text gets a
     * gift emoji prefix.
     */
    private fun setPayComment(price: String = "", payComment: PayComment) {
        val text = when (payComment) {
            PayComment.LOADIMG -> getString(R.string.am3PayCommentWait)
            PayComment.MON1 -> getString(R.string.am3PayCommentMon1)
            PayComment.MON3 -> "" + getString(R.string.am3PayCommentMon3)
            PayComment.MON12 -> "" + getString(R.string.am3PayCommentMon12)
            PayComment.LT -> "🎁 " + getString(R.string.am3PayCommentLtGift)
        }
        setPayCommentText(text)
    }

    /**
     * Single setter for the comment under the cards: null becomes empty, and blank text hides the
     * view, so callers clear the comment by passing empty text.
     */
    private fun setPayCommentText(text: CharSequence?) {
        val value = text ?: ""
        binding.am3PayComment.text = value
        binding.am3PayComment.isVisible = value.isNotBlank()
    }

    /**
     * Toggles the purchase busy state. The loading area is emptied first on every call, so
     * repeated calls never stack spinners.
     */
    private fun setPurchaseInProgress(inProgress: Boolean) {
        binding.am3Subscribe.isEnabled = !inProgress
        binding.am3LoadingL.removeAllViews()
        if (inProgress) {
            val spinner = Money2ActivitySpinner(this)
            spinner.layoutParams = LinearLayout.LayoutParams(MUtils2.dpToPx(48), MUtils2.dpToPx(48))
            binding.am3LoadingL.addView(spinner)
            binding.am3LoadingL.visibility = View.VISIBLE
        } else {
            binding.am3LoadingL.visibility = View.GONE
        }
    }

    /**
     * The guard checks the current selection, not cardId, so once setData or setPrices has set -1,
     * no tap changes it. Otherwise exactly one card is marked selected, and the price comment and
     * button label are refreshed.
     */
    private fun setSelectedCard(cardId: Int) {
        if (selectedCardId >= 0 && selectedCardId < 3) {
            selectedCardId = cardId
            binding.am3L1.isSelected = cardId == 0
            binding.am3L2.isSelected = cardId == 1
            binding.am3L3.isSelected = cardId == 2
            setSelectedCardPrice()
        }
    }

    /**
     * Walks mapOfPro and, for the entry that belongs to the selected card, sets selectedProductId,
     * the pay comment and the button label. Each card accepts two groups of keys, so if both
     * groups are present, the entry later in map order wins.
     */
    private fun setSelectedCardPrice() {
        if (selectedCardId >= 0 && selectedCardId < 3) {
            for ((key, value) in mapOfPro) {
                when (key) {
                    Money.skuSubs[12], Money.skuSubs[3], Money.skuSubs[15] -> {
                        if (selectedCardId == 0) {
                            selectedProductId = key
                            val monthly = value.price.amount.divide(BigDecimal(3), 2, RoundingMode.DOWN)
                            setPayComment(
                                "${monthly} ${value.price.currencySymbol}",
                                PayComment.MON3
                            )
                            // When the active plan sits on this card, the comment becomes the
                            // active-plan subtext formatted with that card's period, and the
                            // button reads active. Any other recognised active plan turns the
                            // button into a change offer.
                            if (activeProductIdId == 0) {
                                val ss = getString(R.string.proActuveSubtextNoWeb)
                                val s = String.format(
                                    ss,
                                    getPeriodForCardPrice(activeProductIdId)
                                )
                                setPayCommentText(s)
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            } else if (activeProductIdId != -1) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    Money.skuSubs[13], Money.skuSubs[10], Money.skuSubs[4], Money.skuSubs[16] -> {
                        if (selectedCardId == 1) {
                            selectedProductId = key
                            val monthly = value.price.amount.divide(BigDecimal(12), 2, RoundingMode.DOWN)
                            setPayComment(
                                "${monthly} ${value.price.currencySymbol}",
                                PayComment.MON12
                            )
                            if (activeProductIdId == 1) {
                                val ss = getString(R.string.proActuveSubtextNoWeb)
                                val s = String.format(
                                    ss,
                                    getPeriodForCardPrice(activeProductIdId)
                                )
                                setPayCommentText(s)
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            } else if (activeProductIdId != -1) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    Money.skuSubs[2], Money.skuSubs[8] -> {
                        if (selectedCardId == 2) {
                            selectedProductId = key
                            val monthly = value.price.amount.divide(BigDecimal(12), 2, RoundingMode.DOWN)
                            setPayComment(
                                "${monthly} ${value.price.currencySymbol}",
                                PayComment.MON12
                            )
                            // On this card group, only an active plan on card 0 or 1 turns the
                            // button into a change offer.
                            if (activeProductIdId == 2) {
                                val ss = getString(R.string.proActuveSubtextNoWeb)
                                val s = String.format(
                                    ss,
                                    getPeriodForCardPrice(activeProductIdId)
                                )
                                setPayCommentText(s)
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)

                            } else if (activeProductIdId == 0 || activeProductIdId == 1) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    Money.skuSubs[0], Money.skuSubs[6], Money.skuSubs[9] -> {
                        if (selectedCardId == 0) {
                            selectedProductId = key
                            // Products in this group show the plain MON1 comment, with no
                            // per-month division.
                            setPayComment("", PayComment.MON1)
                            if (activeProductIdId == 0) {
                                val ss = getString(R.string.proActuveSubtextNoWeb)
                                val s = String.format(
                                    ss,
                                    getPeriodForCardPrice(activeProductIdId)
                                )
                                setPayCommentText(s)
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            } else if (activeProductIdId == 1 || activeProductIdId == 2) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    Money.skuSubs[1], Money.skuSubs[7] -> {
                        if (selectedCardId == 1) {
                            selectedProductId = key
                            val monthly = value.price.amount.divide(BigDecimal(3), 2, RoundingMode.DOWN)
                            setPayComment(
                                "${monthly} ${value.price.currencySymbol}",
                                PayComment.MON3
                            )
                            if (activeProductIdId == 1) {
                                val ss = getString(R.string.proActuveSubtextNoWeb)
                                val s = String.format(
                                    ss,
                                    getPeriodForCardPrice(activeProductIdId)
                                )
                                setPayCommentText(s)
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)

                            } else if (activeProductIdId == 0 || activeProductIdId == 2) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    // The lifetime group on card 2. If the active plan is on card 2, the button
                    // reads active and the lifetime-owned comment replaces the gift text.
                    Money.skuALL[2], Money.skuSubs[11], Money.skuSubs[14], Money.skuSubs[17] -> {
                        if (selectedCardId == 2) {
                            selectedProductId = key
                            setPayComment("", PayComment.LT)
                            if (activeProductIdId == 2) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                                setPayCommentText(getString(R.string.am3PayCommentHasLifetimePremium))
                            }
                        }
                    }
                }
            }
        } else {
            // Locked state: viewLifetime hides the plan cards but keeps their height, and the
            // price block is then hidden as well. An active index of 4 picks the general premium
            // text, and every other locked value picks the lifetime text.
            viewLifetime()
            binding.m2PriceL.visibility = View.GONE
            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
            setPayCommentText(if (activeProductIdId == 4) getString(R.string.money2HasPro) else getString(R.string.am3PayCommentHasLifetimePremium))
        }
    }

    /**
     * Puts the screen in the retry state. It cancels any pending timeout so the error cannot be
     * applied twice, sets loadFailed, and enables the button with the retry label. It is reached
     * from both Adapty errors and the 12-second timeout.
     */
    private fun showLoadError() {
        loadTimeoutHandler.removeCallbacks(loadTimeoutRunnable)
        loadFailed = true
        binding.am3Subscribe.isEnabled = true
        binding.am3Subscribe.text = getString(R.string.am3LoadRetry)
        binding.am3LoadingL.removeAllViews()
        binding.am3LoadingL.visibility = View.GONE
        binding.am3ErrorL.visibility = View.VISIBLE
    }

    /**
     * Shows the premium toast and restarts through MUtils.restart. It is skipped once the activity
     * is finishing or destroyed, since purchase and restore callbacks can arrive late.
     */
    private fun showPremiumDialog() {
        if (isDestroyed || isFinishing) return
        MUtils.toast(this, getString(R.string.premiumToastActive))
        MUtils.restart(this)
    }

    /**
     * Shows the comment only if it already holds non-blank text; viewSubs relies on this when
     * returning to the plan cards.
     */
    private fun updatePayCommentVisibility() {
        binding.am3PayComment.isVisible = !binding.am3PayComment.text.isNullOrBlank()
    }

    /**
     * Switches to the single lifetime price block and hides the pay comment.
     */
    private fun viewLifetime() {
        isSubsView = false
        binding.m2SubL.visibility = View.INVISIBLE // keep height
        binding.m2PriceL.visibility = View.VISIBLE
        binding.am3PayComment.visibility = View.GONE
    }

    /**
     * Switches back to the plan cards; the comment reappears only if it has text.
     */
    private fun viewSubs() {
        isSubsView = true
        binding.m2SubL.visibility = View.VISIBLE
        binding.m2PriceL.visibility = View.GONE
        updatePayCommentVisibility()
    }

    /**
     * Resources for this activity come from the context that LocaleHelper.onAttach returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Every finish, including the toolbar up arrow, calls MUtils3.overrideClose after the activity
     * closes.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    /**
     * The order matters: launch data and the paywall name come first, then the onboarding
     * override, the spinner, card wiring, texts and hero. initAdapty comes last of these, because
     * its callback reads selectedCardId and the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.amToolbarM2)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Draws behind transparent system bars; initLayers supplies the inset spacing.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        this.title = ""
        prepareData()
        preparePW()
        initObPw()
        initDataLoaderListener()
        setData()
        setMorePremiumFeatures()
        bindOnboardingPaywallTexts()
        bindContextualHero()
        initAdapty()
        initRestoreListener()
        MoneyShower(this).showed()
        initLayers()
        goBack()
        // The restore runs only on first creation, so a configuration change does not repeat it.
        if (restoring && savedInstanceState == null) doRestore()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_money2, menu)
        return true
    }

    /**
     * Removing the runnable stops a pending timeout from touching views after destruction; the
     * pulse animation is stopped here too.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadTimeoutHandler.removeCallbacks(loadTimeoutRunnable)
        MUtils3.stopPulseAnimation(binding.amHeart)
    }

    /**
     * The question item opens FaqActivity with argument 1, and the home arrow finishes with the
     * close transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_money_question2 -> {
                FaqActivity.start(this, 1)
                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops the heart pulse whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        MUtils3.stopPulseAnimation(binding.amHeart)
    }

    /**
     * Restarts the heart pulse at 1.03 scale each time the activity resumes, so it runs only while
     * the activity is visible and active.
     */
    override fun onResume() {
        super.onResume()
        MUtils3.startPulseAnimation(binding.amHeart, 1.03f)
    }


    /**
     * Fills card prices from mapOfPro and applies the card selection at the end. Entries are
     * matched in insertion order, so when lifetime keys from skuALL[0] or skuALL[1] and
     * subscription keys both appear, whichever of viewLifetime or viewSubs runs last decides the
     * layout. A lifetime match selects card 0 with that product, or locks the cards at -1 for
     * premium users.
     */
    fun setPrices() {
        val itr = mapOfPro.iterator()
        while (itr.hasNext()) {
            val entry = itr.next()
            when (entry.key) {
                "taltelin.mpressure.sub6.lt.crossed" -> {
                    // These two keys only supply a struck-through reference price above the third
                    // card.
                    binding.am3L3PCrossed.visibility = View.VISIBLE
                    binding.am3L3PCrossed.text =
                        MUtils3.setStrikeOutSpan(entry.value.price.localizedString)
                }

                "taltelin.mpressure.sub5.lt.crossed" -> {
                    binding.am3L3PCrossed.visibility = View.VISIBLE
                    binding.am3L3PCrossed.text =
                        MUtils3.setStrikeOutSpan(entry.value.price.localizedString)
                }

                Money.skuALL[0] -> {
                    binding.m2Price.text = entry.value.price.localizedString
                    viewLifetime()
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[0]
                    if (isProEnabled) selectedCardId = -1
                }

                Money.skuALL[1] -> {
                    binding.m2Price.text = entry.value.price.localizedString
                    viewLifetime()
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[1]
                    if (isProEnabled) selectedCardId = -1
                }

                Money.skuSubs[3], Money.skuSubs[12], Money.skuSubs[15] -> {
                    viewSubs()

                    binding.am3L1P.text = entry.value.price.localizedString
                    binding.am3L1PM.visibility = View.VISIBLE
                    // The monthly figure is the amount divided by 3 and truncated to two decimals:
                    // 29.99 becomes 9.99. It is then formatted with the currency and followed by
                    // the per-month suffix.
                    val monthly = entry.value.price.amount.divide(BigDecimal(3), 2, RoundingMode.DOWN)
                    binding.am3L1PM.text = "" + MUtils3.formatLocalizedPrice(
                        monthly,
                        entry.value.price.currencyCode,
                        entry.value.price.currencySymbol,
                    ) + this.getString(R.string.proPerMonth)
                    binding.am3L1Title.text = this.getString(R.string.proPeriod3)
                }

                Money.skuSubs[13], Money.skuSubs[10], Money.skuSubs[4], Money.skuSubs[16] -> {
                    binding.am3L2P.text = entry.value.price.localizedString
                    // The amount is divided by 12 with the same truncation, so 59.99 gives 4.99.
                    val monthly = entry.value.price.amount.divide(BigDecimal(12), 2, RoundingMode.DOWN)
                    binding.am3L2PM.text = "" + MUtils3.formatLocalizedPrice(
                        monthly,
                        entry.value.price.currencyCode,
                        entry.value.price.currencySymbol,
                    ) + this.getString(R.string.proPerMonth)
                    binding.am3L2Title.text = this.getString(R.string.proPeriod12)
                }

                Money.skuALL[2], Money.skuSubs[11], Money.skuSubs[14], Money.skuSubs[17] -> {
                    binding.am3L3P.text = entry.value.price.localizedString
                    // The lifetime price has no per-month line.
                    binding.am3L3PM.visibility = View.GONE
                    binding.am3L3Title.text = this.getString(R.string.lifetime)
                }

                Money.skuSubs[0], Money.skuSubs[6], Money.skuSubs[9] -> {
                    viewSubs()

                    binding.am3L1P.text = entry.value.price.localizedString
                }

                Money.skuSubs[1], Money.skuSubs[7] -> {
                    binding.am3L2P.text = entry.value.price.localizedString
                    val monthly = entry.value.price.amount.divide(BigDecimal(3), 2, RoundingMode.DOWN)
                    binding.am3L2PM.text = "" + MUtils3.formatLocalizedPrice(
                        monthly,
                        entry.value.price.currencyCode,
                        entry.value.price.currencySymbol,
                    ) + this.getString(R.string.proPerMonth)
                }

                Money.skuSubs[2], Money.skuSubs[8] -> {
                    binding.am3L3P.text = entry.value.price.localizedString
                    val monthly = entry.value.price.amount.divide(BigDecimal(12), 2, RoundingMode.DOWN)
                    binding.am3L3PM.text = "" + MUtils3.formatLocalizedPrice(
                        monthly,
                        entry.value.price.currencyCode,
                        entry.value.price.currencySymbol,
                    ) + this.getString(R.string.proPerMonth)
                }
            }
        }
        // setSelectedCard refreshes the prices itself when the selection is 0 to 2. The following
        // call also covers -1, where only setSelectedCardPrice shows the locked state.
        setSelectedCard(selectedCardId)
        setSelectedCardPrice()
    }
}

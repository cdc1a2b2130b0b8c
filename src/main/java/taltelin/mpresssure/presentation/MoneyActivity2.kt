/*
 * Shows a paywall. It reads the saved premium state and the launch extras, picks a paywall name,
 * loads that paywall and its products through Adapty, and fills either three price cards or one
 * lifetime price. Products are kept in mapOfPro, and setPrices and setSelectedCardPrice map those
 * keys to cards by matching them against entries of Money.skuSubs and Money.skuALL. selectedCardId
 * and selectedProductId hold the shared selection, and the subscribe button buys whatever
 * selectedProductId names. When a purchase or restore succeeds with an active "premium" access
 * level, the product is stored, a toast is shown and MUtils.restart is called.
 */
package taltelin.mpresssure.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult

import java.math.BigDecimal
import java.math.RoundingMode

import taltelin.mpresssure.R
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.Money2ActivitySpinner
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.databinding.ActivityMoney2Binding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.presentation.helpers.MUtils3

/**
 * Most fields start with placeholder values in onCreate, and setData and the Adapty callbacks
 * overwrite them. A selectedCardId of -1 means no card can be picked, and the lifetime-premium
 * state is shown instead.
 */
class MoneyActivity2 : AppCompatActivity() {
    private var premiumFeature = 0
    private var restoring = false
    private var isProEnabled = false
    /**
     * This stays null until getPaywallProducts succeeds. Only the success branch assigns it.
     */
    private var products: List<AdaptyPaywallProduct>? = null
    /**
     * Keys are either the bare vendor product id or "vendorProductId:basePlanId", as built in
     * initAdapty. The keys must match the Money.skuSubs and Money.skuALL entries exactly, or the
     * product never reaches a card. mutableMapOf keeps insertion order, so later products
     * overwrite card text set by earlier ones.
     */
    private val mapOfPro: MutableMap<String, AdaptyPaywallProduct> = mutableMapOf()
    private var isSubsView = true

    /**
     * This is first set by preparePW. initObPw may then replace it, and initAdapty reads it.
     */
    private var paywallName = ""
    /**
     * Card indexes run 0..2 for the three visible cards. -1 (and any value outside 0..2) blocks
     * selection and purchase.
     */
    private var selectedCardId = 1
    /**
     * Stays empty until setSelectedCardPrice matches a loaded product to the selected card. The
     * subscribe click does nothing while it is empty.
     */
    private var selectedProductId = ""

    /**
     * This is the product id saved by Money for the current premium user. It is only read when
     * isProEnabled is true.
     */
    private var activeProductId = ""
    /**
     * Holds the card index of the user's active product, or -1 when there is none or the active
     * product is not shown as a card. setSelectedCardPrice compares it with the selected card to
     * choose between the active and change button labels.
     */
    private var activeProductIdId = -1

    /**
     * onDestroy sets this to true so that a purchase callback arriving after the screen is gone
     * does not touch Money or start the premium flow.
     */
    private var isDestroued = false

    /**
     * Chooses which explanatory text setPayComment puts under the cards.
     */
    enum class PayComment { LOADIMG, MON1, MON3, MON12, LT }

    private lateinit var binding: ActivityMoney2Binding

    companion object {
        private const val PREMIUM_FEATURE_CODE: String = "premiumFeatureCode"
        private const val IS_ONBOARDING: String = "IS_ONBOARDING"
        private const val IS_CHECK_PURCHASES: String = "checkPurchases"
        /**
         * Opens the paywall with no extras, so the paywall name comes only from
         * Money.getPaywallName.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MoneyActivity2::class.java))
            MUtils3.overrideOpen(activity)
        }

        /**
         * Launches with feature code 0 and the check-purchases flag. prepareData only tests
         * whether this flag is present, not its value.
         */
        fun check(activity: Activity) {
            val intent = Intent(activity, MoneyActivity2::class.java)
            intent.putExtra(PREMIUM_FEATURE_CODE, 0)
            intent.putExtra(IS_CHECK_PURCHASES, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }

        /**
         * Only the presence of IS_ONBOARDING matters. initObPw then forces the onboarding paywall
         * and button text.
         */
        fun startOnboarding(activity: Activity) {
            val intent = Intent(activity, MoneyActivity2::class.java)
            intent.putExtra(IS_ONBOARDING, true)
            activity.startActivity(intent)
            MUtils3.overrideOpen(activity)
        }
    }

    /**
     * Every exit goes through finish, including the back callback and the toolbar home button, so
     * the close transition from MUtils3 is applied on each of them.
     */
    override fun finish() {
        super.finish()
        MUtils3.overrideClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoney2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.amToolbarM2)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The status bar is drawn transparent over content, and together with
        // setDecorFitsSystemWindows(false) the layout runs edge to edge. initLayers then adds the
        // inset padding back by hand.
        this.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        WindowCompat.setDecorFitsSystemWindows(this@MoneyActivity2.window, false)
        title = ""
        // The order is required. prepareData must set isProEnabled and activeProductId before
        // preparePW picks the paywall, and initObPw must run after preparePW so the onboarding
        // name wins.
        prepareData()
        preparePW()


        initObPw()

        // The spinner is added here, before initAdapty starts loading, because the product
        // callback clears am3LoadingL once products arrive.
        initDataLoaderListener()
        // setData sets the default or active card before initAdapty, so setPrices later starts
        // from that selection.
        setData()
        setMorePremiumFeatures()
        initAdapty()
        initRestoreListener()

        isDestroued = false

        MoneyShower(this).showed()

        initLayers()

        // This registers a back callback that calls finish. Back presses therefore get the same
        // close transition as the toolbar button.
        goBack()
    }

    private fun goBack() {
        val thisActivity = this
        onBackPressedDispatcher.addCallback(this) {
            thisActivity.finish()
        }
    }

    private fun initObPw() {
        // The onboarding paywall name overrides whatever preparePW chose, including the choice
        // made for a premium user.
        if (intent.hasExtra(IS_ONBOARDING)) {
            paywallName = "obpw.v3"
            binding.am3Subscribe.text = getString(R.string.am3SubscribeOb)
        }
    }

    private fun prepareData() {
        // When the extra is present but extras cannot be read, this falls back to 0.
        if (intent.hasExtra(PREMIUM_FEATURE_CODE)) {
            premiumFeature = intent.extras?.getInt(PREMIUM_FEATURE_CODE) ?: 0
        }
        // Only the presence of the extra is checked. check() always puts it with the value true.
        restoring = intent.hasExtra(IS_CHECK_PURCHASES)
        isProEnabled = Money.isProEnabled(this)
        // activeProductId is only loaded for premium users. Otherwise it keeps its empty default,
        // which preparePW passes to Money.
        if (isProEnabled)
            activeProductId = Money.getProductId(this)
    }

    private fun preparePW() {
        paywallName = Money.getPaywallName(isProEnabled, activeProductId)
    }

    /**
     * The subscribe button stays disabled from here until product loading either succeeds or
     * fails, so a tap cannot happen while mapOfPro is still being filled.
     */
    private fun initAdapty() {
        binding.am3Subscribe.isEnabled = false
        // The request is two-stage: the paywall by name first, then its products. Either error
        // branch simply re-enables the button, leaving mapOfPro empty, and the click handler then
        // returns early.
        Adapty.getPaywall(paywallName) { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val paywall = result.value
                    Adapty.getPaywallProducts(paywall = paywall) { result2 ->
                        if (result2 is AdaptyResult.Success) {
                            products = result2.value
                            if (products != null) {
                                // The loading spinner is removed only after a successful product
                                // load. On errors it stays visible.
                                binding.am3LoadingL.removeAllViews()
                                binding.am3LoadingL.visibility = View.GONE
                                // Ids containing "sub6" or "sub7" get the ":basePlanId" suffix
                                // only when they lack "lt". Because && binds tighter than ||, an
                                // id containing "sub4" gets the suffix whether or not it has "lt",
                                // while "sub5" ids need to lack "lt". For example, a "sub5"
                                // product with base plan "p1" becomes "id:p1". Every other id is
                                // stored bare. If subscriptionDetails is null, the key ends in
                                // ":null".
                                for (product in products!!) {
                                    // subscriptions with base plans are keyed as "productId:basePlanId"
                                    if (product.vendorProductId.contains("sub4") ||
                                        product.vendorProductId.contains("sub5") && !product.vendorProductId.contains(
                                            "lt"
                                        )
                                    )
                                        mapOfPro[product.vendorProductId + ":" + product.subscriptionDetails?.basePlanId] =
                                            product
                                    else if ((product.vendorProductId.contains("sub6") || product.vendorProductId.contains(
                                            "sub7"
                                        )) && !product.vendorProductId.contains("lt")
                                    )
                                        mapOfPro[product.vendorProductId + ":" + product.subscriptionDetails?.basePlanId] =
                                            product
                                    else
                                        mapOfPro[product.vendorProductId] = product
                                }
                                // setPrices must run after mapOfPro is filled, because it only
                                // walks existing entries and finishes by resolving the selected
                                // card's product.
                                setPrices()
                                binding.am3Subscribe.isEnabled = true
                            }

                            // The paywall view is only logged for users who are not already
                            // premium.
                            if (!isProEnabled) Adapty.logShowPaywall(paywall)

                        } else if (result2 is AdaptyResult.Error) {
                            binding.am3Subscribe.isEnabled = true
                        }
                    }

                }

                is AdaptyResult.Error -> {
                    binding.am3Subscribe.isEnabled = true
                }
            }
        }

    }

    private fun initDataLoaderListener() {
        val spinner = Money2ActivitySpinner(this)
        spinner.layoutParams = LinearLayout.LayoutParams(
            MUtils2.dpToPx(48),
            MUtils2.dpToPx(48)
        )
        binding.am3LoadingL.addView(spinner)
    }

    @SuppressLint("DefaultLocale")
    private fun setData() {
        // Card 2 is the default for users who are not premium. For premium users, the active
        // product's card index from Money decides the selection.
        selectedCardId = 2
        if (isProEnabled) {
            activeProductIdId = Money.getActiveProductIdId(activeProductId)
            // An index of 3 means the active product has no card here. For example, if
            // getActiveProductIdId returns 3, selectedCardId becomes -1, cards are locked, and
            // setSelectedCardPrice shows the lifetime-premium text.
            if (activeProductIdId == 3) {
                selectedCardId = -1
                activeProductIdId = -1
            } else if (activeProductIdId in 0..2) {
                selectedCardId = activeProductIdId
            } else {
                selectedCardId = 1
                activeProductIdId = -1
            }
        }

        binding.am3L1.setOnClickListener { setSelectedCard(0) }
        binding.am3L2.setOnClickListener { setSelectedCard(1) }
        binding.am3L3.setOnClickListener { setSelectedCard(2) }

        // Tapping the rules text or its icon expands the text to 100 lines and hides the icon.
        // Nothing collapses it again.
        binding.am3Rules.setOnClickListener {
            binding.am3RulesIcon.visibility = View.GONE
            binding.am3Rules.maxLines = 100
        }

        binding.am3RulesIcon.setOnClickListener {
            binding.am3RulesIcon.visibility = View.GONE
            binding.am3Rules.maxLines = 100
        }


        binding.am3Restore.text = MUtils2.setUnderlineSpan(getString(R.string.am3Restore))
        binding.am3Policy.text = MUtils2.setUnderlineSpan(getString(R.string.prefPolicy))
        binding.am3Terms.text = MUtils2.setUnderlineSpan(getString(R.string.prefTerms))
        binding.am3Policy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://studio.example/en/privacy-policy-mpressure")
                )
            )
        }
        binding.am3Terms.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://studio.example/en/terms-pressure-apps")
                )
            )
        }
        // The click is ignored unless a visible card is selected and its product id was actually
        // loaded into mapOfPro. This covers the locked -1 state and a failed product load.
        binding.am3Subscribe.setOnClickListener {
            if (selectedCardId < 0 || selectedCardId >= 3 || selectedProductId == "" || !mapOfPro.containsKey(
                    selectedProductId
                )
            ) return@setOnClickListener
            val productDetails = mapOfPro[selectedProductId]
            Log.d(
                "sosme1",
                "try to buy = " + productDetails?.vendorProductId + " - " + productDetails?.subscriptionDetails?.basePlanId
            )
            if (productDetails != null)
                Adapty.makePurchase(
                    this,
                    productDetails
                ) { result ->
                    if (result is AdaptyResult.Success) {
                        // The callback can arrive after the screen closed, so Money is only
                        // updated while this activity is alive and not finishing.
                        if (!isDestroued && !isFinishing) {
                            when (val resultValue = result.value) {
                                is AdaptyPurchaseResult.Success -> {
                                    val profile = resultValue.profile
                                    // Premium is decided by the "premium" access level on the
                                    // returned profile, not by which product was bought. The saved
                                    // product id comes from that access level and falls back to an
                                    // empty string.
                                    if (profile.accessLevels["premium"]?.isActive == true) {
                                        Money.setProEnabled(
                                            this,
                                            profile.accessLevels["premium"]?.vendorProductId ?: ""
                                        )
                                        // This path runs only after setProEnabled has saved the
                                        // new state, so the restart picks the state up.
                                        showPremiumDialog()
                                    } else Money.setProDisabled(this)
                                }

                                is AdaptyPurchaseResult.Pending -> {}
                                is AdaptyPurchaseResult.UserCanceled -> {}
                            }
                        }
                    }
                }

        }
    }

    /**
     * Shows the card list with its payment comment and rules. setPrices calls this whenever it
     * meets a subscription product, so the last matching map entry decides which view is visible.
     */
    private fun viewSubs() {
        isSubsView = true
        binding.m2SubL.visibility = View.VISIBLE
        binding.m2PriceL.visibility = View.GONE
        binding.am3PayComment.visibility = View.VISIBLE
        binding.am3RulesL.visibility = View.VISIBLE
        binding.am3RulesIcon.visibility = View.VISIBLE

    }

    /**
     * Hides the cards and shows the single lifetime price block along with the rules. The cards
     * stay INVISIBLE rather than GONE, so they still take up their space in the layout.
     */
    private fun viewLifetime() {
        isSubsView = false
        binding.m2SubL.visibility = View.INVISIBLE
        binding.m2PriceL.visibility = View.VISIBLE
        binding.am3PayComment.visibility = View.GONE
        binding.am3RulesL.visibility = View.GONE
        binding.am3RulesIcon.visibility = View.GONE
    }

    /**
     * Opens MoneyInfoActivity from the underlined "more features" link.
     */
    private fun setMorePremiumFeatures() {
        binding.amMore.text = MUtils2.setUnderlineSpan(getString(R.string.amMoreFeatures))
        val thisActivity = this
        binding.amMore.setOnClickListener {
            MoneyInfoActivity.start(
                thisActivity
            )
        }
    }

    /**
     * The guard checks the current selection, not the new id. Once selectedCardId is -1, card taps
     * are ignored for the life of the screen.
     */
    private fun setSelectedCard(id: Int) {
        if (selectedCardId < 0 || selectedCardId >= 3) return

        selectedCardId = id
        binding.am3L1.isSelected = id == 0
        binding.am3L2.isSelected = id == 1
        binding.am3L3.isSelected = id == 2
        // Changing the card also re-resolves selectedProductId, so the subscribe button always
        // buys the product of the highlighted card.
        setSelectedCardPrice()

    }

    @SuppressLint("DefaultLocale")
    private fun setSelectedCardPrice() {
        // This covers premium users whose product has no card, and lifetime premium after
        // setPrices. The lifetime view is shown, but its price block is hidden again, and the
        // comment and button show the active-lifetime text.
        if (selectedCardId < 0 || selectedCardId >= 3) {
            // no selectable card: show the lifetime premium state
            viewLifetime()
            binding.m2PriceL.visibility = View.GONE
            binding.am3PayComment.visibility = View.VISIBLE
            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
            binding.am3PayComment.text =
                getString(R.string.am3PayCommentHasLifetimePremium)
            return
        }
        // Each card can be served by more than one key group. Card 0 takes either a three-month
        // group or a monthly group, card 1 takes a yearly or three-month group, and card 2 takes a
        // yearly or lifetime group. Whichever matching entry comes last in mapOfPro sets
        // selectedProductId.
        for (v in mapOfPro.entries) {
            when (v.key) {
                Money.skuSubs[3], Money.skuSubs[12], Money.skuSubs[15] -> {
                    if (selectedCardId == 0) {
                        selectedProductId = v.key
                        // The price argument is worked out as a monthly equivalent, rounded down
                        // to 2 decimals. For example, 29.99 divided by 3 gives 9.996..., which
                        // shows as 9.99.
                        setPayComment(
                            payComment = PayComment.MON3,
                            price = v.value.price.amount.divide(
                                BigDecimal(3),
                                2,
                                RoundingMode.DOWN
                            )
                                .toString() + " " + v.value.price.currencySymbol
                        )
                        // If the user already owns the product on this card, the comment shows its
                        // period and the button shows the active label. If they own a different
                        // card's product, the button asks to change.
                        if (activeProductIdId == 0) {
                            binding.am3PayComment.text = String.format(
                                getString(R.string.proActuveSubtextNoWeb),
                                getPeriodForCardPrice(activeProductIdId)
                            )
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                        } else if (activeProductIdId != -1)
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)

                    }
                }

                Money.skuSubs[4], Money.skuSubs[10], Money.skuSubs[13], Money.skuSubs[16] -> {
                    if (selectedCardId == 1) {
                        selectedProductId = v.key
                        setPayComment(
                            payComment = PayComment.MON12,
                            price = v.value.price.amount.divide(
                                BigDecimal(12),
                                2,
                                RoundingMode.DOWN
                            )
                                .toString() + " " + v.value.price.currencySymbol
                        )

                        if (activeProductIdId == 1) {
                            binding.am3PayComment.text = String.format(
                                getString(R.string.proActuveSubtextNoWeb),
                                getPeriodForCardPrice(activeProductIdId)
                            )
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                        } else if (activeProductIdId != -1)
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)

                    }
                }

                Money.skuSubs[2], Money.skuSubs[8] -> {
                    if (selectedCardId == 2) {
                        selectedProductId = v.key
                        setPayComment(
                            payComment = PayComment.MON12,
                            price = v.value.price.amount.divide(
                                BigDecimal(12),
                                2,
                                RoundingMode.DOWN
                            )
                                .toString() + " " + v.value.price.currencySymbol
                        )

                        if (activeProductIdId == 2) {
                            binding.am3PayComment.text = String.format(
                                getString(R.string.proActuveSubtextNoWeb),
                                getPeriodForCardPrice(activeProductIdId)
                            )
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                        } else if (activeProductIdId == 0 || activeProductIdId == 1)
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)

                    }
                }

                Money.skuSubs[0], Money.skuSubs[6], Money.skuSubs[9] -> {
                    if (selectedCardId == 0) {
                        selectedProductId = v.key
                        setPayComment(payComment = PayComment.MON1)

                        if (activeProductIdId == 0) {
                            binding.am3PayComment.text = String.format(
                                getString(R.string.proActuveSubtextNoWeb),
                                getPeriodForCardPrice(activeProductIdId)
                            )
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                        } else if (activeProductIdId == 1 || activeProductIdId == 2)
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)

                    }
                }

                Money.skuSubs[1], Money.skuSubs[7] -> {
                    if (selectedCardId == 1) {
                        selectedProductId = v.key
                        setPayComment(
                            payComment = PayComment.MON3,
                            price = v.value.price.amount.divide(
                                BigDecimal(3),
                                2,
                                RoundingMode.DOWN
                            )
                                .toString() + " " + v.value.price.currencySymbol
                        )

                        if (activeProductIdId == 1) {
                            binding.am3PayComment.text = String.format(
                                getString(R.string.proActuveSubtextNoWeb),
                                getPeriodForCardPrice(activeProductIdId)
                            )
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                        } else if (activeProductIdId == 0 || activeProductIdId == 2)
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)

                    }
                }

                // This is the lifetime card. Owning it switches the comment to the
                // lifetime-premium text. No change label is offered when another card is active.
                Money.skuALL[2], Money.skuSubs[11], Money.skuSubs[14], Money.skuSubs[17] -> {
                    if (selectedCardId == 2) {
                        selectedProductId = v.key
                        setPayComment(
                            payComment = PayComment.LT,
                        )

                        if (activeProductIdId == 2) {
                            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            binding.am3PayComment.text =
                                getString(R.string.am3PayCommentHasLifetimePremium)
                        }
                    }
                }
            }

        }

    }

    /**
     * The text depends only on payComment. LT adds a gift emoji in front of its string.
     */
    private fun setPayComment(price: String = "", payComment: PayComment) {
        binding.am3PayComment.text = when (payComment) {
            PayComment.LOADIMG -> getString(R.string.am3PayCommentWait)
            PayComment.MON1 -> getString(R.string.am3PayCommentMon1)
            PayComment.MON3 -> "" + getString(R.string.am3PayCommentMon3)
            PayComment.MON12 -> "" + getString(R.string.am3PayCommentMon12)
            PayComment.LT -> "\uD83C\uDF81 " + getString(R.string.am3PayCommentLtGift)
        }
    }

    /**
     * Maps a card index to the period text used in the active-subscription comment. Indexes
     * outside 0..2 fall back to the same text as card 2.
     */
    private fun getPeriodForCardPrice(id: Int): String {
        return when (id) {
            0 -> getString(R.string.am3PayComment1)
            1 -> getString(R.string.am3PayComment2)
            2 -> getString(R.string.am3PayComment3)
            else -> getString(R.string.am3PayComment3)
        }
    }

    /**
     * This is called only after Money.setProEnabled, so the restart shows the app in premium
     * state.
     */
    private fun showPremiumDialog() {
        MUtils.toast(this, getString(R.string.premiumToastActive))
        MUtils.restart(this)
    }

    private fun initRestoreListener() {
        val thisActivity = this
        // Restore uses the same "premium" access level rule as a purchase. An inactive level
        // clears the saved premium state, and only an error result shows the "nothing restored"
        // toast.
        binding.am3Restore.setOnClickListener {
            Adapty.restorePurchases { result ->
                if (result is AdaptyResult.Success) {
                    val profile = result.value
                    if (profile.accessLevels["premium"]?.isActive == true) {
                        Money.setProEnabled(
                            thisActivity,
                            profile.accessLevels["premium"]?.vendorProductId ?: ""
                        )
                        showPremiumDialog()
                    } else Money.setProDisabled(thisActivity)
                } else if (result is AdaptyResult.Error)
                    MUtils.toast(thisActivity, getString(R.string.am3RestoreNo))
            }
        }
    }

    /**
     * Wrapping the base context with LocaleHelper before anything else means every getString on
     * this screen uses the app's chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_money2, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.menu_money_question2 -> {
                // Opens FaqActivity with section argument 1 from the toolbar question icon.
                FaqActivity.start(this, 1)
                true
            }

            // The toolbar up arrow closes the screen through finish, which adds the close
            // transition.
            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Setting the flag stops purchase callbacks that arrive later. The pulse is stopped again
     * here, even though onPause already stopped it.
     */
    override fun onDestroy() {
        super.onDestroy()
        isDestroued = true
        MUtils3.stopPulseAnimation(binding.amHeart)

    }

    /**
     * The heart pulse only runs while the screen is in the foreground. onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        MUtils3.startPulseAnimation(binding.amHeart, 1.03f)
    }

    override fun onPause() {
        super.onPause()
        MUtils3.stopPulseAnimation(binding.amHeart)
    }

    /**
     * This writes a price into each card's views for every loaded product, then resolves the
     * selection. Lifetime-only products (skuALL[0] and skuALL[1]) switch to the single-price view
     * and select card 0, or -1 for premium users.
     */
    fun setPrices() {
        for (v in mapOfPro.entries) {
            when (v.key) {
                "taltelin.mpressure.sub6.lt.crossed" -> {
                    // When a crossed-out product is present, its localized price is shown struck
                    // through above the third card.
                    binding.am3L3PCrossed.visibility = View.VISIBLE
                    binding.am3L3PCrossed.text =
                        MUtils3.setStrikeOutSpan(v.value.price.localizedString)
                }


                "taltelin.mpressure.sub5.lt.crossed" -> {
                    binding.am3L3PCrossed.visibility = View.VISIBLE
                    binding.am3L3PCrossed.text =
                        MUtils3.setStrikeOutSpan(v.value.price.localizedString)
                }

                Money.skuALL[0] -> {
                    binding.m2Price.text = v.value.price.localizedString
                    viewLifetime()
                    // selectedProductId is set here, but setSelectedCardPrice at the end
                    // recomputes it from the card maps whenever card 0 is valid.
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[0]
                    if (isProEnabled) selectedCardId =
                        -1
                }

                Money.skuALL[1] -> {
                    binding.m2Price.text = v.value.price.localizedString
                    viewLifetime()
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[1]
                    if (isProEnabled) selectedCardId =
                        -1
                }

                Money.skuSubs[3], Money.skuSubs[12], Money.skuSubs[15] -> {
                    viewSubs()
                    binding.am3L1P.text = v.value.price.localizedString

                    binding.am3L1PM.visibility = View.VISIBLE
                    // The monthly equivalent is rounded down to 2 decimals. For example, 59.99
                    // divided by 12 gives 4.999..., which shows as 4.99, followed by the currency
                    // symbol and the per-month suffix.
                    binding.am3L1PM.text = v.value.price.amount.divide(
                        BigDecimal(3),
                        2,
                        RoundingMode.DOWN
                    )
                        .toString() + " " + v.value.price.currencySymbol + getString(R.string.proPerMonth)
                    binding.am3L1Title.text = getString(R.string.proPeriod3)
                }

                Money.skuSubs[4], Money.skuSubs[10], Money.skuSubs[13], Money.skuSubs[16] -> {
                    binding.am3L2P.text = v.value.price.localizedString

                    binding.am3L2PM.text = v.value.price.amount.divide(
                        BigDecimal(12),
                        2,
                        RoundingMode.DOWN
                    )
                        .toString() + " " + v.value.price.currencySymbol + getString(R.string.proPerMonth)
                    binding.am3L2Title.text = getString(R.string.proPeriod12)

                }

                Money.skuALL[2], Money.skuSubs[11], Money.skuSubs[14], Money.skuSubs[17] -> {
                    binding.am3L3P.text = v.value.price.localizedString

                    // The lifetime card has no monthly line, so that view is hidden.
                    binding.am3L3PM.visibility = View.GONE
                    binding.am3L3Title.text = getString(R.string.lifetime)
                }

                Money.skuSubs[0], Money.skuSubs[6], Money.skuSubs[9] -> {
                    viewSubs()
                    binding.am3L1P.text = v.value.price.localizedString

                }

                Money.skuSubs[1], Money.skuSubs[7] -> {
                    binding.am3L2P.text = v.value.price.localizedString

                    binding.am3L2PM.text = v.value.price.amount.divide(
                        BigDecimal(3),
                        2,
                        RoundingMode.DOWN
                    )
                        .toString() + " " + v.value.price.currencySymbol + getString(R.string.proPerMonth)
                }

                Money.skuSubs[2], Money.skuSubs[8] -> {
                    binding.am3L3P.text = v.value.price.localizedString

                    binding.am3L3PM.text = v.value.price.amount.divide(
                        BigDecimal(12),
                        2,
                        RoundingMode.DOWN
                    )
                        .toString() + " " + v.value.price.currencySymbol + getString(R.string.proPerMonth)
                }


            }


        }

        // setSelectedCard highlights the card and resolves its product when the selection is
        // valid, but returns at once when it is -1. The extra setSelectedCardPrice call makes sure
        // the lifetime-premium state is still drawn in that case.
        setSelectedCard(selectedCardId)
        setSelectedCardPrice()
    }

    private fun initLayers() {
        val thisActivity = this
        // The top block gets a top margin equal to the system bar inset. The title's top padding
        // is then that inset plus the toolbar height, so the title starts below both.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.amTopM2)
        ) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val topParams = v.layoutParams as ConstraintLayout.LayoutParams
            topParams.topMargin = insets.top
            v.layoutParams = topParams
            // This is posted so that the toolbar has been measured. For example, a 24 px inset and
            // a 56 px toolbar give 80 px of padding.
            thisActivity.binding.amToolbarM2.post {
                Log.d(
                    "sosme6",
                    "ss = " + thisActivity.binding.amToolbarM2.height
                )
                val titleView: View = thisActivity.findViewById(R.id.amTitle)
                titleView.setPadding(
                    titleView.paddingLeft,
                    insets.top + thisActivity.binding.amToolbarM2.height,
                    titleView.paddingRight,
                    titleView.paddingBottom
                )
            }
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.am3SubscribeL)
        ) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // The subscribe area keeps a 20 dp base gap plus the bottom system bar inset, so the
            // button stays above the navigation bar in the edge-to-edge layout.
            val p = MUtils2.dpToPx(20) + insets.bottom

            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                p
            )

            windowInsets
        }
    }
}

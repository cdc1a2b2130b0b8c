/*
 * Runs a purchase screen: onCreate reads launch extras and the stored pro state, then setData
 * picks the starting card and wires the click handlers before any product is known. Adapty then
 * fetches a paywall by name and its products one after the other; the products fill mapOfPro, and
 * setPrices uses them to pick the layout (three subscription cards or a single price) and write
 * prices. setSelectedCardPrice turns the shared selectedCardId and activeProductIdId into the
 * chosen product, the payment text and the button label. Purchase and restore both treat an active
 * "premium" access level as success, store it through Money and restart through Utils.
 */
package taltelin.mpresssure

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import taltelin.mpresssure.classes.money.FALogEvent
import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.classes.money.MoneyShower
import taltelin.mpresssure.classes.money.SpinnerLoaderView
import taltelin.mpresssure.databinding.ActivityMoney2Binding
import taltelin.mpresssure.helpers.LocaleHelper
import taltelin.mpresssure.helpers.MUtils2
import taltelin.mpresssure.helpers.Utils
import java.math.BigDecimal
import java.math.RoundingMode

class Money2 : AppCompatActivity() {

    /**
     * Set only in onDestroy. The purchase callback checks it so a result that arrives after the
     * screen has closed does not store state or restart.
     */
    private var isDestroued = false
    private var isProEnabled = false
    /**
     * Stays 0 when the launch intent has no premiumFeatureCode extra.
     */
    private var premiumFeature = 0

    private lateinit var binding: ActivityMoney2Binding

    /**
     * Null until the product request succeeds; mapOfPro is the structure the rest of the class
     * reads.
     */
    private var products: List<AdaptyPaywallProduct>? = null
    /**
     * True whenever the checkPurchases extra is present; its boolean value is not read.
     */
    private var restoring = false
    /**
     * Keyed by vendor product id. Insertion order follows the product list, so setPrices and
     * setSelectedCardPrice visit products in that order, and a later product can overwrite view
     * text or the selection set by an earlier one. A repeated id keeps the last product.
     */
    private val mapOfPro = LinkedHashMap<String, AdaptyPaywallProduct>()
    /**
     * Written by viewSubs and viewLifetime to record which layout was shown last.
     */
    private var isSubsView = true
    private var paywallName: String = ""
    /**
     * Card index 0..2 of the highlighted option, or -1 when no card can be chosen (a lifetime
     * purchase is active). Starts at 1, and setData resets it to 1.
     */
    private var selectedCardId = 1
    /**
     * Vendor id that the subscribe button buys. Empty means nothing is chosen, and a click then
     * does nothing.
     */
    private var selectedProductId = ""
    /**
     * Stays empty unless Money reports pro as enabled.
     */
    private var activeProductId = ""
    /**
     * Card index 0..2 of the subscription already owned, or -1 when there is none or the owned
     * product is lifetime. It decides whether the button reads as active, change or subscribe.
     */
    private var activeProductIdId = -1
    /**
     * Forwarded to FALogEvent only after a successful purchase. Empty when the extra is missing,
     * because of the "" default.
     */
    private var moneySourceCode = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Draw the layout behind a transparent status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Window features must be requested before setContentView adds content, so this runs ahead
        // of super.onCreate and the inflation.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        // The status bar colour only takes effect once the translucent flag is cleared and the
        // window draws the system bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        binding = ActivityMoney2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        if(intent.hasExtra(premiumFeatureCode)){
            premiumFeature = intent.extras?.getInt(premiumFeatureCode) ?: 0
        }
        // Both a missing bundle and a missing key give "".
        moneySourceCode = intent.extras?.getString(MoneySourceCode,"") ?: ""

        title = ""
        restoring = intent.hasExtra(checkPurchases)
        isProEnabled = Money.isProEnabled(this)
        if(isProEnabled){
            activeProductId = Money.getProductId(this)
        }
        // The paywall name depends on the pro state and the owned product, so a pro user can be
        // shown a different paywall than a free user.
        paywallName = Money.getPaywallName(isProEnabled, activeProductId)

        binding.m2Question.setOnClickListener { Faq.start(this, 1) }
        binding.m2Close.setOnClickListener { finish() }

        // The 48dp spinner stays in am3LoadingL until products load; if either request fails it is
        // never removed.
        var spinner = SpinnerLoaderView(this)
        spinner.layoutParams =  LinearLayout.LayoutParams(MUtils2.dpToPx(48),MUtils2.dpToPx(48))
        binding.am3LoadingL.addView(spinner)
        // setData has to run first so the selection and click handlers exist. The subscribe button
        // stays disabled until loading finishes or fails.
        setData()
        binding.am3Subscribe.isEnabled = false


        // Two chained asynchronous calls: the paywall comes first, then its products. Both error
        // branches re-enable the button; with an empty mapOfPro a click then returns early without
        // buying.
        Adapty.getPaywall(paywallName) { result: AdaptyResult<AdaptyPaywall> ->
            when (result) {
                is AdaptyResult.Success -> {
                    val paywall = result.value
                    Adapty.getPaywallProducts(paywall,
                    ) { result2: AdaptyResult<List<AdaptyPaywallProduct>> ->
                        when (result2) {
                            is AdaptyResult.Success -> {
                                products = result2.value
                                if (products != null) {
                                    binding.am3LoadingL.removeAllViews()
                                    binding.am3LoadingL.visibility = View.GONE
                                    // Fills the map before setPrices runs, because setPrices reads
                                    // only mapOfPro and never products.
                                    for (product in products!!) {
                                        mapOfPro[product.vendorProductId] = product
                                    }
                                    setPrices()
                                    binding.am3Subscribe.isEnabled = true
                                }

                                // The paywall view is logged only for users without pro.
                                if(!isProEnabled){
                                    Adapty.logShowPaywall(paywall)
                                }
                            }
                            is AdaptyResult.Error -> {
                                binding.am3Subscribe.isEnabled = true
                            }
                        }
                    }
                }
                is AdaptyResult.Error -> {
                    binding.am3Subscribe.isEnabled = true
                }
            }
        }
        binding.am3Restore.setOnClickListener {
            // Restore treats an active "premium" access level as owned. It saves that level's
            // vendor product id, or "" if the id is missing, and restarts. An inactive level
            // clears the stored pro state, and an error only shows a toast.
            Adapty.restorePurchases { result: AdaptyResult<AdaptyProfile> ->
                when (result) {
                    is AdaptyResult.Success -> {
                        val profile = result.value
                        val isPremium =
                            profile.accessLevels["premium"]?.isActive ?: false
                        if (isPremium) {
                            val vendorProductId = profile.accessLevels["premium"]?.vendorProductId ?: ""
                            Money.setProEnabled(this,vendorProductId)
                            showPremiumDialog()
                        } else {
                            Money.setProDisabled(this)
                        }
                    }
                    is AdaptyResult.Error -> {
                        Utils.toast(this, getString(R.string.am3RestoreNo))
                    }
                }
            }
        }
        isDestroued = false
        // Runs on every creation of the screen, after all listeners are set.
        MoneyShower(this).showed()
    }

    /**
     * Each product id is matched against fixed entries of Money.skuALL and Money.skuSubs.
     * skuALL[0] or skuALL[1] switch to the single-price layout; skuSubs[3] or skuSubs[0] switch to
     * the card layout. Because the map is iterated in order, the last matching product decides the
     * layout. Per-month figures are the price divided by the number of months, cut to two decimals
     * with RoundingMode.DOWN.
     */
    fun setPrices() {
        for (pro in mapOfPro.entries) {
            Log.d("sosa", "ree ${pro.value.vendorProductId}")
            when (pro.key) {
                Money.skuALL[0] -> {
                    if (pro.value.localizedPrice != null) {
                        binding.m2Price.text = pro.value.localizedPrice
                    }
                    // Chooses card 0 with this product. For pro users the card becomes -1, which
                    // later makes setSelectedCardPrice show the owned-lifetime state.
                    viewLifetime()
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[0]
                    if (isProEnabled) selectedCardId = -1
                }
                Money.skuALL[1] -> {
                    if (pro.value.localizedPrice != null) {
                        binding.m2Price.text = pro.value.localizedPrice
                    }
                    viewLifetime()
                    selectedCardId = 0
                    selectedProductId = Money.skuALL[1]
                    if (isProEnabled) selectedCardId = -1
                }
                Money.skuSubs[3] -> {
                    viewSubs()
                    if (pro.value.localizedPrice != null) {
                        binding.am3L1P.text = pro.value.localizedPrice
                    }
                    binding.am3L1PM.visibility = View.VISIBLE
                    // Example: price 9.99 divided by 3 gives 3.33, followed by a space, the
                    // currency symbol and the per-month suffix.
                    binding.am3L1PM.text = "${
                        pro.value.price.divide(BigDecimal(3), 2, RoundingMode.DOWN).toString()
                    } ${pro.value.currencySymbol}${getString(R.string.proPerMonth)}"
                    binding.am3L1Title.text = getString(R.string.proPeriod3)
                }
                Money.skuSubs[4] -> {
                    if (pro.value.localizedPrice != null) {
                        binding.am3L2P.text = pro.value.localizedPrice
                    }
                    // Example: 29.99 / 12 = 2.49916…, which is cut down to 2.49.
                    binding.am3L2PM.text = "${
                        pro.value.price.divide(BigDecimal(12), 2, RoundingMode.DOWN).toString()
                    } ${pro.value.currencySymbol}${getString(R.string.proPerMonth)}"
                    binding.am3L2Title.text = getString(R.string.proPeriod12)
                    Log.d("sosa", "s12")
                }
                // Puts this product on the third card without a per-month line.
                Money.skuALL[2] -> {
                    Log.d("sosa", "slt")
                    if (pro.value.localizedPrice != null) {
                        binding.am3L3P.text = pro.value.localizedPrice
                    }
                    binding.am3L3PM.visibility = View.GONE
                    binding.am3L3Title.text = getString(R.string.lifetime)
                }
                // Unlike skuSubs[3], this card shows no per-month line, and the am3L1PM visibility
                // is left as it is.
                Money.skuSubs[0] -> {
                    viewSubs()
                    if (pro.value.localizedPrice != null) {
                        binding.am3L1P.text = pro.value.localizedPrice
                    }
                }
                // The per-month text here is written only when a localized price exists.
                Money.skuSubs[1] -> {
                    if (pro.value.localizedPrice != null) {
                        binding.am3L2P.text = pro.value.localizedPrice
                        binding.am3L2PM.text = "${
                            pro.value.price.divide(BigDecimal(3), 2, RoundingMode.DOWN).toString()
                        } ${pro.value.currencySymbol}${getString(R.string.proPerMonth)}"
                    }
                }
                Money.skuSubs[2] -> {
                    if (pro.value.localizedPrice != null) {
                        binding.am3L3P.text = pro.value.localizedPrice
                        binding.am3L3PM.text = "${
                            pro.value.price.divide(BigDecimal(12), 2, RoundingMode.DOWN).toString()
                        } ${pro.value.currencySymbol}${getString(R.string.proPerMonth)}"
                    }
                }
            }
        }
        // With only the -1 branch, the default label is set just when no subscription is active.
        if(!isProEnabled){
            when(activeProductIdId){
                -1 -> binding.am3Subscribe.text = getString(R.string.am3Subscribe)
            }
        }
        // setSelectedCard already calls setSelectedCardPrice when the card is 0..2. The second
        // call is what draws the owned-lifetime state when selectedCardId is -1, because
        // setSelectedCard does nothing in that case.
        setSelectedCard(selectedCardId)
        setSelectedCardPrice()
    }

    /**
     * Shows the three cards and the payment and rules texts, and hides the single price.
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
     * The opposite of viewSubs: shows the single price and hides the cards, payment comment and
     * rules.
     */
    private fun viewLifetime() {
        isSubsView = false
        binding.m2SubL.visibility = View.GONE
        binding.m2PriceL.visibility = View.VISIBLE
        binding.am3PayComment.visibility = View.GONE
        binding.am3RulesL.visibility = View.GONE
        binding.am3RulesIcon.visibility = View.GONE
    }

    /**
     * Card 0 takes skuSubs[3] or skuSubs[0], card 1 takes skuSubs[4] or skuSubs[1], and card 2
     * takes skuSubs[2] or skuALL[2]. If both are loaded, the later one in map order wins. For the
     * matching product this sets selectedProductId and the payment text. The button reads "active"
     * when the chosen card equals activeProductIdId, "change" when another card is active, and
     * otherwise keeps its label.
     */
    private fun setSelectedCardPrice() {
        if(selectedCardId >=0 && selectedCardId < 3) {
            for (pro in mapOfPro.entries) {
                when (pro.key) {
                    Money.skuSubs[3] -> {
                        if (selectedCardId == 0) {
                            selectedProductId = pro.key
                            if (pro.value.localizedPrice != null) {
                                val price =
                                    "${pro.value.price.divide(BigDecimal(3), 2, RoundingMode.DOWN).toString()} ${pro.value.currencySymbol ?: ""}"
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.am3PayComment),
                                        price,
                                        getPeriodForCardPrice(1))
                            }
                            // An owned plan on this card replaces the price text with the
                            // active-plan text and its period.
                            if(activeProductIdId == 0) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.proActuveSubtextNoWeb),
                                        getPeriodForCardPrice(activeProductIdId))
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            }else if(activeProductIdId != -1){
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }

                        }
                    }
                    Money.skuSubs[4] -> {
                        if (selectedCardId == 1) {
                            selectedProductId = pro.key
                            if (pro.value.localizedPrice != null) {
                                val price =
                                    "${pro.value.price.divide(BigDecimal(12), 2, RoundingMode.DOWN).toString()} ${pro.value.currencySymbol ?: ""}"
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.am3PayComment),
                                        price,
                                        getPeriodForCardPrice(2))
                            }
                            if(activeProductIdId == 1) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.proActuveSubtextNoWeb),
                                        getPeriodForCardPrice(activeProductIdId))
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            }else if(activeProductIdId != -1){
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }

                        }
                    }
                    // Example: with activeProductIdId 0 and card 2 chosen, the branch below sets
                    // the "change" label.
                    Money.skuSubs[2] -> {
                        if (selectedCardId == 2) {
                            selectedProductId = pro.key
                            if (pro.value.localizedPrice != null) {
                                val price =
                                    "${pro.value.price.divide(BigDecimal(12), 2, RoundingMode.DOWN).toString()} ${pro.value.currencySymbol ?: ""}"
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.am3PayComment),
                                        price,
                                        getPeriodForCardPrice(selectedCardId))
                            }
                            if(activeProductIdId == 2) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.proActuveSubtextNoWeb),
                                        getPeriodForCardPrice(activeProductIdId))
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            }else if(activeProductIdId == 0 || activeProductIdId == 1){
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }
                    // Shows the full localized price, not a per-month split.
                    Money.skuSubs[0] -> {
                        if (selectedCardId == 0) {
                            selectedProductId = pro.key
                            if (pro.value.localizedPrice != null) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.am3PayComment),
                                        pro.value.localizedPrice,
                                        getPeriodForCardPrice(selectedCardId))
                            }
                            if(activeProductIdId == 0) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.proActuveSubtextNoWeb),
                                        getPeriodForCardPrice(activeProductIdId))
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            }else if(activeProductIdId == 1 || activeProductIdId == 2){
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }
                    Money.skuSubs[1] -> {
                        if (selectedCardId == 1) {
                            selectedProductId = pro.key
                            if (pro.value.localizedPrice != null) {
                                val price =
                                    "${pro.value.price.divide(BigDecimal(3), 2, RoundingMode.DOWN).toString()} ${pro.value.currencySymbol ?: ""}"
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.am3PayComment),
                                        price,
                                        getPeriodForCardPrice(selectedCardId))
                            }
                            if(activeProductIdId == 1) {
                                binding.am3PayComment.text =
                                    String.format(getString(R.string.proActuveSubtextNoWeb),
                                        getPeriodForCardPrice(activeProductIdId))
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                            }else if(activeProductIdId == 0 || activeProductIdId == 2){
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeChange)
                            }
                        }
                    }

                    // Resets the label and text to the purchase wording first, so switching back
                    // from a subscription card does not leave "active" or "change" behind.
                    Money.skuALL[2] -> {
                        if (selectedCardId == 2) {
                            selectedProductId = pro.key
                            binding.am3Subscribe.text = getString(R.string.am3Subscribe)
                            binding.am3PayComment.text = getString(R.string.am3PayCommentGetLifetimePremium)
                            if(activeProductIdId == 2) {
                                binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
                                binding.am3PayComment.text = getString(R.string.am3PayCommentHasLifetimePremium)

                            }
                        }
                    }

                }
            }
        }else{
            // Reached when selectedCardId is -1. It hides the cards and the price too, leaving
            // only the owned-lifetime text and the active label.
            viewLifetime()
            binding.m2PriceL.visibility = View.GONE
            binding.am3PayComment.visibility = View.VISIBLE
            binding.am3Subscribe.text = getString(R.string.am3SubscribeActive)
            binding.am3PayComment.text = getString(R.string.am3PayCommentHasLifetimePremium)
        }
    }

    /**
     * Any id other than 0 or 1, including -1, gets the third period text.
     */
    private fun getPeriodForCardPrice(cardId: Int): String {
        return when (cardId) {
            0 -> getString(R.string.am3PayComment1)
            1 -> getString(R.string.am3PayComment2)
            else -> getString(R.string.am3PayComment3)
        }
    }

    /**
     * The range check looks at the current selectedCardId, not the argument, so while it is -1
     * every card tap is ignored.
     */
    private fun setSelectedCard(cardId: Int) {
        if(selectedCardId >= 0 && selectedCardId < 3) {
            selectedCardId = cardId
            binding.am3L1.isSelected = cardId == 0
            binding.am3L2.isSelected = cardId == 1
            binding.am3L3.isSelected = cardId == 2
            setSelectedCardPrice()
        }
    }

    /**
     * Maps the stored product to cards. Level 3 (lifetime) gives -1/-1; levels 0..2 set both the
     * card and activeProductIdId to that level; anything else selects card 1 with nothing active.
     * Example: level 1 highlights card 1 and, once prices load, labels the button as active.
     */
    private fun setData() {
        selectedCardId = 1
        if(isProEnabled){
            val proLevel = Money.getActiveProductIdId(activeProductId)
            if (proLevel == 3) {// Lifetime
                selectedCardId = -1
                activeProductIdId = -1
            } else {
                if(proLevel >=0 && proLevel<3) {
                    selectedCardId = proLevel
                    activeProductIdId = proLevel
                }else{
                    selectedCardId = 1
                    activeProductIdId = -1
                }
            }
        }

        // Taps go through setSelectedCard, which also refreshes the price text and button label.
        binding.am3L1.setOnClickListener { setSelectedCard(0) }
        binding.am3L2.setOnClickListener { setSelectedCard(1) }
        binding.am3L3.setOnClickListener { setSelectedCard(2) }
        // Both the text and its icon expand the rules to 100 lines and hide the icon; nothing
        // collapses them again.
        binding.am3Rules.setOnClickListener{
            binding.am3RulesIcon.visibility = View.GONE
            binding.am3Rules.maxLines = 100
        }
        binding.am3RulesIcon.setOnClickListener{
            binding.am3RulesIcon.visibility = View.GONE
            binding.am3Rules.maxLines = 100
        }
        // The restore, policy and terms labels get an underline span from MUtils2.
        binding.am3Restore.text = MUtils2.setUnderlineSpan(getString(R.string.am3Restore))
        binding.am3Policy.text = MUtils2.setUnderlineSpan(getString(R.string.prefPolicy))
        binding.am3Terms.text = MUtils2.setUnderlineSpan(getString(R.string.prefTerms))
        // Opens the policy page in whatever app handles ACTION_VIEW for that address.
        binding.am3Policy.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://publisher.example/en/privacy-policy")
                )
            )
        }
        binding.am3Terms.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://publisher.example/en/terms")
                )
            )
        }
        // Buys only when a card is chosen and its product is in mapOfPro, so nothing happens
        // before products load or when the owned-lifetime state is shown.
        binding.am3Subscribe.setOnClickListener {
            if(selectedCardId>=0 && selectedCardId < 3) {
                if (selectedProductId == "" || !mapOfPro.containsKey(selectedProductId)) return@setOnClickListener
                val product = mapOfPro[selectedProductId]
                Log.d("sosa", ">>${product?.vendorProductId}")
                if (product != null) {
                    Adapty.makePurchase(
                        this,
                        product
                    ) { result: AdaptyResult<AdaptyProfile?> ->
                        when (result) {
                            is AdaptyResult.Success -> {
                                // Drops the result if the screen is closing or already destroyed,
                                // so no state is stored and no restart happens.
                                if (isDestroued || isFinishing) return@makePurchase
                                val isPremium =
                                    result.value?.accessLevels?.get("premium")?.isActive
                                        ?: false
                                // Same access check as restore, but a purchase also logs the event
                                // with moneySourceCode.
                                if (isPremium) {
                                    val vendorProductId = result.value?.accessLevels?.get("premium")?.vendorProductId ?: ""
                                    Money.setProEnabled(this,vendorProductId)
                                    showPremiumDialog()
                                    FALogEvent.logEventPro(this,moneySourceCode)

                                } else {
                                    Money.setProDisabled(this)
                                }
                            }
                            is AdaptyResult.Error -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the activation toast, then hands the activity to Utils.restart.
     */
    private fun showPremiumDialog() {
        Utils.toast(this, getString(R.string.premiumToastActive))
        Utils.restart(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Read by the purchase callback, which may arrive after the screen has been destroyed.
        isDestroued = true
    }

    override fun attachBaseContext(context: Context) {
        // Every resource lookup in this screen then goes through the context returned by
        // LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(context))
    }

    override fun finish() {
        // Plays the reverse of the opening animation used by Start and Check.
        super.finish()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new)
    }

    companion object {
        /**
         * A value's name is stored as a string extra and later passed to FALogEvent; Check uses
         * SETTINGS.
         */
        enum class MoneySource {LEFT_MENU, SETTINGS, ANALYSES, NONE, EXPORT, MEDICATIONS, TAGS, NOTIF, CHARTS, USERS, PROMO, WEIGHT_MEASUREMENT }
        private const val premiumFeatureCode = "premiumFeatureCode"
        private const val checkPurchases = "checkPurchases"
        private const val MoneySourceCode = "MoneySourceCode"
        /**
         * Adds no extras, so premiumFeature is 0, moneySourceCode is "" and restoring is false.
         */
        fun Start(activity: Activity) {
            val intent = Intent(activity, Money2::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }

        /**
         * Marks the launch as coming from settings and sets the checkPurchases extra, so restoring
         * becomes true.
         */
        fun Check(activity: Activity) {
            val intent = Intent(activity, Money2::class.java)
            intent.putExtra(MoneySourceCode, MoneySource.SETTINGS.toString())
            intent.putExtra(premiumFeatureCode, 0)
            intent.putExtra(checkPurchases, true)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new)
        }
    }


}

package taltelin.mpresssure.classes.money

import android.content.Context
import android.content.Context.MODE_PRIVATE
import taltelin.mpresssure.helpers.MUtils

/**
 * Pro state as the billing flow stored it, and the free limits. Pro is written only by
 * setProEnabled (a purchase or restore with an active "premium" level, or a valid promo code).
 */
class Money {
    companion object {
        private const val FREE_DRUGS = 3
        private const val FREE_TAGS = 7
        private const val FREE_NOTIFICATIONS = 3
        private const val P = "taltelin.mpressure."

        /**
         * Keys as MoneyActivity builds them: "vendorProductId:basePlanId" for sub4 to sub7
         * subscriptions, the bare vendor id otherwise. Per family: 1, 3 or 12 months, lifetime.
         */
        val skuSubs = listOf(
            P + "sub1.m1", P + "sub1.m3", P + "sub1.y1",
            P + "sub2.m3", P + "sub2.y1", P + "sub2.m1",
            P + "sub4:m1", P + "sub4:m3", P + "sub4:y1",
            P + "sub5:m1", P + "sub5:y1", P + "sub5.lt",
            P + "sub6:m3", P + "sub6:y1", P + "sub6.lt",
            P + "sub7:m3", P + "sub7:y1", P + "sub7.lt",
        )
        /** One-off products: 0 and 1 unlock pro (1 is also what a promo code grants), 2 is lifetime. */
        val skuALL = listOf(P + "pro", P + "pro.promo", P + "sub2.lt")

        private fun prefs(context: Context) = context.getSharedPreferences("mypref", MODE_PRIVATE)

        fun isProEnabled(context: Context): Boolean = prefs(context).getBoolean("proEnabled", false)

        fun getProductId(context: Context): String = prefs(context).getString("proProductId", "") ?: ""

        fun setProEnabled(context: Context, productId: String) {
            prefs(context).edit().putBoolean("proEnabled", true).putString("proProductId", productId).apply()
        }

        /**
         * Called when the billing service finds no active premium. A promo code's pro (skuALL[1])
         * is unknown to that service, so it stays.
         */
        fun setProDisabled(context: Context) {
            if (getProductId(context) == skuALL[1]) return
            prefs(context).edit().putBoolean("proEnabled", false).putString("proProductId", "").apply()
        }

        fun buildProductKey(vendorProductId: String, basePlanId: String?): String =
            if (basePlanId.isNullOrEmpty()) vendorProductId else "$vendorProductId:$basePlanId"

        /**
         * The card of the owned plan on its paywall (0..2), 3 for lifetime, 4 for the one-off pro
         * products, -1 when the product is not known.
         */
        fun getActiveProductIdId(activeProductId: String): Int = when (activeProductId) {
            skuALL[0], skuALL[1] -> 4
            skuALL[2], skuSubs[11], skuSubs[14], skuSubs[17] -> 3
            skuSubs[0], skuSubs[5], skuSubs[6], skuSubs[9], skuSubs[3], skuSubs[12], skuSubs[15] -> 0
            skuSubs[1], skuSubs[7], skuSubs[4], skuSubs[10], skuSubs[13], skuSubs[16] -> 1
            skuSubs[2], skuSubs[8] -> 2
            else -> -1
        }

        /**
         * A pro user gets the paywall of the family of the owned product, so that it can be shown
         * as active; everyone else the current one.
         */
        fun getPaywallName(isProEnabled: Boolean, activeProductId: String): String =
            if (isProEnabled && activeProductId.startsWith(P))
                "pw." + activeProductId.removePrefix(P).substringBefore(':').substringBefore('.')
            else "pw.v4"

        fun checkDrugs(context: Context, count: Int): Boolean = isProEnabled(context) || count < FREE_DRUGS

        fun checkTags(context: Context, count: Int): Boolean = isProEnabled(context) || count < FREE_TAGS

        fun checkNotifications(context: Context, count: Int): Boolean =
            isProEnabled(context) || count < FREE_NOTIFICATIONS

        /** Marks a user who went through the onboarding of a fresh install, with the time. */
        fun setReallyNewUser(context: Context) {
            prefs(context).edit().putString("reallyNewUserSince", MUtils.getNowToDb()).apply()
        }

        /**
         * After a restore: data older than the onboarding mark means the user is not new.
         * firstDate is the first measurement's "yyyy-MM-dd HH:mm", or "" for none.
         */
        fun checkNewUserAfterBackup(context: Context, firstDate: String) {
            val since = prefs(context).getString("reallyNewUserSince", "") ?: ""
            if (since != "" && firstDate != "" && firstDate < since)
                prefs(context).edit().remove("reallyNewUserSince").apply()
        }
    }
}

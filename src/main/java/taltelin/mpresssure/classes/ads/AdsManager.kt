/*
 * Sets up the ads library and its consent callbacks, and answers whether the user should currently
 * see ads. isAdsFree combines the pro purchase from Money with a grace period counted from the
 * first-start time that AdsMainActivityManager records. showNativeAds fills a news-feed ad view
 * and reports whether it did.
 */
package taltelin.mpresssure.classes.ads

import android.app.Activity
import android.content.Context
import android.util.Log

import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.ads.nativead.NativeAdViewNewsFeed

import taltelin.mpresssure.classes.money.Money
import taltelin.mpresssure.helpers.MUtils

class AdsManager(private val activity: Activity) {
    private val hasPro: Boolean

    init {
        hasPro = false
    }

    companion object {
        const val SHOW_ADS_ALWAYS_FOR_TESTS = false
        const val APPODEAL_APP_KEY = "YOUR_APPODEAL_APP_KEY"
        const val SHOW_NATIVE_ADS = true
        fun initAdsInApp(activity: Activity) {
            // Asks the ads library to mute video ads when calls are muted.
            Appodeal.muteVideosIfCallsMuted(true)
            val nativeContentType = NativeMediaViewContentType.NoVideo
            val initializationCallback = object : ApdInitializationCallback {
                override fun onInitializationFinished(errors: List<ApdInitializationError>?) {

                    ConsentUpdateRequestParameters(
                        activity,
                        APPODEAL_APP_KEY,
                        false,
                        "Appodeal",
                        Appodeal.getVersion()
                    )
                    // Both outcomes store false through MConcentManager, so after this callback
                    // ads are marked non-personalised whether the consent update succeeds or
                    // fails.
                    val consentCallback = object : ConsentInfoUpdateCallback {
                        override fun onUpdated() {
                            MConcentManager.setAdsPersonal(activity, false)
                        }

                        override fun onFailed(error: ConsentManagerError) {
                            MConcentManager.setAdsPersonal(
                                activity,
                                false
                            )
                        }
                    }
                }
            }
        }

        /**
         * Pro users are always ad-free. Otherwise the answer is false once
         * MUtils.timaPassedFromStart returns true for "registerFirstAppStartTime" with the hours
         * mode and 4, and true before that.
         */
        fun isAdsFree(context: Context): Boolean {
            if (Money.isProEnabled(context)) return true
            if (MUtils.timaPassedFromStart(context, "registerFirstAppStartTime", MUtils.TimaPassedFromStart.hours, 4)) return false
            else {
                Log.d("sosa", "isinit ads no")
                return true
            }
        }

        /**
         * Returns true only after registering a prepared native ad into feed; a pro user or
         * SHOW_NATIVE_ADS set to false gives false.
         */
        fun showNativeAds(context: Context, feed: NativeAdViewNewsFeed): Boolean {
            if (!Money.isProEnabled(context) && SHOW_NATIVE_ADS) {
                    if(false) {
                        Log.d("sosa", "native ads = loaded in view")
                        val res = Appodeal.getNativeAds(1)
                        if (res.isNotEmpty()) {
                            feed.registerView(res[0])
                            return true
                        } else {
                            Log.d("sosa", "native ads = no prepared ads")
                        }
                    }
            }
            return false
        }

    }


}

/*
 * Controls interstitial and native ads from the Appodeal SDK and skips them for users in the
 * ad-free or pro state. The constructor records the first app start. For users without the ad-free
 * state, it also sets the ad timing mark and initializes the SDK with the consent flag stored by
 * MConcent. Before each interstitial, show checks the timing, the daily count and the load state,
 * then updates both counters.
 */
package taltelin.mpresssure.classes.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import java.util.Calendar;
import java.util.List;

import taltelin.mpresssure.classes.money.Money;
import taltelin.mpresssure.helpers.DateFormatter;
import taltelin.mpresssure.helpers.Utils;

public class AdsMain {
    private boolean hasPro;
    Activity activity;

    public AdsMain(Activity activity) {
        this.activity = activity;

        // Runs before the ad-free check, so the first-start time is recorded for every user.
        registerFirstAppStart();
        hasPro = Ads.isAdsFree(activity);
        Log.d("sosa", " can show ads = " + !hasPro);
        if (hasPro)
            return;

        setAppStart();
        initAds();
    }

    public void show(){
        if (hasPro || !AdsUtils.canShowInTime(activity) || AdsUtils.getTodayAdsCount(activity) > 3 || !Appodeal.isLoaded(Appodeal.INTERSTITIAL))
            return;
        // The daily count and the canShowInTime mark are updated before the show call, so the next
        // check measures from this moment.
        AdsUtils.appendTodayAds(activity);
        Utils.setTimaPassedFromStart(activity, "canShowInTime");
        Appodeal.show(activity, Appodeal.INTERSTITIAL);

    }

    public static boolean showNativeAds(Context context, NativeAdViewNewsFeed nativeAdView) {
        if (Ads.isAdsFree(context) || !Appodeal.isLoaded(Appodeal.NATIVE)) {
            return false;
        }
        Log.d("sosa","ads loaded in view");
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        // Only the first native ad is bound into the view. Returning true tells the caller an ad
        // was placed.
        if (nativeAds!=null && nativeAds.size()>0) {
            nativeAdView.setNativeAd(nativeAds.get(0));
            return true;
        }
        else
            Log.d("sosa","no prepared ads");
        return false;
    }
    public static boolean showNativeAdsExit(Context context, NativeAdViewContentStream nativeAdView) {
        Log.d("sosa","ads start");
        // Unlike showNativeAds, this gates on the pro state from Money instead of Ads.isAdsFree.
        if (Money.Companion.isProEnabled(context) || !Appodeal.isLoaded(Appodeal.NATIVE)) {
            Log.d("sosa","ads start no");
            return false;
        }
        Log.d("sosa","ads loaded in view");
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (nativeAds!=null && nativeAds.size()>0) {
            nativeAdView.setNativeAd(nativeAds.get(0));
            return true;
        }
        else
            Log.d("sosa","no prepared ads");
        return false;
    }



    private void initAds() {
        Log.d("sosa","ads init");
        Appodeal.muteVideosIfCallsMuted(true);
        Appodeal.setNativeAdType(Native.NativeAdType.NoVideo);
        Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL | Appodeal.NATIVE, MConcent.getConcent(activity));
    }

    public void checkConcentRequest() {
        // The flow starts only while the requested flag is unset. MConcent sets it when consent
        // settles without a dialog or once the form opens.
        if (!MConcent.wasConcentRequested(activity)){
            new MConcent(activity, false, false);
        }
    }

    public void setAppStart() {
        // Stores the DateFormatter calendar, moved back one minute, under canShowInTime, the same
        // key that show later refreshes through Utils.
        Calendar c = DateFormatter.getCalendar("");
        c.add(Calendar.MINUTE, -1);
        activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("canShowInTime", DateFormatter.getDateLine(c, "--")).apply();
    }
    private void registerFirstAppStart() {
        // Guarded by a boolean flag, so registerFirstAppStartTime is written only on the first
        // construction.
        if (!activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("registerFirstAppStart", false)){
            activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putBoolean("registerFirstAppStart", true).apply();
            Utils.setTimaPassedFromStart(activity, "registerFirstAppStartTime");
        }
    }

}

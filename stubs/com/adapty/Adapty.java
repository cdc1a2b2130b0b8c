// Stand-in for Adapty: billing that answers unpaid. The profile has no active access level, paywalls and purchases fail, restore finds nothing.
package com.adapty;

import android.app.Activity;

import com.adapty.listeners.OnProfileUpdatedListener;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyProfileParameters;
import com.adapty.models.AdaptyPurchaseResult;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ErrorCallback;
import com.adapty.utils.ResultCallback;

import java.util.Collections;
import java.util.List;

public final class Adapty {
    /** The profile every answer gives: no access level. */
    private static final AdaptyProfile profile = new AdaptyProfile(Collections.emptyMap());

    private Adapty() { }

    public static void getProfile(ResultCallback<AdaptyProfile> callback) { callback.onResult(new AdaptyResult.Success<>(profile)); }

    public static void restorePurchases(ResultCallback<AdaptyProfile> callback) { callback.onResult(new AdaptyResult.Success<>(profile)); }

    /** The profile never changes, so the listener is never told. */
    public static void setOnProfileUpdatedListener(OnProfileUpdatedListener listener) { }

    public static void updateProfile(AdaptyProfileParameters params, ErrorCallback callback) { callback.onResult(null); }

    public static void getFlow(String placementId, ResultCallback<AdaptyPaywall> callback) { callback.onResult(unavailable()); }

    public static void getPaywallProducts(AdaptyPaywall paywall, ResultCallback<List<AdaptyPaywallProduct>> callback) { callback.onResult(unavailable()); }

    public static void makePurchase(Activity activity, AdaptyPaywallProduct product, ResultCallback<AdaptyPurchaseResult> callback) { callback.onResult(unavailable()); }

    public static void logShowFlow(AdaptyPaywall flow) { }

    private static <T> AdaptyResult<T> unavailable() { return new AdaptyResult.Error<>(); }
}

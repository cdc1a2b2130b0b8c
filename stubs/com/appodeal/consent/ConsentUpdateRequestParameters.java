// Stand-in for Appodeal's ConsentUpdateRequestParameters: the parameters of a consent update; dropped, as no consent is asked.
package com.appodeal.consent;

import android.app.Activity;

public class ConsentUpdateRequestParameters {
    public ConsentUpdateRequestParameters(Activity activity, String appKey, boolean tagForUnderAgeOfConsent, String sdk, String sdkVersion) { }
}

// Stand-in for Appodeal: no ad ever loads.
package com.appodeal.ads;

import java.util.Collections;
import java.util.List;

public final class Appodeal {
    public static void muteVideosIfCallsMuted(boolean mute) { }

    public static String getVersion() { return "0"; }

    /** No ad is ever loaded, so the list is always empty. */
    public static List<NativeAd> getNativeAds(int count) { return Collections.emptyList(); }
}

// Stand-in for Appodeal's NativeAd: a loaded native ad (none ever loads).
package com.appodeal.ads;

public interface NativeAd {
}

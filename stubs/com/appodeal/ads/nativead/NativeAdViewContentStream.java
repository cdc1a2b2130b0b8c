// Stand-in for Appodeal's NativeAdViewContentStream: an empty view that a native ad would fill (none ever loads).
package com.appodeal.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends FrameLayout {
    public NativeAdViewContentStream(Context context, AttributeSet attrs) { super(context, attrs); }

    public void registerView(NativeAd nativeAd) { }
}

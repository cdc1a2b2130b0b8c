// Stand-in for Appodeal's NativeMediaViewContentType: what media a native ad may show.
package com.appodeal.ads;

public enum NativeMediaViewContentType { NoVideo }

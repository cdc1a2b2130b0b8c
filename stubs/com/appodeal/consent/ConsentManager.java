// Stand-in for Appodeal's ConsentManager: consent is not required, so there is nothing to revoke.
package com.appodeal.consent;

import android.content.Context;

public final class ConsentManager {
    public static void revoke(Context context) { }
}

// Stand-in for Appodeal's ConsentInfoUpdateCallback: told how a consent update ended.
package com.appodeal.consent;

public interface ConsentInfoUpdateCallback {
    void onUpdated();
    void onFailed(ConsentManagerError error);
}

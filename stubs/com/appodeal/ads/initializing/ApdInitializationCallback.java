// Stand-in for Appodeal's ApdInitializationCallback: told when ad initialisation ends.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}

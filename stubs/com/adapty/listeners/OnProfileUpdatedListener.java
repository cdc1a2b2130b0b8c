// Stand-in for Adapty's OnProfileUpdatedListener: told when the billing profile changes.
package com.adapty.listeners;

import com.adapty.models.AdaptyProfile;

public interface OnProfileUpdatedListener {
    void onProfileReceived(AdaptyProfile profile);
}

// Stand-in for Adapty's AdaptyPurchaseResult: how a purchase ended (none ever succeeds here).
package com.adapty.models;

public abstract class AdaptyPurchaseResult {
    public static final class Success extends AdaptyPurchaseResult {
        private final AdaptyProfile profile;

        public Success(AdaptyProfile profile) { this.profile = profile; }

        public AdaptyProfile getProfile() { return profile; }
    }

    public static final class Pending extends AdaptyPurchaseResult { }

    public static final class UserCanceled extends AdaptyPurchaseResult { }
}

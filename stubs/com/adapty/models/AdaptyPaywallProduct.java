// Stand-in for Adapty's AdaptyPaywallProduct: a product of a paywall with its price and base plan (none ever loads).
package com.adapty.models;

import java.math.BigDecimal;

/**
 * No field is ever set, so each getter returns null, unlike a product Adapty loads.
 */
public class AdaptyPaywallProduct {
    public static class Price {
        private BigDecimal amount;
        private String localizedString, currencyCode, currencySymbol;

        public BigDecimal getAmount() { return amount; }
        public String getLocalizedString() { return localizedString; }
        public String getCurrencyCode() { return currencyCode; }
        public String getCurrencySymbol() { return currencySymbol; }
    }

    public static class SubscriptionDetails {
        private String basePlanId;

        public String getBasePlanId() { return basePlanId; }
    }

    private String vendorProductId;
    private Price price;
    private SubscriptionDetails subscriptionDetails;

    public String getVendorProductId() { return vendorProductId; }
    public Price getPrice() { return price; }
    public SubscriptionDetails getSubscriptionDetails() { return subscriptionDetails; }
}

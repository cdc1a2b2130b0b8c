// Stand-in for Adapty's AdaptyProfile: the user's access levels by name.
package com.adapty.models;

import java.util.Map;

/**
 * Keeps only the given access levels; Adapty's profile also carries a profile id and
 * subscriptions.
 */
public class AdaptyProfile {
    public enum Gender { MALE, FEMALE }

    public static class AccessLevel {
        private final boolean active;
        private final String vendorProductId;

        public AccessLevel(boolean active, String vendorProductId) {
            this.active = active;
            this.vendorProductId = vendorProductId;
        }

        public boolean isActive() { return active; }
        public String getVendorProductId() { return vendorProductId; }
    }

    private final Map<String, AccessLevel> accessLevels;

    public AdaptyProfile(Map<String, AccessLevel> accessLevels) { this.accessLevels = accessLevels; }

    public Map<String, AccessLevel> getAccessLevels() { return accessLevels; }
}

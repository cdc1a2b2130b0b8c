// Stand-in for Adapty's AdaptyProfileParameters: profile fields to send (the gender).
package com.adapty.models;

public class AdaptyProfileParameters {
    private final AdaptyProfile.Gender gender;

    private AdaptyProfileParameters(AdaptyProfile.Gender gender) { this.gender = gender; }

    public static class Builder {
        private AdaptyProfile.Gender gender;

        public Builder withGender(AdaptyProfile.Gender gender) {
            this.gender = gender;
            return this;
        }

        public AdaptyProfileParameters build() { return new AdaptyProfileParameters(gender); }
    }
}

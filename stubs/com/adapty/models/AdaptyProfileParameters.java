// Stand-in for Adapty's AdaptyProfileParameters: profile fields to send; nothing is sent, so the gender is not kept.
package com.adapty.models;

public class AdaptyProfileParameters {
    public static class Builder {
        public Builder withGender(AdaptyProfile.Gender gender) { return this; }

        public AdaptyProfileParameters build() { return new AdaptyProfileParameters(); }
    }
}

package com.google.android.ump;

/**
 * Stand-in for the consent request parameters of Google's consent SDK (not served here). The
 * stand-in update reads none of them, so the builder keeps nothing.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

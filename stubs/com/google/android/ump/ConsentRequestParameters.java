/*
 * Stand-in for the consent library (not served here). Only the members this app calls. The
 * consent update succeeds, no form is required, ads may be requested and privacy options are not
 * required; every callback comes later on the main thread.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        /**
         * Ignores the flag, which the real builder sends with requests.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

// Stand-in for MoPub's init configuration (com.mopub.common.SdkConfiguration) and its builder.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {

    public static class Builder {
        /**
         * The ad unit id is dropped here, unlike MoPub's builder, which keeps it for
         * initialisation.
         */
        public Builder(String adUnitId) {
        }

        /**
         * The level is ignored here; MoPub's builder keeps it.
         */
        public Builder withLogLevel(MoPubLog.LogLevel level) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}

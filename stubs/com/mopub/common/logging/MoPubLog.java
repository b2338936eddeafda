// Stand-in for MoPub's log settings (com.mopub.common.logging.MoPubLog).
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        /**
         * Only two levels here; MoPub's LogLevel also has INFO.
         */
        DEBUG, NONE
    }
}

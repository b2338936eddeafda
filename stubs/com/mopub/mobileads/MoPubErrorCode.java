// Stand-in for MoPub's error codes (com.mopub.mobileads.MoPubErrorCode).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only NO_FILL here; MoPub's enum has many more error codes.
     */
    NO_FILL
}

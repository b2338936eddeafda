// Stand-in for MoPub's rewarded video class (com.mopub.mobileads.MoPubRewardedVideo), which the
// app only checks is there.
package com.mopub.mobileads;

/**
 * Empty here; MoPub's class is a working rewarded video custom event.
 */
public class MoPubRewardedVideo {
}

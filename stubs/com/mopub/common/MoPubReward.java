// Stand-in for MoPub's reward (com.mopub.common.MoPubReward).
package com.mopub.common;

/**
 * Empty here; MoPub's reward also carries a label, an amount and whether it succeeded.
 */
public class MoPubReward {
}

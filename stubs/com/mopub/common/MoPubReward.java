// Stand-in for MoPub's reward (com.mopub.common.MoPubReward): amount 1.
package com.mopub.common;

public class MoPubReward {
    public final int amount = 1;
}

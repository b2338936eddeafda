// Stand-in for AppLovin MAX's reward (com.applovin.mediation.MaxReward): amount 1.
package com.applovin.mediation;

public class MaxReward {
    public final int amount = 1;
}

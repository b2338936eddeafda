// Stand-in for the ad SDK's ad cache (adsdk.cache.AdCache): the created ad of each slot key.
package adsdk.cache;

import adsdk.slot.AdSlot;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    public static AdCache instance;
    public final Map<String, AdSlot> ads = new HashMap<>();

    public static synchronized AdCache getInstance() {
        if (instance == null) instance = new AdCache();
        return instance;
    }

    public AdSlot get(String key) {
        return ads.get(key);
    }

    public void put(String key, AdSlot ad) {
        ads.put(key, ad);
    }

    /** Loads the cached ad of the key, if one was created. */
    public void load(String key) {
        AdSlot ad = ads.get(key);
        if (ad != null) ad.load();
    }
}

/*
 * Wraps one loaded ad: its requester, the SDK's source wrapper, the platform object read once from
 * that wrapper, the load time, and a label map that holds marks such as the show-once flag.
 */
package app.ad.request;

import java.util.HashMap;
import java.util.Map;

import app.ads2.AdSourceWrapper;

/** A loaded ad: the platform ad object, the ad SDK's module info it came with, and labels. */
public class AdWrapper {
    public final AdRequester requester;
    public final AdSourceWrapper sourceWrapper;
    public final Object adObject;
    public long loadTime;
    public final Map<String, Object> extras = new HashMap<>();

    public AdWrapper(AdRequester requester, AdSourceWrapper sourceWrapper) {
        this.requester = requester;
        this.sourceWrapper = sourceWrapper;
        this.adObject = sourceWrapper.getAdObject();
        // The time of construction, in epoch milliseconds.
        this.loadTime = System.currentTimeMillis();
    }

    public void put(String key, Object value) {
        extras.put(key, value);
    }
}

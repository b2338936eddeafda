// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): records each tracked event with its
// values, in order.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    /** Tracked events, in order, as "name values" (values as the map prints). */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static AppsFlyerLib instance;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) instance = new AppsFlyerLib();
        return instance;
    }

    /**
     * Sends nothing, unlike AppsFlyer: the event is only kept in events and printed to standard
     * output.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String entry = eventName + " " + eventValues;
        events.add(entry);
        System.out.println("AppsFlyer <- " + entry);
    }
}

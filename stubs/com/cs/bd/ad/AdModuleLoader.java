// Stand-in for the ad SDK's module load and its ad-config server: a run or a test puts which ad
// source (platform, ad type, ad unit) serves a virtual module; a load of that module hands the
// source to the app's outer loader when the app loads that type, waits for it up to its timeout,
// and tells the listener on the main looper. Shows, clicks and closes the loader reports go on to
// the listener; the module id of every load asked for is kept in requests. Its default config
// (as clear() leaves it) serves the app's reward module 6014 with an AppLovin (50) reward video (4).
package com.cs.bd.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.params.OuterAdLoader;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdModuleLoader {
    /** The module has no ad source configured. */
    public static final int ERROR_NO_CONFIG = 21;
    /** The module's ad source is of a type the app does not load. */
    public static final int ERROR_UNSUPPORTED = 22;
    /** The outer loader did not answer in time. */
    public static final int ERROR_TIMEOUT = 23;

    public static final Map<Integer, BaseModuleDataItemBean> modules = new HashMap<>();
    public static final List<Integer> requests = Collections.synchronizedList(new ArrayList<Integer>());

    /** What the SDK tells the app about one module load and the ad it gave. */
    public interface Listener {
        void onAdInfoFinish(AdModuleInfoBean info);

        void onAdFail(int code);

        void onAdShowed(Object adObject);

        void onAdClicked(Object adObject);

        void onAdClosed(Object adObject);
    }

    public static synchronized void put(int moduleId, int advDataSource, int onlineAdvType, String adUnitId, String appId) {
        modules.put(moduleId, new BaseModuleDataItemBean(moduleId, advDataSource, onlineAdvType, new String[]{adUnitId}, appId));
    }

    static {
        clear();
    }

    public static synchronized void clear() {
        modules.clear();
        requests.clear();
        put(6014, 50, 4, "max-reward", null);
    }

    public static void load(Context context, int moduleId, AdSet adSet, OuterAdLoader outerLoader, Listener listener) {
        requests.add(moduleId);
        BaseModuleDataItemBean bean;
        synchronized (AdModuleLoader.class) {
            bean = modules.get(moduleId);
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (bean == null || !adSet.contains(bean.advDataSource, bean.onlineAdvType)) {
            int code = bean == null ? ERROR_NO_CONFIG : ERROR_UNSUPPORTED;
            main.post(() -> listener.onAdFail(code));
            return;
        }
        // The first of result, failure and timeout is the answer.
        boolean[] done = new boolean[1];
        main.postDelayed(() -> {
            if (done[0]) return;
            done[0] = true;
            listener.onAdFail(ERROR_TIMEOUT);
        }, outerLoader.getTimeOut());
        outerLoader.adSourceInfo = bean;
        outerLoader.loadAd(new OuterAdLoader.OuterSdkAdSourceListener() {
            @Override
            public void onFinish(List<SdkAdSourceAdWrapper> ads) {
                onMain(() -> {
                    if (done[0]) return;
                    done[0] = true;
                    listener.onAdInfoFinish(new AdModuleInfoBean(bean, new SdkAdSourceAdInfoBean(ads)));
                });
            }

            @Override
            public void onException(int code) {
                onMain(() -> {
                    if (done[0]) return;
                    done[0] = true;
                    listener.onAdFail(code);
                });
            }

            @Override
            public void onAdShowed(Object adObject) {
                onMain(() -> listener.onAdShowed(adObject));
            }

            @Override
            public void onAdClicked(Object adObject) {
                onMain(() -> listener.onAdClicked(adObject));
            }

            @Override
            public void onAdClosed(Object adObject) {
                onMain(() -> listener.onAdClosed(adObject));
            }
        });
    }

    /** Runs at once on the main thread, else posts to it, so the events keep their order. */
    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}

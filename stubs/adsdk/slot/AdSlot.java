// Stand-in for the ad SDK's ad placement (adsdk.slot.AdSlot): an interstitial, reward video or
// native banner that loads (online, when the network has an ad to fill it), shows over the
// activity and closes, all on the main looper, reporting to the listener the app gives it.
package adsdk.slot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adsdk.AdListener;
import adsdk.cache.AdCache;

public class AdSlot {
    public static final int INTERSTITIAL = 1;
    public static final int REWARD_VIDEO = 2;
    public static final int NATIVE_BANNER = 3;
    /** How long a load takes. */
    static final long LOAD_MILLIS = 1000L;
    /** How long a shown ad plays before it ends by itself (a video gives its reward then). */
    static final long SHOW_MILLIS = 5000L;

    public final String key;
    public final int type;
    public boolean enabled = true;
    public boolean active = true;
    public Activity activity;
    public AdListener listener;
    /** Whether the ad network has an ad for this slot. */
    public boolean fill = true;

    public boolean loading;
    public boolean loaded;
    public boolean showing;
    public int shows;
    public View adView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (type == REWARD_VIDEO && listener != null) listener.onRewarded();
            close();
        }
    };

    public AdSlot(String key, int type) {
        this.key = key;
        this.type = type;
    }

    /** Creates this slot's ad in the cache. */
    public void create() {
        AdCache.getInstance().put(key, this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Starts a load unless one is running or an ad is held; the result comes after LOAD_MILLIS. */
    public void load() {
        if (loading || loaded || showing) return;
        loading = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = fill && isOnline();
                if (listener == null) return;
                if (loaded) listener.onAdLoaded();
                else listener.onAdFailed();
            }
        }, LOAD_MILLIS);
    }

    /** A native banner: loads for the listener, which places the banner once it is loaded. */
    public void show(AdListener bannerListener) {
        listener = bannerListener;
        if (loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded();
                }
            });
        } else {
            load();
        }
    }

    /** Shows the loaded ad over the activity; false when none is loaded. */
    public boolean show() {
        if (!loaded || activity == null) return false;
        loaded = false;
        showing = true;
        shows++;
        TextView view = new TextView(activity);
        view.setText(type == REWARD_VIDEO ? "Reward video ad" : "Interstitial ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        adView = view;
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(finishTask, SHOW_MILLIS);
        return true;
    }

    /** The user closes the showing ad (a video closed this way gives no reward). */
    public void close() {
        if (!showing) return;
        showing = false;
        handler.removeCallbacks(finishTask);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (listener != null) listener.onAdClosed();
    }

    public boolean isOnline() {
        if (activity == null) return false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Handles guest login and the purchase flow for the single product, which removes ads. initBilling
 * logs in on a background thread, or reuses the cached guest id, and posts the id to the main
 * thread. A listener such as PayResultCallback then calls pay, which starts the purchase through
 * GameSdkApi. On success for product 0, pay stores the remove_ad preference, takes the banner off
 * screen and sends "102:1" to UnityEventHandler; on failure it sends "102:0". The static paying
 * flag is shared with PayResultCallback.
 */
package app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.banner.BannerAdManager;
import app.ads.AdManager;
import app.config.PreferenceStore;
import app.thread.RunnableTask;
import callback.LoginCallback;
import callback.ResultListener;
import logutil.Logger;

import com.pribenia.fruitmaster.unityevent.UnityEventHandler;
import com.fungameplay.gamesdk.GameSdkApi;
import com.fungameplay.gamesdk.common.bean.OrderInfo;
import com.fungameplay.gamesdk.pay.callback.IPayListener;
import com.fungameplay.gamesdk.pay.core.PayResult;

public class PurchaseManager {
    /**
     * Set by PayResultCallback before pay runs and reset by onPaySuccess and onPayFailure;
     * onOrderSuccess leaves it set.
     */
    public static boolean paying;
    /**
     * productIds and productNames are parallel arrays indexed by the same product index, so any
     * index other than 0 makes pay throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] productIds = new String[]{"com.fruit.master.cut.free_removeads.pack"};
    public static final String[] productNames = new String[]{"Remove ads."};

    public static void loginWithCache(LoginCallback callback) {
        // A null or empty guestId means no login yet. The first call logs in and caches the open
        // id in SdkManager.guestId; later calls return the cached id without calling GameSdkApi.
        if (!TextUtils.isEmpty(SdkManager.guestId)) {
            callback.onResult(SdkManager.guestId);
            callback.onComplete();
        } else {
            // The assignment sits inside the argument, so the cache is filled before
            // callback.onResult runs.
            callback.onResult(SdkManager.guestId = GameSdkApi.guestLogin().getOpenId());
            callback.onComplete();
        }
    }

    /**
     * Runs loginWithCache off the main thread and hands its user id (or its error) to the listener
     * on the main thread.
     */
    public static void initBilling(ResultListener listener) {
        // The login runs on the RunnableTask thread, so each listener call is posted to the main
        // looper and always runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new RunnableTask(() -> {
            try {
                loginWithCache(new LoginCallback() {
                    @Override
                    public void onResult(String userId) {
                        main.post(() -> listener.onResult(userId));
                    }

                    @Override
                    public void onComplete() {
                        main.post(listener::onComplete);
                    }
                });
            } catch (RuntimeException e) {
                // Only RuntimeException is caught and forwarded to onError; in that case
                // onComplete is not posted.
                main.post(() -> listener.onError(e));
            }
        }).execute();
    }

    public static void pay(int index, Activity activity, String userId) {
        String productId = productIds[index];
        String productName = productNames[index];

        // adReady becomes true as the purchase starts and goes back to false only in onPayFailure.
        AdManager.getInstance().adReady = true;
        GameSdkApi.pay(activity, userId, productId, 4369, productName, new IPayListener() {
            @Override
            public void onPaySuccess(OrderInfo orderInfo) {
                paying = false;
                // Index 0 is the remove-ads product; its flag is persisted first, then any
                // attached banner is removed.
                if (index == 0) {
                    Logger.debug("PayHelper", "Remove ads successful!");
                    PreferenceStore.getInstance().prefs.edit().putBoolean("remove_ad", true).apply();
                    BannerAdManager bannerManager = BannerAdManager.getInstance();
                    ViewGroup container = bannerManager.container;
                    // container and bannerView are both null-checked, so no view is removed before
                    // a banner has been attached; showing is reset only when a view is actually
                    // removed.
                    if (container != null) {
                        FrameLayout bannerView = bannerManager.bannerView;
                        if (bannerView != null) {
                            container.removeView(bannerView);
                            bannerManager.showing = false;
                        }
                    }
                }
                UnityEventHandler.sendResponseToUnity("102:" + 1);
            }

            @Override
            public void onPayFailure(OrderInfo orderInfo, PayResult result) {
                AdManager.getInstance().adReady = false;
                paying = false;
                Logger.debug("PayHelper", "payResult: " + result.toString());
                UnityEventHandler.sendResponseToUnity("102:" + 0);
            }

            @Override
            public void onOrderSuccess(OrderInfo orderInfo) {
                // Order creation is only logged; paying stays set until a success or failure
                // callback arrives.
                Logger.debug("PayHelper", orderInfo.toString());
            }
        });
    }
}

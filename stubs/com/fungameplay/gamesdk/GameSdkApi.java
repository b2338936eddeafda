// Stand-in for the game SDK (com.fungameplay.gamesdk.GameSdkApi): guest sign-in, billing and the
// SDK's statistics protocols. Billing answers every payment unpaid; only a test's own call to
// answerPaid(true) makes it answer paid. Everything it is sent is recorded in `records`, in order.
package com.fungameplay.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fungameplay.gamesdk.common.bean.LoginInfo;
import com.fungameplay.gamesdk.common.bean.OrderInfo;
import com.fungameplay.gamesdk.pay.callback.IPayListener;
import com.fungameplay.gamesdk.pay.core.PayHelper;
import com.fungameplay.gamesdk.pay.core.PayResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class GameSdkApi {
    /** What the SDK was sent, in order: "init", "upStatic", "login:<id>", "pay:<product>:<user>", "59||...". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    /** How long the purchase sheet takes before it answers. */
    static final long PAY_MILLIS = 1000L;
    public static Application application;
    public static PayHelper.OnIabSetupFinishedListener setupListener;
    static boolean paid;
    static String guestId;

    /** For tests only: whether billing answers paid (it answers unpaid otherwise). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** This stand-in has no log of its own. */
    public static void enableLog(boolean enable) {
    }

    public static void setOnIabSetupFinishedListener(PayHelper.OnIabSetupFinishedListener listener) {
        setupListener = listener;
    }

    /** Sets billing up and tells the setup listener on the main looper. */
    public static void init(Application app) {
        application = app;
        records.add("init");
        final PayHelper.OnIabSetupFinishedListener listener = setupListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(new PayResult(PayResult.OK, "Setup successful")));
        }
    }

    public static void upStatic() {
        records.add("upStatic");
    }

    /** Signs in a guest: one open id per install, kept in the SDK's preferences. */
    public static synchronized LoginInfo guestLogin() {
        if (guestId == null) {
            SharedPreferences prefs = application == null ? null
                    : application.getSharedPreferences("game_sdk", Application.MODE_PRIVATE);
            guestId = prefs == null ? null : prefs.getString("guest_open_id", null);
            if (guestId == null) {
                guestId = "guest-" + UUID.randomUUID();
                if (prefs != null) prefs.edit().putString("guest_open_id", guestId).apply();
            }
        }
        records.add("login:" + guestId);
        return new LoginInfo(guestId);
    }

    /** Starts a purchase; the answer (unpaid unless a test set paid) comes on the main looper. */
    public static void pay(Activity activity, String userId, String productId, int requestCode,
                           String productName, final IPayListener listener) {
        records.add("pay:" + productId + ":" + userId);
        final OrderInfo order = new OrderInfo(productId, productName, userId);
        final boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (answerPaid) {
                listener.onOrderSuccess(order);
                listener.onPaySuccess(order);
            } else {
                listener.onPayFailure(order, new PayResult(PayResult.USER_CANCELED, "Not paid"));
            }
        }, PAY_MILLIS);
    }
}

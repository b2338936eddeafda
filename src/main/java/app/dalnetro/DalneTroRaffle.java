/*
 * Static bridge between the game and a raffle service client. It checks that the service is
 * initialised and ready, fetches the dollar rate and the user's cash into preferences, and draws
 * raffles against the cached rows of DalneTroConstantTable. Each outcome goes to Unity as a string
 * beginning "104". table is shared with RaffleCallback, and prefs must be set before any method
 * that writes preferences runs.
 */
package app.dalnetro;

import android.content.Context;

import androidx.annotation.Nullable;

import app.config.PreferenceStore;
import common.CommonUtils;
import common.log.Logger;
import dalnetro.core.DalneTroServiceClient;
import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import net.ellazo.callback.RequestCallback;
import net.ellazo.bean.CurrencyInfo;
import net.ellazo.bean.RespTimestamp;
import net.ellazo.bean.WinAward;
import net.ellazo.bean.UserInfo;
import raffle.claim.RaffleResult;

import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

public class DalneTroRaffle {
    public static long lastFetchTime;
    public static PreferenceStore prefs;
    /**
     * Loaded once by findFirstAvailableSlot, then edited in place and saved by the draw callbacks,
     * so loadTable's daily refill runs only at that first load in a process.
     */
    public static int[][] table;

    /**
     * When the service is not ready, nothing is fetched and successCallback gets an empty currency.
     */
    public static void init(Context context, @Nullable SuccessCallback successCallback) {
        // isReady may start the service as a side effect, so a later call can get past this check.
        if (!isReady(context)) {
            if (successCallback != null) {
                successCallback.onSuccess("");
            }
            return;
        }
        DalneTroServiceClient.getInstance(context).fetchCurrency(DalneTroRaffle::saveRate);
        // The two fetches run independently: only the credits result reaches successCallback, and
        // the rate is saved whenever its own result arrives.
        DalneTroServiceClient.getInstance(context).fetchCredits(result -> handleCashResult(successCallback, result));
    }

    public static void handleCashResult(SuccessCallback successCallback, UserInfo result) {
        if (result == null || result.currency == null || result.cash == null) {
            if (successCallback != null) {
                successCallback.onSuccess("");
                return;
            }
            return;
        }
        // Both parts must be non-empty: e.g. currency "USD" and cash "12.5" store "USD 12.5" and
        // pass "USD" on, while an empty part passes an empty string.
        if (!result.currency.isEmpty() && !result.cash.isEmpty()) {
            String cashText = String.format("%s %s", result.currency, result.cash);
            prefs.prefs.edit().putString("lucky_dog_cash_new", cashText).apply();
            if (successCallback != null) {
                successCallback.onSuccess(result.currency);
            }
        } else if (successCallback != null) {
            successCallback.onSuccess("");
        }
    }

    public static boolean isReady(Context context) {
        DalneTroServiceClient client = DalneTroServiceClient.getInstance(context);
        DalneTroApi aidlService = client.aidlService;
        try {
            boolean setup = false;
            if (client.aidlService != null) {
                try {
                    setup = client.aidlService.isInitialized();
                } catch (Throwable e) {
                    Logger.error("DalneTroSdk", "isSetup: ", e);
                }
            }
            // If the service is not initialised, or the check threw, the service is started so a
            // later call can succeed, but this call still returns false.
            if (!setup) {
                client.startService();
            }
            if (setup && aidlService != null && aidlService.isReady()) {
                return true;
            }
        } catch (Throwable e) {
            Logger.error("DalneTroSdk", "isReady: ", e);
        }
        return false;
    }

    /**
     * The client's callback (set by SdkManager): keeps the server time (which
     * DalneTroConstantTable's daily refresh reads), the rate and the cash of every currency and
     * credits result the client fetches, for GetCurrencyRate and GetCreditsCashBridge.
     */
    public static void handleEvent(Object event) {
        if (event instanceof RespTimestamp && ((RespTimestamp) event).timestamp > 0) {
            prefs.prefs.edit().putLong("key_time_for_server", ((RespTimestamp) event).timestamp).apply();
        }
        if (event instanceof CurrencyInfo) {
            saveRate((CurrencyInfo) event);
        } else if (event instanceof UserInfo) {
            handleCashResult(null, (UserInfo) event);
        }
    }

    /**
     * A null result leaves the stored rate unchanged; the rate is stored as text through
     * String.valueOf.
     */
    public static void saveRate(CurrencyInfo result) {
        if (result != null) {
            prefs.prefs.edit().putString("sp_key_lucky_dog_rate", String.valueOf(result.dollar_currency_rate)).apply();
        }
    }

    /**
     * Returns the 0-based index of the first row whose first value is above 0, or -1 when there is
     * none. With the default table it returns 0, and drawRaffle expects that row plus one.
     */
    public static int findFirstAvailableSlot() {
        if (table == null) {
            table = DalneTroConstantTable.loadTable();
        }
        int[][] cache = table;
        for (int i = 0; i < cache.length; i++) {
            if (cache[i][0] > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * raffleIndex is the row plus one, and table must already be loaded, e.g. by
     * findFirstAvailableSlot.
     */
    public static void drawRaffle(final int raffleIndex) {
        DalneTroServiceClient.getInstance(UnityPlayerActivity.instance).startService();
        DalneTroServiceClient.getInstance(UnityPlayerActivity.instance).launchEvent(new int[]{raffleIndex}, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                RaffleResult result = (RaffleResult) o;
                if (result.isSuccess()) {
                    final WinAward claim = result.resp.getReward();
                    int type = claim.type;
                    int[][] cache = DalneTroRaffle.table;
                    int usable = raffleIndex - 1;
                    // Decrements both values of the drawn row and saves, e.g. raffleIndex 8 with
                    // default row {4, 24} becomes {3, 23}. The cash is then fetched again, and its
                    // currency decides the message.
                    cache[usable][0] = cache[usable][0] - 1;
                    cache[usable][1] = cache[usable][1] - 1;
                    DalneTroConstantTable.saveTable(cache);
                    DalneTroRaffle.init(UnityPlayerActivity.instance, new SuccessCallback() {
                        @Override
                        public void onSuccess(String currency) {
                            sendRaffleResult(raffleIndex, claim, currency);
                        }
                    });
                } else if (result.msg.equals("Raffle failed due to server error") && CommonUtils.isNetworkConnected(GameApplication.getAppContext())) {
                    int[][] cache = DalneTroRaffle.table;
                    int usable = raffleIndex - 1;
                    cache[usable][0] = 0;
                    int next = raffleIndex + 1;
                    if (next > 23) {
                        if (cache[23][1] == 0) {
                            UnityEventHandler.sendResponseToUnity("104:4:0");
                        } else {
                            UnityEventHandler.sendResponseToUnity("104:3:0");
                        }
                    } else {
                        DalneTroRaffle.drawRaffle(raffleIndex + 1);
                    }
                } else {
                    UnityEventHandler.sendResponseToUnity("104:0:0");
                }
            }

            @Override
            public void onError(@Nullable Throwable error) {
                UnityEventHandler.sendResponseToUnity("104:0:0");
                if (error != null) {
                    error.getMessage();
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onStart() {}

            private void sendRaffleResult(int raffleIndex, WinAward claim, String currency) {
                if (currency.isEmpty()) {
                    UnityEventHandler.sendResponseToUnity("104:0:0");
                    return;
                }
                // Ids 19 and up send ":2:" without the currency. Others append the currency and
                // content directly, e.g. raffleIndex 5, "USD" and "0.5" give "104:1:USD0.5".
                if (raffleIndex >= 19) {
                    currency = ":2:";
                } else {
                    currency = ":1:" + currency;
                }
                UnityEventHandler.sendResponseToUnity("104" + currency + claim.content);
            }
        });
    }
}

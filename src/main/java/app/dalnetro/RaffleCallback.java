/*
 * Callback for a single raffle request that reports to Unity with strings beginning "108". A
 * successful result decrements both values of row raffleIndex − 1 in DalneTroRaffle.table, saves
 * the table, and fetches cash again through DalneTroRaffle.init, whose currency decides the
 * message. An unsuccessful result or an error sends "108:0:0" and tries no other row.
 */
package app.dalnetro;

import androidx.annotation.Nullable;

import net.ellazo.callback.RequestCallback;
import net.ellazo.bean.WinAward;
import raffle.claim.RaffleResult;

import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

public final class RaffleCallback implements RequestCallback {
    public final int raffleIndex;

    public RaffleCallback(int raffleIndex) {
        this.raffleIndex = raffleIndex;
    }

    @Override
    public void onSuccess(Object o) {
        RaffleResult result = (RaffleResult) o;
        if (!result.isSuccess()) {
            UnityEventHandler.sendResponseToUnity("108:0:0");
            return;
        }

        WinAward claim = result.resp.getReward();
        int type = claim.type;
        // DalneTroRaffle.table must already be loaded; raffleIndex is the row plus one.
        int[][] cache = DalneTroRaffle.table;
        int slot = raffleIndex - 1;
        cache[slot][0]--;
        cache[slot][1]--;
        DalneTroConstantTable.saveTable(cache);

        DalneTroRaffle.init(
                UnityPlayerActivity.instance,
                currency -> sendRaffleResult(raffleIndex, claim, currency));
    }

    @Override
    public void onError(@Nullable Throwable error) {
        UnityEventHandler.sendResponseToUnity("108:0:0");
        if (error != null) {
            error.getMessage();
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onStart() {}

    public static void sendRaffleResult(int raffleIndex, WinAward claim, String currency) {
        if (currency.isEmpty()) {
            UnityEventHandler.sendResponseToUnity("108:0:0");
        } else {
            // Example: raffleIndex 5, currency "USD" and content "0.5" give "108:1:USD0.5";
            // indices 22 and 23 give "108:2:" plus the content, dropping the currency.
            String prefix = raffleIndex == 22 || raffleIndex == 23 ? ":2:" : ":1:" + currency;
            UnityEventHandler.sendResponseToUnity("108" + prefix + claim.content);
        }
    }
}

// Stand-in for the game SDK's billing helper (com.fungameplay.gamesdk.pay.core.PayHelper): its
// setup listener.
package com.fungameplay.gamesdk.pay.core;

public class PayHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(PayResult result);

        void onServiceDisconnected();
    }
}

/*
 * Billing setup listener that SdkManager.init hands to GameSdkApi; it reads the result's success
 * flag but takes no action on success, failure or disconnection.
 */
package app.sdk;

import com.fungameplay.gamesdk.pay.core.PayHelper;
import com.fungameplay.gamesdk.pay.core.PayResult;

public class PayInitListener implements PayHelper.OnIabSetupFinishedListener {

    public PayInitListener(SdkManager sdk) {
    }

    @Override
    public void onIabSetupFinished(PayResult result) {
        result.isSuccess();
    }

    @Override
    public void onServiceDisconnected() {
    }
}

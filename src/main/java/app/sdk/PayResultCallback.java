/*
 * Receives a user id from PurchaseManager.initBilling and starts the purchase of the product at
 * productIndex on the activity's UI thread. The static PurchaseManager.paying flag stops a second
 * purchase from starting while one is in progress.
 */
package app.sdk;

import android.app.Activity;

import callback.ResultListener;

public final class PayResultCallback implements ResultListener {
    public final int productIndex;
    public final Activity activity;

    public PayResultCallback(int productIndex, Activity activity) {
        this.productIndex = productIndex;
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // The result must be a String or the cast throws ClassCastException; it is passed to pay
        // as the user id.
        String orderId = (String) o;
        int ind = productIndex;
        Activity act = activity;
        if (!PurchaseManager.paying) {
            PurchaseManager.paying = true;
            act.runOnUiThread(() -> PurchaseManager.pay(ind, act, orderId));
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}

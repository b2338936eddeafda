/*
 * Records whether the reward arrived and passes the close on to an abstract handler.
 */
package framework.ad;

import app.ad.request.AdRequester;

/**
 * A page's reward ad listener: remembers whether the reward came, and hands the close on to
 * onAdClosed.
 */
public abstract class AdListener extends AdRequester.AdListener {
    public boolean rewarded;

    @Override
    public void onRewarded(AdRequester req) {
        // Stays true once set; nothing here resets it.
        rewarded = true;
    }

    @Override
    public void onClosed(AdRequester req) {
        // The requester is passed on so the handler can inspect the ad.
        onAdClosed(req);
    }

    public abstract void onAdClosed(AdRequester requester);
}

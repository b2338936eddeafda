package app.ads;

import common.CommonUtils;

import adsdk.ad.AdController;

public class AdManagerListener implements AdController.Listener {
    public final AdManager manager;
    /** Reloads since the last report of a failure. */
    public int reloads;

    public AdManagerListener(AdManager manager){
        this.manager = manager;
    }

    @Override
    public void onCancelled() {
        manager.sendVideoResult(false);
    }
    @Override
    public void onLoadFailed() {
        // Reloads only when the controller is idle, the network is up and fewer than
        // rewardRetryLimit reloads ran since the last failure report; otherwise it reports
        // failure.
        if (!manager.adController.isLoading() && reloads < manager.rewardRetryLimit
                && CommonUtils.isNetworkConnected(manager.activity)) {
            reloads++;
            manager.adController.load();
        } else {
            reloads = 0;
            manager.sendVideoResult(false);
        }
    }

    @Override
    public void onClosed() {
        manager.waitingForAd = false;
        // A close always reports 0 and re-arms autoShow.
        manager.sendVideoResult(false);
        manager.autoShow = true;
        manager.adReady = false;
    }
}

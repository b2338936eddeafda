package app.ads;

import common.CommonUtils;

import adsdk.ad.AdController;

public class AdManagerListener implements AdController.Listener {
    public final AdManager manager;

    public AdManagerListener(AdManager manager){
        this.manager = manager;
    }

    @Override
    public void onCancelled() {
        manager.notifyUnity(false);
    }
    @Override
    public void onLoadFailed() {
        // Reloads only when the controller is idle and the network is up; otherwise it reports
        // failure.
        if (!manager.adController.isLoading() && CommonUtils.isNetworkConnected(
                        manager.activity)) {
            manager.adController.load();
        } else {
            manager.notifyUnity(false);
        }
    }

    @Override
    public void onClosed() {
        manager.waitingForAd = false;
        // A close always reports 0 and re-arms autoShow.
        manager.notifyUnity(false);
        manager.autoShow = true;
        manager.adReady = false;
    }
}

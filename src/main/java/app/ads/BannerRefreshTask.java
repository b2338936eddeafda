/*
 * Banner refresh loop on the manager's main handler: each run refreshes only while the activity
 * has window focus, then reposts itself bannerRefreshSeconds later. Removed ads or no network stop
 * the loop.
 */
package app.ads;

import common.CommonUtils;

import com.pribenia.fruitmaster.UnityPlayerActivity;

public class BannerRefreshTask implements Runnable{

    public final AdManager manager;

    public BannerRefreshTask(AdManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.settings.isMonthRemoveAd() &&
                !manager.settings.isRemoveAd() && CommonUtils.isNetworkConnected(
                        manager.activity)) {
            if (UnityPlayerActivity.instance.hasWindowFocus()) {
                manager.bannerView.refresh();
            }
            manager.mainHandler.postDelayed(this, manager.bannerRefreshSeconds * 1000);
        }
    }
}

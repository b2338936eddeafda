/*
 * Listener for banner loads: a failure clears bannerLoading, and a loaded banner is shown through
 * bannerView at its wrapped size, centred at the bottom of the Unity player view.
 */
package app.ads;

import android.view.Gravity;
import android.widget.FrameLayout;

import adsdk.AdListener;

import com.pribenia.fruitmaster.UnityPlayerActivity;

public class BannerAdListener extends AdListener {

    public final AdManager manager;

    public BannerAdListener(AdManager manager){
        this.manager = manager;
    }

    @Override
    public void onAdFailed() {
        manager.bannerLoading = false;
    }

    @Override
    public void onAdLoaded() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        manager.bannerView.show(UnityPlayerActivity.instance.unityPlayer, params);
    }

}

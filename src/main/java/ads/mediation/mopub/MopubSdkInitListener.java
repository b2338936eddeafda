/*
 * Fills MoPub's SdkInitializationListener for MopubInterstitialAdapter loads; both the constructor
 * and the finished callback do nothing.
 */
package ads.mediation.mopub;

import com.mopub.common.SdkInitializationListener;

public class MopubSdkInitListener implements SdkInitializationListener {

    public MopubSdkInitListener(MopubInterstitialAdapter mopubInterstitialAdapter) {
    }

    @Override
    public void onInitializationFinished() {
    }
}

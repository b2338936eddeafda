/*
 * Receives the MoPub SDK's initialization-finished callback and only logs it; the initializer
 * passed to the constructor is not kept.
 */
package ads.mediation.mopub;

import com.cs.bd.commerce.util.LogUtils;
import com.mopub.common.SdkInitializationListener;

public class MopubInitListener implements SdkInitializationListener {

    public MopubInitListener(MopubInitializer initializer) {
    }

    @Override
    public void onInitializationFinished() {
        LogUtils.d("MopubHelper", "onInitializationFinished: 初始化 Mopub 结束");
    }
}

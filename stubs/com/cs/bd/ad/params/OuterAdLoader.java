// Stand-in for the ad SDK's outer loader (com.cs.bd.ad.params.OuterAdLoader): the app's own loader
// for an ad source; the SDK sets the source, calls loadAd and waits for the listener, up to
// getTimeOut() ms.
package com.cs.bd.ad.params;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.List;

public abstract class OuterAdLoader {
    public BaseModuleDataItemBean adSourceInfo;

    public BaseModuleDataItemBean getAdSourceInfo() {
        return adSourceInfo;
    }

    public abstract long getTimeOut();

    public abstract void loadAd(OuterSdkAdSourceListener listener);

    /** What the app's loader reports back to the SDK. */
    public interface OuterSdkAdSourceListener {
        void onFinish(List<SdkAdSourceAdWrapper> ads);

        void onException(int code);

        void onAdShowed(Object adObject);

        void onAdClicked(Object adObject);

        void onAdClosed(Object adObject);
    }
}

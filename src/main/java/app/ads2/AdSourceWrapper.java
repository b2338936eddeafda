/*
 * Wraps an ad module result and exposes the SDK ad object inside it. getAdObject reads the first
 * entry of the module's ad view list. It therefore needs a non-empty list whose first item is an
 * SdkAdSourceAdWrapper.
 */
package app.ads2;

import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

public class AdSourceWrapper {
    public final AdModuleInfoBean moduleInfo;
    public AdSourceWrapper(AdModuleInfoBean moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public Object getAdObject() {
        SdkAdSourceAdWrapper sdkAdSourceAdWrapper = (SdkAdSourceAdWrapper) this.moduleInfo.getSdkAdSourceAdInfoBean().getAdViewList().get(0);
        return sdkAdSourceAdWrapper.getAdObject();
    }

    @Override
    public String toString() {
        // Renders as JSON-like text with the module bean under the key mAdModuleInfoBean.
        return "{"
            + "\"mAdModuleInfoBean\":"
            + this.moduleInfo
            + '}';
    }
}

// Stand-in for the ad SDK's answer to a module load (com.cs.bd.ad.bean.AdModuleInfoBean): the
// module's data and the platform ads loaded for it.
package com.cs.bd.ad.bean;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;

public class AdModuleInfoBean {
    public final BaseModuleDataItemBean moduleDataItemBean;
    public final SdkAdSourceAdInfoBean sdkAdSourceAdInfoBean;

    public AdModuleInfoBean(BaseModuleDataItemBean moduleDataItemBean, SdkAdSourceAdInfoBean sdkAdSourceAdInfoBean) {
        this.moduleDataItemBean = moduleDataItemBean;
        this.sdkAdSourceAdInfoBean = sdkAdSourceAdInfoBean;
    }

    public BaseModuleDataItemBean getModuleDataItemBean() {
        return moduleDataItemBean;
    }

    public SdkAdSourceAdInfoBean getSdkAdSourceAdInfoBean() {
        return sdkAdSourceAdInfoBean;
    }
}

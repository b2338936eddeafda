/*
 * Reacts to a buy-channel change by pushing the new channel and user source into the ad SDK's
 * client params, then into the statistics SDK's params and remote config. It then re-requests ad
 * config and reruns DalneTro setup with the callback's channel name. Context and preferences come
 * from the SdkManager it is given.
 */
package app.sdk;

import adsdk.StatisticParams;
import adsdk.StatisticsSdk;
import adsdk.config.RemoteConfig;
import app.config.AdConfigManager;
import commerce.buychannel.BuyChannelCallback;
import commerce.buychannel.bean.BuyChannelBean;
import common.CommonUtils;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.params.ClientParams;
import com.cs.bd.buychannel.BuyChannelApi;

public class BuyChannelListener implements BuyChannelCallback {
    public final SdkManager sdk;

    public BuyChannelListener(SdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onBuyChannelChanged(String buyChannelName) {
        BuyChannelBean bean = BuyChannelApi.getBuyChannelBean(sdk.context);
        String channel = bean.channel;
        int userFrom = bean.userFrom;
        // Uses the first start time from preferences, as SdkManager.init does when it builds the
        // same ClientParams.
        ClientParams ads = new ClientParams(channel, sdk.preferences.getFirstStartTime(), CommonUtils.isVersionChanged(sdk.context));
        ads.setUseFrom("" + userFrom);
        AdSdkApi.setClientParams(sdk.context, ads);

        StatisticParams statistic = StatisticsSdk.params;
        // Until StatisticsSdk is initialised with params, the statistic update and remote config
        // refresh are skipped and only the ad and DalneTro steps run.
        if (statistic != null && StatisticsSdk.initialized) {
            statistic.buyChannel = channel;
            statistic.userFrom = userFrom;

            RemoteConfig.getInstance(StatisticsSdk.context).refresh();
        }

        AdConfigManager config = AdConfigManager.getInstance();
        config.requestConfig();

        // An empty name or "-1" makes initDalneTro fall back to the buy SDK's stored channel; any
        // other name is used as given.
        sdk.initDalneTro(buyChannelName);
    }
}

// Stand-in for the buy-channel (install attribution) SDK (com.cs.bd.buychannel.BuyChannelApi):
// keeps the channel it was given (organic until setBuyChannelBean attributes the install),
// tells the registered listeners when it changes, and records its protocol 45 upload.
package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;

import com.cs.statistic.StatisticsManager;

import commerce.buychannel.BuyChannelCallback;
import commerce.buychannel.bean.BuyChannelBean;

import java.util.ArrayList;
import java.util.List;

public class BuyChannelApi {
    public static BuySdkInitParams params;
    public static BuyChannelBean bean;
    public static final List<BuyChannelCallback> listeners = new ArrayList<>();

    /** Keeps the params; uploads the 45 record and asks the app for its 19 record when told to. */
    public static void init(Application application, BuySdkInitParams initParams) {
        params = initParams;
        BuySdkInitParams.Builder b = initParams.builder;
        if (b.upload45Immediately) {
            StatisticsManager.getInstance(application).upLoadStaticData(b.p45FunctionId + "||" + b.cid
                    + "||" + b.channel + "||" + getBuyChannelBean(application).buyType
                    + "||" + (b.oldUserWithoutSdk ? 1 : 0));
        }
        if (b.protocol19Handler != null) {
            b.protocol19Handler.uploadProtocal19();
        }
    }

    public static void registerBuyChannelListener(Context context, BuyChannelCallback callback) {
        synchronized (listeners) {
            listeners.add(callback);
        }
    }

    /** The attributed channel; an install nothing has attributed is organic. */
    public static BuyChannelBean getBuyChannelBean(Context context) {
        if (bean == null) {
            BuyChannelBean organic = new BuyChannelBean();
            organic.channel = params != null ? params.builder.channel : "";
            organic.channelCode = organic.channel;
            organic.buyType = "organic";
            organic.channelName = "organic";
            organic.userType = "organic";
            organic.userFrom = 0;
            return organic;
        }
        return bean;
    }

    /** Attributes the install to a channel and tells every registered listener. */
    public static void setBuyChannelBean(Context context, BuyChannelBean newBean) {
        bean = newBean;
        List<BuyChannelCallback> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (BuyChannelCallback callback : copy) {
            callback.onBuyChannelChanged(newBean.channel);
        }
    }
}

// Stand-in for the ad SDK's client parameters (com.cs.bd.ad.params.ClientParams): buy channel,
// install time, upgrade flag and user source, as the app last gave them to AdSdkApi.
package com.cs.bd.ad.params;

import android.content.Context;

import com.cs.bd.ad.AdSdkApi;

public class ClientParams {
    public final String buyChannel;
    public final long installTimestamp;
    public final boolean upgrade;
    public String useFrom;

    public ClientParams(String buyChannel, long installTimestamp, boolean upgrade) {
        this.buyChannel = buyChannel;
        this.installTimestamp = installTimestamp;
        this.upgrade = upgrade;
    }

    public void setUseFrom(String useFrom) {
        this.useFrom = useFrom;
    }

    public String getUseFrom() {
        return useFrom;
    }

    /** The params last set on the ad SDK, or empty ones before any. */
    public static ClientParams getFromLocal(Context context) {
        ClientParams params = AdSdkApi.clientParams;
        return params != null ? params : new ClientParams("", 0L, false);
    }
}

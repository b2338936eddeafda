// Stand-in for the ad SDK's client parameters (com.cs.bd.ad.params.ClientParams): the user source
// the app last gave AdSdkApi.
package com.cs.bd.ad.params;

import android.content.Context;

import com.cs.bd.ad.AdSdkApi;

public class ClientParams {
    public String useFrom;

    public ClientParams(String buyChannel, long installTimestamp, boolean upgrade) {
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

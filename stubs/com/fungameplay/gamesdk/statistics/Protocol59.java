// Stand-in for the game SDK's protocol 59 statistic (com.fungameplay.gamesdk.statistics.Protocol59):
// records "59||field||..." in GameSdkApi.records.
package com.fungameplay.gamesdk.statistics;

import android.content.Context;

import com.fungameplay.gamesdk.GameSdkApi;

public class Protocol59 {
    public static void upload(Context context, String productId, String operation, String result,
                              String entrance, String remark) {
        GameSdkApi.records.add("59||" + productId + "||" + operation + "||" + result + "||" + entrance + "||" + remark);
    }
}

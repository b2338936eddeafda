/*
 * Configuration record read from JSON and handed to the ad SDK setup as its AdSource. Each
 * SerializedName key equals its field name, so a field and its JSON key must be renamed together.
 * fromJson turns text into an instance. getRedeemClass loads, by reflection, the class named in
 * mClientRedeemAct.
 */
package dalnetro.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ads2.AdSource;
import common.util.JsonUtils;
import common.util.ServiceConfig;

import com.google.gson.JsonSyntaxException;

import com.base.common.log.Logger;
import com.google.gson.annotations.SerializedName;

public class DalneTroParams extends ServiceConfig implements AdSource {

    @SerializedName("mApiKey")
    public String mApiKey;
    @SerializedName("mApiSecret")
    public String mApiSecret;
    @SerializedName("mApiKeyForUpload")
    public String mApiKeyForUpload;
    @SerializedName("mApiSecretForUpload")
    public String mApiSecretForUpload;
    @SerializedName("mBuyChannel")
    public String mBuyChannel;
    @SerializedName("mDataChannel")
    public String mDataChannel;
    @SerializedName("mCid")
    public String mCid;
    @SerializedName("mPluginPackage")
    public String mPluginPackage;
    @SerializedName("mPluginVersion")
    public int mPluginVersion;

    @SerializedName("mChannel")
    public String mChannel;
    @SerializedName("mIsBubbleDragon")
    public boolean mIsBubbleDragon;
    @SerializedName("mInstallTimestamp")
    public long mInstallTimestamp;
    /**
     * Boxed, so a missing key leaves it null rather than 0, as happens with the primitive fields.
     */
    @SerializedName("mUserFrom")
    public Integer mUserFrom;
    /** 隐藏现金（默认不隐藏） */
    @SerializedName("mHideCash")
    public boolean mHideCash;
    /** 隐藏代币（默认不隐藏） */
    @SerializedName("mHideToken")
    public boolean mHideToken;
    /** 隐藏反馈（默认不隐藏） */
    @SerializedName("mHideFeedback")
    public boolean mHideFeedback;
    /**
     * 是否强制拦截所有广告
     */
    @SerializedName("mBlockAd")
    public boolean mBlockAd;
    /**
     * 是否帮助初始化统计 SDK 和 广告 SDK
     */
    @SerializedName("mHelpInit")
    public boolean mHelpInit;
    @SerializedName("m105StatisticsProductId")
    public int m105StatisticsProductId;
    /** 用户重定向的redeemActivity Class 路径，最后根据反射构建 */
    @SerializedName("mClientRedeemAct")
    public String mClientRedeemAct;
    @SerializedName("mLogEnable")
    public boolean mLogEnable;
    @SerializedName("mTestServer")
    public boolean mTestServer;

    /**
     * Returns null for null or empty input and for input whose parse throws JsonSyntaxException.
     * Only that is caught, so other exceptions propagate.
     */
    @Nullable
    public static DalneTroParams fromJson(@Nullable String json) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.fromJson(json, DalneTroParams.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logger.error("Params", "from: ", e);
            }
        }

        return null;
    }

    @Nullable
    public Class getRedeemClass() {
        if (!TextUtils.isEmpty(mClientRedeemAct)) {
            try {
                return Class.forName(mClientRedeemAct);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}

/*
 * Describes whether an ad slot may be shown for a scene: the scene, a strategy index into
 * AdConfig, a message and the SlotInfo bean. Instances come either from JSON sent back by the
 * service or from the three-argument constructor, which the client uses to report failures.
 */
package dalnetro.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import common.util.JsonUtils;
import common.util.ServiceConfig;

import com.google.gson.JsonSyntaxException;

import net.ellazo.bean.SlotInfo;
import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;
import com.base.common.log.Logger;
import com.google.gson.annotations.SerializedName;

public class SlotPossibility extends ServiceConfig {

    /** 请求模式 */
    @SerializedName("mScene")
    public int mScene;

    /** 请求方案 */
    @SerializedName("mStrategyIdx")
    public int mStrategyIdx;

    /** 错误原因 */
    @SerializedName("mMsg")
    public String mMsg;

    /** 拉取广告的反馈内容 */
    @SerializedName("mBean")
    public SlotInfo mBean;

    public SlotPossibility() {
    }

    @Nullable
    public static SlotPossibility fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.fromJson(json, SlotPossibility.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logger.error("SlotPossibility", "from: ", e);
            }
        }

        return null;
    }

    public SlotPossibility(int scene, AdConfig strategy, String msg) {

        this.mScene = scene;
        // The strategy is stored as its index and looked up again through AdConfig.getSlotStrategy
        // in isSlotAvailable.
        this.mStrategyIdx = strategy.getAbStyle();
        this.mMsg = msg;
        Logger.info("SlotPossibility", "SlotPossibility: 构建Entrance:", this);
    }

    /**
     * Needs an available strategy and a non-null, valid bean. An instance from the three-argument
     * constructor has no bean, so for it this always returns false.
     */
    public boolean isSlotAvailable() {
        AdConfig config = AdConfig.getSlotStrategy(mStrategyIdx);
        return config.isAvailable() && null != mBean && mBean.isValid();
    }

}

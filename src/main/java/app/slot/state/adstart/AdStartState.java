/*
 * Decides, once a slot result has been handed in, whether a rewarded ad must play before the spin.
 * onStart asks the ad config. With no ad needed it goes straight to OneShotState; with a cached ad
 * it shows the ad and waits; without a cache it closes the activity. The stored slotInfo is what
 * onAdRewarded later forwards to OneShotState, while onAdInterrupted closes the activity.
 */
package app.slot.state.adstart;

import androidx.annotation.Nullable;

import net.ellazo.bean.SlotInfo;
import slot.state.SlotState;
import app.slot.state.flow.OneShotState;
import util.log.Logger;

/**
 * 用于处理AB开关和广告的逻辑
 */
public class AdStartState extends SlotState {
    public SlotInfo slotInfo;

    public AdStartState() {
        super("AdStartState");
    }

    @Override
    public void onStart(@Nullable Object info) {
        super.onStart(info);
        // An argument that is not a SlotInfo fails here with ClassCastException, and null fails on
        // the next line.
        slotInfo = (SlotInfo) info;
        if (slotInfo == null) throw new IllegalStateException();
        boolean need = adModule.getAdConfig().needShowAd(context, slotInfo, slotInfo.getConfig().id);
        Logger.i(stateTag, "onSlotPicked: 当前老虎机参数：", slotInfo, "，ab是否需要广告:", need);
        if (need) {
            if (rewardAdHelper.getAdLoader().hasCache()) {
                Logger.i(stateTag, "onSlotPicked: 存在缓存广告，立即展示");
                rewardAdHelper.showAd();
            } else {
                Logger.i(stateTag, "onSlotPicked: 不存在缓存广告，返回默认界面");
                host.activity.finish();
            }
        } else {
            Logger.i(stateTag, "onSlotPicked: AB无需广告，直接进入老虎机转动");
            machine.switchTo(OneShotState.class, slotInfo);
        }
    }

    @Override
    public void onAdInterrupted() {
        super.onAdInterrupted();
        Logger.i(stateTag, "onAdInterrupted: 广告展示中断，返回默认界面");
        host.activity.finish();
    }

    @Override
    public void onAdRewarded() {
        super.onAdRewarded();
        if (slotInfo == null) throw new IllegalStateException();
        Logger.i(stateTag, "onAdRewarded: 广告展示完毕，进入老虎机转动");
        machine.switchTo(OneShotState.class, slotInfo);
    }
}

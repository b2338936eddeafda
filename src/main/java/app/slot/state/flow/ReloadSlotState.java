/*
 * Reloads slot data and, once a slot is picked, switches to the target state class passed to
 * onStart, handing it the picked slot. OneShotState, ReadySlotState, RewardStartState and
 * SpinSlotState all enter it with ReadySlotState as the target.
 */
package app.slot.state.flow;

import androidx.annotation.Nullable;

import net.ellazo.bean.SlotInfo;
import app.lucky.slots.core.main.activity.slot.RewardAdHelper;
import slot.ui.AdModule;
import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;
import slot.state.SlotState;
import util.log.Logger;

/**
 * 重新加载老虎机数据，选出结果后进入目标状态
 */
public class ReloadSlotState extends SlotState {
    //目标state
    public Class<? extends SlotState> targetState;

    public ReloadSlotState() {
        super("ReloadSlotState");
    }

    @Override
    public void onStart(@Nullable Object attachment) {
        super.onStart(attachment);
        // Only the raw Class type is checked at runtime here; the SlotState bound is not.
        targetState = (Class<? extends SlotState>) attachment;
        rewardAdHelper.reload();
    }

    @Override
    public void onSlotPicked(SlotInfo slot) {
        Logger.i(stateTag, "onSlotPicked: ");
        // The close path needs all of these: a gain type equal to GAIN_ENTRANCE, reward-after-ad
        // in the config, an ad required and no cached ad. When it is taken, no switch happens.
        if (gainType.get() == RewardAdHelper.GAIN_ENTRANCE) {
            AdConfig config = controller.getModule(AdModule.class).getAdConfig();
            if (config.isRewardAfterAd()) {
                boolean need = config.needShowAd(context, slot, slot.getConfig().id);
                boolean hasCachedAd = rewardAdHelper.getAdLoader().hasCache();
                if (need && !hasCachedAd) {
                    Logger.warn("ReloadSlotState", "onSlotPicked: Ab要求广告但首次进入本界面时不存在广告，立即关闭");
                    host.activity.finish();
                    return;
                }
            }
        }
        switchTo(targetState, slot);
    }
}

/*
 * Shows a given slot result without any ad step: onStart resets the controller, enables the action
 * and shows the result. A finished spin records the reward, and a recorded reward reloads slot
 * data with ReadySlotState as the next target.
 */
package app.slot.state.flow;

import androidx.annotation.Nullable;

import net.ellazo.bean.SlotInfo;
import slot.state.SlotState;
import util.log.Logger;

public class OneShotState extends SlotState {
    public OneShotState() {
        super("OneShotState");
    }

    @Override
    public void onStart(@Nullable Object data) {
        super.onStart(data);
        controller.reset();
        SlotInfo info = (SlotInfo) data;
        if (info == null) {
            throw new IllegalStateException();
        }
        enableAction(info);
        showResult(info);
    }

    @Override
    public void onSpinFinished(SlotInfo info) {
        super.onSpinFinished(info);
        Logger.log(stateTag, "老虎机转动完毕，执行数据库插入");
        rewardAdHelper.recordReward(info);
    }

    @Override
    public void onRewardRecorded(SlotInfo info) {
        super.onRewardRecorded(info);
        machine.switchTo(ReloadSlotState.class, ReadySlotState.class);
    }
}

/*
 * Holds the picked slot before a spin and handles the action click. When the ad config asks for an
 * ad, the click shows a rewarded ad and onAdRewarded then shows the result; otherwise the result
 * is shown at once. After the spin the reward is recorded and ReloadSlotState is entered with this
 * class as target, so the state returns to itself with fresh data.
 */
package app.slot.state.flow;

import androidx.annotation.Nullable;

import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;
import app.report.ReportEvent;
import slot.state.SlotState;
import util.event.EventUtils;
import util.log.Logger;

/**
 * 准备状态，老虎机转动前的状态
 */
public class ReadySlotState extends SlotState {
    public SlotInfo slotInfo;
    public long lastClickTime;

    public ReadySlotState() {
        super("ReadySlotState");
    }

    @Override
    public void onStart(@Nullable Object data) {
        super.onStart(data);
        controller.reset();
        slotInfo = (SlotInfo) data;
        if (slotInfo == null) {
            throw new IllegalStateException();
        }
        enableAction(slotInfo);

        // The show report fires only for entrance "1", while the slot_f000 event below is sent for
        // every entrance.
        if ("1".equals(controller.getEntrance())) {
            AdReporter.reportShow(context, "1");
        }
        //发送界面显示埋点
        String entrance = controller.getEntrance();
        ReportEvent.Builder event = AdReporter.newEvent(context, "slot_f000");
        event.entrance = entrance;
        EventUtils.send(event);
    }

    @Override
    public void onActionClick() {
        super.onActionClick();
        if (slotInfo == null) {
            throw new IllegalStateException();
        }
        boolean need = adModule.getAdConfig().needShowAd(context, slotInfo, slotInfo.getConfig().id);
        if (need) {
            long now = System.currentTimeMillis();
            // lastClickTime starts at 0 and is updated only when an ad is shown, so clicks within
            // 2000 ms of the last shown ad are ignored, though the click report below is still
            // sent for them.
            if (now - lastClickTime >= 2000) {
                rewardAdHelper.showAd();
                lastClickTime = now;
            }
        } else {
            showResult(slotInfo);
        }
        //发送界面点击埋点
        AdReporter.reportClick(context, controller.getEntrance(), "1");
    }

    @Override
    public void onAdRewarded() {
        super.onAdRewarded();
        if (slotInfo != null) {
            showResult(slotInfo);
        }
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

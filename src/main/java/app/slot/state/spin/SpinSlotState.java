/*
 * Runs a manual spin: onStart sets the slot view spinning and turns the action button into a stop
 * button, and a click marks the spin as stopped by the user. When the spin finishes, a spin that
 * ran to its end shows SpinSlotRewardDialog with this state as callback, while a user-stopped spin
 * goes to showAdOrFinish. Both paths end in recordReward, and onRewardRecorded reloads data with
 * ReadySlotState as target. An interrupted ad reloads the same way without recording.
 */
package app.slot.state.spin;

import android.widget.TextView;

import androidx.annotation.Nullable;

import dalnetro.core.DalneTroManager;
import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;
import slot.state.SlotState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.flow.ReloadSlotState;
import util.log.Logger;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.SpinSlotRewardDialog;

/**
 * 手动转动老虎机中的转动状态，两次点击停止按钮的间隔至少为2秒
 */
public class SpinSlotState extends SlotState implements SpinSlotRewardDialog.SpinRewardCallback {
    public long lastStopTime;
    public SlotInfo slotInfo;
    public boolean stoppedByUser;

    public SpinSlotState() {
        super("SpinSlotState");
    }

    @Override
    public void onStart(@Nullable Object info) {
        super.onStart(info);
        controller.reset();
        slotInfo = (SlotInfo) info;
        // Unlike the other states, a null argument closes the activity rather than throwing.
        if (slotInfo == null) {
            host.activity.finish();
            return;
        }
        // This flag is reset for each spin, but lastStopTime is not, so the 2 s gap also counts from
        // the last stop click of an earlier spin.
        stoppedByUser = false;
        updateSpinButton(true);
        controller.slotView.spin(slotInfo);
        AdReporter.reportShow(context, "3");
    }

    //点击停止按钮回调
    @Override
    public void onActionClick() {
        super.onActionClick();
        // A click inside the 2000 ms window is ignored entirely, so stoppedByUser, the button and
        // the stop report stay unchanged.
        long now = System.currentTimeMillis();
        // lastStopTime starts at 0, so the first stop click always passes.
        if (now - lastStopTime >= 2000) {
            updateSpinButton(false);
            stoppedByUser = true;
            Logger.log(stateTag, "老虎机转动手动完成");
            AdReporter.reportStop(context, controller.getEntrance());
            lastStopTime = now;
        }
    }

    @Override
    public void onAdInterrupted() {
        super.onAdInterrupted();
        Logger.log(stateTag, "未收到广告回调，没有看完视频并关闭广告");
        machine.switchTo(ReloadSlotState.class, ReadySlotState.class);
    }

    //广告播放完成
    @Override
    public void onAdRewarded() {
        super.onAdRewarded();
        Logger.log(stateTag, "收到广告回调，已完整看完视频并关闭广告");
        rewardAdHelper.recordReward(slotInfo);
    }

    @Override
    public void onSpinFinished(SlotInfo info) {
        super.onSpinFinished(info);
        Logger.log(stateTag, "老虎机转动完成," + "是否是自动完成:" + !stoppedByUser);
        // stoppedByUser is still false when the spin ended on its own, e.g. when there was no
        // accepted stop click since onStart.
        if (!stoppedByUser) {
            SpinSlotRewardDialog dlg = new SpinSlotRewardDialog(host, "3");
            dlg.bindReward(info);
            dlg.callback = this;
            dlg.show();
        } else {
            showAdOrFinish(slotInfo);
        }

        // Runs on both paths: the button becomes clickable again with the non-stop background,
        // matching updateSpinButton(false) except for clickability.
        TextView btn = controller.actionButton;
        btn.setClickable(true);
        if (DalneTroManager.getInstance().params.mIsBubbleDragon) {
            btn.setBackgroundResource(R.drawable.btn_spin_slot_bubble);
        } else btn.setBackgroundResource(R.drawable.btn_spin_slot2);
    }

    @Override
    public void onRewardRecorded(SlotInfo info) {
        super.onRewardRecorded(info);
        Logger.log(stateTag, "记录用户的奖励，已执行完毕");
        machine.switchTo(ReloadSlotState.class, ReadySlotState.class);
    }

    /**
     * On the ad path the reward is recorded later, in onAdRewarded; the no-ad path records it now.
     * Both lead to onRewardRecorded.
     */
    public final void showAdOrFinish(SlotInfo info) {
        boolean need = adModule.getAdConfig().needShowAd(context, info, info.getConfig().id);
        Logger.log(stateTag, "ab是否出广告:" + need);
        if (need) {
            rewardAdHelper.showAd();
        } else {
            rewardAdHelper.recordReward(info);
        }
    }

    /**
     * The label is set to the stop text in both modes. Disabling only clears clickability and
     * leaves setEnabled untouched, and each mode picks its background by the bubble flag.
     */
    public final void updateSpinButton(boolean enable) {
        TextView btn = controller.actionButton;
        btn.setText(stopLabelRes);
        if (enable) {
            btn.setEnabled(true);
            btn.setClickable(true);
            if (DalneTroManager.getInstance().params.mIsBubbleDragon) {
                btn.setBackgroundResource(R.drawable.btn_spin_slot_bubble_stop);
            } else btn.setBackgroundResource(R.drawable.btn_spin_slot2_stop);
        } else {
            btn.setClickable(false);
            if (DalneTroManager.getInstance().params.mIsBubbleDragon) {
                btn.setBackgroundResource(R.drawable.btn_spin_slot_bubble);
            } else btn.setBackgroundResource(R.drawable.btn_spin_slot2);
        }
    }
}

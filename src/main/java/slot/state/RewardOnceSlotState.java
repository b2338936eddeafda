/*
 * Handles a single slot reward. onStart takes the SlotInfo passed in, shows a SlotRewardDialog
 * bound to it with a RewardOnceListener, and reports the show. From then on nearly every path ends
 * the page: ad interruption, ad reward, dialog dismissal, and any case where no reward ad is
 * needed or none can be shown. Only when showRewardAd returns true does the page stay open, and
 * onAdRewarded and onAdInterrupted then both finish it.
 */
package slot.state;

import androidx.annotation.Nullable;

import app.common.log.print.Logger;
import net.ellazo.bean.WinAward;
import net.ellazo.bean.SlotInfo;
import app.report.AdReporter;

import com.cs.bd.dalnetro.core.activity.slot.dialog.SlotRewardDialog;

/**
 * dec: 只存在一次的奖励
 *
 */
public class RewardOnceSlotState extends SlotState {

  /**
   * Slot data given to onStart; RewardOnceListener reads it to record the reward.
   */
  public SlotInfo slotReward;

  public RewardOnceSlotState() {
    super("RewardOnceSlotState");
  }

  @Override
  public void onStart(@Nullable Object t) {
    super.onStart(t);
    slotReward = (SlotInfo) t;
    // super.onStart has already raised the shared start count, so a null argument throws after
    // counting; the cast also throws if the argument is not a SlotInfo.
    if(slotReward == null) {
      throw new IllegalStateException();
    }

    // 展示奖励弹窗
    SlotRewardDialog rewardDialog = new SlotRewardDialog(host, controller.getEntrance());
    rewardDialog.bindReward(slotReward);
    rewardDialog.listener = new RewardOnceListener(this);
    // 显示
    rewardDialog.show();

    AdReporter.reportRewardShow(activity, controller.getEntrance());
  }

  @Override
  public void onAdInterrupted() {
    super.onAdInterrupted();
    // 关闭页面
    host.activity.finish();
  }

  @Override
  public void onAdRewarded() {
    super.onAdRewarded();
    // 关闭页面
    host.activity.finish();
  }

  @Override
  public void onDismiss() {
    // 直接关闭页面
    host.activity.finish();
  }

  /**
   * Replaces the base countdown flow. It shows a reward ad when the ad config asks for one and
   * showRewardAd returns true; otherwise the page closes. The empty branch leaves the page open.
   */
  @Override
  public void startAdReward(WinAward rewardInfo, int hour) {
    boolean needShowAd = adModule.getAdConfig().needShowAd(context, rewardInfo, hour);
    Logger.i(stateTag, "ab是否需要广告:", needShowAd);
    if(needShowAd && rewardAdHelper.showRewardAd()) {
    } else {
      host.activity.finish();
    }
  }

  @Override
  public void onRewardRecorded(SlotInfo slotInfo) {
    super.onRewardRecorded(slotInfo);
    // Same decision as startAdReward, but the ad config is asked with the recorded slot and its
    // spin event's id instead of an award and an hour.
    boolean needShowAd = adModule.getAdConfig().needShowAd(context, slotInfo, slotInfo.getSpinInfo().id);
    Logger.i(stateTag, "ab是否需要广告:", needShowAd);
    if(needShowAd && rewardAdHelper.showRewardAd()) {
    } else {
      host.activity.finish();
    }
  }
}

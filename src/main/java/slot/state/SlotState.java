/*
 * Base class for the slot page's states. Its fields are public and assigned from outside, and then
 * the state machine calls onStart and the event hooks. Most hooks only log, so subclasses override
 * the ones they react to. A few hooks carry behaviour every state inherits: starts are counted, a
 * finished page moves to DestroyedSlotState, a reward request starts a countdown, a missing ad
 * shows a toast, and enableAction and showResult drive the action button.
 */
package slot.state;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import app.common.log.print.Logger;
import slot.ui.AdModule;
import app.lucky.slots.core.main.activity.slot.RewardAdHelper;
import app.lucky.slots.core.main.activity.slot.control.SlotController;
import app.slot.state.flow.CountDownState;
import app.slot.state.flow.ReadySlotState;
import app.slot.state.flow.ReloadSlotState;
import app.data.local.DataCenter;
import net.ellazo.bean.WinAward;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.Event;

import frame.core.component.ComponentHost;
import app.util.AdStateHolder;

import com.cs.bd.dalnetro.core.R;

/**
 * dec: 老虎机状态的基类，默认实现只打印日志
 */
public abstract class SlotState extends AdStateHolder.State {

  /**
   * 点击后开始游戏的文本
   */
  public static final int luckyLabelRes = R.string.dalnetro_dialog_btn_lucky;
  /**
   * 停止按钮的文本
   */
  public static final int stopLabelRes = R.string.dalnetro_slot2_btn_stop;

  /**
   * These fields are set after construction, and onStart and the helpers dereference them without
   * checks, so they must be assigned before the machine starts the state.
   */
  public Context context;

  public Activity activity;

  public RewardAdHelper rewardAdHelper;

  public AdModule adModule;

  public SlotController controller;

  public ComponentHost host;

  /**
   * Log tag, fixed by each subclass constructor.
   */
  public String stateTag;

  /** Starts of the page's states, shared by them; set by SlotDialog. */
  public AtomicInteger count;

  /**
   * How the slot data in hand was gained, shared by the page's states: RewardAdHelper.GAIN_ENTRANCE
   * (the data the page was opened with) or GAIN_RELOAD (loaded after a reward).
   */
  public AtomicInteger gainType;

  public SlotState(String stateTag) {
    this.stateTag = stateTag;
  }

  @Override
  public void onStart(@Nullable Object t) {
    // count must already be set; every start of any state sharing this counter adds one to it.
    count.incrementAndGet();
    Logger.i(stateTag, "onStart: ");
  }

  /**
   * Enables the action button and labels it with the free-spin text plus remaining/limit.
   * Remaining is the event's countLimitation minus the used count stored as the spin record's
   * second element. For example, limit 5 with 2 recorded gives "(3/5)". With no record the full
   * limit shows, as in "(5/5)".
   */
  public void enableAction(SlotInfo slotInfo) {
    Event spinInfo = slotInfo.getSpinInfo();
    // 重新计算剩余次数
    DataCenter slotModel = DataCenter.getInstance(context);
    Pair countPair = slotModel.getSpinStore().getRecord(spinInfo.getType(), spinInfo.id);
    int remainTimes = 0;
    if(countPair != null) {
      remainTimes = spinInfo.countLimitation - ((Integer) countPair.second).intValue();
    } else {
      remainTimes = spinInfo.countLimitation;
    }

    String text = context.getText(R.string.dalnetro_dialog_btn_free_spin).toString() + "("+remainTimes+"/"+spinInfo.countLimitation+")";

    TextView btnLucky = controller.actionButton;
    btnLucky.setEnabled(true);
    btnLucky.setClickable(true);
    btnLucky.setText(text);
    Logger.i(stateTag, "enableAction: 启用了按钮:" + btnLucky.isEnabled());
  }

  public void onActionClick() {
    Logger.i(stateTag, "onActionButtonClick: ");
  }

  /**
   * DestroyedSlotState overrides this with an empty method, so a second finish after the switch
   * does nothing more.
   */
  public void onActivityFinished() {
    Logger.i(stateTag,"onActivityFinished: ");
    // 切换到销毁状态
    machine.switchTo(DestroyedSlotState.class, null);
  }

  public void onAdInterrupted() {
    Logger.i(stateTag ,"onAdInterrupted: ");
  }

  public void onAdRewarded() {
    Logger.i(stateTag, "onAdRewarded: ");
  }

  public void onCountDownFinished() {
    Logger.i(stateTag, "onCountDownFinished: ");
  }

  /**
   * Default reward path: instead of showing an ad, it switches to CountDownState. The switch
   * carries the award's countdown duration and the ReloadSlotState and ReadySlotState classes as
   * parameters.
   */
  public void startAdReward(WinAward rewardInfo, int hour) {
    long countDownDuration = rewardInfo.getCountDownDuration();
    CountDownState.CountDownParams params = new CountDownState.CountDownParams(countDownDuration, ReloadSlotState.class, ReadySlotState.class);
    machine.switchTo(CountDownState.class, params);
  }

  public void onSpinFinished(SlotInfo slotInfo) {
    Logger.i(stateTag, "onSlotCompleted: ", slotInfo);
  }

  public void onSlotPicked(SlotInfo slotInfo) {
    Logger.i(stateTag, "onSlotPicked: ");
  }

  public void onRewardRecorded(SlotInfo slotInfo) {
    Logger.i(stateTag, "onSlotRewardSaved: ");
  }

  /** An ad was asked for but none is loaded: the page stays and says so. */
  public void onNoCachedAd() {
    Logger.i(stateTag, "onNoCachedAd: ");
    // Only a short loading toast is shown; no state switch happens, so the current state stays
    // active.
    Toast.makeText(context, R.string.dalnetro_ad_loading_tips, Toast.LENGTH_SHORT).show();
  }

  /**
   * Empty by default; RewardOnceSlotState finishes the page here.
   */
  public void onDismiss() {

  }

  /**
   * Shows the picked slot on the slot view and leaves the button disabled with the lucky label;
   * enableAction is what turns it back on.
   */
  public void showResult(SlotInfo slot) {

    controller.slotView.show(slot);

    TextView btnLucky = controller.actionButton;
    btnLucky.setEnabled(false);
    btnLucky.setText(luckyLabelRes);
  }
}

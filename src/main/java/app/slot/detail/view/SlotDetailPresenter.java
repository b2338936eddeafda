/*
 * Drives the slot detail screen as a module of its activity and reaches the DetailView module
 * through getModule. The events list is fetched from the network only in onCreate and again when
 * onError gets an ApiException with code 10001; onResume redraws from the cached slotData and
 * reloads user info. requestRaffle fetches a SlotInfo and hands it to the view's startSlot, and
 * onRaffle claims a SlotInfo, clears the slot and scratch-card caches and shows a reward dialog.
 * showAd plays an ad and, when it pays out, raises a per-category refresh count stored in
 * RefreshData. openPage fetches scratch-card data and starts ScratchCardActivity.
 */
package app.slot.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import app.ad.AdSource;
import app.category.SlotCategory;
import app.data.ScratchCardHelper;
import app.data.SlotHelper;
import app.data.local.DataCenter;
import app.data.local.RefreshData;
import app.data.local.UserData;
import app.slot.detail.base.BasePresenter;
import app.slot.detail.card.ScratchCardActivity;
import app.slot.detail.common.toast.ToastHelper;
import app.stats.StatData;
import app.stats.StatsHelper;
import common.stats.StatsUploader;
import common.CommonUtils;
import framework.ad.AdListener;
import app.ad.request.AdRequester;
import framework.task.AsyncRequest;
import framework.task.RequestTask;
import framework.task.SuccessCallback;
import framework.util.CollectionUtils;
import framework.util.Prefs;
import framework.util.callback.AdCallback;
import net.ellazo.ApiException;
import app.action.EventsAction;
import app.action.ClaimAction;
import app.action.UserInfoAction;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.UserInfo;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.SpinSlotRewardDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class SlotDetailPresenter extends BasePresenter implements DetailPresenter {
    /**
     * The last events list from EventsAction, null until the first fetch succeeds; openPage needs
     * its small card, and refreshSlot(false) redraws from it.
     */
    public Events slotData;
    /**
     * Counter sent with each raffle-reward stat; getAndIncrement reports the value before the
     * increase, so the first claim sends "0" and the next sends "1".
     */
    public final AtomicInteger clickCount = new AtomicInteger();

    /**
     * True only between onResume and onPause; onRaffle drops any claim made while it is false.
     */
    public boolean resumed = false;

    @Override
    public void onRaffle(final SlotInfo result) {
        Activity activity = host.activity;
        if (activity == null || activity.isFinishing() || !resumed) {
            return;
        }

        // On a successful claim, the user data cache and the raffle cache are emptied and the
        // scratch helper is reset before raffleRequester.prepare(), so prepare starts with no
        // cached result.
        request(new ClaimAction(result), new AdCallback() {
            @Override
            public void onCall(Object data) {
                ClaimResult claimResult = (ClaimResult) data;
                // 移除信息
                DataCenter.getInstance(host.context).getUserData().clearCache();
                SlotHelper.getInstance(host.context).raffleRequester.setCache(null);
                ScratchCardHelper.getInstance(host.context).reset();
                SlotHelper.getInstance(host.context).raffleRequester.prepare();

                // 上报并弹出奖励弹窗
                StatsHelper.uploadRaffleReward(host.context, null, String.valueOf(clickCount.getAndIncrement()),
                        "2", String.valueOf(DataCenter.getInstance(host.context).getUserData().getTotalPoints()));
                // When the server left the points unchanged, the dialog shows the original result;
                // otherwise it shows result.withPoint with the server's point value.
                final SlotInfo reward = !claimResult.pointChanged ? result : result.withPoint(claimResult.point);
                final SpinSlotRewardDialog dialog = new SpinSlotRewardDialog(host, "1");
                dialog.bindReward(reward);
                dialog.show();

                // 刷新界面
                refreshSlot(false);
                reloadUserInfo();
            }
        }, null);
    }

    @Override
    public void showAd(final int adPosition, final Event targetSlot) {
        // A null current ad means none is ready; the else branch shows a loading toast and reports
        // a failure instead.
        final AdSource ad = adManager.current();
        if (ad != null) {
            final long timestamp = targetSlot.getTimestamp();
            final SlotCategory category = targetSlot.getCategory();
            ad.bind(this).setListener(new AdListener() {
                @Override
                public void onAdClosed(AdRequester requester) {
                    // Only a close with the reward earned changes stored state; a close without it
                    // just logs.
                    if (rewarded) {
                        CommonUtils.log("DetailDataFun", "onAdClosed: 展示完成视频并关闭，开始刷新奖卷");
                        // 重置上次之前的抽奖时间
                        UserData userData = DataCenter.getInstance(host.context).getUserData();
                        userData.prefs.putLong("lottery_last_time_id_" + targetSlot.id, -1L);
                        // 当前序号 +1
                        RefreshData refreshData = DataCenter.getInstance(host.context).getRefreshData();
                        // Worked example: the records for this timestamp are {0:2} and the
                        // category ordinal is 1. SparseIntArray.get returns 0 for a missing key,
                        // so count is 1, and the saved set becomes {"timestamp:T", "0:2", "1:1"}.
                        SparseIntArray records = refreshData.getRecords(timestamp);
                        int count = records.get(category.ordinal()) + 1;
                        records.put(category.ordinal(), count);
                        Set<String> set = new HashSet<>();
                        set.add("timestamp:" + timestamp);
                        int size = records.size();
                        for (int i = 0; i < size; i++) {
                            set.add(records.keyAt(i) + ":" + records.valueAt(i));
                        }
                        Prefs prefs = refreshData.prefs;
                        SharedPreferences.Editor editor = prefs.preferences.edit();
                        // The whole set is written under one key, replacing the earlier set, so
                        // every category's count for this timestamp is saved again each time.
                        editor.putStringSet(prefs.getKey("lottery_refresh_records"), set);
                        prefs.save(editor);
                        getModule(DetailView.class).refreshItem(adPosition);
                    } else {
                        CommonUtils.log("DetailDataFun", "onAdClosed: 视频未播放完毕广告关闭");
                    }

                    // Resets the ad on every close, whether or not the reward was earned.
                    ad.reset();
                }
            });

            ad.show(host.activity, host.context);
            // 上报：展示
            StatsHelper.uploadAdShown(host.context, "2", ad.getAdId());
            Context context = host.context;
            StatsHelper.uploadAdState(context, DataCenter.getInstance(context).getUserData().getAdState());
            // 上报：刷新
            final int current = DataCenter.getInstance(host.context).getRefreshData()
                    .getRecords(timestamp).get(category.ordinal()) + 1;
            final String tabCategory = category.getTabCategory();
            StatData.Builder builder = StatsHelper.newStat(host.context, "refresh_a000");
            builder.tab = tabCategory;
            builder.value = String.valueOf(current);
            StatsUploader.upload(builder);
        } else {
            CommonUtils.log("DetailDataFun", "onAdClosed: 广告展示失败");
            ToastHelper.getInstance().show(R.string.dalnetro_ad_loading_tips);
            StatsHelper.uploadAdFailed(host.context, "2");
        }
    }

    @Override
    public void onError(Throwable t) {
        // Only error code 10001 from the API triggers a fresh events fetch; every other error is
        // ignored here.
        if (t instanceof ApiException && 10001 == ((ApiException) t).mErr) {
            refreshSlot(true);
        }
    }

    /**
     * 获取广告资源
     *
     * @return 广告资源
     */
    @Override
    public AdSource getAdSource() {
        return adManager.current();
    }

    public void reloadUserInfo() {
        // The view is passed null before the fetch and then the fetched UserInfo once it arrives.
        getModule(DetailView.class).showUserInfo(null);
        runAction(new UserInfoAction(), false, false, new AdCallback() {
            @Override
            public void onCall(Object data) {
                UserInfo result = (UserInfo) data;
                getModule(DetailView.class).showUserInfo(result);
            }
        }, null);
    }

    public void refreshSlot(boolean run) {
        // With run true, the list is fetched; with run false, the cached slotData is redrawn, or,
        // if nothing has been fetched yet, the list is only asked to refresh its current items.
        if (run) {
            request(new EventsAction(), new AdCallback() {
                @Override
                public void onCall(Object data) {
                    Events result = (Events) data;
                    slotData = result;

                    final Prefs userPrefs = DataCenter.getInstance(host.context).getUserData().prefs;
                    // The flag is saved before openPage runs, so the auto-open is tried only once
                    // even if openPage then finds no small card; with no first card, the flag
                    // stays false and the next fetch tries again.
                    if (!userPrefs.preferences.getBoolean(userPrefs.getKey("once_auto_open_lottery"), false)) {
                        //第一次拉取到老虎机信息，自动打开
                        CommonUtils.log("DetailDataFun", "onCall: 从未自动打开过刮刮卡");
                        final Event firstCard = CollectionUtils.first(result.getCards());
                        if (firstCard != null) {
                            CommonUtils.log("DetailDataFun", "onCall: 主动发起刮刮卡打开操作，并设置标志位为已完成");
                            Prefs autoOpenPrefs = DataCenter.getInstance(host.context).getUserData().prefs;
                            SharedPreferences.Editor editor = autoOpenPrefs.preferences.edit();
                            editor.putBoolean(autoOpenPrefs.getKey("once_auto_open_lottery"), true);
                            autoOpenPrefs.save(editor);
                            openPage(firstCard);
                        } else {
                            CommonUtils.log("DetailDataFun", "onCall: 尝试自动打开刮刮卡但是无法从服务器获取到刮刮卡数据");
                        }
                    }

                    getModule(DetailView.class).showSlots(result);

                    // 老虎机缓存与详情页不一致时清空缓存
                    SlotHelper slotHelper = SlotHelper.getInstance(host.context);
                    Event slotMachine = result != null ? result.getSlotMachine() : null;
                    SlotInfo cached = (SlotInfo) slotHelper.raffleRequester.cache.value.get();
                    Event cachedSlot = cached != null ? cached.getSlot() : null;
                    // When the fetched slot machine's id differs from the slot in the cached
                    // raffle result, both the slot and the raffle caches are dropped, so a result
                    // for another machine is not kept.
                    if (slotMachine != null && cachedSlot != null && slotMachine.id != cachedSlot.id) {
                        slotHelper.slotRequester.cache.value = null;
                        slotHelper.raffleRequester.setCache(null);
                        CommonUtils.log("SlotHelper", "refreshIf: 老虎机缓存和详情页的老虎机不再一致，强制刷新");
                    }
                }
            }, null);
        } else if (slotData != null) {
            getModule(DetailView.class).showSlots(slotData);
        } else {
            getModule(DetailView.class).refreshList();
        }
    }

    @Override
    public void openPage(final Event target) {
        // Opening a card needs the small card from the fetched events; without it, the method
        // shows an error toast and sends no request.
        final Event smallCard = slotData != null ? slotData.getSmallCard() : null;
        if (smallCard == null) {
            CommonUtils.log("DetailDataFun", "openPage: 未从服务器获取到小刮刮卡");
            ToastHelper.getInstance().show(R.string.dalnetro_requester_err);
            return;
        }
        final ScratchCardHelper helper = ScratchCardHelper.getInstance(host.context);
        // The request key joins the two ids; a target id of 12 and a small card id of 5 give
        // "12_5".
        final String key = target.id + "_" + smallCard.id;
        final RequestTask requester = helper.requester
                .create(null, key)
                .prepare()
                .build()
                .attach(host, true);
        // The task is given the view's loading indicator for the duration of the request.
        requester.setLoading(getModule(DetailView.class).getLoading());
        requester.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                SlotInfo slotInfo = (SlotInfo) data;
                // Either a null result or a refused start of ScratchCardActivity ends in the same
                // error toast.
                if (slotInfo == null || !ScratchCardActivity.tryStart(host.activity, target, smallCard, slotInfo)) {
                    ToastHelper.getInstance().show(R.string.dalnetro_requester_err);
                }
            }
        });
        execute(requester);
    }

    @Override
    public void requestRaffle() {
        RequestTask requester = SlotHelper.getInstance(host.context).raffleRequester
                .prepare().build().attach(host, true);
        requester.setLoading(getModule(DetailView.class).getLoading());
        requester.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                SlotInfo slotInfo = (SlotInfo) data;
                CommonUtils.log("DetailDataFun", "RaffileRespOnSuccess: 获取到的 RaffleResp = " + slotInfo);
                // 回调老虎机
                if (null != slotInfo) {
                    if (!host.activity.isFinishing()) {
                        getModule(DetailView.class).startSlot(slotInfo);
                    }
                } else {
                    getModule(DetailView.class).showRaffleRetry(new RaffleRetryCallback(SlotDetailPresenter.this));
                }
            }
        });
        execute(requester);
    }

    // 有指定线程池时在其上执行请求，否则使用默认方式
    private static void execute(RequestTask requester) {
        // The tasks take no arguments, so an empty array is passed.
        Void[] params = new Void[0];
        AsyncRequest asyncRequest = requester.asyncRequest;
        Executor executor = asyncRequest.executor;
        if (executor != null) {
            asyncRequest.executeOnExecutor(executor, params);
        } else {
            asyncRequest.execute(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle extra) {
        super.onCreate(extra);
        // Only creation fetches from the network; if the fetch has not returned when onResume
        // runs, slotData is still null and refreshSlot(false) falls back to refreshList.
        refreshSlot(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSlot(false);
        reloadUserInfo();
        // Set last, so claims are accepted only after the resume redraw and user-info reload have
        // started.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
}

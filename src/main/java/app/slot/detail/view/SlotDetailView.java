/*
 * Builds the slot detail screen: the top bar and back key, a credit bar that opens the token or
 * cash page or a redeem activity set in DalneTroManager params, and a RecyclerView fed by
 * SlotAdapter. Presenter results arrive through DetailView methods: showSlots builds the item
 * list, startSlot plays a spin result directly or after an ad according to AdRules, and
 * refreshItem and refreshList redraw. setLocked controls the shared touchLocked state: while it is
 * set, the list scrolls to the top and swallows touches, and the back button, the back key and the
 * right button do nothing.
 */
package app.slot.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import dalnetro.core.DalneTroManager;
import app.ad.AdSource;
import app.data.local.DataCenter;
import app.slot.detail.base.BaseView;
import app.slot.detail.common.ad.AdRules;
import app.slot.detail.common.toast.ToastHelper;
import app.slot.detail.more.MoreActivity;
import app.slot.detail.presenter.CashActivity;
import app.slot.detail.token.TokenActivity;
import app.slot.detail.view.item.ItemType;
import app.slot.detail.view.item.SlotAdCloseListener;
import app.slot.detail.view.item.SlotAdapter;
import app.slot.detail.view.item.SlotStrategy;
import app.stats.StatData;
import app.stats.StatsHelper;
import common.stats.StatsUploader;
import common.CommonUtils;
import framework.host.BackKeyListener;
import framework.util.CollectionUtils;
import framework.util.callback.AdCallback;
import net.ellazo.bean.Event;
import net.ellazo.bean.Events;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.UserInfo;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.CreditBar;
import com.cs.bd.dalnetro.core.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SlotDetailView extends BaseView implements DetailView {
    public RecyclerView recyclerView;
    public LinearSmoothScroller smoothScroller;
    public LinearLayoutManager layoutManager;
    public SlotAdapter adapter;
    public CreditBar creditBar;
    /**
     * Written only by setLocked and read by the top-bar and back-key handlers to ignore input
     * during a spin.
     */
    public boolean touchLocked;

    /**
     * Intercepts every event, and its onTouchEvent does nothing, so while it is attached the list
     * and its items receive no touches.
     */
    public RecyclerView.OnItemTouchListener touchBlocker = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        // 初始化顶部条
        TopBar topBar = (TopBar) findView(R.id.topBar);
        topBar.setReturnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchLocked) {
                    return;
                }
                StatsUploader.upload(StatsHelper.newStat(host.context, "info_back"));
                host.activity.finish();
            }
        });
        topBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchLocked) {
                    return;
                }
                MoreActivity.start(host.context);
            }
        });

        // 监听返回键
        host.addBackKeyListener(new BackKeyListener() {
            @Override
            public boolean onBackKey() {
                if (touchLocked) {
                    return true;
                }
                StatsUploader.upload(StatsHelper.newStat(host.context, "info_back"));
                return false;
            }
        });

        // 初始化信用条
        creditBar = (CreditBar) findView(R.id.creditBar);
        creditBar.setOnTokenClick(new AdCallback<CreditBar>() {
            @Override
            public void onCall(CreditBar object) {
                StatData.Builder builder = StatsHelper.newStat(host.context, "token_enter");
                CommonUtils.runAsync(new StatData(builder));
                // If the host configured a redeem activity, it opens that activity and finishes
                // this screen; otherwise it opens the built-in TokenActivity. The cash handler
                // below differs only in its stat name and in falling back to CashActivity.
                Class redeemActivity = DalneTroManager.getInstance().params.getRedeemClass();
                if (redeemActivity != null) {
                    LogUtils.d("DetailView", "onCall: 触发客户端自定义兑换页面");
                    Intent intent = new Intent(host.activity, redeemActivity);
                    host.activity.startActivity(intent);
                    host.activity.finish();
                } else {
                    TokenActivity.start(host.context);
                }
            }
        });
        creditBar.setOnCashClick(new AdCallback<CreditBar>() {
            @Override
            public void onCall(CreditBar object) {
                StatData.Builder builder = StatsHelper.newStat(host.context, "cash_enter");
                CommonUtils.runAsync(new StatData(builder));
                Class redeemActivity = DalneTroManager.getInstance().params.getRedeemClass();
                if (redeemActivity != null) {
                    LogUtils.d("DetailView", "onCall: 触发客户端自定义兑换页面");
                    Intent intent = new Intent(host.activity, redeemActivity);
                    host.activity.startActivity(intent);
                    host.activity.finish();
                } else {
                    CashActivity.start(host.context);
                }
            }
        });

        // 初始化回收器
        recyclerView = (RecyclerView) findView(R.id.recyclerView_detail);
        layoutManager = new LinearLayoutManager(host.context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SlotAdapter(this, getModule(DetailPresenter.class), host.activity);

        // SNAP_TO_START brings the target item to the top edge.
        smoothScroller = new LinearSmoothScroller(host.context) {

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. With equal densities, for example 3.0, it gives
                // 0.8 × 3 / 3 = 0.8 ms, so a 1000 px scroll takes about 800 ms.
                return 0.8f * host.activity.getResources().getDisplayMetrics().density / displayMetrics.density;
            }
        };
        recyclerView.setAdapter(adapter);

        // Reports entry to the screen together with the source that opened it.
        StatData.Builder enterBuilder = StatsHelper.newStat(host.context, "info_inter_f000");
        enterBuilder.source = StatsHelper.getEnterSource();
        StatsUploader.upload(enterBuilder);
    }


    @Override
    public void startSlot(SlotInfo info) {
        SlotStrategy strategy = adapter.strategy;
        CommonUtils.log("SlotStrategy", "startSlot: result = ", info);
        // The strategy is taken out of waiting and unlocked before either branch, including the
        // one with no ad.
        strategy.waiting = false;
        strategy.view.setLocked(false);
        // When no ad is required, the result plays at once. Otherwise the ad is shown with a
        // SlotAdCloseListener that holds the result, and if no ad is available, the result is not
        // played and a toast and a failure stat follow.
        if (!AdRules.needShowAd(strategy.host.context, info, info.getSlot().id, true)) {
            strategy.player.play(info);
        } else {
            AdSource adSource = strategy.presenter.getAdSource();
            if (adSource != null) {
                adSource.bind(strategy.view).setListener(new SlotAdCloseListener(strategy, adSource, info));
                adSource.show(strategy.activity, strategy.host.context);
                StatsHelper.uploadAdShown(strategy.host.context, "1", adSource.getAdId());
                Context context = strategy.host.context;
                StatsHelper.uploadAdState(context, DataCenter.getInstance(context).getUserData().getAdState());
            } else {
                ToastHelper.getInstance().show(R.string.dalnetro_ad_loading_tips);
                StatsHelper.uploadAdFailed(strategy.host.context, "1");
            }
        }
        // The slot-start stat is sent in every branch above.
        StatsHelper.uploadSlotStart(strategy.host.context, null, "2");
    }

    @Override
    public void showRaffleRetry(AdCallback retry) {
        // The spin got no play: it is over, so the retry (or a later spin) may ask again.
        adapter.strategy.waiting = false;
        super.showRaffleRetry(retry);
    }

    @Override
    public void refreshItem(final int position) {
        // post queues the notify on the RecyclerView's UI thread after its current work, because
        // this method is called from ad-close callbacks.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void setLocked(boolean locked) {
        touchLocked = locked;
        if (locked) {
            // 滚动回第一个 Item
            // The list's own scroll first: a later one would cancel the custom scroller.
            recyclerView.smoothScrollToPosition(0);
            smoothScroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(smoothScroller);
            // 屏蔽列表触摸
            recyclerView.addOnItemTouchListener(touchBlocker);
        } else {
            recyclerView.removeOnItemTouchListener(touchBlocker);
        }
    }

    @Override
    public void showSlots(Events result) {
        // Order of the list: header, the first card if accepted, the slot machine if present, then
        // the rest of the cards from index 1. With cards [A, B, C], machine M and all accepted,
        // the list is [HEADER, A, M, B, C]. A rejected first card is not added later, because the
        // loop starts at 1.
        ArrayList list = new ArrayList<>();
        List cards = result.getCards();
        list.add(ItemType.HEADER);
        Event first = (Event) CollectionUtils.first(cards);
        if (first != null && adapter.accepts(first)) {
            list.add(first);
        }
        if (result.getSlotMachine() != null) {
            list.add(result.getSlotMachine());
        }
        int size = CollectionUtils.size(cards);
        for (int i = 1; i < size; i++) {
            if (adapter.accepts((Event) cards.get(i))) {
                list.add(cards.get(i));
            }
        }
        adapter.setItems(list);
    }

    @Override
    public void showUserInfo(@Nullable UserInfo userInfo) {
        creditBar.setUserInfo(userInfo);
    }

    @Override
    public void refreshList() {
        // Only notifies when items exist; an empty adapter stays empty, because this method loads
        // no data itself.
        if (adapter.getItemCount() != 0) {
            adapter.notifyDataSetChanged();
        }
    }
}

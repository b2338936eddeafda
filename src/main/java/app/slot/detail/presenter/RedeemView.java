/*
 * Builds the redeem page and does all of its loading. Loads run as background tasks attached to
 * the host, and their results go to callbacks that mostly return them to RedeemPresenter. Both
 * loads filter the fetched goods down to this view's cost type. A product tap goes to the
 * presenter's select and comes back through showRedeem, so the cost type alone decides whether a
 * tap redeems at once or opens the gift card dialog. The loading view starts visible and is hidden
 * by the presenter or by a failed task.
 */
package app.slot.detail.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.GiftCardDetailDialog;
import com.cs.bd.dalnetro.core.net.api.GiftCardInfo;
import com.cs.bd.dalnetro.core.widget.CreditBar;
import com.cs.bd.dalnetro.core.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import app.action.GoodsAction;
import app.action.UserInfoAction;
import app.slot.detail.base.BaseView;
import app.slot.detail.common.toast.ToastHelper;
import common.task.BaseTask;
import frame.core.task.TaskCallback;
import framework.task.RequestTask;
import framework.util.callback.AdCallback;
import net.ellazo.bean.Goods;
import net.ellazo.bean.UserInfo;
import net.ellazo.model.RedeemInfo;
import net.ellazo.model.SlotDetail;

/**
 * The redeem page's view: the balance and the products of one cost type (1 cash, 2 tokens). A
 * cash product goes straight to its redeem; a token product (gift card) shows its detail first.
 */
public class RedeemView extends BaseView implements SlotView {
    public static final int COST_CASH = 1;
    public static final int COST_TOKEN = 2;

    /**
     * Fixed for each page by the activity that creates this view; it decides the title, the price
     * symbol, the filtering and the branch taken on a tap.
     */
    public final int costType;
    public CreditBar creditBar;
    public LinearLayout productList;
    /**
     * Kept so its redeem callback can dismiss it; replaced on every token tap.
     */
    public GiftCardDetailDialog giftCardDialog;

    public RedeemView(int costType) {
        this.costType = costType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        TopBar topBar = (TopBar) findView(R.id.topBar);
        topBar.title.setText(costType == COST_CASH ? R.string.dalnetro_cash_title : R.string.dalnetro_token_title);
        topBar.setReturnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.activity.finish();
            }
        });
        topBar.setRightBtnClickListener(null);
        creditBar = (CreditBar) findView(R.id.creditBar);
        productList = (LinearLayout) findView(R.id.ll_products);
        // Loading is visible from the start, until the presenter's first load completes or fails.
        showLoading();
    }

    public void showProducts(UserInfo userInfo, List<Goods> products) {
        creditBar.setUserInfo(userInfo);
        // Rows are rebuilt from scratch on each call, so a refresh never duplicates products.
        productList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        for (final Goods goods : products) {
            View row = inflater.inflate(R.layout.item_product, productList, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(goods.name);
            // Token prices show no symbol, and a missing symbol becomes empty rather than the text
            // null. For example, symbol "$" and price 5 give "$5" on the cash page and "5" on the
            // token page.
            String symbol = goods.mCurrencySymbol == null || costType == COST_TOKEN ? "" : goods.mCurrencySymbol;
            ((TextView) row.findViewById(R.id.tv_price)).setText(symbol + goods.price);
            ((TextView) row.findViewById(R.id.tv_stock)).setText(String.valueOf(goods.stock));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own goods, so a tap selects the product that row
                    // shows.
                    getModule(RedeemPresenter.class).select(goods);
                }
            });
            productList.addView(row);
        }
    }

    /** This page's products (those of its cost type); runs off the main thread. */
    public List<Goods> fetchProducts() throws Exception {
        List<Goods> products = new ArrayList<>();
        // The list from GoodsAction(0) is filtered by costType, so on the cash page (1) a product
        // of type 2 is dropped.
        for (Goods goods : new GoodsAction(0).fetch()) {
            if (goods.costType == costType) {
                products.add(goods);
            }
        }
        return products;
    }

    @Override
    public void loadProducts(final AdCallback<List<Goods>> c) {
        run(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                return fetchProducts();
            }
        }, c);
    }

    @Override
    public void loadDetail(final AdCallback<SlotDetail> c) {
        run(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                UserInfoAction action = new UserInfoAction();
                // forceRefresh is set on every detail load, including the reloads after a redeem.
                action.forceRefresh = true;
                // User info is fetched before the products, in the same task. If either throws, no
                // SlotDetail is built and the callback gets null instead.
                return new SlotDetail(action.fetch(), fetchProducts());
            }
        }, c);
    }

    /** Runs the work off the main thread; a failure shows the error and gives c null. */
    public void run(BaseTask work, final AdCallback c) {
        RequestTask task = new RequestTask(work);
        task.attach(host, true);
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                c.onCall(result);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastHelper.getInstance().show(R.string.dalnetro_requester_err);
                c.onCall(null);
            }
        });
        task.asyncRequest.execute();
    }

    @Override
    public void refresh() {
        // Reloads both balance and products and answers through a new DetailLoadCallback, just as
        // the first load does.
        showLoading();
        loadDetail(new DetailLoadCallback(getModule(RedeemPresenter.class)));
    }

    @Override
    public void showRedeem(Context context, final Goods product, RedeemInfo redeemInfo) {
        final RedeemPresenter presenter = getModule(RedeemPresenter.class);
        // Cash products skip the dialog and go straight to the stock recheck; redeemInfo is unused
        // on this path.
        if (costType == COST_CASH) {
            presenter.redeem(product);
            return;
        }
        // The dialog receives the product id as text, the user's points and the presenter's
        // countdown to midnight.
        giftCardDialog = new GiftCardDetailDialog(host, GiftCardInfo.from(product), String.valueOf(product.id),
                redeemInfo.userPoints, redeemInfo.countDownMillis);
        // Redeem inside the dialog closes it and starts the same stock recheck that a cash product
        // gets.
        giftCardDialog.redeemCallback = new lib.frame.util.callback.AdCallback<Void>() {
            @Override
            public void onCall(Void v) {
                giftCardDialog.dismiss();
                presenter.redeem(product);
            }
        };
        giftCardDialog.show();
    }

    @Override
    public void showLoading() {
        getLoading().setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        getLoading().setVisibility(View.GONE);
    }
}

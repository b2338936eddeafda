/*
 * Receives the filled redeem form of one product. It copies the product's id and cost type into
 * the request, duplicates some form fields under other field names, and runs one background task.
 * The task uploads every photo in turn, collects the returned URLs, then sends the redeem. A
 * failing upload stops the chain before any redeem is sent. Either outcome ends with the page
 * reloading.
 */
package app.slot.detail.presenter;

import java.io.File;
import java.util.ArrayList;

import app.action.ImgUploadAction;
import app.action.RedeemActionV2;
import app.slot.detail.common.toast.ToastHelper;
import com.cs.bd.dalnetro.core.R;
import common.task.BaseTask;
import frame.core.task.TaskCallback;
import framework.task.RequestTask;
import lib.frame.util.callback.AdCallback;
import net.ellazo.bean.Goods;
import net.ellazo.bean.RedeemRequest;
import net.ellazo.bean.UploadResult;

/**
 * Sends the redeem form of a product: uploads its photos, then the redeem (RedeemActionV2). Done,
 * the form closes and the page reloads; failed, the server's message shows.
 */
public class RedeemSubmitCallback implements AdCallback<RedeemRequest> {
    public final RedeemPresenter presenter;
    public final Goods product;

    public RedeemSubmitCallback(RedeemPresenter presenter, Goods product) {
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    public void onCall(final RedeemRequest request) {
        request.goodsId = product.id;
        request.costType = product.costType;
        // The form's name, paypal and type values are copied into nickName, payAccount and
        // payAccountType; the original fields keep their values.
        request.nickName = request.name;
        request.payAccount = request.paypal;
        request.payAccountType = request.type;
        RequestTask task = new RequestTask(new BaseTask() {
            @Override
            public Object exec(Object arg) throws Exception {
                // A new list is assigned at the start of each run, so URLs from an earlier submit
                // of the same request do not remain.
                request.redeemImages = new ArrayList<>();
                // Uploads run one after another on the task's thread; an exception from any upload
                // leaves exec, so the redeem below is never sent.
                for (File photo : request.photos) {
                    UploadResult uploaded = new ImgUploadAction(photo).fetch();
                    request.redeemImages.add(uploaded.url);
                }
                // The redeem result becomes the task result; onSuccess does not read it.
                return new RedeemActionV2(request).fetch();
            }
        });
        task.attach(presenter.host, true);
        task.setLoading(presenter.getModule(RedeemView.class).getLoading());
        task.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                // release closes the presenter's dialog before the reload, so the refreshed page
                // is not left under it.
                presenter.release();
                ToastHelper.getInstance().show(R.string.dalnetro_redeem_success);
                presenter.getModule(SlotView.class).refresh();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception's own message when it has one, and otherwise falls back to
                // the generic request error text.
                ToastHelper.getInstance().show(e.getMessage() != null ? e.getMessage()
                        : presenter.host.context.getString(R.string.dalnetro_requester_err));
                // The page reloads after a failure too, so the balance and stock shown are fetched
                // again.
                presenter.getModule(SlotView.class).refresh();
            }
        });
        task.asyncRequest.execute();
    }
}

// Stand-in for TT's express ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd): renders its view,
// and shows it in a dialog on the main looper (shown, a click if set, then the dialog is dismissed),
// as adstandin.AdStandIn's switches say.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import adstandin.AdStandIn;

public class TTNativeExpressAd {
    public final String codeId;
    private final Context context;
    private NativeExpressView expressView;
    private Dialog dialog;
    public ExpressAdInteractionListener listener;
    public boolean destroyed;

    public TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds an empty view at once and reports nothing, where TT renders asynchronously and
     * answers through onRenderSuccess or onRenderFail, which this listener lacks.
     */
    public void render() {
        expressView = new NativeExpressView(context);
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || dialog != null) return;
        Dialog d = new Dialog(activity);
        d.setContentView(expressView);
        d.show();
        dialog = d;
        ExpressAdInteractionListener l = listener;
        AdStandIn.show("tt.interstitial.show:" + codeId, () -> l.onAdShow(expressView, 2),
                () -> l.onAdClicked(expressView, 2), null, d::dismiss);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}

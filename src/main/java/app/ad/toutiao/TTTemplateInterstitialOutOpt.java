/*
 * Connects the SDK's interstitial express ads to the opt framework under the type optType. The
 * loader builds an AdSlot sized to the screen width and lets slotConfigurator adjust it. It then
 * hands a new TTTemplateInterstitialLinker to a fresh TTAdNative, and that linker stores the
 * loaded ad. decorate flags the wrapper as a dialog and renders the ad at once. show detaches the
 * ad's express view, shows the ad, then uses reflection to tie the dialog's dismissal to the
 * requester's onClosed.
 */
package app.ad.toutiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ads2.AdLoadParam;
import app.ads2.AdLoaderManager;
import app.ads2.AdOptContext;
import app.ads2.AdSession;

import app.ad.AdOptType;
import app.ad.opt.AdLoadListener;
import app.ad.opt.AdOpt;
import app.util.AdLogger;
import app.util.callback.AdCallback;

import util.ad.toutiao.ExpressAdUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.cs.bd.commerce.util.LogUtils;

import java.lang.reflect.Field;

public class TTTemplateInterstitialOutOpt extends AdOpt {
    public static final AdOptType optType = new AdOptType(64, 2);

    public TTTemplateInterstitialOutOpt() {
        super("TTTemplateInterstitialOutOpt", optType);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTInteractionAd.class};
    }

    @Override
    public boolean matches(Object ad) {
        // Accepts any object that ExpressAdUtils can turn into a TTNativeExpressAd, so matching
        // depends on that helper rather than on getAdClasses.
        return ExpressAdUtils.asExpressAd(ad) != null;
    }

    @Override
    public void decorate(AdRequester requester, AdWrapper wrapper) {
        wrapper.put("ad_label.is_dialog", Boolean.TRUE);
        TTNativeExpressAd expressAd = ExpressAdUtils.asExpressAd(wrapper.adObject);
        // Rendering happens when the wrapper is decorated, ahead of any show call.
        expressAd.render();
    }

    @Override
    public void show(AdRequester requester, Activity act, Context context, Object ad) {
        TTNativeExpressAd expressAd = ExpressAdUtils.asExpressAd(ad);
        // The view is detached first, because an Android view that still has a parent cannot be
        // added to another layout.
        removeExpressView(expressAd);
        expressAd.showInteractionExpressAd(act);
        // 反射获取第一个 Dialog 字段，读取失败时视为不存在
        Dialog dialog = null;
        // Only fields declared on the ad's own class are searched, not inherited ones. The loop
        // stops at the first Dialog field even if reading it failed, which leaves dialog null.
        for (Field field : expressAd.getClass().getDeclaredFields()) {
            if (!Dialog.class.isAssignableFrom(field.getType())) {
                continue;
            }
            AdLogger.i(tag, "close: 检测到 Dialog 对象");
            try {
                field.setAccessible(true);
                dialog = (Dialog) field.get(expressAd);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            break;
        }
        // With no dialog found, this show sends no onClosed to the requester; when one is found,
        // setOnDismissListener replaces any dismiss listener already set on it.
        if (dialog != null) { // 注意，此dialog为空时，关闭可能不准确
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    requester.onClosed(expressAd);
                }
            });
        }
    }

    @Override
    public void destroy(AdRequester requester, Object ad) {
        ExpressAdUtils.destroyExpressAd(ad);
    }

    public final void removeExpressView(TTNativeExpressAd expressAd) {
        Field[] declaredFields = expressAd.getClass().getDeclaredFields();
        // Unlike the dialog search in show, every NativeExpressView field is checked and each one
        // held by a parent is removed from it; a failed read is printed and the loop continues.
        for (Field field : declaredFields) {
            if (!NativeExpressView.class.isAssignableFrom(field.getType())) {
                continue;
            }
            AdLogger.i(tag, "reflectRemoveView: 检测到NativeExpressView");
            try {
                field.setAccessible(true);
                NativeExpressView view = (NativeExpressView) field.get(expressAd);
                ViewGroup parent = (ViewGroup) view.getParent();
                // !START 防止view存在于父布局中
                if (parent != null) {
                    AdLogger.i(tag, "reflectRemoveView: NativeExpressView存在父布局，现从父布局中移除");
                    parent.removeView(view);
                }
                //!END 防止此问题
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Optional hook, read on every load after the defaults are set, so it can override any of
     * them; null keeps the defaults.
     */
    public AdCallback<AdSlot.Builder> slotConfigurator;

    @Override
    public void load(AdRequester requester, AdOptContext context) {
        AdLoaderManager loaderManager = (AdLoaderManager) context;
        loaderManager.addAdType(optType);
        loaderManager.putLoader(optType, new AdLoadListener() {
                    @Override
                    public void onLoad(Context appContext, AdSession session, AdLoadParam loadParam) {
                        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
                        LogUtils.d("TTTemplateInterstitialOutOpt", "loadOutAd: metrics.widthPixels = " + metrics.widthPixels);

                        // The express width is the display width in pixels and the height is 0, so
                        // a 1080-pixel-wide screen asks for 1080 by 0, with one ad requested.
                        AdSlot.Builder builder = new AdSlot.Builder()
                                .setCodeId(loadParam.getAdUnitId())
                                .setExpressViewAcceptedSize((float) metrics.widthPixels, 0)
                                .setAdCount(1)
                                .setImageAcceptedSize(640, 320)
                                .setSupportDeepLink(true)
                                ;
                        if(slotConfigurator!=null)
                        {
                            slotConfigurator.call(builder);
                        }
                        AdSlot adSlot = builder.build();
                        // The loaded ad reaches the framework through this linker's
                        // onNativeExpressAdLoad, which sets it as adObject.
                        TTTemplateInterstitialLinker linker = new TTTemplateInterstitialLinker();
                        linker.init(null, session);
                        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
                        ttAdNative.loadInteractionExpressAd(adSlot, linker);
                    }
                });
    }
}

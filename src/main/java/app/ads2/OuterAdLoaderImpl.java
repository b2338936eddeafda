/*
 * Connects the ad SDK's outer-loading hook to the app's own loaders. loadAd checks in order that
 * the requester is in ReadyState, that module data exists, that a loader is registered under the
 * advDataSource_onlineAdvType key and that the ad unit id is non-empty. It returns silently when
 * any check fails. Otherwise it posts a Runnable that starts that loader with an AdSessionImpl
 * tying the SDK listener to the event handler. After the load call, an ad_load stat is sent when
 * the manager has an AdRecord and the loader does not report loads itself.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.OuterAdLoader;

import java.util.Map;

import app.ad.request.AdEventHandler;
import app.ad.request.AdRequester;
import app.ad.request.ReadyState;
import app.loader.Dispatcher;
import app.util.AdLogger;
import host.stats.StatEvent;
import host.stats.StatEvents;
import lib.outline.OutlineSupport;

public class OuterAdLoaderImpl extends OuterAdLoader {

    public final String tag;
    public final AdLoaderManager manager;
    /**
     * Raw map expected to hold OuterLoader values, keyed the same way as
     * AdLoaderManager.putLoader.
     */
    public final Map loaderMap;
    public final AdRequester requester;
    public final AdEventHandler callback;

    public OuterAdLoaderImpl(AdLoaderManager manager, String tag, AdRequester requester, Map loaderMap, AdEventHandler callback) {
        this.manager = manager;
        this.tag = tag;
        this.requester = requester;
        this.loaderMap = loaderMap;
        this.callback = callback;
    }

    @Override
    public long getTimeOut() {
        return this.manager.timeout;
    }

    @Override
    public void loadAd(final OuterSdkAdSourceListener listener) {
        AdLogger.info(this.tag, "loadAd: 开始检查 outLoad，timeOut=" + this.manager.timeout);

        // A null requester skips this state check, so loading goes ahead without one.
        if (this.requester != null && !(this.requester.stateHolder.current instanceof ReadyState)) {
            AdLogger.debug(tag, "loadAd: 当前的Requester状态为 ", this.requester.stateHolder.current.name, "，不符合加载条件，不触发加载");
            return ;
        }
        BaseModuleDataItemBean moduleDataItemBean = this.getAdSourceInfo();
        if (moduleDataItemBean == null) {
            AdLogger.info(this.tag, "loadAd: 部分参数为null，终止外部加载");
            return ;
        }

        int advDataSource = moduleDataItemBean.getAdvDataSource();
        int onlineAdvType = moduleDataItemBean.getOnlineAdvType();
        // For example, data source 39 with type 2 looks up "39_2".
        String type = advDataSource + "_" + onlineAdvType;
        OuterLoader outerLoader = (OuterLoader) this.loaderMap.get(type);
        if (outerLoader == null) {
            AdLogger.info(this.tag, "loadAd: 无法获取到对应的外部加载器，AdSourceType_type:", type);
            return;
        }

        final AdLoadParam source = new AdLoadParam(moduleDataItemBean);
        AdLogger.info(this.tag, "loadAd: AdSource", source, " 对应的广告 key= ", type);

        if (TextUtils.isEmpty(source.getAdUnitId())) {
            AdLogger.info(this.tag, "loadAd: 外部加载所需的广告单元id为空，终止外部加载");
            return ;
        }

        // Built before posting, so the runnable works on this one session tied to the SDK listener
        // and the event handler.
        final AdSession task = new AdSessionImpl(listener, source, this.callback);
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                outerLoader.load(manager.context, task, source);
                // Stays false for loaders that are not SelfReportingLoader, so those loaders
                // always get the fallback stat when a record exists.
                boolean reportedByLoader = false;
                if (outerLoader instanceof SelfReportingLoader) {
                    reportedByLoader = ((SelfReportingLoader) outerLoader).reportsLoad();
                }
                AdRecord record = manager.adRecord;
                if (record != null) {
                    // 加载器自身未上报时，补发 ad_load 统计
                    if (!reportedByLoader && requester != null) {
                        Context context = requester.context;
                        int moduleId = requester.adId;
                        StatEvent.Builder builder = StatEvents.create(context, "ad_load");
                        builder.position = String.valueOf(moduleId);
                        OutlineSupport.send(builder);
                    }
                }
            }
        });
    }
}

/*
 * Receives the result of an A/B config request and applies it on the Dispatcher. Both callbacks
 * post a Runnable that first checks and then sets the shared finished flag, so only the first of
 * onException or onFinish acts. On a 200 response it follows datas, infos and then the first entry
 * of cfgs, parses that entry into an AbConfig, swaps it into the AbConfigManager under its lock,
 * and saves its JSON and a timestamp in the manager's prefs. Any other response is reported
 * through onFetchFailed. The callback must be an AbConfigManager.FetchCallback, because both paths
 * cast it.
 */
package app.ads2;

import com.cs.bd.ad.abtest.AbBean;
import com.cs.bd.ad.abtest.AbTestHttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import app.loader.Dispatcher;
import common.util.JsonUtils;
import host.abtest.AbConfig;
import host.abtest.AbConfigManager;
import lib.log.LogUtil;

public class AbTestListener implements AbTestHttpHandler.IABTestHttpListener {
    /**
     * Set by the first result that is handled. Posted runnables that run later see it and return
     * without acting.
     */
    public volatile boolean finished;
    public final AbResultListener callback;

    public AbTestListener(AbTestManager manager, AbResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onException(final String message, final int code) {
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (AbTestListener.this.finished) return;
                AbTestListener.this.finished = true;
                ((AbConfigManager.FetchCallback) AbTestListener.this.callback).onFetchFailed(message, code);
            }
        });
    }

    @Override
    public void onFinish(final String message, final AbBean bean) {
        Dispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (AbTestListener.this.finished) return;
                AbTestListener.this.finished = true;
                String jsonStr = bean.getJsonStr();
                AbConfigManager.FetchCallback fetchCallback =
                        (AbConfigManager.FetchCallback) AbTestListener.this.callback;
                JSONObject object = JsonUtils.parseJsonObject(jsonStr);
                // JsonUtils.parseJsonObject gives null for text it cannot parse. optInt gives -1
                // when status is missing or not a number, so both cases go to the failure branch.
                if (object != null && object.optInt("status", -1) == 200) {
                    LogUtil.i("AbConfig", "onFinish: 成功获取 ab：", message, " jsonStr=", jsonStr);
                    AbConfig config;
                    try {
                        LogUtil.i("AbConfig", "json = " + object.toString());
                        // Every level uses opt* with a null check, so a missing level leaves
                        // config null instead of throwing. For example,
                        // {"status":200,"datas":{"infos":{"cfgs":[X]}}} parses only X, and an
                        // empty cfgs parses nothing.
                        JSONObject datas = object.optJSONObject("datas");
                        JSONObject infos = datas != null ? datas.optJSONObject("infos") : null;
                        JSONArray cfgs = infos != null ? infos.optJSONArray("cfgs") : null;
                        JSONObject cfg = cfgs != null ? cfgs.optJSONObject(0) : null;
                        config = cfg != null ? AbConfig.parse(cfg) : null;
                    } catch (Throwable e) {
                        LogUtil.i("AbConfig", "parseAB: 解析参数时抛出异常：" + e);
                        config = null;
                    }
                    if (config != null) {
                        AbConfigManager manager = fetchCallback.manager;
                        // Only the swap of the in-memory config is locked. The prefs writes below
                        // run after the lock is released.
                        synchronized (manager) {
                            LogUtil.i("AbConfig", "saveProperties: 服务器更新了 Ab");
                            manager.config = config;
                        }
                        manager.prefs.putString("cfg_json", config.json.toString());
                        manager.prefs.putLong("saved_timestamp", System.currentTimeMillis());
                    }
                    // Cleared for every 200 response, even when no config was parsed. The failure
                    // branch does not touch it here.
                    fetchCallback.manager.request = null;
                } else {
                    LogUtil.i("AbConfig",
                            "onFinish: 下发的 jsonStr 为空或者 null，或者其返回码不为 200，判定成失败，原始数据：",
                            jsonStr);
                    // The reply is reported as a failure with a fixed message and code 0, whatever
                    // status or text came back.
                    fetchCallback.onFetchFailed("743", 0);
                }
            }
        });
    }
}

/*
 * Requests remote A/B test configuration for the two ids in adIds and stores the answers in shared
 * preferences for other code to read. requestConfig fills an AbTestClient.Builder with app, device
 * and install-age data, then sends the request. onResponse parses datas, writes one preference per
 * config id, records filter and test ids into the static arrays, and uploads those ids back.
 * onError uploads whatever ids the arrays hold at that moment. The static arrays and datas persist
 * across calls, so a failed or partial response keeps earlier values.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import abtest.AbTestClient;
import abtest.error.AbTestException;
import adsdk.env.EnvConfig;
import base.util.DeviceInfo;
import commerce.buychannel.bean.BuyChannelBean;
import common.CommonUtils;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.buychannel.BuyChannelApi;
import com.pribenia.fruitmaster.GameApplication;
import com.fruit.master.cut.free.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    public static AdConfigManager instance = null;

    public Context context = null;

    /**
     * Index 0 pairs with adIds[0] and index 1 with adIds[1]; each holds -1 until a response
     * supplies a value.
     */
    public static int[] filterIds = {-1, -1};

    public  static int[] abTestIds = {-1, -1};

    public static final int[] adIds = new int[]{
            842,
            859,
    };

    public JSONObject datas = new JSONObject();

    /**
     * Created on the first call; the constructor needs GameApplication's context to be available
     * by then.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public AdConfigManager() {
        this.context = GameApplication.getAppContext();
    }

    public void requestConfig() {
        BuyChannelBean buyChannelBean = BuyChannelApi.getBuyChannelBean(this.context);
        AbTestClient.Builder params = new AbTestClient.Builder();
        params.setConfigIds(adIds);
        // The cid and function id come from string resources; a non-numeric value throws
        // NumberFormatException and aborts the request.
        params.cid = Integer.parseInt(this.context.getString(R.string.cfg_commerce_cid));
        params.functionId = Integer.parseInt(this.context.getString(R.string.fungameplay_105function_id));
        params.versionCode = CommonUtils.getVersionCode(this.context);
        params.country = DeviceInfo.getCountry(this.context);
        // A missing or blank channel code is sent as an empty string; otherwise it is trimmed.
        String channelCode = buyChannelBean.channelCode;
        if (!TextUtils.isEmpty(channelCode))
            params.channel = channelCode.trim();
        else
            params.channel = "";
        // Appending "" turns a null channelName into the text "null" rather than failing.
        params.buyChannel = buyChannelBean.channelName + "";
        params.setPackageType(EnvConfig.isTestMode() ? AbTestClient.Builder.PackageType.TEST : AbTestClient.Builder.PackageType.MAIN_PACKAGE);
        int cDays = -1;
        try {
            cDays = AdSdkApi.calculateCDays(this.context, PreferenceStore.getInstance().getFirstStartTime());
        } catch (Exception e) {
            long startTime = PreferenceStore.getInstance().getFirstStartTime();
            // With no recorded first start, this run counts as day 1 and now is stored as the
            // first start.
            if (startTime == 0L) {
                PreferenceStore.getInstance().prefs.
                        edit().
                        putLong("KEY_FIRST_START_APP", System.currentTimeMillis()).
                        apply();
                cDays = 1;
            } else {
                // whole days between the first start and today, counted from 1
                Calendar startTimeCal = Calendar.getInstance();
                startTimeCal.setTimeInMillis(startTime);
                // Zeroing the time of day compares calendar dates only.
                startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
                startTimeCal.set(Calendar.MINUTE, 0);
                startTimeCal.set(Calendar.SECOND, 0);
                startTimeCal.set(Calendar.MILLISECOND, 0);
                Calendar nowTimeCal = Calendar.getInstance();
                nowTimeCal.setTimeInMillis(System.currentTimeMillis());
                nowTimeCal.set(Calendar.HOUR_OF_DAY, 0);
                nowTimeCal.set(Calendar.MINUTE, 0);
                nowTimeCal.set(Calendar.SECOND, 0);
                nowTimeCal.set(Calendar.MILLISECOND, 0);
                // Example: first start at 23:00 and now at 01:00 the next day; both are truncated
                // to midnight, the difference is 86400000 ms, so days is 1 and cDays is 2.
                int days = (int) ((nowTimeCal.getTime().getTime() - startTimeCal.getTime().getTime()) / 86400000L);
                // A clock set before the first start gives a negative difference, which is clamped
                // so that cDays is never below 1.
                if (days <= 0)
                    days = 0;
                cDays = days + 1;
            }
        }
        params.cDays = cDays;
        params.userType = CommonUtils.isVersionChanged(this.context) ? 1 : 2;
        DeviceInfo.getAndroidId(this.context);
        params.enableLog = true;
        AbTestClient api = params.build(this.context);
        try {
            api.request("", "", new AbTestClient.Callback() {
                @Override
                public void onError(String response, int errcode) {
                    AbTestClient.uploadResult(AdConfigManager.this.context,
                            Integer.parseInt(AdConfigManager.this.context.getString(R.string.cfg_commerce_cid)),
                            AdConfigManager.adIds,
                            AdConfigManager.abTestIds, AdConfigManager.filterIds);
                }

                @Override
                public void onResponse(String response) {
                    PreferenceStore store = PreferenceStore.getInstance();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Unparseable JSON or a missing datas is ignored, and datas keeps its
                        // previous value (empty before the first answer).
                        AdConfigManager.this.datas = jsonObject.getJSONObject("datas");
                    } catch (JSONException jSONException) {
                    }
                    try {
                        // A missing infos_842 throws and skips this block, leaving its ids and
                        // preference unchanged; optInt gives 0 for an absent filter_id or
                        // abtest_id.
                        JSONObject infos_842 = AdConfigManager.this.datas.getJSONObject("infos_842");
                        AdConfigManager.filterIds[0] = infos_842.optInt("filter_id");
                        AdConfigManager.abTestIds[0] = infos_842.optInt("abtest_id");
                        JSONArray cfg_842 = infos_842.optJSONArray("cfgs");
                        if (cfg_842 != null && cfg_842.length() > 0) {
                            JSONObject options_842 = cfg_842.getJSONObject(0);
                            // Only the first cfgs entry is read; an absent switch_norm stores 0.
                            int switch_842 = options_842.optInt("switch_norm");
                            store.prefs.edit().putInt("key_luck_dog_switch", switch_842).apply();
                        } else {
                            // -1 marks a response with no (or no list of) 842 config entries.
                            store.prefs.edit().putInt("key_luck_dog_switch", -1).apply();
                        }
                    } catch (JSONException jSONException) {
                    }
                    try {
                        // Parsed apart from the 842 block, so one missing block does not stop the
                        // other.
                        JSONObject infos_859 = AdConfigManager.this.datas.getJSONObject("infos_859");
                        AdConfigManager.filterIds[1] = infos_859.optInt("filter_id");
                        AdConfigManager.abTestIds[1] = infos_859.optInt("abtest_id");
                        JSONArray cfg_859 = infos_859.optJSONArray("cfgs");
                        if (cfg_859 != null && cfg_859.length() > 0) {
                            JSONObject options_859 = cfg_859.getJSONObject(0);
                            // optDouble yields NaN for an absent time, and that NaN is stored as
                            // the float.
                            float time = (float) options_859.optDouble("time");
                            store.prefs.edit().putFloat("key_close_delay_time", time).apply();
                        } else {
                            store.prefs.edit().putFloat("key_close_delay_time", 0).apply();
                        }
                    } catch (JSONException jSONException) {
                    }
                    // The upload runs whatever the parsing outcome, with ids from this or earlier
                    // responses.
                    AbTestClient.uploadResult(AdConfigManager.this.context,
                            Integer.parseInt(AdConfigManager.this.context.getString(R.string.cfg_commerce_cid)),
                            AdConfigManager.adIds,
                            AdConfigManager.abTestIds, AdConfigManager.filterIds);
                }
            });
        } catch (AbTestException exception) {
        }
    }
}

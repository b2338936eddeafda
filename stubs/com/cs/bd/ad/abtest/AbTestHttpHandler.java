// Stand-in for the ad SDK's A/B request (com.cs.bd.ad.abtest.AbTestHttpHandler): asks the A/B
// stand-in (abtest.AbServer) for the config named by the "sid" of the url's query, and answers the
// listener with {"status":200,"datas":{"infos":<that config>}} (no "infos" when it is not set), or
// with onException when the server is set to fail.
package com.cs.bd.ad.abtest;

import android.content.Context;
import android.net.Uri;

import abtest.AbServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AbTestHttpHandler {
    public final String url;
    public final IABTestHttpListener listener;

    public AbTestHttpHandler(Context context, String url, IABTestHttpListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /** The request's parameters: the url's query. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (url != null) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    public void startRequest() {
        Map<String, String> params = getParams();
        if (AbServer.errorCode != 0) {
            listener.onException("A/B server error", AbServer.errorCode);
            return;
        }
        int sid;
        try {
            sid = Integer.parseInt(params.get("sid"));
        } catch (RuntimeException e) {
            listener.onException("no sid", 0);
            return;
        }
        try {
            JSONObject datas = new JSONObject(AbServer.answer(new int[]{sid})).getJSONObject("datas");
            JSONObject answer = new JSONObject().put("status", 200)
                    .put("datas", new JSONObject().putOpt("infos", datas.optJSONObject("infos_" + sid)));
            listener.onFinish("ok", new AbBean(answer.toString()));
        } catch (JSONException e) {
            listener.onException(e.toString(), 0);
        }
    }

    public interface IABTestHttpListener {
        void onFinish(String message, AbBean bean);

        void onException(String message, int code);
    }
}

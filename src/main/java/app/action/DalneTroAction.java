/*
 * Base request for the dalnetro API. At class load it picks a base URL from the host config, it
 * sends JSON-typed requests through one shared client that has a CryptoInterceptor, and it unwraps
 * an answer envelope of code, timestamp and data. parseBody drives the parse: parseJson checks the
 * code through checkCode, parseData turns the data string into T, setTimestamp stamps the result,
 * and handleResult then sees both. Subclasses change behaviour by overriding these hooks, for
 * example checkCode to accept more codes or parseData to filter. The static url and useIpHost are
 * shared by all instances and are fixed before any instance exists.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import org.json.JSONObject;

import dalnetro.core.DalneTroManager;
import net.ellazo.BaseGetRequest;
import net.ellazo.MediaTypes;
import net.ellazo.bean.RespTimestamp;
import common.util.HostConfig;
import common.util.JsonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.log.Logger;

public class DalneTroAction<T> extends BaseGetRequest<T> {

    private static final String TAG = "DalneTroAction";

    /**
     * Production base URL chosen in the static initializer; getBaseUrl returns it unless the
     * manager's params select the test server.
     */
    public static String url;
    /**
     * True only when the configured host is an IP address, in which case customizeRequest adds an
     * explicit Host header.
     */
    public static boolean useIpHost;//host for ip

    public static final String testUrl;

    public DalneTroAction(String tag, Type type, String path) {
        super(tag, type, path);

    }

    /**
     * Lazily built client shared by every instance; the volatile field together with the
     * double-checked lock in getClient ensures only one client is built even when several threads
     * make their first request at once.
     */
    public static volatile OkHttpClient sharedClient;

    @Override
    public OkHttpClient getClient() {
        if(sharedClient == null){
            synchronized (DalneTroAction.class){
                if(sharedClient == null){
                    sharedClient = createClient(new CryptoInterceptor()).build();
                }
            }
        }
        return sharedClient;
    }

    @Override
    public T parseBody(@NonNull String body) throws Exception {
        // A String type skips the envelope entirely, so no code check and no timestamp apply.
        if (type == String.class)
            return (T) body;

        JSONObject jsonResult = parseJson(body);
        // Retrieving data
        String data = jsonResult.getString("data");
        // getString already throws when the key is missing; this check also rejects an empty
        // value.
        if (TextUtils.isEmpty(data)) {
            throw new ActionException("Data field in the response is empty or null");
        }
        // parseData is the hook subclasses override, so a null from a custom parser is caught here
        // as well.
        T result = parseData(data);
        if (result == null) {
            throw new ActionException("Unable to parse data into beans: " + data);
        }
        // getLong throws when "timestamp" is absent, so every non-String answer must carry one.
        setTimestamp(jsonResult, result);
        handleResult(jsonResult, result);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return DalneTroManager.getInstance().params.mTestServer ? testUrl : url;
    }

    @Override
    public void customizeRequest(Request.Builder b) throws Exception {
        b.addHeader("Content-Type", MediaTypes.JSON.toString());
        // With an IP base URL the Host header is "dalnetro." plus the app's package name, e.g.
        // package "a.b" gives "dalnetro.a.b".
        if (useIpHost) {
            String host = "dalnetro." + context.getPackageName();
            b.addHeader("Host", host);
        }
    }

    public T parseData(String data) throws Exception {
        return JsonUtils.fromJson(data, type);
    }

    @NonNull
    public JSONObject parseJson(@NonNull String body) throws Exception {
        JSONObject jsonResult = JsonUtils.parseJsonObject(body);
        if (jsonResult == null) {
            throw new ActionException("Unable to parse json data from: " + body);
        }
        // getInt throws when code is missing or not numeric, so such answers fail before checkCode
        // runs.
        int code = jsonResult.getInt("code");
        checkCode(code);
        return jsonResult;
    }

    public void setTimestamp(JSONObject json, T target) throws Exception {
        long timestamp = json.getLong("timestamp");
        RespTimestamp.setRespTimestamp(target, timestamp);
    }

    /**
     * Called with the whole answer and the parsed result once the code is accepted; does nothing
     * here.
     */
    public void handleResult(JSONObject json, Object result) throws Exception {
    }

    /** Throws for an answer that is not JSON or whose code is not accepted (see checkCode). */
    public void checkResponse(String body) throws Exception {
        parseJson(body);
    }

    public void checkCode(int code) throws Exception {
        // Only 10000 counts as success here; subclasses widen this (RaffleAction also accepts
        // 10003) or attach their own messages.
        if (code != 10000) {
            throw new ActionException("Error code : " + code, code);
        }
    }

    static {
        // 读取host配置，没有配置时走默认host
        HostConfig hostConfig = HostConfig.get(DalneTroManager.getInstance().context);
        Uri uri = hostConfig.uri;
        if (uri != null && hostConfig.isIp) {
            Logger.info(TAG, "domain is IP: uri = " + uri.toString());
            url = uri.toString();
            useIpHost = true;
        } else if (uri != null) {

            String host = uri.getHost();

            Logger.info(TAG, "static initializer: host = " + host);
            // Throwing inside the static initializer fails class initialisation, so no instance
            // can be created with this config.
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            String subHost = "https://dalnetro." + host;
            if (!subHost.endsWith("/"))
                subHost += "/";
            url = subHost;
            useIpHost = false;
        } else {
            // The built-in default is stored encoded; the decoded text ends in a line break, which
            // is stripped.
            byte[] data = Base64.decode("aHR0cHM6Ly9hY3Rpdml0eS5iZC1sdWNreWRvZy5jb20vCg==", Base64.NO_WRAP);
            url = (new String(data)).replace("\n", "");
            useIpHost = false;
        }

        // testUrl is decoded whatever the host config says, so switching to the test server never
        // depends on it.
        byte[] data = Base64.decode("aHR0cDovL3NnYW1hY3R3ZWJzMDEucm16LmdvbW8uY29tOjgwODgvCg==", Base64.NO_WRAP);
        testUrl = new String(data).replace("\n", "");
    }

}

/*
 * Base for requests to the uploader server. It picks uploadUrl in the same three ways as
 * DalneTroAction but with an "uploader." prefix, and uses its own shared client with a
 * FileCryptoInterceptor. Every request gets the upload content type header and an api_key query
 * parameter. parseBody only checks that the body is a JSON object, then decodes the whole body
 * into T with no envelope or code check.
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
import common.util.HostConfig;
import common.util.JsonUtils;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.log.Logger;

public class UploadAction<T> extends BaseGetRequest<T> {
    private static final String TAG = "FileUploadAction";
    /**
     * Production upload base URL; getBaseUrl returns it unless the manager's params select the
     * test server.
     */
    public static String uploadUrl;
    public static boolean useIpHost;

    public static final String testUrl;

    static {
        // 读取host配置，没有配置时走默认host
        HostConfig hostConfig = HostConfig.get(DalneTroManager.getInstance().context);
        Uri uri = hostConfig.uri;
        if (uri != null && hostConfig.isIp) {
            Logger.info(TAG, "domain is IP: uri = " + uri.toString());
            uploadUrl = uri.toString();
            useIpHost = true;
        } else if (uri != null) {
            String host = uri.getHost();
            Logger.info(TAG, "static initializer: host=" + host);
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            String subHost = "https://uploader." + host;
            if (!subHost.endsWith("/"))
                subHost += "/";
            uploadUrl = subHost;
            useIpHost = false;
        } else {
            // Used only when the host config has no uri; the decoded text loses its trailing line
            // break.
            byte[] data = Base64.decode("aHR0cHM6Ly91cGxvYWRlci5iZC1sdWNreWRvZy5jb20K", Base64.NO_WRAP);
            uploadUrl = new String(data).replace("\n", "");
            useIpHost = false;
        }

        byte[] testData = Base64.decode("aHR0cHM6Ly91cGxvYWRlci5nb2ZvcmFuZHJvaWQuY29tCg==", Base64.NO_WRAP);
        testUrl = new String(testData).replace("\n", "");
    }

    /**
     * A static field belongs to its declaring class, so this client is separate from
     * DalneTroAction's and uses FileCryptoInterceptor instead.
     */
    public static volatile OkHttpClient sharedClient;

    public UploadAction(String tag, Type type, String method) {
        super(tag, type, method);
    }

    @Override
    public OkHttpClient getClient() {
        if(sharedClient == null){
            synchronized (DalneTroAction.class){
                if(sharedClient == null){
                    sharedClient = createClient(new FileCryptoInterceptor()).build();
                }
            }
        }
        return sharedClient;
    }

    @Override
    public T parseBody(@NonNull String body) throws Exception {
        if (type == String.class)
            return (T) body;

        // The body is parsed here only to confirm it is a JSON object; the full body is then
        // decoded into type, so no code field is checked.
        JSONObject jData = JsonUtils.parseJsonObject(body);
        if (jData == null) {
            throw new ActionException("Unable to parse json data from: " + body);
        }
        return JsonUtils.fromJson(body, type);
    }

    @Override
    public String getBaseUrl() {
        return DalneTroManager.getInstance().params.mTestServer ? testUrl : uploadUrl;
    }

    @Override
    public void customizeRequest(Request.Builder b) throws Exception {
        b.addHeader("Content-Type", MediaTypes.UPLOAD.toString());
        if (useIpHost) {
            // For an IP base URL the Host header is "dalnetro." plus the package name, the same
            // rule as in DalneTroAction.
            String host = "dalnetro." + context.getPackageName();
            b.addHeader("Host", host);
        }
    }

    @Override
    public void addCommonParams(HttpUrl.Builder b) {
        super.addCommonParams(b);
        // The upload api_key from the manager params follows the base common parameters;
        // subclasses call super first and then add their own.
        b.addQueryParameter("api_key", DalneTroManager.getInstance().params.mApiKeyForUpload);
    }

}

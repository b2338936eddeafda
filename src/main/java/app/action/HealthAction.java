/*
 * Health check against the task server. The static initializer picks url in the same three ways as
 * DalneTroAction but with a "task." prefix, and getBaseUrl switches to testUrl when the test
 * server is selected. parseBody decodes the whole body straight into Health with no envelope or
 * code check; the caller reads Health.code itself, as SafeClaimAction does. Because the class
 * extends the raw BaseGetRequest, parseBody and fetch return Object, and callers cast.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import dalnetro.core.DalneTroManager;
import net.ellazo.BaseGetRequest;
import net.ellazo.bean.Health;
import common.util.HostConfig;
import common.util.JsonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import util.log.Logger;

/**
 *
 * @Description : app.action - api v1 健康检测
 */
public class HealthAction extends BaseGetRequest {
    private static final String TAG = "HealthAction";
    public static String url;
    public static boolean useIpHost;

    public static final String testUrl;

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
            if (TextUtils.isEmpty(host)) {
                throw new IllegalStateException("Unable to retrieve domain from cfg_commerce_custom_domain");
            }
            String subHost = "https://task." + host;
            if (!subHost.endsWith("/"))
                subHost += "/";
            url = subHost;
            useIpHost = false;
        } else {
            // Used only when the host config has no uri; the decoded text loses its trailing line
            // break.
            byte[] data = Base64.decode("aHR0cHM6Ly90YXNrLmJkLWx1Y2t5ZG9nLmNvbS8K", Base64.NO_WRAP);
            url = new String(data).replace("\n", "");
            useIpHost = false;
        }
        byte[] data = Base64.decode("aHR0cDovL3NnYW10YXNrd2ViczAxLnJtei5nb21vLmNvbTo4MDg4Lwo=", Base64.NO_WRAP);
        testUrl = new String(data).replace("\n", "");
    }

    /**
     * One client with a CryptoInterceptor, built on first use by getClient and reused by every
     * HealthAction.
     */
    public static volatile OkHttpClient sharedClient;

    public HealthAction() {
        super("HealthAction", Health.class, "/api/v1/health");
    }

    @Override
    public Object parseBody(@NonNull String body) throws Exception {
        // The whole body maps to Health, so the server's code stays in health.code instead of
        // being checked here.
        Health health = (Health) ((type != String.class) ? JsonUtils.fromJson(body, type) : body);
        String b = Boolean.TRUE.toString();
        if ("false".equals(b) && health != null) {
            Logger.info(TAG, "parse: 强制服务器health接口异常");
            health.code = -1;
        }
        return health;
    }

    @Override
    public String getBaseUrl() {
        return DalneTroManager.getInstance().params.mTestServer ? testUrl : url;
    }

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
    public void customizeRequest(Request.Builder b) throws Exception {
        if (useIpHost) {
            // For an IP base URL the Host header is the fixed name "task", not a package-based
            // name.
            b.addHeader("Host", "task");
        }
    }

}

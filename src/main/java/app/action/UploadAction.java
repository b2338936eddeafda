package app.action;

import android.content.Context;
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
import util.log.Logger;

public class UploadAction<T> extends BaseGetRequest<T> {
    private static final String TAG = "FileUploadAction";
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
            byte[] data = Base64.decode("aHR0cHM6Ly91cGxvYWRlci5iZC1sdWNreWRvZy5jb20K", Base64.NO_WRAP);
            uploadUrl = new String(data).replace("\n", "");
            useIpHost = false;
        }

        byte[] testData = Base64.decode("aHR0cHM6Ly91cGxvYWRlci5nb2ZvcmFuZHJvaWQuY29tCg==", Base64.NO_WRAP);
        testUrl = new String(testData).replace("\n", "");
    }

    public final Context context3 = DalneTroManager.getInstance().context;
    public static volatile e.y client3;

    public UploadAction(String tag, Type type, String method) {
        super(tag, type, method);
    }

    @Override
    public e.y getClient() {
        if(client3 == null){
            synchronized (DalneTroAction.class){
                if(client3 == null){
                    e.y.b_2 clientBuilder = createClient(new FileCryptoInterceptor());
                    client3 = new e.y(clientBuilder);
                }
            }
        }
        return client3;
    }

    @Override
    public T parseBody(@NonNull String body) throws Exception {
        if (type == String.class)
            return (T) body;

        JSONObject jData = JsonUtils.parseJsonObject(body);
        if (jData == null) {
            throw new ActionException("Unable to parse json data from: " + body);
        }
        T data = (type != String.class) ? JsonUtils.fromJson(body, type) : (T) body;
        return data;
    }

    @Override
    public String getBaseUrl() {
        return DalneTroManager.getInstance().params.mTestServer ? testUrl : uploadUrl;
    }

    @Override
    public void customizeRequest(e.b0.a b) throws Exception {
        b.c.a("Content-Type", MediaTypes.UPLOAD.a_4);
        if (useIpHost) {
            String host = "dalnetro." + context3.getPackageName();
            b.c.a("Host", host);
        }
    }

    @Override
    public void addCommonParams(e.t.a b) {
        super.addCommonParams(b);
        b.a("api_key", DalneTroManager.getInstance().params.mApiKeyForUpload);
    }

}

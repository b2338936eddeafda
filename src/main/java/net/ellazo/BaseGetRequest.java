/*
 * Builds requests whose URL is a subclass-supplied base URL, followed by the stored path and three
 * common query parameters. buildRequest makes sure the base ends in '/', appends the path segments
 * and parameters through addCommonParams, and then lets customizeRequest adjust the builder. The
 * encoded device string is held in a static field, so it is computed once and shared by all
 * instances.
 */
package net.ellazo;

import android.content.Context;

import androidx.annotation.Nullable;

import app.action.DeviceInfo;

import com.cs.bd.commerce.util.LogUtils;

import common.log.Logger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import java.lang.reflect.Type;

import dalnetro.core.DalneTroManager;

import net.ellazo.codec.Codec;

public abstract class BaseGetRequest<T> extends BaseApiCall<T> {

    public static String deviceId;

    public final String path;

    public final Context context;

    public BaseGetRequest(String tag, Type type, String path) {
        super(tag, type);
        // One leading slash is dropped so that splitting the path does not yield an empty first
        // segment.
        this.path = path.startsWith("/") ? path.substring(1) : path;
        this.context = DalneTroManager.getInstance().context;
    }

    /**
     * A body-level logging interceptor is added only when logging is shown; the given interceptor
     * is added after it.
     */
    public static OkHttpClient.Builder createClient(@Nullable Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (LogUtils.isShowLog()) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logger);
        }
        builder.addInterceptor(interceptor);
        return builder;
    }

    /**
     * 配置请求
     *
     * @param builder 请求构造器
     */
    public abstract void customizeRequest(Request.Builder builder) throws Exception;

    @Override
    public Request buildRequest() throws Exception {
        String url = getBaseUrl();
        if (!url.endsWith("/")) {
            url = url + '/';
        }

        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.parse(url);
        } catch (IllegalArgumentException e) {
            // an invalid url leaves httpUrl null
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        addCommonParams(httpUrlBuilder);
        httpUrl = httpUrlBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl);
        customizeRequest(builder);

        return builder.build();
    }

    public void addCommonParams(HttpUrl.Builder url) {
        String path = this.path;
        if (path == null) {
            throw new NullPointerException("pathSegments == null");
        }
        // append every segment of the path, split at '/' or '\'
        int start = 0;
        do {
            // Example with path "a/b": the delimiter is found at 1, giving segment "a" and start
            // 2; from 2 no delimiter is found, so end is 3, giving "b" and start 4, which ends the
            // loop. A trailing slash, as in "a/", adds a final empty segment.
            int end = Util.delimiterOffset(path, start, path.length(), "/\\");
            url.addPathSegment(path.substring(start, end));
            start = end + 1;
        } while (start <= path.length());
        // deviceId is computed from DeviceInfo only on the first call across all instances; later
        // calls reuse the static value.
        if (deviceId == null) {
            String info = DeviceInfo.create(context).toString();
            Logger.logDebug(tag, "[HttpLog] ", "Device:" + info);
            deviceId = Codec.encode(info.getBytes());
        }
        Logger.logVerbose("SimpleAction", "Device = " + DeviceInfo.create(context).toString());
        url.addQueryParameter("device", deviceId);
        // Milliseconds since the epoch, taken fresh for every request.
        url.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        url.addQueryParameter("api_key", DalneTroManager.getInstance().params.mApiKey);
    }

    public abstract String getBaseUrl();

}

package net.ellazo;

import android.content.Context;

import androidx.annotation.Nullable;

import app.action.DeviceInfo;

import com.cs.bd.commerce.util.LogUtils;

import common.log.Logger;

import e.b0;
import e.t;
import e.u;
import e.y;

import java.lang.reflect.Type;

import dalnetro.core.DalneTroManager;

import net.ellazo.codec.Codec;

public abstract class BaseGetRequest<T> extends BaseApiCall<T> {

    public static String deviceId;

    public final String path;

    public final Context context;

    public BaseGetRequest(String tag, Type type, String path) {
        super(tag, type);
        // A leading slash is dropped so the path is appended as relative segments; for example
        // "/a/b" becomes "a/b".
        this.path = path.startsWith("/") ? path.substring(1) : path;
        this.context = DalneTroManager.getInstance().context;
    }

    /**
     * A body-level logging interceptor is added only when logging is shown; the given interceptor
     * is always added.
     */
    public static y.b_2 createClient(@Nullable u interceptor) {
        y.b_2 builder = new y.b_2();
        if (LogUtils.isShowLog()) {
            e.i0.a logger = new e.i0.a();
            e.i0.a.a_2 level = e.i0.a.a_2.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logger.c = level;
            builder.a(logger);
        }
        builder.a(interceptor);
        return builder;
    }

    /**
     * 配置请求
     *
     * @param builder 请求构造器
     */
    public abstract void customizeRequest(b0.a builder) throws Exception;

    @Override
    public b0 buildRequest() throws Exception {
        String url = getBaseUrl();
        if (!url.endsWith("/")) {
            url = url + '/';
        }

        t httpUrl = null;
        try {
            httpUrl = t.j(url);
        } catch (IllegalArgumentException e) {
            // an invalid url leaves httpUrl null
        }
        t.a httpUrlBuilder = httpUrl.l();
        addCommonParams(httpUrlBuilder);
        httpUrl = httpUrlBuilder.b();
        b0.a builder = new b0.a();
        builder.e(httpUrl);
        customizeRequest(builder);

        b0 request = builder.a();
        return request;
    }

    public void addCommonParams(t.a url) {
        String path = this.path;
        if (path == null) {
            throw new NullPointerException("pathSegments == null");
        }
        // append every segment of the path, split at '/' or '\'
        int start = 0;
        // Each piece between '/' or '\' becomes a separate segment; for example "a/b" appends "a"
        // and then "b".
        do {
            int end = e.h0.c_2.k(path, start, path.length(), "/\\");
            url.f(path, start, end, end < path.length(), false);
            start = end + 1;
        } while (start <= path.length());
        // The encoded device id is static, so it is built once and reused by every request.
        if (deviceId == null) {
            String info = DeviceInfo.create(context).toString();
            Logger.logDebug(tag, "[HttpLog] ", "Device:" + info);
            deviceId = Codec.encode(info.getBytes());
        }
        Logger.logVerbose("SimpleAction", "Device = " + DeviceInfo.create(context).toString());
        url.a("device", deviceId);
        // The timestamp is taken anew for every request.
        url.a("timestamp", String.valueOf(System.currentTimeMillis()));
        url.a("api_key", DalneTroManager.getInstance().params.mApiKey);
    }

    public abstract String getBaseUrl();

}

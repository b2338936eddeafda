package net.ellazo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.JsonUtils;

import common.log.Logger;

import e.a0;
import e.b0;
import e.d0;
import e.e0;
import e.p;
import e.y;

import java.lang.reflect.Type;

/**
 * Base for one HTTP call: build the request, execute it, then parse the body into type.
 */
public abstract class BaseApiCall<T> {
    public volatile y client;
    public volatile boolean nullable = false;

    /**
     * 返回结果的类型
     */
    public final Type type;

    public final String tag;

    public BaseApiCall(String tag, Type type) {
        this.tag = tag;
        this.type = type;
    }

    public d0 execute(b0 request) throws Exception {
        y client = getClient();
        a0 call = new a0(client, request, false);
        call.d = ((p) client.g).a;
        return call.a();
    }

    /**
     * One client per instance, created lazily under a lock; the volatile field lets unlocked
     * readers see the finished client.
     */
    public y getClient(){
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    y.b_2 builder = new y.b_2();
                    client = new y(builder);
                }
            }
        }
        return client;
    }

    public abstract b0 buildRequest() throws Exception;

    /**
     * 强制拦截响应并将结果替换为非null返回的数据
     *
     * @param response 网络响应
     * @return 使用此返回值替换请求结果或null，null则不替换
     */
    public T interceptResponse(d0 response) {
        return null;
    }

    public void onBefore() throws Exception {

    }

    /**
     * A String type gets the raw body unparsed; any other type goes through JSON.
     */
    public T parseBody(@NonNull String body) throws  Exception {
        if (type == String.class) {
            return  (T)body;
        }
        return JsonUtils.fromJson(body, type);
    }

    /**
     * The interceptor runs before the status check, so it can replace even an unsuccessful
     * response.
     */
    public T fetch() throws Exception {
        onBefore();
        Logger.logDebug(tag, "[HttpLog] ", "start===================================================================");
        b0 request = buildRequest();
        Logger.logDebug(tag, "[HttpLog] ", "Request URL:" + request.a_4);
        d0 response = execute(request);
        e0 body = response.g;
        T interceptResult = interceptResponse(response);
        if (interceptResult != null) {
            Logger.logInfo(tag, "[HttpLog] ", "强制拦截返回并将结果替换为:", interceptResult);
            return interceptResult;
        }
        if (!response.t()) {
            String msg;
            if (null != body) {
                msg = "Resp is not successful" + ": " + body.w();
            } else {
                msg = "Resp is not successful";
            }
            throw new ApiException(msg);
        }
        if (body == null) {
            String msg = "get null body from request:" + request + ", code:" + response.c;
            Logger.logError(tag, "proceed: ", msg);
            throw new ApiException(msg);
        }

        String str = body.w();
        // Null or empty text is rejected before parsing is attempted.
        if (TextUtils.isEmpty(str)) {
            String msg = "get empty content from body, request:" + request;
            Logger.logError(tag, "proceed: ", msg);
            throw new ApiException(msg);
        }
        Logger.logDebug(tag, "[HttpLog] ", "body = ", str);
        T result = parseBody(str);
        Logger.logDebug(tag, "[HttpLog] ", "Response Body:" + result);
        Logger.logDebug(tag, "[HttpLog] ", "end===================================================================");
        // A null parse result is returned only when nullable is set.
        if (result == null && !nullable) {
            throw new ApiException("raw data " + str + " could not be parsed into bean instance");
        }
        return result;
    }

}

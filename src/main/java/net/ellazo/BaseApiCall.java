/*
 * Runs one HTTP request through OkHttp and turns the response body into a value of the declared
 * type. fetch drives a fixed sequence: the onBefore hook, buildRequest from the subclass, a
 * synchronous execute, the optional interceptResponse override, status and body checks, and
 * finally parseBody. Subclasses must supply buildRequest and may override the hooks. The client is
 * built lazily and then reused by every fetch on the same instance.
 */
package net.ellazo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.util.JsonUtils;

import common.log.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.Type;

public abstract class BaseApiCall<T> {
    /**
     * Created on first use by getClient with double-checked locking; volatile makes the published
     * client visible to other threads.
     */
    public volatile OkHttpClient client;
    /**
     * When true, fetch may return a null parse result instead of throwing.
     */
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

    public Response execute(Request request) throws Exception {
        return getClient().newCall(request).execute();
    }

    public OkHttpClient getClient(){
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient.Builder().build();
                }
            }
        }
        return client;
    }

    public abstract Request buildRequest() throws Exception;

    /**
     * 强制拦截响应并将结果替换为非null返回的数据
     *
     * @param response 网络响应
     * @return 使用此返回值替换请求结果或null，null则不替换
     */
    public T interceptResponse(Response response) {
        return null;
    }

    public void onBefore() throws Exception {

    }

    public T parseBody(@NonNull String body) throws  Exception {
        // A String target returns the raw body without JSON parsing; any other type goes through
        // JsonUtils with the stored Type.
        if (type == String.class) {
            return  (T)body;
        }
        return JsonUtils.fromJson(body, type);
    }

    public T fetch() throws Exception {
        onBefore();
        Logger.logDebug(tag, "[HttpLog] ", "start===================================================================");
        Request request = buildRequest();
        Logger.logDebug(tag, "[HttpLog] ", "Request URL:" + request.url());
        Response response = execute(request);
        ResponseBody body = response.body();
        // Interception runs before the status check, so an override can replace the result even
        // for an unsuccessful response.
        T interceptResult = interceptResponse(response);
        if (interceptResult != null) {
            Logger.logInfo(tag, "[HttpLog] ", "强制拦截返回并将结果替换为:", interceptResult);
            return interceptResult;
        }
        // For a failed status, the body text, if any, is read into the exception message.
        if (!response.isSuccessful()) {
            String msg;
            if (null != body) {
                msg = "Resp is not successful" + ": " + body.string();
            } else {
                msg = "Resp is not successful";
            }
            throw new ApiException(msg);
        }
        if (body == null) {
            String msg = "get null body from request:" + request + ", code:" + response.code();
            Logger.logError(tag, "proceed: ", msg);
            throw new ApiException(msg);
        }

        String str = body.string();
        if (TextUtils.isEmpty(str)) {
            String msg = "get empty content from body, request:" + request;
            Logger.logError(tag, "proceed: ", msg);
            throw new ApiException(msg);
        }
        Logger.logDebug(tag, "[HttpLog] ", "body = ", str);
        T result = parseBody(str);
        Logger.logDebug(tag, "[HttpLog] ", "Response Body:" + result);
        Logger.logDebug(tag, "[HttpLog] ", "end===================================================================");
        // A null parse result is an error unless nullable is set; the raw body text is put in the
        // message.
        if (result == null && !nullable) {
            throw new ApiException("raw data " + str + " could not be parsed into bean instance");
        }
        return result;
    }

}

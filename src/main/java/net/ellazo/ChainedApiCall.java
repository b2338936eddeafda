/*
 * Runs a list of steps in order, passing each step's result to the next step's getRequest. Every
 * result is stored under the class of the request that produced it, and combine then builds the
 * final value from all of them.
 */
package net.ellazo;

import com.google.gson.annotations.SerializedName;

import common.util.ServiceConfig;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChainedApiCall<T> extends BaseApiCall<T> {

    public final ArrayList<Step> steps = new ArrayList<>();

    public ChainedApiCall(String tag) {
        super(tag, null);
    }

    public abstract T combine(ChainResults results) throws Exception;

    @Override
    public T fetch() throws Exception {
        ChainResults results = new ChainResults();
        Object pre = null;
        // The loop iterates over a copy, so steps added or removed during the run don't affect it.
        for (Step step : (List<Step>) steps.clone()) {
            BaseApiCall request = step.getRequest(pre);
            pre = step.execute(request);
            // Two requests of the same class share one key, so only the later result is kept.
            results.results.put(request.getClass(), pre);
        }
        return combine(results);
    }

    @Override
    public Request buildRequest() throws Exception {
        return null;
    }


    public static class ChainResults extends ServiceConfig {
        @SerializedName("Results")
        public final Map<Class, Object> results = new HashMap<>();
    }

    public static abstract class Step<Prev> {

        /**
         * 添加一个新的网络请求
         *
         * @param prevResult 前一个{@link Step}中的网络请求结果
         * @return 网络请求对象
         */
        public abstract BaseApiCall getRequest(Prev prevResult) throws Exception;

        /**
         * The default just fetches; subclasses override this to cache or filter the result.
         */
        public Object execute(BaseApiCall request) throws Exception {
            return request.fetch();
        }
    }

}

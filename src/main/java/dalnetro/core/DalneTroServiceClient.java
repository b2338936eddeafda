/*
 * Client-side singleton that binds to and starts DalneTroService, keeps the AIDL proxy that
 * serviceConnection sets and clears, and turns the JSON strings the service returns into beans.
 * getSlotPossibility calls the proxy on the caller's thread. fetchCurrency, fetchCredits and
 * launchEvent run their calls as ObservableTask work and report through callbacks. startService
 * and startSlot build intents carrying command 0 or 1 and the params' string form, then hand them
 * to bindAndStart. Currency and credits results also go to the shared callback set through
 * setCallback.
 */
package dalnetro.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.base.task.BackgroundTask;
import app.base.task.ObservableTask;
import app.base.task.TaskCallback;
import app.base.util.ContextUtils;
import common.util.JsonUtils;
import common.util.ServiceConfig;
import app.base.util.callback.AdCallback;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;
import net.ellazo.bean.CurrencyInfo;
import net.ellazo.bean.UserInfo;
import com.ad.sdk.dalnetro.core.data.DataCache;
import raffle.claim.RaffleResult;
import com.cs.bd.dalnetro.core.ui.slot.config.AdConfig;
import com.base.common.log.Logger;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.helper.ActivityLifeReceiver;
import com.util.callback.CallbackHelper;

import com.google.gson.JsonSyntaxException;

import java.util.concurrent.Executor;

/**
 * Client for DalneTroService over AIDL. While no binder is held, queries return disabled or error
 * results instead of throwing.
 */
public class DalneTroServiceClient {

    private static final String TAG = "DalneTroSdk";

    public static volatile DalneTroServiceClient instance;

    public final Application application;
    public final Context context;
    /**
     * Android calls these on the main thread. The proxy appears only once binding completes, so
     * calls made right after bindAndStart may still see null.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info(TAG, "onServiceConnected: ");
            aidlService = DalneTroApi.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(TAG, "onServiceDisconnected: ");
            aidlService = null;
        }
    };
    /**
     * Every reader copies this to a local once, so a disconnect between the null check and the
     * call cannot cause a null dereference.
     */
    public volatile DalneTroApi aidlService;

    @SuppressWarnings("unused")
    public volatile DataCache dataCache;
    public volatile DalneTroParams params;
    /** Registered once from the main process by SdkManager.initDalneTro. */
    public volatile ActivityLifeReceiver lifeReceiver;
    /** Told of every currency and credits result this client fetches. */
    public volatile AdCallback<Object> callback;

    public DalneTroServiceClient(Application application, Context context) {
        this.application = application;
        this.context = context;
        DrawUtils.resetDensity(context);
    }

    /**
     * Later calls ignore the argument and return the first instance. Throws IllegalStateException
     * when the unwrapped context yields no Application.
     */
    public static DalneTroServiceClient getInstance(Context context) {
        if (null == instance) {
            synchronized (DalneTroServiceClient.class) {
                if (null == instance) {

                    // The argument is replaced by its application context before unwrapping, and
                    // that replaced context is the one the instance keeps.
                    context = context.getApplicationContext();
                    Context resolved = ContextUtils.unwrap(context);
                    Context appContext = null != resolved ? resolved.getApplicationContext() : null;
                    Application application = appContext instanceof Application ? (Application) appContext : null;
                    if (null == application) {
                        throw new IllegalStateException("Unable to get Application from " + context);
                    }
                    instance = new DalneTroServiceClient(application, context);

                }
            }
        }
        return instance;
    }

    /**
     * 核心方法，仅返回数据,不会做出任何UI操作
     */
    @NonNull
    public SlotPossibility getSlotPossibility(int scene) {
        DalneTroApi aidl = this.aidlService;
        String json = null;
        // With no proxy, json stays null and the not-set-up result below is returned; the same
        // happens when the service itself returns null.
        if (null != aidl) {
            try {
                json = aidl.getSlotPossibility(scene);
            } catch (Throwable e) {
                Logger.error(TAG, "getSlotPossibilitySync: ", e);
                // Any Throwable, RemoteException included, ends in a disabled result with this
                // message instead of propagating.
                return new SlotPossibility(scene, AdConfig.DISABLE, "Something goes wrong while requiring data via AIDL");
            }
        }

        if (null == json) {
            return new SlotPossibility(scene, AdConfig.DISABLE, "DalneTroSdk has not been setup");
        }
        // Empty or malformed text gives null here; for example, scene 3 with bad JSON yields
        // SlotPossibility(3, DISABLE, "Unable to retrieve instance from json").
        SlotPossibility possibility = SlotPossibility.fromJson(json);
        if (null == possibility) {
            return new SlotPossibility(scene, AdConfig.DISABLE, "Unable to retrieve instance from json");
        }
        return possibility;
    }

    public void fetchCurrency(final AdCallback<CurrencyInfo> callback) {

        TaskCallback taskCallback = new TaskCallback() {

            @Override
            public void onSuccess(Object result) {
                // A null info still reaches the caller's callback, while notifyCallback drops it.
                CurrencyInfo info = (CurrencyInfo) result;
                Logger.info(TAG, "成功获取汇率，但可能为空");
                notifyCallback(info);
                if (null != callback) {
                    callback.onResult(info);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.error(TAG, "获取汇率失败: ", throwable);
                // A failure goes only to the caller's callback, never to the shared one.
                CallbackHelper.notifyFailure(callback);
            }
        };
        ObservableTask task = new GetCurrencyTask(this).toTask();
        task.callbacks.holdCallback(taskCallback);
        Void[] args = new Void[0];
        Executor executor = task.executor;
        // The task's own executor is used when it is set; otherwise execute runs the task on its
        // default one.
        if (null != executor) {
            task.executeOnExecutor(executor, args);
        } else {
            task.execute(args);
        }
    }

    /**
     * Same flow as fetchCurrency, except that neither success nor failure is logged.
     */
    public void fetchCredits(final AdCallback<UserInfo> callback) {

        TaskCallback taskCallback = new TaskCallback() {

            @Override
            public void onSuccess(Object result) {
                UserInfo info = (UserInfo) result;
                notifyCallback(info);
                if (null != callback) {
                    callback.onResult(info);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                CallbackHelper.notifyFailure(callback);
            }
        };
        ObservableTask task = new GetCreditsTask(this).toTask();
        task.callbacks.holdCallback(taskCallback);
        Void[] args = new Void[0];
        Executor executor = task.executor;
        if (null != executor) {
            task.executeOnExecutor(executor, args);
        } else {
            task.execute(args);
        }
    }

    public final void bindAndStart(Intent intent) {

        // Binds only while no proxy is held; a bind failure is logged and the start below still
        // runs.
        if (null == aidlService) {
            try {
                application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.error(TAG, "prepareService: ", throwable);
            }
        }
        // 开启服务
        try {
            // Runs on every call, bound or not, so each intent reaches the service's start
            // handling.
            context.startService(intent);
        } catch (Throwable throwable) {
            Logger.error(TAG, "builder.start: 启动服务的时候抛出异常", throwable);
        }
    }

    public void setCallback(AdCallback<Object> callback) {
        this.callback = callback;
    }

    /**
     * Null results are dropped, so the shared callback only ever receives non-null values.
     */
    public void notifyCallback(Object result) {
        AdCallback<Object> callback = this.callback;
        if (null != callback && null != result) {
            callback.onResult(result);
        }
    }

    public void startService() {
        Context context = this.context;
        ServiceConfig config = params;
        Intent intent = new Intent(context, DalneTroService.class);
        // Command 0, plus the current params' string form when params is set; the extra is left
        // out when params is null.
        intent.putExtra(DalneTroService.KEY_CMD, 0);
        if (null != config) {
            intent.putExtra(DalneTroService.KEY_PARAMS, config.toString());
        }
        intent.putExtra(DalneTroService.KEY_FROM_INFO_FLOW, false);
        bindAndStart(intent);
    }

    /**
     * Command 1 plus the possibility's string form; otherwise built the same way as in
     * startService.
     */
    public void startSlot(SlotPossibility possibility) {
        Context context = this.context;
        ServiceConfig config = params;
        Intent intent = new Intent(context, DalneTroService.class);
        intent.putExtra(DalneTroService.KEY_CMD, 1);
        if (null != config) {
            intent.putExtra(DalneTroService.KEY_PARAMS, config.toString());
        }
        // possibility must not be null, since its toString is called.
        intent.putExtra(DalneTroService.KEY_SLOT_POSSIBILITY, possibility.toString());
        intent.putExtra(DalneTroService.KEY_FROM_INFO_FLOW, false);
        bindAndStart(intent);
    }

    public void launchEvent(final int[] events, ObservableTask.ResultCallback<RaffleResult> callback) {

        ObservableTask task = new BackgroundTask() {

            @Override
            public Object doInBackground(Object nothing) throws Exception {

                // Same fallback pattern as getSlotPossibility, but run off the caller's thread;
                // each failure result carries the requested events and a message.
                DalneTroApi aidl = aidlService;
                String json = null;
                if (null != aidl) {
                    try {
                        json = aidl.launch(events);
                    } catch (Throwable e) {
                        Logger.error(TAG, "launchEvent: ", e);
                        return new RaffleResult(events, "Something goes wrong while requiring data via AIDL", null, null);
                    }
                }

                if (null == json) {
                    return new RaffleResult(events, "DalneTroSdk has not been setup", null, null);
                }
                RaffleResult result = null;
                try {
                    // Only JsonSyntaxException is caught here, and json is known to be non-null at
                    // this point.
                    result = JsonUtils.fromJson(json, RaffleResult.class);
                } catch (JsonSyntaxException e) {
                    Logger.error(TAG, "launchEvent: ", e);
                }
                if (null == result) {
                    return new RaffleResult(events, "Unable to retrieve instance from json", null, null);
                }
                return result;
            }
        }.toTask();
        task.callbacks.holdCallback(callback);
        Void[] args = new Void[0];
        Executor executor = task.executor;
        if (null != executor) {
            task.executeOnExecutor(executor, args);
        } else {
            task.execute(args);
        }
    }

}

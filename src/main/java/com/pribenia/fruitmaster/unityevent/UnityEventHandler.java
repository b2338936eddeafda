/*
 * Bridges the Unity game and native Android services. Static methods push strings to the Unity
 * object "PlatformToUnity"; responses carry a numeric prefix such as "104:", "106:" or "107:".
 * Instance bridge methods either return values read from preferences, device info or the DalneTro
 * raffle service, or post the call to the main looper and forward it to every registered
 * ExtendedGameBridge observer. Observers live in a lazily created map keyed by string, so
 * forwarding does nothing until one is registered. Results of asynchronous requests reach Unity
 * through sendResponseToUnity rather than as return values.
 */
package com.pribenia.fruitmaster.unityevent;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import base.util.DeviceInfo;
import commerce.buychannel.bean.BuyChannelBean;
import common.CommonUtils;
import dalnetro.core.DalneTroServiceClient;
import dalnetro.core.SlotPossibility;
import net.ellazo.bean.CurrencyInfo;
import commerce.statistic.StatisticUploader;
import app.dalnetro.DalneTroConstantTable;
import app.dalnetro.DalneTroRaffle;
import app.dalnetro.RaffleCallback;
import app.bridge.ExtendedGameBridge;
import app.bridge.GameBridgeApi;
import app.config.PreferenceStore;
import app.ads.AdManager;

import common.util.ServiceConfig;

import com.appsflyer.AppsFlyerLib;
import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.pribenia.fruitmaster.GameApplication;
import com.pribenia.fruitmaster.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityEventHandler implements GameBridgeApi {

	public static final String TAG = "UnityEventHandler";
	public static UnityEventHandler sInstance;
	public HashMap<String, ExtendedGameBridge> mObservers;
	/**
	 * Bound to the main looper; all observer forwarding and the GetCredits retry loop run there.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());
	public Context mContext = GameApplication.getAppContext();

	/**
	 * Every call takes the class lock before checking, so concurrent first calls still create only
	 * one instance.
	 */
	public static UnityEventHandler getInstance() {
		synchronized (UnityEventHandler.class) {
			if (sInstance == null) {
				synchronized (UnityEventHandler.class) {
					if (sInstance == null) {
						sInstance = new UnityEventHandler();
					}
				}
			}
		}
		return sInstance;

	}
	
    public static void sendCurrencyRate(CurrencyInfo currencyRate) {
        if (currencyRate != null) {
            // Null rates are ignored; otherwise Unity receives "107:" followed by the
            // dollar_currency_rate value as text.
            String result = "107:" + currencyRate.dollar_currency_rate;
            UnityEventHandler.sendResponseToUnity(result);
        }
    }
    
	public static void openUnityLog(boolean show) {
		UnityPlayer.UnitySendMessage("PlatformToUnity", "UnityLog", show ? "1" : "0");
	}
	
	public static void quitGame() {
		UnityPlayer.UnitySendMessage("PlatformToUnity", "QuitGame", "quit");
	}

	public static void sendResponseToUnity(String result) {
		UnityPlayer.UnitySendMessage("PlatformToUnity", "Response", result);
	}

	public static void setOfficialServer() {
		UnityPlayer.UnitySendMessage("PlatformToUnity", "UseOfficialServer", String.valueOf(0));
	}

	public static void setUseLocalTime() {
		UnityPlayer.UnitySendMessage("PlatformToUnity", "SetUseNetWorkTime", String.valueOf(0));
	}

	public static void showPrivateDialog(boolean isSuccess) {
		// Unity receives "1" for success and "0" otherwise.
		int success = (isSuccess) ? 1 : 0;
		UnityPlayer.UnitySendMessage("PlatformToUnity", "ShowPrivateDialog", String.valueOf(success));
	}
	
	@Override
	public void EnterGameBridge() {

		// Runs on the main thread and reaches each observer in map order; with no observers the
		// posted task does nothing.
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
					observer.EnterGameBridge();
                }
			}
        });
	}

	public void GetCashRewardBridge() {
		// findFirstAvailableSlot gives -1 when no slot is free, answered with "104:0:0"; indexes
		// 24 and above answer "104:3:0"; otherwise index i draws raffle i+1, so index 0 draws
		// raffle 1 and the draw reports its own result.
		int indexOfBtnAvailable = DalneTroRaffle.findFirstAvailableSlot();
		if (indexOfBtnAvailable == -1) {
			sendResponseToUnity((new StringBuilder()).append(104).append(":0:0").toString());
			return;
		}
		if (indexOfBtnAvailable >= 24) {
			sendResponseToUnity((new StringBuilder()).append(104).append(":3:0").toString());
			return;
		} else {
			DalneTroRaffle.drawRaffle(indexOfBtnAvailable + 1);
			return;
		}
	}
	
	public String GetCloseDelayTimeABBridge() {
		PreferenceStore mPS = PreferenceStore.getInstance();
		// With nothing stored this yields 0.0, so the method returns {"dealyTime": 0.0}.
		float dealyTime = mPS.preferences.getFloat("key_close_delay_time", 0.0F);
        return "{\"dealyTime\": " + String.valueOf(dealyTime) + "}";
    }

	public void GetCredits() {
		// Retries every 1000 ms on the main handler until the service is ready and returns
		// credits; there is no retry limit.
		mHandler.post(() -> {
            if(this.IsDalneTroReadyBridge()) {
				DalneTroServiceClient.getInstance(mContext).fetchCredits(userInfo -> {
					// A null result, or one whose text contains "timestamp":0, counts as not
					// loaded yet and is retried; only a loaded result is sent to Unity as "106:"
					// plus its JSON text.
					if (userInfo != null && !userInfo.toString().contains("\"timestamp\":0")) {
						this.sendResponseToUnity("106:" + userInfo.toString());
					} else {
						mHandler.postDelayed(this::GetCredits, 1000);
					}
				});
			} else {
				mHandler.postDelayed(this::GetCredits, 1000);
			}
        });
    }


	public String GetCreditsCashBridge() {
		String curCash;

		// Read under the DalneTroRaffle class lock. Defaults to "0.00" when nothing is stored.
		synchronized (DalneTroRaffle.class) {
			curCash = DalneTroRaffle.prefs.preferences.getString("lucky_dog_cash_new", "0.00");
		}
		return curCash;
	}

	public void GetCurrency(){
		mHandler.post(()-> {
            // Unlike GetCredits, nothing is retried or sent when the service is not ready.
            if (this.IsDalneTroReadyBridge()) {
                DalneTroServiceClient.getInstance(mContext).fetchCurrency(UnityEventHandler::sendCurrencyRate);
            }
        });
    }

	public String GetCurrencyRate(){
        // Returns an empty string when no rate has been stored.
        return PreferenceStore.getInstance().preferences.getString("sp_key_lucky_dog_rate", "");
    }
    
	public void GetDailyChallengeRewardBridge(int what) {
		int raffleId;
		// what 4 selects raffle 25 and any other value 24.
		if (what == 4) {
			raffleId = 25;
		} else {
            raffleId = 24;
        }
		if(DalneTroRaffle.table == null) {
			// The table is loaded once and cached on DalneTroRaffle.
			DalneTroRaffle.table = DalneTroConstantTable.loadTable();
		}
		// Row raffleId-1 holds that raffle's table entry; a first column below 1 sends what 3 to
		// raffle 23 and what 4 to raffle 22, e.g. what 3 with table[23][0] = 0 launches 23. Other
		// values keep 24 even then.
		if(DalneTroRaffle.table[raffleId - 1][0] < 1) {
			if(what == 3) {
				raffleId = 23;
			} else if(what == 4) {
				raffleId = 22;
			}
		}

		// Uses UnityPlayerActivity.instance rather than mContext, so the activity must exist; the
		// service is started before the event is launched.
		DalneTroServiceClient.getInstance(UnityPlayerActivity.instance).startService();
        DalneTroServiceClient.getInstance(UnityPlayerActivity.instance).launchEvent(new int[] { raffleId }, new RaffleCallback(raffleId));
	}

	public String GetDevicesInfoBridge() {
        String info;
        BuyChannelBean buyChannelBean = BuyChannelApi.getBuyChannelBean(mContext);
        JSONObject json = new JSONObject();
        // A JSONException keeps the fields put so far, so the returned JSON can be partial.
        try {
            json.put("app_version_number", DeviceInfo.getAppVersionCode(mContext));
            json.put("channel", DeviceInfo.getChannel(mContext));
            json.put("country", DeviceInfo.getCountry(mContext));
            json.put("did", DeviceInfo.getAndroidId(mContext));
            json.put("lang", mContext.getResources().getConfiguration().locale.getLanguage().toLowerCase());
            json.put("net_type", DeviceInfo.getNetType(mContext));
            json.put("phone_model", Build.MODEL);
            json.put("system_version_name", Build.VERSION.RELEASE);
            json.put("user_type", buyChannelBean.userType);
        } catch (JSONException e) {
        }
        info = "设备信息是：" + json;
        String result = json.toString();
        return result;
    }

	public int GetFaildIndex() {
		int indexOfBtnAvailable = DalneTroRaffle.findFirstAvailableSlot();
		// Converts the 0-based slot index to a 1-based raffle id; with no free slot the -1 becomes
		// 0.
		return indexOfBtnAvailable+1;
	}

	public boolean GetDalneTroSwitchBridge() {
		PreferenceStore mPS = PreferenceStore.getInstance();
		// A stored 1 or 0 decides directly; with the default -1 the switch is on only when the buy
		// type is "userbuy" or "apkbuy".
		int luckDogSwitch = mPS.preferences.getInt("key_luck_dog_switch", -1);
		boolean result = false;
		if (luckDogSwitch == 1) {
			return true;
		} else if (luckDogSwitch == 0) {
			return false;
		}
		String CHANNEL_TYPE_APK = "apkbuy";
		String CHANNEL_TYPE_USER = "userbuy";
        BuyChannelBean buyChannelBean = BuyChannelApi.getBuyChannelBean(mContext);
        if(buyChannelBean.buyType.equals(CHANNEL_TYPE_USER) || buyChannelBean.buyType.equals(CHANNEL_TYPE_APK)) {
            result = true;
        }

		return result;
	}

	public int GetVersionCodeBridge() {
		return CommonUtils.getVersionCode(mContext);	
	}

	public String GetVersionNameBridge() {
		return DeviceInfo.getAppVersionName(mContext);
	}

	public boolean IsFirstInstallBridge() {
		return CommonUtils.isFirstLaunch();
	}

	public boolean IsDalneTroReadyBridge() {
		return DalneTroRaffle.isReady(mContext);
	}
	
	public boolean IsDalneTroSlotReadyBridge() {
        boolean result = false;
        try {
            Context context = mContext;
            DalneTroServiceClient ldsClient = DalneTroServiceClient.getInstance(context);
            // Only slot 1 is checked; any exception is printed and the method returns false.
            SlotPossibility entrance = ldsClient.getSlotPossibility(1);

            String message = "isSlotReady , entrance = " + entrance + " , entrance.isAvailable() = " + entrance.isSlotAvailable();
            if (entrance.isSlotAvailable()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


	public boolean IsVideoHasLoadBridge() {
		AdManager vam = AdManager.instance;
		// Creates AdManager with the activity on first use, so it needs
		// UnityPlayerActivity.instance.
		if (vam == null) {
			AdManager.init(UnityPlayerActivity.instance);
			vam = AdManager.instance;
		}
		boolean result = vam.isVideoLoaded();
		return result;
	}

	@Override
	public void PayBridge(int id) {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.PayBridge(id);
                }
			}

        });
		
	}

	@Override
	public void PlayAdsBridge(int id) {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.PlayAdsBridge(id);
                }
			}
        });
	}

	@Override
	public void PlayRewardAdsBridge() {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.PlayRewardAdsBridge();
                }
			}
        });
	}

	@Override
	public void QuitGameBridge() {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.QuitGameBridge();
                }
			}
        });
	}

	@Override
	public void SetBannerActiveBridge(boolean active) {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.SetBannerActiveBridge(active);
                }
			}
        });
	}

	public void ShowDalneTroCashOutBridge() {
        DalneTroServiceClient client = DalneTroServiceClient.getInstance(mContext);
        Context context = client.context;
        ServiceConfig params = client.params;

        Intent starter = new Intent(context, DalneTroService.class);
        // Command 3 opens cash-out, where ShowDalneTroDetailBridge sends 2; the client's params go
        // along as text only when set.
        starter.putExtra(DalneTroService.KEY_CMD, 3);
        if (params != null) {
            starter.putExtra(DalneTroService.KEY_PARAMS, params.toString());
        }
        starter.putExtra(DalneTroService.KEY_FROM_INFO_FLOW, false);
        client.bindAndStart(starter);
	}

	public void ShowDalneTroDetailBridge() {
        DalneTroServiceClient client = DalneTroServiceClient.getInstance(mContext);
        Context context = client.context;
        ServiceConfig params = client.params;

        Intent starter = new Intent(context, DalneTroService.class);
        // Same service start as cash-out but with command 2.
        starter.putExtra(DalneTroService.KEY_CMD, 2);
        if (params != null) {
            starter.putExtra(DalneTroService.KEY_PARAMS, params.toString());
        }
        starter.putExtra(DalneTroService.KEY_FROM_INFO_FLOW, false);
        client.bindAndStart(starter);
	}
	
	public boolean ShowDalneTroSlotBridge() {
		boolean isSuccess = false;
        // Ignore calls made less than a second after the previous one
        if (System.currentTimeMillis() - DalneTroRaffle.lastFetchTime < 1000) {
        } else {
            // Stamped before the attempt, so a failed or unavailable attempt still blocks calls
            // for the next second.
            DalneTroRaffle.lastFetchTime = System.currentTimeMillis();
            try {

                SlotPossibility entrance = DalneTroServiceClient.getInstance(mContext).getSlotPossibility(1);
                // Returns true only when slot 1 was available and startSlot was called.
                if (entrance.isSlotAvailable()) {
                    DalneTroServiceClient.getInstance(mContext).startSlot(entrance);
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
	}

	public void Upload103Bridge(String mId, String mChannel, String mFrom, String mBtnName, String mBtnClass) {
		StatisticUploader.report(mId, mChannel, mFrom, mBtnName, mBtnClass);
	}

	public void UploadAFBridge(String name) {
		HashMap<String, Object> eventValues = new HashMap<String, Object>();

        // The empty map makes the event carry only its name.
        AppsFlyerLib.getInstance().trackEvent(GameApplication.getAppContext(), name, eventValues);
	}

	@Override
	public void WatchVideoBridge() {
		mHandler.post(() -> {
            if (mObservers != null && !mObservers.isEmpty()) {
                for (ExtendedGameBridge observer : mObservers.values()) {
                    observer.WatchVideoBridge();
                }
			}
        });
	}

	public void clearAllObserver() {
		// The map itself is kept, so later registrations reuse it.
		if (mObservers != null) {
			mObservers.clear();
		}
	}
	
	public void registerObserver(String key, ExtendedGameBridge observer) {
        // Null observers and empty keys are ignored; registering an existing key replaces its
        // observer.
        if (observer == null || TextUtils.isEmpty(key)) return;
		if (mObservers == null) {
			mObservers = new HashMap<>();
		}
		try {
			mObservers.put(key, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean unRegisterObserver(String key) {
		if (TextUtils.isEmpty(key) || mObservers == null) return false;
        // Returns true only when an observer was registered under the key.
        ExtendedGameBridge observer = mObservers.remove(key);
        return observer != null;
	}

}

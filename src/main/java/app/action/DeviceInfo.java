/*
 * Collects device, locale, network, app and SDK details into a Gson-serialisable object keyed by
 * the SerializedName names. create fills the fields in one pass. The SIM country and network-type
 * probes are wrapped in try blocks, so a failure there leaves a fallback value instead of
 * aborting.
 */
package app.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cs.bd.commerce.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.TimeZone;

import common.util.AdOptUtil;
import common.util.ServiceConfig;
import dalnetro.core.DalneTroManager;
import dalnetro.core.data.repo.RepositoryManager;

/**
 * Device info.
 */
public class DeviceInfo extends ServiceConfig {

  @SerializedName("did")
  public String did;
  @SerializedName("lang")
  public String lang;
  @SerializedName("country")
  public String country;
  @SerializedName("country_from_sim")
  public String country_from_sim;
  @SerializedName("net_type")
  public String net_type;
  @SerializedName("channel")
  public String channel;
  @SerializedName("phone_model")
  public String phone_model;
  @SerializedName("app_version_number")
  public int app_version_number;
  @SerializedName("system_version_name")
  public String system_version_name;
  @SerializedName("cpu_abi")
  public String cpu_abi;
  @SerializedName("sdk_version_number")
  public int sdk_version_number;
  @SerializedName("user_type")
  public String user_type;
  @SerializedName("time_zone")
  public String time_zone;
  @SerializedName("package_name")
  public String packageName;
  @SerializedName("sdk_version_name")
  public String sdk_version_name;

  public static DeviceInfo create(Context context) {
    DeviceInfo info = new DeviceInfo();
    // Uppercased to match the SIM country format; an empty locale country falls back to CN.
    String country = Locale.getDefault().getCountry().toUpperCase();
    if (country.isEmpty()) {
      country = "CN";
    }
    info.did = RepositoryManager.getInstance(context).getUserRepository().getDeviceId();
    info.lang = Locale.getDefault().getLanguage().toLowerCase();
    info.country = country;
    // Stays null when there is no telephony service or when reading the SIM country throws.
    info.country_from_sim = null;
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (tm != null) {
        // getSimCountryIso may return an empty string, which is kept as is after uppercasing.
        info.country_from_sim = tm.getSimCountryIso().toUpperCase();
      }
    } catch (Throwable igr) {

    }
    // Possible results: WIFI, GPRS, 2G, 3G or 4G; UNKNOW for other mobile subtypes, other network
    // types or no network; an empty string if the lookup throws.
    String netType = null;
    try {
      // Determines the type of the network in use.
      ConnectivityManager connMgr = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when no network is active, which falls to the final else
      // branch.
      NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
      // Check if NetworkInfo is WIFI
      if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        netType = "WIFI";
      } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        // Check if NetworkInfo is MOBILE
        switch (networkInfo.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
            netType = "GPRS";
            break;
          case 13: // TelephonyManager.NETWORK_TYPE_LTE
          case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
            netType = "4G";
            break;
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case 16:// TelephonyManager.NETWORK_TYPE_GSM
            netType = "2G";
            break;
          case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            netType = "3G";
            break;
          default:
            netType = "UNKNOW";
            break;
        }
      }
      else{
        netType = "UNKNOW";
      }
    } catch (Exception e) {
      e.printStackTrace();
      netType = "";
    }
    info.net_type = netType;
    info.channel = DalneTroManager.getInstance().params.mChannel;
    info.phone_model = Build.MODEL; // Full model
    info.app_version_number = AppUtils.getAppVersionCode(context.getApplicationContext());
    info.system_version_name = Build.VERSION.RELEASE; // Full release version
    info.cpu_abi = Build.CPU_ABI; // Full cpu abi
    // Encodes the version as major*1000 + minor*10 + patch: 2.9.5 gives 2000 + 90 + 5 = 2095, and
    // a two-part version such as 2.9 gives 2090 because the missing patch defaults to 0.
    String[] versionArray = "2.9.5".split("\\.");
    int length = AdOptUtil.lengthOf(versionArray);
    // Only two or three dot-separated parts are accepted; any other count throws.
    if (!(2 <= length && length <= 3)) {
      throw new IllegalStateException();
    }
    int sdkVersionNumber = 0;
    sdkVersionNumber += 1000 * AdOptUtil.parseInt(versionArray[0]);
    sdkVersionNumber += 10 * AdOptUtil.parseInt(versionArray[1]);
    sdkVersionNumber += AdOptUtil.parseIntOrDefault(AdOptUtil.getOrNull(versionArray, 2), 0);
    info.sdk_version_number = sdkVersionNumber;
    // Stays null unless the manager params supply a user origin, which is then sent as its decimal
    // string.
    info.user_type = null;
    Integer mUserFrom = DalneTroManager.getInstance().params.mUserFrom;
    if (mUserFrom != null) {
      info.user_type = mUserFrom.toString();
    }
    // Passes daylight=true, so the short daylight-saving name is used even when daylight time is
    // not in effect.
    info.time_zone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);
    info.packageName = context.getPackageName();
    // Must stay equal to the literal parsed above, since sdk_version_number is derived from it.
    info.sdk_version_name = "2.9.5";
    return info;
  }
}

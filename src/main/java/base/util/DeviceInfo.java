/*
 * Reads device and app facts from Android services for statistics and requests. Each static reader
 * queries the system on every call and falls back to a fixed value when the data is missing. It
 * gives "" for no Android id or version name, -1 for a missing package, the locale's country
 * without a SIM, and "UNKNOW" without a connection. get keeps one instance per process, built on
 * the application context, whose advertisingId field holds the id once it is set.
 */
package base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fruit.master.cut.free.R;

import java.util.Locale;

/**
 * Device and app facts for statistics and requests. One instance per process also holds the
 * advertising id once it has been read.
 */
public class DeviceInfo {
    public static DeviceInfo instance;

    public final Context context;
    public String advertisingId;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo get(Context context) {
        // Storing the application context keeps the singleton from holding an activity.
        // synchronized makes concurrent first calls share one instance.
        if (instance == null) instance = new DeviceInfo(context.getApplicationContext());
        return instance;
    }

    /** The Android id, "" when there is none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getAppVersionCode(Context context) {
        try {
            // The app looks up its own package, and -1 is returned if the package manager cannot
            // find it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SIM's country, or the locale's when there is no SIM, upper case. */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives a lowercase code such as "us", which becomes "US". An empty or
        // null result falls back to the locale.
        String country = tm == null ? null : tm.getSimCountryIso();
        return TextUtils.isEmpty(country) ? getLocalCountry(context) : country.toUpperCase(Locale.US);
    }

    public static String getLocalCountry(Context context) {
        // This reads the default locale, not the context, so en_GB gives "GB". A locale without a
        // country gives "".
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /** The app's channel, from cfg_commerce_channel. */
    public static String getChannel(Context context) {
        return context.getString(R.string.cfg_commerce_channel);
    }

    /** "WIFI", "MOBILE" or "UNKNOW" (no network). */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no network.
        if (info == null || !info.isConnected()) return "UNKNOW";
        // Any connected type other than Wi-Fi, Ethernet included, reports "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}

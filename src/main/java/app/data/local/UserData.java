/*
 * Holds the user info last set in memory and a prefs-backed count of reward ads shown. clearCache
 * drops the info, and getTotalPoints then reports 0.
 */
package app.data.local;

import android.content.Context;

import framework.util.Prefs;
import net.ellazo.bean.UserInfo;

/**
 * The user's data on this device: the last user info shown, how many reward ads were shown, and
 * the user's flags (prefs).
 */
public class UserData {
    public final Prefs prefs;
    public volatile UserInfo userInfo;

    public UserData(Context context) {
        prefs = new Prefs(context, "dalnetro_user_data", "user_");
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Forgets the user info, so the next one comes from the server. */
    public void clearCache() {
        userInfo = null;
    }

    public int getTotalPoints() {
        // The volatile field is read once, so the null check and the point read use the same
        // object even if another thread clears it.
        UserInfo info = userInfo;
        return info == null ? 0 : info.point;
    }

    /** The reward ads shown so far. */
    public int getAdState() {
        // Stored as a long and narrowed to int here.
        return (int) prefs.getLong("ad_shown_count", 0);
    }

    public void addAdShown() {
        prefs.putLong("ad_shown_count", prefs.getLong("ad_shown_count", 0) + 1);
    }
}

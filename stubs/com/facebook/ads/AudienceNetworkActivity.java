// Stand-in for Audience Network's ad activity (com.facebook.ads.AudienceNetworkActivity), which the
// AppLovin reward listener watches for closes; nothing here starts it.
package com.facebook.ads;

import android.app.Activity;

/**
 * Empty here, unlike Audience Network's activity, which hosts the ad on screen.
 */
public class AudienceNetworkActivity extends Activity {
}

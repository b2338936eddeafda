// Stand-in for MoPub's interstitial activity (com.mopub.mobileads.MoPubActivity), watched for closes.
package com.mopub.mobileads;

import android.app.Activity;

/**
 * Empty here, unlike MoPub's activity, which shows the interstitial.
 */
public class MoPubActivity extends Activity {
}

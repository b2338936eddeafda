// Stand-in for MoPub's MRAID activity (com.mopub.mobileads.MraidActivity), watched for closes.
package com.mopub.mobileads;

import android.app.Activity;

public class MraidActivity extends Activity {
}

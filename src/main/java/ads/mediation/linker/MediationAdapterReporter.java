/*
 * When a requester shows an ad, reports the mediation adapter class behind a Google Mobile Ads
 * rewarded video or interstitial, together with the requester's context and adId. Any other ad
 * object is not reported.
 */
package ads.mediation.linker;

import app.ad.request.AdRequester;
import app.ad.request.AdWrapper;
import app.ads2.AdRecord;
import sdk.core.report.AdReporter;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MediationAdapterReporter extends AdRequester.AdListener implements AdRecord {

    @Override
    public void onShow(AdRequester requester, AdWrapper ad) {
        Object adObject = ad.adObject;
        if (adObject instanceof RewardedVideoAd) {
            // The adapter class name is read from the SDK ad object itself; false is passed as the
            // last argument of each report.
            String mediationAdapterClassName = ((RewardedVideoAd) adObject).getMediationAdapterClassName();
            AdReporter.reportMediationAdapter(requester.context, mediationAdapterClassName, requester.adId, false);
        }
        if (adObject instanceof InterstitialAd) {
            String mediationAdapterClassName = ((InterstitialAd) adObject).getMediationAdapterClassName();
            AdReporter.reportMediationAdapter(requester.context, mediationAdapterClassName, requester.adId, false);
        }
    }
}

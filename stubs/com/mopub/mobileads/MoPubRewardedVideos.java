// Stand-in for MoPub's rewarded videos (com.mopub.mobileads.MoPubRewardedVideos): one listener for
// all ad units; videos load and show on the main looper as adstandin.AdStandIn's switches say.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import adstandin.AdStandIn;

public class MoPubRewardedVideos {
    public static final Set<String> ready = Collections.synchronizedSet(new HashSet<String>());
    public static volatile MoPubRewardedVideoListener listener;

    public static boolean hasRewardedVideo(String adUnitId) {
        return ready.contains(adUnitId);
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    public static void loadRewardedVideo(String adUnitId) {
        AdStandIn.load("mopub.reward.load:" + adUnitId, () -> {
            ready.add(adUnitId);
            listener.onRewardedVideoLoadSuccess(adUnitId);
        }, () -> listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL));
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!ready.remove(adUnitId)) return;
        MoPubRewardedVideoListener l = listener;
        AdStandIn.show("mopub.reward.show:" + adUnitId, () -> l.onRewardedVideoStarted(adUnitId),
                () -> l.onRewardedVideoClicked(adUnitId),
                () -> l.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward()),
                () -> l.onRewardedVideoClosed(adUnitId));
    }
}

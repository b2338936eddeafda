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

    public static void loadRewardedVideo(final String adUnitId) {
        AdStandIn.log.add("mopub.reward.load:" + adUnitId);
        final boolean fail = AdStandIn.failLoads;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                } else {
                    ready.add(adUnitId);
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!ready.remove(adUnitId)) return;
        final MoPubRewardedVideoListener l = listener;
        AdStandIn.show("mopub.reward.show:" + adUnitId,
                new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoStarted(adUnitId);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoClicked(adUnitId);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        l.onRewardedVideoClosed(adUnitId);
                    }
                });
    }
}

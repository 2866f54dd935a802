/*
 * Loads, plays and reloads one rewarded video, with status guarding each step. load sends a
 * RewardedAd request. On success the callback stores the ad, sets READY and attaches a
 * FullScreenContentCallback that drives the rest. show plays the ad on the UI thread, and its
 * reward listener logs and toasts the reward. When the video is dismissed or fails to show, that
 * callback drops the ad and loads the next one at once. A failed load is not retried until show or
 * load is called again.
 */
package com.welvofen.gplibs;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holds at most one loaded rewarded video; status blocks a second request while one is running
 * or a video is ready.
 */
public class RewardVideo {
    private static final String PREV = "RewardVideo";

    /**
     * Requested instead of AdConfig.REWARD_VIDEO_ID only when AdConfig.TEST is true.
     */
    private static final String AD_UNIT_ID = "/6499/example/rewarded";

    private RewardedAd ad;
    private AdStatus status = AdStatus.NONE;

    public boolean isReady() {
        return status == AdStatus.READY;
    }

    public void load() {
        if (status == AdStatus.LOADING || status == AdStatus.READY) {
            Log.d(PREV, "ad is loading or ready! status=" + status);
            return;
        }

        // Set before the request, so further load calls are refused until the answer comes back.
        status = AdStatus.LOADING;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        RewardedAd.load(
                MainActivity.mContext,
                AdConfig.TEST ? AD_UNIT_ID : AdConfig.REWARD_VIDEO_ID,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        ad = rewardedAd;
                        status = AdStatus.READY;
                        Log.d(PREV, "onAdLoaded        - adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
                        Toast.makeText(MainActivity.mContext, "onAdLoaded()");

                        // Attached as soon as the ad arrives, so the callback is in place before
                        // any show.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d(PREV, "The ad failed to show.  code:" + adError.getCode() + " , error:" + adError.getMessage());
                                // Dropping the ad and returning to NONE lets the load on the next
                                // line pass the guard and fetch a fresh video.
                                ad = null;
                                status = AdStatus.NONE;
                                load();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(PREV, "The ad was shown.");
                                // Leaves READY while the video plays, so isVideoReady reads 0
                                // until a replacement has loaded.
                                status = AdStatus.APPEAR;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(PREV, "The ad was dismissed.");
                                ad = null;
                                // DISAPPEAR is neither LOADING nor READY, so the following load
                                // goes ahead. isVideoReady returns to 1 once that load answers.
                                status = AdStatus.DISAPPEAR;
                                load();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(PREV, "onAdFailedToLoad , code:" + loadAdError.getCode() + " , error: " + loadAdError.getMessage());
                        // No retry here: the ad stays null until show's else branch or another
                        // load call asks again.
                        ad = null;
                        status = AdStatus.NONE;
                        // An error with code 3 and message "x" reads "domain: <domain>, code: 3,
                        // message: x".
                        final String format = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(),
                                loadAdError.getMessage());
                        Toast.makeText(MainActivity.mContext, "onAdFailedToLoad() with error: " + format);
                    }
                });
    }

    public void show() {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    // Without a ready video, show starts a load instead, so the caller has to call
                    // show again once loading ends.
                    if (isReady()) {
                        // An amount of 1 and type "reward" produce "onUserEarnedReward amount:1 ,
                        // type:reward", which is both logged and toasted.
                        ad.show(MainActivity.mContext, rewardItem -> {
                            String reward = "onUserEarnedReward amount:" + rewardItem.getAmount() + " , type:" + rewardItem.getType();
                            Log.d(PREV, reward);
                            Toast.makeText(MainActivity.mContext, reward);
                        });
                    } else {
                        Toast.makeText(MainActivity.mContext, "Ad did not load");
                        load();
                    }
                });
    }
}

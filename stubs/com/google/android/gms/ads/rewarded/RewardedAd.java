// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// a rewarded ad for one unit; the player earns its reward by watching it to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class RewardedAd extends FullScreenAd {
    private OnUserEarnedRewardListener rewardListener;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        answer(new RewardedAd(adUnitId), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        show(activity);
    }

    @Override
    protected void onClosed() {
        // Every close pays a fixed 1 of type reward here; the SDK pays the unit's configured
        // reward, and only once it is earned.
        rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
    }
}

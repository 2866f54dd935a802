// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// told of the reward once the player has watched a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

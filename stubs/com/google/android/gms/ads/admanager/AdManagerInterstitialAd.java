// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// an interstitial ad for one unit.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public class AdManagerInterstitialAd extends FullScreenAd {
    private AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request go unused here, unlike in the SDK.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        answer(new AdManagerInterstitialAd(adUnitId), loadCallback);
    }
}

/*
 * Loads and shows one Ad Manager interstitial at a time. The load callbacks write to
 * MainActivity.mContext.interstitialAd rather than to this, so they update this object only when
 * it is the instance MainActivity holds. A dismissed ad is cleared and a new load starts at once.
 * An ad that fails to show is cleared without reloading. Calling show with no ad starts a load
 * instead.
 */
package com.welvofen.gplibs;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public class InterstitialAd {
    /**
     * Log tag for interstitial messages.
     */
    private static final String PREV = "Interstitial";

    /**
     * Unit id used instead of AdConfig.INTERSTITIAL_ID when AdConfig.TEST is true.
     */
    private static final String AD_UNIT_ID = "/6499/example/interstitial";

    /**
     * Non-null means an ad is loaded and has not yet been dismissed or failed to show.
     */
    private AdManagerInterstitialAd ad;
    /**
     * Set while a request is in flight, so overlapping load calls return early.
     */
    private boolean adIsLoading;

    public void load() {
        if (adIsLoading) {
            Log.d(PREV, "ad is loading !");
            Toast.makeText(MainActivity.mContext, "ad is loading !");
            return;
        }
        // A loaded ad that has not been used blocks reloading, so load is safe to call repeatedly.
        if (ad != null) {
            Log.d(PREV, "ad is ready!  ad != null");
            Toast.makeText(MainActivity.mContext, "ad is ready!  ad != null");
            return;
        }

        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(
                MainActivity.mContext,
                AdConfig.TEST ? AD_UNIT_ID : AdConfig.INTERSTITIAL_ID,
                adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The loading flag is cleared together with storing the ad, so the next
                        // load call sees the ad instead of an open request.
                        MainActivity.mContext.interstitialAd.ad = interstitialAd;
                        MainActivity.mContext.interstitialAd.adIsLoading = false;
                        Log.d(PREV, "onAdLoaded        - adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
                        Toast.makeText(MainActivity.mContext, "onAdLoaded()");

                        // The callback is attached as soon as the ad loads, so it is in place
                        // before any show.
                        MainActivity.mContext.interstitialAd.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d(PREV, "The ad failed to show.  code:" + adError.getCode() + " , error:" + adError.getMessage());
                                // No reload here. The next show finds ad null and calls load.
                                MainActivity.mContext.interstitialAd.ad = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(PREV, "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(PREV, "The ad was dismissed.");
                                // The ad must be nulled before load(), otherwise load returns
                                // early at the ready check.
                                MainActivity.mContext.interstitialAd.ad = null;
                                MainActivity.mContext.interstitialAd.load();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(PREV, "onAdFailedToLoad , code:" + loadAdError.getCode() + " , error: " + loadAdError.getMessage());
                        MainActivity.mContext.interstitialAd.ad = null;
                        // Clearing the flag allows a retry, but nothing here retries
                        // automatically.
                        MainActivity.mContext.interstitialAd.adIsLoading = false;
                        // %d takes the int error code; the domain and message are formatted as
                        // strings.
                        final String format = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(),
                                loadAdError.getMessage());
                        Toast.makeText(MainActivity.mContext, "onAdFailedToLoad() with error: " + format);
                    }
                });
    }

    public void show() {
        // show() is called on the UI thread, with MainActivity as the activity that presents the
        // ad.
        MainActivity.mContext.runOnUiThread(
                () -> {
                    if (MainActivity.mContext.interstitialAd.ad != null) {
                        MainActivity.mContext.interstitialAd.ad.show(MainActivity.mContext);
                    } else {
                        Toast.makeText(MainActivity.mContext, "Ad did not load");
                        // Starts a load when nothing is ready, so a later show can succeed.
                        load();
                    }
                });
    }

}

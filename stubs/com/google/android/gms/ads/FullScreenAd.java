// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// the shared base of the app open, interstitial and rewarded ads. Each ad shows once, as a
// full-screen dialog over the activity that the player closes.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback();
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers a load with this ad, or with the LoadAdError of its unit id. */
    protected static <T extends FullScreenAd> void answer(T ad, AdLoadCallback<T> loadCallback) {
        StandInAdServer.request(((FullScreenAd) ad).adUnitId, () -> loadCallback.onAdLoaded(ad), loadCallback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", StandInAdServer.DOMAIN));
            return;
        }
        shown = true;
        // The ad appears as a dialog over the given activity, where the Google Mobile Ads SDK
        // opens its own full-screen activity.
        StandInAdServer.open(activity, getClass().getSimpleName() + " " + adUnitId)
                .setOnDismissListener(dialog -> {
                    onClosed();
                    callback.onAdDismissedFullScreenContent();
                });
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }

    /** Runs as the player closes the ad, before the dismissal is reported. */
    protected void onClosed() {
    }
}

// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// the events of a full-screen ad; each does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's callback also has onAdClicked, which is absent here.
 */
public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}

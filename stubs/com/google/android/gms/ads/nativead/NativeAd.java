// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// a native ad whose assets name its unit.
package com.google.android.gms.ads.nativead;

/**
 * This class is concrete and publicly built here; the SDK's NativeAd is abstract and comes from
 * its AdLoader.
 */
public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Native ad " + adUnitId;
    }

    public String getBody() {
        return "Served by the stand-in ad server for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /** Nothing outside this object is held, so there is nothing to release. */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// an ad request; it carries nothing here.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    /**
     * The SDK's builder also takes targeting and keywords; this one takes nothing.
     */
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}

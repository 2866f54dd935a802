// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also takes a cause AdError and a ResponseInfo.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

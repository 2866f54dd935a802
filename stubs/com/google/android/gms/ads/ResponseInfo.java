// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// what served an ad, here always the stand-in ad server.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        // The SDK instead reports the adapter class of whichever network served the ad.
        return StandInAdServer.class.getName();
    }
}

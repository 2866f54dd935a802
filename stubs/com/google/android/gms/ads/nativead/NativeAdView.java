// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// the frame a native ad is shown in. Once the ad is set, a click on any of its asset views opens
// the ad's landing page.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.StandInAdServer;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View view : new View[]{headlineView, bodyView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(v -> StandInAdServer.open(getContext(), "Landing page of " + nativeAd.getHeadline()));
            }
        }
    }
}

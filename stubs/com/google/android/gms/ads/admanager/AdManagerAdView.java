// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// a banner view, a blue box of its AdSize that names its unit. A click opens its landing page,
// and closing that brings the player back. As in the SDK, the unit is set once per view and a
// destroyed view loads nothing.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdServer;

public class AdManagerAdView extends TextView {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1565C0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            // This throws when no listener was set, unlike the SDK, where a listener is optional.
            adListener.onAdClicked();
            adListener.onAdOpened();
            StandInAdServer.open(context, "Landing page of " + adUnitId)
                    .setOnDismissListener(dialog -> adListener.onAdClosed());
        });
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on a banner view.");
        }
        this.adUnitId = adUnitId;
        setText("Banner " + adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * This may be called again here, whereas the SDK throws once a size is already set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The SDK's loadAd throws while the size or unit id is unset; here the size defaults to BANNER
     * and a missing id fails later through the listener.
     */
    public void loadAd(AdManagerAdRequest request) {
        if (destroyed) {
            return;
        }
        loading = true;
        AdListener listener = adListener;
        StandInAdServer.request(adUnitId, () -> {
            loading = false;
            responseInfo = new ResponseInfo();
            listener.onAdLoaded();
        }, error -> {
            loading = false;
            listener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        responseInfo = null;
        loading = false;
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(Math.round(adSize.getWidth() * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(adSize.getHeight() * density), MeasureSpec.EXACTLY));
    }
}

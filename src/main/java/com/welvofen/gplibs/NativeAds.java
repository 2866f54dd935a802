/*
 * Loads, draws and removes one native ad, with status as the only guard between the steps. load
 * asks an AdLoader for an ad, and the callback stores it as nativeAd. show wraps nativeAd in a
 * fresh NativeAdView built from three TextViews and places it at the top or bottom of
 * MainActivity.mContainer. close takes that view out again. Status runs NONE, LOADING, READY,
 * APPEAR, DISAPPEAR. A load is refused only in LOADING and READY, so a new ad can be fetched while
 * an older one is still on screen.
 */
package com.welvofen.gplibs;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Manages one big native ad, shown in MainActivity.mContainer in place of the banner. Every view
 * change is posted to the UI thread, so callers need not be on it.
 */
public class NativeAds {
    private static final String PREV = "NativeAds";

    /**
     * Requested instead of AdConfig.NATIVE_ID only when AdConfig.TEST is true.
     */
    private static final String AD_UNIT_ID = "/6499/example/native";

    private NativeAd nativeAd;
    private NativeAdView adView;
    private AdStatus status = AdStatus.NONE;

    public boolean isReady() {
        // Becomes false as soon as show places the view (status APPEAR), so isBigNativeAdReady
        // reads 0 while the ad is up.
        return status == AdStatus.READY;
    }

    public void load() {
        // NONE, APPEAR and DISAPPEAR let the load through. A second call while one request is
        // pending only logs, so two ads are never requested at once.
        if (status == AdStatus.LOADING || status == AdStatus.READY) {
            Log.d(PREV, "ad is loading or ready! status=" + status);
            return;
        }

        // Set before the request goes out, so a load called before the answer arrives is refused
        // at the guard above.
        status = AdStatus.LOADING;
        AdLoader adLoader = new AdLoader.Builder(MainActivity.mContext, AdConfig.TEST ? AD_UNIT_ID : AdConfig.NATIVE_ID)
                .forNativeAd(ad -> {
                    // A new ad replaces the old one, which is destroyed.
                    destroy();
                    nativeAd = ad;
                    status = AdStatus.READY;
                    Log.d(PREV, "onNativeAdLoaded");
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // The failure only resets status to NONE and never retries. The next load,
                        // or a show that finds no ready ad, starts the next attempt.
                        status = AdStatus.NONE;
                        Log.d(PREV, "onAdFailedToLoad , code:" + adError.getCode() + " , error:" + adError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdManagerAdRequest.Builder().build());
    }

    // pos: 0-top; 1-bottom
    public void show(int pos) {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    if (!isReady()) {
                        Log.d(PREV, "native ad is not ready, status=" + status);
                        // With nothing ready, show only starts a load and draws nothing, so the
                        // caller must call show again once the ad has arrived.
                        load();
                        return;
                    }

                    // The banner is taken out first because it shares mContainer with the native ad.
                    MainActivity
                            .mContext
                            .bannerAd
                            .close();

                    // Every successful show builds a new view, and adView keeps only the latest
                    // one, which is the one close removes.
                    adView = new NativeAdView(MainActivity.mContext);
                    LinearLayout layout = new LinearLayout(MainActivity.mContext);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setBackgroundColor(Color.WHITE);
                    // Each TextView is registered with the NativeAdView as the asset it displays.
                    // setNativeAd comes after all three so the ad is bound to views already in
                    // place.
                    adView.setHeadlineView(addText(layout, nativeAd.getHeadline()));
                    adView.setBodyView(addText(layout, nativeAd.getBody()));
                    adView.setCallToActionView(addText(layout, nativeAd.getCallToAction()));
                    adView.addView(layout);
                    adView.setNativeAd(nativeAd);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Only 0 means top. Any other value, such as 1 or 2, aligns the view to the
                    // bottom.
                    if (pos == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    adView.setLayoutParams(layoutParams);

                    MainActivity
                            .mContainer
                            .addView(adView);
                    // Leaving READY means isReady is false and load's guard will accept the next
                    // request.
                    status = AdStatus.APPEAR;
                });
    }

    /**
     * The views are stacked in call order, so the layout reads headline, then body, then call to
     * action.
     */
    private TextView addText(LinearLayout layout, String text) {
        TextView view = new TextView(MainActivity.mContext);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        layout.addView(view);
        return view;
    }

    // Removes the native view only; a banner or placeholder in the container stays.
    public void close() {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    // With no view shown this does nothing: status stays as it was and no load
                    // starts.
                    if (adView != null) {
                        MainActivity
                                .mContainer
                                .removeView(adView);
                        adView = null;
                        status = AdStatus.DISAPPEAR;
                    }
                });
    }

    /**
     * Frees the ad's resources but keeps the field and status as they are. It runs from the load
     * callback just before a new ad replaces the old one.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}

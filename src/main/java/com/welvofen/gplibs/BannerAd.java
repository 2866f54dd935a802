/*
 * Manages one Ad Manager banner view and one plain placeholder view inside
 * MainActivity.mContainer. Every view change is run through MainActivity.mContext.runOnUiThread.
 * load sets the unit id and size once, then requests an ad. show places the banner at the top or
 * bottom of the container once loading has finished. close empties the whole container. When the
 * user returns from an opened ad, the listener destroys the view and starts loading a new one,
 * which stays off screen until show is called again. MainActivity.mContext must be set before
 * construction, because the field initializer builds the view with it.
 */
package com.welvofen.gplibs;

import android.graphics.Color;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class BannerAd {
    /**
     * Log tag for banner messages.
     */
    private static final String PREV = "Banner";

    /**
     * Unit id used instead of AdConfig.BANNER_ID when AdConfig.TEST is true.
     */
    private static final String AD_UNIT_ID = "/6499/example/banner";


    /**
     * Created on the first showSimAd call and reused after that.
     */
    private FrameLayout simAdView;

    // 横幅
    AdManagerAdView adView = new AdManagerAdView(MainActivity.mContext);

    public void load() {
        // runOnUiThread runs the block at once on the UI thread, or posts it there from any other
        // thread.
        MainActivity.mContext.runOnUiThread(
                () -> {
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    // A view takes its unit and size once; a later load reuses them.
                    if (adView.getAdUnitId() == null) {
                        adView.setAdUnitId(AdConfig.TEST ? AD_UNIT_ID : AdConfig.BANNER_ID);
                        adView.setAdSize(AdSize.BANNER);
                    }
                    // Each load installs a fresh listener, replacing the previous one.
                    adView.setAdListener(new AdListener() {
                        // After the user returns from the ad, the banner is removed and destroyed,
                        // and a new banner view starts loading in its place.
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // close and load are posted, while destroy and the reassignment run
                            // immediately. Because close clears the whole container, native or
                            // placeholder views are removed too.
                            close();
                            destroy();
                            adView = new AdManagerAdView(MainActivity.mContext);
                            load();
                            Log.d(PREV, "onAdClosed");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            Log.d(PREV, "onAdFailedToLoad , code:" + adError.getCode() + " , error:" + adError.getMessage());
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d(PREV, "onAdOpened");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Reads the response info of adView, which is the same view that has
                            // just loaded.
                            Log.d(PREV, "onAdLoaded        - adapter class name: " + adView.getResponseInfo().getMediationAdapterClassName());
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.d(PREV, "onAdClicked");
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                    adView.loadAd(adRequest);
                });
    }

    // pos: 0-top; 1-bottom
    public void show(int pos) {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    // A show request made during loading is dropped rather than queued. The caller
                    // has to call show again later.
                    if (adView.isLoading()) {
                        Log.d(PREV, "banner is loading");
                        return;
                    }

                    // The native ad is closed before the banner is added.
                    MainActivity
                            .mContext
                            .nativeAd
                            .close();

                    // The banner spans the container width, takes its own height, and is centred
                    // horizontally.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Only 0 means top; every other value, such as 1 or 2, aligns to the bottom.
                    if (pos == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    adView.setLayoutParams(layoutParams);

                    // A banner already shown is taken out first, so a second show moves it.
                    MainActivity
                            .mContainer
                            .removeView(adView);
                    MainActivity
                            .mContainer
                            .addView(adView);
                });
    }

    /**
     * Shows a blank white view of the given width and height in pixels, at the top when pos is 0
     * and at the bottom otherwise.
     */
    public void showSimAd(int pos, int width, int height) {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    if (simAdView == null) {
                        simAdView = new FrameLayout(MainActivity.mContext);
                    }

                    // The outline spot shadow colour setter exists only from API 28 (P), so older
                    // devices skip it.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        simAdView.setOutlineSpotShadowColor(Color.BLACK); 
                    }                    
                    simAdView.setBackgroundColor(Color.WHITE);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            width,
                            height
                    );
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (pos == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    simAdView.setLayoutParams(layoutParams);

                    // Everything in the container, including a banner, is removed before the
                    // placeholder is added.
                    MainActivity
                            .mContainer
                            .removeAllViews();
                    MainActivity
                            .mContainer
                            .addView(simAdView);
                });
    }


    /**
     * Removes every child of the shared container, not just the banner. The banner view itself
     * stays alive and can be shown again.
     */
    public void close() {
        MainActivity.mContext.runOnUiThread(
                () -> {
                    MainActivity
                            .mContainer
                            .removeAllViews();
                });
    }

    /**
     * Releases the current banner view; MainActivity calls this from onDestroy.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void finalize()
            throws Throwable {
        // Also releases the view when this object is garbage-collected.
        destroy();
        super.finalize();
    }

}

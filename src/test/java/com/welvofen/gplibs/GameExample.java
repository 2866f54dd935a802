/*
 * Plays a whole session and only prints, with no assertions. After each banner or native call it
 * lists the views in mContainer, so the output shows how the overlay changes. GameHost does the
 * host's part: starting activities, running the looper and dismissing ad dialogs.
 */
package com.welvofen.gplibs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app from its launcher under Robolectric, goes through the splash ad into
 * the game screen, then calls MainActivity's static methods as a game's scripts would, closing each
 * full-screen ad as a player would. Run it with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Lists the simple class name of each child of mContainer in order. A native ad shown at the
     * bottom prints "[game] showBigNativeAd(1) -> overlay holds: NativeAdView".
     */
    private static void overlay(String call) {
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < MainActivity.mContainer.getChildCount(); i++) {
            views.append(' ').append(MainActivity.mContainer.getChildAt(i).getClass().getSimpleName());
        }
        System.out.println("[game] " + call + " -> overlay holds:" + views);
    }

    @Test
    public void play() {
        // Sends Robolectric's captured log lines to standard output alongside the "[game]" lines.
        ShadowLog.stream = System.out;
        GameHost.startGame();

        MainActivity.showInterstitialAd();
        // Dismissing the interstitial's dialog runs its close callbacks, which start the next
        // load.
        GameHost.closeAd();

        System.out.println("[game] isVideoReady() = " + MainActivity.isVideoReady());
        MainActivity.playVideo();
        GameHost.closeAd();

        MainActivity.showBanner(0);
        overlay("showBanner(0)");
        MainActivity.closeBanner();
        overlay("closeBanner()");
        MainActivity.showSimBanner(1, 320, 50);
        overlay("showSimBanner(1, 320, 50)");

        System.out.println("[game] isBigNativeAdReady() = " + MainActivity.isBigNativeAdReady());
        MainActivity.showBigNativeAd(1);
        overlay("showBigNativeAd(1)");
        MainActivity.closeBigNativeAd();
        overlay("closeBigNativeAd()");
    }
}

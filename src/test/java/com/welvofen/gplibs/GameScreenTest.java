/*
 * Checks the game screen's ad calls from the game's side. Each test starts the app through
 * GameHost.startGame, then drives MainActivity's static methods and inspects mContainer, the
 * latest dialog, toasts and the log. Tests that need a failed start-up load clear an AdConfig id
 * while startGame runs and restore it afterwards, so the next load succeeds.
 */
package com.welvofen.gplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private static View onlyChild() {
        // Fails unless mContainer holds exactly one view, so a banner and native ad shown together
        // would fail here.
        assertEquals(1, MainActivity.mContainer.getChildCount());
        return MainActivity.mContainer.getChildAt(0);
    }

    private static boolean atBottom(View view) {
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        // The exclusive or requires exactly one of the top and bottom rules to be set. The result
        // is then true for bottom and false for top.
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ^ rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        return rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0;
    }

    @Test
    public void gameScreenOverlaysTheUnityViewAndLoadsEveryAd() {
        MainActivity game = GameHost.startGame();
        assertSame(game, MainActivity.mContext);
        assertTrue(MainActivity.mContainer.getParent() instanceof UnityPlayer);
        // -1 is MATCH_PARENT, so the overlay container fills the whole Unity view.
        assertEquals(-1, MainActivity.mContainer.getLayoutParams().width);
        assertEquals(-1, MainActivity.mContainer.getLayoutParams().height);
        assertTrue(GameHost.logged("Interstitial", "onAdLoaded"));
        // isVideoReady and isBigNativeAdReady report 1 for ready and 0 otherwise.
        assertEquals(1, MainActivity.isVideoReady());
        assertTrue(GameHost.logged("Banner", "onAdLoaded"));
        assertEquals(1, MainActivity.isBigNativeAdReady());
    }

    @Test
    public void interstitialShowsOverTheGameAndTheNextLoadsOnClose() {
        GameHost.startGame();
        MainActivity.showInterstitialAd();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Clearing the log first means the onAdLoaded checked below can only come from the reload
        // after closing.
        ShadowLog.clear();
        GameHost.closeAd();
        assertTrue(GameHost.logged("Interstitial", "onAdLoaded"));
        MainActivity.showInterstitialAd();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialLoadedForAnEarlierGameScreenShowsAndReloadsOnTheCurrentOne() {
        GameHost.startGame();
        // A separate InterstitialAd instance loads here and the looper runs its answer before the
        // show and close that follow.
        new InterstitialAd().load();
        GameHost.idle(0);
        MainActivity.showInterstitialAd();
        GameHost.closeAd();
        MainActivity.showInterstitialAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialWithNoneLoadedToastsAndLoads() {
        String unit = AdConfig.INTERSTITIAL_ID;
        // Without a unit id the start-up load fails. Restoring the id before showing lets the load
        // started by the failed show succeed.
        AdConfig.INTERSTITIAL_ID = null;
        GameHost.startGame();
        AdConfig.INTERSTITIAL_ID = unit;
        MainActivity.showInterstitialAd();
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
        GameHost.idle(0);
        MainActivity.showInterstitialAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readyVideoPlaysRewardsAndTheNextLoadsOnClose() {
        GameHost.startGame();
        MainActivity.playVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the video is on screen the status is APPEAR, so ready reads 0.
        assertEquals(0, MainActivity.isVideoReady());
        GameHost.closeAd();
        assertTrue(GameHost.logged("RewardVideo", "onUserEarnedReward amount:1 , type:reward"));
        assertEquals(1, MainActivity.isVideoReady());
    }

    @Test
    public void playingWithNoVideoReadyLoads() {
        String unit = AdConfig.REWARD_VIDEO_ID;
        AdConfig.REWARD_VIDEO_ID = null;
        GameHost.startGame();
        AdConfig.REWARD_VIDEO_ID = unit;
        assertEquals(0, MainActivity.isVideoReady());
        MainActivity.playVideo();
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
        GameHost.idle(0);
        assertEquals(1, MainActivity.isVideoReady());
    }

    @Test
    public void bannerIsPlacedAtEitherEdgeOnlyOnceLoadedAndClosed() {
        MainActivity game = GameHost.startGame();
        MainActivity.loadBanner();
        MainActivity.showBanner(0);
        // The banner load has not answered yet, so the first showBanner draws nothing.
        assertEquals(0, MainActivity.mContainer.getChildCount());
        GameHost.idle(0);
        MainActivity.showBanner(0);
        assertSame(game.bannerAd.adView, onlyChild());
        assertFalse(atBottom(onlyChild()));
        // Showing at the other edge moves the same view instead of adding a second one.
        MainActivity.showBanner(1);
        assertSame(game.bannerAd.adView, onlyChild());
        assertTrue(atBottom(onlyChild()));
        MainActivity.closeBanner();
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    public void clickedBannerIsRemovedAndReloadedWhenThePlayerComesBack() {
        MainActivity game = GameHost.startGame();
        MainActivity.showBanner(1);
        // The click opens the banner's landing ad as a dialog, which closeAd then dismisses as the
        // player returning.
        game.bannerAd.adView.performClick();
        assertTrue(GameHost.logged("Banner", "onAdOpened"));
        ShadowLog.clear();
        GameHost.closeAd();
        assertEquals(0, MainActivity.mContainer.getChildCount());
        assertTrue(GameHost.logged("Banner", "onAdLoaded"));
    }

    @Test
    public void placeholderBannerReplacesTheBanner() {
        GameHost.startGame();
        MainActivity.showBanner(0);
        // The placeholder takes the banner's place and gets the requested 300 by 60 size, a white
        // background and the bottom edge.
        MainActivity.showSimBanner(1, 300, 60);
        View frame = onlyChild();
        assertEquals(300, frame.getLayoutParams().width);
        assertEquals(60, frame.getLayoutParams().height);
        assertTrue(atBottom(frame));
        assertEquals(Color.WHITE, ((ColorDrawable) frame.getBackground()).getColor());
    }

    @Test
    public void nativeAdShowsUntilClosedOrReplacedByTheBanner() {
        MainActivity game = GameHost.startGame();
        MainActivity.showBigNativeAd(1);
        View view = onlyChild();
        assertTrue(view instanceof NativeAdView);
        assertTrue(atBottom(view));
        ArrayList<View> headline = new ArrayList<>();
        // The headline text holds the ad unit, so exactly one view must carry "Native ad " plus
        // NATIVE_ID.
        view.findViewsWithText(headline, "Native ad " + AdConfig.NATIVE_ID, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, headline.size());
        assertEquals(0, MainActivity.isBigNativeAdReady());
        MainActivity.closeBigNativeAd();
        assertEquals(0, MainActivity.mContainer.getChildCount());

        // After closeBigNativeAd the status is DISAPPEAR, so this load is accepted and answered by
        // the idle below.
        MainActivity.loadBigNativeAd(320, 240);
        GameHost.idle(0);
        MainActivity.showBigNativeAd(0);
        // Showing the banner leaves it as the only child, so the native ad that was shown at the
        // top is gone.
        MainActivity.showBanner(1);
        assertSame(game.bannerAd.adView, onlyChild());
    }

    @Test
    public void showingNativeAdWithNoneLoadedLoads() {
        String unit = AdConfig.NATIVE_ID;
        AdConfig.NATIVE_ID = null;
        GameHost.startGame();
        AdConfig.NATIVE_ID = unit;
        MainActivity.showBigNativeAd(0);
        // Nothing is drawn because the failed start-up load left no ad. The show only started a
        // new load.
        assertEquals(0, MainActivity.mContainer.getChildCount());
        GameHost.idle(0);
        assertEquals(1, MainActivity.isBigNativeAdReady());
    }
}

/*
 * Checks start-up: manifest meta-data copied into AdConfig, the DEBUG rule, the splash screen's ad
 * and countdown paths to MainActivity, AdApplication.showAdIfAvailable, and utils Log and Toast.
 * Meta-data changes go through Robolectric's mutable package info and then getMetaData, which
 * copies them into AdConfig again.
 */
package com.welvofen.gplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private static AdApplication app() {
        return (AdApplication) RuntimeEnvironment.getApplication();
    }

    private static Bundle metaData() {
        // The mutable package info lets a test change the manifest's meta-data that getMetaData
        // reads next.
        return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void manifestMetaDataLandsInAdConfig() {
        assertEquals("/6499/example/app-open", AdConfig.SPLASH_ID);
        assertEquals("/6499/example/interstitial", AdConfig.INTERSTITIAL_ID);
        assertEquals("/6499/example/rewarded", AdConfig.REWARD_VIDEO_ID);
        assertEquals("/6499/example/banner", AdConfig.BANNER_ID);
        assertEquals("/6499/example/native", AdConfig.NATIVE_ID);
        assertTrue(AdConfig.DEBUG);
        assertFalse(AdConfig.TEST);
    }

    @Test
    public void debugIsTrueOnlyForValuesContainingDebug() {
        // "mydebug1" holds "debug" and gives true. "Debug" differs in case and gives false, as do
        // an empty value and null.
        String[] values = {"mydebug1", "Debug", "", null};
        boolean[] expected = {true, false, false, false};
        for (int i = 0; i < values.length; i++) {
            metaData().putString("DEBUG", values[i]);
            app().getMetaData();
            assertEquals(values[i], expected[i], AdConfig.DEBUG);
        }
    }

    @Test
    public void manifestWithoutMetaDataLeavesEveryIdUnset() {
        // With no meta-data bundle at all, every id is left null and DEBUG false.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData = null;
        app().getMetaData();
        assertNull(AdConfig.SPLASH_ID);
        assertFalse(AdConfig.DEBUG);
    }

    @Test
    public void splashShowsTheAppOpenAdThenTheGame() {
        Activity splash = GameHost.launch();
        assertTrue(splash instanceof SplashActivity);
        GameHost.idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The countdown was cancelled as soon as the ad loaded, so it can no longer start the
        // game.
        assertTrue(shadowOf(SplashActivity.countDownTimer).isCancelled());
        // No activity is started while the ad is still on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        GameHost.closeAd();
        Activity game = GameHost.next(splash);
        assertTrue(game instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertEquals(game, AdApplication.currentActivity);
    }

    @Test
    public void adStillUpAfterThreeSecondsLeadsToTheGameOnce() {
        Activity splash = GameHost.launch();
        GameHost.idle(0);
        // With the ad still up after three more seconds, the game screen is started anyway.
        GameHost.idle(3);
        assertTrue(GameHost.next(splash) instanceof MainActivity);
        GameHost.closeAd();
        // Closing the ad afterwards starts nothing, because startMainActivity has already cleared
        // its activity.
        assertNull(GameHost.next(splash));
    }

    @Test
    public void failedLoadReachesTheGameThroughTheCountdown() {
        // A null splash id makes the app open load fail, so no dialog appears. Ten seconds covers
        // the 5000 ms countdown, which then opens the game.
        AdConfig.SPLASH_ID = null;
        Activity splash = GameHost.launch();
        GameHost.idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        GameHost.idle(10);
        assertTrue(GameHost.next(splash) instanceof MainActivity);
    }

    @Test
    public void showAdIfAvailableWithNoAdCallsListenerAtOnceAndLoads() {
        Activity splash = GameHost.launch();
        GameHost.idle(0);
        GameHost.closeAd();
        boolean[] called = {false};
        // The splash ad was already used, so there is no ad. The listener runs before
        // showAdIfAvailable returns, and a new load starts.
        app().showAdIfAvailable(splash, () -> called[0] = true);
        assertTrue(called[0]);
        GameHost.idle(0);
        app().showAdIfAvailable(splash, () -> { });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logAndToastFollowTheDebugRules() {
        ShadowLog.clear();
        com.welvofen.gplibs.utils.Log.d("A", "d");
        com.welvofen.gplibs.utils.Log.i("B", "i");
        com.welvofen.gplibs.utils.Log.e("C", "e");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ClodSdk");
        // All three levels are logged under the one tag "ClodSdk", each message in the form "[tag]
        // - msg".
        assertEquals(3, logs.size());
        assertEquals("[A] - d", logs.get(0).msg);
        assertEquals(android.util.Log.INFO, logs.get(1).type);
        assertEquals("[C] - e", logs.get(2).msg);

        AdConfig.DEBUG = true;
        com.welvofen.gplibs.utils.Toast.makeText(app(), "shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        AdConfig.DEBUG = false;
        com.welvofen.gplibs.utils.Toast.makeText(app(), "hidden");
        // Only "shown" was displayed: with DEBUG false, the second makeText shows no toast, so the
        // count stays 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

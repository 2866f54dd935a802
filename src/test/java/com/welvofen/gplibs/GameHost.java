/*
 * Stands in for Android and the player under Robolectric. launch and next turn intents into fully
 * set-up activities, idle runs the main looper so posted work and timers take effect, and closeAd
 * dismisses the top ad dialog. startGame chains these in the order that start-up needs.
 */
package com.welvofen.gplibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Does the host's part under Robolectric: starts activities as Android would, runs the main looper
 * and closes full-screen ads as a player would.
 */
final class GameHost {
    /** Launches the manifest's launcher activity. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is the one started.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one asked for last, or returns null when it asked for none. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            // The activity class is found by name from the intent's component. setup() then takes
            // it through create, start and resume, as Android would.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so callers need no throws clause. A missing class fails the run
            // at once.
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main looper holds now and what falls due within the given seconds. */
    static void idle(long seconds) {
        // idleFor also moves the clock forward, so CountDownTimer and other delayed work due
        // within that span runs. idle(0) runs only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Closes the full-screen ad on top, as the player would. */
    static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the work the dismissal queued, such as the next ad load, before the caller checks
        // anything.
        idle(0);
    }

    /** Starts the app from its launcher and goes through the splash ad into the game screen. */
    static MainActivity startGame() {
        Activity splash = launch();
        // Lets the splash's app open ad answer and show its dialog.
        idle(0);
        // Closing that ad leads to startMainActivity, which records the intent that next then
        // starts.
        closeAd();
        MainActivity game = (MainActivity) next(splash);
        // Lets the loads the game screen started answer, so every ad is ready on return.
        idle(0);
        return game;
    }

    /** Whether a utils.Log line starts with "[prev] - msg". */
    static boolean logged(String prev, String msg) {
        // Matching a prefix lets a line with extra text after the message count. "onAdLoaded"
        // matches "[RewardVideo] - onAdLoaded        - adapter class name: …".
        return ShadowLog.getLogsForTag("ClodSdk").stream().anyMatch(log -> log.msg.startsWith("[" + prev + "] - " + msg));
    }
}

/*
 * Launches first, starts the app open ad's load and arms a five-second fallback timer. mContext is
 * static so the static startMainActivity, reached from the ad manager or the timer, can open
 * MainActivity and finish this screen.
 */
package com.welvofen.gplibs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.welvofen.gplibs.utils.Log;

/**
 * Launcher screen. It starts the app open ad's load and a countdown; the ad manager cancels the
 * countdown when the ad loads and continues through startMainActivity once the ad is done.
 */
public class SplashActivity extends Activity {
    private static final String PREV = "Splash";

    public static CountDownTimer countDownTimer;
    private static SplashActivity mContext;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored before the load starts, so startMainActivity has an activity to use even if the
        // ad answers straight away.
        mContext = this;
        AdApplication.appOpenAdManager.loadAd(this);

        // With no ad in time, the player still reaches the game when the countdown runs out.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d(PREV, "countDownTimer onFinish");
                startMainActivity();
            }
        }.start();
    }

    // Runs once only: the ad's timer and a later dismissal can both call it.
    public static void startMainActivity() {
        if (mContext == null) {
            return;
        }
        Log.d(PREV, "startMainActivity");
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        mContext.finish();
        // Clearing the field makes any later call stop at the null check above, so MainActivity is
        // started at most once.
        mContext = null;
    }
}

/*
 * Reads ad unit ids and the DEBUG and TEST flags from the manifest meta-data into AdConfig at
 * startup, records the most recently started activity, and owns the one AppOpenAdManager. The
 * manager holds at most one app open ad and treats it as usable for 4 hours after it loads. A show
 * request with no usable ad runs the completion listener at once and starts a load. When that load
 * finishes, onAdLoaded shows the ad on currentActivity, but only if that activity is
 * SplashActivity. Dismissal, failure to show, or a 3-second timer started when the ad appears
 * clears the ad and runs the listener.
 */
package com.welvofen.gplibs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AdApplication extends Application
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Log tag for the application-level messages.
     */
    private static final String PREV = "Application";

    /**
     * Static and null until the first activity starts. It is left unchanged while an app open ad
     * is showing, so it keeps pointing at the activity that requested the ad.
     */
    public static Activity currentActivity;
    /**
     * Assigned in onCreate; onActivityStarted reads its isShowingAd flag.
     */
    public static AdApplication.AppOpenAdManager appOpenAdManager;

    private static final String AD_UNIT_ID = "/6499/example/app-open";

    @Override
    public void onCreate() {
        super.onCreate();
        getMetaData();

        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    // region 获取 Meta-data
    public void getMetaData() {
        try {
            Bundle bundle = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (bundle == null) {
                // With no meta-data block, every getString and getBoolean below falls back to its
                // default.
                bundle = Bundle.EMPTY;
            }
            // Each id stays null when its key, or the whole meta-data, is absent from the manifest.
            AdConfig.SPLASH_ID = bundle.getString("SPLASH_ID", null);
            AdConfig.INTERSTITIAL_ID = bundle.getString("INTERSTITIAL_ID", null);
            AdConfig.REWARD_VIDEO_ID = bundle.getString("REWARD_VIDEO_ID", null);
            AdConfig.BANNER_ID = bundle.getString("BANNER_ID", null);
            AdConfig.NATIVE_ID = bundle.getString("NATIVE_ID", null);
            String debugMode = bundle.getString("DEBUG", null);
            // DEBUG is true only when the string contains "debug", and the match is
            // case-sensitive. For example, "debug" and "mydebug" give true, while "DEBUG" or an
            // absent key give false.
            AdConfig.DEBUG = (debugMode != null && !debugMode.isEmpty() && debugMode.contains("debug"));
            // Bundle.getBoolean returns the default false when the key is absent or holds a value
            // that is not a boolean.
            AdConfig.TEST = bundle.getBoolean("TEST", false);
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be found, every AdConfig field keeps its previous value
            // (null or false initially).
            e.printStackTrace();
        }
    }

    // region activity life cycle
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While the ad's own screen is starting, this check keeps currentActivity on the activity
        // behind it.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
            Log.d(PREV, "******************* currentActivity=" + activity.getClass());
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
    // endregion

    // region ad
    // Interface definition for a callback to be invoked when an app open ad is
    // complete.
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Passes the caller's listener straight to the manager's private show path, skipping the
     * SplashActivity class check.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public class AppOpenAdManager {
        private static final String PREV = "SplashManager";

        private static final String AD_UNIT_ID = "/6499/example/app-open";

        /**
         * Non-null means an ad has loaded and has not yet been dismissed, failed to show, or timed
         * out.
         */
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load. It only matters while appOpenAd is
         * non-null.
         */
        private long loadTime = 0L;
        /**
         * Runs for 3 seconds from the moment the ad appears. A dismiss cancels it first.
         */
        private CountDownTimer toMainTimer;

        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    AdConfig.TEST ? AD_UNIT_ID : AdConfig.SPLASH_ID,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Starts the 4-hour freshness window checked by isAdAvailable.
                            loadTime = (new Date()).getTime();
							Log.d(PREV, "onAdLoaded.");
                            Toast.makeText(context, "onAdLoaded");
                            // Stops SplashActivity's own countdown when it exists, before the ad
                            // is offered for display.
                            if (SplashActivity.countDownTimer != null) {
                                SplashActivity.countDownTimer.cancel();
                            }

							// Shows the ad right away if currentActivity is SplashActivity.
							// Otherwise it only logs an error, and the ad stays stored for a later
							// request.
							showAdIfAvailable(currentActivity);
                            Log.d(PREV, "onAdLoaded        - adapter class name: " + ad.getResponseInfo().getMediationAdapterClassName());
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            isLoadingAd = false;
							Log.d(PREV, "onAdFailedToLoad: " + loadAdError.getMessage());
                            Toast.makeText(context, "onAdFailedToLoad");
                        }
                    });
        }

        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000
            // = 14,400,000, so the result is true. At 5 hours it gives 18,000,000 and the result
            // is false.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            // Checking for null first means the stale loadTime of 0 is never used to judge an ad
            // that was never loaded.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        public void showAdIfAvailable(@NonNull final Activity activity) {
            // Compares the exact class, so a subclass of SplashActivity does not match.
            if (activity.getClass() == SplashActivity.class) {
                showAdIfAvailable(
                        activity,
                        new OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                Log.d(PREV, "Empty onShowAdComplete");
                                // Every completion path on the splash screen ends in this call.
                                SplashActivity.startMainActivity();
                            }
                        });
            } else {
				Log.e(PREV, "currentActivity != SplashActivity , currentActivity=" + activity.getClass() );
            }
        }

        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(PREV, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(PREV, "The app open ad is not ready yet.");
                // The listener runs before loadAd, so the caller moves on without waiting. Any ad
                // loaded afterwards is shown from onAdLoaded only if currentActivity is still
                // SplashActivity.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d(PREV, "Will show ad.");
            // The callback must be attached before show(), so that every outcome clears the state
            // and runs the listener.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cancelling here stops a timer that has not yet finished from running
                            // the listener again after the dismiss.
                            if (toMainTimer != null) {
                                toMainTimer.cancel();
                            }

                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(PREV, "onAdDismissedFullScreenContent.");
                            Toast.makeText(activity, "onAdDismissedFullScreenContent");
                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(PREV, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            Toast.makeText(activity, "onAdFailedToShowFullScreenContent");
                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(PREV, "onAdShowedFullScreenContent.");
                            Toast.makeText(activity, "onAdShowedFullScreenContent");

                            // The total time is 3000 ms, with 1000 ms ticks that do nothing. When
                            // it finishes, the ad is dropped and the listener runs, whether or not
                            // the ad has been dismissed.
                            toMainTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // Set the reference to null so isAdAvailable() returns false.
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    Log.d(PREV, "toMainTimer  onFinish");
                                    Toast.makeText(activity, "toMainTimer  onFinish");
                                    onShowAdCompleteListener.onShowAdComplete();
                                }
                            }.start();
                        }
                    });
            // The flag is set before show(), so the started callback for the ad's activity leaves
            // currentActivity alone.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}

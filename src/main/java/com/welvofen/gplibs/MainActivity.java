/*
 * Unity player activity that lays a RelativeLayout over the Unity view for ad views. At startup it
 * creates one interstitial, reward video, banner and native ad helper, then starts loading all of
 * them. The static methods route calls to the current instance through mContext and report
 * readiness as 1 or 0. They all require onCreate to have run first.
 */
package com.welvofen.gplibs;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Assigned before init, because the ad helpers read it while they are constructed and while
     * they load.
     */
    public static MainActivity mContext;
    /**
     * Shared container: the banner, the placeholder and the native ad helper add and remove views
     * here.
     */
    public static RelativeLayout mContainer;

    // 插屏广告
    public InterstitialAd interstitialAd;
    // 激励广告
    public RewardVideo rewardVideo;
    // 横幅广告
    public BannerAd bannerAd;
    // 原生广告
    public NativeAds nativeAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before init(); BannerAd's field initializer builds its view from mContext.
        mContext = this;
        init();
    }


    // 原生广告容器
    private void init() {
        mContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        mContainer.setLayoutParams(layoutParams);
        // The container becomes a child of the Unity player view, so ad views are drawn over the
        // game.
        mUnityPlayer.addView(mContainer);

        // All helpers are created before any load starts. InterstitialAd callbacks then reach the
        // helper through mContext.interstitialAd.
        interstitialAd = new InterstitialAd();
        rewardVideo = new RewardVideo();
        bannerAd = new BannerAd();
        nativeAd = new NativeAds();
        loadAds();
    }

    // 加载广告
    private void loadAds() {
        // 加载插屏广告
        interstitialAd.load();
        // 加载激励广告
        rewardVideo.load();
        // 加载横幅广告
        bannerAd.load();
        // 加载原生广告
        nativeAd.load();
    }

    // 加载插屏广告
    public static void loadInterstitialAd() {
        mContext.interstitialAd.load();
    }

    // 显示插屏广告
    public static void showInterstitialAd() {
        mContext.interstitialAd.show();
    }

    // 判断激励广告是否已加载
    public static int isVideoReady() {
        // The reward video readiness flag is returned as an int: 1 when ready, 0 otherwise.
        return mContext.rewardVideo.isReady() ? 1 : 0;
    }

    // 加载激励广告
    public static void loadVideo() {
        mContext.rewardVideo.load();
    }

    // 显示激励广告
    public static void playVideo() {
        mContext.rewardVideo.show();
    }

    // 加载横幅广告
    public static void loadBanner() {
        mContext.bannerAd.load();
    }

    // 显示横幅广告
    public static void showBanner(int pos) {
        mContext.bannerAd.show(pos);
    }

    // 关闭横幅广告
    public static void closeBanner() {
        mContext.bannerAd.close();
    }

    // 显示假横幅广告
    public static void showSimBanner(int pos, int w,int h) {
        mContext.bannerAd.showSimAd(pos, w,h);
    }

    // 判断原生广告是否已加载
    public static int isBigNativeAdReady() {
        // The native ad readiness flag is returned as an int: 1 when ready, 0 otherwise.
        return mContext.nativeAd.isReady() ? 1 : 0;
    }

    // 加载原生广告
    public static void loadBigNativeAd(int maxW, int maxH) {
        mContext.nativeAd.load();
    }

    // 显示原生广告
    public static void showBigNativeAd(int pos) {
        mContext.nativeAd.show(pos);
    }

    // 关闭原生广告
    public static void closeBigNativeAd() {
        mContext.nativeAd.close();
    }

    @Override
    protected void onDestroy() {
        // The banner and native views are released before the activity itself is torn down.
        bannerAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }
}

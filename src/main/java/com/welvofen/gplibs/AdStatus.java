package com.welvofen.gplibs;

/**
 * States an ad passes through, from not loaded to shown and hidden.
 */
public enum AdStatus {
   NONE, // 未加载
   LOADING, // 加载中
   READY, // 加载完毕
   APPEAR, // 广告显示中
   DISAPPEAR, // 广告隐藏
}

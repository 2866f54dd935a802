/*
 * Static ad unit ids and DEBUG/TEST flags, filled from manifest meta-data by
 * AdApplication.getMetaData.
 */
package com.welvofen.gplibs;

public class AdConfig {
  public static String SPLASH_ID;
  public static String REWARD_VIDEO_ID;
  public static String INTERSTITIAL_ID;
  public static String NATIVE_ID;  
  public static String BANNER_ID;  
  public static boolean DEBUG;
  public static boolean TEST;
}

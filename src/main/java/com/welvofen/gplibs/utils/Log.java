/*
 * Static wrappers over android.util.Log; d, i and e log under one fixed tag and put the caller's
 * tag into the message, so "Ads" and "loaded" become "[Ads] - loaded".
 */
package com.welvofen.gplibs.utils;

public class Log {

    private final static String TAG = "ClodSdk";

    public static void d(String tag, String msg) {
        android.util.Log.d(TAG, concat(tag, msg));
    }


    public static void i(String tag, String msg) {
        android.util.Log.i(TAG, concat(tag, msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG, concat(tag, msg));
    }

    /**
     * Unlike d, i and e, this logs under the caller's own tag and leaves the message as given.
     */
    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    private static String concat(String tag, String msg) {
        return "[" + tag + "]" + " - " + msg;
    }

}

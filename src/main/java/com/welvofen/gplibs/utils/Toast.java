package com.welvofen.gplibs.utils;

import android.content.Context;

import com.welvofen.gplibs.AdConfig;

//for ad, toast is only used for debug
public class Toast {
    public static void makeText(Context context, String message) {
        // Shows nothing unless AdConfig.DEBUG is true, so callers need no check of their own.
        if (AdConfig.DEBUG) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for Google Mobile Ads (not served here; it needs Google's ad servers):
// it answers every request for an ad unit, and shows what an ad opens, on this device.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandInAdServer {
    public static final String DOMAIN = "com.google.android.gms.ads";

    /**
     * Answers later on the main looper, never inside the call: a non-empty unit id loads, a null
     * or empty one fails with a LoadAdError.
     */
    public static void request(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(1, "Invalid request: no ad unit id", DOMAIN));
            } else {
                onLoaded.run();
            }
        });
    }

    /** Shows a full-screen dialog, white text on black, naming what it stands for; a tap closes it. */
    public static Dialog open(Context context, String text) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(text + "\n(tap to close)");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}

/*
 * Stand-in for the HeyZap ad SDK's interstitials, which are not rebuilt here: no ad is ever
 * fetched or shown. Each outcome reaches the registered listener later on the main thread, as an
 * SDK callback would.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final String TAG = "notag";
    private static HeyzapAds.OnStatusListener listener;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        listener = statusListener;
    }

    public static void fetch() {
        report(() -> listener.onFailedToFetch(TAG));
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void display(Activity activity) {
        report(() -> listener.onFailedToShow(TAG));
    }

    private static void report(final Runnable outcome) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                outcome.run();
            }
        });
    }
}

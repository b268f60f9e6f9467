/*
 * Stand-in for the HeyZap ad SDK, which is not rebuilt here: it serves no ads. Starting it does
 * nothing; the listeners its callers register are the SDK's own interfaces.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public interface BannerListener {
        void onAdClicked(BannerAdView view);

        void onAdLoaded(BannerAdView view);

        void onAdError(BannerAdView view, BannerError error);
    }

    public static class BannerError {
    }

    public static void start(String publisherId, Activity activity) {
    }

    /** The SDK's test page is not part of the stand-in, so there is nothing to open. */
    public static void startTestActivity(Activity activity) {
    }
}

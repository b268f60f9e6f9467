/*
 * Stand-in for the HeyZap ad SDK's banner, which is not rebuilt here: a plain empty view that
 * never loads an ad and reports the error to its listener later on the main thread.
 */
package com.heyzap.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdView extends View {
    private HeyzapAds.BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerListener(HeyzapAds.BannerListener bannerListener) {
        listener = bannerListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdError(this, new HeyzapAds.BannerError());
            }
        });
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

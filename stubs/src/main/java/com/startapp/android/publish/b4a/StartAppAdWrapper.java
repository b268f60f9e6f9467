/*
 * Stand-in for the StartApp ad SDK's ads, which are not rebuilt here: no ad is received or shown.
 * A listener's event is raised later on the main thread, on the BA that asked, as the SDK would.
 */
package com.startapp.android.publish.b4a;

import anywheresoftware.b4a.BA;
import com.startapp.android.publish.b4a.splash.SplashConfigWrapper;

public class StartAppAdWrapper {
    public static class AdModeTypeWrapper {
        public static final String REWARDED_VIDEO = "REWARDED_VIDEO";
    }

    public void initialize(BA ba) {
    }

    public void loadAdWithListener(BA ba, String eventName) {
        ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", new AdWrapper("No ad: the StartApp SDK is a stand-in (app id " + StartAppSDKWrapper.appId + ")"));
    }

    public void showAdWithListener(BA ba, String eventName) {
        ba.raiseEventFromUI(this, eventName + "_adnotdisplayed", new AdWrapper("No ad was received"));
    }

    public void loadAdWithAdMode(BA ba, String adMode) {
    }

    public void setVideoListener(BA ba, String eventName) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public static void showSplashWithSplashConfig(BA ba, boolean showSplash, SplashConfigWrapper config) {
    }
}

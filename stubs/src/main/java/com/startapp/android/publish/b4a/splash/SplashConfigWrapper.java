/*
 * Stand-in for the StartApp ad SDK's splash settings, which are not rebuilt here: no splash is
 * shown, so there is nothing to set.
 */
package com.startapp.android.publish.b4a.splash;

import anywheresoftware.b4a.BA;

public class SplashConfigWrapper {
    public void initialize(BA ba) {
    }

    public void setAppName(BA ba, String name) {
    }
}

/*
 * Stand-in for the StartApp ad SDK's wrapper, which is not rebuilt here: it serves no ads and only
 * records the app id it is started with.
 */
package com.startapp.android.publish.b4a;

import anywheresoftware.b4a.BA;

public class StartAppSDKWrapper {
    static String appId;

    public static void init(BA ba, String id, boolean returnAds) {
        appId = id;
    }
}

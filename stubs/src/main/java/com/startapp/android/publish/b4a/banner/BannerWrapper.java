/*
 * Stand-in for the StartApp ad SDK's banner, which is not rebuilt here: no banner is added.
 */
package com.startapp.android.publish.b4a.banner;

import anywheresoftware.b4a.BA;

public class BannerWrapper {
    public static class BannerPositionWrapper {
    }

    public static void addBannerWithPosition(BA ba, String position) {
    }
}

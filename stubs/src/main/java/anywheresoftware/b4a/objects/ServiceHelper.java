/*
 * Replacement of the toolkit runtime's ServiceHelper (written from its callers). These apps have
 * no starter service, so activities and services never wait for one.
 */
package anywheresoftware.b4a.objects;

import android.app.Service;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    /** A service needs no help here beyond what Android gives it. */
    public ServiceHelper(Service service) {
    }

    /** Nothing is kept across services to set up. */
    public static void init() {
    }

    public static class StarterHelper {
        /** What would run once a starter service had started; with none, it is never set to wait. */
        public static Runnable waitForLayout;

        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean notUsed) {
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean notUsed) {
            return true;
        }

        public static boolean onStartCommand(BA processBA) {
            return true;
        }
    }
}

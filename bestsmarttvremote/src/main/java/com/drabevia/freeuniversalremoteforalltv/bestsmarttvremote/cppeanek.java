package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import android.app.Activity;

// the page that cpstartneak opens when the ad rules accept
public class cppeanek extends Activity {
public static cppeanek mostCurrent;
public static int _adtype = 0;
public static boolean _active = false;
public static Class<?> getObject() {
return cppeanek.class;
}
@Override
public void onResume() {
super.onResume();
// mostCurrent is non-null only between resume and pause, and main.isAnyActivityVisible reads it
// for that.
mostCurrent = this;
}
@Override
public void onPause() {
super.onPause();
mostCurrent = null;
}
public static String  _process_globals() throws Exception{
// Reset once per process. main and its back key handler later set _adtype and _active.
_adtype = 0;
_active = false;
return "";
}
}

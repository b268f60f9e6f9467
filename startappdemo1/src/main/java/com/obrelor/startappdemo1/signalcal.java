package com.obrelor.startappdemo1;

import android.app.Activity;

// an activity that nothing opens
public class signalcal extends Activity {
public static signalcal mostCurrent;
/**
 * This module keeps no process globals, so there is nothing to set.
 */
public static String  _process_globals() throws Exception{
return "";
}
}

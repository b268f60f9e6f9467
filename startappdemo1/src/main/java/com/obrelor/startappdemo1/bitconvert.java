package com.obrelor.startappdemo1;

import android.app.Activity;

// an activity that nothing opens
public class bitconvert extends Activity {
public static bitconvert mostCurrent;
/**
 * Holds no process state to reset; always returns the empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}

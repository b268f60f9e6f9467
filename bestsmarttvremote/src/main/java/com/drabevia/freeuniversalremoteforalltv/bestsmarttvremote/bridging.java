package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

public class bridging {
/**
 * Empty globals hook, called once per process from main.initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
return "";
}
}

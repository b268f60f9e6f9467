package com.obrelor.startappdemo1;

public class bridging {
/**
 * Nothing here to reset at process start; the result is always empty.
 */
public static String  _process_globals() throws Exception{
return "";
}
}

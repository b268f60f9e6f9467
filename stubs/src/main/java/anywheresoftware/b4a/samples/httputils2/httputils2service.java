/*
 * Replacement of the HttpUtils2 add-on library's service module (written from its callers): it
 * keeps the folder where downloads are stored.
 */
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

public class httputils2service {
    public static String _tempfolder = "";

    public static String _process_globals() throws Exception {
        _tempfolder = BA.applicationContext.getCacheDir().toString();
        return "";
    }
}

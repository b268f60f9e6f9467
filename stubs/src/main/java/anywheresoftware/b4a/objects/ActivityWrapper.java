/*
 * Replacement of the toolkit runtime's ActivityWrapper (written from its callers): the activity's
 * root BALayout and its options menu.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    /** There is no debugging shell here, so nothing calls this. */
    public void reinitializeForShell(BA ba, String eventName) {
    }
}

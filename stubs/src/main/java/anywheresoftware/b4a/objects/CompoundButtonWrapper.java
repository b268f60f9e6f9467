/*
 * Replacement of the toolkit runtime's CompoundButtonWrapper (written from its callers): a check
 * box whose change raises <event>_checkedchange(checked) once the code that changed it returns.
 */
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        public void Initialize(final BA ba, String eventName) {
            setObject(new CheckBox(ba.context));
            innerInitialize(ba, eventName);
            final String event = eventName.toLowerCase(BA.cul) + "_checkedchange";
            if (ba.subExists(event)) {
                getObject().setOnCheckedChangeListener((button, isChecked) -> ba.raiseEventFromUI(button, event, isChecked));
            }
        }
    }
}

/*
 * Replacement of the XmlLayoutBuilder add-on library (written from its callers): loads a layout of
 * the app's resources, and finds its views by id name.
 */
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public void LoadXmlLayout(BA ba, ViewGroup parent, String layoutName) {
        LayoutInflater.from(ba.context).inflate(id(ba, layoutName, "layout"), parent, true);
    }

    public View GetView(BA ba, String idName) {
        return ba.activity.findViewById(id(ba, idName, "id"));
    }

    private static int id(BA ba, String name, String type) {
        int id = ba.context.getResources().getIdentifier(name, type, ba.context.getPackageName());
        if (id == 0) {
            throw new RuntimeException("Resource not found: " + type + "/" + name);
        }
        return id;
    }
}

/*
 * Replacement of the toolkit runtime's PanelWrapper (written from its callers): a BALayout that
 * holds views at absolute places.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

/**
 * AddView places views by BALayout params in pixels. GetAllViewsRecursive copies the view tree
 * depth-first into a list when it is called, so views added later are not in that list.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        setObject(new BALayout(ba.context));
        innerInitialize(ba, eventName);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Every view inside the panel, children before their own children. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> views = new ArrayList<>();
        addAll(getObject(), views);
        return new BA.IterableList() {
            @Override
            public int getSize() {
                return views.size();
            }

            @Override
            public Object Get(int index) {
                return views.get(index);
            }
        };
    }

    private static void addAll(ViewGroup group, ArrayList<View> views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof ViewGroup) {
                addAll((ViewGroup) child, views);
            }
        }
    }
}

/*
 * Replacement of the toolkit runtime's ImageViewWrapper (written from its callers): an image view
 * that shows a bitmap as its background.
 */
package anywheresoftware.b4a.objects;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) {
        setObject(new ImageView(ba.context));
        innerInitialize(ba, eventName);
    }

    /** The gravity of the background image. */
    public void setGravity(int gravity) {
        ((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
    }
}

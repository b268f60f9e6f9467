/*
 * Replacement of the toolkit runtime's ConcreteViewWrapper (written from its callers): any view.
 */
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}

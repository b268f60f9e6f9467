/*
 * Replacement of the toolkit runtime's ButtonWrapper (written from its callers): a button.
 */
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}

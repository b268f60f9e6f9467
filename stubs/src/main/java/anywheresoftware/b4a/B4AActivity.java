/*
 * Replacement of the toolkit runtime's B4AActivity (written from its callers): what the runtime
 * asks of an activity module.
 */
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}

/*
 * Replacement of the toolkit runtime's exception wrapper (written from its callers): the last
 * exception that a sub caught.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }
}

/*
 * Replacement of the JavaObject add-on library (written from its callers): calls a method of the
 * wrapped object by its name.
 */
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Wraps the current activity of the module whose BA is given. */
    public JavaObject InitializeContext(BA ba) {
        BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        setObject(ba.activity != null ? ba.activity : activityBA != null ? activityBA.activity : ba.context);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] params = args == null ? new Object[0] : args;
        // Matches on name and argument count only, not types, unlike the JavaObject library.
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == params.length) {
                try {
                    return m.invoke(getObject(), params);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(getObject().getClass().getName() + "." + name);
    }
}

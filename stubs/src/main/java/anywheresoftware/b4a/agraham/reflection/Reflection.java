/*
 * Replacement of the Reflection add-on library (written from its callers): calls methods and reads
 * fields by name on its Target, and sets a view's touch listener that raises a sub.
 */
package anywheresoftware.b4a.agraham.reflection;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, new Object[0], new String[0]);
    }

    public Object RunMethod2(String method, String param, String type) throws Exception {
        return RunMethod4(method, new Object[]{param}, new String[]{type});
    }

    /** Calls the method with these parameter types, named as Java names them (java.lang.int for int). */
    public Object RunMethod4(String method, Object[] params, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = classOf(types[i]);
        }
        Method m = Target.getClass().getMethod(method, classes);
        m.setAccessible(true);
        return m.invoke(Target, params);
    }

    private static Class<?> classOf(String type) throws ClassNotFoundException {
        return type.equals("java.lang.int") ? int.class : Class.forName(type);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    /** A touch on the Target view raises sub(tag, action, x, y, event); its result consumes the touch. */
    public void SetOnTouchListener(final BA ba, String sub) {
        final String event = sub.toLowerCase(BA.cul);
        ((View) Target).setOnTouchListener((view, motion) -> {
            Object consumed = ba.raiseEvent2(view, false, event, false, view.getTag(), motion.getAction(),
                    motion.getX(), motion.getY(), motion);
            return consumed instanceof Boolean && (Boolean) consumed;
        });
    }
}

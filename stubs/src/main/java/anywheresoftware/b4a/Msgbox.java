/*
 * Replacement of the toolkit runtime's Msgbox (written from its callers): runs a dialog modally,
 * so that the sub that opened it gets the answer on its next line, and dismisses it when the
 * activity pauses.
 */
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    /** Shows the dialog and handles the main thread's messages until it is dismissed. */
    public static void showModal(Dialog dialog) {
        final boolean[] done = {false};
        dialog.setOnDismissListener(d -> done[0] = true);
        current = dialog;
        dialog.show();
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (!done[0]) {
                Message message = (Message) next.invoke(queue);
                if (message == null) {
                    break;
                }
                message.getTarget().dispatchMessage(message);
            }
        } catch (ReflectiveOperationException e) {
            throw BA.asRuntime(e.getCause() == null ? e : e.getCause());
        } finally {
            current = null;
        }
    }

    /** Closes the modal dialog that is showing, if any. */
    public static void dismiss(boolean closing) {
        if (current != null) {
            isDismissing = closing;
            current.dismiss();
        }
    }
}

/*
 * Replacement of the toolkit runtime's Common keywords (written from its callers): logging, sizes,
 * starting activities and services, the event sender, CallSub, bitmaps, toasts and the modal
 * dialogs.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1f;
    public static final File File = null;
    public static final Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final B4AApplication Application = null;

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    /**
     * The color is ignored in this stub, which logs the message plainly at info level; in B4A the
     * IDE's log shows the message in that color.
     */
    public static void LogColor(String message, int color) {
        Log.i("B4A", message);
    }

    /**
     * Density stays 1 here unless something sets it, so lengths come back unchanged; in B4A it is
     * the screen's density.
     */
    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    /** A percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    /** A percent of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    /** Starts an activity module (its class) or an intent. */
    public static void StartActivity(BA ba, Object activity) {
        Intent intent = activity instanceof Intent ? (Intent) activity
                : new Intent(ba.context, (Class<?>) activity);
        if (!(ba.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ba.context.startActivity(intent);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    /** Calls the sub of another module (its class), with the caller as the sender. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
        try {
            BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
            return target.raiseEvent2(ba.getEventsTarget(), true, sub, false, argument);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        if (bitmap.getObjectOrNull() == null) {
            throw new java.io.IOException("Not an image: " + fileName);
        }
        return bitmap;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a message and waits until it is closed. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create());
    }

    /** Shows the items with the checked one marked; returns the index picked, or -3 when cancelled. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        final int[] result = {-3};
        CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.Get(i));
        }
        Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title)
                .setSingleChoiceItems(labels, checkedItem, (dialog, which) -> {
                    result[0] = which;
                    dialog.dismiss();
                }).create());
        return result[0];
    }

    /** No progress dialog is ever shown here, so there is none to hide. */
    public static void ProgressDialogHide() {
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }
}
